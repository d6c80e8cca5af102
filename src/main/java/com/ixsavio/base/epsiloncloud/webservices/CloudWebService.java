/*
 * A Retrofit interface with one POST endpoint that requests a forgotten-password action for a
 * username, sending it in a JSON body and returning a CloudService.CloudResponse.
 */
package com.ixsavio.base.epsiloncloud.webservices;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CloudWebService {
    @POST("Account/ForgotPasswordWithUsername")
    Call<CloudService.CloudResponse> ForgotPasswordWithUsername(@Body RequestForgotPwdParams params);

    class RequestForgotPwdParams {
        /**
         * Sent under the JSON key poUsername, which is the field name.
         */
        private String poUsername;

        public RequestForgotPwdParams(String vUsername) {
            this.poUsername = vUsername;
        }
    }
}
