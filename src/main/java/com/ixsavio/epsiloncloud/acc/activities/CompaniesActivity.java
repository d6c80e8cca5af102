/*
 * Shows the user's companies in a refreshable list, loaded from the provider's companies URI and
 * sorted by company name. A type-1 recycler event tagged with CompanyViewHolder.TAG opens the
 * branches screen for a company id. The activity posts that event itself when exactly one company
 * exists. Activity events reload the list, switch it to a search URI or open settings. Sync
 * broadcasts drive a snackbar whose queued text is carried between calls in pendingMessage, and
 * the title is refreshed when a sync finishes.
 */
package com.ixsavio.epsiloncloud.acc.activities;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.SwipeCallback;

import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.activities.BaseActivity;
import com.ixsavio.base.epsiloncloud.activities.BranchesActivity;
import com.ixsavio.base.epsiloncloud.activities.settings.SettingsActivity;
import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.epsiloncloud.R;
import com.google.android.material.snackbar.Snackbar;

import adapters.CompaniesAdapter;

import holders.CompanyViewHolder;

import app.ui.RefreshRecyclerView;

import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;

import core.AppServices;

import java.util.Objects;

public class CompaniesActivity extends BaseActivity
{
	/**
	 * Set up in onSetupViews and passed to restartLoader both there and in handleActivityEvents,
	 * so every reload targets the same list.
	 */
	private CompaniesAdapter adapter;

    private Snackbar snackbar;
    /**
     * Holds the value returned by updateSnackbarMessage and feeds it back on the next broadcast;
     * onPause clears it when it dismisses a showing snackbar.
     */
    private String pendingMessage;

	@Override
	protected void onSetupViews()
	{
		super.onSetupViews();

		// These inherited ids are set for the base activity to use for search and the options
		// menu.
		searchViewId = R.id.search_view;
		searchMenuItemId = R.id.action_search;
		menuResId = R.menu.menu_companies;

        snackbar = null;
        pendingMessage = null;

		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);

		adapter = new CompaniesAdapter(this, null);
		RefreshRecyclerView recyclerView = findViewById(R.id.cidCompaniesRecyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		SwipeCallback swipeCallback = new SwipeCallback(adapter, false, false, false);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
		itemTouchHelper.attachToRecyclerView(recyclerView);

        // The action bar exists only after setSupportActionBar, and the check guards against a
        // layout or theme without one.
        if (getSupportActionBar() != null)
        {
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setCustomView(R.layout.custom_title_view);
	        updateTitle();
        }

		// Counts rows in COMPANIES with every filter argument null.
		int count = AppServices.getRepository().countEmployees("COMPANIES", null, null, null, null);

		if (count == 1)
		{
			// Open the company directly when there is only one company
			Cursor cursor = getContentResolver()
					.query(
							EpsilonCloudDataProvider.companiesUri,
							new String[]{ CompaniesDao.Properties.Id.columnName },
							null,
							null,
							null
					);

			if (cursor != null)
			{
				// moveToFirst is false on an empty cursor, so no event is posted, but the cursor
				// is still closed below.
				if (cursor.moveToFirst())
				{
					// The id is read from column 0, the only column requested. The posted event
					// matches what handleRecyclerViewEvents checks, so with exactly one company it
					// opens BranchesActivity; with 0 or 2 or more companies only the list is
					// shown.
					long companyId = cursor.getLong(0);
					// Trigger event
					AppServices.post(new RecyclerViewEvent(1, CompanyViewHolder.TAG, companyId));
				}

				cursor.close();
			}
		}

		// The loader starts even after the single company is opened, so the list is filled when
		// the user comes back.
		restartLoader(adapter, EpsilonCloudDataProvider.companiesUri, CompaniesDao.Properties.Companyname.columnName);
	}

