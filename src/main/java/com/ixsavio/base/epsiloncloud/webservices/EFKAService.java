/*
 * A Retrofit interface for four POST endpoints under v3/Efka, each taking an Authorization header
 * and a JSON body, together with the nested request and response models. getScheme and
 * getReference send data, key and user and get back an EFKAServiceResponse, which includes a
 * ticket. getSchemeResults and getEfkaReferenceResults send a ticket and return arrays of models
 * and messages. The reference-results response uses GSISService.ResponseMessage, while the
 * scheme-results response uses this interface's own ResponseMessage, which has the same fields.
 */
package com.ixsavio.base.epsiloncloud.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface EFKAService {

    // EFKA V3 API ENDPOINTS

    @POST("v3/Efka/scheme")
    Call<EFKAServiceResponse> getScheme(@Header("Authorization") String authorization,
                                     @Body EFKADataParams efkaDataParams);

    /**
     * Shares EFKASchemeResultsParams with getEfkaReferenceResults; the body carries only a ticket
     * field.
     */
    @POST("v3/Efka/schemeresults")
    Call<DocumentsNotificationResponse> getSchemeResults(@Header("Authorization") String authorization,
                                                         @Body EFKASchemeResultsParams efkaSchemeResultsParams);

    /**
     * Uses the same request and response types as getScheme and differs only in its path.
     */
    @POST("v3/Efka/download")
    Call<EFKAServiceResponse> getReference(@Header("Authorization") String authorization,
                                           @Body EFKADataParams efkaDataParams);

    /**
     * Unlike getSchemeResults, the model array in this response holds file entries with a
     * referenceUrl rather than scheme entries.
     */
    @POST("v3/Efka/fileresults")
    Call<EfkaDocReferenceNotificationResponse> getEfkaReferenceResults(@Header("Authorization") String authorization,
                                                                       @Body EFKASchemeResultsParams efkaSchemeResultsParams);






    // Models
    class EFKADataParams {
        /**
         * Serialised by field name as data, key and user. Unlike GSISService.GSISDataParams, the
         * values are sent exactly as passed, without trimming.
         */
        private String data;
        private String key;
        private String user;

        public EFKADataParams(String data, String key, String user) {
            this.data = data;
            this.key = key;
            this.user = user;
        }
    }

    class EFKASchemeResultsParams {
        private String ticket;

        public EFKASchemeResultsParams(String ticket) {
            this.ticket = ticket;
        }
    }


    /**
     * Every field is a String, including ErrorCode and status, so Gson stores numeric JSON values
     * as text.
     */
    class EFKAServiceResponse {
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

    /**
     * responseModel, error and messages are arrays, and each is null when the JSON leaves it out.
     */
    class DocumentsNotificationResponse {
        @Expose
        @SerializedName("responseModel")
        public EfkaResponseModel[] responseModel;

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

    class EfkaResponseModel {
        public String identifier;

        public int version;

        public int documentType;

        public int fiscalYear;

        public String dateDescription;

        public String description;

        public String dueDate;

        public String friendlyName;

        public String paymentCode;

        /**
         * amount is kept as a String, so no number is parsed on decode.
         */
        public String amount;

        public int order;

    }

    class EfkaDocReferenceNotificationResponse {

        @Expose
        @SerializedName("responseModel")
        public EfkaResponseSelectedFileModel[] responseModel;

        @Expose
        @SerializedName("submissionState")
        public int submissionState;

        /**
         * Refers to GSISService.ResponseMessage, which has the same three fields as this
         * interface's ResponseMessage.
         */
        @Expose
        @SerializedName("error")
        public GSISService.ResponseMessage[] error;

        @Expose
        @SerializedName("messages")
        public GSISService.ResponseMessage[] messages;
    }

    class EfkaResponseSelectedFileModel {

        public String referenceUrl;

        public String identifier;

        /**
         * fileSize is an int, so a value above 2147483647 fails to parse.
         */
        public int fileSize;

        public int documentType;

        public int fiscalYear;
    }

}
