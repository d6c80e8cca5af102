package com.ixsavio.base.epsiloncloud.activities.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import events.KeyboardEvent;
import core.AppServices;

/**
 * ViewPager with disabled swipe gestures<br/>
 * Performs {@link x2.PageSelectListener} and {@link x2.PageDeselectListener} functions on the contained fragments when the page changes
 */

public class LoginViewPager extends ViewPager implements View.OnLayoutChangeListener {

    /**
     * Initial-no keyboard view height
     */
    private int baseHeight = 0;

    /**
     * True when a change in view height occurs due to the keyboard being shown.
     * Reverted to false when keyboard closing is detected
     */
    private boolean keyboardShown;

    /**
     * @param context the active context
     * @param attrs Attribute set
     */
    public LoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Performs {@link x2.PageDeselectListener} and {@link x2.PageSelectListener} functions on the page switch
     *
     * @param item the new pager item
     * @param smoothScroll true when smooth scrolling transition is active
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        ( (LoginPagerAdapter)getAdapter()).notifyPageDeselected(getCurrentItem());
        // The page being left is read from getCurrentItem() before super changes it; after the
        // super call it would already be the new page.
        super.setCurrentItem(item, smoothScroll);
        ( (LoginPagerAdapter)getAdapter()).notifyPageSelected(item);
    }

    /**
     * Attaches a layout change listener in order to detect keyboard visibility changes
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on detach, so reattaching never leaves two copies
        // of this listener active.
        addOnLayoutChangeListener(this);
    }

    /**
     * Removes the attached layout change listener
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnLayoutChangeListener(this);
    }

    /**
     * Detects keyboard visibility changes and posts them as {@link KeyboardEvent}s
     *
     * @param view the host view
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // The first layout pass (old bounds all zero) records the height with no keyboard. Every
        // later height is compared against this value.
        if (baseHeight == 0 && oldTop == 0 && oldBottom == 0)
            baseHeight = bottom - top;
        else if( baseHeight == bottom - top) {
            // A close event is posted only on a change from shown to hidden. Repeated layouts at
            // the base height post nothing.
            if( keyboardShown) {
                keyboardShown = false;
                // Height is back to the base height: keyboard closed
                AppServices.post(new KeyboardEvent(2));
            }
        } else {
            // Unlike the close branch, this posts on every layout whose height differs from the
            // base height, so listeners can receive repeated show events.
            keyboardShown = true;
            // Height differs from the base height: keyboard shown
            AppServices.post(new KeyboardEvent(1));
        }
    }

    /**
     * Sets the current page and performs functions {@link x2.PageDeselectListener} and {@link x2.PageSelectListener}
     *
     * @param item the new page index
     */
    @Override
    public void setCurrentItem(int item) {
        ( (LoginPagerAdapter)getAdapter()).notifyPageDeselected(getCurrentItem());
        // Same order as the two-argument overload: deselect the old page, switch, then select the
        // new page.
        super.setCurrentItem(item);
        ( (LoginPagerAdapter)getAdapter()).notifyPageSelected(item);
    }

    /**
     * @param event the origin touch event
     * @return false
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Disable swipes
        return false;
    }

    /**
     * @param event the origin touch event
     * @return false
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disable swipes
        return false;
    }

}
