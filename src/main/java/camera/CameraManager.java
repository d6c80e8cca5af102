/*
 * Runs one shared camera session for a CameraSurfaceView, using CameraHelper for the device and
 * three threads: the caller or main thread for view work, a camera HandlerThread that runs
 * startPreview, and a processing HandlerThread that analyses preview frames. open binds the view
 * and callback and registers holderCallback. Surface events then stop the camera and post
 * startPreview, which opens and configures the camera, queues frame buffers and starts the
 * preview. Each accepted frame goes to the processing thread, through ImageHelper.findPoints and
 * transformPoints, and on to the view via setPoints. A one-permit semaphore keeps opening and
 * releasing apart, and client callbacks are mostly posted to the main looper.
 */
package camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixsavio.base.camera.ImageHelper;
import com.ixsavio.base.views.camera.CameraSurfaceView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.account.AnimationTimes;
import app.account.AppUtils;
import app.account.FloatUtils;
import app.account.IntSize;
import app.account.Logger;

public class CameraManager implements AutoCloseable {

    /**
     * One object serves as both the shutter and the JPEG callback of takePicture, besides
     * receiving the lifecycle events below.
     */
    public interface CameraCallback extends Camera.PictureCallback, Camera.ShutterCallback {

        void onCameraOpened();

        void onCameraClosed();

        void onPreviewStarted();

        void onFocusStarted();

        /**
         * Posted after the focus pass of autoFocusAndCapture ends, with its success flag; the
         * picture has already been requested by then, whether focus succeeded or not.
         */
        void onAutoFocus2(boolean success);

        /**
         * Receives failures from opening, preview setup, capture and closing; only the close path
         * calls it directly instead of posting to the main looper.
         */
        void onError(Exception ex);
    }

    private static final String TAG = CameraManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and never cleared, so the context from the first call is the
     * one kept.
     */
    private static CameraManager instance;

    private final Context context;

    private CameraSurfaceView previewView;

    private CameraManager(final Context context) {
        this.context = context;
    }

    private CameraCallback callback;

    /**
     * Created in open from the context's main looper; the methods that post client callbacks
     * assume open has already run.
     */
    private Handler mainHandler;

    /**
     * Looper thread on which startPreview runs through cameraHandler; open creates it and only
     * close quits it.
     */
    private HandlerThread cameraThread;

    private Handler cameraHandler;

    /**
     * Created in startPreview and quit in stopCamera, so it exists only while a preview session is
     * set up.
     */
    private HandlerThread processThread;

    private Handler processHandler;

    /**
     * Allows one startPreview to be posted per surface; reset together with surfaceReady in
     * surfaceCreated.
     */
    private boolean previewScheduled;

    /**
     * Records that the first surfaceChanged since the surface was created has already stopped any
     * open camera.
     */
    private boolean surfaceReady;

    private int surfaceWidth;

    private int surfaceHeight;

    /**
     * Preview and photo sizes of the current session, set in startPreview and logged when it
     * fails.
     */
    private int previewWidth;

    private int previewHeight;

    private int photoWidth;

    private int photoHeight;

    /**
     * Ratio of the view's long side to the preview's long side, set in setupHolder and used to map
     * found points onto the view.
     */
    private float scale;

    /**
     * Half of one preview side, chosen in startPreview from the display rotation and passed to
     * transformPoints.
     */
    private float centerRadius;

    private int sensorOrientation;

    private int displayRotation;

    /**
     * True while a frame is with the processing thread. It is set under frameLock in the preview
     * callback and cleared on the processing thread, hence volatile.
     */
    private volatile boolean frameBusy;

    /**
     * The buffer currently held for processing; it goes back to the camera when the next frame is
     * accepted, and stopCamera clears it.
     */
    private byte[] lastFrame;

    /**
     * Gates tap-to-focus; startPreview resets it to false.
     */
    private boolean focusEnabled;

    /**
     * Guards the check-and-set of frameBusy in the preview callback.
     */
    private final Object frameLock = new Object();

    /**
     * Single permit shared by open, startPreview and stopCamera, so opening and releasing the
     * camera never overlap. Each waits at most 10 seconds and fails with RuntimeException on
     * timeout.
     */
    private Semaphore cameraLock = new Semaphore(1);

