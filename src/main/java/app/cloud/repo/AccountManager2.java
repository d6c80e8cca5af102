/*
 * Keeps account state on top of the account helper from AppServices and an "isdemo" preference
 * flag, covering login, logout, demo mode, user lookups and password reset. Login and reset
 * outcomes are not returned to the caller; they are posted as LoginEvent objects through
 * AppServices.post, so callers must listen for those events. isLoggedIn also holds in demo mode,
 * and getUsername, getUserId and getUserFullName all check it first, so in demo mode the user
 * resolves from a fixed username resource. Password reset sends a Retrofit call with enqueue, so
 * its outcome arrives later in a callback.
 */
package app.cloud.repo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.epsiloncloud.webservices.CloudWebService;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.account.AccountHelper;
import app.account.AppUtils;
import app.account.Logger;
import core.AppServices;
import events.LoginEvent;
import app.resids.ResourceIdsPrimary;

public class AccountManager2 {
    private static final String TAG = "h";

    /**
     * Created lazily by getInstance; the context passed on the first call is kept for the
     * instance's whole life, and contexts passed on later calls are ignored.
     */
    private static AccountManager2 instance;
    private final Context context;
    private final CloudService cloudService;
    private final CloudWebService cloudWebService;

    private AccountManager2(Context context) {
        this.context = context;
        // Both web service clients are taken from the factory once, here, and reused for every
        // later call.
        this.cloudService = AppServices.cloudServiceFactory().getCloudService();
        this.cloudWebService = AppServices.cloudServiceFactory().getCloudWebService();
    }

