package com.ixsavio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;

/**
 * A round thumbnail of an image file, with a placeholder icon until (or instead of) the image,
 * and an optional badge icon over its lower right corner.
 */
public class EpsCircleImageView extends AppCompatImageView {

    private static final int THUMB_SIZE = 256;

    private int placeHolderIcon;
    private Drawable overlay;

    public EpsCircleImageView(Context context) {
        super(context);
    }

    public EpsCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpsCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlaceHolderIcon(int drawableRes) {
        placeHolderIcon = drawableRes;
        setImageResource(drawableRes);
    }

    /** Shows the badge drawable, or none when drawableRes is null. */
    public void setOverlayIcon(Integer drawableRes) {
        overlay = drawableRes == null ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    /** Shows the image file as a round thumbnail; the placeholder when it cannot be read. */
    public void setImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            if (placeHolderIcon != 0) {
                setImageResource(placeHolderIcon);
            }
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCircular(true);
        setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) {
            int size = Math.min(getWidth(), getHeight()) / 3;
            overlay.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
            overlay.draw(canvas);
        }
    }
}
