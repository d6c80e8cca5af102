/*
 * Keeps one app-wide handle on a single Android account of a fixed type and stores the login
 * session in its data. That data holds the encrypted username and password, the session token, its
 * created and expiry times, the PIN, an FCM token and the user's roles as JSON. Login goes through
 * the cloud service, either blocking or through a Retrofit callback, and handleLoginResponse turns
 * each reply into stored credentials or clears them. Each sync method builds an expedited, manual
 * extras bundle with one "only_..." flag plus its arguments, and asks the sync framework to run
 * the adapter for AppServices.getAuthority(). Roles are reread from account data on each check,
 * and automatic sync is switched on or off to follow the login state whenever credentials change.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.NetworkErrorException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import events.BroadcastEvent;
import app.resids.ResourceIdsPrimary;
import core.AppServices;
import crypto.Encryptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single instance reached through getInstance; AppServices also holds it, so the
 * AppServices.getAccountHelper() calls inside the methods reach this same object once it exists.
 */
public class AccountHelper {
    /**
     * Coarse roles derived in loadRoles from the ACKEY codes the roles service returns; several
     * codes can map to one role.
     */
    public enum Role {
        ACCOUNTANT,
        BUSINESS,
        CUSTOMER
    }

    private static final String TAG = "m";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static AccountHelper instance;

    private final Context context;
    private final AccountManager accountManager;
    private final Encryptor crypto;
    /**
     * Bound to the main looper of the given context, so the delayed check posted by
     * scheduleSyncImpossibleCheck runs on the main thread.
     */
    private final Handler handler;
    /**
     * Per-app key for the FCM token in the account's user data, built in the constructor from the
     * package name.
     */
    private final String fcmTokenKey;

    /**
     * The account every read and write goes to; setupAccount may swap it for the first existing
     * account of the type, and setSyncAccount can replace it.
     */
    private Account account;

    /**
     * Filled by loadRoles from the stored ROLES data; it is cleared first on every load, so it
     * never keeps roles from an earlier read.
     */
    private EnumSet<Role> roles;

    /**
     * The context passed on the first call is the one kept; later calls ignore their argument and
     * return the existing instance.
     */
    public static AccountHelper getInstance(Context context) {
        if (AccountHelper.instance == null){
            AccountHelper.instance = new AccountHelper(context);
            AppServices.setAccountHelper(AccountHelper.instance);
        }
        return AccountHelper.instance;
    }

    private AccountHelper(Context context) {
        this.context = context;
        this.crypto = new Encryptor();
        this.accountManager = AccountManager.get(context);
        this.handler = new Handler(context.getMainLooper());
        // accountName is static and set when the class initializes, so it already holds its value
        // here even though it is declared further down.
        this.account = new Account(accountName, "epsilonnet.gr");
        // Must be non-null before loadRoles runs below, because loadRoles clears this set and
        // refills it from stored data.
        this.roles = EnumSet.of(Role.CUSTOMER, Role.BUSINESS, Role.ACCOUNTANT);
        // Example: a package name "a.b.c" gives "ACCOUNT_FCM_TOKEN_A_B_C", so apps with different
        // package names use different keys.
        this.fcmTokenKey = String.format("ACCOUNT_FCM_TOKEN_%s", context.getPackageName().replace('.', '_').toUpperCase());

        // setupAccount runs first because it may replace account with one already registered, and
        // loadRoles must read that account's data.
        setupAccount();
        loadRoles();
    }


    private static String accountName = "Cloud Account";

    /**
     * Rereads roles from account data before answering, so a ROLES value written since the last
     * check is seen; false when nothing is stored or no code matched.
     */
    public boolean hasRoles(){
        loadRoles();

        return (roles != null) && (roles.size() > 0);
    }

