/*
 * Drives the dashboard screen. It loads the active company from the repository, fills a
 * RecyclerView with row models, and shows the company's name and VAT number in the action bar.
 * onSetupViews builds the layout, drawer and list. Drawer and view clicks, sync broadcasts and row
 * clicks then arrive in the three handle*Events methods. The company field is the state all of
 * them read, and most branches only show a toast while it is null. A finished sync, or a company
 * returned under request code 101, replaces the company and refreshes the adapter query and the
 * header.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountHelper;
import app.employees.CredentialsDialog;
import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;
import app.list.SearchResultAdapter;
import app.models.PieRowModel;
import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.viewholders.CountViewHolder;
import app.viewholders.PieChartViewHolder;
import app.viewholders.StatsViewHolder;
import app.viewholders.SummaryViewHolder;

import com.ixsavio.base.epsiloncloud.activities.camera.CameraActivity;
import com.ixsavio.base.epsiloncloud.activities.settings.SettingsActivity;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.fragments.CompanyInfoFragment;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.search.SearchActivity;
import com.ixsavio.epsiloncloud.acc.activities.CompaniesActivity;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Overrides the base activity's onSetupViews and its three event handlers; none of them is called
 * from inside this class.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * Assigned inside the addDrawerListener call in onSetupViews and used there for syncState.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Passed to the dialog helper with every sync broadcast and dismissed in onPause when shown;
     * onSetupViews resets it to null.
     */
    private Snackbar snackbar;
    /**
     * Tag returned by updateSnackbarMessage and passed back on the next broadcast; cleared in
     * onSetupViews and whenever onPause dismisses the snackbar.
     */
    private String syncSnackbarTag;
    /**
     * Active company; it stays null while the repository holds no company records, which is what
     * the null checks in handleActivityEvents guard against.
     */
    private Companies company;
    /**
     * Rows handed to the adapter; empty when onSetupViews finds no companies, and rebuilt after
     * each finished sync that finds some.
     */
    private ArrayList<PieRowModel> dashboardItems;
    /**
     * Created once in onSetupViews; its query holds the active company id, and after a finished
     * sync it also receives the rebuilt rows.
     */
    private SearchResultAdapter adapter;
    /**
     * Looked up again on every setSyncVisible call.
     */
    private RelativeLayout syncLayout;

    /**
     * Builds the dashboard rows in display order. Business-role accounts get only the first two
     * rows, and all other accounts get five. The same role test hides the matching drawer entries
     * in hideBusinessMenuItems.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private ArrayList<PieRowModel> buildDashboardItems(){

        ArrayList<PieRowModel> items = new ArrayList<>();

        PieRowModel home = new PieRowModel();
        // The rows with destinations 0 and 2 come first for every role; for a non-business account
        // the full list carries destinations 0, 2, 2, 4, 1 in that order.
        home.type = 1;
        home.destination = 0;
        home.icon = getDrawable(DrawableIds.iconHome);
        // Context.getColor exists from API 23 (M); older devices fall back to Resources.getColor,
        // which resolves the same color resource without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            home.color = getColor(ColorIds.colorHome);
        }
        else {
            home.color = getResources().getColor(ColorIds.colorHome);
        }
        items.add(home);

        PieRowModel second = new PieRowModel();
        second.type = 4;
        second.destination = 2;
        second.icon = getDrawable(DrawableIds.iconSecond);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            second.color = getColor(ColorIds.colorSecond);
        }
        else {
            second.color = getResources().getColor(ColorIds.colorSecond);
        }
        items.add(second);

        // Business accounts only get the first two dashboard rows
        if (!(AppServices.getRoles().contains(AccountHelper.Role.BUSINESS))){
            // This month's jobs on time, late and absent as a pie; like the stats row it leads
            // to the jobs.
            PieRowModel pie = new PieRowModel();
            pie.type = 3;
            pie.destination = 2;
            pie.title = getString(ResourceIdsPrimary.statsTitle);
            // ContextCompat.getColor chooses between those same two calls itself, so this row
            // needs no version branch; it is also the only row with a title and no icon.
            pie.color = androidx.core.content.ContextCompat.getColor(this, ColorIds.colorSecond);
            items.add(pie);

            PieRowModel third = new PieRowModel();
            third.type = 1;
            third.destination = 4;
            third.icon = getDrawable(DrawableIds.iconThird);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                third.color = getColor(ColorIds.colorThird);
            }
            else {
                third.color = getResources().getColor(ColorIds.colorThird);
            }
            items.add(third);

            PieRowModel fourth = new PieRowModel();
            fourth.type = 1;
            fourth.destination = 1;
            fourth.icon = getDrawable(DrawableIds.iconFourth);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fourth.color = getColor(ColorIds.colorFourth);
            }
            else {
                fourth.color = getResources().getColor(ColorIds.colorFourth);
            }
            items.add(fourth);
        }

        return items;
    }

    /**
     * Requests a forced sync only when none is already active for the account and authority, but
     * disables and dims the button in both cases; only the next setSyncVisible call enables it
     * again.
     */
    private static void startSyncAndDisable(EpsTextView epsTextView, View v) {
        if (!ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority())) {
            AppServices.getAccountHelper().requestSyncForced(true);
        }

        epsTextView.setEnabled(false);
        epsTextView.setAlpha(0.5f);
    }

    /**
     * Shows or hides the sync panel, then resets its button to enabled and fully opaque and
     * replaces its click listener, so a button dimmed by an earlier click becomes usable again on
     * each call.
     */
    private void setSyncVisible(Boolean visible){

        syncLayout = findViewById(ViewIds.syncLayout);

        if (visible){
            syncLayout.setVisibility(View.VISIBLE);
        }
        else {
            syncLayout.setVisibility(View.GONE);
        }

        final EpsTextView epsTextView = findViewById(ViewIds.syncButton);
        epsTextView.setEnabled(true);
        epsTextView.setAlpha(1f);
        epsTextView.setOnClickListener(v -> startSyncAndDisable(epsTextView, v));

    }

    /**
     * Only the business role hides items; every other role keeps all four entries. Precondition:
     * the menu holds all four ids, because each findItem result is used directly.
     */
    private void hideBusinessMenuItems(Menu menu) {

        if (AppServices.getRoles().contains(AccountHelper.Role.BUSINESS)) {
            MenuItem documents = menu.findItem(ViewIds.navDocuments);
            MenuItem photos = menu.findItem(ViewIds.navPhotos);
            MenuItem otherPhotos = menu.findItem(ViewIds.navOtherPhotos);
            MenuItem taxisnet = menu.findItem(ViewIds.navTaxisnetPassword);
            documents.setVisible(false);
            photos.setVisible(false);
            otherPhotos.setVisible(false);
            taxisnet.setVisible(false);
        }

    }

    /**
     * Replaces the action bar's custom view with the dashboard title layout and fills its name and
     * VAT fields, with placeholder strings while company is null. It does nothing when there is no
     * support action bar.
     */
    private void updateCompanyHeader() {

        if (getSupportActionBar() == null) return;

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(LayoutRes.titleDashboard);

        EpsTextView tvCompanyname = getSupportActionBar().getCustomView().findViewById(ViewIds.companyName);
        EpsTextView tvVat = getSupportActionBar().getCustomView().findViewById(ViewIds.companyVat);
        if (company == null) {
            tvCompanyname.setText(getResources().getString(ResourceIdsPrimary.noCompanyName));
            tvVat.setText(getResources().getString(ResourceIdsPrimary.noCompanyVat));
        }
        else {
            tvCompanyname.setText(company.getCompanyname());
            tvVat.setText(company.getVat());
        }

    }

    /**
     * Type 6 events carry a drawer item id in args[0] and type 7 events carry a view id; other
     * types are ignored. Every branch except settings needs an active company and otherwise shows
     * only the no-company toast. Each destination gets the company id string under INTENT_ID.
     */
    @Override
    public void handleActivityEvents(ActivityEvent event) {

        if(event.getType() == 6){
            if((int)event.getArgs()[0] == ViewIds.navSearch){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, CompaniesActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    // The companies list sets no result, so request code 101 changes nothing in
                    // onActivityResult.
                    startActivityForResult(intent, 101);
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navDocuments){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, DocumentsActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    startActivity(intent);
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navQueueE4){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else if ((AppServices.getRepository().getJobs(company.getCompanyid()).size()) == 0 && !AppServices.getAccountManager().isDemoMode()){
                    // Shown only outside demo mode; demo users skip this empty-jobs check and
                    // reach the queue even with zero jobs.
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noJobsQueueE4), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, QueueE4Activity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    startActivity(intent);
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navQueueE8){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else if ((AppServices.getRepository().getJobs(company.getCompanyid()).size()) == 0 && !AppServices.getAccountManager().isDemoMode()){
                    // Same gate as the E4 queue, with its own message.
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noJobsQueueE8), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, QueueE8Activity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    startActivity(intent);
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navQueueE12){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else if ((AppServices.getRepository().countEmployees("BRANCHES", company.getCompanyid(), null, null, null) > 0) && (company.getHrmtype() != null) && (company.getHrmtype() == 2)){
                    // Opens only with at least one branch and hrmtype 2. The null test comes first
                    // because comparing a null boxed hrmtype with 2 would throw while unboxing.
                    Intent intent = new Intent(DashboardActivity.this, QueueE12Activity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    startActivity(intent);
                }
                else if ((company.getHrmtype() != null) && (company.getHrmtype() == 2)){
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noBranchesQueueE12), Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.queueE12Unavailable), Toast.LENGTH_LONG).show();
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navJobs){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else if ((AppServices.getRepository().getJobs(company.getCompanyid()).size()) == 0){
                    // Unlike the queues, the jobs list has no demo-mode exception.
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noJobs), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, JobsActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    intent.putExtra("INTENT_KIND", 0);
                    startActivity(intent);
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navPhotos){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else if (AppServices.getAccountManager().isDemoMode()){
                    // Demo mode blocks both photo entries before any photo count is taken; the int
                    // overload of makeText resolves the string resource itself.
                    Toast.makeText(this, ResourceIdsPrimary.restrictedUser, Toast.LENGTH_LONG).show();
                }
                else if (AppServices.getRepository().countPhotosByMonth(company.getCompanyid(), null, 0, null) == 0){
                    Toast.makeText(this, ResourceIdsPrimary.noPhotos, Toast.LENGTH_LONG).show();
                }
                else {
                    // The kind counted above is the one passed as photo_kind, 0 here and 1 for
                    // other photos, so the camera opens on the kind that was checked.
                    Intent intent = new Intent(DashboardActivity.this, CameraActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    intent.putExtra("photo_kind", 0);
                    startActivity(intent);
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navOtherPhotos){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else if (AppServices.getAccountManager().isDemoMode()){
                    Toast.makeText(this, ResourceIdsPrimary.restrictedUser, Toast.LENGTH_LONG).show();
                }
                else if (AppServices.getRepository().countPhotosByMonth(company.getCompanyid(), null, 1, null) == 0){
                    Toast.makeText(this, ResourceIdsPrimary.noOtherPhotos, Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, CameraActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    intent.putExtra("photo_kind", 1);
                    startActivity(intent);
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navErganhPassword){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else {
                    // The dialog is created only when the framework fragment manager holds no
                    // fragment under this tag.
                    if (getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {
                        CredentialsDialog credentialsDialog = new CredentialsDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_ID", company.getCompanyid());
                        bundle.putString("PWSD_KIND_PARAM", "ERGANH_PSWD");
                        credentialsDialog.setArguments(bundle);
                        credentialsDialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
                    }
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navTaxisnetPassword){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else {
                    // Shares its tag with the ERGANH dialog, so while either password dialog is
                    // open neither entry opens another.
                    if (getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {
                        CredentialsDialog credentialsDialog = new CredentialsDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_ID", company.getCompanyid());
                        bundle.putString("PWSD_KIND_PARAM", "TAXISNET_PSWD");
                        credentialsDialog.setArguments(bundle);
                        credentialsDialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
                    }
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.navSettings){
                // Settings is the only drawer entry that works without a company.
                Intent intent = new Intent(DashboardActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        }
        else if(event.getType() == 7){
            if((int)event.getArgs()[0] == ViewIds.companyInfo){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else {
                    // This dialog goes through the support fragment manager, while the password
                    // dialogs use the framework one, so the tag checks look in different managers.
                    if (getSupportFragmentManager().findFragmentByTag(CompanyInfoFragment.class.getSimpleName()) == null) {
                        CompanyInfoFragment companyInfoFragment = new CompanyInfoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_ID", company.getCompanyid());
                        companyInfoFragment.setArguments(bundle);
                        companyInfoFragment.show(getSupportFragmentManager(), CompanyInfoFragment.class.getSimpleName());
                    }
                }
            }
            else if((int)event.getArgs()[0] == ViewIds.companySearch){
                if (company == null) {
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noCompanySelected), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, SearchActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    intent.putExtra("INTENT_KIND", 0);
                    // Request code 101 is the one onActivityResult treats as a possible company
                    // change.
                    startActivityForResult(intent, 101);
                }
            }
        }

    }

    /**
     * Maps each sync action to a status string and a snackbar duration, hands both to the dialog
     * helper with the previous tag, and keeps the tag it returns. Only FINISH_SYNC gets
     * LENGTH_SHORT; the progress actions stay indefinite until the next message replaces them.
     */
    @Override
    public void handleBroadcastEvents(BroadcastEvent event) {

        // Actions missing from the switch, FINISH_FORCE_SYNC among them, keep these defaults: null
        // text and an indefinite duration.
        String text = null;
        int duration = Snackbar.LENGTH_INDEFINITE;

        switch(event.getAction()){

            case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
                text = getResources().getString(ResourceIdsPrimary.syncStarted);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
                text = getResources().getString(ResourceIdsPrimary.syncFinished);
                duration = Snackbar.LENGTH_SHORT;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
                text = getResources().getString(ResourceIdsPrimary.syncUsers);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
                text = getResources().getString(ResourceIdsPrimary.syncEmployees);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
                text = getResources().getString(ResourceIdsPrimary.syncCompanies);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
                text = getResources().getString(ResourceIdsPrimary.syncCompanyBranches);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
                text = getResources().getString(ResourceIdsPrimary.syncDocuments);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
                text = getResources().getString(ResourceIdsPrimary.syncJobs);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
                text = getResources().getString(ResourceIdsPrimary.syncCompanyProjects);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
                text = getResources().getString(ResourceIdsPrimary.syncDigital);
                duration = Snackbar.LENGTH_INDEFINITE;
                break;
        }

        syncSnackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                findViewById(ViewIds.snackbarContainer),
                duration,
                syncSnackbarTag,
                text);


        // Both finish actions reload the dashboard, but only FINISH_SYNC has its own message in
        // the switch above.
        if(event.getAction().equals("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC")
                || event.getAction().equals("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC")) {

            // With companies present, the dashboard is rebuilt for the reloaded company and the
            // sync panel is hidden; with none, the panel is shown so the user can start a sync.
            if (AppServices.getRepository().hasEmployeeRecords("COMPANIES", null, null, null, null)){

                // This picks the company seen last again, so a company chosen through search stays
                // active after each finished sync.
                company = AppServices.getRepository().loadCurrentCompany();
                AppServices.getRepository().updateCompanyLastSeen(company.getCompanyid());
                // Rebuilding reads the account roles again, so a role change shows up in the row
                // count after a sync.
                dashboardItems = buildDashboardItems();
                // Query and items are both replaced before the single notifyDataSetChanged, so one
                // full rebind shows the new company's rows.
                adapter.setQuery(company.getCompanyid());
                adapter.setItems(dashboardItems);
                adapter.notifyDataSetChanged();
                updateCompanyHeader();
                setSyncVisible(false);
            }
            else {
                setSyncVisible(true);
            }
        }
    }

    /**
     * Handles type 1 row events by view holder tag and the int in args[0]. The blocks are separate
     * ifs, so a pie chart event passes both the first and the second tag test, and the values 3
     * and 2 keep only one of them acting. These branches rely on company being set; rows are built
     * only right after a company is loaded.
     */
    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent event) {

        if (event.getType() == 1 && Objects.equals(event.getTag(), PieChartViewHolder.TAG)){
            if ((int) event.getArgs()[0] == 3) {
                Intent intent = new Intent(DashboardActivity.this, ObligationsActivity.class);
                // Obligations, branches and transactions receive company.getId(), while jobs,
                // documents and photos receive getCompanyid().
                intent.putExtra("INTENT_ID", company.getId());
                startActivity(intent);
            }
        }
        if (event.getType() == 1 && (Objects.equals(event.getTag(), StatsViewHolder.TAG) || Objects.equals(event.getTag(), PieChartViewHolder.TAG))){
            if ((int) event.getArgs()[0] == 2) {
                if ((AppServices.getRepository().getJobs(company.getCompanyid()).size()) == 0){
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noJobs), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, JobsActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    intent.putExtra("INTENT_KIND", 0);
                    startActivity(intent);
                }
            }
        }
        if (event.getType() == 1 && Objects.equals(event.getTag(), CountViewHolder.TAG)){
            // Mode 0 opens branches but is gated on the job count; modes 1 and 4 open documents
            // and photos, and any other value does nothing.
            int mode = (int) event.getArgs()[0];
            if (mode == 0) {
                if ((AppServices.getRepository().getJobs(company.getCompanyid()).size()) == 0){
                    Toast.makeText(this, getResources().getText(ResourceIdsPrimary.noJobs), Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(DashboardActivity.this, BranchesActivity.class);
                    intent.putExtra("INTENT_ID", company.getId());
                    startActivity(intent);
                }
            }
            else if (mode == 1){
                Intent intent = new Intent(DashboardActivity.this, DocumentsActivity.class);
                intent.putExtra("INTENT_ID", company.getCompanyid());
                startActivity(intent);
            }
            else if (mode == 4){
                // Same kind-0 count as the drawer photos entry, but with no demo-mode block, and
                // it opens the photos list rather than the camera.
                if (AppServices.getRepository().countPhotosByMonth(company.getCompanyid(), null, 0, null) == 0){
                    Toast.makeText(this, ResourceIdsPrimary.noPhotos, Toast.LENGTH_LONG).show();
                }
                else{
                    Intent intent = new Intent(DashboardActivity.this, PhotosActivity.class);
                    intent.putExtra("INTENT_ID", company.getCompanyid());
                    intent.putExtra("photo_kind", 0);
                    startActivity(intent);
                }
            }
        }
        if (event.getType() == 1 && Objects.equals(event.getTag(), SummaryViewHolder.TAG)){
            int mode = (int) event.getArgs()[0];
            // Every summary mode opens transactions and passes the mode through unchanged as
            // INTENT_KIND.
            Intent intent = new Intent(DashboardActivity.this, TransactionsActivity.class);
            intent.putExtra("INTENT_ID", company.getId());
            intent.putExtra("INTENT_KIND", mode);
            startActivity(intent);
        }

    }

    /**
     * Acts only on request code 101 with RESULT_OK and non-null data. A different companyid loads
     * that company, marks it last seen and updates the adapter query and the header. The rows are
     * not rebuilt because their contents depend only on the role. An equal id changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == RESULT_OK && data != null){
            if (!company.getCompanyid().equals(data.getStringExtra("companyid"))) {
                company = AppServices.getRepository().findCompanyByCompanyId(data.getStringExtra("companyid"));
                AppServices.getRepository().updateCompanyLastSeen(company.getCompanyid());
                adapter.setQuery(company.getCompanyid());
                adapter.notifyDataSetChanged();
                updateCompanyHeader();
            }

        }

    }

    /**
     * Clearing the tag together with the dismissed snackbar means the first broadcast after this
     * passes a null tag to updateSnackbarMessage.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(snackbar != null && snackbar.isShown()){
            snackbar.dismiss();
            syncSnackbarTag = null;
        }
    }

    /**
     * Rebinds every row on return from another screen; the null check covers any call made while
     * the adapter is still unset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The content view is set before any findViewById. drawerViewId is assigned just before
     * getDrawerLayout is called, and navigationViewId just before getNavigationView.
     */
    @Override
    protected void onSetupViews() {
        super.onSetupViews();

        setContentView(LayoutRes.activityDashboard);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        drawerViewId = ViewIds.drawerLayout;
        // Clears snackbar state from any earlier setup, so the first broadcast starts without a
        // tag.
        snackbar = null;
        syncSnackbarTag = null;

        DrawerLayout drawerLayout = getDrawerLayout();
        drawerLayout.addDrawerListener(drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                ResourceIdsPrimary.drawerOpen,
                ResourceIdsPrimary.drawerClose){
            // Scrolls the drawer menu back to its first entry each time it opens; the casts assume
            // the drawer view is a NavigationView whose first child is its NavigationMenuView.
            @Override
            public void onDrawerOpened(View drawerView) {
                NavigationView navigationView = (NavigationView) drawerView;
                NavigationMenuView menuView = (NavigationMenuView) navigationView.getChildAt(0);
                menuView.scrollToPosition(0);
            }
        });
        // syncState matches the toolbar's drawer indicator to the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        menuResId = AppResourcesMisc.dashboardMenu;

        // Same loading rule as after a finished sync: the company seen last becomes active.
        // Without companies the sync panel shows, the rows stay empty and company stays null.
        if (AppServices.getRepository().hasEmployeeRecords("COMPANIES", null, null, null, null)){
            company = AppServices.getRepository().loadCurrentCompany();
            AppServices.getRepository().updateCompanyLastSeen(company.getCompanyid());
            dashboardItems = buildDashboardItems();
            adapter = new SearchResultAdapter(this, dashboardItems);
            adapter.setQuery(company.getCompanyid());
        }
        else {
            setSyncVisible(true);
            dashboardItems = new ArrayList<>();
            adapter = new SearchResultAdapter(this, dashboardItems);
        }

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(LayoutRes.titleDashboardHome);
            updateCompanyHeader();

        }

        navigationViewId = ViewIds.navigationView;
        NavigationView navigationView = getNavigationView();
        Menu menu = navigationView.getMenu();
        // Business-role entries are hidden once, here, when the drawer is set up.
        hideBusinessMenuItems(menu);
        // The drawer header shows the account manager's full name and username.
        View headerView = navigationView.getHeaderView(0);
        ((TextView) headerView.findViewById(ViewIds.headerName)).setText(AppServices.getAccountManager().getUserFullName());
        ((TextView) headerView.findViewById(ViewIds.headerEmail)).setText(AppServices.getAccountManager().getUsername());

        RecyclerView recyclerView = findViewById(ViewIds.dashboardList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached here in both branches, so later changes in handleBroadcastEvents
        // and onActivityResult only update its data and notify it.
        recyclerView.setAdapter(adapter);

    }

    /**
     * Passes every item to the base class; nothing is handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
