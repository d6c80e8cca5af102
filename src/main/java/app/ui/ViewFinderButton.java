package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that reports its clicks to one OnViewFinderClickListener, and its view finder opening
 * and closing (the pressed state) to the same listener.
 */
public class ViewFinderButton extends AppCompatButton {

    public interface OnViewFinderClickListener extends View.OnClickListener {
        void onViewFinderOpened();

        void onViewFinderClosed();
    }

    private OnViewFinderClickListener listener;

    public ViewFinderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setupViewFinder() {
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (listener == null) return;
        if (pressed) listener.onViewFinderOpened();
        else listener.onViewFinderClosed();
    }

    public void setViewFinderButtonClickListener(OnViewFinderClickListener listener) {
        this.listener = listener;
        setOnClickListener(listener);
    }
}
