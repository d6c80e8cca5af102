/*
 * Plays a circular reveal on a view, centred 24dp in from its right edge at half its height and
 * growing from radius 0 to the larger of its width and height, and forwards the animator's start,
 * end and cancel events to a RevealListener.
 */
package com.ixsavio.base.views.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

public class SearchRevealAnimator {

    public static int revealDuration = 400;

    public interface RevealListener{
        boolean onRevealCancel(View rootView);
        boolean onRevealEnd(View rootView);
        boolean onRevealStart(View rootView);
    }

    /**
     * createCircularReveal exists only from API 21, so callers must check the version before
     * calling. The listener must be non-null, and its return values are ignored.
     */
    @TargetApi(21)
    public static void startReveal(final View rootView, final RevealListener listener){

        // The dp offset is converted to pixels; for example, at density 3.0 and a width of 1080
        // px, 24dp is 72 px, so x is 1008.
        int x = rootView.getWidth() - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, rootView.getResources().getDisplayMetrics());
        int y = rootView.getHeight() / 2;

        Animator animator = ViewAnimationUtils.createCircularReveal(rootView, x, y, 0, Math.max(rootView.getWidth(), rootView.getHeight()));
        // The view is made visible before the animation starts so that the growing circle can be
        // drawn.
        rootView.setVisibility(View.VISIBLE);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onRevealStart(rootView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onRevealEnd(rootView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onRevealCancel(rootView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }
}
