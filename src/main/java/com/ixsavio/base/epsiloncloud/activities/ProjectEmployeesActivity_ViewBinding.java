package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.ViewFinder;

import app.resids.ViewIds;

public class ProjectEmployeesActivity_ViewBinding implements Unbinder {
  private ProjectEmployeesActivity activity;

  public ProjectEmployeesActivity_ViewBinding(ProjectEmployeesActivity activity, View view) {
    this.activity = activity;
    activity.mToolbar = ViewFinder.findRequiredViewAsType(view, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mNewEmployeeButton = ViewFinder.findRequiredViewAsType(view, ViewIds.newEmployeeButton, "field 'mNewEmployeeButton'", FloatingActionButton.class);
  }

}
