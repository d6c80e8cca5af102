/*
 * A Material TextInputLayout that keeps itself and all of its descendants out of autofill.
 */
package com.ixsavio.base.layouts;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public class EpsTextInputLayout extends TextInputLayout {
    public EpsTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureAutofill();
    }

    private void configureAutofill() {
        // setImportantForAutofill and its constants exist only from API 26 (O), so older devices
        // skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
}
