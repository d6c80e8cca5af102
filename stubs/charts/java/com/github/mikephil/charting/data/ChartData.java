/*
 * Stand-in for MPAndroidChart's ChartData (not served on Maven Central): the data sets of a chart
 * and how their values are written (size in dp, colour, formatter).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    protected final List<T> mDataSets = new ArrayList<>();
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter = new DefaultValueFormatter(1);

    public ChartData(T dataSet) {
        mDataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(ValueFormatter f) {
        if (f != null) valueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
