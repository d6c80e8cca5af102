/*
 * Edits a four-corner crop quadrilateral by touch. Corners are kept in image pixels in a map keyed
 * 0..3. Drawing adds padding to them and touch handling subtracts it, so the view is the image
 * plus a margin on every side. setPoints and getPoints copy each PointF in and out, so callers
 * never share the stored objects. A press picks the nearest corner within three handle radii,
 * moves drag it inside the image area, and release or cancel ends the drag.
 */
package com.ixsavio.base.views.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import resids.DimenIds;

/**
 * The four-corner crop polygon over the captured image, with a handle on each corner that the
 * user drags. Keys 0..3 are top-left, top-right, bottom-left, bottom-right. Points are in image
 * pixels: the view is larger than the image by polygon_padding on every side, so handles can
 * reach the edges.
 */
public class PolygonView extends View {

    private final Map<Integer, PointF> points = new HashMap<>();

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    /**
     * From the polygon_padding dimension; the handle radius is 0.75 of it and the line width a
     * sixth.
     */
    private final float padding;

    private final float radius;

    /**
     * Key of the corner being dragged, or -1 when none is.
     */
    private int dragged = -1;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = context.getResources().getDimension(DimenIds.polygon_padding);
        radius = padding * 0.75f;
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(padding / 6);
        line.setColor(Color.parseColor("#FF2196F3"));
        handle.setStyle(Paint.Style.FILL);
        handle.setColor(Color.parseColor("#B32196F3"));
    }

    /**
     * A copy of the corners.
     */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> copy = new HashMap<>();
        for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
            copy.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        return copy;
    }

    public void setPoints(Map<Integer, PointF> pointFMap) {
        points.clear();
        for (Map.Entry<Integer, PointF> entry : pointFMap.entrySet()) {
            points.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until four corners are set; the path then reads keys 0 to 3.
        if (points.size() < 4) return;
        path.reset();
        path.moveTo(padding + points.get(0).x, padding + points.get(0).y);
        path.lineTo(padding + points.get(1).x, padding + points.get(1).y);
        // Order 0, 1, 3, 2 goes top-left, top-right, bottom-right, bottom-left, so with the key
        // layout above the edges do not cross.
        path.lineTo(padding + points.get(3).x, padding + points.get(3).y);
        path.lineTo(padding + points.get(2).x, padding + points.get(2).y);
        path.close();
        canvas.drawPath(path, line);
        for (PointF p : points.values()) {
            canvas.drawCircle(padding + p.x, padding + p.y, radius, handle);
        }
    }

    /**
     * Drags the corner nearest to the touch, kept within the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch moved into image pixels by removing the same padding that onDraw adds.
        float x = event.getX() - padding, y = event.getY() - padding;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                // Corners farther than three radii are not grabbed: padding 24 gives radius 18 and
                // a reach of 54 pixels.
                float nearest = radius * 3;
                for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
                    float d = (float) Math.hypot(entry.getValue().x - x, entry.getValue().y - y);
                    if (d < nearest) {
                        nearest = d;
                        dragged = entry.getKey();
                    }
                }
                // Returning false on a miss means this view does not receive the rest of the
                // gesture.
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) return false;
                // The image area is the view size less padding on both sides, floored at 0: width
                // 548 with padding 24 clamps x to 0..500.
                float maxX = Math.max(0, getWidth() - 2 * padding), maxY = Math.max(0, getHeight() - 2 * padding);
                // Changes the stored PointF in place; maps returned earlier by getPoints are
                // copies and stay unchanged.
                points.get(dragged).set(Math.min(Math.max(x, 0), maxX), Math.min(Math.max(y, 0), maxY));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }
}
