/*
 * Contract for a submission task: the caller sets a listener and arguments, then calls execute2,
 * and the listener gets start, progress, success or error callbacks.
 */
package com.ixsavio.base.epsiloncloud.services;

import android.os.Bundle;

public interface SubmissionProcessor {
    interface ProgressListener {
        void onStart(final String title, final String message);

        void onProgress(final int perc, final String message);

        void onSuccess(final String message);

        void onError(final String context, final String message);
    }

    int getId();
    boolean isCancelable();

    void setListener(final ProgressListener listener);

    void setArguments(final Bundle args);

    void execute2();
}
