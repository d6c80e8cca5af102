/*
 * Drives the dashboard list and its sync button, with pulling switched off so the button is the
 * only way this view starts a sync. initState registers the view on the event bus, and
 * handleBroadcastEvents then dims and disables the button during sync steps and restores it when a
 * sync finishes. onAttachedToWindow hides the button when sync is disabled in settings and
 * otherwise routes clicks to onSyncButtonClick. hasItems asks the repository for company records
 * with no filters, and setParameters takes no input.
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

public class DashboardRecyclerView extends RefreshRecyclerView {

    private static final String TAG = BranchesRecyclerView.class.getSimpleName();

    @Override
    protected void initState() {
        super.initState();
        if (isInEditMode()) {
            return;
        }
        // Pulling is turned off outright, whatever the demo or sync settings say.
        this.setRefreshEnabled(false);
        // Register this class to the EventBus
        AppServices.register(this);
        // Hands the base class the id of the dashboard target view.
        this.targetViewId = ViewIds.dashboardTargetView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        // The context must be a BaseActivity for this cast to succeed; a missing button yields
        // null and is skipped below.
        BaseActivity activity = (BaseActivity) this.getContext();
        EpsTextView button = activity.findViewById(ViewIds.dashboardSyncButton);
        // Sync-step actions dim and disable the button; the two finish actions re-enable it; other
        // actions are ignored.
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
                // The spinner is stopped as well, in case the base class shows one even though
                // pulling is off.
                if (this.refreshLayout != null) {
                    this.refreshLayout.setRefreshing(false);
                }
                if (button != null) {
                    button.setEnabled(true);
                    button.setAlpha(1.0F);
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
        BaseActivity activity = (BaseActivity) this.getContext();
        EpsTextView button = activity.findViewById(ViewIds.dashboardSyncButton);

        if (button != null) {
            // Only the sync-disabled setting hides the button here; demo mode is not consulted on
            // the dashboard.
            if (AppServices.getSettings().isSyncDisabled()) {
                button.setVisibility(View.GONE);
            } else {
                // Enable button
                button.setEnabled(true);
                button.setAlpha(1F);
                // The lambda captures the button found at attach time, so the static helper acts
                // on that instance.
                button.setOnClickListener(v -> onSyncButtonClick(button, v));
            }
        }
    }

    /**
     * Requests a sync with false as the forced flag only when none is active for the account and
     * authority, then disables the button regardless; a finish broadcast or a new attach restores
     * it.
     */
    private static void onSyncButtonClick(EpsTextView button, View view) {
        // Start a force sync if a sync process is not already running
        if (!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            AppServices.getAccountHelper().requestSyncForced(false);
        }
        // Disable this button while force sync is active
        button.setEnabled(false);
        button.setAlpha(0.5F);
    }

    @Override
    public void setParameters(Object... parameters) {

    }

    public DashboardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // True when any company records exist, since every filter is null.
        return AppServices.getRepository().hasEmployeeRecords("COMPANIES", null, null, null,
                null);
    }
}
