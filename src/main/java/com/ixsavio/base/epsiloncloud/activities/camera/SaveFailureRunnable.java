/*
 * Restores the camera screen on the UI thread after a failed save: controls are re-enabled, busy
 * and the crop flag are cleared, the branch header is hidden, a failure message is shown and the
 * activity returns to capture mode.
 */
package com.ixsavio.base.epsiloncloud.activities.camera;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.resids.ResourceIdsPrimary;

class SaveFailureRunnable implements Runnable {
    final SaveCaptureTask task;

    @Override
    public void run() {
        // Dismiss progress dialog and show error
        if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
            task.activity.progressDialog = null;
        }
        task.activity.imageFromGallery = false;
        task.activity.busy = false;
        task.activity.confirmButton.setEnabled(true);
        task.activity.retakeButton.setEnabled(true);
        task.activity.backButton.setEnabled(true);
        task.activity.branchLayout.setVisibility(View.INVISIBLE);
        task.activity.isCropped = false;
        task.activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText((Context) task.activity, task.activity.getString(ResourceIdsPrimary.processing_failed), Toast.LENGTH_LONG).show();
        // Returning to capture mode drops the shot, so it has to be taken again.
        task.activity.mode = CameraActivity.MODE_CAPTURE;
        task.activity.updateUiState();
    }

    SaveFailureRunnable(SaveCaptureTask task) {
        this.task = task;
    }
};
