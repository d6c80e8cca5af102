package stubs.cloud;

import android.content.ContentProviderClient;

import java.lang.reflect.Field;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import core.AppServices;

/**
 * Test support: the cloud stand-in (one per test JVM, back at its data file for each test) with
 * the app's service settings pointed at it, and the app's singletons dropped so that each test
 * starts from its own Application, as a new process would. The AccountHelper that replaces the
 * dropped one is registered on the event bus in its place, as AppServices.onCreate registers it.
 */
public final class CloudFixture {
    private static CloudStandIn cloud;

    private CloudFixture() {
    }

    public static CloudStandIn start() throws Exception {
        if (cloud == null || !cloud.isRunning()) {
            cloud = new CloudStandIn(CloudStandIn.DEFAULT_DATA).start(0);
        } else {
            cloud.reset();
        }
        if (EventBus.getDefault().isRegistered(AppServices.getAccountHelper())) {
            AppServices.unregister(AppServices.getAccountHelper());
        }
        for (String field : new String[]{"app.account.AccountHelper#instance", "app.cloud.repo.AccountManager2#instance",
                "app.account.SasTokenManager#instance", "app.cloud.repo.CloudRepository#instance",
                "app.account.ObjectCache#instance", "app.account.DialogUtils#instance", "app.cloud.repo.JobManager#instance",
                "app.cloud.repo.ShiftJobManager#instance", "core.AppServices#accountHelper",
                "com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudSyncService#syncAdapter"}) {
            Field f = Class.forName(field.split("#")[0]).getDeclaredField(field.split("#")[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        AppServices.register(AppServices.getAccountHelper());
        // The content provider is made before the Application, so it kept the database session of
        // the test before; it is given this test's, as in a new process it takes the only one.
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(EpsilonCloudDataProvider.authority);
        Field session = EpsilonCloudDataProvider.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(client.getLocalContentProvider(), AppServices.getDaoSession());
        client.close();
        AppServices.getPreferences().edit()
                .putString("cloud_service_url", cloud.url())
                .putString("cloud_web_service_url", cloud.url())
                .putString("api_service_url", cloud.url())
                .putString("gsis_service_url", cloud.url())
                .putString("efka_service_url", cloud.url()).commit();
        return cloud;
    }
}
