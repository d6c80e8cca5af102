package com.ixsavio.base.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The round action button of list rows and screens (shown and hidden with the FAB animation).
 */
public class EpsActionButton extends FloatingActionButton {

    public EpsActionButton(Context context) {
        super(context);
    }

    public EpsActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpsActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Set-up hook of subclasses (ToggleEditChooser), called from their constructors. */
    protected void initView() {
    }
}
