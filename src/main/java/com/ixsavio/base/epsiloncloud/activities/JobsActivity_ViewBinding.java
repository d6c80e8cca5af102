/*
 * Binds six views of a JobsActivity, found by id in the source view, to its fields: toolbar, tab
 * layout, view pager, branch-selection panel and text, and floating action menu. Each lookup is
 * required and typed, so a missing id or a wrong view class fails construction; unbind nulls the
 * same six fields and can run once.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import res.Ids;

import butterknife.internal.Utils;

public class JobsActivity_ViewBinding implements Unbinder {
  private JobsActivity target;

  public JobsActivity_ViewBinding(JobsActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name as text so that a failed lookup names the field that could
    // not be bound.
    target.mToolbar = Utils.findRequiredViewAsType(source, Ids.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, Ids.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, Ids.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSelectBranchPanel = Utils.findRequiredViewAsType(source, Ids.select_branch_panel, "field 'mSelectBranchPanel'", RelativeLayout.class);
    target.mSelectBranchText = Utils.findRequiredViewAsType(source, Ids.select_branch_text, "field 'mSelectBranchText'", EpsTextView.class);
    target.mMenuButton = Utils.findRequiredViewAsType(source, Ids.fab_menu, "field 'mMenuButton'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    JobsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws instead of running again.
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSelectBranchPanel = null;
    target.mSelectBranchText = null;
    target.mMenuButton = null;
  }
}
