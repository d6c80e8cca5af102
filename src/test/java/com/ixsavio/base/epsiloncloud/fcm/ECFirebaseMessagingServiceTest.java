/*
 * Feeds RemoteMessages straight into ECFirebaseMessagingService's onMessageReceived and
 * onNewToken. Beforehand, SignedIn.start has logged in, read roles and run the first sync. Results
 * are read from the posted notification through the NotificationManager shadow, from the intents
 * its PendingIntent carries, and from what the app stores, such as the job's target employee and
 * the push token.
 */
package com.ixsavio.base.epsiloncloud.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixsavio.base.epsiloncloud.activities.JobsActivity;
import com.ixsavio.base.epsiloncloud.services.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import core.AppServices;
import stubs.sync.ShadowSyncFramework;

/** Push messages handed to the service after a login and a sync against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class ECFirebaseMessagingServiceTest {
    private ECFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Must run before the service exists: the job message names company C-100, branch B-1000
        // and employee 1, rows only the first sync stores.
        SignedIn.start();
        service = Robolectric.setupService(ECFirebaseMessagingService.class);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aJobMessageNotifiesAndOpensTheEmployeesJobs() throws Exception {
        service.onMessageReceived(new RemoteMessage.Builder("cloud").addData("action", "SINGLE_JOB_NOTIFICATION")
                .addData("companyId", "C-100").addData("companyBranchId", "B-1000").addData("employeeId", "1")
                .addData("title", "Overtime").addData("body", "Submitted").build());

        // The service posts under id 0 with no tag, which is what getNotification(0) looks up.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Overtime", shadowOf(notification).getContentTitle().toString());
        // Sending the PendingIntent records the activity start, and getNextStartedActivity reads
        // it back.
        notification.contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JobsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("INTENT_KIND", -1));
        // JobsActivity is started with that intent. If it were not finishing after the looper
        // idles, it accepted the extras.
        ActivityController<JobsActivity> controller = Robolectric.buildActivity(JobsActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        // posted on a channel that the app's screens create, checked against the signed-in user's row alone
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertEquals(1, AppServices.getDaoSession().getUsersDao().count());
        // INTENT_ID carries the database id of the employee found by company, branch and employee
        // id.
        assertEquals(Long.valueOf(AppServices.getRepository().loadEmployeeByKeys("C-100", "B-1000", "1", true).getId()),
                Long.valueOf(controller.get().getIntent().getLongExtra("INTENT_ID", -1)));
        // Takes the activity down so nothing from it outlives the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void anUpdateAboveTheInstalledVersionPointsToTheStore() {
        service.onMessageReceived(new RemoteMessage.Builder("cloud").addData("action", "UPDATE_APP_NOTIFICATION")
                .addData("brkversion", "904").addData("title", "Update").addData("body", "A new version").build());

        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Update", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent reads the wrapped intent without sending it. It must open the store's
        // details page for this package.
        Intent store = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("market://details?id=" + service.getPackageName(), store.getDataString());
    }

    @Test
    public void aNewTokenIsStoredForTheAccount() {
        // The token passed to onNewToken is what the account helper answers afterwards.
        service.onNewToken("token-42");
        assertEquals("token-42", AppServices.getAccountHelper().getFcmToken());
    }
}
