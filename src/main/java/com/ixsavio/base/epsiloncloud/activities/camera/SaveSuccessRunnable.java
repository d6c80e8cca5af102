/*
 * Finishes a successful save on the UI thread. In normal mode it resets the activity and
 * recomputes the default name for the next shot; in share mode it opens the photos screen instead.
 */
package com.ixsavio.base.epsiloncloud.activities.camera;

import android.view.View;

class SaveSuccessRunnable implements Runnable {
    final SaveCaptureTask task;

    @Override
    public void run() {
        // Both result runnables dismiss progressDialog when it is set and clear the reference.
        if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
            task.activity.progressDialog = null;
        }
        if (!task.activity.shareMode) {
            task.activity.imageFromGallery = false;
            task.activity.busy = false;
            task.activity.isCropped = false;
            task.activity.confirmButton.setEnabled(true);
            task.activity.retakeButton.setEnabled(true);
            task.activity.backButton.setEnabled(true);
            task.activity.branchLayout.setVisibility(View.VISIBLE);
            task.activity.progressBar.setVisibility(View.INVISIBLE);
            // Update file name
            task.activity.updateFileName(task.companies);
            // Capture mode reopens the camera for the next shot.
            task.activity.mode = CameraActivity.MODE_CAPTURE;
            task.activity.updateUiState();
        }
        else {
            // openPhotosScreen finishes the activity, so busy and the controls are left as they
            // are.
            task.activity.openPhotosScreen();
        }
    }

    SaveSuccessRunnable(SaveCaptureTask task) {
        this.task = task;
    }
};
