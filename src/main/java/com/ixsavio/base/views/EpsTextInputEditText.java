/*
 * Text field for use inside a TextInputLayout, with a character limit and a focus helper. The
 * two-argument setLengthLimit installs a length filter and searches the ancestors for a
 * TextInputLayout to drive its counter. The three-argument form turns that counter off and keeps a
 * separate title view reading "title (count/max)" instead. focusWithKeyboard takes focus at once
 * and posts the keyboard request for later.
 */
package com.ixsavio.base.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text field, placed in a TextInputLayout.
 */
public class EpsTextInputEditText extends TextInputEditText {

    public EpsTextInputEditText(Context context) {
        super(context);
    }

    public EpsTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpsTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Limits the text to maxLength characters. With showCounter the enclosing TextInputLayout
     * counts the characters against the limit.
     */
    public void setLengthLimit(boolean showCounter, int maxLength) {
        // setFilters replaces the whole filter array, so any filters set earlier on this field are
        // dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        ViewParent parent = getParent();
        // The layout need not be the direct parent, so each ancestor is tested until a
        // TextInputLayout or the top of the tree is reached.
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        // With no TextInputLayout above, only the length filter applies and no counter is
        // configured.
        if (parent != null) {
            ((TextInputLayout) parent).setCounterEnabled(showCounter);
            ((TextInputLayout) parent).setCounterMaxLength(maxLength);
        }
    }

    /**
     * As setLengthLimit(showCounter, maxLength); the count is shown after the text of indicator
     * (the field's title), as "title (count/maxLength)".
     */
    public void setLengthLimit(boolean showCounter, final int maxLength, final TextView indicator) {
        // Passing false turns the layout's own counter off, so the count appears only on
        // indicator.
        setLengthLimit(false, maxLength);
        if (!showCounter || indicator == null) {
            return;
        }
        // The title is read once, so each update rebuilds from it rather than appending to the
        // last count: title "Name", maxLength 40, text "Ann" gives "Name (3/40)".
        final CharSequence title = indicator.getText();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                indicator.setText(title + " (" + s.length() + "/" + maxLength + ")");
            }
        };
        addTextChangedListener(watcher);
        // Run once by hand so indicator shows the count of text already in the field before any
        // edit.
        watcher.afterTextChanged(getText());
    }

    /** Gives the field the focus and, when showKeyboard is set, opens the keyboard after delayMillis. */
    public void focusWithKeyboard(final boolean showKeyboard, long delayMillis) {
        requestFocus();
        if (!showKeyboard) {
            return;
        }
        // The keyboard request runs on the UI thread after the delay, once the focus request has
        // been handled.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(EpsTextInputEditText.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayMillis);
    }
}
