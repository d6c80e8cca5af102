/*
 * Connects ObligationsActivity's nine @BindView fields to their views and releases them again. The
 * constructor looks up each id inside the source view, casts it to the field's type and stores it
 * on the target activity. unbind drops the target and nulls every field so the activity no longer
 * holds the views. Bindings can be cleared only once.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class ObligationsActivity_ViewBinding implements Unbinder {

    private ObligationsActivity target;

    /**
     * Utils.findRequiredViewAsType checks that the id resolves to a view of the given class. The
     * quoted field name is used in its error message when a required view is missing.
     */
    public ObligationsActivity_ViewBinding(ObligationsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.obligationsAppBar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, ViewIds.obligationsTabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.obligationsPager, "field 'mViewPager'", ViewPager2.class);
        target.mPreviousButton = Utils.findRequiredViewAsType(source, ViewIds.obligationsPrevious, "field 'mPreviousButton'", AppCompatImageView.class);
        target.mNextButton = Utils.findRequiredViewAsType(source, ViewIds.obligationsNext, "field 'mNextButton'", AppCompatImageView.class);
        target.mFilterPanel = Utils.findRequiredViewAsType(source, ViewIds.obligationsFilterPanel, "field 'mFilterPanel'", RelativeLayout.class);
        target.mFilterDate = Utils.findRequiredViewAsType(source, ViewIds.filterDate, "field 'mFilterDate'", TextView.class);
        target.mFilterButton = Utils.findRequiredViewAsType(source, ViewIds.filterButton, "field 'mFilterButton'", ImageButton.class);
    }

    /**
     * The target is cleared first, so a second call finds null and throws instead of running
     * again.
     */
    @Override
    public void unbind() {
        ObligationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mPreviousButton = null;
        target.mNextButton = null;
        target.mFilterPanel = null;
        target.mFilterDate = null;
        target.mFilterButton = null;
    }
}