    @Override
    public void handleActivityEvents(ActivityEvent event)
    {
        // Type 5 reloads the full list, type 3 swaps to the search URI built from the text in
        // args[0], and type 7 carries a menu item id; any other type is ignored.
        switch (event.getType())
        {
            case 5:
            {
	            restartLoader(adapter, EpsilonCloudDataProvider.companiesUri, CompaniesDao.Properties.Companyname.columnName);
            }
            break;
            case 3:
            {
                String search = (String) event.getArgs()[0];
                restartLoader(adapter, EpsilonCloudDataProvider.companiesSearchUri(search), CompaniesDao.Properties.Companyname.columnName);
            }
            break;
	        case 7:
	        {
		        // args[0] must be an Integer here; only the settings item is acted on.
		        Integer id = (Integer) event.getArgs()[0];


		        if (id == R.id.action_settings)
		        {
			        // Open settings
			        Intent intent = new Intent(this, SettingsActivity.class);
			        startActivity(intent);
		        }
	        }
	        break;
        }
    }

    /**
     * Fills the custom title view. In demo mode it shows fixed demo strings; otherwise it shows
     * the full name and username, each only when non-empty, so an empty value keeps the earlier
     * text. Each call also clears the record cache, including after every finished sync.
     */
    private void updateTitle()
    {
	    if (getSupportActionBar() != null)
	    {
		    AppServices.getRecordCache().clear();
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		    EpsTextView title = getSupportActionBar().getCustomView().findViewById(R.id.custom_title);
		    EpsTextView subTitle = getSupportActionBar().getCustomView().findViewById(R.id.custom_subtitle);

		    if (AppServices.getAccountManager().isDemoMode())
		    {
			    title.setText(R.string.demo_name);
			    subTitle.setText(R.string.demo_username);
		    }
		    else
		    {
			    if (!TextUtils.isEmpty(AppServices.getAccountManager().getUserFullName()))
			    {
				    title.setText(AppServices.getAccountManager().getUserFullName());
			    }

			    if (!TextUtils.isEmpty(AppServices.getAccountManager().getUsername()))
			    {
				    subTitle.setText(AppServices.getAccountManager().getUsername());
			    }
		    }
	    }
    }

	@Override
	public void handleRecyclerViewEvents(RecyclerViewEvent event)
	{
		// Only type-1 events with the company holder tag open branches, and the search view is
		// closed before the new screen starts.
		if (event.getType() == 1 && Objects.equals(event.getTag(), CompanyViewHolder.TAG))
		{
			getSearchView().closeSearch();

			Intent intent = new Intent(this, BranchesActivity.class);
			// args[0] is unboxed as a long, so the poster must send a Long id, as the
			// single-company path does.
			intent.putExtra("INTENT_ID", (long) event.getArgs()[0]);
			startActivity(intent);
		}
	}

	@Override
	public void handleBroadcastEvents(BroadcastEvent event)
	{
		// An action not listed below leaves message null and duration indefinite, and
		// updateSnackbarMessage still runs with those values.
		String message = null;
		int duration = Snackbar.LENGTH_INDEFINITE;

		switch (event.getAction())
		{
			case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
			{
				message = getResources().getString(R.string.start_syncing);
			}
			break;
			case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
			{
				message = getResources().getString(R.string.syncing_users);
			}
			break;
			case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
			{
				message = getResources().getString(R.string.syncing_employees);
			}
			break;
			case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
			{
				message = getResources().getString(R.string.syncing_companies);
			}
			break;
			case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
			{
				message = getResources().getString(R.string.syncing_companybranches);
			}
			break;
			case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
			{
				message = getResources().getString(R.string.syncing_jobs);
			}
			break;
			case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
			{
				message = getResources().getString(R.string.syncing_digital);
			}
			break;
			case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
			{
				message = getResources().getString(R.string.syncing_projects);
			}
			break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
            {
                message = getResources().getString(R.string.syncing_documents);
            }
            break;
			case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
			{
				message = getResources().getString(R.string.finish_syncing);
				// Only the finish message uses the short duration; progress messages stay until
				// the next one replaces them.
				duration = Snackbar.LENGTH_SHORT;
			}
			break;
		}

        pendingMessage = AppServices.getDialogUtils().updateSnackbarMessage(snackbar, findViewById(R.id.content_main), duration, pendingMessage, message);

		// Both normal and forced finishes refresh the title, although only FINISH_SYNC sets a
		// message above.
		if (event.getAction().equals("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC") || event.getAction().equals("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC"))
		{
			updateTitle();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Dismissing on pause drops the queued message too, so the next broadcast after resuming
		// starts with none.
		if (snackbar != null && snackbar.isShownOrQueued())
		{
			snackbar.dismiss();
			pendingMessage = null;
		}
	}
}
