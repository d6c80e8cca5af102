package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import app.resids.ViewIds;

/**
 * Sets the seven TextView fields from views found by id. All seven are needed even when the E4
 * rows end up hidden, since populateInfo either appends to or hides each one.
 */
public class CompanyBranchInfoFragment_ViewBinding implements Unbinder {
    private CompanyBranchInfoFragment target;


    public CompanyBranchInfoFragment_ViewBinding(CompanyBranchInfoFragment target, View source) {
        this.target = target;

        target.mBranchPersonText = ViewFinder.findRequiredViewAs(source, ViewIds.branch_person, "field 'mBranchPersonText'", TextView.class);
        target.mBranchPersonVatText = ViewFinder.findRequiredViewAs(source, ViewIds.branch_person_vat, "field 'mBranchPersonVatText'", TextView.class);
        target.mProtocolDateText = ViewFinder.findRequiredViewAs(source, ViewIds.protocol_date, "field 'mProtocolDateText'", TextView.class);
        target.mProtocolNumberText = ViewFinder.findRequiredViewAs(source, ViewIds.protocol_number, "field 'mProtocolNumberText'", TextView.class);
        target.mMenText = ViewFinder.findRequiredViewAs(source, ViewIds.men, "field 'mMenText'", TextView.class);
        target.mWomenText = ViewFinder.findRequiredViewAs(source, ViewIds.women, "field 'mWomenText'", TextView.class);
        target.mChildrenText = ViewFinder.findRequiredViewAs(source, ViewIds.children, "field 'mChildrenText'", TextView.class);
    }
}
