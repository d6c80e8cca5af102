/*
 * Holds the single open legacy android.hardware.Camera and its Parameters in static fields, and
 * derives the photo and preview sizes from them. openCamera opens camera 0, loads the parameters
 * and precomputes both sizes. Callers then edit the object from getParameters and push it with
 * applyParameters, and releaseCamera clears both fields. The photo size is the largest picture
 * size with a standard aspect ratio, and the preview size is chosen among preview sizes with the
 * photo's ratio, bounded by the photo size. Each size and ratio is obtained through the record
 * cache's getOrCompute under a string key built from its inputs.
 */
package camera;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import app.account.IntSize;
import app.account.Logger;
import core.AppServices;

public class CameraHelper {
    private static final String TAG = "b";

    private final static Handler mainHandler = new Handler();

    /**
     * Read and written only inside synchronized static methods, which lock on the class; null
     * whenever no camera is open.
     */
    private static Camera camera;

    /**
     * The object returned by getParameters; edits to it reach the camera only when applyParameters
     * sends it. releaseCamera sets it to null, after which a fresh computation in getPhotoSize or
     * getPreviewSize throws until openCamera runs again.
     */
    private static Camera.Parameters parameters;

    /**
     * Does nothing while no camera is open. If the camera rejects the parameters, the flattened
     * parameter string is logged and then the same exception is rethrown to the caller.
     */
    public static synchronized void applyParameters() {
        if (!isCameraNull()) {
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                if (parameters != null) {
                    Logger.d(TAG, "Camera Parameters Flatten : " + parameters.flatten());
                }
                throw e;
            }
        }
    }

    /**
     * Divides both sides by their greatest common divisor, so 1920x1080, with divisor 120, reduces
     * to 16x9.
     */
    private static IntSize reduceRatio(int width, int height) {
        int gcd = width > height ? gcd(width, height) : gcd(height, width);
        int w = width / gcd;
        int h = height / gcd;
        return new IntSize(w, h);
    }

    /**
     * Compares long-side-to-short-side ratios, so orientation does not matter, and counts them as
     * equal within 0.05. For example 1280x720 gives 1.778 and matches 16:9, while 16:10 gives 1.6
     * and does not; 18:9 (2.0) and 37:18 (about 2.056) also stay distinct. Returns false when
     * either size is null.
     */
    public static boolean isSameRatio(IntSize size1, IntSize size2) {
        if (size1 == null || size2 == null) return false;
        IntSize ratio1 = new IntSize(Math.max(size1.getWidth(), size1.getHeight()), Math.min(size1.getWidth(), size1.getHeight()));
        IntSize ratio2 = new IntSize(Math.max(size2.getWidth(), size2.getHeight()), Math.min(size2.getWidth(), size2.getHeight()));
        return Math.abs((float) ratio1.getWidth() / ratio1.getHeight() - (float) ratio2.getWidth() / ratio2.getHeight()) <= 0.05f;
    }

    /**
     * Keeps only sizes whose ratio matches the given one. It prefers the largest-area size that
     * fits within maxWidth x maxHeight and whose height is below 720, then the smallest-area
     * remaining match, and otherwise returns null. For ratio 4:3, bounds 4000x3000 and sizes
     * 640x480, 960x720 and 1440x1080, only 640x480 fits (720 is not below 720), so it is returned.
     */
    @SuppressWarnings("SameParameterValue")
    private static IntSize chooseOptimalSize(final List<Camera.Size> sizes, final int maxWidth,
                                             final int maxHeight, final IntSize ratio) {
        // The cache key includes the string form of the size list, both bounds and the ratio.
        return (IntSize) AppServices.getRecordCache().getOrCompute(String.format("chooseOptimalSize.%s.%s.%s.%s",
                sizes.toString(), maxWidth, maxHeight, ratio.toString()), new Callable<IntSize>() {
            @Override
            public IntSize call() throws Exception {
                // Split the sizes of the same ratio by whether they fit within the given bounds
                List<IntSize> bigEnough = new ArrayList<>();
                List<IntSize> notBigEnough = new ArrayList<>();
                for (Camera.Size option : sizes) {
                    if (isSameRatio(new IntSize(option.width, option.height), ratio)) {
                        // Width and height are taken as the camera reports them, with no
                        // orientation swap, and compared against the bounds as passed.
                        if (option.width <= maxWidth && option.height <= maxHeight &&
                                option.height < 720) {
                            bigEnough.add(new IntSize(option.width, option.height));
                        } else {
                            notBigEnough.add(new IntSize(option.width, option.height));
                        }
                    }
                }

                // Pick the largest of those that fit. If none fits,
                // pick the smallest of the others.
                if (bigEnough.size() > 0) {
                    return Collections.max(bigEnough, new SizeAreaComparator());
                } else if (notBigEnough.size() > 0) {
                    return Collections.min(notBigEnough, new SizeAreaComparator());
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Clears both preview callbacks before stopping and releasing, then nulls both fields so
     * isCameraNull and getParameters report the closed state. Returns true only when a camera was
     * actually released; CameraManager uses that to decide whether to report onCameraClosed.
     */
    public static synchronized boolean releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            parameters = null;
            return true;
        }
        return false;
    }

    /**
     * Requires openCamera to have loaded the parameters, or a fresh computation throws
     * NullPointerException. Picks the largest-area picture size whose ratio getStandardRatio
     * recognises, or, if none is recognised, the largest of all picture sizes. The cache key is
     * fixed, so it does not vary with the camera or its parameters.
     */
    @SuppressWarnings("deprecation")
    public static IntSize getPhotoSize() {
        return (IntSize) AppServices.getRecordCache().getOrCompute("GetCameraPhotoSize", new Callable<IntSize>() {
            @Override
            public IntSize call() throws Exception {
                Camera.Parameters parameters = getParameters();
                if (parameters == null) {
                    throw new NullPointerException("mCameraParameters must not be null!");
                }

                List<IntSize> sizes = new ArrayList<>();
                for (Camera.Size option : parameters.getSupportedPictureSizes()) {
                    IntSize ratio = getStandardRatio(new IntSize(option.width, option.height));
                    if (ratio != null) {
                        sizes.add(new IntSize(option.width, option.height));
                    }
                }
                if (sizes.size() > 0) {
                    return Collections.max(sizes, new SizeAreaComparator());
                }
                // No standard ratio available: pick the biggest of all picture sizes
                Camera.Size result = Collections.max(parameters.getSupportedPictureSizes(), new CameraSizeComparator());
                return new IntSize(result.width, result.height);
            }
        });
    }

    /**
     * Uses the photo size as the bound and the photo's ratio as the required ratio. For a
     * 4000x3000 photo the ratio is 4:3, so chooseOptimalSize picks among 4:3 preview sizes. Like
     * getPhotoSize it needs loaded parameters and uses a fixed cache key, and it can return null
     * when no preview size has that ratio.
     */
    public static IntSize getPreviewSize() {
        return (IntSize) AppServices.getRecordCache().getOrCompute("GetCameraPreviewSize", new Callable<IntSize>() {
            @Override
            public IntSize call() throws Exception {
                Camera.Parameters parameters = getParameters();
                if (parameters == null) {
                    throw new NullPointerException("mCameraParameters must not be null!");
                }

                IntSize photoSize = getPhotoSize();
                int width = photoSize.getWidth();
                int height = photoSize.getHeight();
                IntSize ratio = getPreviewRatio(photoSize);
                return chooseOptimalSize(parameters.getSupportedPreviewSizes(), width, height, ratio);
            }
        });
    }

    /**
     * Returns the first listed standard ratio that isSameRatio accepts, checked in order, as a
     * long:short pair. When none matches it falls back to the size itself reduced by reduceRatio,
     * so it never returns null. Example: 2160x1080 gives 2.0, misses 4:3 through 5:3 and returns
     * 18:9, while 1000x700 matches none and reduces to 10:7.
     */
    public static IntSize getPreviewRatio(final IntSize size) {
        return (IntSize) AppServices.getRecordCache().getOrCompute(String.format("%s.%s", "GetRatio", size.toString()), new Callable<IntSize>() {
            @Override
            public IntSize call() throws Exception {
                IntSize size1 = new IntSize(Math.max(size.getWidth(), size.getHeight()), Math.min(size.getWidth(), size.getHeight()));
                IntSize size2 = new IntSize(4, 3);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(16, 9);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(16, 10);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(3, 2);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(5, 3);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(18, 9);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(37, 18);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                return reduceRatio(size1.getWidth(), size1.getHeight());
            }
        });
    }

    /**
     * Same ordered check as getPreviewRatio, but returns null when no standard ratio matches;
     * getPhotoSize uses that null to skip the picture size.
     */
    public static IntSize getStandardRatio(final IntSize size) {
        return (IntSize) AppServices.getRecordCache().getOrCompute(String.format("%s.%s", "GetStandardRatio", size.toString()), new Callable<IntSize>() {
            @Override
            public IntSize call() throws Exception {
                IntSize size1 = new IntSize(Math.max(size.getWidth(), size.getHeight()), Math.min(size.getWidth(), size.getHeight()));
                IntSize size2 = new IntSize(4, 3);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(16, 9);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(16, 10);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(3, 2);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(5, 3);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(18, 9);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                size2 = new IntSize(37, 18);
                if (isSameRatio(size1, size2)) {
                    return size2;
                }
                return null;
            }
        });
    }

    /**
     * Must run before any size or parameter getter. On Sony devices it first calls openLegacy by
     * reflection with the arguments shown and falls back to Camera.open(0) if that throws; with no
     * cameras reported, the no-argument Camera.open is tried. A null camera raises
     * RuntimeException; otherwise the parameters are loaded and the preview size (which computes
     * the photo size itself) and the photo size are precomputed.
     */
    public synchronized static void openCamera() throws Exception {
        if(isSonyDevice()) {
            try {
                final Method openLegacy = Camera.class.getMethod(
                        "openLegacy", new Class[]{int.class, int.class});
                camera = (Camera) openLegacy.invoke(
                        null, new Object[]{0, 0x00000100});
            } catch (Exception e) {
                Logger.warn(TAG, "Open Sony camera first attempt failed, try native open method", e);
                camera = Camera.open(0);
            }
        }
        else if(Camera.getNumberOfCameras() > 0) {
            camera = Camera.open(0);
        }
        else {
            camera = Camera.open();
        }
        if(camera == null) {
            throw new RuntimeException("Can't open camera, if problem persists please try restarting your device");
        }
        parameters = camera.getParameters();
        getPreviewSize();
        getPhotoSize();
    }

    /**
     * No effect while no camera is open.
     */
    public synchronized static void startPreview() {
        if (!isCameraNull()) camera.startPreview();
    }

    // Returns the greatest common divisor
    private static int gcd(int large, int small) {
        if (small == 0) return large;
        // Euclid's algorithm: gcd(1920, 1080) steps through (1080, 840), (840, 240), (240, 120)
        // and (120, 0), then returns 120. If large is the smaller value, the first step swaps
        // them.
        return gcd(small, large % small);
    }

    public static synchronized Camera getCamera() {
        return camera;
    }

    public static synchronized Camera.Parameters getParameters() {
        return parameters;
    }

    public static synchronized boolean isCameraNull() {
        return camera == null;
    }

    private static boolean isSonyDevice() {
        String manufacturer = Build.MANUFACTURER;
        if(manufacturer.toUpperCase().equals("SONY")) {
            return true;
        }
        return false;
    }

    /**
     * Orders sizes by area, so Collections.max returns the largest and Collections.min the
     * smallest. Products are formed in long so width times height cannot overflow int, and the
     * difference is reduced to its sign.
     */
    private static class SizeAreaComparator implements Comparator<IntSize> {
        private boolean descending = false;

        @Override
        public int compare(final IntSize lhs, final IntSize rhs) {
            if (!descending)
                return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
            return Long.signum((long) rhs.getWidth() * rhs.getHeight() - (long) lhs.getWidth() * lhs.getHeight());
        }
    }

    /**
     * Same area ordering as SizeAreaComparator, applied to the framework's Camera.Size.
     */
    private static class CameraSizeComparator implements Comparator<Camera.Size> {
        private boolean descending = false;

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (!descending)
                return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
            return Long.signum((long) rhs.width * rhs.height - (long) lhs.width * lhs.height);
        }
    }
}
