/*
 * Lists the employees stored for a company and a second code, and keeps the activity's employees
 * sync button in step with background sync. setParameters supplies both codes before onRefresh or
 * hasItems use them. A pull always shows the spinner, then runs an employee sync when matching
 * records exist or a forced sync when none do. The event-bus handler dims and disables the button
 * during sync steps; on a finish action it stops the spinner and restores the button, but only
 * when refreshLayout exists. onAttachedToWindow hides the button in demo mode or with sync
 * disabled, and otherwise wires it to request a forced sync.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import events.BroadcastEvent;
import app.resids.ViewIds;
import core.AppServices;
import app.ui.RefreshRecyclerView;
import com.ixsavio.base.epsiloncloud.activities.BaseActivity;
import com.ixsavio.base.views.EpsTextView;
import org.greenrobot.eventbus.ThreadMode;

public class EmployeesRecyclerView extends RefreshRecyclerView {

    private String companyCode;

    /**
     * Passed as the fourth filter to the repository count and record checks.
     */
    private String employeeCode;

    @Override
    protected void initState() {
        super.initState();
        if (isInEditMode()) {
            return;
        }
        // Pulling is allowed only outside demo mode and with sync enabled; both flags are read
        // once here.
        this.setRefreshEnabled(!AppServices.getAccountManager().isDemoMode()
                && !AppServices.getSettings().isSyncDisabled());
        // Register this class to the EventBus
        AppServices.register(this);
        this.targetViewId = ViewIds.employeesTargetView;
    }

    @Override
    public void onRefresh() {
        // The count covers the stored employees of this branch (the provider counts by branch).
        int contentCount = AppServices.getRepository().countEmployees("EMPLOYEES", this.companyCode, null, this.employeeCode, null);

        // The spinner is turned on in both branches below and stays until a finish broadcast stops
        // it.
        if (this.refreshLayout != null) {
            // Set the SwipeRefreshLayout to refreshing state
            this.refreshLayout.setRefreshing(true);
            // Example: with 5 matching employees only the employee sync runs; with 0 a full sync
            // is requested with the forced flag true.
            if (contentCount > 0) {
                AppServices.getAccountHelper().syncEmployees();
            } else {
                AppServices.getAccountHelper().requestSyncForced(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        // The context must be a BaseActivity for this cast; a missing button yields null and is
        // skipped.
        BaseActivity activity = (BaseActivity) this.getContext();
        EpsTextView button = activity.findViewById(ViewIds.employeesSyncButton);
        // Sync-step actions dim and disable the button, finish actions restore it, and any other
        // action does nothing.
        switch(event.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
            case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
                if (button != null) {
                    button.setEnabled(false);
                    button.setAlpha(0.5F);
                }
                break;
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
                if (this.refreshLayout != null) {
                    this.refreshLayout.setRefreshing(false);
                    // Nested under the refreshLayout check, so without a refresh layout a finish
                    // action leaves the button dimmed.
                    if (button != null) {
                        button.setEnabled(true);
                        button.setAlpha(1.0F);
                    }
                }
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
        BaseActivity activity = (BaseActivity) this.getContext();
        EpsTextView button = activity.findViewById(ViewIds.employeesSyncButton);

        // The button is looked up on every attach, so its state is reset each time the view
        // returns to a window.
        if (button != null) {
            // Same demo-mode and sync-disabled gate as initState; when it applies the button is
            // hidden and no click handler is set.
            if (AppServices.getAccountManager().isDemoMode()
                    || AppServices.getSettings().isSyncDisabled()) {
                button.setVisibility(View.GONE);
            } else {
                // Enable button
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                button.setAlpha(1F);
                // Unlike the branches list, a click here passes true as the forced flag; it
                // requests only when no sync is active, then disables the button until a finish
                // broadcast or a new attach.
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Start a force sync if a sync process is not already running
                        if (!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(),
                                AppServices.getAuthority())) {
                            AppServices.getAccountHelper().requestSyncForced(true);
                        }
                        // Disable this button while force sync is active
                        button.setEnabled(false);
                        button.setAlpha(0.5F);
                    }
                });
            }
        }
    }

    @Override
    public void setParameters(Object... parameters) {
        // Order is company code then employee code; fewer than two entries throws
        // ArrayIndexOutOfBoundsException.
        this.companyCode = (String) parameters[0];
        this.employeeCode = (String) parameters[1];
    }

    public EmployeesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // The branch filter is passed as null, so records match on company and employee code only.
        return AppServices.getRepository().hasEmployeeRecords("EMPLOYEES", this.companyCode, null,
                this.employeeCode, null);
    }
}
