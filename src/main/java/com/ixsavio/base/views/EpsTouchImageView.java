package com.ixsavio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that the user zooms with two fingers, between a minimum and a maximum zoom, toward
 * the point between the fingers. The image itself keeps its scale type; the view is scaled.
 */
public class EpsTouchImageView extends AppCompatImageView {

    private float minZoom = 1f;

    private float maxZoom = 3f;

    private final ScaleGestureDetector scaleDetector;

    public EpsTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setZoom(getCurrentZoom() * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        setZoom(getCurrentZoom());
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        setZoom(getCurrentZoom());
    }

    public float getCurrentZoom() {
        return getScaleX();
    }

    /**
     * Starts from the given zoom, kept within the limits.
     */
    public void setInitialZoom(float zoom) {
        setZoom(zoom);
    }

    public void resetZoom() {
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setZoom(1f);
    }

    private void setZoom(float zoom) {
        float z = Math.max(minZoom, Math.min(maxZoom, zoom));
        setScaleX(z);
        setScaleY(z);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxZoom <= minZoom) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
