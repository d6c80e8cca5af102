/*
 * A Retrofit interface for login, public key creation, daily and weekly WTO submission and reading
 * submission results. Each is a POST with a JSON body, and every call except login also takes an
 * Authorization header. Both submissions send ErganiDataParams with data, key and user strings and
 * get back an ErganiServiceResponse, which includes a ticket; readSubmissionResult sends a ticket
 * in DigitalResultsParams. The WTO model classes map Java fields to the JSON keys in their
 * SerializedName annotations and nest weekly and daily shift lists down to per-employee time
 * ranges.
 */
package com.ixsavio.base.epsiloncloud.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ErganiWebService {

    /**
     * Uses the same relative path and the same username and password body shape as
     * APIService.login.
     */
    @POST("Account/login")
    Call<LoginResult> login(@Body LoginCredentials loginCredentials);

    /**
     * Same path as APIService.getPublicKey. Both interfaces decode the body into ResponseBody.
     */
    @POST("SubmissionHelpers/publicKey/create")
    Call<ResponseBody> getPublicKey(@Header("Authorization") String token,
                               @Body GetPublicKeyParams getPublicKeyParams);


    // WTO shift
    @POST("Submission/wtodaily/create")
    Call<ErganiServiceResponse> sendDailyShift(@Header("Authorization") String token,
                                               @Body ErganiDataParams postBody);

    /**
     * Shares ErganiDataParams and ErganiServiceResponse with sendDailyShift and differs only in
     * its path.
     */
    @POST("Submission/wtoweek/create")
    Call<ErganiServiceResponse> sendWeeklyShift(@Header("Authorization") String token,
                                               @Body ErganiDataParams postBody);



    // Digital results
    @POST("SubmissionResults/read")
    Call<NotificationResponse> readSubmissionResult(@Header("Authorization") String token,
                                       @Body DigitalResultsParams getResult);

    // Models ----------------------------------------------------------------------

    class LoginCredentials {
        /**
         * Serialised under the keys username and password, which are the field names.
         */
        private String username;
        private String password;

        public LoginCredentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    class GetPublicKeyParams {
        /**
         * This field is final, so the user sent is fixed when the object is constructed.
         */
        private final String user;
        public GetPublicKeyParams(String user) {
            this.user = user;
        }
    }

    class DigitalResultsParams {
        private String ticket;

        public DigitalResultsParams(String ticket) {
            this.ticket = ticket;
        }
    }

    /**
     * Has the same five String fields as EFKAService.EFKAServiceResponse and
     * GSISService.GSISServiceResponse.
     */
    class ErganiServiceResponse {
        @SerializedName("ErrorCode")
        public @Expose String ErrorCode;

        @SerializedName("ticket")
        public @Expose String ticket;

        @SerializedName("url")
        public @Expose String url;

        @SerializedName("message")
        public @Expose String message;

        @SerializedName("status")
        public @Expose String status;
    }

    class NotificationResponse {
        @SerializedName("pdfData")
        public String pdfData;

        @SerializedName("submissionState")
        public @Expose int submissionState;

        /**
         * Both error and messages use GSISService.ResponseMessage rather than a type of this
         * interface.
         */
        @SerializedName("error")
        public @Expose GSISService.ResponseMessage[] error;

        @SerializedName("messages")
        public @Expose GSISService.ResponseMessage[] messages;

        @SerializedName("erganiSubmissionID")
        public @Expose String erganiSubmissionID;
    }

    class ErganiDataParams {
        /**
         * Sent by field name as data, key and user, and not trimmed, unlike
         * GSISService.GSISDataParams.
         */
        private String data;
        private String key;
        private String user;

        public ErganiDataParams(String data, String key, String user) {
            this.data = data;
            this.key = key;
            this.user = user;
        }
    }

    class LoginResult {
        @SerializedName("token")
        public @Expose String token;

        @SerializedName("expires")
        public @Expose int expires;
    }

    /**
     * The credential keys here are Username and Password with capitals, while
     * WTODailySubmissionModel uses lowercase username and password. The shift list sits under
     * wtos.
     */
    class WTOWeekSubmissionModel {
        @SerializedName("wtos")
        public @Expose WTOSWeek weeklyModel;

        @SerializedName("Username")
        public @Expose String username;

        @SerializedName("Password")
        public @Expose String password;
    }

    /**
     * Wraps the same WTOSWeek type as WTOWeekSubmissionModel, but under the key WTOS instead of
     * wtos and without credentials.
     */
    class WTOWeekModel {
        @SerializedName("WTOS")
        public @Expose WTOSWeek wtos;
    }

    /**
     * One weekly entry: the employees plus protocol, branch, date-range and comment values, with
     * every value other than employees sent as a String.
     */
    class WTOWeek {
        @SerializedName("Ergazomenoi")
        public @Expose ErgazomenoiWeekModel employees;

        @SerializedName("f_rel_protocol")
        public @Expose String protocolNumber;

        @SerializedName("f_rel_date")
        public @Expose String protocolDate;

        @SerializedName("f_aa_pararthmatos")
        public @Expose String branchCode;

        @SerializedName("f_from_date")
        public @Expose String fromDate;

        @SerializedName("f_to_date")
        public @Expose String toDate;

        @SerializedName("f_comments")
        public @Expose String comments;
    }

    class WTOSWeek {
        @SerializedName("WTO")
        public @Expose List<WTOWeek> wto;
    }

    class ErgazomenoiWeekModel {
        @SerializedName("ErgazomenoiWTO")
        public @Expose List<ErgazomenoiWeekWTO> wtoEmployeesWeekly;
    }

    /**
     * A weekly employee entry is keyed by weekDay, an int, where the daily
     * ErgazomenoiWTODailyModel has a date String instead.
     */
    class ErgazomenoiWeekWTO {
        @SerializedName("f_onoma")
        public @Expose String name;

        @SerializedName("f_eponymo")
        public @Expose String surname;

        @SerializedName("f_afm")
        public @Expose String vat;

        @SerializedName("f_day")
        public @Expose int weekDay;

        @SerializedName("ErgazomenosAnalytics")
        public @Expose ErgazomenosAnalyticsModel employeeModel;
    }

    /**
     * Shared by weekly and daily employee entries, so both serialise their time ranges the same
     * way.
     */
    class ErgazomenosAnalyticsModel {
        @SerializedName("ErgazomenosWTOAnalytics")
        public @Expose List<ErgazomenosWTOAnalyticModel> ergazomenosWTOAnalytics;
    }

    class ErgazomenosWTOAnalyticModel {
        /**
         * The only model here with a constructor. It stores the three strings unchanged, and no
         * format is checked.
         */
        public ErgazomenosWTOAnalyticModel(String workType, String fromTime, String toTime) {
            this.workType = workType;
            this.fromTime = fromTime;
            this.toTime = toTime;
        }

        @SerializedName("f_type")
        public @Expose String workType;

        @SerializedName("f_from")
        public @Expose String fromTime;

        @SerializedName("f_to")
        public @Expose String toTime;
    }




    /**
     * The daily counterpart of WTOWeekSubmissionModel: its wtos key holds WTOS, the daily list,
     * and its credential keys are lowercase.
     */
    class WTODailySubmissionModel {
        @SerializedName("wtos")
        public @Expose WTOS dailyModel;

        @SerializedName("username")
        public @Expose String username;

        @SerializedName("password")
        public @Expose String password;
    }

    class WTODailyModel {
        @SerializedName("WTOS")
        public @Expose WTOS wtos;
    }

    /**
     * Uses the same JSON keys as WTOWeek, but employees holds an ErgazomenoiDailyModel.
     */
    class WTODaily {
        @SerializedName("Ergazomenoi")
        public @Expose ErgazomenoiDailyModel employees;

        @SerializedName("f_rel_protocol")
        public @Expose String protocolNumber;

        @SerializedName("f_rel_date")
        public @Expose String protocolDate;

        @SerializedName("f_aa_pararthmatos")
        public @Expose String branchCode;

        @SerializedName("f_from_date")
        public @Expose String fromDate;

        @SerializedName("f_to_date")
        public @Expose String toDate;

        @SerializedName("f_comments")
        public @Expose String comments;
    }

    class WTOS {
        @SerializedName("WTO")
        public @Expose List<WTODaily> wto;
    }

    class ErgazomenoiDailyModel {
        @SerializedName("ErgazomenoiWTO")
        public @Expose List<ErgazomenoiWTODailyModel> wtoEmployeesDaily;
    }

    /**
     * f_date is a String, so the date is sent in whatever format the caller supplies.
     */
    class ErgazomenoiWTODailyModel {
        @SerializedName("f_onoma")
        public @Expose String name;

        @SerializedName("f_eponymo")
        public @Expose String surname;

        @SerializedName("f_afm")
        public @Expose String vat;

        @SerializedName("f_date")
        public @Expose String date;

        @SerializedName("ErgazomenosAnalytics")
        public @Expose ErgazomenosAnalyticsModel employeeModel;
    }
}
