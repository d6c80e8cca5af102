/*
 * A recycler view for queue items that asks the repository whether there are any, choosing the
 * query by the type passed in through setParameters. setParameters must run before hasItems,
 * because hasItems reads the account id, filter value, secondary value and query type that
 * setParameters stores. Pull-to-refresh is disabled and onRefresh does nothing.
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

public class QueueRecyclerView extends RefreshRecyclerView {
    private static final String TAG = QueueRecyclerView.class.getSimpleName();

    private String accountId;

    public int queryType;
    public String filterValue;
    public String secondaryValue;


    public QueueRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected boolean hasItems() {
        // Query type 2 looks up queue items by project using secondaryValue. Every other type,
        // such as 0 or 1, looks up by branch with filterValue and passes the type on to the
        // repository.
        if (queryType == 2) {
            return AppServices.getRepository().hasQueueItemsForProject(accountId, secondaryValue);
        }

        return AppServices.getRepository().hasQueueItemsForBranch(accountId, filterValue, queryType);
    }


    @Override
    protected void initState() {
        super.initState();
        // In the layout editor initialisation stops here, before the refresh setting and the
        // target view id are applied.
        if (isInEditMode()) {
            return;
        }

        setRefreshEnabled(false);

        targetViewId = ViewIds.queueTarget;
    }


    @Override
    public void setParameters(Object... parameters) {
        // Expects at least four arguments in this order: account id, filter value and secondary
        // value as Strings, then the query type as an Integer. A wrong type throws
        // ClassCastException, a null fourth argument throws NullPointerException on unboxing, and
        // fewer arguments throw ArrayIndexOutOfBoundsException.
        accountId = (String) parameters[0];
        filterValue = (String) parameters[1];
        secondaryValue = (String) parameters[2];
        queryType = (int) parameters[3];
    }


    @Override
    public void onRefresh() {
        // NOOP
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent broadcastEvent) {
    }

}
