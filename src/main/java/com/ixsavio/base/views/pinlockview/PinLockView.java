/*
 * The constructor builds a keypad of 4 rows with 3 borderless buttons each from the keys array.
 * Every click goes to onKey, which edits the PIN buffer, repaints any attached IndicatorDots and
 * notifies the listener. A digit typed while 4 are already held, or a delete on an empty buffer,
 * returns early with no repaint or callback. resetPinLockView clears the buffer and repaints but
 * calls no listener.
 */
package com.ixsavio.base.views.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import listeners.PinEntryListener;

/**
 * A keypad of the digits 0 to 9 and a delete key that collects a 4-digit PIN. Each change is
 * reported with the PIN typed so far, and the full PIN once its 4 digits are in.
 */
public class PinLockView extends LinearLayout {

    /**
     * Also the number of dots given to an attached IndicatorDots.
     */
    private static final int PIN_LENGTH = 4;
    /**
     * Serves both as the delete key's label and as the value onKey compares against.
     */
    private static final String DELETE = "\u232B";

    private final StringBuilder pin = new StringBuilder();
    private PinEntryListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 keys, 3 per row: 1 to 3, 4 to 6, 7 to 9, then a blank key, 0 and delete. The blank
        // key is made INVISIBLE so it still keeps its grid cell.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at every third key; index 0 starts one, so row is never null at
            // addView.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String key = keys[i];
            Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
            button.setText(key);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            // Width 0 with weight 1 splits each row into equal thirds, and each key is 64dp high.
            row.addView(button, new LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics()), 1f));
        }
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            if (pin.length() == 0) {
                return;
            }
            pin.deleteCharAt(pin.length() - 1);
        } else if (pin.length() < PIN_LENGTH) {
            pin.append(key);
        } else {
            return;
        }
        updateDots();
        if (listener != null) {
            // onPinResult gets every change, deletes included, down to an empty string.
            // onPinEntered fires only when a digit brings the length to 4.
            listener.onPinResult(pin.toString());
            if (pin.length() == PIN_LENGTH) {
                listener.onPinEntered(pin.toString());
            }
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            // With no dots attached, nothing is repainted.
            indicatorDots.updateDots(pin.length());
        }
    }

    public void setPinLockListener(PinEntryListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        // The row is sized before it is repainted, so attaching in the middle of entry shows the
        // digits typed so far.
        indicatorDots.setPinLength(PIN_LENGTH);
        updateDots();
    }

    /**
     * Clears the typed digits.
     */
    public void resetPinLockView() {
        pin.setLength(0);
        updateDots();
    }
}
