package com.ixsavio.base.views.camera;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Focus indicator that pulses while the camera focuses.
 */
public class PassiveFocusImageView extends AppCompatImageView {

    private ObjectAnimator animator;

    public PassiveFocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the indicator and fades it between the two alpha values, each way taking duration ms,
     * until stopFocusAnimation.
     */
    public void startFocusAnimation(long duration, float fromAlpha, float toAlpha) {
        stopFocusAnimation();
        setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofFloat(this, View.ALPHA, fromAlpha, toAlpha);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopFocusAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
        setVisibility(View.INVISIBLE);
    }
}
