/*
 * Lists payroll entries for a company and a set of months supplied through setParameters. A pull
 * shows the spinner and posts an ActivityEvent addressed to PayrollActivity; this view starts no
 * sync itself. initState enables pulling only when sync is allowed and registers the view on the
 * event bus; a finish broadcast stops the spinner, turns animation back on and posts a
 * RecyclerViewEvent carrying PayrollViewHolder's notify action. hasItems always answers false.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;

import org.greenrobot.eventbus.Subscribe;
import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;
import app.resids.ViewIds;
import core.AppServices;
import app.ui.RefreshRecyclerView;
import app.viewholders.PayrollViewHolder;
import com.ixsavio.base.epsiloncloud.activities.PayrollActivity;
import java.util.ArrayList;
import org.greenrobot.eventbus.ThreadMode;

public class PayrollRecyclerView extends RefreshRecyclerView {

    private String companyCode;

    private ArrayList<Integer> payrollMonths;

    @Override
    protected void initState() {
        super.initState();
        // Unlike most lists here, initState has no edit-mode guard, so AppServices is reached even
        // in layout previews.
        this.setRefreshEnabled(!AppServices.getSettings().isSyncDisabled());
        // Register this class to the EventBus
        AppServices.register(this);
        this.targetViewId = ViewIds.payrollTargetView;
        this.animationDisabled = false;
    }

    @Override
    public void onRefresh() {
        // Check if the SwipeRefreshLayout is initialized
        if (this.refreshLayout != null) {
            // Set the SwipeRefreshLayout to refreshing state
            this.refreshLayout.setRefreshing(true);
            // The spinner stays on until a finish broadcast arrives, since this method never
            // clears it.
            AppServices.post(new ActivityEvent(12, PayrollActivity.class.getSimpleName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        switch(event.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
                if (this.refreshLayout != null) {
                    // Remove progressbar from screen
                    this.refreshLayout.setRefreshing(false);
                }
                // Animation is switched back on before the payroll view holders are notified.
                this.animationDisabled = false;
                AppServices.post(new RecyclerViewEvent(3, PayrollViewHolder.NOTIFY_ACTION));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.refreshLayout != null) {
            // Remove progressbar from screen
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setParameters(Object... parameters) {
        this.companyCode = (String) parameters[0];
        // Unchecked cast; a list with non-Integer elements fails only when its elements are read
        // later.
        this.payrollMonths = (ArrayList<Integer>) parameters[1];
    }

    public PayrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // Always reports no items, without querying the repository.
        return false;
    }
}
