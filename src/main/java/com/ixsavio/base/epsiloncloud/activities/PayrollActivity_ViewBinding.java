package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import view.ViewFinder;

import app.resids.ViewIds;

public class PayrollActivity_ViewBinding implements Unbinder {

    private PayrollActivity target;

    public PayrollActivity_ViewBinding(PayrollActivity target, View source) {
        this.target = target;

        target.mToolbar = ViewFinder.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFilterView = ViewFinder.findRequiredViewAsType(source, ViewIds.payrollFilterView, "field 'mFilterView'", RelativeLayout.class);
    }
}
