/*
 * A Retrofit interface for four POST endpoints under v3/Gsis, laid out like EFKAService. getScheme
 * and getReference send data, key and user and return a GSISServiceResponse with a ticket, while
 * getSchemeResults and getReferenceResults send a ticket. Every call takes an Authorization
 * header. Unlike the other request bodies shown, GSISDataParams cleans its strings in the
 * constructor, and the results responses keep their model arrays under gsisResponseModel rather
 * than responseModel.
 */
package com.ixsavio.base.epsiloncloud.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GSISService {

    // GSIS V3 API ENDPOINTS

    @POST("v3/Gsis/scheme")
    Call<GSISServiceResponse> getScheme(@Header("Authorization") String authorization,
                                        @Body GSISDataParams gsisDataParams);

    /**
     * Shares GSISSchemeResultsParams with getReferenceResults; the body carries only the ticket.
     */
    @POST("v3/Gsis/schemeresults")
    Call<DocumentsNotificationResponse> getSchemeResults(@Header("Authorization") String authorization,
                                                         @Body GSISSchemeResultsParams gsisSchemeResultsParams);

    /**
     * Uses the same body and response types as getScheme and differs only in its path.
     */
    @POST("v3/Gsis/download")
    Call<GSISServiceResponse> getReference(@Header("Authorization") String authorization,
                                           @Body GSISDataParams gsisDataParams);

    @POST("v3/Gsis/fileresults")
    Call<DocReferenceNotificationResponse> getReferenceResults(@Header("Authorization") String authorization,
                                                               @Body GSISSchemeResultsParams gsisSchemeResultsParams);





    // Models
    class GSISDataParams {
        /**
         * These values are already normalised by the constructor, so serialisation sends the
         * cleaned strings.
         */
        private String data;
        private String key;
        private String user;

        public GSISDataParams(String data, String key, String user) {
            // Trimmed, with line breaks removed
            this.data = data.trim().replace("\n", "").replace("\r","");
            // Line breaks are removed after trimming, so inner spaces remain. For example, "
            // AB\r\nCD \n" trims to "AB\r\nCD" and becomes "ABCD", while "A B\nC" becomes "A BC".
            this.key = key.trim().replace("\n", "").replace("\r","");
            // user is only trimmed, so any line breaks inside it are kept. A null argument in any
            // of the three places throws NullPointerException at its trim call.
            this.user = user.trim();
        }
    }

    /**
     * All its fields are Strings, matching EFKAService.EFKAServiceResponse.
     */
    class GSISServiceResponse {
        @Expose
        @SerializedName("ErrorCode")
        public String ErrorCode;

        @Expose
        @SerializedName("ticket")
        public String ticket;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("message")
        public String message;

        @Expose
        @SerializedName("status")
        public String status;
    }

    class GSISSchemeResultsParams {
        private String ticket;

        public GSISSchemeResultsParams(String ticket) {
            this.ticket = ticket;
        }
    }

    /**
     * The model array is read from the key gsisResponseModel, so a reply that uses responseModel
     * leaves it null.
     */
    class DocumentsNotificationResponse {
        @Expose
        @SerializedName("gsisResponseModel")
        public GsisResponseModel[] gsisResponseModel;

        @Expose
        @SerializedName("submissionState")
        public int submissionState;

        @Expose
        @SerializedName("error")
        public ResponseMessage[] error;

        @Expose
        @SerializedName("messages")
        public ResponseMessage[] messages;
    }

    /**
     * Also used for the error and message arrays of ErganiWebService.NotificationResponse and
     * EFKAService.EfkaDocReferenceNotificationResponse.
     */
    class ResponseMessage {
        @Expose
        @SerializedName("message")
        public String message;

        @Expose
        @SerializedName("statusCode")
        public int statusCode;

        @Expose
        @SerializedName("createdAt")
        public String createdAt;
    }

    /**
     * Like EFKAService.EfkaResponseModel but without dueDate, paymentCode and amount. The fields
     * carry no annotations, so the JSON keys must equal the field names.
     */
    class GsisResponseModel {
        public String identifier;

        public int version;

        public int documentType;

        public int fiscalYear;

        public String dateDescription;

        public String description;

        public String friendlyName;

        public int order;

    }

    class DocReferenceNotificationResponse {

        @Expose
        @SerializedName("gsisResponseModel")
        public GsisResponseSelectedFileModel[] gsisResponseModel;

        @Expose
        @SerializedName("submissionState")
        public int submissionState;

        @Expose
        @SerializedName("error")
        public ResponseMessage[] error;

        @Expose
        @SerializedName("messages")
        public ResponseMessage[] messages;
    }

    class GsisResponseSelectedFileModel {

        public String referenceUrl;

        public String identifier;

        /**
         * fileSize is an int, so a size above 2147483647 fails to parse.
         */
        public int fileSize;

        public int documentType;

        public int fiscalYear;
    }

}
