package com.ixsavio.base.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.account.IntSize;
import orientation.Rotation;

/**
 * Image work of the camera screens: finding the corners of a document, cutting the four-corner
 * polygon out to a rectangle, turning, mirroring and scaling. Corner arrays hold the x values at
 * 0..3 and the y values at 4..7, in the order top-left, top-right, bottom-left, bottom-right.
 */
public class ImageHelper {

    /** Longest side of the grid the corner search works on. */
    private static final int GRID = 160;

    /**
     * Corners of the document in an NV21 preview frame (its luminance plane), in frame pixels. All
     * eight values are zero when no document stands out.
     */
    public static float[] findPoints(int width, int height, byte[] nv21) {
        int step = Math.max(1, Math.max(width, height) / GRID);
        int gw = width / step, gh = height / step;
        int[] lum = new int[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                lum[y * gw + x] = nv21[y * step * width + x * step] & 0xff;
            }
        }
        float[] points = findCorners(lum, gw, gh);
        if (points == null) return new float[8];
        for (int i = 0; i < 8; i++) points[i] *= step;
        return points;
    }

    /**
     * Corners of the document in a bitmap, in its pixels. When none stands out, the bitmap's own
     * corners, or eight zeros when emptyIfNotFound.
     */
    public static float[] findBitmapContours(Bitmap bitmap, boolean emptyIfNotFound) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int step = Math.max(1, Math.max(width, height) / GRID);
        int gw = width / step, gh = height / step;
        int[] pixels = new int[width];
        int[] lum = new int[gw * gh];
        for (int y = 0; y < gh; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y * step, width, 1);
            for (int x = 0; x < gw; x++) {
                int c = pixels[x * step];
                lum[y * gw + x] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
            }
        }
        float[] points = findCorners(lum, gw, gh);
        if (points == null) {
            return emptyIfNotFound ? new float[8] : new float[]{0, width, 0, width, 0, 0, height, height};
        }
        for (int i = 0; i < 8; i++) points[i] *= step;
        return points;
    }

    /**
     * Splits the grid into light and dark at Otsu's threshold and takes the extreme points of the
     * light part (the paper) as its corners. Null when the contrast is too low or the light part
     * is too small or fills the whole grid.
     */
    private static float[] findCorners(int[] lum, int w, int h) {
        int total = w * h;
        if (total == 0) return null;
        int[] hist = new int[256];
        long sum = 0;
        for (int v : lum) {
            hist[v]++;
            sum += v;
        }
        long sumB = 0;
        int countB = 0, threshold = -1;
        double best = 0, meanGap = 0;
        for (int t = 0; t < 255; t++) {
            countB += hist[t];
            sumB += (long) t * hist[t];
            int countF = total - countB;
            if (countB == 0 || countF == 0) continue;
            double meanB = (double) sumB / countB, meanF = (double) (sum - sumB) / countF;
            double between = (double) countB * countF * (meanB - meanF) * (meanB - meanF);
            if (between > best) {
                best = between;
                threshold = t;
                meanGap = meanF - meanB;
            }
        }
        if (threshold < 0 || meanGap < 40) return null;

        int count = 0;
        int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE, minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
        int[] tl = new int[2], tr = new int[2], bl = new int[2], br = new int[2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (lum[y * w + x] <= threshold) continue;
                count++;
                int s = x + y, d = x - y;
                if (s < minSum) { minSum = s; tl[0] = x; tl[1] = y; }
                if (s > maxSum) { maxSum = s; br[0] = x + 1; br[1] = y + 1; }
                if (d > maxDiff) { maxDiff = d; tr[0] = x + 1; tr[1] = y; }
                if (d < minDiff) { minDiff = d; bl[0] = x; bl[1] = y + 1; }
            }
        }
        if (count < total / 20 || count > total * 19 / 20) return null;
        // Shoelace area of the quadrilateral top-left, top-right, bottom-right, bottom-left.
        double area = Math.abs((tl[0] * tr[1] - tr[0] * tl[1]) + (tr[0] * br[1] - br[0] * tr[1])
                + (br[0] * bl[1] - bl[0] * br[1]) + (bl[0] * tl[1] - tl[0] * bl[1])) / 2.0;
        if (area < total / 10.0) return null;
        return new float[]{tl[0], tr[0], bl[0], br[0], tl[1], tr[1], bl[1], br[1]};
    }

    /**
     * Maps frame points to view points in place: turns them by degrees clockwise about
     * (centerRadius, centerRadius), as the display turns the preview, then scales them. All-zero
     * input stays as it is.
     */
    public static float[] transformPoints(float[] points, float centerRadius, int degrees, float scale) {
        boolean empty = true;
        for (float p : points) empty &= p == 0;
        if (empty) return points;
        for (int i = 0; i < 4; i++) {
            float x = points[i], y = points[i + 4];
            float nx, ny;
            switch ((degrees % 360 + 360) % 360) {
                case 90:
                    nx = 2 * centerRadius - y;
                    ny = x;
                    break;
                case 180:
                    nx = 2 * centerRadius - x;
                    ny = 2 * centerRadius - y;
                    break;
                case 270:
                    nx = y;
                    ny = 2 * centerRadius - x;
                    break;
                default:
                    nx = x;
                    ny = y;
            }
            points[i] = nx * scale;
            points[i + 4] = ny * scale;
        }
        return points;
    }

    /**
     * Cuts the polygon out of the source and straightens it into a rectangle as wide as its
     * longer horizontal edge and as high as its longer vertical edge. The result is then turned
     * back by the orientation the device was held in, so the paper stands upright.
     */
    public static Bitmap crop(Bitmap source, float[] points, Rotation orientation) {
        float tlx = points[0], trx = points[1], blx = points[2], brx = points[3];
        float tly = points[4], try_ = points[5], bly = points[6], bry = points[7];
        int width = Math.round(Math.max(distance(tlx, tly, trx, try_), distance(blx, bly, brx, bry)));
        int height = Math.round(Math.max(distance(tlx, tly, blx, bly), distance(trx, try_, brx, bry)));
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Empty crop polygon");
        }
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(new float[]{tlx, tly, trx, try_, brx, bry, blx, bly}, 0,
                new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        int degrees = orientation != null ? orientation.getDegrees() : 0;
        if (degrees == 0) return result;
        Bitmap turned = transform(result, false, 360 - degrees);
        if (turned != result) result.recycle();
        return turned;
    }

    /**
     * crop on the full-size image stored at path.
     */
    public static Bitmap cropFile(String path, float[] points, Rotation orientation) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IllegalArgumentException("Cannot decode " + path);
        }
        try {
            return crop(source, points, orientation);
        } finally {
            source.recycle();
        }
    }

    /**
     * Mirrors (left to right) when asked, then turns by degrees clockwise. Returns the source
     * itself when there is nothing to do.
     */
    public static Bitmap transform(Bitmap source, boolean mirrored, int degrees) {
        if (!mirrored && degrees % 360 == 0) return source;
        Matrix matrix = new Matrix();
        if (mirrored) matrix.postScale(-1, 1);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The image scaled to fit within maxWidth x maxHeight, keeping its orientation. decoded, when
     * given, is the image already decoded from bytes; it is left to the caller.
     */
    public static Bitmap decodeScaledBitmap(byte[] bytes, Bitmap decoded, int maxWidth, int maxHeight) {
        Bitmap source = decoded;
        if (source == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            IntSize target = fitSize(maxWidth, maxHeight, options.outWidth, options.outHeight);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= target.getWidth() && options.outHeight / (sample * 2) >= target.getHeight()) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        IntSize size = fitSize(maxWidth, maxHeight, source.getWidth(), source.getHeight());
        Bitmap scaled = resize(source, size.getWidth(), size.getHeight());
        if (decoded == null && scaled != source) source.recycle();
        return scaled;
    }

    public static Bitmap resize(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * Reads the whole stream and closes it. Null when reading fails.
     */
    public static byte[] readBytes(InputStream inputStream) {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Width and height of the image file, read from its header only.
     */
    public static IntSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new IntSize(options.outWidth, options.outHeight);
    }

    /**
     * The largest size with the aspect of width x height that fits within maxWidth x maxHeight,
     * e.g. 640x480 in 1920x1080 gives 1440x1080.
     */
    public static IntSize fitSize(int maxWidth, int maxHeight, int width, int height) {
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new IntSize(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
