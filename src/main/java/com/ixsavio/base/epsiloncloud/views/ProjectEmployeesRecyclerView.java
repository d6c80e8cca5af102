/*
 * A recycler view for project employees that turns off pull-to-refresh and subscribes itself to
 * the app event bus when its state is initialised. When a sync or a forced sync finishes, it posts
 * a RecyclerViewEvent carrying the code 3 and EmployeeViewHolder2.NOTIFY_TAG. hasItems reports
 * true whatever the data holds. Each time the view is attached to a window, any running refresh
 * indicator is cleared.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.AppServices;
import events.BroadcastEvent;
import events.RecyclerViewEvent;

import app.viewholders.EmployeeViewHolder2;

import app.ui.RefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectEmployeesRecyclerView extends RefreshRecyclerView {

    public ProjectEmployeesRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected void initState() {
        super.initState();
        setRefreshEnabled(false);
        // Without this registration handleBroadcastEvents never receives BroadcastEvents.
        AppServices.register(this);
        animationDisabled = false;
    }

    @Override
    protected boolean hasItems() {
        return true;
    }

    @Override
    public void setParameters(Object... parameters) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent broadcastEvent) {
        // Both finish actions fall through to the same post, and any other action is ignored.
        switch (broadcastEvent.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
                    AppServices.post(new RecyclerViewEvent(
                            3, EmployeeViewHolder2.NOTIFY_TAG));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // refreshLayout may be null here, so it is checked before the refreshing indicator is
        // cleared on attach.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
