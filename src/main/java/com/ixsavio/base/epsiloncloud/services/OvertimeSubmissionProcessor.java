/*
 * Runs an overtime submission as a job. A background caller checks the account and asks the cloud
 * service whether submission is allowed. It then posts a scripted web flow to the main thread and
 * blocks for up to 60 seconds waiting for it to end. Web view step callbacks become progress
 * percentages, and a failed or aborted flow routes into failJob or completeJob, which update the
 * job record, broadcast FINISH_JOB and wake the waiting caller through a shared lock. The done,
 * timedOut and finishing flags then decide whether the caller stores the server time and syncs
 * shift changes.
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
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.views.webview.EpsWebView;
import com.ixsavio.base.views.webview.StepWebViewClient;
import com.ixsavio.base.webservices.CommonService;

import okhttp3.ResponseBody;

import java.io.File;

import app.velnonia.OvertimeWebFlow;
import app.cloud.repo.CloudRepository;
import app.cloud.repo.JobManager;
import app.account.AppUtils;
import app.account.AppFileStorage;
import app.account.Logger;
import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;
import core.AppServices;

import retrofit2.Response;
import retrofit2.Retrofit;

public class OvertimeSubmissionProcessor implements SubmissionProcessor, Runnable
{
    private static final String TAG = OvertimeSubmissionProcessor.class.getSimpleName();

    /**
     * Monitor shared by execute2, which waits on it, and by completeJob and failJob, which notify
     * it; it also guards the finishing flag.
     */
    private final Object lock = new Object();
    private final Context context;
    /**
     * Set to true only by completeJob and failJob. It is volatile because execute2 reads it after
     * the wait on another thread from the one that wrote it.
     */
    private volatile boolean done;
    /**
     * Also set by failJob and by an interrupted wait, not only on a real timeout. So after any
     * failure, execute2 skips both its timeout block and its post-success work.
     */
    private volatile boolean timedOut;
    /**
     * Claimed under the lock by the first finishing call, so a second completeJob or failJob
     * returns before touching the listener or the job record.
     */
    private boolean finishing;

    private Bundle arguments;
    private SubmissionProcessor.ProgressListener listener;

    /**
     * Bound to the main looper, so every posted runnable, the web flow included, runs on the UI
     * thread in posting order.
     */
    private Handler handler;
    private EpsWebView<OvertimeWebFlow> webView;
    private JobManager jobDatabase;
    private CloudRepository jobSessionStore;

    /**
     * Written by broadcastCreateJob on the caller's thread and read from the main thread in the
     * flow callbacks. It stays 0 if no arguments were set.
     */
    private volatile long jobId;

    public OvertimeSubmissionProcessor(final Context context)
    {
        this.context = context;

        // The web view is created in a post on this same main-thread handler. Because the run()
        // that execute2 posts later queues behind it, webView is non-null by the time run() uses
        // it.
        handler = new Handler(context.getMainLooper());
        jobDatabase = JobManager.getInstance(context);
        jobSessionStore = CloudRepository.getInstance(context);

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                webView = new EpsWebView<>(
                        context);
            }
        });
    }

    @Override
    public boolean isCancelable()
    {
        return false;
    }

    @Override
    public void setListener(final SubmissionProcessor.ProgressListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setArguments(final Bundle bundle)
    {
        arguments = bundle;
    }

    @Override
    public int getId()
    {
        return DrawableIds.overtimeSubmission;
    }

    @Override
    public void execute2()
    {
        broadcastCreateJob();

        if (AppServices.getAccountManager().isLoggedIn() == false)
        {
            failJob(TAG, context.getResources().getString(ResourceIdsPrimary.accountInactive));
            return;
        }

        if (AppServices.getAccountManager().isLocked())
        {
            failJob(TAG, context.getResources().getString(ResourceIdsPrimary.accountExpired));
            return;
        }

        // isSubmissionAllowed has already recorded the failure when it returns false, so no
        // failJob call is needed here.
        if (!isSubmissionAllowed())
        {
            return;
        }

        // Run the web flow on the main thread
        handler.post(this);

        synchronized (lock)
        {
            try
            {
                // A single timed wait with no loop. When it returns, the flags alone tell whether
                // the flow completed, failed, or ran out of time.
                lock.wait(60000);
            } catch (final InterruptedException e)
            {
                // Setting timedOut here makes the code below skip the timeout handling and the
                // success work alike.
                timedOut = true;
                reportProgress(100, context.getResources().getString(ResourceIdsPrimary.timeoutExpired));
                failJob(TAG, context.getResources().getString(ResourceIdsPrimary.processInterrupted));
                Logger.error(TAG, "OvertimeSubmissionProcessor - InterruptedException");

                AppUtils.sleepMillis(2000);
            }
        }

        // Neither finished nor failed: the wait has timed out
        if (!timedOut)
        {
            if (!done)
            {
                reportProgress(100, context.getResources().getString(ResourceIdsPrimary.timeoutExpired));
                // failJob also sets timedOut and done. That makes the success check further down
                // false, so a timed-out job never stores the submission time.
                failJob(TAG, context.getResources().getString(ResourceIdsPrimary.timeoutExpired));
                Logger.error(TAG, "OvertimeSubmissionProcessor - Time out expired");

                // The web view may only be touched on the main thread, so the cancel is posted
                // rather than called from this waiting thread.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (webView != null)
                        {
                            webView.cancel();
                        }
                    }
                });

                AppUtils.sleepMillis(2000);
            }
        }

        // True only after completeJob. failJob and the interrupt path both leave timedOut true.
        if (done && !timedOut)
        {
            updateSubmissionTime();
            sendMassChanges();
        }
    }

    @Override
    public void run()
    {
        done = false;
        timedOut = false;
        synchronized (lock)
        {
            finishing = false;
        }

        try
        {
            // If the flow client cannot be installed, the job fails at once and the wait in
            // execute2 is woken early.
            webView.useClient(OvertimeWebFlow.class);
        } catch (Exception e)
        {
            failJob(TAG, e.getMessage());
            return;
        }

        // The title comes from the JOBTITLE argument inserted into the jobTitleFormat resource.
        // The jobCrashed text is what the record keeps if the process dies mid-flow.
        startJob(String.format(context.getResources().getString(ResourceIdsPrimary.jobTitleFormat), arguments.getString("JOBTITLE")), context.getResources().getString(ResourceIdsPrimary.jobCrashed));

        webView.load(new StepWebViewClient.StepListener()
        {
            @Override
            public void onStepSucceeded(final int flowId, final StepWebViewClient.Step currentStep, final WebView view, final String url)
            {
                // Flow ids 1 to 10 map to fixed percentages; for example, id 4 reports 40 with the
                // branches-loading text. Any other id reports nothing.
                switch (flowId)
                {
                    case 1:
                        reportProgress(10, context.getResources().getString(ResourceIdsPrimary.stepLogin));
                        break;
                    case 2:
                        reportProgress(20, context.getResources().getString(ResourceIdsPrimary.stepLoadForm));
                        break;
                    case 3:
                        reportProgress(30, context.getResources().getString(ResourceIdsPrimary.stepLoadKinds));
                        break;
                    case 4:
                        reportProgress(40, context.getResources().getString(ResourceIdsPrimary.stepLoadBranches));
                        break;
                    case 5:
                        reportProgress(50, context.getResources().getString(ResourceIdsPrimary.stepSubmitting));
                        break;
                    case 6:
                        reportProgress(60, context.getResources().getString(ResourceIdsPrimary.stepSubmitting));
                        break;
                    case 7:
                        reportProgress(70, context.getResources().getString(ResourceIdsPrimary.stepSubmitting));
                        break;
                    case 8:
                        reportProgress(80, context.getResources().getString(ResourceIdsPrimary.stepSubmitting));
                        break;
                    case 9:
                        reportProgress(85, context.getResources().getString(ResourceIdsPrimary.stepCompleted));
                        break;
                    case 10:
                        // The label of the final step carries the shift id, which is saved before
                        // 100 percent is reported.
                        saveE8ShiftId(currentStep.label);
                        reportProgress(100, context.getResources().getString(ResourceIdsPrimary.stepShiftSaved));
                        break;
                }
            }

            @Override
            public void onStepFailed(final int flowId, final StepWebViewClient.Step aStep, final String error_code, final String error_description)
            {
                // Only the description reaches the listener and the record. error_code is not
                // passed on.
                failJob(TAG, error_description);
            }

            @Override
            public void onStepAborted(final String abort_desc)
            {
                completeJob(context.getResources().getString(ResourceIdsPrimary.stepCompleted));
            }
        }, arguments);
    }

    /**
     * Asks the cloud service whether this user may submit for this job's kind, company, branch and
     * employee ids. Without a stored job record it returns false without calling failJob. Every
     * other false result has already gone through failJob.
     */
    private boolean isSubmissionAllowed()
    {
        Jobs jobData = jobDatabase.getJob(jobId);
        if (jobData == null)
        {
            return false;
        }
        try
        {
            CloudService.ErganiSubmissionParams params = new CloudService.ErganiSubmissionParams("EAAAADBWiXKg7PwNM19PKj4vSmgYz1DnqwpXn+e6OCOdI2Vly7aUKG42MMuiKbUJjQoi4ofsCFBJAUJMWytQCOMMkd8kWGoqCpNu5U/tEnePfBNC4z60AYovHzHxZn8j/kM8OYLAJYZ2zlhSFSPuei4IivoOCc+AO3mQGXGhugxNXGTjTg14lLFWXB1WvLiAtf3aqbDLAhEZnUkr4LI2SdDryCS+mmSACAfSBhOhIwUYjLmBip0Bxzg8M3v27//CUWgZcZDmyHRTviKG2VWMT99iqw7WrWv8ah0J3fahVy6VSvjnvqG35yrF3NNy9G36yFyzPR12BBO/gcfD4V9/zirFF9RsrZlK2QfxMBIJRKvIr+NA0E87r36ySbgp8/uk2EgjZPl+ekSht3I9Sg1+AfEUNlm1B5UoMHGi14fiELt1OkNFcW8G9H4kfz0tG2KBhrZgYsVXCqXM5mn/Bu/Vs0x6EYKnDI/Ny2q8LayxiJ50/v8PuNmHKPFFS3Uub86zf7UDSxVbg0N8VHF/7mRM7UR+4ZbPipKEr4P+whQA96QbU1uHMeVMuXwjTcBhC1ORXMtnJ5qgHKqAa+dCA0iid8we9XTrozEVWzjKpBjlwjpuOWhYuHP6wd0kKbQMu9y4GQIoHcZMf6k3DfKnVHkFfTZdGaWpJbNYbpwVUuT5TtWQurL7Mal+JTPMAiaO7od8bYx1eGpNtIEzQKolEPmjxi1t/oc8VL586ovBOyo31UCM4z4pfxn8jjWJWh1r7XqFq83JOoC32HIol/520NerbWGpWhqfDumDDje65DB+EjQww3Yg5RJOi2KLra5LCYmauOMEZv6nqCAJ4nlyAJXs80DW0tbDXbL+sb8So79uJBzywoWpLS5H8VaziVFhNmPSEKLgXk4bXOfXs8P3SB6qBnaKFdUPSSSN3rVg6jpabGoOPlPs4UFo2JDwAn5qh4jhA3pEdKoFpR8a/ADShn6ueStTs61rbMbvaUxs4NT+HPrsNRqrUQzFR+ZcXAlN+nkgeu91bd3xCWeKVGW+qzxavMfjHeTwUOUiFj0frWi1IQd0iJKBXQi4DTxI/UhziAuTEV0D4QNnidkspMDHzmm7fJYrnyjIXbA2+nR2XVfRhTflD078/a1KPfTOCByYBDh5R8EKkRpZzkyb0L0xn+c2Ru74q6QzNj7pd0rFeDc/Rd7c2DM/QMx/yj5czAmBsU1sGf2jBNYXbILgw1w58AqNxynj1Lep1b6NQRR0NcQimi3jDHkHLVTZdSv4ch5GbOK9G9FEIiAhG59IwjzBioe1+2/oRE5TB8eMNb7FpvrAgWTsiaU36twtPJJgJH4Z/zVzU1hQP+tyYjmfaFmuWUBM8kvBFZ2l6rJ0uR+vdkwPSYqDxMv6V8NFnXhyqg/px+DtbJSQdWvz2FYSSH4QxyPPPyIh5PxOXQWtMuiTeJMB16rGmxBZifdhL5t5j/Pq3fmnwKeDBdjoaRpAfrFzfEZwtLdq4KJ7TKbgRZfefM0THLcOaaC0OC4Z4SxN6nPDb/xQCKbXqkZ05fcH6VI4sHXXD6RZMZwExY86I6Ahl7CsMLxLSfqn9P73TpKGoWtZlbQIxb3K5g3gZhNXPPkl2N6QlCVEHQIcZGqfiwoFqB6BWAEHGprh7kloaFEP9GpSDGHtVTS6RPDj9lD0A2X3ILxwxPhfNMQM5//FLl/HAtBYIMbZ3P7M9EDz8LDvzYR9+JycG3i8QlCfY5FBbeFIb0Ba00O3A+4lXxhIxS2iJhzDRubKJ3pu", AppServices.getAccountManager().getUserId(), jobData.getKind(), arguments.getString("COMPANYID"), "", arguments.getString("COMPANYBRANCHID"), arguments.getStringArray("EMPLOYEECAPTIONIDS"));
            Response<CloudService.CloudResponse> response = AppServices.cloudServiceFactory().getCloudService().allowErganiSubmission(params).execute();
            // All four conditions must hold, with status exactly "OK" and result exactly "true". A
            // successful response with result "false" falls through to the not-allowed failure,
            // while a null body throws and ends as a check failure.
            if ((response != null) && response.isSuccessful() && response.body().status.equals("OK") && response.body().result.equals("true"))
            {
                Logger.info(TAG, "allowErganiSubmission : True");
                return(true);
            }
        }
        catch (Exception e)
        {
            failJob(TAG, context.getResources().getString(ResourceIdsPrimary.submissionCheckFailed));
            Logger.error(TAG, "allowErganiSubmission : Exception : " + e.getMessage());
            return(false);
        }
        failJob(TAG, context.getResources().getString(ResourceIdsPrimary.submissionNotAllowed));
        return(false);
    }

    private void sendMassChanges()
    {
        try
        {
            AppServices.getAccountHelper().syncShiftChanges();
        }
        catch(Exception e)
        {
            Logger.error(TAG, "MassChangeShiftProcessor - Failed when send data to acme server");
        }
    }

    private void updateSubmissionTime()
    {
        try
        {
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://services3.example/").build();
            CommonService service = retrofit.create(CommonService.class);
            Response<ResponseBody> response = service.getutime().execute();
            if(response != null && response.isSuccessful() == true)
            {
                String value = response.body().string();
                if(TextUtils.isEmpty(value) == false)
                {
                    OvertimeSubmissionJob job = (OvertimeSubmissionJob) jobDatabase.getJobData(jobId, OvertimeSubmissionJob.class);
                    job.submissiontime = Long.valueOf(value);
                    jobDatabase.setJobData(jobId, job);
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(TAG, "Failed on update submission time!");
        }
    }

    private void saveE8ShiftId(final String value)
    {
        if (TextUtils.isEmpty(value) == false)
        {
            try
            {
                OvertimeSubmissionJob job = (OvertimeSubmissionJob) jobDatabase.getJobData(jobId, OvertimeSubmissionJob.class);
                File dir = AppFileStorage.getPrivateSubdir(context, "pdf", false);
                if (dir != null && dir.exists())
                {
                    job.pdfname = String.format("E8-%s.pdf", value);
                }
                job.e8ShiftID = value;
                jobDatabase.setJobData(jobId, job);
            } catch (Exception e)
            {
                Logger.error(TAG, "Failed on update of E8 id!");
            }
        }
    }

    private void reportProgress(final int percent, final String result)
    {
        if (listener != null)
        {
            listener.onProgress(percent, result);
        }
    }

    private void broadcastCreateJob()
    {
        if (arguments != null)
        {
            Intent intent;

            jobId = arguments.getLong("JOBID");
            intent = new Intent("com.ixsavio.base.epsiloncloud.action.CREATE_JOB");

            context.sendBroadcast(intent);
        }
    }

    private void startJob(final String jobName, final String errorMessageIfCrash)
    {
        try
        {
            if (listener != null)
            {
                listener.onStart(jobName, errorMessageIfCrash);
            }

            Intent i = new Intent("com.ixsavio.base.epsiloncloud.action.START_JOB");
            context.sendBroadcast(i);
        } finally
        {
            jobDatabase.resetJob(jobId, errorMessageIfCrash);
        }
    }

    /**
     * First caller of completeJob or failJob wins; later calls return at once. The finally block
     * always updates the record, broadcasts FINISH_JOB and wakes execute(), even if the listener
     * or analytics throws. The 2 second sleep, skipped on the main thread, delays that wake-up.
     */
    private void completeJob(final String result)
    {
        synchronized (lock)
        {
            if (done || finishing)
            {
                return;
            }
            finishing = true;
        }

        try
        {
            if (listener != null)
            {
                listener.onProgress(100, result);
                listener.onSuccess(result);
            }

            recordSubmission(true, "OK");
        } finally
        {
            // The third argument is false here and true in failJob. That flag and the message are
            // all that separate a completed record from a failed one.
            jobDatabase.completeJob(jobId, result, false);

            Intent i = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(i);
            if (Looper.myLooper() != Looper.getMainLooper())
            {
                AppUtils.sleepMillis(2000);
            }

            synchronized (lock)
            {
                done = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Mirrors completeJob, with the same first-caller-wins guard, listener calls, record update,
     * broadcast and delayed wake-up. It additionally sets timedOut, so execute2 treats any failure
     * like a timeout and skips the success work.
     */
    private void failJob(final String error, final String errorDescription)
    {
        synchronized (lock)
        {
            if (done || finishing)
            {
                return;
            }
            finishing = true;
        }

        try
        {
            if (listener != null)
            {
                listener.onProgress(100, errorDescription);
                listener.onError(error, errorDescription);
            }

            recordSubmission(false, errorDescription);
        } finally
        {
            jobDatabase.completeJob(jobId, errorDescription, true);

            Intent i = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
            context.sendBroadcast(i);
            if (Looper.myLooper() != Looper.getMainLooper())
            {
                AppUtils.sleepMillis(2000);
            }

            synchronized (lock)
            {
                // Set together with done under the lock, so execute2 never sees done without the
                // timedOut mark that blocks the success path.
                timedOut = true;
                done = true;
                lock.notifyAll();
            }
        }
    }

    public void recordSubmission(boolean success, String errorMessage)
    {
        if (AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId()))
        {
            Bundle b = new Bundle();

            b.putString("USER_ID", AppServices.getAccountManager().getUserId());
            b.putString("KIND", context.getResources().getString(ResourceIdsPrimary.analyticsKind));
            b.putString("TYPE", arguments.getInt("JOBKIND") == 3 ? context.getResources().getString(ResourceIdsPrimary.typeOvertime) : context.getResources().getString(ResourceIdsPrimary.typeOther));
            b.putString("STATUS", success ? context.getResources().getString(ResourceIdsPrimary.statusSuccess) : context.getResources().getString(ResourceIdsPrimary.statusFailure));
            b.putString("MESSAGE", errorMessage);

            AppServices.getAnalytics().logEvent("ERGANH_SUBMISSIONS", b);
        }
    }
}
