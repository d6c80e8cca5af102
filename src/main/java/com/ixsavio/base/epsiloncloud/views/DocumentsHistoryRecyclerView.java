/*
 * Lists a company's document history without a pull gesture, keeping the company code and a
 * selected index handed in through setParameters. initState disables refresh, registers the view
 * on the event bus and turns animation on. onAttachedToWindow clears any spinner still showing.
 * hasItems always answers true, so this list never asks the repository whether records exist.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.util.AttributeSet;

import org.greenrobot.eventbus.Subscribe;
import events.BroadcastEvent;
import core.AppServices;
import app.ui.RefreshRecyclerView;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentsHistoryRecyclerView extends RefreshRecyclerView {

    private String companyCode;

    private int selectedIndex;

    @Override
    protected void initState() {
        super.initState();
        this.setRefreshEnabled(false);
        // Register this class to the EventBus
        AppServices.register(this);
        // Set after super.initState(), so this value wins over whatever the base class set there.
        this.animationDisabled = false;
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
        // Expects a String then an int; the int cast unboxes an Integer, so a null second
        // parameter throws NullPointerException and a missing one ArrayIndexOutOfBoundsException.
        this.companyCode = (String) parameters[0];
        this.selectedIndex = (int) parameters[1];
    }

    public DocumentsHistoryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // Always reports items without a repository query.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event) {
        switch(event.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":

                break;
            default:
                break;
        }
    }
}
