/*
 * Runs one shift-change submission as a job. On the calling background thread it reads the job id,
 * checks login, lock state and a server-side permission call, then posts itself to the main
 * thread. There, run() drives a step-by-step web flow and reports progress to the listener. The
 * calling thread waits on lock for up to 60 seconds until finishSuccess or finishWithError sets
 * finished and notifies it. Those two methods share the completing flag, so only the first outcome
 * is recorded. After a success the server time is stored on the job and shift changes are synced.
 */
package com.ixsavio.base.epsiloncloud.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixsavio.base.epsiloncloud.jobs.ChangeShiftJob;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.views.webview.EpsWebView;
import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import okhttp3.ResponseBody;

import java.io.File;

import app.cloud.repo.CloudRepository;
import app.cloud.repo.JobManager;

import app.velnonia.ShiftChangeWebClient;

import retrofit2.Response;
import retrofit2.Retrofit;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;

import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;

import core.AppServices;

public class ChangeShiftProcessor implements SubmissionProcessor, Runnable {

    private final static String TAG = ChangeShiftProcessor.class.getSimpleName();
    /**
     * Monitor shared by execute2, which waits on it, and the finish methods, which notify it; it
     * also makes each finish method's check-and-set of finished and completing atomic.
     */
    private final Object lock = new Object();
    private final Context context;
    private Bundle extras;
    private EpsWebView<ShiftChangeWebClient> webView;
    private Handler handler;
    private SubmissionProcessor.ProgressListener callback;
    private JobManager jobRepository;
    private CloudRepository cloudRepository;
    /**
     * Written on the background thread by createJob and read by callbacks on the main thread,
     * hence volatile; it stays 0 if the arguments were null or had no JOBID.
     */
    private volatile long jobId;
    /**
     * completing means a finish method has claimed the outcome, and finished means that outcome is
     * fully stored and waiters are released; timedOut is set by every error finish and on
     * interrupt.
     */
    private volatile boolean finished, timedOut, completing;

    public ChangeShiftProcessor(Context context) {
        this.context = context;
        // The web view is created through this main-looper handler and run() is posted to it
        // later; the queue runs posts in order, so the view exists before run() uses it.
        handler = new Handler(context.getMainLooper());
        jobRepository = JobManager.getInstance(context);
        cloudRepository = CloudRepository.getInstance(context);

        handler.post(new Runnable() {
            @Override
            public void run() {
                webView = new EpsWebView<>(context);
            }
        });
    }

