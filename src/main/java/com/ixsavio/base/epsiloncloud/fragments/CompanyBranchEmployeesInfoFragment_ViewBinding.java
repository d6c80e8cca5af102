package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import app.resids.ViewIds;

/**
 * Sets the three TextView fields from views found by id. They must be set before populateInfo
 * appends to them.
 */
public class CompanyBranchEmployeesInfoFragment_ViewBinding implements Unbinder {
    private CompanyBranchEmployeesInfoFragment target;


    public CompanyBranchEmployeesInfoFragment_ViewBinding(CompanyBranchEmployeesInfoFragment target, View source) {
        this.target = target;

        target.mBranchVat = ViewFinder.findRequiredViewAs(source, ViewIds.branch_vat, "field 'mBranchVat'", TextView.class);
        target.mBranchAddress = ViewFinder.findRequiredViewAs(source, ViewIds.branch_address, "field 'mBranchAddress'", TextView.class);
        target.mCompanyPhone = ViewFinder.findRequiredViewAs(source, ViewIds.company_phone, "field 'mCompanyPhone'", TextView.class);
    }
}
