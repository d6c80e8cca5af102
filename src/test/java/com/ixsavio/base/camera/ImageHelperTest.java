/*
 * Draws small bitmaps, runs ImageHelper's corner finding, cropping and transforms on them, and
 * checks the resulting sizes and pixels. NATIVE graphics mode makes the canvas draw real pixels,
 * so corners and colours can be read back.
 */
package com.ixsavio.base.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import orientation.Rotation;

/** The image work of the camera screen on small real bitmaps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ImageHelperTest {

    /** A white sheet from (40,20) to (120,100) on a dark 160x120 background. */
    private static Bitmap sheet() {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 30, 30));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(40, 20, 120, 100, paint);
        return bitmap;
    }

    @Test
    public void findsTheSheetAndCropsItOut() {
        Bitmap bitmap = sheet();
        float[] corners = ImageHelper.findBitmapContours(bitmap, false);
        // top-left, top-right, bottom-left, bottom-right: x at 0..3, y at 4..7
        assertArrayEquals(new float[]{40, 120, 40, 120, 20, 20, 100, 100}, corners, 1f);

        Bitmap cropped = ImageHelper.crop(bitmap, corners, Rotation.CLOCKWISE_0);
        // The corners span 120 - 40 = 80 in x and 100 - 20 = 80 in y, so the crop is 80 by 80.
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        assertEquals(Color.WHITE, cropped.getPixel(40, 40));
        // (2,77) lies near the crop's bottom-left edge and is still white, so no dark background
        // was kept at the border.
        assertEquals(Color.WHITE, cropped.getPixel(2, 77));
    }

    @Test
    public void aCropTakenWithTheDeviceTurnedIsTurnedBack() {
        // These corners frame the full 160-pixel width of the top 60 rows. Under CLOCKWISE_90, the
        // 160 by 60 crop comes back turned, 60 wide and 160 high.
        Bitmap cropped = ImageHelper.crop(sheet(), new float[]{0, 160, 0, 160, 0, 0, 60, 60}, Rotation.CLOCKWISE_90);
        assertEquals(60, cropped.getWidth());
        assertEquals(160, cropped.getHeight());
    }

    @Test
    public void mirrorsThenTurns() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(0, 0, Color.RED);
        Bitmap turned = ImageHelper.transform(bitmap, true, 90);
        // A quarter turn swaps the sides, so 4 by 2 becomes 2 by 4.
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        // mirrored, red is top right; turned a quarter clockwise, it is bottom right
        assertEquals(Color.RED, turned.getPixel(1, 3));
    }

    @Test
    public void aFlatFrameHasNoCorners() {
        // NV21 holds a full-size luma plane and a half-size chroma plane: 64 × 48 = 3072 bytes
        // plus 1536 gives 4608.
        byte[] nv21 = new byte[64 * 48 * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 120);
        // A frame of one flat value has no edges, and the absence of corners comes back as eight
        // zeros.
        assertArrayEquals(new float[8], ImageHelper.findPoints(64, 48, nv21), 0f);
    }
}