    // Checks the login service response and stores the session credentials
    private void handleLoginResponse(String username, String password, Response<CloudService.CloudResponse> response)
            throws NetworkErrorException, AuthenticatorException
    {
        // Three outcomes, checked in order: an HTTP failure throws NetworkErrorException and
        // leaves stored credentials as they are; a status other than "OK" clears credentials and
        // throws AuthenticatorException; a reply that cannot become a login result clears
        // credentials and throws NetworkErrorException.
        if (!response.isSuccessful()) {
            /* Error in the connection */
            throw new NetworkErrorException(context.getResources().getString(ResourceIdsPrimary.privatekey));
        }

        if (!response.body().status.equals("OK")) {
            Logger.debug(TAG, String.format("Login service return error: %s for user %s",
                    response.body().error, username));
            clearCredentials();

            throw new AuthenticatorException(context.getResources().getString(ResourceIdsPrimary.publickey));
        }

        try {
            // The result field is itself JSON and is parsed a second time into the login result; a
            // parse failure lands in the outer catch.
            CloudService.CloudLoginResult cmrs = AppUtils.fromJson(response.body().result,
                    CloudService.CloudLoginResult.class);

            String keyString = cmrs.cookie;
            String strCreated = null, strExpires = null;

            try {
                strCreated = cmrs.created;
                strExpires = cmrs.expired;
            } catch (Exception ex) {
                Logger.info(TAG, String.format("Login failed to translate dates for user %s with error %s",
                        username, ex.getMessage()));
            }

            // The cookie becomes the auth token under "Full access"; the created and expiry
            // strings are stored as given and read back later through getExpiryDate.
            setCredentials(username, password, keyString, strCreated, strExpires);
            Logger.debug(TAG, String.format("Login session is active for %s", username));
        } catch (Exception ex) {
            // Also catches failures from setCredentials, which then get the same cleanup and the
            // same exception.
            Logger.error(TAG, String.format("Login failed to translate response for user with error %s",
                    ex.getMessage()), ex);

            clearCredentials();

            throw new NetworkErrorException(context.getResources().getString(ResourceIdsPrimary.isFlagSecure));
        }
    }

    /**
     * Expired when no expiry date comes back or it lies before the current time; e.g. EXPIRES one
     * hour ahead gives before(now) false, so the session counts as active.
     */
    private boolean isSessionExpired() {
        Date expiryDate = AppServices.getAccountHelper().getExpiryDate();

        return expiryDate == null || expiryDate.before(new Date(System.currentTimeMillis()));
    }

    private void setupAccount() {
        Logger.debug(TAG, "Account Helper setup Account");

        // addAccountExplicitly returns false when the account cannot be added, as when it already
        // exists; then the first account of the type is used and its automatic sync is brought in
        // line with the login state. After a successful add, sync settings are left as they are.
        if (!accountManager.addAccountExplicitly(account, null, null)) {
            Account[] accounts = accountManager.getAccountsByType("epsilonnet.gr");

            if (accounts.length > 0) {
                account = accounts[0];

                updateSyncSettings();
            }
        }
    }

    private void setCredentials(String username, String password, String sessionID, String strCreated, String strExpires) {
        Logger.debug(TAG, "Account Helper setup Credentials");

        // Empty or null values are stored as null, which removes the entry; non-empty ones are
        // encrypted with a random salt, so reading them back needs decryption.
        accountManager.setPassword(account, !TextUtils.isEmpty(password) ? crypto.encryptWithRandomSalt(password) : null);
        accountManager.setUserData(account, "USERID", !TextUtils.isEmpty(username) ? crypto.encryptWithRandomSalt(username) : null);
        accountManager.setUserData(account, "CREATED", strCreated);
        accountManager.setUserData(account, "EXPIRES", strExpires);
        // The session token under the "Full access" type is what loginAsync and refreshUserRoles
        // read back with peekAuthToken.
        accountManager.setAuthToken(account, "Full access", sessionID);
        // Only a full clear, as clearCredentials does by passing nulls, also removes the two fixed
        // FCM token entries; these keys are literals and do not depend on fcmTokenKey.
        if(TextUtils.isEmpty(username) && TextUtils.isEmpty(password))
        {
            accountManager.setUserData(account, "ACCOUNT_FCM_TOKEN_COM_EPSILON_EPSILONCLOUD_BSN", null);
            accountManager.setUserData(account, "ACCOUNT_FCM_TOKEN_COM_EPSILON_EPSILONCLOUD", null);
        }

        // Runs after the writes, so isLoggedIn sees the new password and user id when choosing
        // whether to enable automatic sync.
        updateSyncSettings();
    }

