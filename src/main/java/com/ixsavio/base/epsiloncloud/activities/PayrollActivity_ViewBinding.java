/*
 * Connects PayrollActivity's toolbar and filter-view fields to their views and nulls them again on
 * unbind. A second unbind throws because the target reference has already been cleared.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class PayrollActivity_ViewBinding implements Unbinder {

    private PayrollActivity target;

    public PayrollActivity_ViewBinding(PayrollActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, ViewIds.payrollFilterView, "field 'mFilterView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PayrollActivity target = this.target;
        // The target is cleared before the fields, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mFilterView = null;
    }
}
