/*
 * Saves the confirmed crop in the background. It crops previewImage.jpg at full size, using the
 * polygon points scaled by the activity's scaleFactor and the shot orientation, then applies the
 * chosen rotation and mirror. The result is written as a JPEG named from the current time in
 * milliseconds, with branch, company and name tags in its EXIF description. The photo is then
 * added to the repository and a sync requested when the company and branch are known. The outcome
 * goes back to the UI thread through SaveSuccessRunnable or SaveFailureRunnable.
 */
package com.ixsavio.base.epsiloncloud.activities.camera;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import com.ixsavio.base.camera.ImageHelper;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Companies;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.account.IntSize;
import app.account.Logger;
import app.account.AppFileStorage;

import camera.ExifHelper;

import core.AppServices;

/**
 * Reads the activity's polygon, scaleFactor, rotation, mirror and kind state while it runs. The
 * confirm handler keeps busy set until a result runnable clears it, which blocks changes to that
 * state in the meantime.
 */
class SaveCaptureTask implements Runnable {
    final CameraActivity activity;
    final Branches branch;
    final Companies companies;
    final String photoName;

    @Override
    public void run() {
        try {
            String filename = String.format("%s.jpg", System.currentTimeMillis());
            String photoPath = AppFileStorage.getOcrPhotosPath(activity);
            if (!TextUtils.isEmpty(photoPath)) {
                File previewImage = new File(photoPath + "/previewImage.jpg");
                // The polygon points are in view coordinates, and scaleFactor turns them into
                // pixels of the stored full-size file.
                Map<Integer, PointF> pointMap = activity.polygonView.getPoints();
                float[] pointsArray = new float[]{
                        pointMap.get(0).x * activity.scaleFactor, pointMap.get(1).x * activity.scaleFactor, pointMap.get(2).x * activity.scaleFactor, pointMap.get(3).x * activity.scaleFactor
                        , pointMap.get(0).y * activity.scaleFactor, pointMap.get(1).y * activity.scaleFactor, pointMap.get(2).y * activity.scaleFactor, pointMap.get(3).y * activity.scaleFactor
                };
                Bitmap source = ImageHelper.cropFile(previewImage.getAbsolutePath(), pointsArray, activity.cropOrientation);
                Bitmap dest;
                // The transform is skipped when there is no rotation and no mirror; source and
                // dest are then the same bitmap. The source is recycled only when a new bitmap was
                // made.
                if (activity.rotation.getDegrees() > 0 || activity.mirrorButton.isSelected()) {
                    dest = ImageHelper.transform(source, activity.mirrorButton.isSelected(), activity.rotation.getDegrees());
                } else {
                    dest = source;
                }
                if (source != dest) {
                    source.recycle();
                }
                File file = new File(photoPath + "/" + filename);
                // Semicolon-separated fields, with semicolons in the name replaced by spaces so
                // that the name stays a single field when updateUiState splits the description.
                // Missing values become empty fields.
                String tags = (branch != null && branch.getCmpcode() != null ? branch.getCmpcode().toString() : "") + ";" +
                        (branch != null && branch.getCodeinner() != null ? branch.getCodeinner() : "") + ";" +
                        (branch != null && branch.getBranchtype() != null ? branch.getBranchtype().toString() : "") + ";" +
                        (companies != null && companies.getVat() != null ? companies.getVat() : "") + ";" +
                        photoName.replace(';', ' ') + ";" + AppServices.getAccountHelper().getUserId();
                FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                boolean written = false;
                try {
                    // Document photos are resized to the fitSize result for 1920 by 1080 and saved
                    // at quality 70; accounting photos keep their size and are saved at quality
                    // 90.
                    if (activity.photoKind == 1) {
                        IntSize requiredSize = ImageHelper.fitSize(1920, 1080, dest.getWidth(), dest.getHeight());
                        Bitmap scaled;
                        try {
                            scaled = ImageHelper.resize(dest, requiredSize.getWidth(), requiredSize.getHeight());
                        } finally {
                            dest.recycle();
                        }
                        scaled.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                        scaled.recycle();
                    } else {
                        dest.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        dest.recycle();
                    }
                    fos.flush();
                    written = true;
                } finally {
                    fos.close();
                    if (!written) {
                        file.delete();
                    }
                }
                // The preview file is removed once the final JPEG exists, and the EXIF tags are
                // then written into the final file.
                previewImage.delete();
                ExifHelper exifHelper = new ExifHelper(file.getAbsolutePath());
                exifHelper.prepare();
                exifHelper.setAttribute("ImageDescription", tags);
                exifHelper.saveAttributes();
                // Without a company or branch, the file is written but not recorded.
                if (companies != null && branch != null) {
                    AppServices.getRepository().addPhoto(companies.getCompanyid(), branch.getCompanybranchid(), activity.photoKind == 0 ? 0 : 1, filename, photoName, false);
                    AppServices.getAccountHelper().requestExpeditedSync();
                }
            } else {
                throw new IllegalStateException("Photo storage path is unavailable");
            }
            activity.runOnUiThread(new SaveSuccessRunnable(this));
        } catch (Exception e) {
            Logger.e(CameraActivity.TAG, e.getMessage(), e);
            activity.runOnUiThread(new SaveFailureRunnable(this));
        }
    }

    SaveCaptureTask(CameraActivity activity, Branches branch, Companies companies, String photoName) {
        this.activity = activity;
        this.branch = branch;
        this.companies = companies;
        this.photoName = photoName;
    }
}
