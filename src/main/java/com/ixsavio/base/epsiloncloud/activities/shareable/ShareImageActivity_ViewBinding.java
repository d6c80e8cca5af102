/*
 * Assigns the six view fields of ShareImageActivity from a source view when constructed, and sets
 * them back to null on unbind. Each lookup is required and type-checked, so a layout that lacks
 * one of the ids, or holds another view type there, fails at construction rather than at first
 * use.
 */
package com.ixsavio.base.epsiloncloud.activities.shareable;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextView;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class ShareImageActivity_ViewBinding implements Unbinder {
  private ShareImageActivity target;

  public ShareImageActivity_ViewBinding(ShareImageActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error that is raised when the view is missing or
    // has the wrong type.
    target.mCompanyPanel = Utils.findRequiredViewAsType(source, ViewIds.companyPanel, "field 'mCompanyPanel'", RelativeLayout.class);
    target.mCompany = Utils.findRequiredViewAsType(source, ViewIds.companyName, "field 'mCompany'", EpsTextView.class);
    target.mCompanyIcon = Utils.findRequiredViewAsType(source, ViewIds.companyIcon, "field 'mCompanyIcon'", AppCompatImageView.class);
    target.mBranchPanel = Utils.findRequiredViewAsType(source, ViewIds.branchPanel, "field 'mBranchPanel'", RelativeLayout.class);
    target.mBranch = Utils.findRequiredViewAsType(source, ViewIds.branchName, "field 'mBranch'", EpsTextView.class);
    target.mBranchIcon = Utils.findRequiredViewAsType(source, ViewIds.branchIcon, "field 'mBranchIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ShareImageActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyPanel = null;
    target.mCompany = null;
    target.mCompanyIcon = null;
    target.mBranchPanel = null;
    target.mBranch = null;
    target.mBranchIcon = null;
  }
}
