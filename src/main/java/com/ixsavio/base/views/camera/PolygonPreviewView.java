/*
 * Draws a translucent filled quadrilateral with a blue outline from eight corner coordinates.
 * setPoints copies the array into a volatile field and posts an invalidate, so any thread can call
 * it. onDraw reads the field once and traces the corners. An all-zero array, or clear(), sets the
 * field to null, and then nothing is drawn.
 */
package com.ixsavio.base.views.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the corners found in the live preview as a polygon (top-left, top-right, bottom-right,
 * bottom-left). Points may be set from any thread.
 */
public class PolygonPreviewView extends View {

    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private volatile float[] points;

    public PolygonPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        stroke.setColor(Color.parseColor("#FF2196F3"));
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.parseColor("#332196F3"));
    }

    /**
     * x values at 0..3 and y values at 4..7; eight zeros clear the polygon.
     */
    public void setPoints(float[] points) {
        boolean empty = true;
        for (float p : points) {
            if (p != 0f) empty = false;
        }
        // Cloned so later writes to the caller's array cannot change what is drawn.
        this.points = empty ? null : points.clone();
        postInvalidate();
    }

    public float[] getPoints() {
        return points;
    }

    public void clear() {
        points = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read once into a local so a concurrent setPoints cannot swap arrays in the middle of
        // drawing.
        float[] p = points;
        if (p == null) return;
        path.reset();
        // Corners are visited in index order 0, 1, 3, 2, with x at i and y at i + 4; close() joins
        // index 2 back to 0.
        path.moveTo(p[0], p[4]);
        path.lineTo(p[1], p[5]);
        path.lineTo(p[3], p[7]);
        path.lineTo(p[2], p[6]);
        path.close();
        // Fill first, then stroke, so the outline sits on top of the fill.
        canvas.drawPath(path, fill);
        canvas.drawPath(path, stroke);
    }
}
