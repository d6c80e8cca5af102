/*
 * Text view that adds nothing to AppCompatTextView: each of its three constructors passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.ixsavio.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class EpsTextView extends AppCompatTextView {

    public EpsTextView(Context context) {
        super(context);
    }

    public EpsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
