/*
 * Shows a searchable list of one record kind, chosen by the integer "INTENT_KIND" extra, and
 * returns the id of the row the user picks to the calling activity. onSetupViews reads the kind,
 * stores the "INTENT_ID" extra in companyId, builds the adapter and list, picks a sort order and
 * loads the unfiltered list. onCreateOptionsMenu then builds the SearchView, whose text changes
 * and submits reload the list through a filtered provider URI. A selection event looks the row up
 * in the repository and keeps its id in companyId, branchId or projectId, and onBackPressed
 * returns that value and finishes. Kinds 0 and 3 list companies, 1, 6 and 7 branches, 4 a product
 * URI whose rows resolve as branches, and 5 projects.
 */
package com.ixsavio.base.views.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixsavio.base.epsiloncloud.activities.BaseActivity;
import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;

import adapters.SearchAdapter;
import adapters.SearchKinds;
import events.RecyclerViewEvent;

import java.util.Objects;

import app.resids.AppResourcesMisc;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

	private String companyId;
	private String branchId;
	// search kind passed in with "INTENT_KIND"
	private int kind;
	private SearchAdapter adapter;
	private SearchView searchView;
	private String projectId;

	/**
	 * Static, so every instance shares it. onSetupViews overwrites it for each kind and the query
	 * callbacks reuse it, which keeps filtered results in the same order as the first list.
	 */
	private static String sortOrder = "LASTSEEN DESC, COMPANYNAME ASC";


	@Override
	public boolean onQueryTextSubmit(String query) {

		// Uses the same kind-to-URI mapping as onQueryTextChange, but through initLoader. Kind 1
		// passes null as the last branch argument when the showAllBranches setting is on and 1
		// otherwise, while kinds 6 and 7 always pass 2 and 0. A kind with no case, such as 2,
		// loads nothing.
		switch (kind) {
			case 0:
				initLoader(adapter, EpsilonCloudDataProvider.companiesSearchUri(query), sortOrder);
				break;
			case 1:
				if (AppServices.getSettings().showAllBranches())
					initLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, null), sortOrder);
				else
					initLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, 1), sortOrder);
				break;
			case 3:
				initLoader(adapter, EpsilonCloudDataProvider.digitalCompaniesSearchUri(query), sortOrder);
				break;
			case 6:
				initLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, 2), sortOrder);
				break;
			case 4:
				initLoader(adapter, EpsilonCloudDataProvider.buildProductSearchUri(companyId, 2, query), sortOrder);
				break;
			case 7:
				initLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, 0), sortOrder);
				break;
			case 5:
				initLoader(adapter, EpsilonCloudDataProvider.companyProjectsSearchUri(companyId, query), sortOrder);
				break;
		}

		// Returning true tells SearchView the query was handled, so it does not launch its own
		// search intent.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String query) {

		// Runs on every keystroke and restarts the loader with the current text, so the list
		// follows the query as it is typed.
		switch (kind) {
			case 0:
				this.restartLoader(adapter, EpsilonCloudDataProvider.companiesSearchUri(query), sortOrder);
				break;
			case 1:
				if (AppServices.getSettings().showAllBranches())
					this.restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, null), sortOrder);
				else
					this.restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, 1), sortOrder);

				break;
			case 3:
				this.restartLoader(adapter, EpsilonCloudDataProvider.digitalCompaniesSearchUri(query), sortOrder);
				break;
			case 6:
				this.restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, 2), sortOrder);
				break;
			case 4:
				this.restartLoader(adapter, EpsilonCloudDataProvider.buildProductSearchUri(companyId, 2, query), sortOrder);
				break;
			case 7:
				this.restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, query, true, 0), sortOrder);
				break;
			case 5:
				this.restartLoader(adapter, EpsilonCloudDataProvider.companyProjectsSearchUri(companyId, query), sortOrder);
				break;
		}
		return true;
	}

	@Override
	public void handleRecyclerViewEvents(RecyclerViewEvent event) {

		// Only type-1 events tagged SELECTED pick a row; other events are ignored.
		if (event.getType() == 1 && Objects.equals(event.getTag(), SearchKinds.SELECTED)) {

			// The first argument is the row id and must be a Long, since the cast to long throws
			// ClassCastException for any other boxed type.
			long id = (long) event.getArgs()[0];

			// Product kind 4 resolves the picked row as a branch, so its result goes back under
			// "branchid".
			switch (kind) {
				case 0:
					companyId = AppServices.getRepository().findCompanyById(id).getCompanyid();
					break;
				case 1:
					branchId = AppServices.getRepository().findBranchById(id).getCompanybranchid();
					break;
				case 3:
					companyId = AppServices.getRepository().findCompanyById(id).getCompanyid();
					break;
				case 6:
					branchId = AppServices.getRepository().findBranchById(id).getCompanybranchid();
					break;
				case 4:
					branchId = AppServices.getRepository().findBranchById(id).getCompanybranchid();
					break;
				case 7:
					branchId = AppServices.getRepository().findBranchById(id).getCompanybranchid();
					break;
				case 5:
					projectId = AppServices.getRepository().findProjectById(id).getCompanyprojectid();
					break;
			}

			// Leaves right after the pick so the chosen id goes back to the caller at once.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {

		// searchView is only assigned in onCreateOptionsMenu, so this relies on the menu having
		// been created first.
		searchView.setIconified(true);
		searchView.clearFocus();

		Intent intent = new Intent();

		// The extra is put even when empty, and then paired with RESULT_CANCELED; RESULT_OK needs
		// a non-empty id. Because companyId starts out as the INTENT_ID extra, kinds 0 and 3
		// return RESULT_OK with that passed-in id whenever it was supplied and the user backs out
		// without picking. A kind with no case sets no result.
		switch (kind) {
			case 1:
			case 4:
			case 7:
			case 6:
				intent.putExtra("branchid", branchId);
				if (!TextUtils.isEmpty(branchId)) setResult(RESULT_OK, intent);
				else setResult(RESULT_CANCELED, intent);

				break;

			case 0:
			case 3:
				intent.putExtra("companyid", companyId);
				if (!TextUtils.isEmpty(companyId)) setResult(RESULT_OK, intent);
				else setResult(RESULT_CANCELED, intent);
				break;

			case 5:
				intent.putExtra("projectid", projectId);
				if (!TextUtils.isEmpty(projectId)) setResult(RESULT_OK, intent);
				else setResult(RESULT_CANCELED, intent);
				break;
		}

		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate menu
		getMenuInflater().inflate(AppResourcesMisc.menu_searchables, menu);

		//Associate searchable with the searchView.
		MenuItem item = menu.findItem(ViewIds.action_search);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		// The action view declared for the search item in the inflated menu, cast to the AppCompat
		// SearchView.
		searchView = (SearchView) item.getActionView();

		switch (kind) {

			case 0:
				searchView.setQueryHint(getString(ResourceIdsPrimary.hint_search_companies));
				break;
			case 1:
				searchView.setQueryHint(getString(ResourceIdsPrimary.hint_search_branches));
				break;
			case 3:
				searchView.setQueryHint(getString(ResourceIdsPrimary.hint_search_companies));
				break;
			case 6:
				searchView.setQueryHint(getString(ResourceIdsPrimary.hint_search_branches));
				break;
			case 4:
				searchView.setQueryHint(getString(ResourceIdsPrimary.hint_search_branches));
				break;
			case 7:
				searchView.setQueryHint(getString(ResourceIdsPrimary.hint_search_branches));
				break;
			case 5:
				searchView.setQueryHint(getString(ResourceIdsPrimary.hint_search_projects));
				break;

		}

		// Integer.MAX_VALUE lifts the width cap so the expanded field can fill the toolbar.
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setOnQueryTextListener(this);
		// Uses the searchable configuration the system holds for this activity's component.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		// Expanded, kept expanded and focused so the user can type straight away without tapping
		// the icon.
		searchView.setIconified(false);
		searchView.setIconifiedByDefault(false);

		searchView.requestFocus();

		return true;
	}

	@Override
	protected void onSetupViews() {

		super.onSetupViews();

		// -1 marks a missing extra. finish() does not end this method, so setup still runs; with
		// kind -1 no case below matches and no loader starts.
		kind = getIntent().getIntExtra("INTENT_KIND", -1);
		if (kind == -1) {
			finish();
		}

		// For the branch, product and project kinds this is the company the search is scoped to.
		companyId = getIntent().getStringExtra("INTENT_ID");

		setContentView(LayoutRes.activity_search);


		//BUILDER for recycleview
		LinearLayoutManager linearLayoutManager;

		linearLayoutManager = new LinearLayoutManager(this);


		// Starts with no data; the loader fills it.
		adapter = new SearchAdapter(this, null, kind);

		SearchRecyclerView vRecyclerView = findViewById(ViewIds.id_list);
		vRecyclerView.setHasFixedSize(true);
		vRecyclerView.setLayoutManager(linearLayoutManager);
		vRecyclerView.setAdapter(adapter);

		// Tells the list which kind it shows, which its empty check depends on.
		vRecyclerView.setParameters(kind, "");


		// Loads the unfiltered list and sets the sort order that later filtered queries reuse.
		// Branch kinds use the branch search URI with an empty query, and kind 4 uses
		// buildProductUri with the same companyId and 2 that its search variant takes.
		switch (kind) {

			case 0:
				sortOrder = "LASTSEEN DESC, COMPANYNAME ASC";
				this.restartLoader(adapter, EpsilonCloudDataProvider.companiesUri, sortOrder);
				break;
			case 1:
				sortOrder = "BRANCHCODE, BRANCHNAME ASC";
				if (AppServices.getSettings().showAllBranches())
					restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, "", true, null), sortOrder);
				else
					restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, "", true, 1), sortOrder);

				break;
			case 3:
				sortOrder = "COMPANYNAME ASC";
				restartLoader(adapter, EpsilonCloudDataProvider.companiesDigitalUri, sortOrder);
				break;
			case 6:
				sortOrder = "BRANCHCODE, BRANCHNAME ASC";
				restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, "", true, 2), sortOrder);
				break;
			case 4:
				sortOrder = "BRANCHCODE ASC";
				restartLoader(adapter, EpsilonCloudDataProvider.buildProductUri(companyId, 2), sortOrder);
				break;
			case 7:
				sortOrder = "BRANCHCODE, BRANCHNAME ASC";
				restartLoader(adapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, "", true, 0), sortOrder);
				break;
			case 5:
				sortOrder = "NAME ASC";
				restartLoader(adapter, EpsilonCloudDataProvider.companyProjectsForCompanyUri(companyId), sortOrder);
				break;

		}
	}
}
