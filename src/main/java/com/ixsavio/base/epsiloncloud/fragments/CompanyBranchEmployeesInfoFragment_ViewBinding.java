/*
 * Binds the three text labels of CompanyBranchEmployeesInfoFragment and clears them. The
 * constructor looks up each id in the inflated view, failing if it is missing or has the wrong
 * type, and assigns it to the fragment's field. unbind nulls the fields and may run only once.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class CompanyBranchEmployeesInfoFragment_ViewBinding implements Unbinder {
    private CompanyBranchEmployeesInfoFragment target;


    public CompanyBranchEmployeesInfoFragment_ViewBinding(CompanyBranchEmployeesInfoFragment target, View source) {
        this.target = target;

        target.mBranchVat = Utils.findRequiredViewAsType(source, ViewIds.branch_vat, "field 'mBranchVat'", TextView.class);
        target.mBranchAddress = Utils.findRequiredViewAsType(source, ViewIds.branch_address, "field 'mBranchAddress'", TextView.class);
        target.mCompanyPhone = Utils.findRequiredViewAsType(source, ViewIds.company_phone, "field 'mCompanyPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyBranchEmployeesInfoFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBranchVat = null;
        target.mBranchAddress = null;
        target.mCompanyPhone = null;
    }
}
