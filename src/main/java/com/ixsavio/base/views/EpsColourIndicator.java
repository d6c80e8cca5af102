package com.ixsavio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A coloured disc with a short text (initials, a code, a year) at the start of a list row. The
 * colour follows from the row kind and its key, so the same record keeps its colour.
 */
public class EpsColourIndicator extends AppCompatTextView {

    private static final int[] COLOURS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7,
            0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65, 0xFFA1887F, 0xFF90A4AE
    };

    private final GradientDrawable disc = new GradientDrawable();

    public EpsColourIndicator(Context context) {
        super(context);
        init();
    }

    public EpsColourIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpsColourIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(COLOURS[0]);
        setBackground(disc);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(getTypeface(), Typeface.BOLD);
        setMaxLines(1);
    }

    /**
     * Colours the disc by tag and key and shows text: the initials of its first two words when it
     * has several, otherwise the text itself.
     */
    public void setIndicator(String tag, String key, String text) {
        disc.setColor(COLOURS[Math.abs((tag + ":" + key).hashCode() % COLOURS.length)]);
        setText(initials(text));
    }

    /** Shows the last two digits of a fiscal year, coloured by the year. */
    public void setupDocYearIndicator(int year) {
        disc.setColor(COLOURS[Math.abs(year % COLOURS.length)]);
        setText(String.format("%02d", Math.abs(year % 100)));
    }

    private static String initials(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String[] words = text.trim().split("\\s+");
        if (words.length < 2) {
            return text.trim();
        }
        return (words[0].substring(0, 1) + words[1].substring(0, 1)).toUpperCase();
    }
}