    private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            // A new surface restarts the sequence, so the next surfaceChanged stops the camera
            // once and schedules one preview. setupHolder sizes the view from the preview size
            // first.
            previewScheduled = false;
            surfaceReady = false;
            CameraManager.this.setupHolder(holder);
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width,
                                   final int height) {
            // Only the first change after creation stops the camera. Later size changes neither
            // stop it nor post another start until the surface is created again.
            if (!surfaceReady) {
                surfaceReady = true;
                stopCamera();
            }
            if (!previewScheduled) {
                previewScheduled = true;
                // startPreview runs on the camera thread, so this callback returns without waiting
                // for the camera to open.
                cameraHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startPreview();
                    }
                });
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases the camera and stops the processing thread as the surface goes away.
            stopCamera();
        }
    };

    /**
     * Runs on the camera thread and holds the manager's monitor for the whole setup, so
     * stopCamera, stop, open and the other synchronized methods wait until it returns. Any
     * exception is logged with the sizes reached so far and posted to onError.
     */
    private synchronized void startPreview() {
        try {
            // Skips the start when the view's surface exists but is invalid.
            if (previewView.getHolder() != null &&
                    previewView.getHolder().getSurface() != null &&
                    !previewView.getHolder().getSurface().isValid()) {
                Logger.i(TAG, "Surface is invalid, preview won't start!");
                return;
            }
            if (!cameraLock.tryAcquire(10000, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException(
                        "Time out waiting to lock start camera.");
            }
            try {
                // Checked again after the semaphore wait, which can last up to 10 seconds, because
                // the surface may have become invalid in the meantime.
                if (previewView != null && previewView.getHolder() != null &&
                        previewView.getHolder().getSurface() != null &&
                        !previewView.getHolder().getSurface().isValid()) {
                    Logger.i(TAG, "Surface is invalid, preview won't start!");
                    return;
                }
                CameraHelper.openCamera();
                Logger.log(TAG, "Camera opened");

                // Posted before configuration, so onCameraOpened can arrive even when setup fails
                // below.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onCameraOpened();
                    }
                });
                // Edits the shared parameters object; nothing reaches the camera until
                // applyParameters below.
                Camera.Parameters params = CameraHelper.getParameters();
                IntSize photoSize = CameraHelper.getPhotoSize();
                params.setPictureSize(photoSize.getWidth(), photoSize.getHeight());
                photoWidth = photoSize.getWidth();
                photoHeight = photoSize.getHeight();

                IntSize previewSize = CameraHelper.getPreviewSize();
                previewWidth = previewSize.getWidth();
                previewHeight = previewSize.getHeight();

                frameBusy = false;
                focusEnabled = false;

                Camera camera = CameraHelper.getCamera();
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(0, info);
                sensorOrientation = info.orientation;
                // A back camera gets the sensor orientation unchanged and a front camera gets a
                // mirrored value, see computeDisplayRotation. The same value is later written as
                // the picture rotation.
                displayRotation = computeDisplayRotation(info);
                camera.setDisplayOrientation(displayRotation);

                // For a 640x480 preview, rotation 90 gives 240 (half the short side), while
                // rotation 180 or 270 gives 320 (half the long side).
                if (displayRotation == 270 || displayRotation == 180) {
                    centerRadius = Math.max(previewWidth, previewHeight) / 2f;
                } else {
                    centerRadius = Math.min(previewWidth, previewHeight) / 2f;
                }

                params.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
                params.setPreviewFormat(ImageFormat.NV21);
                // Each optional setting is applied only when the camera lists it as supported.
                if (params.getSupportedAntibanding() != null &&
                        params.getSupportedAntibanding().contains(Camera.Parameters.ANTIBANDING_50HZ)) {
                    params.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
                }
                if (params.getSupportedFocusModes() != null &&
                        params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                params.setRotation(displayRotation);
                params.setRecordingHint(false);
                CameraHelper.applyParameters();
                // The processing thread must exist before the preview callback below starts
                // posting frames to it.
                initProcessHandler();
                camera.setPreviewDisplay(previewView.getHolder());
                // Buffer size comes from bits per pixel. NV21 is 12 bits, so 640x480 needs
                // ceil(1.5 * 307200) = 460800 bytes. Four separate arrays of that size are queued.
                byte[] bytes = new byte[(int) Math.ceil(ImageFormat.getBitsPerPixel(params.getPreviewFormat())
                                    / 8.0 * previewSize.getWidth() * previewSize.getHeight())];
                for (int i = 0; i < 4; i++)
                    camera.addCallbackBuffer(i == 0 ? bytes : new byte[bytes.length]);

                // Frames arrive only in queued buffers, and a buffer that is not handed back with
                // addCallbackBuffer is never filled again.
                camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] frame, Camera camera) {
                        synchronized (frameLock) {
                            if (camera == null) return;
                            // A frame that arrives while another is being processed is dropped,
                            // and its buffer is returned at once.
                            if (frameBusy) {
                                camera.addCallbackBuffer(frame);
                                Logger.log(TAG, "Frame is in process already");
                                return;
                            }
                            frameBusy = true;
                        }

                        // Accepting a frame hands the previously held buffer back, so at most one
                        // buffer is held outside the camera.
                        if(lastFrame != null) {
                            camera.addCallbackBuffer(lastFrame);
                        }
                        lastFrame = frame;
                        // If the processing thread is gone, the frame is kept but not processed.
                        if(processHandler != null && processThread != null && processThread.isAlive())
                            processHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs without the manager's monitor, so stopCamera never waits
                                    // on it while joining this thread. stopCamera may already have
                                    // cleared lastFrame by the time this runs.
                                    {
                                        final byte[] data = lastFrame;
                                        if (data == null) return;
                                        try {
                                            long t0 = System.currentTimeMillis();
                                            // findPoints takes the raw NV21 frame with the preview
                                            // size, and its first eight values are read. When any
                                            // of them is non-zero they are mapped to view
                                            // coordinates with centerRadius, display rotation and
                                            // scale; an all-zero array reaches the view unchanged.
                                            float result[] = ImageHelper.findPoints(previewWidth,
                                                    previewHeight, data);
                                            if (!FloatUtils.isZero(result[0]) ||
                                                    !FloatUtils.isZero(result[1]) ||
                                                    !FloatUtils.isZero(result[2]) ||
                                                    !FloatUtils.isZero(result[3])||
                                                    !FloatUtils.isZero(result[4]) ||
                                                    !FloatUtils.isZero(result[5]) ||
                                                    !FloatUtils.isZero(result[6]) ||
                                                    !FloatUtils.isZero(result[7])) {
                                                ImageHelper.transformPoints(result, centerRadius, displayRotation, scale);
                                            }

                                            previewView.setPoints(result);
                                            Logger.logElapsed(TAG, "Frame processed", t0);

                                        } finally {

                                            // Cleared in finally so a failure in findPoints still
                                            // lets the next frame through.
                                            frameBusy = false;
                                        }
                                    }
                                }
                            });
                    }
                });
                // onPreviewStarted is posted only after the preview has actually started.
                CameraHelper.startPreview();
                Logger.log(TAG, "Camera preview started");

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onPreviewStarted();
                    }
                });
            } finally {
                cameraLock.release();
            }
        } catch (final Exception e) {
            Logger.d(TAG, "PhotoWidth = " + photoWidth + ", PhotoHeight = " + photoHeight);
            Logger.d(TAG, "PreviewWidth = " + previewWidth + ", PreviewHeight = " + previewHeight);
            Logger.e(TAG, e.getMessage(), e);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(e);
                }
            });
        }
    }

    /**
     * Synchronized like startPreview, so it waits for a running setup to finish. onCameraClosed is
     * called on the calling thread, and only when a camera was actually released.
     */
    private synchronized void stopCamera() {
        try {
            if (!cameraLock.tryAcquire(10000, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException(
                        "Time out waiting to lock stop camera.");
            }
            try {
                if (CameraHelper.releaseCamera()) {
                    Logger.log(TAG, "Camera closed");
                    if (callback != null) callback.onCameraClosed();
                }
            } finally {
                // Cleared even on failure, so a queued processing task finds no frame and returns.
                lastFrame = null;
                cameraLock.release();
            }
        } catch (final Exception e) {
            Logger.e(TAG, e.getMessage(), e);
            if(callback != null) callback.onError(e);
        } finally {
            // Runs even after a semaphore timeout; quitSafely lets tasks that are already due
            // finish, and join waits up to one second.
            stopProcessHandler();
        }
    }

    /**
     * Stops frames only; the camera stays open.
     */
    public synchronized void stopPreview() {
        Camera camera = CameraHelper.getCamera();
        if (camera != null) camera.stopPreview();
    }

    /**
     * The callback is passed as both the shutter and the JPEG callback, and no raw or postview
     * image is requested. Failures are posted to onError.
     */
    private void takePicture(Camera camera) {
        if (camera != null) {
            try {
                camera.takePicture(callback, null, null, callback);
            } catch (final Exception e) {
                Logger.e(TAG, e.getMessage(), e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onError(e);
                    }
                });
            }
        }
    }

    public static CameraManager getInstance(final Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
        return instance;
    }

    /**
     * degrees is fixed at 0, so the result depends only on the sensor. A back sensor at 90 gives
     * 90, and a front sensor at 270 gives (360 - 270) % 360 = 90.
     */
    private int computeDisplayRotation(Camera.CameraInfo camInfo) {
        int degrees = 0;
        int result;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (camInfo.orientation + degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Does nothing when the thread already exists, so repeated open calls reuse one camera thread.
     */
    private void initCameraHandler() {
        if (cameraThread == null) {
            cameraThread = new HandlerThread("CameraHandler", -8);
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
            Logger.log(TAG, "InitCameraHandler");
        }
    }

    /**
     * Called from each startPreview; it creates a thread only after stopCamera has cleared the
     * previous one.
     */
    private void initProcessHandler() {
        if (processThread == null) {
            processThread = new HandlerThread("ProcessHandler", Process.THREAD_PRIORITY_DEFAULT);
            processThread.start();
            processHandler = new Handler(processThread.getLooper());
            Logger.log(TAG, "InitProcessFrameHandler");
        }
    }

    /**
     * Fits the preview size into the primary style's width and height, then applies the fitted
     * height as the view width and the fitted width as the view height. For scale, a 1080x1440
     * surface with a 640x480 preview gives 1440 / 640 = 2.25.
     */
    private synchronized void setupHolder(SurfaceHolder holder) {
        IntSize cameraSize = CameraHelper.getPreviewSize();
        IntSize surfaceSize = ImageHelper.fitSize(
                AnimationTimes.primaryStyle.getWidth(), AnimationTimes.primaryStyle.getHeight(),
                cameraSize.getWidth(), cameraSize.getHeight());
        Logger.log(TAG, String.format("setupHolder %s", cameraSize.toString()));
        AppUtils.setMargins(previewView, 0, 0, surfaceSize.getHeight(), surfaceSize.getWidth(), true);
        previewView.attachHolder(holder, surfaceSize.getHeight(), surfaceSize.getWidth());
        surfaceWidth = surfaceSize.getHeight();
        surfaceHeight = surfaceSize.getWidth();
        scale = (float) Math.max(surfaceWidth, surfaceHeight) / Math.max(cameraSize.getWidth(), cameraSize.getHeight());
    }

    /**
     * The fields are nulled only when join is not interrupted; otherwise the old thread stays
     * referenced.
     */
    private void stopCameraHandler() {
        if (cameraThread != null) {
            try {
                cameraThread.quitSafely();
                cameraThread.join(1000);
                cameraThread = null;
                cameraHandler = null;
            } catch (InterruptedException e) {
                // Do nothing
            }
            Logger.log(TAG, "StopCameraHandler");
        }
    }

    private void stopProcessHandler() {
        if (processThread != null) {
            try {
                processThread.quitSafely();
                processThread.join(1000);
                processThread = null;
                processHandler = null;
            } catch (InterruptedException e) {
                // Do nothing
            }
            Logger.log(TAG, "StopProcessFrameHandler");
        }
    }

    /**
     * Stops the session first, logging its failure instead of passing it on, then ends the camera
     * thread; a later open creates a new one.
     */
    @Override
    public void close() throws Exception {
        try {
            stop();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        stopCameraHandler();
    }

    /**
     * Needs open to have created cameraHandler. If the surface is not usable yet, it waits for
     * holderCallback; otherwise it posts startPreview directly.
     */
    public synchronized void resume() {
        if (previewView != null && previewView.getHolder() != null) {
            if (previewView.getHolder().isCreating() || previewView.getHolder().getSurface() == null
                    || previewView.getHolder().getSurface().isValid() != true) {
                previewView.getHolder().addCallback(holderCallback);
            } else {
                Logger.log(TAG, "resume - Surfacce is already valid");

                cameraHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startPreview();
                    }
                });
            }
        }
    }

    /**
     * Binds the view and callback. It then opens and releases the camera once, so failures surface
     * early and the size caches get filled. Preview starts right away when the same view returns
     * with a valid surface; otherwise it starts when the holder reports the surface. A new view
     * whose surface was created before it was bound (under the permission prompt) is set up here,
     * as the holder will not report that surface again.
     */
    public synchronized void open(CameraSurfaceView viewSurface, CameraCallback callback) {
        stopCamera();
        initCameraHandler();

        if (this.callback == null || this.callback != callback) {
            this.callback = callback;
        }

        // Replaced on every open.
        mainHandler = new Handler(context.getMainLooper());

        // Try to open camera to check its compatibility.
        // Also load some init data.
        try {
            // The test open is released in finally whether it succeeded or not, so no camera stays
            // open after this block.
            if (!cameraLock.tryAcquire(10000, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException(
                        "Time out waiting to lock start camera.");
            }
            try {
                CameraHelper.openCamera();
                Logger.log(TAG, "Camera opened");
            } finally {
                CameraHelper.releaseCamera();
                cameraLock.release();
            }
        } catch (final Exception e) {
            Logger.e(TAG, e.getMessage(), e);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (CameraManager.this.callback != null) CameraManager.this.callback.onError(e);
                }
            });
            // On failure nothing is bound: the previous view, its listener and the holder callback
            // registration stay as they were.
            return;
        }

        // A new view gets the tap-to-focus listener, and its holder set up when its surface is
        // already valid. A view that is already bound and has a valid surface gets an immediate
        // preview start.
        if (previewView == null || previewView != viewSurface) {
            previewView = viewSurface;
            if (viewSurface.getHolder().getSurface().isValid()) setupHolder(viewSurface.getHolder());
            // Tap-to-focus switches the shared parameters to auto focus, which stays in effect
            // until the next startPreview sets continuous focus again. It then runs one focus pass
            // with no callback.
            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!focusEnabled) {
                        return;
                    }

                    final Camera camera = CameraHelper.getCamera();
                    if (camera == null) return;
                    Camera.Parameters params = CameraHelper.getParameters();
                    if (params != null) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        CameraHelper.applyParameters();
                    }

                    camera.autoFocus(null);
                }
            });
        } else if (viewSurface.getHolder().getSurface().isValid() == true) {
            cameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    startPreview();
                }
            });

            Logger.log(TAG, "Surfacce is already valid");
        }

        // Registered on every successful open, including the immediate-start path, so later
        // surface events still reach this manager.
        viewSurface.getHolder().addCallback(holderCallback);
    }

    /**
     * Releases the camera, drops any queued startPreview on the camera thread and unregisters the
     * holder callback; the camera thread keeps running for a later open.
     */
    public synchronized void stop() {
        stopCamera();
        if (cameraHandler != null) {
            cameraHandler.removeCallbacksAndMessages(null);
        }

        if (previewView != null && previewView.getHolder() != null) {
            previewView.getHolder().removeCallback(holderCallback);
        }
    }

    /**
     * Does nothing when no camera is open. With isEnabled and auto focus supported, it switches to
     * auto focus, posts onFocusStarted and captures once the focus pass ends, successful or not;
     * otherwise it captures immediately.
     */
    public synchronized void autoFocusAndCapture(boolean isEnabled) {
        Camera camera = CameraHelper.getCamera();
        if (camera == null) return;
        Camera.Parameters params = CameraHelper.getParameters();
        if (isEnabled && params != null && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            CameraHelper.applyParameters();

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onFocusStarted();
                }
            });
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(final boolean success, Camera camera) {
                    takePicture(camera);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onAutoFocus2(success);
                        }
                    });
                }
            });
        } else {
            takePicture(camera);
        }
    }
}
