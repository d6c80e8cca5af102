package com.ixsavio.base.views.fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One action of a FloatingActionMenu: a Material floating action button (its label comes from
 * android:contentDescription).
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
