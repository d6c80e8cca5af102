/*
 * A centred horizontal row of plain Views drawn as circles. setPinLength rebuilds the row with one
 * dot per digit. updateDots repaints every dot as solid or ring from a count of filled digits.
 * Sizes are given in dp and converted to pixels by dp().
 */
package com.ixsavio.base.views.pinlockview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per PIN digit, filled as the digits are typed into a {@link PinLockView}.
 */
public class IndicatorDots extends LinearLayout {

    /**
     * One opaque colour serves as both the ring stroke and the fill.
     */
    private static final int COLOR = 0xFF1565C0;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    void setPinLength(int pinLength) {
        removeAllViews();
        // A 14dp dot with 8dp margins on each side, so each dot takes 30dp of width.
        int size = dp(14), margin = dp(8);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        // New dots all start as rings.
        updateDots(0);
    }

    /**
     * Fills the first {@code filled} dots and leaves the others as rings.
     */
    void updateDots(int filled) {
        for (int i = 0; i < getChildCount(); i++) {
            // A fresh drawable is built per dot on each call, so the count can go down as well as
            // up. With 4 dots and filled 2, dots 0 and 1 are solid and dots 2 and 3 are rings.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke(dp(2), COLOR);
            // Colour 0 is fully transparent, which leaves only the 2dp stroke, so the dot shows as
            // a ring.
            circle.setColor(i < filled ? COLOR : 0);
            getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        // The cast truncates: 14dp at density 1.5 gives 21px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
