/*
 * A vertical LinearLayout whose children line up at the bottom end. After inflation the last child
 * becomes the menu button that toggles the opened flag. Every other child is shown or hidden from
 * that flag, and open, close and toggle all end in showActions. When closedOnTouchOutside is set,
 * a touch-down on the layout's own area closes an open menu.
 */
package com.ixsavio.base.views.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A floating action button that opens its child action buttons above it. The last child is the
 * menu button; the other children show only while the menu is open.
 */
public class FloatingActionMenu extends LinearLayout {
    /**
     * Starts false, so right after inflation every action child is GONE.
     */
    private boolean opened;
    private boolean closedOnTouchOutside;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs once the XML children are added, and the last one is expected to be
        // the menu button.
        getChildAt(getChildCount() - 1).setOnClickListener(v -> toggle(true));
        showActions();
    }

    private void showActions() {
        // The bound of getChildCount() - 1 keeps the last child, the menu button, always visible.
        // With 4 children, only indices 0 to 2 are toggled.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(opened ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        opened = true;
        showActions();
    }

    public void close(boolean animate) {
        opened = false;
        showActions();
    }

    public void toggle(boolean animate) {
        if (opened) close(animate);
        else open(animate);
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child button took reach this layout. A touch-down while open is
        // consumed and closes the menu; every other event takes the normal path.
        if (closedOnTouchOutside && opened && event.getAction() == MotionEvent.ACTION_DOWN) {
            close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
