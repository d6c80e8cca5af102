/*
 * Binds mToolbar and mNewEmployeeButton of ProjectEmployeesActivity from the given root view when
 * ButterKnife.bind runs in onSetupViews. A missing view, or one of the wrong type, makes
 * findRequiredViewAsType throw.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class ProjectEmployeesActivity_ViewBinding implements Unbinder {
  private ProjectEmployeesActivity activity;

  public ProjectEmployeesActivity_ViewBinding(ProjectEmployeesActivity activity, View view) {
    this.activity = activity;
    activity.mToolbar = Utils.findRequiredViewAsType(view, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mNewEmployeeButton = Utils.findRequiredViewAsType(view, ViewIds.newEmployeeButton, "field 'mNewEmployeeButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // The activity reference is cleared first, so a second call throws; both view fields are then
    // nulled.
    ProjectEmployeesActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mToolbar = null;
    activity.mNewEmployeeButton = null;
  }
}
