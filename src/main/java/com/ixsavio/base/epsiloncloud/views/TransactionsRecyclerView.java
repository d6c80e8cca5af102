/*
 * A recycler view for transactions whose pull-to-refresh is enabled only while sync is not
 * disabled in the app settings. It subscribes to the event bus during initialisation, and when a
 * sync or a forced sync finishes it stops the refresh indicator. setParameters stores a filter key
 * taken from the first argument.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;

import core.AppServices;
import events.BroadcastEvent;

import app.resids.ViewIds;

import app.ui.RefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionsRecyclerView extends RefreshRecyclerView {
    private static final String TAG = TransactionsRecyclerView.class.getSimpleName();

    private String filterKey;

    public TransactionsRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }



    @Override
    protected void initState() {
        super.initState();
        // In the layout editor it returns before AppServices is used for settings or registration.
        if (isInEditMode()) {
            return;
        }

        // The sync setting is read only here, during initialisation.
        setRefreshEnabled(!AppServices.getSettings().isSyncDisabled());

        AppServices.register(this);

        targetViewId = ViewIds.transactionsTarget;
    }

    @Override
    public void setParameters(Object... parameters) {
        filterKey = (String) parameters[0];
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent broadcastEvent) {
        switch (broadcastEvent.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
                // refreshLayout may be null here, and this check skips the call in that case; any
                // other action does nothing.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
        }
    }
}
