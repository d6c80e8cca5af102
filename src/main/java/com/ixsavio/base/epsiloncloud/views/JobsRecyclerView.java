/*
 * Lists jobs filtered by company, branch and employee codes, with a pull that runs a job sync.
 * initState enables pulling only when sync is allowed and registers the view on the event bus; a
 * finish broadcast stops the spinner and posts a RecyclerViewEvent carrying JobViewHolder's notify
 * action. onAttachedToWindow clears any leftover spinner. The sticky and refresh-start and
 * refresh-end hooks only call through to the base class.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;

import org.greenrobot.eventbus.Subscribe;
import events.BroadcastEvent;
import events.RecyclerViewEvent;
import app.resids.ViewIds;
import core.AppServices;
import app.ui.RefreshRecyclerView;
import app.viewholders.JobViewHolder;
import org.greenrobot.eventbus.ThreadMode;

public class JobsRecyclerView extends RefreshRecyclerView {

    private static final String TAG = JobsRecyclerView.class.getSimpleName();

    private String companyCode;

    private String branchCode;

    private String employeeCode;

    @Override
    protected void initState() {
        super.initState();
        if (isInEditMode()) {
            return;
        }
        // Only the sync-disabled setting gates pulling here; demo mode is not consulted.
        this.setRefreshEnabled(!AppServices.getSettings().isSyncDisabled());
        // Register this class to the EventBus
        AppServices.register(this);
        // Hands the base class the id of the jobs target view.
        this.targetViewId = ViewIds.jobsTargetView;
    }

    @Override
    public void onRefresh() {
        // The base onRefresh runs first, before this view shows its spinner and asks for a job
        // sync.
        super.onRefresh();
        // Check if the SwipeRefreshLayout is initialized
        if (this.refreshLayout != null) {
            // Set the SwipeRefreshLayout to refreshing state
            this.refreshLayout.setRefreshing(true);
            AppServices.getAccountHelper().syncJobs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        switch(event.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
                // Both kinds of finished sync stop the spinner and then notify the job view
                // holders.
                if (this.refreshLayout != null) {
                    // Remove progressbar from screen
                    this.refreshLayout.setRefreshing(false);
                }
                AppServices.post(new RecyclerViewEvent(3, JobViewHolder.notifyAction));
                break;
            default:
                break;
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
        // Order is company, employee, branch, which differs from the field order and from the
        // argument order used in hasItems.
        this.companyCode = (String) parameters[0];
        this.employeeCode = (String) parameters[1];
        this.branchCode = (String) parameters[2];
    }

    public JobsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // Arguments go in the order company, branch, employee, then the fixed filter value "0".
        return AppServices.getRepository().hasEmployeeRecords("JOBS", this.companyCode, this.branchCode, this.employeeCode,
                "0");
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onStickyUpdated() {
        super.onStickyUpdated();
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onRefreshEnd() {
        super.onRefreshEnd();
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onRefreshStart() {
        super.onRefreshStart();
    }
}
