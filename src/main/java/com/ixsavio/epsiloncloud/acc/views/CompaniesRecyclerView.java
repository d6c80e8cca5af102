/*
 * List view for companies that reports whether any company rows exist and offers pull-to-refresh
 * outside demo mode. initState registers the view on the event bus. Each sync-progress broadcast
 * then greys out the empty-list link, and either finish action stops the spinner and re-enables
 * it. A refresh syncs only companies when some are pending and otherwise requests a forced sync.
 * Clicking the link requests the same forced sync unless one is already active.
 */
package com.ixsavio.epsiloncloud.acc.views;

import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.RefreshRecyclerView;

import com.ixsavio.base.epsiloncloud.activities.BaseActivity;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.epsiloncloud.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.BroadcastEvent;

import core.AppServices;

public class CompaniesRecyclerView extends RefreshRecyclerView
{
    private final static String TAG = CompaniesRecyclerView.class.getSimpleName();

    @Override
    protected boolean hasItems()
    {
        // The list counts as having items when COMPANIES has any row, with all filter arguments
        // null.
        return AppServices.getRepository().hasEmployeeRecords("COMPANIES", null, null, null, null);
    }

    @Override
    protected void initState()
    {
        super.initState();

        // In the layout editor the method returns here, before any AppServices call.
        if (isInEditMode())
            return;

        setRefreshEnabled(!AppServices.getAccountManager().isDemoMode());

        AppServices.register(this);

        // Points the base view at the empty-list view by its id.
        targetViewId = R.id.cidCompaniesEmptyRecyclerView;
    }

    public CompaniesRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onRefresh()
    {
        // The pending count is read first: for example 3 pending companies leads to syncCompanies,
        // while 0 leads to a forced sync request.
        int pendingCount = AppServices.getRepository().countPendingCompanies();

        // When refreshLayout is null, no sync is requested at all, not just no spinner shown.
        if (refreshLayout != null)
        {
            refreshLayout.setRefreshing(true);

            if (pendingCount > 0)
            {
                AppServices.getAccountHelper().syncCompanies();
            }
            else
            {
                AppServices.getAccountHelper().requestSyncForced(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBroadcastEvents(BroadcastEvent event)
    {
        // The link belongs to the activity layout rather than this view, so it is looked up on
        // every event; the cast requires the context to be a BaseActivity.
        EpsTextView emptyViewLink = ((BaseActivity) getContext()).findViewById(R.id.cidCompaniesEmptyRecyclerViewLink);

        switch (event.getAction())
        {
            case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
            case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
            {
                // A disabled link at half alpha shows it cannot be used while any listed sync step
                // runs.
                if (emptyViewLink != null)
                {
                    emptyViewLink.setEnabled(false);
                    emptyViewLink.setAlpha(0.5f);
                }
            }
            break;
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
            {
                if (refreshLayout != null)
                {
                    refreshLayout.setRefreshing(false);
                }

                if (emptyViewLink != null)
                {
                    emptyViewLink.setEnabled(true);
                    emptyViewLink.setAlpha(1f);
                }
            }
            break;
            // Has the same effect as FINISH_SYNC.
            case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
            {
                if (refreshLayout != null)
                {
                    refreshLayout.setRefreshing(false);
                }

                if (emptyViewLink != null)
                {
                    emptyViewLink.setEnabled(true);
                    emptyViewLink.setAlpha(1f);
                }
            }
            break;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (isInEditMode())
            return;

        if (refreshLayout != null)
        {
            // Clears any spinner left over from before the view was attached.
            refreshLayout.setRefreshing(false);
        }

        EpsTextView emptyViewLink = ((BaseActivity) getContext()).findViewById(R.id.cidCompaniesEmptyRecyclerViewLink);

        if (emptyViewLink != null)
        {
            if (AppServices.getAccountManager().isDemoMode())
            {
                // In demo mode the link is hidden, matching refresh being disabled in initState.
                emptyViewLink.setVisibility(GONE);
            }
            else
            {
                emptyViewLink.setEnabled(true);
                emptyViewLink.setAlpha(1f);

                emptyViewLink.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A forced sync is requested only when none is active for this account and
                        // authority. The link is disabled either way, until a finish broadcast
                        // enables it again.
                        if (!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority()))
                        {
                            AppServices.getAccountHelper().requestSyncForced(true);
                        }

                        emptyViewLink.setEnabled(false);
                        emptyViewLink.setAlpha(0.5f);
                    }
                });
            }
        }
    }
}
