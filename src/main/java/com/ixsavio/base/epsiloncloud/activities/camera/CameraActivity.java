/*
 * Runs a full-screen document camera with three modes: live capture, a preview where a detected
 * four-corner polygon can be adjusted, and a final cropped view that can be rotated, mirrored and
 * confirmed. Images come from the camera callback or from a gallery or shared URI. They are
 * written to previewImage.jpg in the private ocrphotos folder, decoded at screen scale, and passed
 * to ImageHelper for corner detection. A first confirm crops the displayed bitmap for the final
 * view; a second hands the polygon, rotation and mirror state to SaveCaptureTask, which crops the
 * stored file at full size. The busy flag blocks overlapping actions, and updateUiState turns the
 * current mode into view visibility and camera state.
 */
package com.ixsavio.base.epsiloncloud.activities.camera;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixsavio.base.camera.ImageHelper;
import com.ixsavio.base.epsiloncloud.activities.PhotosActivity;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Photos;
import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.EpsTouchImageView;
import com.ixsavio.base.views.camera.CameraSurfaceView;
import com.ixsavio.base.views.camera.PassiveFocusImageView;
import com.ixsavio.base.views.camera.PolygonPreviewView;
import com.ixsavio.base.views.camera.PolygonView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.account.AnimationTimes;
import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.DialogUtils;
import app.account.IntSize;
import app.account.Logger;

import app.resids.ColorIds;
import resids.DimenIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import camera.CameraHelper;
import camera.CameraManager;
import camera.ExifHelper;

import orientation.OrientationSensor;
import orientation.Rotation;

import core.AppServices;