    /**
     * Blocking Retrofit call that returns true only for a successful response with status "OK" and
     * result "true". Any other response finishes the job with the not-allowed message, and an
     * exception finishes it with the check-failed message, so a false return already carries a
     * recorded error.
     */
    private boolean allowSubmission() {
        try {
            CloudService.ErganiSubmissionParams ergSqlParams = new CloudService.ErganiSubmissionParams(
                    "EAAAADBWiXKg7PwNM19PKj4vSmgYz1DnqwpXn+e6OCOdI2Vly7aUKG42MMuiKbUJjQoi4ofsCFBJAUJMWytQCOMMkd8kWGoqCpNu5U/tEnePfBNC4z60AYovHzHxZn8j/kM8OYLAJYZ2zlhSFSPuei4IivoOCc+AO3mQGXGhugxNXGTjTg14lLFWXB1WvLiAtf3aqbDLAhEZnUkr4LI2SdDryCS+mmSACAfSBhOhIwUYjLmBip0Bxzg8M3v27//CUWgZcZDmyHRTviKG2VWMT99iqw7WrWv8ah0J3fahVy6VSvjnvqG35yrF3NNy9G36yFyzPR12BBO/gcfD4V9/zirFF9RsrZlK2QfxMBIJRKvIr+NA0E87r36ySbgp8/uk2EgjZPl+ekSht3I9Sg1+AfEUNlm1B5UoMHGi14fiELt1OkNFcW8G9H4kfz0tG2KBhrZgYsVXCqXM5mn/Bu/Vs0x6EYKnDI/Ny2q8LayxiJ50/v8PuNmHKPFFS3Uub86zf7UDSxVbg0N8VHF/7mRM7UR+4ZbPipKEr4P+whQA96QbU1uHMeVMuXwjTcBhC1ORXMtnJ5qgHKqAa+dCA0iid8we9XTrozEVWzjKpBjlwjpuOWhYuHP6wd0kKbQMu9y4GQIoHcZMf6k3DfKnVHkFfTZdGaWpJbNYbpwVUuT5TtWQurL7Mal+JTPMAiaO7od8bYx1eGpNtIEzQKolEPmjxi1t/oc8VL586ovBOyo31UCM4z4pfxn8jjWJWh1r7XqFq83JOoC32HIol/520NerbWGpWhqfDumDDje65DB+EjQww3Yg5RJOi2KLra5LCYmauOMEZv6nqCAJ4nlyAJXs80DW0tbDXbL+sb8So79uJBzywoWpLS5H8VaziVFhNmPSEKLgXk4bXOfXs8P3SB6qBnaKFdUPSSSN3rVg6jpabGoOPlPs4UFo2JDwAn5qh4jhA3pEdKoFpR8a/ADShn6ueStTs61rbMbvaUxs4NT+HPrsNRqrUQzFR+ZcXAlN+nkgeu91bd3xCWeKVGW+qzxavMfjHeTwUOUiFj0frWi1IQd0iJKBXQi4DTxI/UhziAuTEV0D4QNnidkspMDHzmm7fJYrnyjIXbA2+nR2XVfRhTflD078/a1KPfTOCByYBDh5R8EKkRpZzkyb0L0xn+c2Ru74q6QzNj7pd0rFeDc/Rd7c2DM/QMx/yj5czAmBsU1sGf2jBNYXbILgw1w58AqNxynj1Lep1b6NQRR0NcQimi3jDHkHLVTZdSv4ch5GbOK9G9FEIiAhG59IwjzBioe1+2/oRE5TB8eMNb7FpvrAgWTsiaU36twtPJJgJH4Z/zVzU1hQP+tyYjmfaFmuWUBM8kvBFZ2l6rJ0uR+vdkwPSYqDxMv6V8NFnXhyqg/px+DtbJSQdWvz2FYSSH4QxyPPPyIh5PxOXQWtMuiTeJMB16rGmxBZifdhL5t5j/Pq3fmnwKeDBdjoaRpAfrFzfEZwtLdq4KJ7TKbgRZfefM0THLcOaaC0OC4Z4SxN6nPDb/xQCKbXqkZ05fcH6VI4sHXXD6RZMZwExY86I6Ahl7CsMLxLSfqn9P73TpKGoWtZlbQIxb3K5g3gZhNXPPkl2N6QlCVEHQIcZGqfiwoFqB6BWAEHGprh7kloaFEP9GpSDGHtVTS6RPDj9lD0A2X3ILxwxPhfNMQM5//FLl/HAtBYIMbZ3P7M9EDz8LDvzYR9+JycG3i8QlCfY5FBbeFIb0Ba00O3A+4lXxhIxS2iJhzDRubKJ3pu",
                    AppServices.getAccountManager().getUserId(),
                    0,
                    extras.getString("COMPANYID"),
                    extras.getString("EMPLOYEECAPTIONID"),
                    extras.getString("COMPANYBRANCHID"),
                    new String[]{extras.getString("EMPLOYEECAPTIONID")});

            Response<CloudService.CloudResponse> response = AppServices.cloudServiceFactory().getCloudService()
                    .allowErganiSubmission(ergSqlParams).execute();

            if (response != null &&
                    response.isSuccessful() &&
                    response.body().status.equals("OK") &&
                    response.body().result.equals("true")) {

                Logger.debug(TAG, "allowErganiSubmission : True");
                return true;
            }
        } catch (Exception e) {
            finishWithError(TAG, context.getResources().getString(ResourceIdsPrimary.submissionCheckFailed));
            Logger.error(TAG, "allowErganiSubmission : Exception : " + e.getMessage());
            return false;
        }

        finishWithError(TAG, context.getResources().getString(ResourceIdsPrimary.submissionNotAllowed));
        return false;
    }

