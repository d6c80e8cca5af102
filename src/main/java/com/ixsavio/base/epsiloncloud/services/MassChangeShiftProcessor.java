/*
 * Runs one mass shift-change submission as a tracked job. execute2 runs on a worker thread: it
 * registers the job, checks login, lock state and a server permission call, then posts run onto
 * the main looper and blocks on lock for up to 60 seconds. run drives an EpsWebView through
 * numbered steps and turns each step into a progress percentage for the listener. Whichever of
 * finishSuccess or finishWithError fires first completes the job in JobManager, broadcasts
 * FINISH_JOB and wakes the waiter. Only after a success does execute2 fetch the submission time
 * and sync shift changes to the cloud.
 */
package com.ixsavio.base.epsiloncloud.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.views.webview.EpsWebView;
import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;
import app.velnonia.ShiftReportWebProcess;
import app.cloud.repo.JobManager;
import core.AppServices;
import okhttp3.ResponseBody;

import java.io.File;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements Runnable so that the same instance can be posted to the main-thread handler, where
 * run performs the WebView part of the submission.
 */
public class MassChangeShiftProcessor implements SubmissionProcessor, Runnable {
    private static final String TAG = MassChangeShiftProcessor.class.getSimpleName();
    /**
     * Monitor that execute2 waits on and that the finish methods notify. It also guards the
     * completing check, so only one finish path runs.
     */
    private final Object lock = new Object();
    private final Context context;
    private Handler handler;
    private ProgressListener listener;
    private Bundle extras;
    /**
     * Taken from the JOBID extra in createJob. It stays 0 if no arguments were set.
     */
    private volatile long jobId;
    /**
     * Becomes true at the very end of either finish method, after the job is completed and
     * FINISH_JOB is broadcast.
     */
    private volatile boolean finished;
    /**
     * Set by finishWithError and by an interrupted wait. It marks the run as failed, which makes
     * execute2 skip the success follow-up.
     */
    private volatile boolean interrupted;
    /**
     * Claimed under lock by the first finish call. Later success or error reports are then
     * ignored.
     */
    private volatile boolean completing;
    private JobManager jobRepository;
    private EpsWebView<ShiftReportWebProcess> webView;

