package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import app.resids.ViewIds;

/**
 * Assigns the fragment's fields directly, so they must stay non-private and inside this package.
 */
public class CompanyInfoFragment_ViewBinding implements Unbinder {
  private CompanyInfoFragment target;

  public CompanyInfoFragment_ViewBinding(CompanyInfoFragment target, View source) {
    this.target = target;

    // Every id must exist in the inflated view with a view of the stated type. Each quoted string
    // repeats the field name and must follow any rename.
    target.mCompanyTitle = ViewFinder.findRequiredViewAsType(source, ViewIds.companyTitle, "field 'mCompanyTitle'", TextView.class);
    target.mVat = ViewFinder.findRequiredViewAsType(source, ViewIds.companyVat, "field 'mVat'", TextView.class);
    target.mCopyVat = ViewFinder.findRequiredViewAsType(source, ViewIds.copyVat, "field 'mCopyVat'", ImageButton.class);
    target.mKad = ViewFinder.findRequiredViewAsType(source, ViewIds.companyKad, "field 'mKad'", TextView.class);
    target.mPhone = ViewFinder.findRequiredViewAsType(source, ViewIds.companyPhone, "field 'mPhone'", TextView.class);
    target.mCallPhone = ViewFinder.findRequiredViewAsType(source, ViewIds.callPhone, "field 'mCallPhone'", ImageButton.class);
    target.mCellNumber = ViewFinder.findRequiredViewAsType(source, ViewIds.companyCellNumber, "field 'mCellNumber'", TextView.class);
    target.mCallMobile = ViewFinder.findRequiredViewAsType(source, ViewIds.callMobile, "field 'mCallMobile'", ImageButton.class);
    target.mAddress = ViewFinder.findRequiredViewAsType(source, ViewIds.companyAddress, "field 'mAddress'", TextView.class);
  }
}