    private void loadRoles() {
        roles.clear();

        // The raw JSON written by refreshUserRoles; a null or empty value leaves the set empty.
        String userRoles = accountManager.getUserData(account, "ROLES");

        if (userRoles != null && !TextUtils.isEmpty(userRoles)) {
            try {
                // The JSON's data array holds one entry per role code; codes not listed in the
                // switch below are ignored, and repeated codes add nothing new.
                ServiceDataStructure.UserRole[] userRolesArray = AppUtils.fromJson(userRoles,
                        ServiceDataStructure.UserRolesResult.class).data;

                for (ServiceDataStructure.UserRole r : userRolesArray) {
                    // Example: codes "full" and "acccustomer" give {ACCOUNTANT, CUSTOMER};
                    // "cmpemployee" alone gives {BUSINESS}.
                    switch (r.ACKEY) {
                        case "company_bm":
                        case "company_pylon":
                        case "company_scan":
                        case "cmpemployee":
                            if (!roles.contains(Role.BUSINESS)) {
                                roles.add(Role.BUSINESS);
                            }
                            break;
                        case "basic":
                        case "full":
                        case "standard":
                            if (!roles.contains(Role.ACCOUNTANT)) {
                                roles.add(Role.ACCOUNTANT);
                            }

                            break;

                        case "acccustomer":
                            if (!roles.contains(Role.CUSTOMER)) {
                                roles.add(Role.CUSTOMER);
                            }
                            break;
                    }
                }
            } catch (IOException ex) {
                // Only IOException from parsing is caught here; the set then stays empty because
                // it was cleared before parsing.
                Logger.info(TAG, ex.getMessage());
            }
        }
    }

    private void updateSyncSettings() {
        // Acts only when the account is marked syncable for the authority; each branch reads the
        // current setting first and writes only when it differs.
        if (account != null && ContentResolver.getIsSyncable(account, AppServices.getAuthority()) > 0) {
            if (isLoggedIn()) {
                if (!ContentResolver.getSyncAutomatically(account, AppServices.getAuthority())) {
                    ContentResolver.setSyncAutomatically(account, AppServices.getAuthority(), true);
                }
            } else {
                if (ContentResolver.getSyncAutomatically(account, AppServices.getAuthority())) {
                    ContentResolver.setSyncAutomatically(account, AppServices.getAuthority(), false);
                }
            }
        }
    }

