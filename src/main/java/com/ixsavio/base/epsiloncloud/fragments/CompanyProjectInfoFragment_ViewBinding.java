/*
 * Assigns each of CompanyProjectInfoFragment's twelve @BindView TextView fields from the inflated
 * dialog view by id and type, and sets all twelve back to null in unbind. ButterKnife.bind in
 * onCreateDialog runs the constructor, so the fragment may use these fields only after that call
 * and before unbind. A missing id or a view of another type stops the binding with an error that
 * names the field. The target reference is also used as a guard, so unbind can run just once per
 * binding.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class CompanyProjectInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CompanyProjectInfoFragment target;

  public CompanyProjectInfoFragment_ViewBinding(CompanyProjectInfoFragment target, View source) {
    this.target = target;

    // Each lookup is scoped to the source view passed in, which is the dialog's inflated layout.
    target.mInfoTitle = Utils.findRequiredViewAsType(source, ViewIds.projectInfoTitle, "field 'mInfoTitle'", TextView.class);
    target.mAmoe = Utils.findRequiredViewAsType(source, ViewIds.projectAmoe, "field 'mAmoe'", TextView.class);
    target.mProjectStart = Utils.findRequiredViewAsType(source, ViewIds.projectStart, "field 'mProjectStart'", TextView.class);
    target.mProjectEnd = Utils.findRequiredViewAsType(source, ViewIds.projectEnd, "field 'mProjectEnd'", TextView.class);
    target.mEfkaBranch = Utils.findRequiredViewAsType(source, ViewIds.projectEfkaBranch, "field 'mEfkaBranch'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, ViewIds.projectAddress, "field 'mAddress'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, ViewIds.projectPhone, "field 'mPhone'", TextView.class);
    target.mFax = Utils.findRequiredViewAsType(source, ViewIds.projectFax, "field 'mFax'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, ViewIds.projectEmail, "field 'mEmail'", TextView.class);
    target.mPersonName = Utils.findRequiredViewAsType(source, ViewIds.legalPersonName, "field 'mPersonName'", TextView.class);
    target.mPersonVat = Utils.findRequiredViewAsType(source, ViewIds.legalPersonVat, "field 'mPersonVat'", TextView.class);
    target.mPersonObject = Utils.findRequiredViewAsType(source, ViewIds.legalPersonObject, "field 'mPersonObject'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyProjectInfoFragment target = this.target;
    // Calling unbind a second time throws an IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Clearing the fields releases the fragment's hold on the dialog's views.
    target.mInfoTitle = null;
    target.mAmoe = null;
    target.mProjectStart = null;
    target.mProjectEnd = null;
    target.mEfkaBranch = null;
    target.mAddress = null;
    target.mPhone = null;
    target.mFax = null;
    target.mEmail = null;
    target.mPersonName = null;
    target.mPersonVat = null;
    target.mPersonObject = null;
  }
}
