/*
 * Connects the thirteen view fields of EmployeeInfoFragment to the views of its inflated layout
 * and later releases them. The constructor assigns each field from the source view by id, and
 * unbind sets every field back to null so the fragment holds no views. ButterKnife.bind(this,
 * view) in the fragment constructs this class and returns it as the Unbinder.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class EmployeeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already released.
   */
  private EmployeeInfoFragment target;

  public EmployeeInfoFragment_ViewBinding(EmployeeInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, naming the field given in the quoted text.
    target.mInfoTitle = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_TITLE, "field 'mInfoTitle'", TextView.class);
    target.mBranch = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_BRANCH, "field 'mBranch'", TextView.class);
    target.mFathersname = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_FATHERSNAME, "field 'mFathersname'", TextView.class);
    target.mMothersname = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_MOTHERSNAME, "field 'mMothersname'", TextView.class);
    target.mTin = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_TIN, "field 'mTin'", TextView.class);
    target.mCopyTin = Utils.findRequiredViewAsType(source, ViewIds.COPY_TIN, "field 'mCopyTin'", ImageButton.class);
    target.mAmka = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_AMKA, "field 'mAmka'", TextView.class);
    target.mCopyAmka = Utils.findRequiredViewAsType(source, ViewIds.COPY_AMKA, "field 'mCopyAmka'", ImageButton.class);
    target.mWorkobject = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_WORKOBJECT, "field 'mWorkobject'", TextView.class);
    target.mShift = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_SHIFT, "field 'mShift'", TextView.class);
    target.mCopyShift = Utils.findRequiredViewAsType(source, ViewIds.COPY_SHIFT, "field 'mCopyShift'", ImageButton.class);
    target.mDayhours = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_DAYHOURS, "field 'mDayhours'", TextView.class);
    target.mHasDigital = Utils.findRequiredViewAsType(source, ViewIds.EMPLOYEE_INFO_HAS_DIGITAL, "field 'mHasDigital'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeeInfoFragment target = this.target;
    // A second call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the fragment.
    this.target = null;

    target.mInfoTitle = null;
    target.mBranch = null;
    target.mFathersname = null;
    target.mMothersname = null;
    target.mTin = null;
    target.mCopyTin = null;
    target.mAmka = null;
    target.mCopyAmka = null;
    target.mWorkobject = null;
    target.mShift = null;
    target.mCopyShift = null;
    target.mDayhours = null;
    target.mHasDigital = null;
  }
}
