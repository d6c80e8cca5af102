/*
 * Binds the seven text labels of CompanyBranchInfoFragment and clears them. ButterKnife.bind finds
 * this class by the fragment's name plus the _ViewBinding suffix. The constructor looks up each id
 * in the inflated view and assigns it to the matching field, failing if an id is missing or not a
 * TextView. unbind nulls every field and may run only once.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class CompanyBranchInfoFragment_ViewBinding implements Unbinder {
    private CompanyBranchInfoFragment target;


    public CompanyBranchInfoFragment_ViewBinding(CompanyBranchInfoFragment target, View source) {
        this.target = target;

        // All seven lookups are required, even for rows that populateInfo later hides; a layout
        // without one of these ids fails at bind time.
        target.mBranchPersonText = Utils.findRequiredViewAsType(source, ViewIds.branch_person, "field 'mBranchPersonText'", TextView.class);
        target.mBranchPersonVatText = Utils.findRequiredViewAsType(source, ViewIds.branch_person_vat, "field 'mBranchPersonVatText'", TextView.class);
        target.mProtocolDateText = Utils.findRequiredViewAsType(source, ViewIds.protocol_date, "field 'mProtocolDateText'", TextView.class);
        target.mProtocolNumberText = Utils.findRequiredViewAsType(source, ViewIds.protocol_number, "field 'mProtocolNumberText'", TextView.class);
        target.mMenText = Utils.findRequiredViewAsType(source, ViewIds.men, "field 'mMenText'", TextView.class);
        target.mWomenText = Utils.findRequiredViewAsType(source, ViewIds.women, "field 'mWomenText'", TextView.class);
        target.mChildrenText = Utils.findRequiredViewAsType(source, ViewIds.children, "field 'mChildrenText'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyBranchInfoFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBranchPersonText = null;
        target.mBranchPersonVatText = null;
        target.mProtocolDateText = null;
        target.mProtocolNumberText = null;
        target.mMenText = null;
        target.mWomenText = null;
        target.mChildrenText = null;
    }
}
