/*
 * Polls a remote service for the result of the submission given by the TICKET argument, holding
 * the calling thread for up to 180 seconds until a final state is reported. execute2 posts run to
 * the main looper and waits on lock, while run enqueues one Retrofit request chosen by the
 * DOWNLOAD argument. Its callback either records the outcome in the public fields and notifies the
 * waiter, or posts run again after 1000 ms. The flags finished, failed and responded link the
 * waiting thread with the callbacks, and arguments must be set before execute2 since each poll
 * reads them.
 */
package com.ixsavio.base.epsiloncloud.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixsavio.base.epsiloncloud.webservices.GSISService;

import app.account.AppUtils;
import app.account.Logger;
import app.cloud.repo.GsisServiceFactory;
import core.AppServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GsisServiceProcessor implements SubmissionProcessor, Runnable {

    private static final String TAG = GsisServiceProcessor.class.getSimpleName();

    private final Context context;
    private final Handler handler;

    /**
     * Set under lock by the callbacks and checked by execute2 once its wait ends; failed only
     * matters together with finished.
     */
    private volatile boolean finished;
    private volatile boolean failed;

    /**
     * The caller reads these after execute2 returns: documents from the non-download request,
     * selectedFiles from the download request, each null unless a state 1 reply arrives.
     */
    public GSISService.GsisResponseModel[] documents = null;
    public GSISService.GsisResponseSelectedFileModel[] selectedFiles = null;
    /**
     * Taken from the first error entry of a state 2 reply; null after HTTP errors, network
     * failures or a timeout.
     */
    public Integer errorCode = null;

    private Bundle arguments;

    private final Object lock = new Object();

    /**
     * Once true, callbacks no longer repost run; set by a final state or by the timeout path in
     * execute2.
     */
    private volatile boolean responded = false;

    public GsisServiceProcessor(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute2() {

        // Posting hands run to the main looper, so calling execute2 on the main thread would hold
        // that looper in the wait below and delay the first poll until the timeout.
        handler.post(this);

        synchronized (lock) {
            try {
                // The wait gives up lock so callbacks can notify; it ends on notifyAll or after
                // 180000 ms, three minutes, and finished then decides the outcome.
                lock.wait(180 * 1000);
            } catch (InterruptedException e) {
                // Only failed is set here; finished stays false, so the timeout branch below also
                // runs.
                failed = true;
                Logger.d(TAG, "GSISServiceProcessor - InterruptedException");
                AppUtils.sleepMillis(2000);
            }
        }

        if (!finished) {
            // Nobody waits any longer, so polling stops here.
            responded = true;
            // This drops a repost already queued by postDelayed; together with responded it ends
            // polling for good.
            handler.removeCallbacks(this);
            Logger.d(TAG, "GSISServiceProcessor - Time out expired");
            AppUtils.sleepMillis(2000);
        } else if (finished && failed) {
            Logger.d(TAG, "GSISServiceProcessor - Failed");
            AppUtils.sleepMillis(2000);
        }

    }

    @Override
    public void setArguments(Bundle args) {
        arguments = args;
    }

    @Override
    public void setListener(ProgressListener listener) {

    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void run() {
        // Reset on each poll; reposts only occur before any final outcome, so nothing recorded is
        // lost.
        finished = false;
        failed = false;

        boolean download = arguments.getBoolean("DOWNLOAD");

        try {
            if (download) {
                GSISService.GSISSchemeResultsParams params = new GSISService.GSISSchemeResultsParams(arguments.getString("TICKET"));
                Call<GSISService.DocReferenceNotificationResponse> call = GsisServiceFactory.getInstance(AppServices.getAppContext()).getGsisService().getReferenceResults("Bearer " + arguments.getString("TOKEN"), params);

                call.enqueue(new Callback<GSISService.DocReferenceNotificationResponse>() {
                    @Override
                    public void onResponse(Call<GSISService.DocReferenceNotificationResponse> call, Response<GSISService.DocReferenceNotificationResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                int submissionState = response.body().submissionState;
                                // 1 means final success, 2 final error; other values keep
                                // responded false and trigger a repost below.
                                if (submissionState == 1) {
                                    responded = true;
                                    AppUtils.sleepMillis(2000);
                                    synchronized (lock) {
                                        finished = true;
                                        lock.notifyAll();
                                        // Although notifyAll precedes this line, execute2 cannot
                                        // return from wait until this block releases lock, so
                                        // selectedFiles is already set when it resumes.
                                        selectedFiles = response.body().gsisResponseModel;
                                    }
                                } else if (submissionState == 2) {
                                    responded = true;
                                    // An empty error array leaves errorCode null; with several
                                    // entries, only the first code is kept.
                                    if (response.body().error.length > 0) {
                                        errorCode = response.body().error[0].statusCode;
                                    }
                                    AppUtils.sleepMillis(2000);
                                    synchronized (lock) {
                                        finished = true;
                                        failed = true;
                                        lock.notifyAll();
                                    }
                                }
                            } // failed but we try again

                            if (!responded) {
                                // A reply in state 0, or with no body, repeats the same request
                                // 1000 ms later; the loop ends on a final state or when the
                                // timeout sets responded.
                                handler.postDelayed(GsisServiceProcessor.this, 1000);
                            }
                        } else {
                            // Any non-2xx HTTP status fails at once, without retry and without an
                            // errorCode.
                            synchronized (lock) {
                                failed = true;
                                finished = true;
                                lock.notifyAll();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GSISService.DocReferenceNotificationResponse> call, Throwable t) {
                        Logger.d(TAG, t.getMessage());
                        AppUtils.sleepMillis(2000);
                        synchronized (lock) {
                            failed = true;
                            finished = true;
                            lock.notifyAll();
                        }
                    }
                });
            } else {

                GSISService.GSISSchemeResultsParams params = new GSISService.GSISSchemeResultsParams(arguments.getString("TICKET"));
                Call<GSISService.DocumentsNotificationResponse> call = GsisServiceFactory.getInstance(AppServices.getAppContext()).getGsisService().getSchemeResults("Bearer " + arguments.getString("TOKEN"), params);

                call.enqueue(new Callback<GSISService.DocumentsNotificationResponse>() {
                    @Override
                    public void onResponse(Call<GSISService.DocumentsNotificationResponse> call, Response<GSISService.DocumentsNotificationResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                int submissionState = response.body().submissionState;
                                if (submissionState == 1) {
                                    responded = true;
                                    AppUtils.sleepMillis(2000);
                                    synchronized (lock) {
                                        finished = true;
                                        lock.notifyAll();
                                        documents = response.body().gsisResponseModel;
                                    }

                                    // Only this non-download request logs the received_doc
                                    // analytics event, true for state 1 and false for state 2.
                                    Bundle params = new Bundle();
                                    params.putBoolean("success", true);
                                    AppServices.getAnalytics().logEvent("received_doc", params);
                                } else if (submissionState == 2) {
                                    responded = true;

                                    if (response.body().error.length > 0) {
                                        errorCode = response.body().error[0].statusCode;
                                    }

                                    AppUtils.sleepMillis(2000);
                                    synchronized (lock) {
                                        finished = true;
                                        lock.notifyAll();
                                    }

                                    Bundle params = new Bundle();
                                    params.putBoolean("success", false);
                                    AppServices.getAnalytics().logEvent("received_doc", params);
                                }
                            } // failed but we try again

                            if (!responded) {
                                handler.postDelayed(GsisServiceProcessor.this, 1000);
                            }
                        } else {
                            synchronized (lock) {
                                failed = true;
                                finished = true;
                                lock.notifyAll();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GSISService.DocumentsNotificationResponse> call, Throwable t) {
                        Logger.d(TAG, t.getMessage());
                        AppUtils.sleepMillis(2000);
                        synchronized (lock) {
                            failed = true;
                            finished = true;
                            lock.notifyAll();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // An exception while building or enqueuing the request ends polling as a failure, like
            // onFailure.
            Logger.d(TAG, ex.getMessage());
            AppUtils.sleepMillis(2000);
            synchronized (lock) {
                failed = true;
                finished = true;
                lock.notifyAll();
            }
        }
    }
}
