/*
 * Assigns each @BindView field of CompanyInfoFragment from the inflated dialog view, looking every
 * view up by its id and checking its type, and clears them all again in unbind. The bind call in
 * onCreateDialog runs the constructor, which must run before the fragment reads any field.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class CompanyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to allow only one unbind.
   */
  private CompanyInfoFragment target;

  public CompanyInfoFragment_ViewBinding(CompanyInfoFragment target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when the id is missing or the
    // view has another type.
    target.mCompanyTitle = Utils.findRequiredViewAsType(source, ViewIds.companyTitle, "field 'mCompanyTitle'", TextView.class);
    target.mVat = Utils.findRequiredViewAsType(source, ViewIds.companyVat, "field 'mVat'", TextView.class);
    target.mCopyVat = Utils.findRequiredViewAsType(source, ViewIds.copyVat, "field 'mCopyVat'", ImageButton.class);
    target.mKad = Utils.findRequiredViewAsType(source, ViewIds.companyKad, "field 'mKad'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, ViewIds.companyPhone, "field 'mPhone'", TextView.class);
    target.mCallPhone = Utils.findRequiredViewAsType(source, ViewIds.callPhone, "field 'mCallPhone'", ImageButton.class);
    target.mCellNumber = Utils.findRequiredViewAsType(source, ViewIds.companyCellNumber, "field 'mCellNumber'", TextView.class);
    target.mCallMobile = Utils.findRequiredViewAsType(source, ViewIds.callMobile, "field 'mCallMobile'", ImageButton.class);
    target.mAddress = Utils.findRequiredViewAsType(source, ViewIds.companyAddress, "field 'mAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyInfoFragment target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the dialog's views.
    target.mCompanyTitle = null;
    target.mVat = null;
    target.mCopyVat = null;
    target.mKad = null;
    target.mPhone = null;
    target.mCallPhone = null;
    target.mCellNumber = null;
    target.mCallMobile = null;
    target.mAddress = null;
  }
}
