package com.ixsavio.base.views.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera preview surface. The corners found in each preview frame are drawn by the
 * PolygonPreviewView laid over it.
 */
public class CameraSurfaceView extends SurfaceView {

    public interface SurfaceCallback {
        /**
         * The surface was sized to width x height pixels.
         */
        void onSurfaceChanged(int width, int height, boolean isActionMode);
    }

    private PolygonPreviewView polygonView;

    private SurfaceCallback surfaceCallback;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPolygonView(PolygonPreviewView polygonView) {
        this.polygonView = polygonView;
    }

    public void setSurfaceCallback(SurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }

    /**
     * Corners in view pixels (x at 0..3, y at 4..7); eight zeros hide the polygon. Any thread.
     */
    public void setPoints(float[] points) {
        if (polygonView != null) polygonView.setPoints(points);
    }

    /**
     * The holder's surface now has the given size in view pixels.
     */
    public void attachHolder(SurfaceHolder holder, int width, int height) {
        holder.setFixedSize(width, height);
        if (surfaceCallback != null) surfaceCallback.onSurfaceChanged(width, height, false);
    }
}
