/*
 * A LinearLayout that always stacks its children vertically, built from XML through its only
 * constructor.
 */
package com.ixsavio.base.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EpsStickyNotificationLayout extends LinearLayout {

    /**
     * Setting the orientation after super overrides any android:orientation given in XML.
     */
    public EpsStickyNotificationLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        configureVerticalOrientation();
    }

    private void configureVerticalOrientation(){
        //Κάνει το LinearLayout vertical.
        setOrientation(VERTICAL);
    }

    /**
     * Both overrides only call super and add no behavior.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }
}
