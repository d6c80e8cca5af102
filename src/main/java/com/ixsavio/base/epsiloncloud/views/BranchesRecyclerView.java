/*
 * Shows a company's branches in a pull-to-refresh list and keeps the activity's branches sync
 * button in step with background sync progress. setParameters must supply the company code before
 * onRefresh or hasItems run, because both pass it to the repository. initState turns on pulling
 * only outside demo mode and when sync is allowed, then registers the view on the event bus so
 * handleBroadcastEvents receives sync broadcasts on the main thread. Those broadcasts dim and
 * disable the button while a sync step runs, and stop the spinner and restore the button when a
 * sync finishes. onAttachedToWindow sets the button's starting visibility and its click handler.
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

public class BranchesRecyclerView extends RefreshRecyclerView {

    private static final String TAG = BranchesRecyclerView.class.getSimpleName();

    /**
     * Company whose branches are counted and checked; it stays null until setParameters runs, and
     * null is then what the repository calls receive.
     */
    private String companyCode;

    @Override
    protected void initState() {
        super.initState();
        // In the layout editor the early return skips every AppServices call, so there the view
        // neither enables pulling nor joins the event bus.
        if (isInEditMode()) {
            return;
        }
        // Both flags are read once here, so a later change to demo mode or the sync setting does
        // not alter the pull gesture of an existing view.
        this.setRefreshEnabled(!AppServices.getAccountManager().isDemoMode()
                && !AppServices.getSettings().isSyncDisabled());
        // Register this class to the EventBus
        AppServices.register(this);
        // Hands the base class the id of the branches target view.
        this.targetViewId = ViewIds.branchesTargetView;
    }

    @Override
    public void onRefresh() {
        // The count covers the stored branches of companyCode (the provider counts by company).
        int contentCount = AppServices.getRepository().countEmployees("BRANCHES", this.companyCode, null, null, null);

        // Check if the SwipeRefreshLayout is initialized
        if (this.refreshLayout != null) {
            // Example: with 3 stored branches the spinner shows and a company sync starts; with 0
            // the spinner is cleared at once and nothing is requested, so a pull on an empty list
            // never syncs.
            if (contentCount > 0) {
                // Set the SwipeRefreshLayout to refreshing state
                this.refreshLayout.setRefreshing(true);
                AppServices.getAccountHelper().syncCompanies();
            } else {
                this.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        // The context is cast to BaseActivity, so the view must live inside such an activity or a
        // ClassCastException follows; findViewById returns null when the layout lacks the button,
        // hence the null checks below.
        BaseActivity activity = (BaseActivity) this.getContext();
        EpsTextView button = activity.findViewById(ViewIds.branchesSyncButton);
        // Each of the ten sync-step actions dims the button to half opacity and disables it; only
        // the two finish actions undo that, and any other action changes nothing.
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
            // A finished sync, forced or not, stops the spinner and brings the button back to full
            // opacity; running on into default only breaks.
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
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
        if (this.refreshLayout != null) {
            // Remove progressbar from screen
            this.refreshLayout.setRefreshing(false);
        }
        // The button is looked up in the activity on every attach, so its state is reset each time
        // the view returns to a window.
        BaseActivity activity = (BaseActivity) this.getContext();
        EpsTextView button = activity.findViewById(ViewIds.branchesSyncButton);

        if (button != null) {
            // The same two flags that gate pulling in initState decide here whether the button is
            // hidden or wired.
            if (AppServices.getAccountManager().isDemoMode()
                    || AppServices.getSettings().isSyncDisabled()) {
                button.setVisibility(View.GONE);
            } else {
                // Enable button
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                button.setAlpha(1F);
                // A click requests a sync, with false as the forced flag, only when none is active
                // for the account and authority; the button is disabled either way and is usable
                // again only after a finish broadcast or a new attach.
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Start a force sync if a sync process is not already running
                        if (!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(),
                                AppServices.getAuthority())) {
                            AppServices.getAccountHelper().requestSyncForced(false);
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
        // Only the first parameter is read; an empty array throws ArrayIndexOutOfBoundsException
        // and a non-String value a ClassCastException.
        this.companyCode = (String) parameters[0];
    }

    public BranchesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // True when the repository holds branch records for companyCode; the other three filters
        // are passed as null.
        return AppServices.getRepository().hasEmployeeRecords("BRANCHES", this.companyCode, null, null,
                null);
    }
}
