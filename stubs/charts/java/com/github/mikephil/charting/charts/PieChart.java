/*
 * Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served on
 * Maven Central). It keeps the library's member names and defaults (start angle 270, hole of 50 %
 * of the radius, sizes in dp) and draws on a Canvas: one slice per entry of the PieData in the
 * colour of that entry, the formatted values on the slices, the optional centre text inside the
 * hole, an optional entry label, and a legend of coloured squares with the entry labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends View {

    private PieData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private boolean mRotateEnabled = true;
    private boolean mDrawHole = true;
    private boolean mDrawEntryLabels = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private Highlight[] mIndicesToHighlight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
    }

    public PieData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Only the flag is stored; this view handles no touches, so it never turns, unlike the
     * library's chart, which turns on drag when rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    /** Highlights the given entries; null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        // onDraw never reads the highlights, so a highlighted slice looks like the others, unlike
        // the library, which draws it shifted outward.
        mIndicesToHighlight = highs;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();

        paint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getDataSet() == null || mData.getDataSet().getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", (left + right) / 2f, (top + bottom) / 2f, paint);
            return;
        }
        IPieDataSet set = mData.getDataSet();

        // The legend takes its rows out of the pie's area unless it is drawn inside.
        float legendText = dp(mLegend.getTextSize());
        float legendHeight = 0f;
        if (mLegend.isEnabled()) {
            paint.setTextSize(legendText);
            legendHeight = legendRows(set, right - left) * legendText * 1.6f;
            if (!mLegend.isDrawInsideEnabled()) {
                if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += legendHeight;
                else bottom -= legendHeight;
            }
        }

        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        box.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float sum = mData.getYValueSum();
        float angle = 270f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : 360f * e.getValue() / sum;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }

        float holeRadius = radius * 0.5f;
        if (mDrawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * 0.55f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, paint);
            if (mCenterText.length() > 0) {
                paint.setColor(mCenterTextColor);
                paint.setTextSize(dp(mCenterTextSize));
                canvas.drawText(mCenterText.toString(), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }

        // Values (and labels, when enabled) at the middle of each slice.
        float labelRadius = mDrawHole ? (radius + holeRadius) / 2f : radius * 0.6f;
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : 360f * e.getValue() / sum;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (labelRadius * Math.cos(mid));
            float y = cy + (float) (labelRadius * Math.sin(mid));
            // Values are drawn for every entry, with no check of the data set's draw-values
            // setting, and labels use the value colour and size, where the library has its own
            // entry label colour and size.
            paint.setColor(mData.getValueTextColor());
            paint.setTextSize(dp(mData.getValueTextSize()));
            canvas.drawText(mData.getValueFormatter().getFormattedValue(e.getValue()), x, y, paint);
            if (mDrawEntryLabels && e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }

        if (mLegend.isEnabled()) drawLegend(canvas, set, left, right,
                mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                        ? getPaddingTop() : getHeight() - getPaddingBottom() - legendHeight, legendText);

        if (mDescription.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(mDescription.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5f), getHeight() - getPaddingBottom() - dp(5f), paint);
        }
    }

    /** Rows the legend needs: one with word wrap off, as many as the width asks with it on. */
    private int legendRows(IPieDataSet set, float width) {
        if (!mLegend.isWordWrapEnabled()) return 1;
        int rows = 1;
        float x = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float w = legendItemWidth(set.getEntryForIndex(i));
            if (x > 0f && x + w > width) { rows++; x = 0f; }
            x += w;
        }
        return rows;
    }

    private float legendItemWidth(PieEntry e) {
        float form = paint.getTextSize();
        return form + form / 2f + paint.measureText(e.getLabel() == null ? "" : e.getLabel()) + form;
    }

    private void drawLegend(Canvas canvas, IPieDataSet set, float left, float right, float top, float textSize) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = left, y = top + textSize * 0.3f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float w = legendItemWidth(e);
            if (mLegend.isWordWrapEnabled() && x > left && x + w > right) { x = left; y += textSize * 1.6f; }
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y, x + textSize, y + textSize, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(e.getLabel() == null ? "" : e.getLabel(), x + textSize * 1.5f, y + textSize * 0.85f, paint);
            x += w;
        }
    }
}
