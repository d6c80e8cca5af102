/*
 * Binds the views of PhotosActivity. The constructor looks up the toolbar, the branch panel and
 * the branch text view by id inside the given root view and assigns them to the activity's fields.
 * Butter Knife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextView;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class PhotosActivity_ViewBinding implements Unbinder {
  private PhotosActivity activity;

  public PhotosActivity_ViewBinding(PhotosActivity activity, View view) {
    this.activity = activity;
    activity.mToolbar = Utils.findRequiredViewAsType(view, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mSelectBranchPanel = Utils.findRequiredViewAsType(view, ViewIds.selectBranchPanel, "field 'mSelectBranchPanel'", RelativeLayout.class);
    activity.mSelectBranchText = Utils.findRequiredViewAsType(view, ViewIds.selectBranchText, "field 'mSelectBranchText'", EpsTextView.class);
  }

  @Override
  public void unbind() {
    // The stored reference is read and cleared before anything else, so a second call throws. Each
    // view field is then nulled so the activity no longer holds the views.
    PhotosActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mToolbar = null;
    activity.mSelectBranchPanel = null;
    activity.mSelectBranchText = null;
  }
}
