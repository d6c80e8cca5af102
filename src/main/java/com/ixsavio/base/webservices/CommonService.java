package com.ixsavio.base.webservices;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixsavio.base.epsiloncloud.entities.Users;

import d7.c_2;

import g8.c0_2;
import g8.v_2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import z1.a_2;

public interface CommonService
{
    /**
     * The caller supplies the full request URL along with the cookie and User-Agent headers.
     */
    @GET
    Call<c0_2> download(@Header("cookie") String cookie, @Header("User-Agent") String userAgent, @Url String path);

    @GET("https://services3.vendor.example/es3/es/getutime")
    Call<c0_2> getutime();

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

        public FeedbackServiceParams(Users user, Activity activity, String description, String type){
            PackageManager packageManager = activity.getPackageManager();
            // Stays empty when the package lookup fails, so the feedback is still built and sent.
            String version = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            this.ProductId = a_2.t().toString();
            this.ProductName = "acme drive mobile";
            this.ProductVersion = version;
            // Filled from the device manufacturer and model, not from a serial number.
            this.SerialNumber = String.format("%s - %s", Build.MANUFACTURER, Build.MODEL);
            // Class is always "0" and Phone always empty. The other user fields come from the
            // Users object.
            this.Class = "0";
            this.Surname = user.getLastname();
            this.Name = user.getFirstname();
            this.Phone = "";
            this.Email = user.getEmail();
            this.Type = type;
            this.Description = description;
        }
    }
    @Multipart
    @POST("https://services3.vendor.example/fb/send/YOUR_PRODUCT_ID")
    Call<c0_2> sendFeedback(@Part v_2.b_2 feedbackParams, @Part v_2.b_2 attachment);

    class AppUrlsResponse {
        /**
         * The annotations hold the response keys "URLs" and "Status", which differ from the Java
         * field names.
         */
        @d7.a_2
        @c_2(value = "URLs")
        public ServiceDataStructure.AppUrlsData[] urls;

        @d7.a_2
        @c_2(value = "Status")
        public String status;
    }
    /**
     * urlID is used as the whole request URL.
     */
    @GET
    Call<AppUrlsResponse> getUrl(@Url String urlID);
}
