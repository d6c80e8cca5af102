package com.ixsavio.base.epsiloncloud.services;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.ixsavio.base.epsiloncloud.cloudsync.CloudSyncAdapter;
import com.ixsavio.base.epsiloncloud.entities.Jobs;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import core.AppServices;
import stubs.cloud.CloudFixture;
import stubs.cloud.CloudStandIn;

/**
 * Test support: the app as a user leaves it after the first start: logged in to the cloud
 * stand-in, roles read, terms accepted, and the first sync done.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static CloudStandIn start() throws Exception {
        CloudStandIn cloud = CloudFixture.start();
        AppServices.getAccountHelper().login3("maria.k@example.gr", "Maria#2024");
        AppServices.getAccountHelper().refreshUserRoles(null);
        AppServices.getPreferences().edit().putBoolean("HAS_READ_ROLES", true).commit();
        sync();
        AppServices.getUserPreferences(AppServices.getAccountManager().getUserId()).edit().putBoolean("HAS_ACCEPTED_GDPR", true).commit();
        return cloud;
    }

    /** A manual sync, as the sync framework runs it. */
    public static void sync() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        Constructor<CloudSyncAdapter> adapter = CloudSyncAdapter.class.getDeclaredConstructor(Context.class, boolean.class, boolean.class);
        adapter.setAccessible(true);
        adapter.newInstance(RuntimeEnvironment.getApplication(), true, false).onPerformSync(AppServices.getAccountHelper().getAccount(),
                extras, AppServices.getAuthority(), null, new SyncResult());
    }

    /** Runs the main looper until the job has ended (status 1 failed, 4 done). */
    public static Jobs awaitEnd(long jobId) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Jobs job = AppServices.getJobManager().getJob(jobId);
            if (job != null && (job.getStatus() == 1 || job.getStatus() == 4)) return job;
        }
        throw new AssertionError("job " + jobId + " did not end");
    }
}