public class CameraActivity extends AppCompatActivity implements CameraManager.CameraCallback, OrientationSensor.OrientationListener  {
    /**
     * Shared with SaveCaptureTask for its error log.
     */
    static final String TAG = CameraActivity.class.getSimpleName();
    private FloatingActionButton galleryButton;
    private FrameLayout previewLayout, previewContainer, captureOverlay;
    private CameraSurfaceView cameraSurface;
    private EpsTouchImageView imageView;
    private FloatingActionButton shutterButton, photosButton, deleteButton, rotateButton;
    FloatingActionButton confirmButton, retakeButton, backButton, mirrorButton;
    private FrameLayout captureLayout;
    private FrameLayout bottomOverlay;
    private FrameLayout previewOverlay;
    private FrameLayout dimOverlay;
    /**
     * imageWidth and imageHeight are the size the captured image is scaled to fit, first taken
     * from the surface callback. The preview fields are the on-screen box that layoutPreview
     * derives from them, and headerHeight is the top offset of the capture layout.
     */
    private int imageHeight, imageWidth, previewHeight, previewWidth, previewTopMargin, headerHeight;
    /**
     * Ratio of the on-screen preview box to the image box, used to map detected corners into view
     * coordinates; layoutPreview has a worked value.
     */
    private float previewScale;
    PolygonView polygonView;
    private PolygonPreviewView polygonPreview;
    private AppCompatImageView infoButton, closeIcon, branchArrow;
    /**
     * photoName is the description saved with the photo and shown in the final mode. previewPath
     * is set only when a stored photo is opened for viewing, and whether it is empty selects
     * between the capture flow and the viewing flow throughout the class.
     */
    private String photoName, previewPath;
    ProgressBar progressBar;
    /**
     * The cropped bitmap shown in the final mode. Rotate and mirror both transform from it rather
     * than from the last shown result, so repeated presses do not compound.
     */
    private Bitmap currentBitmap;
    private ValueAnimator rotationAnimator;
    /**
     * Angle the floating buttons are currently drawn at, used as the start value for the next
     * rotation animation.
     */
    private float currentRotation;
    /**
     * cropOrientation is the device rotation when the shot was taken, or 0 for URI images, and is
     * passed to both crops. rotation is the extra turn of the final image in 90-degree steps,
     * reset to 0 on each shot and after each preview crop.
     */
    Rotation cropOrientation, rotation;
    /**
     * Capture shows the live camera, preview shows the decoded shot with the adjustable polygon,
     * and final shows the cropped result with rotate, mirror and confirm controls.
     */
    static final int MODE_CAPTURE = 0, MODE_PREVIEW = 1, MODE_FINAL = 2;
    int mode = MODE_CAPTURE;
    /**
     * The mode the activity was opened in; onBackPressed steps back toward it and leaves the
     * activity once the current mode matches it.
     */
    private int initialMode = MODE_CAPTURE;
    RelativeLayout branchLayout;
    private EpsTextView branchText;
    private LinearLayout controlsLayout;
    private String companyId;
    private String branchId;
    /**
     * Position of the selected branch in the list for this photo kind. updateBranchSelection reads
     * the list at this index, so it must stay within that list's range.
     */
    private int branchIndex;
    /**
     * 0 selects the accounting flow and 1 the document flow; onCreate rejects any other value.
     */
    int photoKind;
    /**
     * Multiplies polygon points in view coordinates to get pixel coordinates of the full-size
     * image; set in processImageBytes and read by SaveCaptureTask.
     */
    float scaleFactor;
    /**
     * True while the gallery picker is open, so that onStop does not finish the activity in
     * capture mode.
     */
    private boolean pickingImage;
    boolean shareMode = false;
    /**
     * isCropped marks that the final crop exists and that the next confirm saves. busy blocks new
     * actions while work is in flight. imageFromGallery only feeds the analytics event.
     */
    boolean isCropped, busy, imageFromGallery;
    /**
     * Dismissed and cleared by both save result runnables when it is set.
     */
    ProgressDialog progressDialog;
    /**
     * Label of the selected branch. It is restored to the header on returning to capture mode,
     * because the final mode shows photoName there.
     */
    private String branchLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.activity_camera);
        // The screen size, long side first (the camera frames are landscape).
        AnimationTimes.primaryStyle = new IntSize(Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels), Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
        // Registers for rotation updates; onDestroy removes the listener.
        AppServices.getOrientationSensor().addListener(this);
        // The kind comes only from the photo_kind extra. Without the extra the field keeps its
        // default of 0; an explicit -1, or any value other than 0 or 1, stops creation with an
        // exception.
        if(getIntent().getExtras() != null && getIntent().hasExtra("photo_kind")) {
            photoKind = getIntent().getExtras().getInt("photo_kind", -1);
        }
        if(photoKind == -1) {
            throw new RuntimeException("mPhotoKind must have a valid value!");
        } else if(photoKind != 0 && photoKind != 1) {
            throw new RuntimeException("mPhotoKind has an invalid value!");
        }
        // The company id may be absent. companies then stays null, and the photos, gallery,
        // file-name and repository-save steps skip the work that needs it.
        companyId = getIntent() != null && getIntent().hasExtra("INTENT_ID") ? getIntent().getStringExtra("INTENT_ID") : null;
        Companies companies = companyId != null ? AppServices.getRepository().loadCompanyByCompanyId(companyId, false) : null;
        // Share mode enlarges the confirm button and makes a successful save or a confirmed
        // discard leave the screen instead of returning to capture.
        if (getIntent().getExtras() != null && getIntent().hasExtra("INTENT_SHARE_MODE")) {
            if (getIntent().getStringExtra("INTENT_SHARE_MODE").equals("SHARE_IMG"))
                shareMode = true;
        }
        branchLayout = findViewById(ViewIds.branch_layout);
        branchText = findViewById(ViewIds.branch_text);
        branchArrow = findViewById(ViewIds.branch_arrow);
        // Selects the branch passed in, else the first branch of this photo kind. The company must
        // have at least one such branch, because it is read by index.
        if (companyId != null) {
            branchIndex = 0;
            List<Branches> branches = photoKind == 0
                    ? AppServices.getRepository().listBranchesByKind2(companyId) : AppServices.getRepository().listBranchesByKind0(companyId);
            // The last branch whose id equals INTENT_SECOND_ID wins. With no match, or no extra
            // (getStringExtra then gives null), the index stays 0.
            for (int i = 0; getIntent() != null && i < branches.size(); i++) {
                if (branches.get(i).getCompanybranchid().equals(getIntent().getStringExtra("INTENT_SECOND_ID"))) {
                    branchIndex = i;
                }
            }
            updateBranchSelection(CameraActivity.this);
        }
        // Runs after updateBranchSelection, so an explicit branch id is kept even when it is not
        // among the company's branches of this kind.
        if (getIntent() != null && getIntent().hasExtra("INTENT_SECOND_ID")) {
            branchId = getIntent().getStringExtra("INTENT_SECOND_ID");
        }
        // A stored photo to view, looked up by the PREVIEW_FILE_ID extra. When it is found and a
        // storage path exists, delete and back act on that photo instead of on the capture flow.
        Photos previewFile = getIntent() != null && getIntent().hasExtra("PREVIEW_FILE_ID") ? AppServices.getRepository().loadPhotoById(getIntent().getLongExtra("PREVIEW_FILE_ID", 0L)) : null;
        dimOverlay = findViewById(ViewIds.dim_overlay);
        dimOverlay.setBackgroundColor(Color.parseColor("#66212121"));
        dimOverlay.setClickable(false);
        captureOverlay = findViewById(ViewIds.capture_overlay);
        captureOverlay.setBackgroundColor(Color.parseColor("#66212121"));
        shutterButton = findViewById(ViewIds.shutter_button);
        // The shutter icon and the gallery button depend on the kind; only accounting photos can
        // be picked from the gallery.
        if (photoKind == 0) {
            shutterButton.setImageResource(DrawableIds.ic_shutter_accounting);
        } else {
            shutterButton.setImageResource(DrawableIds.ic_shutter_document);
        }
        photosButton = findViewById(ViewIds.photos_button);
        photosButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
        ViewGroup.MarginLayoutParams galleryParams = (ViewGroup.MarginLayoutParams) photosButton.getLayoutParams();
        galleryParams.rightMargin = getResources().getDimensionPixelSize(DimenIds.button_margin);
        galleryButton = findViewById(ViewIds.gallery_button);
        if (photoKind == 0) {
            // Context.getColor exists from API 23, so older versions go through
            // Resources.getColor.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                galleryButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(ColorIds.gallery_button_tint)));
            } else {
                galleryButton.setBackgroundTintList(ColorStateList.valueOf(getColor(ColorIds.gallery_button_tint)));
            }
            galleryParams = (ViewGroup.MarginLayoutParams) galleryButton.getLayoutParams();
            galleryParams.leftMargin = getResources().getDimensionPixelSize(DimenIds.button_margin);
        } else {
            galleryButton.setVisibility(View.GONE);
        }
        bottomOverlay = findViewById(ViewIds.bottom_overlay);
        bottomOverlay.setBackgroundColor(Color.parseColor("#66212121"));
        confirmButton = findViewById(ViewIds.confirm_button);
        confirmButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
        if(shareMode) {
            confirmButton.setSize(FloatingActionButton.SIZE_NORMAL);
        }
        retakeButton = findViewById(ViewIds.retake_button);
        retakeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
        // Outside share mode, retake and confirm are each offset by half their own width plus the
        // standard margin. For example, a 112 px wide button with a 16 px margin gets a margin of
        // 72 px.
        if(!shareMode) {
            galleryParams = (ViewGroup.MarginLayoutParams) retakeButton.getLayoutParams();
            galleryParams.rightMargin = galleryParams.width / 2 + getResources().getDimensionPixelSize(DimenIds.button_margin);
            galleryParams = (ViewGroup.MarginLayoutParams) confirmButton.getLayoutParams();
            galleryParams.leftMargin = galleryParams.width / 2 + getResources().getDimensionPixelSize(DimenIds.button_margin);
        }

        previewOverlay = findViewById(ViewIds.preview_overlay);
        previewOverlay.setBackgroundColor(Color.parseColor("#66212121"));
        deleteButton = findViewById(ViewIds.delete_button);
        deleteButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
        backButton = findViewById(ViewIds.back_button);
        backButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
        rotateButton = findViewById(ViewIds.rotate_button);
        rotateButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
        mirrorButton = findViewById(ViewIds.mirror_button);

        // Viewing a stored photo needs only delete and back, each offset by half a width, and
        // hides the branch picker. The capture flow offsets delete and rotate by a full width plus
        // margin, and shows rotate and the branch picker.
        if (getIntent() != null && getIntent().hasExtra("PREVIEW_MODE_EXTRA")) {
            galleryParams = (ViewGroup.MarginLayoutParams) deleteButton.getLayoutParams();
            galleryParams.leftMargin = galleryParams.width / 2 + getResources().getDimensionPixelSize(DimenIds.button_margin);
            galleryParams = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
            galleryParams.rightMargin = galleryParams.width / 2 + getResources().getDimensionPixelSize(DimenIds.button_margin);
            branchLayout.setVisibility(View.GONE);
        } else {
            galleryParams = (ViewGroup.MarginLayoutParams) deleteButton.getLayoutParams();
            galleryParams.leftMargin = galleryParams.width + getResources().getDimensionPixelSize(DimenIds.button_margin);
            galleryParams = (ViewGroup.MarginLayoutParams) rotateButton.getLayoutParams();
            galleryParams.rightMargin = galleryParams.width + getResources().getDimensionPixelSize(DimenIds.button_margin);
            rotateButton.setVisibility(View.VISIBLE);
            branchLayout.setVisibility(View.VISIBLE);
            // Rotation runs off the UI thread because ImageHelper.transform builds a new bitmap;
            // rotatePreview clears busy when it is done.
            rotateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busy) return;
                    busy = true;
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            rotatePreview();
                        }
                    });
                }
            });
        }

        // Mirroring is offered only for document photos in the capture flow. setMirrored runs in
        // the background and clears busy itself.
        if (photoKind == 1 && (getIntent() == null || !getIntent().hasExtra("PREVIEW_MODE_EXTRA"))) {
            mirrorButton.setVisibility(View.VISIBLE);
            mirrorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busy) return;
                    busy = true;
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            setMirrored(!mirrorButton.isSelected());
                        }
                    });
                }
            });
        }
        closeIcon = findViewById(ViewIds.close_icon);
        controlsLayout = findViewById(ViewIds.controls_layout);
        // One animator turns all the floating buttons together as the device turns;
        // onOrientationChanged sets its start and end angles.
        rotationAnimator = new ValueAnimator();
        rotationAnimator.setDuration(300);
        rotationAnimator.setInterpolator(new DecelerateInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRotation = (float) animation.getAnimatedValue();
                confirmButton.setRotation(currentRotation);
                shutterButton.setRotation(currentRotation);
                photosButton.setRotation(currentRotation);
                galleryButton.setRotation(currentRotation);
                retakeButton.setRotation(currentRotation);
                deleteButton.setRotation(currentRotation);
                backButton.setRotation(currentRotation);
                rotateButton.setRotation(currentRotation);
                mirrorButton.setRotation(currentRotation);
            }
        });

        // Confirm works in two steps. While isCropped is false, it crops the displayed bitmap to
        // the polygon and enters the final mode. Once isCropped is true, it saves.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy) return;
                busy = true;
                confirmButton.setEnabled(false);
                retakeButton.setEnabled(false);
                backButton.setEnabled(false);
                polygonView.setVisibility(View.INVISIBLE);
                if (!isCropped) {
                    progressBar.setVisibility(View.VISIBLE);
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The polygon points are used as they are, without the scaleFactor
                                // that SaveCaptureTask applies when it crops the full-size file.
                                Bitmap source = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                Map<Integer, PointF> pointFMap = polygonView.getPoints();
                                float[] points = {
                                        pointFMap.get(0).x, pointFMap.get(1).x, pointFMap.get(2).x, pointFMap.get(3).x,
                                        pointFMap.get(0).y, pointFMap.get(1).y, pointFMap.get(2).y, pointFMap.get(3).y
                                };
                                // Recycles the previous crop before replacing it, so going back
                                // and cropping again does not keep two crops in memory.
                                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                                    currentBitmap.recycle();
                                }
                                // The crop runs on the AsyncTask thread; the result is shown only
                                // through runOnUiThread.
                                currentBitmap = ImageHelper.crop(source, points, cropOrientation);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setMinZoom(1);
                                        imageView.setMaxZoom(3);
                                        Glide.with(CameraActivity.this).load(currentBitmap).into(imageView);
                                        busy = false;
                                        confirmButton.setEnabled(true);
                                        retakeButton.setEnabled(true);
                                        backButton.setEnabled(true);
                                        isCropped = true;
                                        progressBar.setVisibility(View.INVISIBLE);
                                        // Lays out the final view for the current device rotation
                                        // now that isCropped is true, which selects the crop
                                        // branch of applyRotation.
                                        applyRotation(AppServices.getOrientationSensor().getRotation());
                                        mode = MODE_FINAL;
                                        updateUiState();
                                        // For document photos, the selection is cleared and the
                                        // mirror listener, when attached, is clicked. That
                                        // listener calls setMirrored(true), so a fresh crop is
                                        // shown mirrored while rotation starts again at 0.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                rotation = Rotation.CLOCKWISE_0;
                                                if (photoKind == 1) {
                                                    mirrorButton.setSelected(false);
                                                    mirrorButton.callOnClick();
                                                }
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                Logger.e(TAG, e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        busy = false;
                                        confirmButton.setEnabled(true);
                                        retakeButton.setEnabled(true);
                                        backButton.setEnabled(true);
                                        isCropped = false;
                                        progressBar.setVisibility(View.INVISIBLE);
                                        Toast.makeText(CameraActivity.this, getString(ResourceIdsPrimary.processing_failed), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    busy = true;
                    saveCapturedPhoto(companies, photoName);
                }
            }
        });
        // Retake reuses the back logic: from the final mode it returns to the preview, and from
        // the preview it returns to the opening mode.
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy) return;
                onBackPressed();
            }
        });
        // The device rotation is recorded at the moment of the shot so later crops use the
        // orientation the picture was taken in. The captured frame arrives in onPictureTaken.
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy) return;
                busy = true;
                shutterButton.setEnabled(false);
                cropOrientation = AppServices.getOrientationSensor().getRotation();
                rotation = Rotation.CLOCKWISE_0;
                AppServices.getCameraManager().autoFocusAndCapture(false);
            }
        });
        // A long press captures the same way but passes true instead of false to the camera
        // manager.
        shutterButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (busy) return true;
                busy = true;
                shutterButton.setEnabled(false);
                cropOrientation = AppServices.getOrientationSensor().getRotation();
                rotation = Rotation.CLOCKWISE_0;
                AppServices.getCameraManager().autoFocusAndCapture(true);
                return true;
            }
        });
        // Close bypasses this class's onBackPressed, so it leaves the activity from any mode.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy) return;
                CameraActivity.super.onBackPressed();
            }
        });
        // Tapping anywhere in the controls area acts as confirm.
        controlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy) return;
                confirmButton.callOnClick();
            }
        });
        // When the screen was opened from the photos list, this button goes back to it; otherwise
        // it starts a new photos screen, and this one finishes.
        photosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy || companies == null) return;
                if (getIntent().hasExtra(PhotosActivity.class.getSimpleName()))
                    CameraActivity.super.onBackPressed();
                else
                    openPhotosScreen();
            }
        });
        // The gallery needs a loaded company and a branch that the repository finds for branchId;
        // see onGalleryClicked.
        galleryButton.setOnClickListener(view -> onGalleryClicked(companies, view));
        // The extra sets the starting mode, and initialMode keeps it for back handling.
        if (getIntent() != null && getIntent().hasExtra("PREVIEW_MODE_EXTRA"))
            mode = getIntent().getIntExtra("PREVIEW_MODE_EXTRA", MODE_CAPTURE);
        initialMode = mode;
        previewPath = null;
        if (previewFile != null) {
            // Only a resolvable storage path turns on the viewing flow. Otherwise previewPath
            // stays empty, and the back button gets the capture behavior below.
            String path = AppFileStorage.getOcrPhotosPath(this);
            if (!TextUtils.isEmpty(path)) {
                previewPath = path + "/" + previewFile.getFilename();
                Photos filePhoto = previewFile;
                deleteButton.setOnClickListener(view -> confirmDeletePhoto(filePhoto, view));
                backButton.setImageResource(DrawableIds.ic_close);
                backButton.setOnClickListener(view -> closeActivity(view));
            }
        } else {
            deleteButton.setOnClickListener(view -> confirmDiscard(view));
        }

        // Back from the final mode returns to the preview and reloads the uncropped shot from
        // previewImage.jpg. The polygon keeps its current points, so the corners can be adjusted
        // and the crop repeated.
        if (TextUtils.isEmpty(previewPath)) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busy) return;
                    mode = MODE_PREVIEW;
                    updateUiState();
                    imageView.setMinZoom(1);
                    // Zoom is fixed at 1 in the preview, as in processImageBytes.
                    imageView.setMaxZoom(1);
                    final File path = AppFileStorage.getPrivateSubdir(CameraActivity.this, "ocrphotos", true);
                    if (path != null && path.exists()) {
                        File file = new File(path.getAbsolutePath() + "/previewImage.jpg");

                        if (file.exists()) {
                            // Back and delete are disabled until the file has been decoded and the
                            // finally block re-enables them.
                            backButton.setEnabled(false);
                            deleteButton.setEnabled(false);
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        byte[] bytes = AppFileStorage.readFileBytes(file);
                                        // The file is decoded to fit the same image box used when
                                        // the shot was first shown.
                                        final Bitmap bitmap = ImageHelper.decodeScaledBitmap(bytes, null, imageWidth, imageHeight);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The mode check drops the decoded image if the
                                                // preview was left while the file was being read.
                                                if (mode == MODE_PREVIEW) {
                                                    Glide.with(CameraActivity.this).load(bitmap).into(imageView);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        Logger.w(TAG, e.getMessage(), e);
                                        e.printStackTrace();
                                    } finally {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                backButton.setEnabled(true);
                                                deleteButton.setEnabled(true);
                                                progressBar.setVisibility(View.INVISIBLE);
                                                if (mode == MODE_PREVIEW) {
                                                    polygonView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        progressBar = findViewById(ViewIds.progress_bar);
        captureLayout = findViewById(ViewIds.capture_layout);
        previewLayout = findViewById(ViewIds.preview_layout);
        previewContainer = findViewById(ViewIds.preview_container);
        imageView = findViewById(ViewIds.image_view);
        cameraSurface = findViewById(ViewIds.camera_surface);
        polygonView = findViewById(ViewIds.polygon_view);
        polygonPreview = findViewById(ViewIds.polygon_preview);
        cameraSurface.setPolygonView(polygonPreview);
        // Each surface change supplies the image box size and reruns layoutPreview and
        // applyRotation, so the preview geometry follows the new size.
        cameraSurface.setSurfaceCallback(new CameraSurfaceView.SurfaceCallback() {
            @Override
            public void onSurfaceChanged(int screenWidth, int paddingTop, boolean isActionMode) {
                imageWidth = screenWidth;
                imageHeight = paddingTop;
                headerHeight = 0;
                layoutPreview(imageWidth, imageHeight, false);
                applyRotation(AppServices.getOrientationSensor().getRotation());
            }
        });
        infoButton = findViewById(ViewIds.info_button);
        // The default photo name is computed once the branch is known; SaveSuccessRunnable
        // computes it again after each save.
        updateFileName(companies);
        // Lets the user edit photoName in a two-button dialog, limited to 100 characters, before
        // saving.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(LayoutRes.dialog_photo_name, (ViewGroup) getWindow().getDecorView(), false);
                EpsTextView textView = dialogView.findViewById(ViewIds.dialog_title);
                textView.setText(photoKind == 1 ? getResources().getText(ResourceIdsPrimary.document_photo_name_title) : getResources().getText(ResourceIdsPrimary.accounting_photo_name_title));
                final EpsTextInputEditText editText = dialogView.findViewById(ViewIds.dialog_edit_text);
                editText.setLengthLimit(true, 100);
                editText.setText(photoName);
                editText.setSelection(editText.getText().length());
                final String stringPositive = getString(ResourceIdsPrimary.dialog_confirm);
                final String stringNegative = getString(ResourceIdsPrimary.dialog_cancel);
                final DialogUtils.ButtonCallback buttonCallback = new DialogUtils.ButtonCallback() {
                    @Override
                    public void onPositive(AlertDialog dialog, View v) {
                        EpsTextInputEditText et = (EpsTextInputEditText)dialogView.findViewById(ViewIds.dialog_edit_text);
                        // Only the positive button stores the text; cancel leaves photoName as it
                        // was.
                        photoName = et.getText().toString();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(AlertDialog dialog, View v) {
                    }
                };

                final DialogUtils.ShowCallback showCb = new DialogUtils.ShowCallback() {
                    @Override
                    public void onShow(AlertDialog dialog) {
                        if(dialog.getWindow() != null) {
                            // Clearing these window flags lets the edit field take focus and the
                            // keyboard open with the dialog. The dialog is then placed at the top
                            // center, 60 dp down.
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
                            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                            wlp.y = AppUtils.dpToPx(CameraActivity.this, 60);
                        }
                        EpsTextInputEditText et = (EpsTextInputEditText)dialogView.findViewById(ViewIds.dialog_edit_text);
                        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int expectedActionId, KeyEvent keyEvent) {
                                // Enter or the Done action presses the positive button, so the
                                // name can be confirmed from the keyboard.
                                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || expectedActionId == EditorInfo.IME_ACTION_DONE) {
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick();
                                }
                                return false;
                            }
                        });
                    }
                };
                AppServices.getDialogUtils().showTwoButtonDialog(CameraActivity.this, dialogView, stringPositive, stringNegative, buttonCallback, showCb)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        });

        // Sets the button angles and the layout for the device's rotation at start, before any
        // sensor event arrives.
        onOrientationChanged(AppServices.getOrientationSensor(), AppServices.getOrientationSensor().getRotation());
        // On API 23 and later, the preview starts only once camera permission is held. Otherwise
        // onRequestPermissionsResult starts it, and then reads a shared image, which is laid out
        // on the camera's surface.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkCameraPermission()) {
                updateUiState();
                loadSharedImage();
            }
        } else {
            updateUiState();
            loadSharedImage();
        }
    }

    /**
     * Loads an image passed in through the INTENT_SHAREABLE_URI extra. It is called only once the
     * camera permission is held, from onCreate or from the permission result.
     */
    private void loadSharedImage() {
        if (getIntent() != null && getIntent().hasExtra("INTENT_SHAREABLE_URI")) {
            Uri uri = getIntent().getExtras().getParcelable("INTENT_SHAREABLE_URI");
            loadImageFromUri(uri);
        }
    }

    /**
     * Returns true when the camera permission is held. Otherwise it requests the permission with
     * code 999 and returns false, leaving onRequestPermissionsResult to continue.
     */
    @TargetApi(23)
    private boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger.i(TAG, "Camera needs permissions");
            String[] permissions = {Manifest.permission.CAMERA};
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(permissions, 999);
            }
            return false;
        }
        return true;
    }

    /**
     * Same pattern for storage with code 123. onRequestPermissionsResult uses it to confirm the
     * grant before opening the picker.
     */
    @TargetApi(23)
    private boolean checkGalleryPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Logger.i(TAG, "Gallery needs permissions");
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(permissions, 123);
            }
            return false;
        }
        return true;
    }

    /**
     * Runs on a background thread. The button state changes first; then currentBitmap is
     * transformed with the mirror flag and the current rotation and shown at the previous zoom. On
     * failure the button is set back and a message is shown, and busy is cleared either way.
     */
    private void setMirrored(final boolean isMirrored) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mirrorButton.setSelected(isMirrored);
                if (isMirrored) {
                    mirrorButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_blue_dark)));
                    mirrorButton.setImageResource(DrawableIds.ic_mirror_on);
                } else {
                    mirrorButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
                    mirrorButton.setImageResource(DrawableIds.ic_mirror_off);
                }
            }
        });
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            // Transforms from currentBitmap, not from the shown image, so mirror is combined with
            // whatever rotation is set. For example, rotation 90 with mirror on gives one
            // transform with both.
            final Bitmap bitmap = ImageHelper.transform(currentBitmap, isMirrored, rotation.getDegrees());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The zoom is read before the new bitmap loads and is handed back through
                    // setInitialZoom after resetZoom.
                    float zoom = imageView.getCurrentZoom();
                    imageView.setMinZoom(1);
                    imageView.setMaxZoom(3);
                    Glide.with(CameraActivity.this).load(bitmap).into(imageView);
                    imageView.resetZoom();
                    imageView.setInitialZoom(zoom);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mirrorButton.setSelected(!isMirrored);
                    if (!isMirrored) {
                        mirrorButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.holo_blue_dark)));
                        mirrorButton.setImageResource(DrawableIds.ic_mirror_on);
                    } else {
                        mirrorButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
                        mirrorButton.setImageResource(DrawableIds.ic_mirror_off);
                    }
                    Toast.makeText(CameraActivity.this, getString(ResourceIdsPrimary.mirror_failed), Toast.LENGTH_LONG).show();
                }
            });
            Logger.e(TAG, e.getMessage(), e);
        } finally {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Steps rotation through 0, 90, 180 and 270 and back to 0, then shows the transform of
     * currentBitmap with the current mirror state. A failed transform restores the previous
     * rotation, so the value SaveCaptureTask reads matches what is shown.
     */
    private void rotatePreview() {
        final Rotation currentRotation = rotation;
        if (rotation == Rotation.CLOCKWISE_0) {
            rotation = Rotation.CLOCKWISE_90;
        } else if (rotation == Rotation.CLOCKWISE_90) {
            rotation = Rotation.CLOCKWISE_180;
        } else if (rotation == Rotation.CLOCKWISE_180) {
            rotation = Rotation.CLOCKWISE_270;
        } else if (rotation == Rotation.CLOCKWISE_270) {
            rotation = Rotation.CLOCKWISE_0;
        }
        try {
            final Bitmap bitmap = ImageHelper.transform(currentBitmap, mirrorButton.isSelected(), rotation.getDegrees());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float zoom = imageView.getCurrentZoom();
                    imageView.setMinZoom(1);
                    imageView.setMaxZoom(3);
                    Glide.with(CameraActivity.this).load(bitmap).into(imageView);
                    imageView.resetZoom();
                    imageView.setInitialZoom(zoom);
                }
            });
        } catch (Exception e) {
            rotation = currentRotation;
            Logger.e(TAG, e.getMessage(), e);
        } finally {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * A URI image has no shot orientation, so its crops use 0. The camera is stopped before the
     * bytes are read in the background and passed to processImageBytes. A null URI does nothing,
     * and a missing file is only logged.
     */
    private void loadImageFromUri(final Uri uri) {
        if (uri == null) return;
        cropOrientation = Rotation.CLOCKWISE_0;
        AppServices.getCameraManager().stop();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream openInputStream = getContentResolver().openInputStream(uri);
                    if (openInputStream != null) {
                        byte[] bytes = ImageHelper.readBytes(openInputStream);
                        if (bytes != null) {
                            processImageBytes(bytes);
                        }
                    }
                } catch (FileNotFoundException e) {
                    Logger.d(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * The branch is looked up again from branchId, so picking is refused until the selected branch
     * is one the repository finds.
     */
    private void onGalleryClicked(Companies companies, View view) {
        Branches branch =  AppServices.getRepository().findBranchByCode(branchId);
        if (busy || companies == null || branch == null) return;
        pickImageFromGallery();
    }

    /**
     * Requests storage access with code 123 if needed. The picker also uses code 123, and
     * pickingImage keeps onStop from finishing the activity while the picker is open.
     */
    private void pickImageFromGallery() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 123);
                pickingImage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt names the photo by its description. Confirming deletes it; dismissing does
     * nothing.
     */
    private void confirmDeletePhoto(final Photos photos, View view) {
        String resource = photoKind == 0 ? getString(ResourceIdsPrimary.confirm_delete_accounting_photo) : getString(ResourceIdsPrimary.confirm_delete_document_photo);
        String message = String.format(resource, photos.getDesc());
        AppServices.getDialogUtils().showMessageDialogWithDismiss(CameraActivity.this, message, () -> deletePhoto(photos),
                CameraActivity::doNothing
        );
    }

    /**
     * After confirmation, a shared image closes the activity; otherwise the shot is dropped and
     * capture mode reopens the camera.
     */
    private void confirmDiscard(View view) {
        if(busy) return;
        AppServices.getDialogUtils().showMessageDialogWithDismiss(CameraActivity.this, getString(ResourceIdsPrimary.confirm_discard_photo), new Runnable() {
                    @Override
                    public void run() {
                        if (shareMode) {
                            finish();
                        } else {
                            mode = MODE_CAPTURE;
                            updateUiState();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                }
        );
    }

    private void closeActivity(View view) {
        if(busy) return;
        finish();
    }

    /**
     * Marks the photo deleted in the repository, asks for an expedited sync and closes the screen.
     */
    private void deletePhoto(final Photos photos) {
        AppServices.getRepository().markPhotoDeleted(photos.getId(), false);
        AppServices.getAccountHelper().requestExpeditedSync();
        finish();
    }

    /**
     * Builds the default name as the prefix, an underscore, the year's last two digits, the
     * two-digit month and day, an underscore, and a three-digit sequence equal to the repository
     * count for this company, branch and kind plus one. For example, prefix X, month 3, day 7 and
     * a count of 4 give X_yy0307_005. When the company or branch is missing, photoName stays as it
     * was.
     */
    final void updateFileName(final Companies companies) {
        final Branches branch = AppServices.getRepository().findBranchByCode(branchId);
        if (companies != null && branch != null) {
            String prefixPref;
            if (photoKind == 0) {
                prefixPref = AppServices.getPreferences().getString("photo_da_file_prefix", getString(ResourceIdsPrimary.default_accounting_file_prefix));
            } else {
                prefixPref = AppServices.getPreferences().getString("photo_doc_file_prefix", getString(ResourceIdsPrimary.default_document_file_prefix));
            }
            photoName = String.format(Locale.getDefault(), "%s_%s%02d%02d_%03d",
                    prefixPref.trim(),
                    String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2),
                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                    AppServices.getRepository().countPhotosByMonth(companies.getCompanyid(),  branch.getCompanybranchid(),photoKind, null) + 1
            );
        }
    }
    /**
     * The branch is resolved from branchId at save time, so a branch picked in the preview is the
     * one stored with the photo.
     */
    private void saveCapturedPhoto(final Companies companies, final String photoName) {
        final Branches branch =  AppServices.getRepository().findBranchByCode(branchId);
        logCaptureEvent();
        AsyncTask.execute(new SaveCaptureTask(this, branch, companies, photoName));
    }

    /**
     * Releases the crop bitmap and the orientation listener registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        getWindow().getDecorView().setKeepScreenOn(false);
        AppServices.getOrientationSensor().removeListener(this);
    }

    /**
     * The camera resumes only in capture mode; the preview and final modes show a still image.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mode == MODE_CAPTURE) {
            AppServices.getCameraManager().resume();
        }
        AppServices.getOrientationSensor().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The preview and the sensor stop while the activity is hidden. In capture mode the activity
     * then finishes, unless the stop was caused by the gallery picker.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AppServices.getCameraManager().stopPreview();
        AppServices.getOrientationSensor().stop();
        if(mode == MODE_CAPTURE && !pickingImage) {
            finish();
        }
    }

    /**
     * Reapplies immersive full screen each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted. A denied camera is asked for
        // again only while the system would still show its dialog, so a permanent denial does not
        // loop.
        if (grantResults.length > 0 && requestCode == 999) {
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) && checkCameraPermission()) {
                updateUiState();
                loadSharedImage();
            }
        } else if (grantResults.length > 0 && requestCode == 123) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && checkGalleryPermission()) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 123);
                pickingImage = true;
            }
        }
    }

    /**
     * Code 123 is the gallery picker. pickingImage clears on any result, and only RESULT_OK loads
     * the picked image and marks it as coming from the gallery for analytics.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            pickingImage = false;
        }
        if (resultCode == RESULT_OK && requestCode == 123) {
            pickingImage = false;
            Log.d(TAG, "Image Loaded");
            loadImageFromUri(data.getData());
            imageFromGallery = true;
        }
    }

    /**
     * Away from the opening mode, back steps toward it. From the final mode it goes through the
     * back button's listener, which returns to the preview or, when a stored photo is shown,
     * closes. From the other modes it goes straight to the opening mode. In the opening mode it
     * leaves the activity, and nothing happens while busy.
     */
    @Override
    public void onBackPressed() {
        if (busy) return;
        if (mode != initialMode) {
            if (mode != MODE_FINAL) {
                mode = initialMode;
                updateUiState();
            } else {
                backButton.callOnClick();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends an analytics event only when tracking is on for the current user; accounting events
     * also record whether the image came from the gallery or the camera.
     */
    public void logCaptureEvent() {
        if(AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", AppServices.getAccountManager().getUserId());
            if (photoKind == 0) {
                bundle.putString("KIND", imageFromGallery ? getResources().getString(ResourceIdsPrimary.kind_gallery) : getResources().getString(ResourceIdsPrimary.kind_camera));
                bundle.putString("MESSAGE", "OK");
                AppServices.getAnalytics().logEvent("DIGITAL_ACCOUNTING", bundle);
            } else {
                bundle.putString("MESSAGE", "OK");
                AppServices.getAnalytics().logEvent("TAX_SYSTEM_PAPERS", bundle);
            }
        }
    }

    /**
     * The camera's preview is stopped before the bytes are processed. If stopping throws, busy is
     * cleared and the exception is passed on. A null camera returns without processing.
     */
    @Override
    public void onPictureTaken(final byte[] bytes, final Camera camera) {
        if(camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                }
            });
            throw e;
        }
        processImageBytes(bytes);
    }

    /**
     * Opening and closing the camera disable the shutter, and onPreviewStarted enables it again,
     * so the shutter waits for a running preview.
     */
    @Override
    public void onCameraOpened() {
        shutterButton.setEnabled(false);
    }

    @Override
    public void onCameraClosed() {
        shutterButton.setEnabled(false);
    }

    @Override
    public void onPreviewStarted() {
        shutterButton.setEnabled(true);
    }

    @Override
    public void onShutter() {
        Logger.v(TAG, "Shutter on thread " + Thread.currentThread().getName());
    }

    /**
     * Upside-down readings are ignored, so the buttons keep their last angle. Otherwise the
     * animator turns the buttons from their current angle to 0, -90 or 90 degrees, and the preview
     * layout follows through applyRotation.
     */
    @Override
    public void onOrientationChanged(OrientationSensor orientationSensor, Rotation r) {
        if(r == Rotation.CLOCKWISE_180) {
            return;
        }
        rotationAnimator.cancel();
        switch (r) {
            case CLOCKWISE_0:
                rotationAnimator.setFloatValues(currentRotation, 0f);
                break;
            case CLOCKWISE_90:
                rotationAnimator.setFloatValues(currentRotation, -90f);
                break;
            case CLOCKWISE_270:
                rotationAnimator.setFloatValues(currentRotation, 90f);
                break;
        }
        rotationAnimator.start();
        applyRotation(r);
    }

    /**
     * The dialog cannot be cancelled, so its OK button is the way out, and it closes the activity.
     */
    @Override
    public void onError(Exception e) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
        builder.setMessage(String.format(getString(ResourceIdsPrimary.camera_error), e.getMessage()));
        builder.setPositiveButton(AppUtils.stripAccents(getResources().getString(ResourceIdsPrimary.ok)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * The focus indicator pulses from onFocusStarted until onAutoFocus2 stops it, whatever the
     * focus result.
     */
    @Override
    public void onFocusStarted() {
        PassiveFocusImageView passiveFocusImageView = findViewById(ViewIds.focus_indicator);
        if(passiveFocusImageView != null) {
            passiveFocusImageView.startFocusAnimation(600, 0.2F, 1F);
        }
    }

    @Override
    public void onAutoFocus2(boolean success) {
        PassiveFocusImageView passiveFocusImageView = findViewById(ViewIds.focus_indicator);
        if(passiveFocusImageView != null) {
            passiveFocusImageView.stopFocusAnimation();
        }
    }

    /**
     * Reads the branch list for the photo kind (listBranchesByKind2 for accounting,
     * listBranchesByKind0 for documents), sets branchId from branchIndex and builds the header
     * label. An index outside the list throws, so the company must have branches of this kind.
     */
    private void updateBranchSelection(Context context) {
        List<Branches> branches;
        Branches firstBranch;
        if (photoKind == 0) {
            branches = AppServices.getRepository().listBranchesByKind2(companyId);
            firstBranch = branches.get(branchIndex);
            branchId = firstBranch.getCompanybranchid();
        } else {
            branches = AppServices.getRepository().listBranchesByKind0(companyId);
            firstBranch = branches.get(branchIndex);
            branchId = firstBranch.getCompanybranchid();
        }
        // The label prefix prefers the cmpcode, then the branch code, then codeinner, each joined
        // with the friendly name or, when that is null, the branch name. With no code, only the
        // name is shown.
        if (firstBranch.getCmpcode() != null) {
            branchLabel = AppUtils.joinNonEmpty(" - ", String.valueOf(firstBranch.getCmpcode()), AppUtils.defaultIfNull(firstBranch.getFriendlyname(), firstBranch.getBranchname()));
        } else if (firstBranch.getBranchcode() != null) {
            branchLabel = AppUtils.joinNonEmpty(" - ", firstBranch.getBranchcode(), AppUtils.defaultIfNull(firstBranch.getFriendlyname(), firstBranch.getBranchname()));
        } else if (firstBranch.getCodeinner() != null) {
            branchLabel = AppUtils.joinNonEmpty(" - ", firstBranch.getCodeinner(), AppUtils.defaultIfNull(firstBranch.getFriendlyname(), firstBranch.getBranchname()));
        } else {
            branchLabel = AppUtils.defaultIfNull(firstBranch.getFriendlyname(), firstBranch.getBranchname());
        }
        branchText.setText(branchLabel);

        // The picker items follow the same precedence, one per branch in list order, so a picked
        // index maps back to the same branch.
        final String[] items = new String[branches.size()];
        for (int i = 0; i < branches.size(); i++) {
            Branches branch = branches.get(i);
            items[i] = branch.getCmpcode() != null ? AppUtils.joinNonEmpty(" - ", String.valueOf(branch.getCmpcode()), AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname())) :  (branch.getBranchcode() != null ?  AppUtils.joinNonEmpty(" - ", branch.getBranchcode(), AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname())) : (branch.getCodeinner() != null ? AppUtils.joinNonEmpty(" - ", branch.getCodeinner(), AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname())) : AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname())));
        }
        branchLayout.setClickable(true);
        branchArrow.setVisibility(View.VISIBLE);
        final List<Branches> finalBranches = branches;
        branchLayout.setOnClickListener(view -> showBranchPicker(context, items, finalBranches, view));
    }

    /**
     * Sizes the overlays and the preview box from the screen's long side (the primaryStyle width).
     * For example, a long side of 1920, a 100 px dim overlay, a 200 px bottom overlay, 20 px
     * padding and an image box of 1080 by 1440 give previewHeight 1580, previewWidth
     * 1080*1580/1440 = 1185, previewScale 1580/1440 (about 1.097) and previewTopMargin (1620 -
     * 1580) / 2 + 100 = 120.
     */
    private void layoutPreview(int screenWidth, int screenHeight, boolean isActionMode) {
        ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) dimOverlay.getLayoutParams();
        int actionBarHeight = toolbarParams.height;
        // When the camera preview's ratio differs from the screen's, the top gets a header as tall
        // as the dim overlay. The three overlays then grow to fill the space left below the image,
        // and each is at least 1.5 times that height.
        if (!isActionMode && CameraHelper.getPreviewSize() != null && !CameraHelper.isSameRatio(CameraHelper.getPreviewSize(), AnimationTimes.primaryStyle)) {
            headerHeight = actionBarHeight;
            int toolbarHeight = (int)(toolbarParams.height * 1.5F);
            if (captureOverlay != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) captureOverlay.getLayoutParams();
                layoutParams.height = Math.max(toolbarHeight, AnimationTimes.primaryStyle.getWidth() - headerHeight - screenHeight);
            }

            if (bottomOverlay != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)bottomOverlay.getLayoutParams();
                layoutParams.height = Math.max(toolbarHeight, AnimationTimes.primaryStyle.getWidth() - headerHeight - screenHeight);
            }

            if (previewOverlay != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)previewOverlay.getLayoutParams();
                layoutParams.height = Math.max(toolbarHeight, AnimationTimes.primaryStyle.getWidth() - headerHeight - screenHeight);
            }
        }
        int padding = (int) getResources().getDimension(DimenIds.polygon_padding);

        ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) bottomOverlay.getLayoutParams();
        int bottomHeight = bottomParams.height;
        int mainHeight = AnimationTimes.primaryStyle.getWidth() - bottomHeight - actionBarHeight;
        previewHeight = AnimationTimes.primaryStyle.getWidth() - actionBarHeight - bottomHeight - (padding * 2);
        // In action mode, used when viewing a stored photo, the width is the screen's short side
        // instead of following the image's aspect ratio.
        previewWidth = !isActionMode
                ? (this.imageWidth * previewHeight) / this.imageHeight
                : AnimationTimes.primaryStyle.getHeight();
        // Compares the larger sides, so the scale is the same whether the image lies in portrait
        // or landscape.
        previewScale = (float)Math.max(previewWidth, previewHeight) / (float)Math.max(this.imageWidth, this.imageHeight);
        previewTopMargin = ((mainHeight - previewHeight) / 2) + actionBarHeight;
        ViewGroup.MarginLayoutParams captureParams = (ViewGroup.MarginLayoutParams) captureLayout.getLayoutParams();
        // The capture layout matches the surface size and sits below the header.
        captureParams.width = screenWidth;
        captureParams.height = screenHeight;
        captureParams.topMargin = headerHeight;
    }

    /**
     * Ends a failed load on the UI thread: it clears busy, hides the progress bar and shows the
     * failure message.
     */
    private void abortImageProcessing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                busy = false;
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(CameraActivity.this, getString(ResourceIdsPrimary.processing_failed), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Does the heavy steps on the calling thread and posts view changes with runOnUiThread; it is
     * called from the camera callback and from loadImageFromUri's background task. It stores the
     * bytes as previewImage.jpg for the later full-size crop, shows a copy scaled to the image
     * box, detects corners on that copy and places the polygon over the image. Failures to write
     * or decode end through abortImageProcessing; other exceptions clear busy and are rethrown.
     */
    private void processImageBytes(final byte[] bytes) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(null);
                    polygonView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            final File path = AppFileStorage.getPrivateSubdir(CameraActivity.this, "ocrphotos", true);
            // When the private directory is missing, the bytes are not stored, and the load
            // continues with the in-memory image only.
            if (path != null && path.exists()) {
                final File file = new File(path.getAbsolutePath() + "/previewImage.jpg");
                // An old file that cannot be deleted aborts the load, so a stale shot is never
                // cropped in place of the new one.
                if (file.exists() && !file.delete()) {
                    abortImageProcessing();
                    return;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage(), e);
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    abortImageProcessing();
                    return;
                }
            }
            // The full decode supplies the original size for scaleFactor and is handed to
            // decodeScaledBitmap together with the image box size.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                abortImageProcessing();
                return;
            }
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            final Bitmap scaled = ImageHelper.decodeScaledBitmap(bytes, bitmap, imageWidth, imageHeight);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.v(TAG, "Set scaled bitmap on thread " + Thread.currentThread().getName());
                    imageView.setMinZoom(1);
                    imageView.setMaxZoom(1);
                    Glide.with(CameraActivity.this).load(scaled).into(imageView);
                    // The mode is set here, and updateUiState applies it below once the polygon is
                    // ready.
                    mode = MODE_PREVIEW;
                }
            });
            float[] pointFArray = ImageHelper.findBitmapContours(scaled, false);
            Logger.v(TAG, "findBitmapContours on thread " + Thread.currentThread().getName());
            // corner points: x values at 0..3, y values at 4..7
            final Map<Integer, PointF> pointFMap = new HashMap<>();
            // Detected corners are in scaled-bitmap pixels; multiplying by previewScale puts them
            // in the polygon view's coordinates.
            pointFMap.put(0, new PointF(pointFArray[0] * previewScale, pointFArray[4] * previewScale));
            pointFMap.put(1, new PointF(pointFArray[1] * previewScale, pointFArray[5] * previewScale));
            pointFMap.put(2, new PointF(pointFArray[2] * previewScale, pointFArray[6] * previewScale));
            pointFMap.put(3, new PointF(pointFArray[3] * previewScale, pointFArray[7] * previewScale));
            // Maps view coordinates back to full-size pixels. For example, an original of 4000 by
            // 3000 shown as 1440 by 1080 with previewScale 1.097 gives 4000 / 1580, about 2.53, so
            // a corner at view x 100 is cropped at about x 253.
            scaleFactor = Math.max(originalWidth, originalHeight) / Math.max(scaled.getWidth() * previewScale, scaled.getHeight() * previewScale);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    previewLayout.setVisibility(View.VISIBLE);
                    updateUiState();
                    polygonView.setPoints(pointFMap);
                    int padding = (int) getResources().getDimension(DimenIds.polygon_padding);
                    // The polygon view covers the displayed image plus padding on each side. Its
                    // top is the preview top, minus the padding, plus half the unused box height
                    // scaled by previewScale. For example, imageHeight 1440, a scaled height of
                    // 1080, previewScale 1.097, a top of 120 and padding 20 give 100 + (int)(180 *
                    // 1.097) = 297.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (previewScale * scaled.getWidth()) + (padding * 2), (int) (previewScale * scaled.getHeight()) + (padding * 2));
                    layoutParams.topMargin = previewTopMargin - padding + (int) (((imageHeight - scaled.getHeight()) / 2) * previewScale);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    polygonView.setLayoutParams(layoutParams);
                    polygonView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    busy = false;
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                }
            });
            throw e;
        }
    }

    /**
     * Applies the current mode to the views and the camera. In the capture flow (no previewPath),
     * the layout is refreshed for the device rotation first.
     */
    final void updateUiState() {
        if (TextUtils.isEmpty(previewPath)) {
            applyRotation(AppServices.getOrientationSensor().getRotation());
        }
        switch (mode) {
            // Capture clears the crop and the shown image and opens the camera on the surface. In
            // share mode the capture controls stay hidden, and the header goes back to the branch
            // label.
            case MODE_CAPTURE:
                isCropped = false;
                polygonPreview.clear();
                previewLayout.setVisibility(View.GONE);
                imageView.setImageBitmap(null);
                controlsLayout.setVisibility(View.INVISIBLE);
                AppServices.getCameraManager().open(cameraSurface, this);
                if(!shareMode) {
                    captureLayout.setVisibility(View.VISIBLE);
                    polygonView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    captureOverlay.setVisibility(View.VISIBLE);
                } else {
                    captureLayout.setVisibility(View.INVISIBLE);
                    captureOverlay.setVisibility(View.INVISIBLE);
                }
                bottomOverlay.setVisibility(View.INVISIBLE);
                previewOverlay.setVisibility(View.INVISIBLE);
                branchArrow.setVisibility(View.VISIBLE);
                branchLayout.setClickable(true);
                branchText.setText(branchLabel);
                infoButton.setVisibility(View.VISIBLE);
                break;
            // Preview stops the camera preview and keeps the polygon hidden until
            // processImageBytes or the back button shows it. It also rereads the branch list,
            // which resets branchId to the entry at branchIndex.
            case MODE_PREVIEW:
                boolean previousIsCropped = isCropped;
                isCropped = false;
                captureLayout.setVisibility(View.GONE);
                AppServices.getCameraManager().stopPreview();
                controlsLayout.setVisibility(View.INVISIBLE);
                polygonView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if (previousIsCropped) {
                    applyRotation(cropOrientation);
                }
                previewLayout.setVisibility(View.VISIBLE);
                previewOverlay.setVisibility(View.INVISIBLE);
                captureOverlay.setVisibility(View.INVISIBLE);
                bottomOverlay.setVisibility(View.VISIBLE);
                if(shareMode) {
                    retakeButton.setVisibility(View.GONE);
                }
                branchArrow.setVisibility(View.VISIBLE);
                branchLayout.setClickable(true);
                updateBranchSelection(CameraActivity.this);
                branchText.setText(branchLabel);
                infoButton.setVisibility(View.VISIBLE);
                break;
            // Final hides the capture parts and replaces the branch label with photoName.
            case MODE_FINAL:
                captureLayout.setVisibility(View.GONE);
                AppServices.getCameraManager().stopPreview();
                controlsLayout.setVisibility(View.VISIBLE);
                polygonView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                previewLayout.setVisibility(View.VISIBLE);
                captureOverlay.setVisibility(View.INVISIBLE);
                bottomOverlay.setVisibility(View.INVISIBLE);
                previewOverlay.setVisibility(View.VISIBLE);
                branchArrow.setVisibility(View.INVISIBLE);
                branchLayout.setClickable(false);
                infoButton.setVisibility(View.INVISIBLE);
                branchText.setText(photoName);
                // Viewing a stored photo: the box is fitted to the file's size and laid out in
                // action mode, and the file is shown with zoom up to 3.
                if (!TextUtils.isEmpty(previewPath)) {
                    File file = new File(previewPath);
                    if(file.exists()) {
                        IntSize originalDimensions = ImageHelper.getImageSize(previewPath);
                        IntSize scaledDimensions = ImageHelper.fitSize(AnimationTimes.primaryStyle.getHeight(), AnimationTimes.primaryStyle.getWidth(), originalDimensions.getWidth(), originalDimensions.getHeight());
                        // The fitted height and width are stored crosswise in imageWidth and
                        // imageHeight before layoutPreview runs, and are then replaced by the
                        // preview box size.
                        imageWidth = scaledDimensions.getHeight();
                        imageHeight = scaledDimensions.getWidth();
                        headerHeight = 0;
                        layoutPreview(imageWidth, imageHeight, true);
                        isCropped = true;
                        progressBar.setVisibility(View.INVISIBLE);
                        previewLayout.setVisibility(View.VISIBLE);
                        controlsLayout.setVisibility(View.INVISIBLE);
                        infoButton.setVisibility(View.INVISIBLE);
                        captureOverlay.setVisibility(View.INVISIBLE);
                        bottomOverlay.setVisibility(View.INVISIBLE);
                        previewOverlay.setVisibility(View.VISIBLE);
                        imageWidth = previewWidth;
                        imageHeight = previewHeight;
                        applyRotation(AppServices.getOrientationSensor().getRotation());
                        imageView.setMinZoom(1);
                        imageView.setMaxZoom(3);
                        Glide.with(this).load(file).into(imageView);
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // SaveCaptureTask writes the description as
                                    // cmpcode;codeinner;branchtype;vat;name;user, so the
                                    // second-to-last token is the photo name. For example,
                                    // 12;A;3;X;Invoice;u1 gives Invoice.
                                    String imgDesc = new ExifHelper(previewPath).getAttribute("ImageDescription");
                                    if(!TextUtils.isEmpty(imgDesc)) {
                                        String[] tokens = imgDesc.split(";");
                                        if (tokens.length > 0) {
                                            photoName = (tokens.length - 2 >= 0) ? tokens[tokens.length - 2].trim() : "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                }
                                            });
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Lays out the preview for a device rotation. Without a crop, the layout stays upright and the
     * progress bar is centred on the box; for example, a top of 120, a height of 1580 and a 48 px
     * bar give 120 + 790 - 24 = 886. With a crop, 0 and 180 keep the layout upright, while 90 and
     * 270 swap the box sides and turn it by -90 or 90 degrees. The pivots come from half the
     * larger side for 90 and half the smaller side for 270.
     */
    private void applyRotation(Rotation orientation) {
        FrameLayout.LayoutParams previewLp = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();
        if (isCropped) {
            switch (orientation) {
                case CLOCKWISE_0:
                case CLOCKWISE_180:
                    previewLayout.setRotation(0f);
                    previewLp.width = imageWidth;
                    previewLp.height = previewHeight;
                    previewLp.topMargin = previewTopMargin;
                    containerLp.width = previewWidth;
                    containerLp.height = previewLp.height;
                    imageView.resetZoom();
                    break;
                case CLOCKWISE_90:
                    previewLp.height = imageWidth;
                    previewLp.width = previewHeight;
                    previewLp.topMargin = previewTopMargin;
                    containerLp.width = previewLp.width;
                    containerLp.height = previewWidth;
                    previewLayout.setPivotX((float) Math.max(previewLp.height, previewHeight) / 2);
                    previewLayout.setPivotY((float) Math.max(imageWidth, previewHeight) / 2);
                    previewLayout.setRotation(-90f);
                    imageView.resetZoom();
                    break;
                case CLOCKWISE_270:
                    previewLp.height = imageWidth;
                    previewLp.width = previewHeight;
                    previewLp.topMargin = previewTopMargin;
                    containerLp.width = previewLp.width;
                    containerLp.height = previewWidth;
                    previewLayout.setPivotX((float) Math.min(previewLp.height, previewHeight) / 2);
                    previewLayout.setPivotY((float) Math.min(imageWidth, previewHeight) / 2);
                    previewLayout.setRotation(90);
                    imageView.resetZoom();
                    break;
            }
        } else {
            previewLayout.setRotation(0f);
            previewLp.width = imageWidth;
            previewLp.height = previewHeight;
            previewLp.topMargin = previewTopMargin;
            containerLp.width = previewWidth;
            containerLp.height = previewLp.height;
            ViewGroup.MarginLayoutParams progressLp = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
            progressLp.topMargin = previewTopMargin + previewHeight / 2 - progressBar.getHeight() / 2;
            imageView.resetZoom();
        }
        // The layout params were changed in place, so both views ask for a new layout pass.
        previewContainer.requestLayout();
        previewLayout.requestLayout();
    }

    /**
     * Opens the photos list for the selected branch's company, branch and kind, then finishes this
     * screen. branchId must resolve to a branch.
     */
    final void openPhotosScreen() {
        final Branches branch = AppServices.getRepository().findBranchByCode(branchId);
        Intent intent = new Intent(this, PhotosActivity.class);
        intent.putExtra("INTENT_ID", branch.getCompanyid());
        intent.putExtra("INTENT_SECOND_ID", branch.getCompanybranchid());
        intent.putExtra("photo_kind", photoKind);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a single-choice list with the current branchIndex checked; the choice is handled by
     * onBranchSelected.
     */
    private void showBranchPicker(Context context, String[] items, List<Branches> finalBranches, View view) {
        AppServices.getDialogUtils().showSingleChoiceListDialog(context, getString(ResourceIdsPrimary.select_branch), items, branchIndex, (dialog, which) -> onBranchSelected(finalBranches, items, dialog, which));
    }

    /**
     * Updates the index, the id and the header text for the chosen branch, then closes the dialog.
     */
    private void onBranchSelected(List<Branches> finalBranches, String[] items, DialogInterface dialog, int which) {
        branchIndex = which;
        branchId = finalBranches.get(which).getCompanybranchid();
        branchText.setText(items[which]);
        dialog.dismiss();
    }

    /**
     * Empty dismiss action for the delete prompt.
     */
    private static void doNothing() {
    }
}
