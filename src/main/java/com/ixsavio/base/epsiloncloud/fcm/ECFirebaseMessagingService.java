/*
 * Turns incoming push messages into notifications and job syncs, and stores new push tokens.
 * onMessageReceived drops a message unless the account is logged in, not locked and its user
 * record loads. It then switches on the "action" data field. Job actions build a PendingIntent to
 * JobsActivity with createSingleJobIntent or createMassJobIntent, post it through showNotification
 * and then call syncJobs. Update actions post a store link only when the installed version is
 * below the adjusted minimum. Every notification goes out under id 0, so each new one replaces the
 * one before.
 */
package com.ixsavio.base.epsiloncloud.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.ixsavio.base.epsiloncloud.activities.JobsActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import app.account.AppUtils;
import app.account.Logger;

import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;

import core.AppServices;

public class ECFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = ECFirebaseMessagingService.class.getSimpleName();

    /**
     * Tap target for a mass-job notification: JobsActivity with the company and branch ids and
     * INTENT_KIND 0. Both job builders use request code 0 and the same component, and extras do
     * not count when Android matches PendingIntents. FLAG_UPDATE_CURRENT therefore overwrites the
     * extras of any still-pending one, so an older notification opens with the newest ids.
     * FLAG_ONE_SHOT lets the intent fire only once.
     */
    private PendingIntent createMassJobIntent(String companyId, String branchId) {
        Intent startIntent = new Intent(this, JobsActivity.class);
        startIntent.putExtra("INTENT_ID", companyId);
        startIntent.putExtra("INTENT_SECOND_ID", branchId);
        startIntent.putExtra("INTENT_KIND", 0);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, 0, startIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The single-job form puts the employee id in INTENT_ID, the branch in INTENT_SECOND_ID and
     * the company in INTENT_THIRD_ID, with INTENT_KIND 1. The receiver must read the id slots
     * according to the kind value.
     */
    private PendingIntent createSingleJobIntent(String companyId, String branchId, String employeeId) {
        Intent startIntent = new Intent(this, JobsActivity.class);
        startIntent.putExtra("INTENT_ID", employeeId);
        startIntent.putExtra("INTENT_SECOND_ID", branchId);
        startIntent.putExtra("INTENT_THIRD_ID", companyId);

        startIntent.putExtra("INTENT_KIND", 1);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, 0, startIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Uses the channel id from resources and auto-cancels when tapped. The fixed notify id 0 means
     * a later call replaces the notification currently shown. If the system service comes back
     * null, nothing is posted.
     */
    private void showNotification(String title, String body, PendingIntent pIntent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(ResourceIdsPrimary.notification_channel_id))
                .setSmallIcon(DrawableIds.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null){
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // This check runs before logging, so messages for a logged-out, locked or unloadable
        // account are dropped without a trace.
        if (!AppServices.getAccountManager().isLoggedIn() || AppServices.getAccountManager().isLocked() || AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername()) == null)
            return;

        Logger.debug(TAG, "Message received from: " + remoteMessage.getFrom());

        // Only data payloads are handled. A missing "action" is null, which Objects.equals matches
        // against no branch, so the message is ignored. Missing id, title or body keys pass
        // through as null.
        if (remoteMessage.getData().size() > 0) {
            String action = remoteMessage.getData().get("action");
            if (Objects.equals(action, "SINGLE_JOB_NOTIFICATION")) {
                PendingIntent pIntent = createSingleJobIntent(remoteMessage.getData().get("companyId"), remoteMessage.getData().get("companyBranchId"), remoteMessage.getData().get("employeeId"));
                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), pIntent);
                // The sync is triggered after the notification is posted, for both job actions.
                AppServices.getAccountHelper().syncJobs();
            } else if (Objects.equals(action, "MASS_JOB_NOTIFICATION")) {
                PendingIntent pIntent = createMassJobIntent(remoteMessage.getData().get("companyId"), remoteMessage.getData().get("companyBranchId"));
                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), pIntent);
                AppServices.getAccountHelper().syncJobs();
            } else if (Objects.equals(action, "UPDATE_APP_NOTIFICATION")) {
                // An update message without "brkversion" is ignored.
                if (remoteMessage.getData().containsKey("brkversion")) {
                    try {
                        int currentVersion = AppServices.versionCode;
                        // A non-numeric value throws NumberFormatException here; the catch below
                        // logs it and skips the notification.
                        int supportedVersion = Integer.valueOf(remoteMessage.getData().get("brkversion"));

                        // -1 means no minimum version is required
                        if (supportedVersion != -1) {
                            // Only the adjusted value is compared. For example, if the adjusted
                            // minimum is 120 and versionCode is 118, the store notification is
                            // posted; at 120 or above nothing is shown.
                            supportedVersion = AppUtils.adjustForAbi(supportedVersion);
                            if (currentVersion < supportedVersion) {
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // This intent has its own action and data, so it does not match
                                // the job PendingIntents even though it also uses request code 0.
                                PendingIntent pIntent = PendingIntent.getActivity(this, 0, startIntent, PendingIntent.FLAG_ONE_SHOT);
                                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), pIntent);
                            }
                        }
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, "Failed on retrieve brkversion", e);
                    }
                }
            }
        }
    }

    // Receives a newly produced FCM token and stores it
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.debug(TAG, "New FCM Token produced");
        // Unlike onMessageReceived, the token is stored regardless of login or lock state.
        AppServices.getAccountHelper().setFcmToken(token);
    }
}
