/*
 * Declares Retrofit HTTP calls for downloading a file, fetching a server time, sending feedback as
 * multipart parts and fetching a list of app URLs. FeedbackServiceParams collects feedback fields
 * from the app's package info, the device build and a Users record. AppUrlsResponse is what Gson
 * fills from the JSON that getUrl returns. Each method returns a Call that the caller must execute
 * or enqueue.
 */
package com.ixsavio.base.webservices;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixsavio.base.epsiloncloud.entities.Users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import core.AppServices;

public interface CommonService
{
    @GET
    Call<ResponseBody> download(@Header("cookie") String cookie, @Header("User-Agent") String userAgent, @Url String path);

    @GET("https://services3.vendor.example/es3/es/getutime")
    Call<ResponseBody> getutime();

    class FeedbackServiceParams {
        private String ProductId;
        private String ProductName;
        private String ProductVersion;
        private String SerialNumber;
        private String Surname;
        private String Name;
        private String Phone;
        private String Email;
        private String Description;
        private String Type;
        private String Class;

        /**
         * If the package lookup throws, version stays an empty string and construction goes on.
         * SerialNumber joins maker and model with " - ", so maker X and model Y give "X - Y".
         * Phone is always empty and Class always "0".
         */
        public FeedbackServiceParams(Users user, Activity activity, String description, String type){
            PackageManager packageManager = activity.getPackageManager();
            String version = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            this.ProductId = AppServices.applicationId.toString();
            this.ProductName = "acme drive mobile";
            this.ProductVersion = version;
            this.SerialNumber = String.format("%s - %s", Build.MANUFACTURER, Build.MODEL);
            this.Class = "0";
            this.Surname = user.getLastname();
            this.Name = user.getFirstname();
            this.Phone = "";
            this.Email = user.getEmail();
            this.Type = type;
            this.Description = description;
        }
    }
    /**
     * Both parameters are prebuilt MultipartBody.Part values, so the caller encodes the feedback
     * fields and the attachment itself.
     */
    @Multipart
    @POST("https://services3.vendor.example/fb/send/YOUR_PRODUCT_ID")
    Call<ResponseBody> sendFeedback(@Part MultipartBody.Part feedbackParams, @Part MultipartBody.Part attachment);

    class AppUrlsResponse {
        @Expose
        @SerializedName(value = "URLs")
        public ServiceDataStructure.AppUrlsData[] urls;

        @Expose
        @SerializedName(value = "Status")
        public String status;
    }
    @GET
    Call<AppUrlsResponse> getUrl(@Url String urlID);
}
