/*
 * Shows the branches of one company, whose database id arrives in the intent extra INTENT_ID, as a
 * searchable list fed by a cursor loader over a grouped branch query. Tapping a branch row turns
 * its comma-joined ids into a SparseArray keyed 0 to 3. Depending on which keys are filled, it
 * opens the employees screen, the camera for a log or tax photo, or a dialog that chooses between
 * the two. Search activity events rerun the same loader with or without a query, and sync
 * broadcasts update a snackbar whose id is kept in pendingSnackbarId. onSetupViews must find the
 * company first, because handleActivityEvents later reloads using the companyId and
 * branchesAdapter it sets.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.SwipeCallback;

import butterknife.ButterKnife;

import app.list.CursorAdapter;
import app.resids.AppResourcesMisc;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import app.viewholders.BranchViewHolder;
import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;
import core.AppServices;

import com.ixsavio.base.epsiloncloud.activities.camera.CameraActivity;
import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.views.BranchesRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class BranchesActivity
    extends BaseActivity {

    /**
     * Projection for the branch loader. IFNULL prefers FRIENDLYNAME over BRANCHNAME, and the code
     * falls back from BRANCHCODE to CODEINNER to CODEDOY. GROUP_CONCAT joins PRODUCT and
     * COMPANYBRANCHID of the grouped rows into comma-separated strings, which is SQLite's default
     * separator.
     */
    private static final String[] branchColumns = {
        "BRANCHES._id",
        "IFNULL(BRANCHES.FRIENDLYNAME, BRANCHES.BRANCHNAME) AS BRANCHNAME",
        "IFNULL(IFNULL(BRANCHES.BRANCHCODE, BRANCHES.CODEINNER), BRANCHES.CODEDOY) AS BRANCHCODE",
        "GROUP_CONCAT(BRANCHES.PRODUCT) PRODUCT",
        "BRANCHES.ADDRESS",
        "GROUP_CONCAT(BRANCHES.COMPANYBRANCHID) COMPANYBRANCHID",
        "BRANCHES.COMPANYID",
    };

    /**
     * Id read from the loaded Companies record rather than the numeric INTENT_ID extra;
     * handleActivityEvents builds its search URIs from it.
     */
    private String companyId;
    private CursorAdapter branchesAdapter;
    private Snackbar snackbar;
    /**
     * Id returned by updateSnackbarMessage for the current snackbar. It is passed back on each
     * update and reset to null at setup and when onPause dismisses a visible snackbar.
     */
    private String pendingSnackbarId;

    /**
     * Item index 0 opens the log camera and any other index opens the tax camera, so the order of
     * items must match the branches in onClick. goBack is forwarded so the chosen opener can
     * finish this activity.
     */
    private void showPhotoChoiceDialog( SparseArray<String> actionIds, String companyId, final boolean goBack )
    {
        final CharSequence[] items = {
            getResources().getString(ResourceIdsPrimary.photoOptionLog),
            getResources().getString(ResourceIdsPrimary.photoOptionTax)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(ResourceIdsPrimary.photoDialogTitle));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    openCameraForLog(actionIds, companyId, goBack);
                } else {
                    openCameraForTax(actionIds, companyId, goBack);
                }
            }
        });
        builder.show();
    }

    /**
     * Puts the key-2 id into both INTENT_SECOND_ID and INTENT_BRLOG_ID with photo_kind 0. Callers
     * reach this only when key 2 is filled.
     */
    private void openCameraForLog( SparseArray<String> actionIds, String companyId, final boolean goBack )
    {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("INTENT_ID", companyId);
        intent.putExtra("INTENT_SECOND_ID", actionIds.get(2));
        intent.putExtra("INTENT_BRLOG_ID", actionIds.get(2));
        intent.putExtra("photo_kind", 0);
        startActivity(intent);

        // With goBack the activity finishes right after starting the next screen, so it is removed
        // from the back stack.
        if( goBack )
            finish();
    }

    /**
     * Mirrors openCameraForLog for tax: the key-0 id fills INTENT_SECOND_ID and INTENT_BRTAX_ID,
     * and photo_kind is 1.
     */
    private void openCameraForTax( SparseArray<String> actionIds, String companyId, final boolean goBack )
    {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("INTENT_ID", companyId);
        intent.putExtra("INTENT_SECOND_ID", actionIds.get(0));
        intent.putExtra("INTENT_BRTAX_ID", actionIds.get(0));
        intent.putExtra("photo_kind", 1);
        startActivity(intent);

        if( goBack )
            finish();
    }

    /**
     * Key 1 fills INTENT_SECOND_ID and INTENT_BRHRM_ID. The log and tax ids are added only when
     * the row has them.
     */
    private void openEmployees( SparseArray<String> actionIds, String companyId, final boolean goBack )
    {
        Intent intent = new Intent(this, EmployeesActivity.class);
        intent.putExtra("INTENT_ID", companyId);
        intent.putExtra("INTENT_SECOND_ID", actionIds.get(1));
        intent.putExtra("INTENT_BRHRM_ID", actionIds.get(1));
        if( actionIds.get(2) != null )
            intent.putExtra("INTENT_BRLOG_ID", actionIds.get(2));
        if( actionIds.get(0) != null )
            intent.putExtra("INTENT_BRTAX_ID", actionIds.get(0));
        startActivity(intent);

        if( goBack )
            finish();
    }

    @Override
    public void handleActivityEvents( ActivityEvent activityEvent ) {
        // 3 filters the list by the event's query, 5 reloads it unfiltered
        switch( activityEvent.getType() )
        {
            case 3:
                restartLoaderWithProjection(branchesAdapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, (String) activityEvent.getArgs()[0], false, 1), BranchesDao.Properties.Branchcode.columnName, branchColumns);
                break;
            case 5:
                restartLoaderWithProjection(branchesAdapter, EpsilonCloudDataProvider.buildBranchSearchUri(companyId, null, false, 1), BranchesDao.Properties.Branchcode.columnName, branchColumns);
                break;
        }
    }

    @Override
    public void handleBroadcastEvents( BroadcastEvent broadcastEvent ) {
        // For an action none of the cases match, message stays null and duration stays indefinite,
        // and both are still passed to updateSnackbarMessage.
        int duration = Snackbar.LENGTH_INDEFINITE;
        String message = null;

        switch( broadcastEvent.getAction() )
        {
            case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncStartedMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncJobsMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncDigitalMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncUsersMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncEmployeesMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncCompaniesMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncBranchesMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncProjectsMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
                duration = Snackbar.LENGTH_INDEFINITE;
                message = getResources().getString(ResourceIdsPrimary.syncDocumentsMessage);
                break;
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
                // Only the finish action uses a short duration. The closing message therefore
                // hides by itself, while progress messages stay until another update or a dismiss.
                duration = Snackbar.LENGTH_SHORT;
                message = getResources().getString(ResourceIdsPrimary.syncFinishedMessage);
                break;
        }

        // Hands over the snackbar, its anchor view and the previous id, and keeps the returned id
        // for the next broadcast.
        pendingSnackbarId = AppServices.getDialogUtils().updateSnackbarMessage(snackbar, findViewById(ViewIds.snackbarAnchor), duration, pendingSnackbarId, message);
    }

    @Override
    public void handleRecyclerViewEvents( RecyclerViewEvent recyclerViewEvent ) {
        // Type 1 with the branch action tag is a row tap. Its args are the company id,
        // comma-joined ids, comma-joined group keys and an optional Boolean goBack.
        if( recyclerViewEvent.getType() == 1 )
        {
            if( Objects.equals(recyclerViewEvent.getTag(), BranchViewHolder.ACTION_TYPE))
            {
                getSearchView().closeSearch();
                // keys: 0 tax, 1 employees, 2 log, 3 other product
                SparseArray<String> ids = new SparseArray<>();
                // args[1] and args[2] are parallel lists: the i-th group key names the slot that
                // the i-th id fills.
                String[] projections = ((String) recyclerViewEvent.getArgs()[1]).split(",");
                String[] gids = ((String) recyclerViewEvent.getArgs()[2]).split(",");
                if( projections.length > 1 )
                {
                    // Keeps only the first id seen for each key 0 to 3 and ignores other keys;
                    // every key must parse as an integer. Example: ids "a,b,c" with keys "2,2,0"
                    // give {2: a, 0: c}, because b repeats key 2.
                    for( int i = 0; i < gids.length; i++ )
                    {
                        if( Integer.parseInt(gids[i]) == 1 && ids.get(1) == null )
                            ids.append(1, projections[i]);
                        else if( Integer.parseInt(gids[i]) == 2 && ids.get(2) == null )
                            ids.append(2, projections[i]);
                        else if( Integer.parseInt(gids[i]) == 0 && ids.get(0) == null )
                            ids.append(0, projections[i]);
                        else if( Integer.parseInt(gids[i]) == 3 && ids.get(3) == null )
                            ids.append(3, projections[i]);
                    }
                }
                else
                {
                    // A single id takes its slot from the first key, or slot 1 when that key is
                    // empty. Example: args[1] "x" with args[2] "" splits to [""] and yields {1:
                    // x}, which opens employees.
                    if( gids.length > 0 && !TextUtils.isEmpty(gids[0]) )
                        ids.append(Integer.parseInt(gids[0]), projections[0]);
                    else
                        ids.append(1, projections[0]);
                }
                // Slot 1 wins and opens employees. Otherwise slot 2 opens the log camera, or the
                // choice dialog when slot 0 is also filled; otherwise slot 0 opens the tax camera.
                // A row with only slot 3 opens nothing. Example: keys "2,0" fill both slots and
                // show the dialog.
                if( ids.get(1) != null )
                {
                    // goBack is true only when a fourth argument exists and is Boolean true.
                    openEmployees(ids, (String) recyclerViewEvent.getArgs()[0], (recyclerViewEvent.getArgs().length > 3 && (Boolean) recyclerViewEvent.getArgs()[3]));
                }
                else if( ids.get(2) != null )
                {
                    if( ids.get(0) == null )
                        openCameraForLog(ids, (String) recyclerViewEvent.getArgs()[0], (recyclerViewEvent.getArgs().length > 3 && (Boolean) recyclerViewEvent.getArgs()[3]));
                    else
                        showPhotoChoiceDialog(ids, (String) recyclerViewEvent.getArgs()[0], (recyclerViewEvent.getArgs().length > 3 && (Boolean) recyclerViewEvent.getArgs()[3]));
                }
                else if( ids.get(0) != null )
                {
                    openCameraForTax(ids, (String) recyclerViewEvent.getArgs()[0], (recyclerViewEvent.getArgs().length > 3 && (Boolean) recyclerViewEvent.getArgs()[3]));
                }
            }
        }
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // A visible snackbar is dismissed and its id forgotten, so a later broadcast does not
        // update a snackbar that was already dismissed.
        if( snackbar != null )
        {
            if( snackbar.isShown() )
            {
                snackbar.dismiss();
                pendingSnackbarId = null;
            }
        }
    }

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        // These inherited BaseActivity fields name the search view, its menu item and the menu
        // resource, and are set before the layout is inflated.
        searchViewId = ViewIds.searchView;
        searchMenuItemId = ViewIds.searchMenuItem;
        menuResId = AppResourcesMisc.branchesMenu;
        snackbar = null;
        pendingSnackbarId = null;
        setContentView(LayoutRes.activityBranches);
        ButterKnife.bind(this);

        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        // A missing INTENT_ID reads as -1. If no company is found, the activity finishes and
        // returns before the list, adapter and companyId are set up.
        Companies company = AppServices.getRepository().loadCompanyById(getIntent().getLongExtra("INTENT_ID", -1L), false);
        if( company == null )
        {
            finish();
            return;
        }
        companyId = company.getCompanyid();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The adapter starts with a null cursor; its rows come from the loader restarted at the
        // end of this method.
        branchesAdapter = new CursorAdapter(this, null);
        BranchesRecyclerView branchesList = (BranchesRecyclerView) findViewById(ViewIds.branchesList);
        branchesList.setHasFixedSize(true);
        branchesList.setLayoutManager(mLayoutManager);
        branchesList.setAdapter(branchesAdapter);
        branchesList.setParameters(company.getCompanyid());

        SwipeCallback callback = new SwipeCallback(branchesAdapter, false, false, false);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(branchesList);

        if( getSupportActionBar() != null )
        {
            // Custom display must be enabled for the custom title layout to show. The title gets
            // the company name and the subtitle gets its VAT.
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(LayoutRes.actionBarTitleLayout);
            EpsTextView titleView = (EpsTextView) getSupportActionBar().getCustomView().findViewById(ViewIds.actionBarTitle);
            EpsTextView subtitleView = (EpsTextView) getSupportActionBar().getCustomView().findViewById(ViewIds.actionBarSubtitle);
            titleView.setText(company.getCompanyname());
            subtitleView.setText(company.getVat());
        }
        // Initial unfiltered load; it is the same query that activity event 5 reruns.
        restartLoaderWithProjection(branchesAdapter, EpsilonCloudDataProvider.buildBranchSearchUri(company.getCompanyid(), null, false, 1), BranchesDao.Properties.Branchcode.columnName, branchColumns);
    }

}
