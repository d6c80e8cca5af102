/*
 * Lists a company's documents filtered by document type ids and document codes, all supplied
 * through setParameters before onRefresh or hasItems run. A pull loads the company record, shows
 * the spinner only when the company has a type and non-empty username and password fields, and in
 * every case posts an ActivityEvent addressed to DocumentsActivity. When a sync finishes, the
 * event-bus handler stops the spinner, turns animation back on and posts a RecyclerViewEvent
 * tagged for DocumentViewHolder2.
 */
package com.ixsavio.base.epsiloncloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.greenrobot.eventbus.Subscribe;
import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;
import app.resids.ViewIds;
import core.AppServices;
import app.ui.RefreshRecyclerView;
import app.viewholders.DocumentViewHolder2;
import com.ixsavio.base.epsiloncloud.activities.DocumentsActivity;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import java.util.ArrayList;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentsRecyclerView extends RefreshRecyclerView {

    private String companyCode;

    private ArrayList<String> documentCodes;

    private ArrayList<Integer> documentTypeIds;

    @Override
    protected void initState() {
        super.initState();
        // Pulling is allowed only outside demo mode and with sync enabled; both are read once at
        // setup.
        this.setRefreshEnabled(!AppServices.getAccountManager().isDemoMode()
                && !AppServices.getSettings().isSyncDisabled());
        // Register this class to the EventBus
        AppServices.register(this);
        this.targetViewId = ViewIds.documentsTargetView;
        this.animationDisabled = false;
    }

    @Override
    public void onRefresh() {
        if (this.refreshLayout != null) {
            // The company is looked up by companyCode, so setParameters must have run before any
            // pull.
            Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyCode, false);
            // TextUtils.isEmpty treats null and "" alike; example: a company with a type and a
            // username but an empty password gets the spinner cleared instead of shown.
            if (company.getFtype() != null && !TextUtils.isEmpty(company.getTaxisnetusername()) &&
                    !TextUtils.isEmpty(company.getTaxisnetpassword())) {
                // Set the SwipeRefreshLayout to refreshing state
                this.refreshLayout.setRefreshing(true);
            } else {
                this.refreshLayout.setRefreshing(false);
            }
            // Posted whether or not the spinner was shown, so DocumentsActivity hears of every
            // pull.
            AppServices.post(new ActivityEvent(12, DocumentsActivity.class.getSimpleName()));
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
                // Animation is switched back on before the view holders are notified of the
                // finished sync.
                this.animationDisabled = false;
                // The event carries DocumentViewHolder2's notify tag, so it reaches the handlers
                // that filter on that tag.
                AppServices.post(new RecyclerViewEvent(3, DocumentViewHolder2.NOTIFY_TAG));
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
        // Order is company code, type ids, document codes; the list casts are unchecked, so wrong
        // element types surface only when elements are read later.
        this.companyCode = (String) parameters[0];
        this.documentTypeIds = (ArrayList<Integer>) parameters[1];
        this.documentCodes = (ArrayList<String>) parameters[2];
    }

    public DocumentsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasItems() {
        // Passes all three filters straight to the repository.
        return AppServices.getRepository().hasDocumentRecords(this.companyCode, this.documentCodes, this.documentTypeIds);
    }
}
