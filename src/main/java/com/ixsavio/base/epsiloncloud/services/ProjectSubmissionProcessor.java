/*
 * Runs a submission job that checks the account and asks the cloud service for permission, then
 * drives a step-by-step web view task and records the outcome in the job store. execute2 blocks
 * its calling thread: it broadcasts job creation, checks login, lock state and permission, then
 * posts this Runnable to the main thread and waits on lock for up to 60 seconds. run loads the web
 * view steps, whose callbacks report progress and end in finishJob or failJob. Those set finished
 * under lock and notify the waiting thread. After a successful finish, execute2 stores the server
 * time and syncs shift changes.
 */
package com.ixsavio.base.epsiloncloud.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJob;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.views.webview.EpsWebView;
import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import core.AppServices;
import okhttp3.ResponseBody;
import app.cloud.repo.CloudRepository;
import app.cloud.repo.JobManager;
import app.resids.DrawableIds;
import resids.StringIds;
import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;
import app.velnonia.E12SubmitWebTask;

import java.io.File;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements Runnable so execute2 can post itself to the main-thread handler, and run is the part
 * of the job that touches the web view.
 */
public class ProjectSubmissionProcessor implements SubmissionProcessor, Runnable {
    final static private String TAG = ProjectSubmissionProcessor.class.getSimpleName();

    /**
     * Monitor that execute2 waits on; it also guards the completing and finished handoff between
     * finishJob, failJob and the waiting thread.
     */
    final private Object lock = new Object();
    final private Context context;

    /**
     * Bound to the main looper, so every web view creation, load and cancel goes through it.
     */
    private Handler handler;
    private EpsWebView<E12SubmitWebTask> webView; // must be accessed from the context of the Main thread

    /**
     * Read for JOBID, JOBTITLE, COMPANYID, COMPANYBRANCHID, EMPLOYEECAPTIONIDS and JOBKIND, and
     * passed whole to the web view load.
     */
    private Bundle args;
    private JobManager jobStore;
    private SubmissionProcessor.ProgressListener listener;
    private CloudRepository settings;

    /**
     * finished and failed are read by execute2 after its wait to decide between timeout, success
     * and failure.
     */
    private volatile boolean finished = false;
    private volatile boolean failed = false;
    /**
     * Stays 0 until sendCreateJobBroadcast reads JOBID, and every job store call uses it.
     */
    private volatile long jobId = 0;
    // Set under lock by the first finishJob or failJob call, so only one of them reports the job.
    private volatile boolean completing = false;

