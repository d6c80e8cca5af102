/*
 * Asks a remote service for the outcome of the submission named by the TICKET argument and blocks
 * the calling thread for at most 180 seconds while waiting for a final state. execute2 posts run
 * to the main looper and then waits on lock. run sends one Retrofit request; its callback either
 * stores the result in the public fields and wakes the waiter, or reposts run 1000 ms after each
 * non-final reply. The finished, failed and responded flags are shared between the waiting thread
 * and the callbacks, and setArguments must come before execute2 because every poll reads the
 * bundle.
 */
package com.ixsavio.base.epsiloncloud.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixsavio.base.epsiloncloud.webservices.EFKAService;

import app.account.AppUtils;
import app.account.Logger;
import app.cloud.repo.EfkaServiceFactory;
import core.AppServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EfkaServiceProcessor implements SubmissionProcessor, Runnable {

    private static final String TAG = EfkaServiceProcessor.class.getSimpleName();

    private final Context context;
    private final Handler handler;

    /**
     * Written by the callbacks under lock and read by execute2 after its wait; finished marks a
     * final outcome and failed marks that outcome as an error.
     */
    private volatile boolean finished;
    private volatile boolean failed;

    /**
     * Read by the caller after execute2 returns: documents is filled by the non-download request,
     * selectedFiles by the download request, and each stays null unless a state 1 reply arrives.
     */
    public EFKAService.EfkaResponseModel[] documents = null;
    public EFKAService.EfkaResponseSelectedFileModel[] selectedFiles = null;
    /**
     * Status code of the first error entry of a state 2 reply; stays null for HTTP errors, network
     * failures and timeouts.
     */
    public Integer errorCode = null;

    private Bundle arguments;

    private final Object lock = new Object();

    /**
     * Stops the callbacks from reposting run; set on a final state, or by execute2 when the wait
     * times out.
     */
    private volatile boolean responded = false;

    public EfkaServiceProcessor(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute2() {

        // run executes on the main looper, so execute2 has to be called off the main thread;
        // otherwise the wait below holds that looper and the first poll cannot start until the
        // timeout.
        handler.post(this);

        synchronized (lock) {
            try {
                // wait releases lock so the callbacks can enter their synchronized blocks; it
                // returns on notifyAll or after 180 * 1000 = 180000 ms, and the outcome is then
                // read from finished.
                lock.wait(180 * 1000);
            } catch (InterruptedException e) {
                // An interrupt marks failure but leaves finished false, so the timeout branch
                // below runs as well.
                failed = true;
                Logger.d(TAG, "EFKAServiceProcessor - InterruptedException");
                AppUtils.sleepMillis(2000);
            }
        }

        if (!finished) {
            // The caller no longer waits, so no further poll is scheduled.
            responded = true;
            // Removing callbacks drops a repost already queued by postDelayed, and responded stops
            // a reply still in flight from queuing another.
            handler.removeCallbacks(this);
            Logger.d(TAG, "EFKAServiceProcessor - Time out expired");
            AppUtils.sleepMillis(2000);
        } else if (finished && failed) {
            Logger.d(TAG, "EFKAServiceProcessor - Failed");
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
        // Cleared on each poll; a repost only happens while no final outcome has been set, so no
        // outcome is overwritten.
        finished = false;
        failed = false;

        boolean download = arguments.getBoolean("DOWNLOAD");

        try {
            if (download) {
                EFKAService.EFKASchemeResultsParams params = new EFKAService.EFKASchemeResultsParams(arguments.getString("TICKET"));
                Call<EFKAService.EfkaDocReferenceNotificationResponse> call = EfkaServiceFactory.getInstance(AppServices.getAppContext()).getEfkaService().getEfkaReferenceResults("Bearer " + arguments.getString("TOKEN"), params);

                call.enqueue(new Callback<EFKAService.EfkaDocReferenceNotificationResponse>() {
                    @Override
                    public void onResponse(Call<EFKAService.EfkaDocReferenceNotificationResponse> call, Response<EFKAService.EfkaDocReferenceNotificationResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                int submissionState = response.body().submissionState;
                                // State 1 is a final success and state 2 a final error; any other
                                // value leaves responded false and leads to a repost below.
                                if (submissionState == 1) {
                                    responded = true;
                                    AppUtils.sleepMillis(2000);
                                    synchronized (lock) {
                                        finished = true;
                                        lock.notifyAll();
                                        // notifyAll comes before this assignment, but the waiter
                                        // cannot leave wait until it reacquires lock when this
                                        // block ends, so selectedFiles is set by the time execute2
                                        // resumes.
                                        selectedFiles = response.body().responseModel;
                                    }
                                } else if (submissionState == 2) {
                                    responded = true;
                                    // Only the first entry is kept; an empty error array leaves
                                    // errorCode null.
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
                                // For example a state 0 reply or an empty body sends the same
                                // request again 1000 ms later, until a final state arrives or the
                                // timeout sets responded.
                                handler.postDelayed(EfkaServiceProcessor.this, 1000);
                            }
                        } else {
                            // A non-2xx HTTP reply ends polling at once as a failure, with no
                            // retry and errorCode left null.
                            synchronized (lock) {
                                failed = true;
                                finished = true;
                                lock.notifyAll();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EFKAService.EfkaDocReferenceNotificationResponse> call, Throwable t) {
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

                EFKAService.EFKASchemeResultsParams params = new EFKAService.EFKASchemeResultsParams(arguments.getString("TICKET"));
                Call<EFKAService.DocumentsNotificationResponse> call = EfkaServiceFactory.getInstance(AppServices.getAppContext()).getEfkaService().getSchemeResults("Bearer " + arguments.getString("TOKEN"), params);

                call.enqueue(new Callback<EFKAService.DocumentsNotificationResponse>() {
                    @Override
                    public void onResponse(Call<EFKAService.DocumentsNotificationResponse> call, Response<EFKAService.DocumentsNotificationResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                int submissionState = response.body().submissionState;
                                if (submissionState == 1) {
                                    responded = true;
                                    AppUtils.sleepMillis(2000);
                                    synchronized (lock) {
                                        finished = true;
                                        lock.notifyAll();
                                        documents = response.body().responseModel;
                                    }

                                    // Analytics events are logged only by the non-download
                                    // request: success true for state 1, false for state 2.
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
                                handler.postDelayed(EfkaServiceProcessor.this, 1000);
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
                    public void onFailure(Call<EFKAService.DocumentsNotificationResponse> call, Throwable t) {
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
            // Errors thrown while building or enqueuing the request end polling as a failure, the
            // same way onFailure does.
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
