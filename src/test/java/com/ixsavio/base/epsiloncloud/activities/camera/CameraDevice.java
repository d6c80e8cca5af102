package com.ixsavio.base.epsiloncloud.activities.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixsavio.epsiloncloud.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test support: the phone's camera for CameraActivity. A back camera is registered with
 * Robolectric's ShadowCamera; the 4-argument takePicture that the app calls hands over a JPEG the
 * test made (on another thread, as the device does); the preview surface becomes valid when the
 * test has the system create it. Tests using it name both shadows in @Config.
 */
public final class CameraDevice {
    /** The picture the camera takes: a white sheet on a dark desk. */
    static final byte[] PICTURE = jpeg(800, 600);

    private CameraDevice() {
    }

    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            new Thread(() -> {
                if (shutter != null) shutter.onShutter();
                if (jpeg != null) jpeg.onPictureTaken(PICTURE, camera);
            }).start();
        }
    }

    /** The holder of a preview surface that becomes valid when the system creates it. */
    public static class LiveHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        volatile boolean created;

        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return created;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }
    }

    @Implements(SurfaceView.class)
    public static class LiveSurfaceView extends ShadowSurfaceView {
        private final LiveHolder holder = new LiveHolder();

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** A phone with one back camera, its permission granted, and no camera state from earlier tests. */
    public static void install() throws Exception {
        for (String field : new String[]{"camera.CameraManager#instance", "core.AppServices#orientationSensor"}) {
            Field f = Class.forName(field.split("#")[0]).getDeclaredField(field.split("#")[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A JPEG of a white sheet (the middle half across, 40% down) on a dark desk. */
    public static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 40, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(width / 4f, height * 0.3f, width * 0.75f, height * 0.7f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The system creates the screen's preview surface (the window is shown). */
    public static void createSurface(CameraActivity activity) {
        SurfaceView view = activity.findViewById(R.id.camera_surface);
        LiveHolder holder = (LiveHolder) view.getHolder();
        holder.created = true;
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
        }
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The live preview runs: a frame of a sheet on a desk draws its corners. */
    public static void startPreview(CameraActivity activity) throws InterruptedException {
        createSurface(activity);
        View shutter = activity.findViewById(R.id.shutter_button);
        await("the preview", () -> {
            Camera device = camera.CameraHelper.getCamera();
            return device != null && shadowOf(device).isPreviewing() && shutter.isEnabled();
        });
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            int x = i % 640, y = i / 640;
            frame[i] = (byte) (y >= 480 ? 128 : (x > 160 && x < 480 && y > 120 && y < 360 ? 230 : 40));
        }
        shadowOf(camera.CameraHelper.getCamera()).invokePreviewCallback(frame);
        com.ixsavio.base.views.camera.PolygonPreviewView polygon = activity.findViewById(R.id.polygon_preview);
        await("the live corners", () -> polygon.getPoints() != null);
    }

    /** The image is on screen with its corners, ready to crop. */
    public static void awaitCorners(CameraActivity activity) throws InterruptedException {
        await("the corners", () -> activity.mode == CameraActivity.MODE_PREVIEW && !activity.busy
                && activity.polygonView.getVisibility() == View.VISIBLE
                && ((android.widget.ImageView) activity.findViewById(R.id.image_view)).getDrawable() != null);
    }

    /** Confirm once: the polygon is cropped out and shown. */
    public static void crop(CameraActivity activity) throws InterruptedException {
        activity.confirmButton.performClick();
        await("the crop", () -> activity.mode == CameraActivity.MODE_FINAL && !activity.busy);
    }

    /** Confirm again: the photo is saved and the screen is back at the camera (or gone, shared). */
    public static void save(CameraActivity activity) throws InterruptedException {
        activity.confirmButton.performClick();
        await("the save", () -> !activity.busy);
    }
}
