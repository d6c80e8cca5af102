package com.ixsavio.base.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws a short text label centred in its bounds, in one colour, inside a circle
 * outline of the same colour. Made through the builder: CircleLabelDrawable.builder().build(text, color).
 */
public class CircleLabelDrawable extends Drawable {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CircleLabelDrawable(String text, int color) {
        this.text = text;
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /** A label drawable of the text in the given colour. */
        public CircleLabelDrawable build(String text, int color) {
            return new CircleLabelDrawable(text, color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float radius = Math.min(r.width(), r.height()) / 2f - 2;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius * 0.8f);
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