    /**
     * Posts a check that fires after 2000 ms: if no sync is running by then, a finish broadcast
     * with "failed" set to 1 goes out, using the force-sync action when forceSync is true.
     * handleBroadcastEvents withdraws the pending check once the sync reports it has started.
     */
    private void scheduleSyncImpossibleCheck(final boolean forceSync) {
        Message msg = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                if (!AppServices.getAccountHelper().isSyncActive()) {
                    Intent syncFinished = new Intent(forceSync ? "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC" : "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC");

                    syncFinished.putExtra("failed", 1);

                    context.sendBroadcast(syncFinished);
                }
            }
        });

        // Handler matches this token by identity when removing messages; the same string literal
        // in handleBroadcastEvents is the same interned object, so both places must keep the
        // identical literal.
        final Object TOKEN = "checkIfSyncIsImpossible";

        msg.obj = TOKEN;

        handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Does nothing while a sync is running; otherwise it cancels queued requests for the account
     * and authority before asking for a sync limited by the only_changeshiftjobs flag.
     */
    public void syncShiftChanges() {
        if (!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            ContentResolver.cancelSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority());

            Bundle settingsBundle = new Bundle();

            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean("only_changeshiftjobs", true);

            ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
        }
    }

    /**
     * Asks for a full expedited sync with no "only_" flag; it neither checks for a running sync
     * nor schedules the failure check.
     */
    public void requestExpeditedSync() {
        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * With cancelFirst, any queued or running sync is cancelled and the request always goes out;
     * without it, the call is dropped while a sync is running. excludeTombstones is passed to the
     * adapter as given, and the failure check is scheduled with forceSync false.
     */
    public void requestSync(boolean cancelFirst, boolean excludeTombstones){
        if(cancelFirst){
            ContentResolver.cancelSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority());
        }
        else if(ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())){
            return;
        }

        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean("excludeTombstones", excludeTombstones);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);

        scheduleSyncImpossibleCheck(false);
    }

    /**
     * Same as requestSync with excludeTombstones false, so the finish broadcast it may trigger is
     * the non-forced one.
     */
    public void requestSyncForced(boolean cancelFirst){
        requestSync(cancelFirst, false);
    }

    /**
     * Ignored while any sync runs; the adapter receives the two ids under CAPTIONID and COMPANYID
     * with the only_setDeleteEmployee flag.
     */
    public void syncDeleteEmployee(String employeeEpid, String employeeProject) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        settingsBundle.putString("CAPTIONID", employeeEpid);
        settingsBundle.putString("COMPANYID", employeeProject);
        settingsBundle.putBoolean("only_setDeleteEmployee", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);

    }

    /**
     * Ignored while a sync is running; asks only for the users part through the only_users flag.
     */
    public void syncUsers() {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean("only_users", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * Returns null while logged out even if a token is stored, because the key is read only after
     * isLoggedIn passes.
     */
    public String getFcmToken() {
        return isLoggedIn() ? accountManager.getUserData(account, fcmTokenKey) : null;
    }

    /**
     * The stored user id was encrypted by setCredentials; a missing or empty entry gives null
     * without a decrypt call.
     */
    public String getUserId() {
        String userId = accountManager.getUserData(account, "USERID");

        return !TextUtils.isEmpty(userId) ? crypto.decryptCached(userId) : null;
    }



    /**
     * Reloads roles through hasRoles, then returns true at the first requested role found; an
     * empty request list, or no stored roles, gives false.
     */
    public boolean hasAnyRole(ArrayList<Role> requestedRoles) {
        if (hasRoles()) {
            Iterator<Role> iterator = requestedRoles.iterator();

            while (iterator.hasNext()) {
                Role role = iterator.next();
                if (roles.contains(role)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runs the login call synchronously with execute, so it blocks the calling thread until the
     * reply or an I/O error; any failure is logged and rethrown unchanged.
     */
    public void login3(final String username, final String password)
            throws IOException, AuthenticatorException, NetworkErrorException
    {
        try {
            Logger.debug(TAG, String.format("Start login for %s", username));

            CloudService.CloudLoginCredentials cmrc = new CloudService.CloudLoginCredentials(username, password);

            Call<CloudService.CloudResponse> cloudCall = AppServices.cloudServiceFactory().getCloudService().login(cmrc);

            Response<CloudService.CloudResponse> responseTmp = cloudCall.execute();
            handleLoginResponse(username, password, responseTmp);
        } catch (IOException | AuthenticatorException | NetworkErrorException ex) {
            Logger.error(TAG, String.format("Login failed for user with error %s", ex.getMessage()), ex);
            throw ex;
        }
    }
    /**
     * Used by loginAsync: onStart comes first, then onSuccess with the session token or onError
     * with a message.
     */
    public interface LoginCallback {
        void onStart();
        void onSuccess(String token);
        void onError(String errorMessage);
    }

    public void loginAsync(final String username, final String password, final LoginCallback callback) {
        Logger.debug(TAG, String.format("Start login for %s", username));

        // Called on the caller's thread before any check, so even the no-network path below
        // reports a start.
        callback.onStart();

        // If session isn't expired, avoid entire login process
        if (!isSessionExpired()) {
            Logger.debug(TAG, String.format("Login session is active for %s", username));
            // The token already stored under "Full access" is returned without contacting the
            // service.
            callback.onSuccess(accountManager.peekAuthToken(account, "Full access"));
        } else {
            try {
                CloudService.CloudLoginCredentials cmrc = new CloudService.CloudLoginCredentials(username, password);

                AppServices.cloudServiceFactory().getCloudService().login(cmrc).enqueue(new Callback<CloudService.CloudResponse>() {
                    @Override
                    public void onResponse(Call<CloudService.CloudResponse> call, Response<CloudService.CloudResponse> response) {

                        try {
                            // Stores the new credentials before the token is peeked, so the value
                            // passed to onSuccess is the cookie just saved.
                            handleLoginResponse(username, password, response);

                            // If login is successful, get the token and return it
                            String token = accountManager.peekAuthToken(account, "Full access");

                            callback.onSuccess(token);
                        } catch (NetworkErrorException | AuthenticatorException ex) {
                            // Both exceptions carry messages from app resources, set in
                            // handleLoginResponse, and these are handed to the caller as they are.
                            callback.onError(ex.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<CloudService.CloudResponse> call, Throwable t) {
                        // Reached on transport failures such as a lost connection; the caller gets
                        // a fixed resource message rather than the error text.
                        Logger.error(TAG, String.format("Login onFailure for user with error %s", t.getMessage()), t);

                        callback.onError(context.getResources().getString(ResourceIdsPrimary.androidActivitySyncKey));
                    }
                });
            } catch (Exception ex) {
                // Covers failures while building or queuing the call, such as from the service
                // factory, and reports them with the same message as onFailure.
                Logger.error(TAG, String.format("Login failed for user with error %s", ex.getMessage()), ex);

                callback.onError(context.getResources().getString(ResourceIdsPrimary.androidActivitySyncKey));
            }
        }
    }



    /**
     * Runs on the main thread, the same thread the delayed check runs on, so that check either
     * runs before this removal or not at all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        // Once the sync reports it has started, the pending "failed" broadcast is withdrawn.
        if (event.getAction().equals("com.ixsavio.base.epsiloncloud.action.ENTER_SYNC")) {
            handler.removeCallbacksAndMessages("checkIfSyncIsImpossible");
        }
    }

    /**
     * Acts only when logged in; passing nulls removes password, user id, dates, token and both
     * fixed FCM entries, then empties the record cache. ROLES and PIN are left in place.
     */
    public void clearCredentials() {
        if (isLoggedIn()) {
            setCredentials(null, null, null, null, null);
            AppServices.getRecordCache().clear();
        }
    }

    /**
     * Acts only when a non-empty PIN is stored; clearing also empties the record cache, like
     * clearCredentials.
     */
    public void clearPin() {
        if (hasPin()) {
            setPin(null);
            AppServices.getRecordCache().clear();
        }
    }

    /**
     * Used by refreshUserRoles; onSuccess receives the raw roles JSON exactly as it is stored.
     */
    public interface RolesCallback {
        void onStart();
        void onSuccess(String result);
        void onError(String errorMessage);
    }

    /**
     * Ignored while a sync runs; requests the companies part and schedules the failure check with
     * forceSync true, so a sync that never starts ends with the force-sync finish broadcast.
     */
    public void syncCompanies() {
        if(!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            Bundle settingsBundle = new Bundle();

            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean("only_companies", true);

            ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);

            scheduleSyncImpossibleCheck(true);
        }
    }

    /**
     * Same pattern as syncCompanies for the employees part, including the forced failure check.
     */
    public void syncEmployees(){
        if(!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            Bundle settingsBundle = new Bundle();

            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean("only_employees", true);

            ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);

            scheduleSyncImpossibleCheck(true);
        }
    }

    /**
     * Requests only the jobs part when no sync is running; no failure check is scheduled, so no
     * finish broadcast is sent if the sync never starts.
     */
    public void syncJobs(){
        if(!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            Bundle settingsBundle = new Bundle();

            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean("only_jobs", true);

            ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
        }
    }

    /**
     * Same as syncJobs, with the only_digital flag.
     */
    public void syncDigital(){
        if(!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            Bundle settingsBundle = new Bundle();

            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean("only_digital", true);

            ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
        }
    }

    /**
     * Ignored while a sync runs; passes the three ids under PREMPID, CAPTIONID and PROJECTID with
     * the only_setRemoveProjectEmployee flag.
     */
    public void syncRemoveProjectEmployee(long prempid, String employeeGsis, String companyMetadId) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putLong("PREMPID", prempid);
        settingsBundle.putString("CAPTIONID", employeeGsis);
        settingsBundle.putString("PROJECTID", companyMetadId);
        settingsBundle.putBoolean("only_setRemoveProjectEmployee", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * Ignored while a sync runs; the id travels under EMPLOYEE_TO_UPLOAD with the only_setEmployee
     * flag.
     */
    public void syncUploadEmployee(String EmployeeToUploadID) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("EMPLOYEE_TO_UPLOAD", EmployeeToUploadID);

        settingsBundle.putBoolean("only_setEmployee", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * Asks Firebase for the current token. The listener runs on the main thread, stores a
     * successful result under fcmTokenKey and logs a failure; in both cases it then runs
     * onFinished if one was given.
     */
    private void fetchFcmToken(final Runnable onFinished) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Logger.error(TAG, "Can't instantiate FCM Token", task.getException());
                        } else {
                            setFcmToken(task.getResult());
                        }

                        if (onFinished != null) {
                            onFinished.run();
                        }
                    }
                });
    }

    // Fetches the FCM token off the main thread, then runs the optional callback
    public void refreshFcmToken(final Runnable onFinished) {
        // On the main thread the request is handed to AsyncTask's executor; from any other thread
        // it is made directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    fetchFcmToken(onFinished);
                }
            });
        } else {
            fetchFcmToken(onFinished);
        }
    }

    /**
     * Writes under the per-package key; a null token removes the entry.
     */
    public void setFcmToken(String token) {
        Logger.debug(TAG, "Account Helper setup FCM Token");

        accountManager.setUserData(account, fcmTokenKey, token);

    }

    /**
     * Ignored while a sync runs; DOC_EFKA_REQUEST is added only when dynamicFlow is true, and
     * EFKA_SERVICE carries that same choice to the adapter.
     */
    public void syncDocumentService(String captionId, String applyId, String vatNumber, boolean dynamicFlow) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("DOC_REQUEST", captionId);
        settingsBundle.putString("DOC_COMPANY", vatNumber);
        settingsBundle.putBoolean("EFKA_SERVICE", dynamicFlow);
        if (dynamicFlow) {
            settingsBundle.putString("DOC_EFKA_REQUEST", applyId);
        }
        settingsBundle.putBoolean("only_documentservice", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    public void syncDocuments() {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        settingsBundle.putBoolean("only_documents", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * Each id goes in only when non-empty, so the adapter may get either, both or neither;
     * isMultiSend is true here and false in syncDocumentFile, which uses the same
     * only_documentfileservice flag.
     */
    public void syncDocumentRequests(String captionId, String applyId, String vatNumber) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        if (!TextUtils.isEmpty(captionId)) {
            settingsBundle.putString("DOC_REFERENCE_GSIS_REQUEST", captionId);
        }
        if (!TextUtils.isEmpty(applyId)) {
            settingsBundle.putString("DOC_REFERENCE_EFKA_REQUEST", applyId);
        }
        settingsBundle.putString("DOC_COMPANY", vatNumber);
        settingsBundle.putBoolean("isMultiSend", true);
        settingsBundle.putBoolean("only_documentfileservice", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * Single-file variant: the two references go under DOC_REFERENCE_REQUEST and DOC_COMPANY with
     * isMultiSend false.
     */
    public void syncDocumentFile(String vatNumber, String vatNumberEmployee) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("DOC_REFERENCE_REQUEST", vatNumber);
        settingsBundle.putString("DOC_COMPANY", vatNumberEmployee);
        settingsBundle.putBoolean("isMultiSend", false);
        settingsBundle.putBoolean("only_documentfileservice", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    public void syncDocumentFileEfka(String vatNumber, String vatNumberEmployee, int docServiceId) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }

        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("DOC_REFERENCE_REQUEST", vatNumber);
        settingsBundle.putString("DOC_COMPANY", vatNumberEmployee);
        settingsBundle.putBoolean("isMultiSend", false);
        // Only a docServiceId of 9 adds the extra only_documentfileEFKAservice flag; any other
        // value builds the same bundle as syncDocumentFile.
        if (docServiceId == 9) {
            settingsBundle.putBoolean("only_documentfileEFKAservice", true);
        }
        settingsBundle.putBoolean("only_documentfileservice", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * Ignored while a sync runs; one reference goes under documentReference with isMultiSend
     * false.
     */
    public void downloadAzureDocument(String captionId, String vatNumber) {
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }
        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        settingsBundle.putBoolean("only_azure_downloadDocument", true);
        settingsBundle.putString("documentOwnerID", captionId);
        settingsBundle.putString("documentReference", vatNumber);
        settingsBundle.putBoolean("isMultiSend", false);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }
    /**
     * Several references go as one string under documentReferences, with isMultiSend true.
     */
    public void downloadAzureDocuments(String captionId, String vatNumbers){
        if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            return;
        }
        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        settingsBundle.putBoolean("only_azure_downloadDocument", true);
        settingsBundle.putString("documentOwnerID", captionId);
        settingsBundle.putString("documentReferences", vatNumbers);
        settingsBundle.putBoolean("isMultiSend", true);

        ContentResolver.requestSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority(), settingsBundle);
    }

    /**
     * Drops the document downloads still queued with the sync framework, once the files in hand
     * have been shared.
     */
    public void resetPendingDownloads() {
        // cancelSync with this account and authority cancels any pending or running sync for the
        // pair, whatever its flags.
        ContentResolver.cancelSync(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority());
    }

    /**
     * Empty or null removes the PIN; otherwise it is stored encrypted with a random salt.
     */
    public void setPin(String pin) {
        accountManager.setUserData(account, "PIN", !TextUtils.isEmpty(pin) ? crypto.encryptWithRandomSalt(pin) : null);
    }

    /**
     * Returns the stored, still-encrypted value; hasPin decrypts it to test it.
     */
    public String getPin() {
        return accountManager.getUserData(account, "PIN");
    }

    public Account getAccount() {
        return account;
    }

    /** Replaces the account in use; null goes back to a fresh "Cloud Account" of this type. */
    public void setSyncAccount(Account account) {
        // Only the field changes; roles and automatic sync settings are not reloaded for the new
        // account here.
        this.account = account != null ? account : new Account(accountName, "epsilonnet.gr");
    }

    /**
     * Reads the EXPIRES string stored at login, exactly as the service sent it.
     */
    public Date getExpiryDate() {
        return AppUtils.parseIsoDate(accountManager.getUserData(account, "EXPIRES"));
    }

    /**
     * Returns the stored form, which setCredentials encrypted, not the plain password.
     */
    public String getPassword() {
        return accountManager.getPassword(account);
    }

    /**
     * Needs both a non-empty decrypted user id and a stored password; clearCredentials removes
     * both.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(accountManager.getPassword(account));
    }

    public boolean hasPin() {
        // A stored value that decrypts to empty counts as no PIN.
        return getPin() != null && !TextUtils.isEmpty(crypto.decryptCached(getPin()));
    }

    public boolean isSyncActive() {
        // Checks the account held by the singleton, which is this instance once getInstance has
        // run.
        return ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority());
    }

    /**
     * Does nothing, not even onStart, when logged out; otherwise it fetches roles synchronously
     * with the stored session token and blocks the calling thread.
     */
    public void refreshUserRoles(final AccountHelper.RolesCallback callback) {
        if (isLoggedIn()) {
            String sessionID = accountManager.peekAuthToken(account, "Full access");

            if(callback != null){
                callback.onStart();
            }

            try {
                CloudService.RequestUserRolesParams params = new CloudService.RequestUserRolesParams(sessionID);
                Call<CloudService.CloudResponse> call = AppServices.cloudServiceFactory().getCloudService().getUserRoles(params);
                Response<CloudService.CloudResponse> response = call.execute();

                // On a reply that is not "OK", the stored ROLES stay unchanged and the callback
                // receives onError.
                if (response.isSuccessful() && response.body().status.equals("OK")){
                    // The raw result is stored and loadRoles below parses it; the callback gets
                    // the same string.
                    accountManager.setUserData(account, "ROLES", response.body().result);

                    if(callback != null){
                        callback.onSuccess(response.body().result);
                    }
                } else if(callback != null){
                    callback.onError(response.isSuccessful() ? response.body().error : response.message());
                }
            } catch (Exception ex) {
                Logger.error(TAG, String.format("Get user roles failed with error %s", ex.getMessage()), ex);

                if(callback != null){
                    callback.onError(ex.getMessage());
                }
            }

            // Runs after success, error and exception alike, so the in-memory set always matches
            // whatever ROLES now holds.
            loadRoles();
        }
    }


}