    public static AccountManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager2(context);
        }

        return instance;
    }

    /**
     * Clears the demo flag, then stored credentials and the sync account, and logs a LOGOUT
     * analytics event only when a user id was known.
     */
    public void logout() {
        // clear the is demo mode flag
        AppServices.getPreferences().edit().putInt("isdemo", 0).apply();

        // remember current user id
        String userId = AppServices.getAccountManager().getUserId();

        // clear up credentials
        AppServices.getAccountHelper().clearCredentials();

        AppServices.getAccountHelper().setSyncAccount(null);

        // log the logout event
        if (!TextUtils.isEmpty(userId)) {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", userId);

            AppServices.getAnalytics().logEvent("LOGOUT", bundle);
        }
    }

    /**
     * Posts LoginEvent(5) at once, then exactly one LoginEvent(6, ok, message). A 2xx reply whose
     * body status is "OK" gives success; a non-OK status or nested result gives the service error;
     * a non-2xx reply or empty body gives the request error; a network failure or an exception
     * while sending gives the generic error.
     */
    public void resetPassword(String username) {
        Logger.debug(TAG, String.format("Start resetting password for %s", username));
        AppServices.post(new LoginEvent(5));
        try {
            CloudWebService.RequestForgotPwdParams params = new CloudWebService.RequestForgotPwdParams(username);
            cloudWebService.ForgotPasswordWithUsername(params).enqueue(new Callback<CloudService.CloudResponse>() {
                @Override
                public void onResponse(Call<CloudService.CloudResponse> call, Response<CloudService.CloudResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Defaults to "OK", so a body with status "OK" and a null result counts as
                        // success.
                        String status = "OK";
                        if (response.body().status.equals("OK")) {
                            if (response.body().result != null) {
                                // The result field holds a nested JSON document whose own response
                                // field must also be "OK"; a nested "FAIL" turns an outer "OK"
                                // into the service-error branch.
                                CloudService.ResponseCode responseCode = new Gson().fromJson(response.body().result, CloudService.ResponseCode.class);
                                status = responseCode.response;
                            }
                        }

                        if ((response.body().status.equals("OK")) && ("OK".equals(status))) {
                            // if service returns OK then clear up my user credentials
                            try {
                                // Stored credentials are cleared only after a successful reset. If
                                // clearing them or the string lookup throws, the response-error
                                // event is posted instead of the success event.
                                AppServices.getAccountHelper().clearCredentials();

                                // RESET PASSWORD OK
                                AppServices.post(new LoginEvent(6, true, context.getResources().getString(ResourceIdsPrimary.reset_password_success)));
                            } catch (Exception ex) {
                                // RESET PASSWORD FAILED
                                Logger.error(TAG, String.format("Reset password failed to translate response for user with error %s", ex.getMessage()), ex);
                                AppServices.post(new LoginEvent(6, false, context.getResources().getString(ResourceIdsPrimary.reset_password_response_error)));
                            }
                        } else {
                            // RESET PASSWORD FAILED
                            Logger.debug(TAG, String.format("Reset password service return error: %s for user %s", response.body().error, username));
                            AppServices.post(new LoginEvent(6, false, context.getResources().getString(ResourceIdsPrimary.reset_password_service_error)));
                        }
                    } else {
                        // RESET PASSWORD FAILED
                        AppServices.post(new LoginEvent(6, false, context.getResources().getString(ResourceIdsPrimary.reset_password_request_error)));
                    }
                }

                @Override
                public void onFailure(Call<CloudService.CloudResponse> call, Throwable t) {
                    Logger.error(TAG, String.format("Reset password onFailure for user with error %s", t.getMessage()), t);
                    // RESET PASSWORD FAILED
                    AppServices.post(new LoginEvent(6, false, context.getResources().getString(ResourceIdsPrimary.reset_password_error)));
                }
            });
        } catch (Exception ex) {
            Logger.error(TAG, String.format("Reset password failed for user with error %s", ex.getMessage()), ex);
            // RESET PASSWORD FAILED
            AppServices.post(new LoginEvent(6, false, context.getResources().getString(ResourceIdsPrimary.reset_password_error)));
        }
    }

    /**
     * Returns first and last name joined by spaces, or null when not logged in or when no user is
     * found for the username.
     */
    public String getUserFullName() {
        String fullName = null;
        if (isLoggedIn()) {
            Users user = AppServices.getRepository().getOrLoadUser(getUsername());
            if (user != null) {
                fullName = AppUtils.joinWithSpaces(user.getFirstname(), user.getLastname());
            }
        }

        return fullName;
    }

    /**
     * Unlike getUserFullName, this returns "" rather than null when there is no user or no id.
     */
    public String getUserId() {
        String userId = "";
        if (isLoggedIn()) {
            Users user = AppServices.getRepository().getOrLoadUser(getUsername());
            if (user != null && user.getUserid() != null) {
                userId = user.getUserid();
            }
        }

        return userId;
    }

    public void enableDemoMode() {
        // enable the demo mode flag
        AppServices.getPreferences().edit().putInt("isdemo", 1).apply();
    }

    /**
     * Event 1 means the login started. The outcome posts event 2, whose boolean tells success
     * apart from a failed login.
     */
    public void login(String email, String password) {
        // The string passed to onSuccess is used as the message of the success event, in the same
        // way as the error text on failure.
        AppServices.getAccountHelper().loginAsync(email, password, new AccountHelper.LoginCallback() {
            @Override
            public void onStart() {
                // LOGIN STARTED
                AppServices.post(new LoginEvent(1));
            }

            @Override
            public void onSuccess(String error) {
                // LOGIN OK
                AppServices.post(new LoginEvent(2, true, error));
            }

            @Override
            public void onError(String error) {
                // LOGIN FAILED
                AppServices.post(new LoginEvent(2, false, error));
            }
        });
    }

    /**
     * Demo mode takes precedence: while the flag is set, the resource username is returned even if
     * real credentials are also stored. Returns null when not logged in.
     */
    public String getUsername() {
        String username = null;
        if (isLoggedIn()) {
            if (isDemoMode()) {
                username = context.getString(ResourceIdsPrimary.demo_username);
            } else {
                username = AppServices.getAccountHelper().getUserId();
            }
        }

        return username;
    }

    public boolean isLoggedIn() {
        // Demo mode alone counts as logged in, with no stored credentials needed.
        return AppServices.getAccountHelper().isLoggedIn() || isDemoMode();
    }

    /**
     * The cloud session has run out (its EXPIRES date is missing or past): portal submissions are
     * refused until the next login renews it.
     */
    public boolean isLocked() {
        java.util.Date expiry = AppServices.getAccountHelper().getExpiryDate();
        // The expiry is compared with the current time on every call, so the result can change
        // between calls without any stored state changing.
        return expiry == null || expiry.before(new java.util.Date());
    }

    public boolean isDemoMode() {
        // A missing preference reads as 0, and only the exact value 1 turns demo mode on.
        return (AppServices.getPreferences().getInt("isdemo", 0) == 1);
    }
}
