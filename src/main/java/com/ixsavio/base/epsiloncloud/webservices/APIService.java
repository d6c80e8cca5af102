/*
 * A Retrofit interface for two POST endpoints. login sends a username and password and returns a
 * token with its expiry. getPublicKey takes an Authorization header and a user and returns the raw
 * response body. The nested classes are the JSON bodies; Gson uses the field names as keys unless
 * SerializedName gives another.
 */
package com.ixsavio.base.epsiloncloud.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIService {

    @POST("Account/login")
    Call<APILoginResult> login(
            @Body APILoginCredentials apiLoginCredentials
    );

    /**
     * Returns a raw ResponseBody, so the caller reads and closes it itself.
     */
    @POST("SubmissionHelpers/publicKey/create")
    Call<ResponseBody> getPublicKey(
            @Header("Authorization") String token,
            @Body APIGetPublicKeyParams APIGetPublicKeyParams);




    class APILoginCredentials {
        private String username;
        private String password;

        public APILoginCredentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    class APILoginResult {
        @Expose
        @SerializedName("token")
        public String token;

        @Expose
        @SerializedName("expires")
        public int expires;
    }

    class APIGetPublicKeyParams {
        private String user;

        public APIGetPublicKeyParams(String user) {
            this.user = user;
        }
    }
}
