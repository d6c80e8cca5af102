/*
 * Android started service that runs submission jobs one at a time on a private HandlerThread. Each
 * start request becomes a message carrying the intent and start id. The handler picks a processor
 * from the action, passes it the extras and this service as listener, runs execute2 to the end,
 * then calls stopSelf with that id. As listener, the service turns a job's start into a foreground
 * notification, updates it with progress, and leaves the foreground on success or error, unless
 * job notifications are disabled.
 */
package com.ixsavio.base.epsiloncloud.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import app.digital.DigitalShiftProcessor;
import app.account.Logger;
import app.resids.ResourceIdsPrimary;

public class ErganhService extends Service implements SubmissionProcessor.ProgressListener {

    private final static String TAG = ErganhService.class.getSimpleName();

    private ServiceHandler serviceHandler;
    private HandlerThread handlerThread;
    /**
     * The job running now; the listener callbacks use it for log lines and the notification icon.
     */
    private SubmissionProcessor processor;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Read from settings for each intent, so a change applies from the next job.
     */
    private boolean notificationsDisabled;

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        private ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(TAG, "Erganh Service handleMessage");

            // Runs the job synchronously, so later intents wait in the queue until it returns.
            onHandleIntent((Intent) msg.obj);

            // Stops the service once the most recent start request has been handled.
            stopSelf(msg.arg1);
        }
    }

    /**
     * Reuses the builder made in onStart; the channel id is set only on Android O and later, and
     * cancelable processors have the progress bar cleared.
     */
    private Notification buildNotification(String title, String text) {
        notificationBuilder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(processor.getId())
                .setOngoing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(getString(ResourceIdsPrimary.jobNotificationChannel));
        }

        if (processor.isCancelable()) {
            notificationBuilder.setProgress(0, 0, false);
        }

        return notificationBuilder.build();
    }

    private void initHandlerThread() {
        handlerThread = new HandlerThread("ErganhServiceHandler");
        handlerThread.start();
        // Get the HandlerThread's Looper and use it for our Handler
        serviceHandler = new ServiceHandler(handlerThread.getLooper());
        Logger.info(TAG, "InitErganhServiceHandler");
    }

    /**
     * A null intent is skipped, and a recruitment announcement sets no processor, so nothing runs
     * for it.
     */
    private void onHandleIntent(Intent intent) {
        Logger.debug(TAG, "Erganh Handle Intent");

        if (intent == null)
            return;

        setNotificationPreference();

        String action = intent.getAction();

        switch (action) {
            case "ACTION_PROJECT_SUBMISSION":
                processor = new ProjectSubmissionProcessor(this);
                break;

            case "ACTION_OVERTIME_SUBMISSION":
                processor = new OvertimeSubmissionProcessor(this);
                break;

            case "ACTION_RECRUITMENT_ANNOUNCEMENT":
                processor = null;
                break;

            case "ACTION_DIGITAL_CHANGE_SHIFT_DAILY":
            case "ACTION_DIGITAL_CHANGE_SHIFT_WEEKLY":
                processor = new DigitalShiftProcessor(this);
                break;

            case "ACTION_CHANGE_SHIFT":
                processor = new ChangeShiftProcessor(this);
                break;

            case "ACTION_CHANGE_MASS_SHIFT":
                processor = new MassChangeShiftProcessor(this);
                break;

            default:
                break;
        }

        if (processor != null) {
            processor.setArguments(intent.getExtras());
            processor.setListener(this);
            processor.execute2();
        }
    }

    private void setNotificationPreference() {
        // MODE_MULTI_PROCESS reloads the file so changes from other processes are seen; the
        // default true leaves notifications on unless they were turned off.
        SharedPreferences pref = getSharedPreferences("settings", MODE_MULTI_PROCESS);
        notificationsDisabled = !pref.getBoolean("job_notifications", true);
    }

    /**
     * quitSafely lets messages already due finish, and join waits for the thread to end before the
     * references are dropped.
     */
    private void stopHandlerThread() {
        if (handlerThread != null) {
            try {
                handlerThread.quitSafely();
                handlerThread.join();
                handlerThread = null;
                serviceHandler = null;
            } catch (InterruptedException e) {
            }
            Logger.info(TAG, "StopErganhServiceHandler");
        }
    }

    @Override
    public void onSuccess(String message) {
        Logger.debug(TAG, "Complete Erganh Service : " + processor.getClass().getSimpleName());

        if (notificationsDisabled)
            return;

        // With notifications disabled, startForeground was never called, so the early return skips
        // this.
        stopForeground(true);
    }

    @Override
    public void onProgress(int progress, String message) {
        // No builder means no notification has been shown yet.
        if (notificationBuilder == null)
            return;

        Logger.debug(TAG, "On progress changed Erganh Service : " + progress + "%");

        if (notificationsDisabled)
            return;

        // -1 hides the bar; 75 shows a 75/100 bar with subtext "75%". Id 100 matches
        // startForeground, so this replaces the foreground notification.
        if (progress != -1) {
            notificationBuilder.setProgress(100, progress, false);
            notificationBuilder.setSubText(progress + "%");
        } else {
            notificationBuilder.setProgress(0, 0, false);
        }

        notificationBuilder.setContentText(message);
        notificationManager.notify(100, notificationBuilder.build());
    }

    @Override
    public void onError(String title, String message) {
        Logger.error(TAG, title + " : Complete Erganh Service : " + processor.getClass().getSimpleName() + " | " + message);

        if (notificationsDisabled)
            return;

        stopForeground(true);
    }

    @Override
    public void onStart(String title, String text) {
        Logger.debug(TAG, "Start Erganh Service : " + processor.getClass().getSimpleName());

        if (notificationsDisabled)
            return;

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);

        startForeground(100, buildNotification(title, text));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "Erganh Service Created");
        initHandlerThread();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Hands the intent and start id to the handler thread, keeping the main thread free.
        Message m = serviceHandler.obtainMessage();
        m.arg1 = startId;
        m.obj = intent;
        serviceHandler.sendMessage(m);
        Logger.debug(TAG, "Erganh Message Added " + startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // Not sticky: a killed process does not bring the service back with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "Erganh Service Destroyed");
        stopHandlerThread();
    }
}