    public ProjectSubmissionProcessor(final Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        this.jobStore = JobManager.getInstance(context);
        this.settings = CloudRepository.getInstance(context);
        // The web view is built on the main thread without waiting. The handler runs posts in
        // order, so run, posted later by execute2, finds it already created.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                webView = new EpsWebView<>(context);
            }
        });
    }

    // Task (async) method overrides

    @Override
    public int getId() {
        // The id is a drawable resource id.
        return DrawableIds.project_submission;
    }

    @Override
    public boolean isCancelable() {
        return false; // it may not be cancelled
    }

    @Override
    public void setListener(SubmissionProcessor.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void setArguments(Bundle args) {
        this.args = args;
    }

    /**
     * Asks the cloud service whether the current job may be submitted to Ergani.
     * Fails the job when the check throws or the answer is not a positive one.
     */
    private boolean checkSubmissionAllowed() {
        // A missing job returns false without calling failJob, so execute2 just returns and
        // nothing is reported.
        Jobs job = jobStore.getJob(jobId);
        if (job == null) {
            return false;
        }
        CloudService.ErganiSubmissionParams args = null;
        try {
            // The first argument is a fixed opaque token. Next come the user id, the job kind, the
            // company id, an empty string, the branch id and the employee caption ids.
            args = new CloudService.ErganiSubmissionParams("EAAAADBWiXKg7PwNM19PKj4vSmgYz1DnqwpXn+e6OCOdI2Vly7aUKG42MMuiKbUJjQoi4ofsCFBJAUJMWytQCOMMkd8kWGoqCpNu5U/tEnePfBNC4z60AYovHzHxZn8j/kM8OYLAJYZ2zlhSFSPuei4IivoOCc+AO3mQGXGhugxNXGTjTg14lLFWXB1WvLiAtf3aqbDLAhEZnUkr4LI2SdDryCS+mmSACAfSBhOhIwUYjLmBip0Bxzg8M3v27//CUWgZcZDmyHRTviKG2VWMT99iqw7WrWv8ah0J3fahVy6VSvjnvqG35yrF3NNy9G36yFyzPR12BBO/gcfD4V9/zirFF9RsrZlK2QfxMBIJRKvIr+NA0E87r36ySbgp8/uk2EgjZPl+ekSht3I9Sg1+AfEUNlm1B5UoMHGi14fiELt1OkNFcW8G9H4kfz0tG2KBhrZgYsVXCqXM5mn/Bu/Vs0x6EYKnDI/Ny2q8LayxiJ50/v8PuNmHKPFFS3Uub86zf7UDSxVbg0N8VHF/7mRM7UR+4ZbPipKEr4P+whQA96QbU1uHMeVMuXwjTcBhC1ORXMtnJ5qgHKqAa+dCA0iid8we9XTrozEVWzjKpBjlwjpuOWhYuHP6wd0kKbQMu9y4GQIoHcZMf6k3DfKnVHkFfTZdGaWpJbNYbpwVUuT5TtWQurL7Mal+JTPMAiaO7od8bYx1eGpNtIEzQKolEPmjxi1t/oc8VL586ovBOyo31UCM4z4pfxn8jjWJWh1r7XqFq83JOoC32HIol/520NerbWGpWhqfDumDDje65DB+EjQww3Yg5RJOi2KLra5LCYmauOMEZv6nqCAJ4nlyAJXs80DW0tbDXbL+sb8So79uJBzywoWpLS5H8VaziVFhNmPSEKLgXk4bXOfXs8P3SB6qBnaKFdUPSSSN3rVg6jpabGoOPlPs4UFo2JDwAn5qh4jhA3pEdKoFpR8a/ADShn6ueStTs61rbMbvaUxs4NT+HPrsNRqrUQzFR+ZcXAlN+nkgeu91bd3xCWeKVGW+qzxavMfjHeTwUOUiFj0frWi1IQd0iJKBXQi4DTxI/UhziAuTEV0D4QNnidkspMDHzmm7fJYrnyjIXbA2+nR2XVfRhTflD078/a1KPfTOCByYBDh5R8EKkRpZzkyb0L0xn+c2Ru74q6QzNj7pd0rFeDc/Rd7c2DM/QMx/yj5czAmBsU1sGf2jBNYXbILgw1w58AqNxynj1Lep1b6NQRR0NcQimi3jDHkHLVTZdSv4ch5GbOK9G9FEIiAhG59IwjzBioe1+2/oRE5TB8eMNb7FpvrAgWTsiaU36twtPJJgJH4Z/zVzU1hQP+tyYjmfaFmuWUBM8kvBFZ2l6rJ0uR+vdkwPSYqDxMv6V8NFnXhyqg/px+DtbJSQdWvz2FYSSH4QxyPPPyIh5PxOXQWtMuiTeJMB16rGmxBZifdhL5t5j/Pq3fmnwKeDBdjoaRpAfrFzfEZwtLdq4KJ7TKbgRZfefM0THLcOaaC0OC4Z4SxN6nPDb/xQCKbXqkZ05fcH6VI4sHXXD6RZMZwExY86I6Ahl7CsMLxLSfqn9P73TpKGoWtZlbQIxb3K5g3gZhNXPPkl2N6QlCVEHQIcZGqfiwoFqB6BWAEHGprh7kloaFEP9GpSDGHtVTS6RPDj9lD0A2X3ILxwxPhfNMQM5//FLl/HAtBYIMbZ3P7M9EDz8LDvzYR9+JycG3i8QlCfY5FBbeFIb0Ba00O3A+4lXxhIxS2iJhzDRubKJ3pu",
                    AppServices.getAccountManager().getUserId(),
                    job.getKind(),
                    this.args.getString("COMPANYID"), "",
                    this.args.getString("COMPANYBRANCHID"), // -> BranchID
                    this.args.getStringArray("EMPLOYEECAPTIONIDS") // -> EmployeeCaptionIDs
            );
            // A synchronous call, so the calling thread is blocked until the server answers.
            Response<CloudService.CloudResponse> response = AppServices.cloudServiceFactory().getCloudService().allowErganiSubmission(args).execute();
            if (response != null && response.isSuccessful()) {
                CloudService.CloudResponse cloudResponse = response.body();
                // Only status "OK" together with result "true" allows submission. Any other answer
                // falls through to the not-allowed failure below.
                if (cloudResponse.status.equals("OK") && cloudResponse.result.equals("true")) {
                    Logger.info(TAG, "allowErganiSubmission : True");
                    return true;
                }
            }
        } catch (Exception e) {
            // An exception gives the check-error message, which tells it apart from a clear
            // refusal.
            failJob(TAG, context.getResources().getString(StringIds.submission_check_error));
            Logger.error(TAG, "allowErganiSubmission : Exception : " + e.getMessage());
            return false;
        }
        // Reached for a null or unsuccessful response and for any negative answer.
        failJob( TAG, context.getResources().getString(StringIds.submission_not_allowed));
        return false;
    }

    private void sendCreateJobBroadcast() {
        if (args != null) {
            // jobId must be set here before the login and lock checks, because failJob passes it
            // to the job store.
            jobId = args.getLong("JOBID");

            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.CREATE_JOB");
            context.sendBroadcast(intent);
        }
    }

    // Task api

    private void finishJob(String message) {
        // The first of finishJob or failJob to get here claims the job, and any later call returns
        // at once. A second step callback or the timeout path therefore cannot report the job
        // twice.
        synchronized (lock) {
            if (finished || completing) { return; }
            completing = true;
        }

        try {
            final String msg = message;
            if (listener != null) {
                listener.onProgress(100, msg);
                // The listener gets 100% progress and then the success message.
                listener.onSuccess(msg); // hand over the output
            }
            logSubmission(true, "OK");
        }
        finally {
            // These steps sit in finally so the job store, the broadcast and the wake-up of
            // execute2 still happen if the listener or logging throws.
            jobStore.completeJob(jobId, message, /* isError */ false);
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(intent);

            // Off the main thread, the 2 s pause comes before finished is set, so execute2 stays
            // blocked through it. It is skipped on the main thread so the interface does not freeze.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppUtils.sleepMillis(2000);
            }

            // notifyAll wakes execute2 from its wait. Setting finished under the same lock lets
            // execute2 see it once it holds the lock again.
            synchronized (lock) {
                finished = true;
                lock.notifyAll();
            }
        }
    }

    private void failJob(String tag, String message) {
        synchronized (lock) {
            if (finished || completing) { return; }
            completing = true;
        }

        try {
            final String msg = message;
            if (listener != null) {
                listener.onProgress(100, msg);
                listener.onError(tag, msg); // hand over the output
            }
            logSubmission(false, message);
        }
        finally {
            // Same sequence as finishJob, with the error flag set in the job store.
            jobStore.completeJob(jobId, message, /* isError */ true);

            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(intent);

            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppUtils.sleepMillis(2000);
            }

            synchronized (lock) {
                finished = true;
                // failed is set together with finished so execute2 skips both its timeout path and
                // its success follow-up.
                failed = true;
                lock.notifyAll();
            }
        }
    }

    private void reportProgress(int progress, String message) {
        if (listener != null) {
            listener.onProgress(progress, message);
        }
    }

    /**
     * resetJob runs in finally, so the job store entry is reset even if the listener's onStart
     * throws.
     */
    private void startJob(String title, String message) {
        try {
            if (listener != null) {
                listener.onStart(title, message);
            }
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.START_JOB");
            context.sendBroadcast(intent);
        }
        finally {
            jobStore.resetJob(jobId, message);
        }
    }

    private void updateE12ShiftId(String e12ShiftID) {
        // A null or empty id leaves the stored job data unchanged.
        if (TextUtils.isEmpty(e12ShiftID))
            return;

        try {
            // The pdf name is set only when the private pdf subdir already exists, because it is
            // not created here. For example, id "123" gives "E12-123.pdf". The shift id itself is
            // stored either way.
            ProjectSubmissionJob job = (ProjectSubmissionJob) jobStore.getJobData(jobId, ProjectSubmissionJob.class);
            File pdfDir = AppFileStorage.getPrivateSubdir(context, "pdf", /* create */ false);
            if (pdfDir != null && pdfDir.exists()) {
                job.pdfname = String.format("E12-%s.pdf", e12ShiftID);
            }

            job.e12ShiftID = e12ShiftID;
            jobStore.setJobData(jobId, job);
        }
        catch(Exception e) {
            // Failures are only logged; the job outcome is already decided when this runs.
            Logger.error(TAG, "Failed on update of E12 id!");
        }
    }

    private void submitToCloud() {
        try {
            // Runs only after a successful finish. A failure is logged but not reported to the
            // listener.
            AppServices.getAccountHelper().syncShiftChanges();
        } catch (Exception e) {
            Logger.error(TAG, "ProjectSubmissionProcessor - Failed when send data to acme cloud");
        }
    }

    private void updateSubmissionTime() {
        try {
            // Get server time
            Retrofit build = new Retrofit.Builder().baseUrl("https://api.example/").build();
            // The server returns its time as a plain body string.
            CommonService service = build.create(CommonService.class);
            Response<ResponseBody> response = service.getutime().execute();
            if (response != null && response.isSuccessful()) {
                final String servertime = response.body().string();
                if (!TextUtils.isEmpty(servertime)) {
                    ProjectSubmissionJob job = (ProjectSubmissionJob) jobStore.getJobData(jobId, ProjectSubmissionJob.class);
                    // Parsed as a long. A body that is not a number throws and is caught below, so
                    // submissiontime stays unchanged.
                    job.submissiontime = Long.valueOf(servertime);
                    jobStore.setJobData(jobId, job);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed on update submission time!");
        }
    }

    @Override
    public void execute2() {
        // Sets jobId first, since the early failures below write to the job store under it.
        sendCreateJobBroadcast();

        if (!AppServices.getAccountManager().isLoggedIn()) {
            this.failJob(TAG, context.getResources().getString(StringIds.account_required));
            return;
        }
        if (AppServices.getAccountManager().isLocked()) {
            this.failJob(TAG, context.getResources().getString(StringIds.account_locked));
            return;
        }

        // checkSubmissionAllowed has already reported any failure except a missing job.
        if (!checkSubmissionAllowed()) { return; }

        // wait for webview completion
        handler.post(this);
        // wait releases lock, which lets finishJob or failJob take it to set finished. If the job
        // ends before the wait starts, the notify is missed and the wait runs the full 60 s, but
        // finished is then already true, so the checks below still give the right outcome.
        synchronized(lock) {
            try {
                lock.wait(60000);
            } catch (InterruptedException e) {
                failed = true;
                reportProgress(100, context.getResources().getString(StringIds.submission_timeout));
                failJob(TAG, context.getResources().getString(StringIds.submission_interrupted));
                Logger.error(TAG, "ProjectSubmissionProcessor - InterruptedException");
                AppUtils.sleepMillis(2000);
            }
        }

        // Neither flag is set, so the 60 s wait ran out. Because the completing guard holds, a
        // step callback that fires later cannot report the job again.
        if (!failed && !finished) {
            // the wait ended while the web submission neither finished nor failed: time out
            reportProgress(100, context.getResources().getString(StringIds.submission_timeout));
            failJob(TAG, context.getResources().getString(StringIds.submission_timeout));
            Logger.error(TAG, "ProjectSubmissionProcessor - Time out expired");

            // Cancel is posted because the web view may only be used on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.cancel();
                    }
                }
            });
            AppUtils.sleepMillis(2000);
        }

        // The server time and the sync run only on success, after execute2's wait has returned.
        if (finished && (!failed)) {
            updateSubmissionTime();
            submitToCloud();
        }
    }

    @Override
    public void run() {
        // The flags are cleared before the web view starts, so outcomes from an earlier run cannot
        // end this one.
        finished = false;
        failed = false;
        completing = false;

        try {
            // If the web task client cannot be attached, the job fails with the exception message
            // and no steps are loaded.
            webView.useClient(E12SubmitWebTask.class);
        }
        catch (Exception e) {
            failJob(TAG, e.getMessage());
            return;
        }
        // The title comes from the job_title_format resource filled with JOBTITLE.
        startJob(String.format(context.getResources().getString(StringIds.job_title_format), args.getString("JOBTITLE")), context.getResources().getString(StringIds.job_starting));
        webView.load(new StepWebViewClient.StepListener() {

            @Override
            public void onStepSucceeded(int index, StepWebViewClient.Step step, WebView view, String url) {
                // Maps step indexes to progress percentages; for example, step 5 reports 50%.
                // Indexes not listed, such as 2, report nothing. Step 10 carries the shift id in
                // step.label and reports 100% without ending the job.
                switch (index) {
                    case 1:
                        reportProgress(10, context.getResources().getString(StringIds.step_credentials_read));
                        break;

                    case 3:
                        reportProgress(30, context.getResources().getString(StringIds.step_credentials_entered));
                        break;

                    case 4:
                        reportProgress(40, context.getResources().getString(StringIds.step_wizard_started));
                        break;

                    case 5:
                        reportProgress(50, context.getResources().getString(StringIds.step_data_entered));
                        break;

                    case 6:
                        reportProgress(60, context.getResources().getString(StringIds.step_employee_selected));
                        break;

                    case 7:
                        reportProgress(70, context.getResources().getString(StringIds.step_data_entered));
                        break;

                    case 8:
                        reportProgress(80, context.getResources().getString(StringIds.step_data_entered));
                        break;

                    case 9:
                        reportProgress(85, context.getResources().getString(StringIds.step_submitted));
                        break;

                    case 10:
                        updateE12ShiftId(step.label);
                        reportProgress(100, context.getResources().getString(StringIds.step_shift_id_located));
                        break;
                }
            }
            @Override
            public void onStepFailed(int index, StepWebViewClient.Step step, final String url, final String message) {
                final String msg = message;
                // Any failed step ends the whole job with that step's message.
                failJob(TAG, msg);
            }

            @Override
            public void onStepAborted(final String message) {
                // An aborted step sequence counts as success and finishes with the submitted
                // message. The abort message is ignored.
                finishJob(context.getResources().getString(StringIds.step_submitted));
            }
        }, args);
    }

    /**
     * Sends an analytics event only when tracking is enabled for the current user. TYPE is the E12
     * label when JOBKIND is 5 and the other label otherwise.
     */
    public void logSubmission(boolean success, String errorInfo) {
        boolean bLoggingEnabled = AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId());
        if (bLoggingEnabled) {
            Bundle eventParams = new Bundle();
            eventParams.putString("USER_ID", AppServices.getAccountManager().getUserId());
            eventParams.putString("KIND", context.getResources().getString(StringIds.analytics_kind));
            eventParams.putString("TYPE", args.getInt("JOBKIND") == 5 ? context.getResources().getString(StringIds.analytics_type_e12) : context.getResources().getString(StringIds.analytics_type_other));
            eventParams.putString("STATUS", success ? context.getResources().getString(StringIds.analytics_status_success) : context.getResources().getString(StringIds.analytics_status_failure));
            eventParams.putString("MESSAGE", errorInfo);
            AppServices.getAnalytics().logEvent("ERGANH_SUBMISSIONS", eventParams);
        }
    }
}