    public MassChangeShiftProcessor(Context context) {
        this.context = context;
        // Bound to the main looper so that WebView creation, run and cancel all happen on the UI
        // thread.
        this.handler = new Handler(context.getMainLooper());
        this.jobRepository = JobManager.getInstance(context);

        // The WebView is created asynchronously. Because run is later posted to the same handler,
        // the looper runs this creation first, so run sees a non-null webView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView = new EpsWebView<ShiftReportWebProcess>(MassChangeShiftProcessor.this.context);
            }
        });
    }

    /**
     * Returns true only when the HTTP call succeeds and the body has status "OK" and result
     * "true". Every other outcome ends the job through finishWithError before returning false.
     */
    private boolean requestSubmissionAllowed() {
        try {
            CloudService.ErganiSubmissionParams params = new CloudService.ErganiSubmissionParams(
                    "EAAAADBWiXKg7PwNM19PKj4vSmgYz1DnqwpXn+e6OCOdI2Vly7aUKG42MMuiKbUJjQoi4ofsCFBJAUJMWytQCOMMkd8kWGoqCpNu5U/tEnePfBNC4z60AYovHzHxZn8j/kM8OYLAJYZ2zlhSFSPuei4IivoOCc+AO3mQGXGhugxNXGTjTg14lLFWXB1WvLiAtf3aqbDLAhEZnUkr4LI2SdDryCS+mmSACAfSBhOhIwUYjLmBip0Bxzg8M3v27//CUWgZcZDmyHRTviKG2VWMT99iqw7WrWv8ah0J3fahVy6VSvjnvqG35yrF3NNy9G36yFyzPR12BBO/gcfD4V9/zirFF9RsrZlK2QfxMBIJRKvIr+NA0E87r36ySbgp8/uk2EgjZPl+ekSht3I9Sg1+AfEUNlm1B5UoMHGi14fiELt1OkNFcW8G9H4kfz0tG2KBhrZgYsVXCqXM5mn/Bu/Vs0x6EYKnDI/Ny2q8LayxiJ50/v8PuNmHKPFFS3Uub86zf7UDSxVbg0N8VHF/7mRM7UR+4ZbPipKEr4P+whQA96QbU1uHMeVMuXwjTcBhC1ORXMtnJ5qgHKqAa+dCA0iid8we9XTrozEVWzjKpBjlwjpuOWhYuHP6wd0kKbQMu9y4GQIoHcZMf6k3DfKnVHkFfTZdGaWpJbNYbpwVUuT5TtWQurL7Mal+JTPMAiaO7od8bYx1eGpNtIEzQKolEPmjxi1t/oc8VL586ovBOyo31UCM4z4pfxn8jjWJWh1r7XqFq83JOoC32HIol/520NerbWGpWhqfDumDDje65DB+EjQww3Yg5RJOi2KLra5LCYmauOMEZv6nqCAJ4nlyAJXs80DW0tbDXbL+sb8So79uJBzywoWpLS5H8VaziVFhNmPSEKLgXk4bXOfXs8P3SB6qBnaKFdUPSSSN3rVg6jpabGoOPlPs4UFo2JDwAn5qh4jhA3pEdKoFpR8a/ADShn6ueStTs61rbMbvaUxs4NT+HPrsNRqrUQzFR+ZcXAlN+nkgeu91bd3xCWeKVGW+qzxavMfjHeTwUOUiFj0frWi1IQd0iJKBXQi4DTxI/UhziAuTEV0D4QNnidkspMDHzmm7fJYrnyjIXbA2+nR2XVfRhTflD078/a1KPfTOCByYBDh5R8EKkRpZzkyb0L0xn+c2Ru74q6QzNj7pd0rFeDc/Rd7c2DM/QMx/yj5czAmBsU1sGf2jBNYXbILgw1w58AqNxynj1Lep1b6NQRR0NcQimi3jDHkHLVTZdSv4ch5GbOK9G9FEIiAhG59IwjzBioe1+2/oRE5TB8eMNb7FpvrAgWTsiaU36twtPJJgJH4Z/zVzU1hQP+tyYjmfaFmuWUBM8kvBFZ2l6rJ0uR+vdkwPSYqDxMv6V8NFnXhyqg/px+DtbJSQdWvz2FYSSH4QxyPPPyIh5PxOXQWtMuiTeJMB16rGmxBZifdhL5t5j/Pq3fmnwKeDBdjoaRpAfrFzfEZwtLdq4KJ7TKbgRZfefM0THLcOaaC0OC4Z4SxN6nPDb/xQCKbXqkZ05fcH6VI4sHXXD6RZMZwExY86I6Ahl7CsMLxLSfqn9P73TpKGoWtZlbQIxb3K5g3gZhNXPPkl2N6QlCVEHQIcZGqfiwoFqB6BWAEHGprh7kloaFEP9GpSDGHtVTS6RPDj9lD0A2X3ILxwxPhfNMQM5//FLl/HAtBYIMbZ3P7M9EDz8LDvzYR9+JycG3i8QlCfY5FBbeFIb0Ba00O3A+4lXxhIxS2iJhzDRubKJ3pu",
                    AppServices.getAccountManager().getUserId(), 2,
                    this.extras.getString("COMPANYID"), "",
                    this.extras.getString("COMPANYBRANCHID"),
                    this.extras.getStringArray("EMPLOYEECAPTIONIDS")
            );

            // This is a synchronous Retrofit call, so the method blocks its thread until the
            // server answers.
            Response<CloudService.CloudResponse> cResponse = AppServices.cloudServiceFactory().getCloudService().allowErganiSubmission(params).execute();

            // A null body or a missing status or result throws here. The catch then reports
            // submissionCheckFailed rather than submissionNotAllowed.
            if (cResponse != null && cResponse.isSuccessful() &&
                    cResponse.body().status.equals("OK") && cResponse.body().result.equals("true")) {
                Logger.info(TAG, "allowErganiSubmission : True");
                return true;
            }
        } catch (Exception e) {
            // A null extras Bundle also lands here, because the parameters above read from it.
            finishWithError(TAG,
                    context.getResources().getString(app.resids.ResourceIdsPrimary.submissionCheckFailed)
            );

            Logger.error(TAG, "allowErganiSubmission : Exception : " + e.getMessage());
            return false;
        }

        finishWithError(TAG,
                context.getResources().getString(app.resids.ResourceIdsPrimary.submissionNotAllowed)
        );

        return false;
    }

    /**
     * Does nothing when setArguments was never called, which leaves jobId at 0 for every later
     * repository call.
     */
    private void createJob() {
        if (extras != null) {
            jobId = extras.getLong("JOBID");

            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.CREATE_JOB");
            context.sendBroadcast(intent);
        }
    }

    /**
     * resetJob sits in finally, so the stored job is reset even if the listener or the broadcast
     * throws.
     */
    private void startJob(String message, String details) {
        try {
            if (listener != null) {
                listener.onStart(message, details);
            }

            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.START_JOB");
            context.sendBroadcast(intent);
        } finally {
            jobRepository.resetJob(jobId, details);
        }
    }

    private void reportProgress(int progress, String message) {
        if (listener != null) {
            listener.onProgress(progress, message);
        }
    }

    /**
     * The early return makes a second completion a no-op. For example, an abort arriving after an
     * error has already been reported changes nothing.
     */
    private void finishSuccess(String message) {
        synchronized (lock) {
            if (finished || completing) {
                return;
            }
            completing = true;
        }

        try {
            if (listener != null) {
                listener.onProgress(100, message);
                listener.onSuccess(message);
            }
            recordSubmission(true, "OK");
        } finally {
            // These cleanup steps run even if the listener or the analytics call throws. Without
            // them the waiter would only wake at the 60-second timeout.
            jobRepository.completeJob(jobId, message, false);
            updateEmployeesShift();

            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(intent);

            // The pause applies only off the main thread, so a finish triggered from a UI callback
            // never stalls the looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppUtils.sleepMillis(2000);
            }

            // finished is set last, so execute2 resumes only after the job is completed, the
            // employees are updated and the broadcast is sent.
            synchronized (lock) {
                finished = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * The first argument is the title shown through onError. Callers pass TAG here and put the
     * readable text in errorDetails.
     */
    private void finishWithError(String message, String errorDetails) {
        synchronized (lock) {
            if (finished || completing) {
                return;
            }
            completing = true;
        }

        try {
            if (listener != null) {
                listener.onProgress(100, errorDetails);
                listener.onError(message, errorDetails);
            }
            recordSubmission(false, errorDetails);
        } finally {
            // The true flag stores the job as failed, with errorDetails as its message.
            jobRepository.completeJob(jobId, errorDetails, true);

            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(intent);

            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppUtils.sleepMillis(2000);
            }

            synchronized (lock) {
                // Setting interrupted as well as finished lets execute2 tell a failure apart from
                // a success.
                interrupted = true;
                finished = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Called with the label of step 7. An empty or null caption leaves the job data untouched.
     */
    private void updateE4ShiftId(String caption) {
        if (!TextUtils.isEmpty(caption)) {
            try {
                MassChangeShiftJob job = (MassChangeShiftJob) jobRepository.getJobData(jobId, MassChangeShiftJob.class);

                File dir = AppFileStorage.getPrivateSubdir(context, "pdf", false);
                if (dir != null && dir.exists()) {
                    // A caption of "123" gives "<private pdf dir>/E4-123.pdf". When the directory
                    // is absent, pdfpath keeps its previous value, but the caption is still
                    // stored.
                    job.pdfpath = dir.getAbsolutePath() + "/" + String.format("E4-%s.pdf", caption);
                }

                job.e4ShiftID = caption;

                jobRepository.setJobData(jobId, job);

            } catch (Exception e) {
                // A null job or a failed cast is also caught here, so a bad stored job never
                // breaks the step callback.
                Logger.error(TAG, "Failed on update of E4 id!");
            }
        }
    }

    private void updateEmployeesShift() {
        try {

            // Reached only from finishSuccess, so the shift changes are applied locally only for a
            // successful submission.
            AppServices.getRepository().applyMassChangeShiftJob(jobId);

        } catch (Exception e) {
            Logger.error(TAG, "Failed on update of employees shift! " + e.getMessage());
        }
    }

    private void sendDataToCloud() {
        try {
            AppServices.getAccountHelper().syncShiftChanges();
        } catch (Exception e) {
            Logger.error(TAG, "MassChangeShiftProcessor - Failed when send data to epsilon cloud");
        }
    }

    /**
     * Fetches a plain-text number from the service and stores it as the job's submissiontime. For
     * example, a body of "12345" becomes 12345L.
     */
    private void updateSubmissionTime() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://services3.example/")
                    .build();

            CommonService cloudService = retrofit.create(CommonService.class);
            Response<ResponseBody> pdfResponse = cloudService.getutime().execute();


            if (pdfResponse != null && pdfResponse.isSuccessful()) {

                String str = pdfResponse.body().string();

                if (!TextUtils.isEmpty(str)) {

                    MassChangeShiftJob job = (MassChangeShiftJob) jobRepository.getJobData(jobId, MassChangeShiftJob.class);

                    // Non-numeric text throws NumberFormatException. The catch below absorbs it
                    // and leaves the job unchanged.
                    job.submissiontime = Long.valueOf(str);

                    jobRepository.setJobData(jobId, job);
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, "Failed on update submission time!");
        }

    }

    /**
     * Must run off the main thread. It blocks on a network call and then waits on lock, and while
     * the main looper is blocked the posted run could not start.
     */
    @Override
    public void execute2() {
        // The job is registered before any check, so even a login or lock failure closes a job
        // that exists.
        createJob();

        if (!AppServices.getAccountManager().isLoggedIn()) {
            finishWithError(TAG,
                    context.getResources().getString(app.resids.ResourceIdsPrimary.userNotReady)
            );
            return;
        }

        if (AppServices.getAccountManager().isLocked()) {
            finishWithError(TAG,
                    context.getResources().getString(app.resids.ResourceIdsPrimary.userBlocked)
            );
            return;
        }

        if(!requestSubmissionAllowed()) {
            return;
        }

        // From here the WebView flow runs asynchronously on the main looper while this thread
        // waits.
        handler.post(this);

        synchronized (lock) {
            try {
                // Either finish method wakes this wait with notifyAll. If a finish happens before
                // the wait begins, the wait lasts the full 60 seconds, but the finished check
                // below still sees the result.
                lock.wait(60000L);
            } catch (InterruptedException e) {
                // finishWithError is re-entered here while lock is held. Java monitors are
                // reentrant, so the call does not deadlock.
                interrupted = true;
                reportProgress(100, context.getResources().getString(
                        app.resids.ResourceIdsPrimary.timeoutExpired)
                );

                String resErr = context.getResources().getString(
                        app.resids.ResourceIdsPrimary.processInterrupted);
                finishWithError(TAG, resErr);
                Logger.error(TAG, "MassChangeShiftProcessor - InterruptedException");
                AppUtils.sleepMillis(2000);
            }
        }

        // Neither finish ran within 60 seconds. The job is therefore failed as a timeout, and the
        // WebView is cancelled on its own thread.
        if (!interrupted && !finished) {
            reportProgress(100, context.getResources().getString(
                    app.resids.ResourceIdsPrimary.timeoutExpired)
            );

            String resErr = context.getResources().getString(app.resids.ResourceIdsPrimary.timeoutExpired);
            finishWithError(TAG, resErr);
            Logger.error(TAG, "MassChangeShiftProcessor - Time out expired");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) webView.cancel();
                }
            });

            AppUtils.sleepMillis(2000);
        }

        // finished without interrupted is reached only through finishSuccess.
        if (finished && !interrupted) {
            updateSubmissionTime();
            sendDataToCloud();
        }
    }

    @Override
    public void run() {
        finished = false;
        interrupted = false;
        completing = false;

        try {
            webView.useClient(ShiftReportWebProcess.class);
        } catch (Exception e) {
            finishWithError(TAG, e.getMessage());
            return;
        }

        startJob(
                String.format(context.getResources().getString(
                        app.resids.ResourceIdsPrimary.jobTitleFormat), extras.getString("COMPANYNAME")),
                context.getResources().getString(app.resids.ResourceIdsPrimary.jobStarting)
        );

        webView.load(new StepWebViewClient.StepListener() {
            @Override
            public void onStepSucceeded(int index, StepWebViewClient.Step step, WebView view, String stepUri) {
                // Step indices 1 to 7 map to rising progress values. Step 4 reports both 40 and
                // 50, and any other index is ignored.
                switch (index) {
                    case 1:
                        reportProgress(10, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepOne));
                        break;
                    case 2:
                        reportProgress(20, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepTwo));
                        break;
                    case 3:
                        reportProgress(30, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepThree));
                        break;
                    case 4:
                        reportProgress(40, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepFour));
                        reportProgress(50, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepFourDone));
                        break;
                    case 5:
                        reportProgress(60, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepFive));
                        break;
                    case 6:
                        reportProgress(70, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepSix));
                        break;
                    case 7: {
                        // The label of step 7 is taken as the E4 shift id and saved before
                        // progress reaches 100.
                        updateE4ShiftId(step.label);
                        reportProgress(85, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepSeven));
                        reportProgress(100, context.getResources().getString(
                                app.resids.ResourceIdsPrimary.stepsCompleted));
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onStepFailed(int index, StepWebViewClient.Step step, String content,
                                     String errContent) {
                finishWithError(TAG, errContent);
            }

            @Override
            public void onStepAborted(String url) {
                finishSuccess(context.getResources().getString(
                        app.resids.ResourceIdsPrimary.submissionCompleted));
            }
        }, extras);
    }

    /**
     * Logs an ERGANH_SUBMISSIONS analytics event only when tracking is enabled for the current
     * user. success chooses between the success and failure status strings.
     */
    public void recordSubmission(boolean success, String message) {
        if (AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId())) {
            Bundle submission = new Bundle();
            submission.putString("USER_ID", AppServices.getAccountManager().getUserId());
            submission.putString("KIND", context.getResources().getString(
                    app.resids.ResourceIdsPrimary.submissionKind));
            submission.putString("TYPE", context.getResources().getString(
                    app.resids.ResourceIdsPrimary.submissionType));
            submission.putString("STATUS", (success ?
                    context.getResources().getString(app.resids.ResourceIdsPrimary.statusSuccess) :
                    context.getResources().getString(app.resids.ResourceIdsPrimary.statusFailure)));
            submission.putString("MESSAGE", message);
            AppServices.getAnalytics().logEvent(
                    "ERGANH_SUBMISSIONS", submission);
        }
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void setArguments(Bundle e4) {
        extras = e4;
    }

    @Override
    public int getId() {
        // Returns a drawable resource id, which serves as this processor's id.
        return app.resids.DrawableIds.massChangeShift;
    }
}
