/*
 * Binds nine views of a TransactionsActivity for ButterKnife and clears them again. The
 * constructor looks each view up in the source view by id and expected type and assigns it to the
 * activity's field. unbind nulls every one of those fields and can succeed only once per binding
 * object.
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

public class TransactionsActivity_ViewBinding implements Unbinder {
    private TransactionsActivity target;

    /**
     * findRequiredViewAsType fails with an exception naming the field when the id is missing from
     * the layout or the view has another type, so a layout change surfaces here at bind time
     * rather than later as a null field.
     */
    public TransactionsActivity_ViewBinding(TransactionsActivity target, View source) {
        this.target = target;

        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.viewPager, "field 'mViewPager'", ViewPager2.class);
        target.mPreviousButton = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.previousButton, "field 'mPreviousButton'", AppCompatImageView.class);
        target.mNextButton = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.nextButton, "field 'mNextButton'", AppCompatImageView.class);
        target.mFilterPanel = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.filterPanel, "field 'mFilterPanel'", RelativeLayout.class);
        target.mFilterDate = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.filterDate, "field 'mFilterDate'", TextView.class);
        target.mFilterButton = butterknife.internal.Utils.findRequiredViewAsType(source, app.resids.ViewIds.filterButton, "field 'mFilterButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        TransactionsActivity target = this.target;
        // After the first unbind target is null, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the activity's references to its views; they must not be used
        // after unbind.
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
