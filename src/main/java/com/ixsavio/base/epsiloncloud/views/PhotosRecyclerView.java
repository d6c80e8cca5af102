/*
 * Lists photos filtered by company, folder name and year, all supplied through setParameters. A
 * pull requests a digital sync and hides the spinner one second later through a delayed callback,
 * because this view does not listen for sync broadcasts. initState enables pulling only when sync
 * is allowed, and onAttachedToWindow clears any spinner still showing.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;

import app.resids.ViewIds;
import core.AppServices;
import app.ui.RefreshRecyclerView;

public class PhotosRecyclerView extends RefreshRecyclerView {

    private int photoYear;

    private String companyCode;

    /**
     * Public, unlike the other filters, so other code can read or change the folder between calls.
     */
    public String folderName;

    @Override
    protected void initState() {
        super.initState();
        if (isInEditMode()) {
            return;
        }
        this.setRefreshEnabled(!AppServices.getSettings().isSyncDisabled());
        // Writes the inherited DEFAULT_TRIGGER_DP field after super.initState(), so any use of it
        // during base setup still saw the earlier value.
        DEFAULT_TRIGGER_DP = 0;
        this.targetViewId = ViewIds.photosTargetView;
    }

    @Override
    public void onRefresh() {
        // Check if the SwipeRefreshLayout is initialized
        if (this.refreshLayout != null) {
            // Hide the refresh indicator after one second
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PhotosRecyclerView.this.refreshLayout != null) {
                        PhotosRecyclerView.this.refreshLayout.setRefreshing(false);
                    }
                }
            }, 1000L);
            // The spinner hides after one second whether or not this sync has finished.
            AppServices.getAccountHelper().syncDigital();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        if (this.refreshLayout != null) {
            // Remove progressbar from screen
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setParameters(Object... parameters) {
        this.companyCode = (String) parameters[0];
        this.folderName = (String) parameters[1];
        // The int cast unboxes an Integer, so a null third parameter throws NullPointerException.
        this.photoYear = (int) parameters[2];
    }

    public PhotosRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // Passes company, folder and year straight to the repository photo check.
        return AppServices.getRepository().hasPhotoRecords(this.companyCode, this.folderName, this.photoYear);
    }
}
