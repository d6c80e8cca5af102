/*
 * Lists a company's obligations, with pulling allowed only when sync is not disabled. initState
 * registers the view on the event bus so that a finished sync, forced or not, stops the spinner.
 * The company code comes from setParameters; onRefresh and hasItems are not overridden, so both
 * keep the base class behaviour.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;

import org.greenrobot.eventbus.Subscribe;
import events.BroadcastEvent;
import app.resids.ViewIds;
import core.AppServices;
import app.ui.RefreshRecyclerView;
import org.greenrobot.eventbus.ThreadMode;

public class ObligationsRecyclerView extends RefreshRecyclerView {

    private static final String TAG = ObligationsRecyclerView.class.getSimpleName();

    private String companyCode;

    @Override
    protected void initState() {
        super.initState();
        if (isInEditMode()) {
            return;
        }
        // Only the sync-disabled setting gates pulling; it is read once at setup.
        this.setRefreshEnabled(!AppServices.getSettings().isSyncDisabled());
        // Register this class to the EventBus
        AppServices.register(this);
        // Hands the base class the id of the obligations target view.
        this.targetViewId = ViewIds.obligationsTargetView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        // Only the two finish actions are handled; every other broadcast is ignored.
        switch(event.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
                if (this.refreshLayout != null) {
                    // Remove progressbar from screen
                    this.refreshLayout.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setParameters(Object... parameters) {
        // Only the first parameter is read, and it must be a String.
        this.companyCode = (String) parameters[0];
    }

    public ObligationsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
