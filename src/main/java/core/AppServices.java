package core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixsavio.base.epsiloncloud.activities.login.LoginActivity;
import com.ixsavio.base.epsiloncloud.entities.DaoSession;
import com.ixsavio.epsiloncloud.acc.activities.SplashActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.account.AccountHelper;
import app.account.DialogUtils;
import app.account.ObjectCache;
import app.account.SasTokenManager;
import app.cloud.repo.AccountManager2;
import app.cloud.repo.CloudRepository;
import app.cloud.repo.CloudServiceFactory;
import app.cloud.repo.JobManager;
import app.cloud.repo.ShiftJobManager;
import camera.CameraManager;
import orientation.OrientationSensor;

/**
 * The Application and the one service locator of the app: every part reaches the repository, the
 * account and sync helper, the session, the dialogs, the cache, the job managers, the preferences
 * and the event bus through these static accessors.
 */
public abstract class AppServices extends Application {
    public static String applicationId;
    public static int versionCode;
    /** The roles that this build of the app accepts. */
    public static java.util.ArrayList<AccountHelper.Role> roles;
    public static DaoSession daoSession;

    private static AppServices instance;
    private static AccountHelper accountHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // AccountHelper listens on the bus for the sync broadcasts that it turns into events.
        register(getAccountHelper());
    }

    /** The first screen after the splash. */
    public abstract Class<?> getDefaultActivityClass();

    public static Class<?> getStartActivityClass() {
        return instance.getDefaultActivityClass();
    }

    public static Class<?> getMainActivity() {
        return instance.getDefaultActivityClass();
    }

    public static Class<?> getLauncherActivityClass() {
        return SplashActivity.class;
    }

    public static Class<?> getLoginActivityClass() {
        return LoginActivity.class;
    }

    /** The content provider's and the sync adapter's authority. */
    public static String getAuthority() {
        return applicationId + ".sync";
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The running Application, for the per-build settings below. */
    public static AppServices getInstance() {
        return instance;
    }

    /** Whether this build serves a single product, so every branch row counts as product 1. */
    public boolean isSingleProduct() {
        return false;
    }

    /** Whether list section headers get SectionStyle.defaultStyle(). */
    public boolean isSectionStyleEnabled() {
        return true;
    }

    public static java.util.ArrayList<AccountHelper.Role> getRoles() {

        return roles;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static CloudRepository getRepository() {
        return CloudRepository.getInstance(instance);
    }

    public static AccountHelper getAccountHelper() {
        return accountHelper != null ? accountHelper : AccountHelper.getInstance(instance);
    }

    public static void setAccountHelper(AccountHelper helper) {
        accountHelper = helper;
    }

    public static AccountManager2 getAccountManager() {
        return AccountManager2.getInstance(instance);
    }

    public static DialogUtils getDialogUtils() {
        return DialogUtils.getInstance(instance);
    }

    public static ObjectCache getRecordCache() {
        return ObjectCache.getInstance();
    }

    public static JobManager getJobManager() {
        return JobManager.getInstance(instance);
    }

    public static ShiftJobManager getShiftJobManager() {
        return ShiftJobManager.getInstance(instance);
    }

    /** The Retrofit clients of the cloud service (CloudService, CloudWebService). */
    public static CloudServiceFactory cloudServiceFactory() {
        return CloudServiceFactory.getInstance(instance);
    }

    /** The analytics log (Firebase Analytics). */
    public static com.google.firebase.analytics.FirebaseAnalytics getAnalytics() {
        return com.google.firebase.analytics.FirebaseAnalytics.getInstance(instance);
    }

    public static SasTokenManager getSasTokenManager() {
        return SasTokenManager.getInstance(instance);
    }

    public static CameraManager getCameraManager() {
        return CameraManager.getInstance(instance);
    }

    private static OrientationSensor orientationSensor;

    /** How the device is held, for the camera screen (was orientationSensor). */
    public static synchronized OrientationSensor getOrientationSensor() {
        if (orientationSensor == null) orientationSensor = new OrientationSensor(instance);
        return orientationSensor;
    }

    /** The app's settings, the "settings" preferences that the settings screen edits. */
    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
    }

    /** The two list settings read from getPreferences(). */
    public static Settings getSettings() {
        return new Settings(getPreferences());
    }

    public static class Settings {
        private final SharedPreferences preferences;

        Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** Pull-to-refresh and the sync buttons of the lists are off (setting "syncdisabled"). */
        public boolean isSyncDisabled() {
            return preferences.getBoolean("syncdisabled", false);
        }

        /** The branch pickers list every branch, not only one product's ("showallbranches"). */
        public boolean showAllBranches() {
            return preferences.getBoolean("showallbranches", false);
        }
    }

    /** Preferences kept per user, such as the terms consent. */
    public static SharedPreferences getUserPreferences(String userId) {
        return instance.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
