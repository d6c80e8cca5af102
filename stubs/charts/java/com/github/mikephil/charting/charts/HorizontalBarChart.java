/*
 * Stand-in for MPAndroidChart's HorizontalBarChart (not served on Maven Central). The dashboard
 * only hides it and sets a click listener, so it is a plain view that draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalBarChart extends View {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
