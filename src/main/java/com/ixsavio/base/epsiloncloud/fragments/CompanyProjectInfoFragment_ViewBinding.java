package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import app.resids.ViewIds;

/**
 * Writes CompanyProjectInfoFragment's fields directly, so they must stay non-private, in this
 * package, and keep these names and types.
 */
public class CompanyProjectInfoFragment_ViewBinding implements Unbinder {
  private CompanyProjectInfoFragment target;

  public CompanyProjectInfoFragment_ViewBinding(CompanyProjectInfoFragment target, View source) {
    this.target = target;

    // source is the view inflated from companyProjectInfoDialog, which must contain every id below
    // as a TextView. Each quoted string repeats its field name and must follow any rename.
    target.mInfoTitle = ViewFinder.findRequiredViewAsType(source, ViewIds.projectInfoTitle, "field 'mInfoTitle'", TextView.class);
    target.mAmoe = ViewFinder.findRequiredViewAsType(source, ViewIds.projectAmoe, "field 'mAmoe'", TextView.class);
    target.mProjectStart = ViewFinder.findRequiredViewAsType(source, ViewIds.projectStart, "field 'mProjectStart'", TextView.class);
    target.mProjectEnd = ViewFinder.findRequiredViewAsType(source, ViewIds.projectEnd, "field 'mProjectEnd'", TextView.class);
    target.mEfkaBranch = ViewFinder.findRequiredViewAsType(source, ViewIds.projectEfkaBranch, "field 'mEfkaBranch'", TextView.class);
    target.mAddress = ViewFinder.findRequiredViewAsType(source, ViewIds.projectAddress, "field 'mAddress'", TextView.class);
    target.mPhone = ViewFinder.findRequiredViewAsType(source, ViewIds.projectPhone, "field 'mPhone'", TextView.class);
    target.mFax = ViewFinder.findRequiredViewAsType(source, ViewIds.projectFax, "field 'mFax'", TextView.class);
    target.mEmail = ViewFinder.findRequiredViewAsType(source, ViewIds.projectEmail, "field 'mEmail'", TextView.class);
    target.mPersonName = ViewFinder.findRequiredViewAsType(source, ViewIds.legalPersonName, "field 'mPersonName'", TextView.class);
    target.mPersonVat = ViewFinder.findRequiredViewAsType(source, ViewIds.legalPersonVat, "field 'mPersonVat'", TextView.class);
    target.mPersonObject = ViewFinder.findRequiredViewAsType(source, ViewIds.legalPersonObject, "field 'mPersonObject'", TextView.class);
  }
}