    /**
     * With null arguments nothing happens and jobId stays 0.
     */
    private void createJob() {
        if (extras != null) {
            jobId = extras.getLong("JOBID");
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.CREATE_JOB");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Records a success once: the listener gets 100% and onSuccess, and the submission is logged.
     * The finally block then completes the job, marks the shift and broadcasts even if a listener
     * throws. Only after all that is finished set, so execute2 never resumes before the job is
     * stored.
     */
    private void finishSuccess(String message) {
        synchronized (lock) {
            if (finished || completing)
                return;
            completing = true;
        }

        try {
            if (callback != null) {
                callback.onProgress(100, message);
                callback.onSuccess(message);
            }
            logSubmission(true, "OK");
        } finally {
            jobRepository.completeJob(jobId, message, false);
            markShiftSubmitted();
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(intent);
            // Off the main thread, process() is woken only after this 2 s pause; on it the pause is
            // skipped so the interface does not freeze.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppUtils.sleepMillis(2000);
            }
            synchronized (lock) {
                finished = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Same once-only sequence as finishSuccess, but the job is completed as failed and the shift
     * is not marked; setting timedOut here keeps execute2 from syncing after an error.
     */
    private void finishWithError(String title, String message) {
        synchronized (lock) {
            if (finished || completing)
                return;
            completing = true;
        }

        try {
            if (callback != null) {
                callback.onProgress(100, message);
                callback.onError(title, message);
            }
            logSubmission(false, message);
        } finally {
            jobRepository.completeJob(jobId, message, true);
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(intent);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppUtils.sleepMillis(2000);
            }
            synchronized (lock) {
                timedOut = true;
                finished = true;
                lock.notifyAll();
            }
        }
    }

    private void reportProgress(int progress, String message) {
        if (callback != null)
            callback.onProgress(progress, message);
    }

    /**
     * The stored job is reset with the starting message in finally, even if the listener's onStart
     * throws.
     */
    private void startJob(String title, String message) {
        try {
            if (callback != null)
                callback.onStart(title, message);
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.START_JOB");
            context.sendBroadcast(intent);
        } finally {
            jobRepository.resetJob(jobId, message);
        }
    }

    /**
     * Stores the id from the last step's label and, when the private pdf directory exists, a
     * matching path: id 123 gives a path ending in /E4-123.pdf. An empty id changes nothing, and
     * exceptions are only logged, so the web flow continues.
     */
    private void updateE4ShiftId(String shiftId) {
        if (TextUtils.isEmpty(shiftId))
            return;

        try {
            ChangeShiftJob job = jobRepository.getJobData(jobId, ChangeShiftJob.class);
            File outputDir = AppFileStorage.getPrivateSubdir(context, "pdf", false);

            if (outputDir != null && outputDir.exists()) {
                job.pdfpath = outputDir.getAbsolutePath() + "/" + String.format("E4-%s.pdf", shiftId);
            }
            job.e4ShiftID = shiftId;
            jobRepository.setJobData(jobId, job);
        } catch (Exception e) {
            Logger.error(TAG, "Failed on update of E4 id!");
        }
    }

    private void markShiftSubmitted() {
        // Update submitted status
        try {
            AppServices.getRepository().applyChangeShiftJob(jobId);
        } catch (Exception e) {
            Logger.error(TAG, "Failed on update of employee shift! " + e.getMessage());
        }
    }

    private void sendDataToCloud() {
        try {
            AppServices.getAccountHelper().syncShiftChanges();
        } catch (Exception e) {
            Logger.error(TAG, "ChangeShiftProcessor - Failed when send data to acme backend");
        }
    }

    /**
     * Parses the response body as a long and stores it as the job's submission time; a non-numeric
     * body makes Long.valueOf throw, which is caught and logged like a network failure.
     */
    private void updateSubmissionTime() {
        try {
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://services3.timeserver.example/").build();
            Response<ResponseBody> response = retrofit.create(CommonService.class).getutime().execute();
            if (response != null && response.isSuccessful()) {
                String serverTime = response.body().string();
                if (!TextUtils.isEmpty(serverTime)) {
                    ChangeShiftJob job = jobRepository.getJobData(jobId, ChangeShiftJob.class);
                    job.submissiontime = Long.valueOf(serverTime);
                    jobRepository.setJobData(jobId, job);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed on update submission time!");
        }
    }

    /**
     * Returns only when the job has ended. It must not run on the main looper: run() is posted
     * there and could not start while this thread waits.
     */
    @Override
    public void execute2() {
        createJob();

        if (!AppServices.getAccountManager().isLoggedIn()) {
            finishWithError(TAG, context.getResources().getString(ResourceIdsPrimary.userNotAllowed));
            return;
        }

        if (AppServices.getAccountManager().isLocked()) {
            finishWithError(TAG, context.getResources().getString(ResourceIdsPrimary.userLocked));
            return;
        }

        if (!allowSubmission()) {
            return;
        }

        handler.post(this);

        synchronized (lock) {
            try {
                // The flags checked below, not the wake-up itself, decide the result.
                lock.wait(60000L);
            } catch (InterruptedException e) {
                // Interrupt is treated as a failed job; finishWithError's synchronized blocks
                // reenter the monitor already held here.
                timedOut = true;
                reportProgress(100, context.getResources().getString(ResourceIdsPrimary.jobTimeout));
                finishWithError(TAG, context.getResources().getString(ResourceIdsPrimary.jobInterrupted));
                Logger.error(TAG, "ChangeShiftProcessor - InterruptedException");
                AppUtils.sleepMillis(2000);
            }
        }

        // Neither flag set means no outcome arrived in time, so the job fails with the timeout
        // message and the web view is cancelled on the main thread.
        if (!timedOut && !finished) {
            reportProgress(100, context.getResources().getString(ResourceIdsPrimary.jobTimeout));
            finishWithError(TAG, context.getResources().getString(ResourceIdsPrimary.jobTimeout));
            Logger.error(TAG, "ChangeShiftProcessor - Time out expired");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null)
                        webView.cancel();
                }
            });
            AppUtils.sleepMillis(2000);
        }

        // Only a success reaches here, because every error path sets timedOut.
        if (finished && !timedOut) {
            updateSubmissionTime();
            sendDataToCloud();
        }
    }

    /**
     * Runs on the main thread. If the shift-change client cannot be attached, the job ends with
     * that exception's message before anything starts.
     */
    @Override
    public void run() {
        finished = false;
        timedOut = false;
        completing = false;

        try {
            webView.useClient(ShiftChangeWebClient.class);
        } catch (Exception e) {
            finishWithError(TAG, e.getMessage());
            return;
        }

        startJob(String.format(context.getResources().getString(ResourceIdsPrimary.changeShiftTitle), extras.getString("EMPLOYEENAME")),
                context.getResources().getString(ResourceIdsPrimary.jobStarting));

        // Steps 1 to 4 map to 25, 50, 75 and 100 percent, and other step ids are ignored. A failed
        // step ends the job with an error, and an aborted flow counts as completion and ends it
        // successfully.
        webView.load(new StepWebViewClient.StepListener() {
            @Override
            public void onStepSucceeded(int stepId, StepWebViewClient.Step step, WebView webView, String message) {
                switch (stepId) {
                    case 1:
                        reportProgress(25, context.getResources().getString(ResourceIdsPrimary.loginStep));
                        break;

                    case 2:
                        reportProgress(50, context.getResources().getString(ResourceIdsPrimary.browseStep));
                        break;

                    case 3:
                        reportProgress(75, context.getResources().getString(ResourceIdsPrimary.saveStep));
                        break;

                    case 4:
                        updateE4ShiftId(step.label);
                        reportProgress(100, context.getResources().getString(ResourceIdsPrimary.uploadStep));
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onStepFailed(int stepId, StepWebViewClient.Step step, String error, String message) {
                finishWithError(TAG, message);
            }

            @Override
            public void onStepAborted(String message) {
                finishSuccess(context.getResources().getString(ResourceIdsPrimary.submissionCompleted));
            }
        }, extras);
    }

    /**
     * Sends an analytics event only when tracking is enabled for the current user.
     */
    public void logSubmission(boolean success, String notes) {
        if (AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId())) {
            Bundle bundle = new Bundle();

            bundle.putString("USER_ID", AppServices.getAccountManager().getUserId());
            bundle.putString("KIND", context.getResources().getString(ResourceIdsPrimary.analyticsKind));
            bundle.putString("TYPE", context.getResources().getString(ResourceIdsPrimary.analyticsType));
            bundle.putString("STATUS", success ?
                    context.getResources().getString(ResourceIdsPrimary.statusSuccess) :
                    context.getResources().getString(ResourceIdsPrimary.statusFailure));
            bundle.putString("MESSAGE", notes);

            AppServices.getAnalytics().logEvent("ERGANH_SUBMISSIONS", bundle);
        }
    }

    @Override
    public void setListener(SubmissionProcessor.ProgressListener processorListener) {
        callback = processorListener;
    }

    @Override
    public int getId() {
        // The service uses this drawable as the notification's small icon.
        return DrawableIds.notificationIcon;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void setArguments(Bundle extras) {
        this.extras = extras;
    }
}
