/*
 * Shows the job history of either a company branch (INTENT_KIND 0) or a single employee
 * (INTENT_KIND 1) as tabs in a ViewPager, each tab a JobsListFragment whose loader query depends
 * on its section, the current branch and employee, and the saved jobs filter. onSetupViews must
 * run first: it fills kind, companyId, branchId, employeeId, branch and workKind, which the menu,
 * the pager adapter and the fragments all read afterwards. Work flows through the event bus: type
 * 1 RecyclerViewEvents reach this activity's handleRecyclerViewEvents, which opens dialogs, shares
 * or views files, or builds parameter Bundles and starts jobs. Type 2 and type 3 events go to the
 * fragments, which refresh or reload their lists. The filter is stored per user in preferences,
 * and a filter or branch change posts a type 3 notify so each fragment can compare its stored
 * arguments with the activity's current values.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.list.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.fragments.CreateChangeShiftJobFragment;
import com.ixsavio.base.epsiloncloud.fragments.CreateOvertimeSubmitionJobFragment;
import com.ixsavio.base.epsiloncloud.fragments.EmployeeInfoFragment;
import com.ixsavio.base.epsiloncloud.fragments.ergani.CreateChangeShiftDigitalFragment;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJobEmployee;
import com.ixsavio.base.epsiloncloud.views.JobsRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.fab.FloatingActionButton;
import com.ixsavio.base.views.fab.FloatingActionMenu;
import com.ixsavio.base.views.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import model.WorkHoursKind;

import org.greenrobot.eventbus.ThreadMode;

import res.Ids;
import res.Layouts;
import res.Menus;
import res.StringArrays;
import res.Strings;

import core.AppServices;

import app.account.AppUtils;
import app.account.Logger;

import app.viewholders.JobViewHolder;

/**
 * Hosts the pager, the branch picker panel and the floating action menu. Its fields hold the
 * entity keys shared by every tab and by the event handlers below.
 */
public class JobsActivity extends BaseActivity
{
    /**
     * Used as the tag for the Logger calls made when onSetupViews stops early.
     */
    private static final String TAG = JobsActivity.class.getSimpleName();

    @BindView(Ids.fab_menu)
    FloatingActionMenu mMenuButton;

    @BindView(Ids.tab_layout)
    TabLayout mTabLayout;

    @BindView(Ids.toolbar)
    Toolbar mToolbar;

    @BindView(Ids.view_pager)
    ViewPager mViewPager;

    // Select branch panel
    @BindView(Ids.select_branch_panel)
    RelativeLayout mSelectBranchPanel;

    @BindView(Ids.select_branch_text)
    EpsTextView mSelectBranchText;

    /**
     * Assigned only in onSetupViews. A branch picked later in the search screen changes branchId
     * and the label but not this field, so the confirm handlers below read BRANCHCODE from the
     * branch resolved at setup.
     */
    protected Branches branch;
    /**
     * 0 for a company branch, 1 for an employee, read from INTENT_KIND. Any other value, including
     * -1 when the extra is missing, makes onSetupViews throw. As a boxed Integer it is unboxed by
     * every == comparison.
     */
    protected Integer kind;
    /**
     * For kind 0 it comes straight from the intent. For kind 1 it is copied from the loaded
     * employee, and only when that employee's branch is found.
     */
    protected String companyId;
    /**
     * Changed by onActivityResult when the user picks another branch. Fragments compare it,
     * through getBranchId, with their JOB_BRANCH_ARG to decide whether to reload.
     */
    protected String branchId;
    /**
     * Set only for kind 1, so it stays null for a company, and the loader URIs and the recycler
     * view then get null as the employee key.
     */
    protected String employeeId;
    /**
     * Set only for kind 1. It decides which change-shift dialog the newE4Action event opens, and a
     * null value, as for kind 0, takes the digital branch there.
     */
    protected WorkHoursKind workKind;

    /**
     * Holds the first non-idle ViewPager scroll state seen since the last page selection: 1
     * (dragging) means the user swiped, and 2 (settling without a drag first) means a tab was
     * tapped. It goes back to 0 after each selection.
     */
    protected int pendingPage;

    /**
     * These three items are captured in onPrepareOptionsMenu and stay null until the menu has been
     * prepared once, which is why updateFilterMenu checks them.
     */
    private MenuItem clearFilterMenuItem;
    private MenuItem filterMenuItem;

    private MenuItem actionMenuItem;

    /**
     * Returns the user's JOBS_FILTER value, or 0 when there is no signed-in user id or nothing is
     * stored. 0 is the "no filter" choice, the first row of the filter dialog.
     */
    private int loadJobsFilter()
    {
        int jobsFilter = 0;

        String userId = AppServices.getAccountManager().getUserId();

        if (!TextUtils.isEmpty(userId))
        {
            jobsFilter = AppServices.getUserPreferences(userId).getInt("JOBS_FILTER", 0);
        }

        return jobsFilter;
    }

    /**
     * Returns Digital only when the employee has the digital flag set to 1 and the applied date is
     * strictly earlier than now. For example, a flag of 1 with an applied date of tomorrow still
     * returns NonDigital, and so does a flag of 0 with any date.
     */
    private WorkHoursKind resolveWorkKind(Employees employee)
    {
        WorkHoursKind workKind = WorkHoursKind.NonDigital;

        if (employee.getHasdigitalworkhours() == 1)
        {
            if (employee.getDigitalworkhoursapplied().before(new Date()))
            {
                workKind = WorkHoursKind.Digital;
            }
        }

        return workKind;
    }

    /**
     * Opens the search screen for branches of the current company. Request code 109 is the value
     * onActivityResult matches, so both must change together.
     */
    private void openBranchSearch(View view)
    {
        Intent searchActivity = new Intent(this, SearchActivity.class);
        searchActivity.putExtra("INTENT_ID", this.companyId);
        searchActivity.putExtra("INTENT_KIND", 1);
        startActivityForResult(searchActivity, 109);
    }

    /**
     * Handles only the branch search result, and only on RESULT_OK with data. The picked branch
     * code replaces branchId, the label is rebuilt from the same getters updateBranchText uses,
     * and a type 3 notify tells every fragment to compare its stored branch with the new one and
     * reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 109)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                this.branchId = data.getStringExtra("branchid");

                Branches branch = AppServices.getRepository().findBranchByCode(this.branchId);

                String branchBaseTitle = AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname());
                // The label is built from getBranchcode plus getFriendlyname or getBranchname,
                // exactly as in updateBranchText, so the panel looks the same before and after a
                // pick.
                String branchTitle = AppUtils.joinNonEmpty(" - ", branch.getBranchcode(), branchBaseTitle);

                mSelectBranchText.setText(branchTitle);

                // Re-syncing the menu here keeps the filter or clear-filter item in step after the
                // result returns.
                this.updateFilterMenu();

                AppServices.post(new RecyclerViewEvent(
                        3,
                        JobViewHolder.notifyAction));
            }
        }
    }

    /**
     * The preference is written before the notify is posted, so a fragment calling loadJobsFilter
     * while it handles the event sees the new value and reloads when it differs from its
     * JOB_FILTER_ARG. The event is posted even without a user id, and in that case every read
     * returns 0.
     */
    private void saveJobsFilter(int jobsFilter)
    {
        String userId = AppServices.getAccountManager().getUserId();

        if (!TextUtils.isEmpty(userId))
        {
            AppServices.getUserPreferences(userId)
                .edit()
                .putInt("JOBS_FILTER", jobsFilter)
                .apply();
        }

        AppServices.post(new RecyclerViewEvent(
                3,
                JobViewHolder.notifyAction));

        // Swaps the filter and clear-filter menu items to match the value just saved.
        this.updateFilterMenu();
    }

    /**
     * Runs each time the menu is prepared, so the item references are refreshed from the current
     * Menu. The employee info item is hidden for a company (kind 0), and returning true keeps the
     * menu shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        this.clearFilterMenuItem = menu.findItem(Ids.action_clear_filter);
        this.filterMenuItem = menu.findItem(Ids.action_filter);
        this.actionMenuItem = menu.findItem(Ids.action_employee_info);

        if (this.kind == 0)
            this.actionMenuItem.setVisible(false);

        this.updateFilterMenu();

        return true;
    }

    /**
     * A launching intent can carry a message to replay once the screen is visible.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Forward a pending list message handed over by the launching intent
        if (getIntent().hasExtra("INTENT_RV_MSG"))
        {
            // The message string becomes the event tag with no arguments, so a confirm tag such as
            // CLICK_CONFIRM_CHANGE_SHIFT_COMPANY falls back to reading INTENT_PARAMETERS from this
            // same intent.
            AppServices.post(new RecyclerViewEvent(1, getIntent().getStringExtra("INTENT_RV_MSG")));
            // Removing the extra makes the replay happen once rather than on every later resume.
            getIntent().removeExtra("INTENT_RV_MSG");
        }
    }

    /**
     * Kind 0 shows the fixed jobs title and wires the branch picker. Kind 1 hides the picker and
     * titles the toolbar with the employee's name and surname, loaded again by the three keys set
     * in onSetupViews. Other kinds never get here because onSetupViews throws first.
     */
    private void updateToolbarTitle(Context context)
    {
        Employees employee = null;

        switch (kind)
        {
            case 0:
                mToolbar.setTitle(getString(Strings.jobs_title));

                updateBranchText();

                break;

            case 1:
                mSelectBranchPanel.setVisibility(View.GONE);

                employee = AppServices.getRepository().loadEmployeeByKeys(this.companyId, this.branchId, this.employeeId, true);

                mToolbar.setTitle(AppUtils.joinWithSpaces(employee.getName(), employee.getSurname()));
                break;
        }
    }

    /**
     * Reads this.branch, so it must run after onSetupViews has resolved a branch. Tapping the
     * panel opens the branch search that onActivityResult completes.
     */
    private void updateBranchText()
    {
        String branchBaseTitle = AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname());
        String branchTitle = AppUtils.joinNonEmpty(" - ", branch.getBranchcode(), branchBaseTitle);

        mSelectBranchText.setText(branchTitle);
        mSelectBranchPanel.setClickable(true);
        mSelectBranchPanel.setOnClickListener(view -> openBranchSearch(view));
    }

    /**
     * Each button posts a type 1 event carrying the three entity keys, and this activity's
     * handleRecyclerViewEvents turns it into a dialog. The buttons only matter for kind 1, because
     * kind 0 hides the whole menu.
     */
    private void setupFabs()
    {
        // Kept as a local so the anonymous listeners below can close this menu.
        FloatingActionMenu menu = mMenuButton;

        // Set onetouch menu click behavior
        menu.setClosedOnTouchOutside(true);

        // Implement new e4 button clicked event
        FloatingActionButton e4ActionButton = findViewById(Ids.fab_change_shift);
        e4ActionButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The argument order companyId, branchId, employeeId is read back as
                        // INTENT_ID, INTENT_SECOND_ID and INTENT_THIRD_ID by the newE4Action
                        // handler.
                        AppServices.post(new RecyclerViewEvent(
                                1,
                                JobViewHolder.newE4Action,
                                companyId,
                                branchId,
                                employeeId));

                        // The close goes through postToHandler rather than running inside the
                        // click callback.
                        postToHandler(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                menu.close(false);
                            }
                        });
                    }
                }
        );

        // Implement new e8 button clicked event
        FloatingActionButton e8ActionButton = findViewById(Ids.fab_overtime);
        e8ActionButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The same three keys in the same order, read back by the newE8Action
                        // handler.
                        AppServices.post(new RecyclerViewEvent(
                                1,
                                JobViewHolder.newE8Action,
                                companyId,
                                branchId,
                                employeeId));

                        postToHandler(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                menu.close(false);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Logs which tab the user reached and how, but only when tracking is enabled for the current
     * user. For example, dragging from tab 0 to tab 1 reports state 1 and then state 2;
     * pendingPage keeps the first value, 1, so onPageSelected(1) logs tab_jobs_kind_0278 with
     * action_swipe and then resets. A tapped tab reports only state 2 and logs action_tab_select.
     * A selection with no scroll state before it logs an empty action.
     */
    private void setupPageListener()
    {
        pendingPage = 0;

        mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageSelected(int page)
                    {
                        if (AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId()))
                        {
                            Bundle parameters = new Bundle();

                            parameters.putString("USER_ID", AppServices.getAccountManager().getUserId());

                            String kind = JobsActivity.this.kind == 1 ?
                                    getResources().getString(Strings.kind_employee) :
                                    getResources().getString(Strings.kind_company);

                            // Pages 0, 1 and 2 get their own labels, and any higher page is logged
                            // with the label for page 3.
                            String segment = page == 0 ? getResources().getString(Strings.tab_all_jobs) :
                                    (page == 1 ? getResources().getString(Strings.tab_jobs_kind_0278) :
                                            (page == 2 ? getResources().getString(Strings.tab_jobs_kind_34) :
                                                    getResources().getString(Strings.tab_jobs_kind_56)));

                            String action = pendingPage == 1 ? getResources().getString(Strings.action_swipe) :
                                    pendingPage == 2 ? getResources().getString(Strings.action_tab_select) : "";

                            parameters.putString("KIND", kind);
                            parameters.putString("SEGMENT", segment);
                            parameters.putString("ACTION", action);
                            AppServices.getAnalytics().logEvent("JOB_HISTORY_SEGMENTS", parameters);
                        }

                        // The reset happens whether or not tracking is on, so the next selection
                        // starts fresh.
                        pendingPage = 0;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                    {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state)
                    {
                        // Only the first state after a reset is kept. Later states during the same
                        // gesture, such as settling after a drag, are ignored.
                        if (pendingPage == 0)
                            pendingPage = state;
                    }
                }
        );
    }

    /**
     * Does nothing until onPrepareOptionsMenu has captured the items. With no filter (0) only the
     * filter item shows, and any other value shows only the clear-filter item. Both items open the
     * same dialog below.
     */
    private void updateFilterMenu()
    {
        if (this.filterMenuItem == null || this.clearFilterMenuItem == null)
            return;

        if (loadJobsFilter() == 0)
        {
            this.filterMenuItem.setVisible(true);
            this.clearFilterMenuItem.setVisible(false);
        }
        else
        {
            this.filterMenuItem.setVisible(false);
            this.clearFilterMenuItem.setVisible(true);
        }
    }

    /**
     * Type 7 events carry a menu item id as their first argument. The filter and clear-filter
     * items open a single-choice dialog with the current filter preselected. The employee info
     * item opens EmployeeInfoFragment unless one with that tag is already attached, which keeps
     * repeated taps from stacking dialogs.
     */
    @Override
    public void handleActivityEvents(ActivityEvent activityEvent)
    {
        super.handleActivityEvents(activityEvent);

        if (activityEvent.getType() == 7)
        {
            int viewId = (Integer) activityEvent.getArgs()[0];

            if (Ids.action_clear_filter == viewId || Ids.action_filter == viewId)
            {
                int currentFilter = loadJobsFilter();

                AppServices.getDialogUtils().showSingleChoiceDialog(this,
                        getString(Strings.filter_dialog_title),
                        StringArrays.job_filters,
                        currentFilter,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Saving the choice posts the notify that makes each tab reload
                                // with the new filter.
                                saveJobsFilter(which);

                                dialog.dismiss();

                                if (AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId()))
                                {
                                    Bundle parameters = new Bundle();

                                    parameters.putString("USER_ID", AppServices.getAccountManager().getUserId());

                                    // Rows 0, 1 and 2 map to their labels, and any further row is
                                    // logged with an empty filter name.
                                    String filter = which == 0 ? getResources().getString(Strings.filter_none) :
                                            (which == 1 ? getResources().getString(Strings.filter_option_one) :
                                                    (which == 2 ? getResources().getString(Strings.filter_option_two) : ""));

                                    String kind = JobsActivity.this.kind == 1 ?
                                            getResources().getString(Strings.kind_employee) :
                                            getResources().getString(Strings.kind_company);

                                    parameters.putString("KIND", kind);
                                    parameters.putString("FILTER", filter);
                                    AppServices.getAnalytics().logEvent("JOB_HISTORY_FILTERS", parameters);
                                }
                            }
                        });
            }
            else if (Ids.action_employee_info == viewId)
            {
                Fragment createEmployeeActionOptions = getSupportFragmentManager().findFragmentByTag(EmployeeInfoFragment.class.getSimpleName());

                if (createEmployeeActionOptions == null)
                {
                    EmployeeInfoFragment dialog = new EmployeeInfoFragment();

                    Bundle arguments = new Bundle();

                    // The employee is looked up by the three string keys, and its row id is what
                    // the dialog receives as INTENT_ID.
                    Employees employee = AppServices.getRepository().findEmployeeByKeys(this.companyId, this.branchId, this.employeeId);

                    arguments.putLong("INTENT_ID", employee.getId());

                    dialog.setArguments(arguments);

                    dialog.show(getSupportFragmentManager(), EmployeeInfoFragment.class.getSimpleName());
                }
            }
        }
    }

    /**
     * Dispatches on the broadcast action string.
     */
    @Override
    public void handleBroadcastEvents(BroadcastEvent broadcastEvent)
    {
        String action = broadcastEvent.getAction();

        switch (action)
        {
            case "com.ixsavio.base.epsiloncloud.action.FINISH_JOB":
                if (getIntent().getIntExtra("INTENT_KIND", -1) == 1)
                {
                    AppServices.getRepository().findEmployeeById(getIntent().getLongExtra("INTENT_ID", -1));
                }
                else if (getIntent().getIntExtra("INTENT_KIND", -1) == 0)
                {
                    AppServices.getRepository().loadCompanyByCompanyId(getIntent().getStringExtra("INTENT_ID"), false);
                }
                break;

            // notifyDataSetChanged on JobsPagerAdapter recomputes the cached page count, so a
            // fourth tab can appear once a newly created job makes countPages return 4.
            case "com.ixsavio.base.epsiloncloud.action.CREATE_JOB":
                if (mViewPager.getAdapter() != null)
                    mViewPager.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Only type 1 events are handled here, and the tag picks the branch. Each branch casts
     * getArgs() by position, so a sender must post the arguments in exactly the order read below.
     * Confirm tags posted with no arguments, as onResume does, read INTENT_PARAMETERS from the
     * launching intent instead.
     */
    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent recyclerViewEvent)
    {
        if (recyclerViewEvent.getType() == 1)
        {
            if (Objects.equals(recyclerViewEvent.getTag(), JobViewHolder.deleteAction))
            {
                // The first argument is the job id as a Long, and the second is the adapter
                // position of its row.
                boolean deleted = AppServices.getJobManager().deleteJob((Long) recyclerViewEvent.getArgs()[0]);

                if (!deleted)
                    Toast.makeText(this, Strings.delete_job_failed, Toast.LENGTH_LONG).show();

                // The refresh is posted whether or not deletion succeeded. Each fragment updates
                // the row at that position and marks its loader changed.
                AppServices.post(new RecyclerViewEvent(
                        2,
                        JobViewHolder.refreshAction,
                        (int) recyclerViewEvent.getArgs()[1]));
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), JobViewHolder.shareAction))
            {
                // The first argument is the PDF path, and the second is the job kind, used only
                // for analytics.
                File attachment = new File((String) recyclerViewEvent.getArgs()[0]);

                if (attachment.exists())
                {
                    // The authority must match the FileProvider declared for this package, and
                    // FileProvider throws IllegalArgumentException for a file outside its
                    // configured paths.
                    Uri uri = FileProvider.getUriForFile(this,
                            String.format("%s.provider", getPackageName()), attachment);

                    Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                            .setType("application/pdf")
                            .setStream(uri)
                            .getIntent();

                    // When no app can handle the share, nothing opens and nothing is shown.
                    if (shareIntent.resolveActivity(getPackageManager()) != null)
                    {
                        startActivity(shareIntent);
                    }
                }

                // Analytics is logged even when the file did not exist.
                if (AppServices.getDialogUtils().isTrackingEnabled(AppServices.getAccountManager().getUserId()))
                {
                    Bundle parameters = new Bundle();

                    parameters.putString("USER_ID", AppServices.getAccountManager().getUserId());

                    // Job kinds 0 and 2 map to the tab_jobs_kind_0278 label, 3 and 4 to
                    // tab_jobs_kind_34, 5 and 6 to tab_jobs_kind_56, and any other kind to an
                    // empty string. For example, kind 4 logs the tab_jobs_kind_34 label.
                    String kind = (int) recyclerViewEvent.getArgs()[1] == 0 ||
                            (int) recyclerViewEvent.getArgs()[1] == 2 ? getResources().getString(Strings.tab_jobs_kind_0278) :
                            ((int) recyclerViewEvent.getArgs()[1] == 3 || (int) recyclerViewEvent.getArgs()[1] == 4 ?
                                    getResources().getString(Strings.tab_jobs_kind_34) :
                                    ((int) recyclerViewEvent.getArgs()[1] == 5 ||
                                            (int) recyclerViewEvent.getArgs()[1] == 6 ?
                                            getResources().getString(Strings.tab_jobs_kind_56) :
                                            ""));

                    String type = this.kind == 1 ?
                            getResources().getString(Strings.share_type_employee) :
                            getResources().getString(Strings.share_type_company);

                    parameters.putString("KIND", kind);
                    parameters.putString("TYPE", type);
                    AppServices.getAnalytics().logEvent("SHARE", parameters);
                }
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), JobViewHolder.viewAction))
            {
                File attachment = new File((String) recyclerViewEvent.getArgs()[0]);

                if (attachment.exists())
                {
                    Uri uri = FileProvider.getUriForFile(this,
                            String.format("%s.provider", getPackageName()), attachment);

                    // Opens the PDF read-only in an external viewer.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    List<ResolveInfo> resInfoList =
                            getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    // Besides the flag on the intent, read access is granted to every package that
                    // matches, so whichever viewer the system picks can open the content URI.
                    for (ResolveInfo resolveInfo : resInfoList)
                    {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    if (intent.resolveActivity(getPackageManager()) != null)
                    {
                        startActivity(intent);
                    }
                }
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), JobViewHolder.newE4Action))
            {
                // Non-digital employees get the dialog from the framework android.app fragment
                // manager. The digital case uses the support manager and a back stack entry. In
                // both cases a dialog with the same tag already attached blocks a second one.
                if (workKind == WorkHoursKind.NonDigital)
                {
                    android.app.FragmentManager fragmentManager = getFragmentManager();

                    android.app.Fragment createState = fragmentManager
                            .findFragmentByTag(CreateChangeShiftJobFragment.class.getSimpleName());

                    if (createState == null)
                    {
                        CreateChangeShiftJobFragment createChangeShiftJobDialog =
                                new CreateChangeShiftJobFragment();

                        Bundle arguments = new Bundle();
                        // Arguments 0, 1 and 2 are the company, branch and employee keys posted by
                        // the FAB listener.
                        arguments.putString("INTENT_ID", (String) recyclerViewEvent.getArgs()[0]);
                        arguments.putString("INTENT_SECOND_ID", (String) recyclerViewEvent.getArgs()[1]);
                        arguments.putString("INTENT_THIRD_ID", (String) recyclerViewEvent.getArgs()[2]);

                        createChangeShiftJobDialog.setArguments(arguments);
                        createChangeShiftJobDialog.show(fragmentManager, CreateChangeShiftJobFragment.class.getSimpleName());
                    }
                }
                else
                {
                    Fragment createState = getSupportFragmentManager()
                            .findFragmentByTag(CreateChangeShiftDigitalFragment.class.getSimpleName());

                    if (createState == null)
                    {
                        CreateChangeShiftDigitalFragment dialog = new CreateChangeShiftDigitalFragment();

                        Bundle arguments = new Bundle();
                        arguments.putString("INTENT_ID", (String) recyclerViewEvent.getArgs()[0]);
                        arguments.putString("INTENT_SECOND_ID", (String) recyclerViewEvent.getArgs()[1]);
                        arguments.putString("INTENT_THIRD_ID", (String) recyclerViewEvent.getArgs()[2]);

                        dialog.setArguments(arguments);

                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag(CreateChangeShiftDigitalFragment.class.getSimpleName());

                        if (prev != null)
                        {
                            ft.remove(prev);
                        }

                        // Adding to the back stack lets Back remove this dialog through the
                        // transaction.
                        ft.addToBackStack(CreateChangeShiftDigitalFragment.class.getSimpleName());

                        dialog.show(ft, CreateChangeShiftDigitalFragment.class.getSimpleName());
                        getSupportFragmentManager().beginTransaction();
                    }
                }
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), JobViewHolder.newE8Action))
            {
                // The overtime dialog is the same for digital and non-digital employees, shown
                // through the framework fragment manager, and an attached dialog with that tag
                // blocks a duplicate.
                android.app.FragmentManager fragmentManager = getFragmentManager();

                android.app.Fragment createState = fragmentManager
                        .findFragmentByTag(CreateOvertimeSubmitionJobFragment.class.getSimpleName());

                if (createState == null)
                {
                    CreateOvertimeSubmitionJobFragment createOvertimeSubmitionJobDialog =
                            new CreateOvertimeSubmitionJobFragment();

                    Bundle arguments = new Bundle();
                    arguments.putString("INTENT_ID", (String) recyclerViewEvent.getArgs()[0]);
                    arguments.putString("INTENT_SECOND_ID", (String) recyclerViewEvent.getArgs()[1]);
                    arguments.putString("INTENT_THIRD_ID", (String) recyclerViewEvent.getArgs()[2]);

                    createOvertimeSubmitionJobDialog.setArguments(arguments);
                    createOvertimeSubmitionJobDialog.show(fragmentManager,
                            CreateOvertimeSubmitionJobFragment.class.getSimpleName());
                }
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), "CLICK_CONFIRM_CHANGE_SHIFT_EMPLOYEE"))
            {
                // Values come from the event arguments when there are any (six in a fixed order,
                // ending with the permanent flag), otherwise from INTENT_PARAMETERS. If neither
                // source exists, every key stays null and permanent stays false.
                String companyId = null;
                String companyBranchId = null;
                String employeeId = null;
                String shift = null;
                String notes = null;
                boolean permanent = false;

                Bundle intentParameters = getIntent().getBundleExtra("INTENT_PARAMETERS");

                if (recyclerViewEvent.getArgs().length > 0)
                {
                    companyId = (String) recyclerViewEvent.getArgs()[0];
                    companyBranchId = (String) recyclerViewEvent.getArgs()[1];
                    employeeId = (String) recyclerViewEvent.getArgs()[2];
                    shift = (String) recyclerViewEvent.getArgs()[3];
                    notes = (String) recyclerViewEvent.getArgs()[4];
                    permanent = (boolean) recyclerViewEvent.getArgs()[5];
                }
                else if (intentParameters != null)
                {
                    companyId = intentParameters.getString("COMPANYID");
                    companyBranchId = intentParameters.getString("COMPANYBRANCHID");
                    employeeId = intentParameters.getString("EMPLOYEEID");
                    shift = intentParameters.getString("SHIFT");
                    notes = intentParameters.getString("NOTES");
                    permanent = intentParameters.getBoolean("PERMANENT");
                }

                Bundle parameters = new Bundle();

                // Company fields, including its getErganhusername and getErganhpassword values,
                // are read from the stored company record, not from the event.
                Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
                parameters.putString("USERNAME", company.getErganhusername());
                parameters.putString("PASSWORD", company.getErganhpassword());
                parameters.putString("COMPANYID", company.getCompanyid());
                parameters.putString("COMPANYNAME", company.getCompanyname());
                parameters.putString("COMPANYVAT", company.getVat());

                Employees employee = AppServices.getRepository().loadEmployeeByKeys(company.getCompanyid(), companyBranchId, employeeId, true);
                parameters.putString("COMPANYBRANCHID", employee.getCompanybranchid());
                parameters.putString("EMPLOYEEID", employee.getEmployeeid());
                parameters.putString("EMPLOYEECAPTIONID", employee.getEmployeecaptionid());
                parameters.putString("EMPLOYEENAME", AppUtils.joinWithSpaces(employee.getName(), employee.getSurname()));
                // BRANCHCODE comes from this.branch, the branch resolved in onSetupViews, rather
                // than from the companyBranchId argument.
                parameters.putString("BRANCHCODE", this.branch.getBranchcode());
                parameters.putString("EMPLOYEEVAT", employee.getVat());
                parameters.putString("SHIFT", shift);
                parameters.putString("NOTES", notes);
                parameters.putBoolean("PERMANENT", permanent);

                // The assembled Bundle is the whole input of the change-shift job.
                AppServices.getJobManager().startChangeShift(parameters, false);
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), "CLICK_CONFIRM_DIGITAL_SHIFT_EMPLOYEE"))
            {
                // Twelve positional arguments: keys 0 to 2, shift type 3, period type 4, dates 5
                // and 6, times 7 and 8, the work-day array 9, shift 10 and notes 11. With no
                // arguments the same values come from INTENT_PARAMETERS.
                String companyId = null;
                String companyBranchId = null;
                String employeeId = null;
                String startDate = null;
                String endDate = null;
                String startTime = null;
                String endTime = null;
                Integer shiftType = null;
                Integer shiftPeriodType = null;
                String shift = null;
                String notes = null;
                // The default is seven false entries. The intent path replaces it, and
                // Bundle.getBooleanArray returns null when WORKDAYS is missing.
                boolean[] workDays = new boolean[7];

                Bundle intentParameters = getIntent().getBundleExtra("INTENT_PARAMETERS");

                if (recyclerViewEvent.getArgs().length > 0)
                {
                    companyId = (String) recyclerViewEvent.getArgs()[0];
                    companyBranchId = (String) recyclerViewEvent.getArgs()[1];
                    employeeId = (String) recyclerViewEvent.getArgs()[2];
                    shiftType = (Integer) recyclerViewEvent.getArgs()[3];
                    shiftPeriodType = (Integer) recyclerViewEvent.getArgs()[4];
                    startDate = (String) recyclerViewEvent.getArgs()[5];
                    endDate = (String) recyclerViewEvent.getArgs()[6];
                    startTime = (String) recyclerViewEvent.getArgs()[7];
                    endTime = (String) recyclerViewEvent.getArgs()[8];
                    workDays = (boolean[]) recyclerViewEvent.getArgs()[9];
                    shift = (String) recyclerViewEvent.getArgs()[10];
                    notes = (String) recyclerViewEvent.getArgs()[11];
                }
                else if (intentParameters != null)
                {
                    companyId = intentParameters.getString("COMPANYID");
                    companyBranchId = intentParameters.getString("COMPANYBRANCHID");
                    employeeId = intentParameters.getString("EMPLOYEEID");
                    // Bundle.getInt returns 0 for a missing key, so the intent path never leaves
                    // these null.
                    shiftType = intentParameters.getInt("SHIFTTYPE");
                    shiftPeriodType = intentParameters.getInt("SHIFTPERIODTYPE");
                    startDate = intentParameters.getString("STARTDATE");
                    endDate = intentParameters.getString("ENDDATE");
                    startTime = intentParameters.getString("STARTTIME");
                    endTime = intentParameters.getString("ENDTIME");
                    workDays = intentParameters.getBooleanArray("WORKDAYS");
                    shift = intentParameters.getString("SHIFT");
                    notes = intentParameters.getString("NOTES");
                }

                Bundle parameters = new Bundle();

                Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
                parameters.putString("USERNAME", company.getErganhusername());
                parameters.putString("PASSWORD", company.getErganhpassword());
                parameters.putString("COMPANYID", company.getCompanyid());
                parameters.putString("COMPANYNAME", company.getCompanyname());
                parameters.putString("COMPANYVAT", company.getVat());

                Employees employee = AppServices.getRepository().loadEmployeeByKeys(companyId, companyBranchId, employeeId, true);
                parameters.putString("COMPANYBRANCHID", employee.getCompanybranchid());
                parameters.putString("EMPLOYEEID", employee.getEmployeeid());
                parameters.putString("EMPLOYEECAPTIONID", employee.getEmployeecaptionid());
                parameters.putString("EMPLOYEENAME", AppUtils.joinWithSpaces(employee.getName(), employee.getSurname()));
                parameters.putString("BRANCHCODE", this.branch.getBranchcode());
                parameters.putString("EMPLOYEEVAT", employee.getVat());
                // A null shift type or period type, which happens only when neither source was
                // present, is sent as 0.
                parameters.putInt("SHIFTTYPE", shiftType != null ? shiftType : 0);
                parameters.putInt("SHIFTPERIODTYPE", shiftPeriodType != null ? shiftPeriodType : 0);
                parameters.putString("STARTDATE", startDate);
                parameters.putString("ENDDATE", endDate);
                parameters.putString("STARTTIME", startTime);
                parameters.putString("ENDTIME", endTime);
                parameters.putBooleanArray("WORKDAYS", workDays);
                parameters.putString("SHIFT", shift);
                parameters.putString("NOTES", notes);

                AppServices.getShiftJobManager().startShiftChange(parameters);
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), "CLICK_CONFIRM_CHANGE_SHIFT_COMPANY"))
            {
                // The intent Bundle is sent as the job parameters after the company's login fields
                // are added to it. It must carry COMPANYID.
                Bundle parameters = getIntent().getBundleExtra("INTENT_PARAMETERS");

                Companies company = AppServices.getRepository().loadCompanyByCompanyId(parameters.getString("COMPANYID"), false);
                parameters.putString("USERNAME", company.getErganhusername());
                parameters.putString("PASSWORD", company.getErganhpassword());

                AppServices.getJobManager().startMassChangeShift(parameters, false);
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), "CLICK_CONFIRM_DIGITAL_CHANGE_SHIFT_COMPANY"))
            {
                // Here INTENT_PARAMETERS is a string list, not a Bundle, and it is passed to the
                // shift job manager unchanged.
                ArrayList<String> fullWorkHoursParameters =
                        getIntent().getStringArrayListExtra("INTENT_PARAMETERS");

                AppServices.getShiftJobManager().startShiftChangeJobs(fullWorkHoursParameters);
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), "CLICK_CONFIRM_OVERTIME_SUBMISSION_EMPLOYEE"))
            {
                // The event path takes thirteen positional arguments; note that the second time
                // pair sits at 11 and 12, after asenum at 10. The intent path reads its keys from
                // INTENT_PARAMETERS but takes employeeId from this activity's field.
                String companyId = null;
                String companyBranchId = null;
                String employeeId = null;

                boolean cancellation = false;
                String dateFrom = null;
                String dateTo = null;
                String tmFrom = null;
                String tmTo = null;
                String tmFrom2 = null;
                String tmTo2 = null;
                String reasonKey = null;
                String reason = null;
                String asenum = null;

                Bundle parameters = getIntent().getBundleExtra("INTENT_PARAMETERS");

                if (recyclerViewEvent.getArgs().length > 0)
                {
                    companyId = (String) recyclerViewEvent.getArgs()[0];
                    companyBranchId = (String) recyclerViewEvent.getArgs()[1];
                    employeeId = (String) recyclerViewEvent.getArgs()[2];
                    cancellation = (boolean) recyclerViewEvent.getArgs()[3];
                    dateFrom = (String) recyclerViewEvent.getArgs()[4];
                    dateTo = (String) recyclerViewEvent.getArgs()[5];
                    tmFrom = (String) recyclerViewEvent.getArgs()[6];
                    tmTo = (String) recyclerViewEvent.getArgs()[7];
                    reasonKey = (String) recyclerViewEvent.getArgs()[8];
                    reason = (String) recyclerViewEvent.getArgs()[9];
                    asenum = (String) recyclerViewEvent.getArgs()[10];
                    tmFrom2 = (String) recyclerViewEvent.getArgs()[11];
                    tmTo2 = (String) recyclerViewEvent.getArgs()[12];
                }
                else if (parameters != null)
                {
                    companyId = parameters.getString("COMPANYID");
                    companyBranchId = parameters.getString("COMPANYBRANCHID");
                    employeeId = this.employeeId;

                    // EMPDATA is a JSON OvertimeSubmissionJob. Its first entry supplies the flags,
                    // times and reasons, and its last entry supplies dateTo. For example, entries
                    // dated 01/03, 02/03 and 03/03 give a range from 01/03 to 03/03. An empty
                    // employees array leaves every value null.
                    String data = parameters.getString("EMPDATA");

                    if (!TextUtils.isEmpty(data))
                    {
                        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                        OvertimeSubmissionJob overtimeSubmissionJob = jsonParser.fromJson(data, OvertimeSubmissionJob.class);

                        if (overtimeSubmissionJob.employees.length > 0)
                        {
                            cancellation = overtimeSubmissionJob.employees[0].cancellation;
                            dateFrom = overtimeSubmissionJob.employees[0].date;
                            dateTo = overtimeSubmissionJob.employees[overtimeSubmissionJob.employees.length - 1].date;
                            tmFrom = overtimeSubmissionJob.employees[0].tmfrom;
                            tmTo = overtimeSubmissionJob.employees[0].tmto;
                            tmFrom2 = overtimeSubmissionJob.employees[0].tmfrom2;
                            tmTo2 = overtimeSubmissionJob.employees[0].tmto2;
                            reasonKey = overtimeSubmissionJob.employees[0].reasonkey;
                            reason = overtimeSubmissionJob.employees[0].reason;
                            asenum = overtimeSubmissionJob.employees[0].asenum;
                        }
                    }
                }

                Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
                Branches branch = AppServices.getRepository().findBranchByCode(companyBranchId);
                // The person record for the branch, loaded with key 0, supplies legalVat.
                BranchesPersons branchesPersons = AppServices.getRepository().loadBranchesPersonsByKey(companyBranchId, 0);
                Employees employee = AppServices.getRepository().loadEmployeeByKeys(companyId, companyBranchId, employeeId, true);

                OvertimeSubmissionJob overtimeSubmissionJob = new OvertimeSubmissionJob();
                overtimeSubmissionJob.companyid = companyId;
                overtimeSubmissionJob.companybranchid = companyBranchId;
                overtimeSubmissionJob.sepecode = branch.getSepecode();
                overtimeSubmissionJob.cmpkad = company.getMainkadcode();
                overtimeSubmissionJob.branchkad = branch.getKad();
                overtimeSubmissionJob.villageid = branch.getVillageid();
                overtimeSubmissionJob.legalVat = branchesPersons.getVat();

                String branchCodeString = "";

                // Strip leading zeros; a non-numeric branch code leaves it empty
                try
                {
                    branchCodeString = Integer.valueOf(branch.getBranchcode()).toString();
                }
                catch (Exception ignored)
                {

                }

                overtimeSubmissionJob.branch = branchCodeString;

                int employeeIndex = 0;
                OvertimeSubmissionJobEmployee[] overtimeSubmissionJobEmployees = null;

                // One submission entry is built for each Date returned for the range, so the array
                // is sized from the list and filled in order by employeeIndex.
                List<Date> dates = AppUtils.getDatesBetween(dateFrom, dateTo);

                overtimeSubmissionJobEmployees = new OvertimeSubmissionJobEmployee[dates.size()];

                for (Date date : dates)
                {
                    OvertimeSubmissionJobEmployee overtimeSubmissionJobEmployee =
                            new OvertimeSubmissionJobEmployee();
                    overtimeSubmissionJobEmployee.employeecaptionid = employee.getEmployeecaptionid();
                    overtimeSubmissionJobEmployee.employeeid = employee.getEmployeeid();
                    overtimeSubmissionJobEmployee.vat = employee.getVat();
                    overtimeSubmissionJobEmployee.amka = employee.getAmka();
                    overtimeSubmissionJobEmployee.surname = employee.getSurname();
                    overtimeSubmissionJobEmployee.name = employee.getName();
                    // Each entry gets its own date as dd/MM/yyyy, while times, reasons and the
                    // cancellation flag are the same for every date.
                    overtimeSubmissionJobEmployee.date = AppUtils.formatMillis(date.getTime(), "dd/MM/yyyy");
                    overtimeSubmissionJobEmployee.tmfrom = tmFrom;
                    overtimeSubmissionJobEmployee.tmto = tmTo;
                    overtimeSubmissionJobEmployee.tmfrom2 = tmFrom2;
                    overtimeSubmissionJobEmployee.tmto2 = tmTo2;
                    overtimeSubmissionJobEmployee.cancellation = cancellation;
                    overtimeSubmissionJobEmployee.step = employee.getStep();
                    overtimeSubmissionJobEmployee.reasonkey = reasonKey;
                    overtimeSubmissionJobEmployee.reason = reason;
                    // Only a stored value of 6 stays 6, and anything else, for example 7 or 0, is
                    // sent as 5.
                    overtimeSubmissionJobEmployee.weekdays = employee.getWeekdays() == 6 ? 6 : 5;
                    overtimeSubmissionJobEmployee.asenum = asenum;

                    overtimeSubmissionJobEmployees[employeeIndex] = overtimeSubmissionJobEmployee;
                    employeeIndex++;
                }

                overtimeSubmissionJob.employees = overtimeSubmissionJobEmployees;

                Bundle params = new Bundle();

                params.putString("USERNAME", company.getErganhusername());
                params.putString("PASSWORD", company.getErganhpassword());
                params.putString("COMPANYID", company.getCompanyid());
                params.putString("COMPANYVAT", company.getVat());
                params.putString("COMPANYBRANCHID", branch.getCompanybranchid());
                // A single-employee submission still uses arrays, with one id and one caption id
                // each.
                params.putStringArray("EMPLOYEES", new String[]{employee.getEmployeeid()});
                params.putStringArray("EMPLOYEECAPTIONIDS", new String[]{employee.getEmployeecaptionid()});
                // The whole rebuilt job, one entry per date, travels as JSON in EMPDATA, and
                // JOBKIND 3 matches the method started below.
                params.putString("EMPDATA", new com.google.gson.Gson().toJson(overtimeSubmissionJob));
                params.putString("JOBTITLE", AppUtils.joinNonEmpty(" ", employee.getName(), employee.getSurname()));
                params.putInt("JOBKIND", 3);

                AppServices.getJobManager().startOvertimeSubmissionThree(params, false);
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), "CLICK_CONFIRM_OVERTIME_SUBMISSION_COMPANY"))
            {
                Bundle parameters = getIntent().getBundleExtra("INTENT_PARAMETERS");

                // The intent Bundle must carry COMPANYID and JOBKIND, and the company's login
                // fields are added before starting.
                Companies company = AppServices.getRepository().loadCompanyByCompanyId(parameters.getString("COMPANYID"), false);
                parameters.putString("USERNAME", company.getErganhusername());
                parameters.putString("PASSWORD", company.getErganhpassword());

                // JOBKIND 4 starts the Four variant. Any other value, including 0 when the key is
                // missing, starts Three.
                if (parameters.getInt("JOBKIND") == 4)
                {
                    AppServices.getJobManager().startOvertimeSubmissionFour(parameters, false);
                }
                else
                {
                    AppServices.getJobManager().startOvertimeSubmissionThree(parameters, false);
                }
            }
            else if (Objects.equals(recyclerViewEvent.getTag(), "CLICK_CONFIRM_PROJECT_SUBMISSION_COMPANY"))
            {
                Bundle parameters = getIntent().getBundleExtra("INTENT_PARAMETERS");

                // Login fields come from the project record rather than the company, and a null
                // authentication type is sent as -999.
                CompanyProjects project = AppServices.getRepository().findProjectByKey(parameters.getString("PROJECTID"));
                parameters.putString("USERNAME", project.getErganhusername());
                parameters.putString("PASSWORD", project.getErganhpassword());
                parameters.putInt("AUTHENTICATIONTYPE", project.getAuthenticationtype()!= null ? project.getAuthenticationtype() : -999);

                // JOBKIND 6 starts the Alt submission, and every other value starts the default
                // one.
                if (parameters.getInt("JOBKIND") == 6)
                {
                    AppServices.getJobManager().startProjectSubmissionAlt(parameters, false);
                }
                else
                {
                    AppServices.getJobManager().startProjectSubmissionDefault(parameters,false);
                }
            }
        }
    }

    /**
     * Resolves the entity and its keys from the intent, then builds the toolbar, pager, tabs, page
     * listener and FABs in that order. The early returns for a missing branch or employee skip all
     * of that setup.
     */
    @Override
    protected void onSetupViews()
    {
        // The menu resource is set before the content view.
        this.menuResId = Menus.jobs_menu;

        setContentView(Layouts.activity_jobs);

        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);

        this.kind = getIntent().getIntExtra("INTENT_KIND", -1);

        switch (kind)
        {
            case 0:
                // For a company, INTENT_ID is the company id string, and INTENT_SECOND_ID, when
                // present, is a branch code; otherwise loadBranchByKey is called with the company
                // id and 1.
                this.companyId = getIntent().getStringExtra("INTENT_ID");

                Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

                if (getIntent().getStringExtra("INTENT_SECOND_ID") == null)
                {
                    this.branch = AppServices.getRepository().loadBranchByKey(companyId, 1);
                }
                else
                {
                    this.branch = AppServices.getRepository().findBranchByCode(getIntent().getStringExtra("INTENT_SECOND_ID"));
                }

                // Without a branch the setup stops here, as it does for a missing employee.
                if (this.branch == null)
                {
                    Logger.i(TAG, "Branch is NULL!!!");
                    return;
                }

                this.branchId = this.branch.getCompanybranchid();

                if (company != null && this.branch != null)
                {
                    // A company view never shows the new-job menu, so the FAB events only come
                    // from employee views.
                    mMenuButton.setVisibility(View.GONE);

                    updateToolbarTitle(this);
                }
                break;

            case 1:
                Employees employee = null;

                // An employee arrives either by numeric row id in INTENT_ID or by three string
                // keys: INTENT_THIRD_ID is the company, INTENT_SECOND_ID the branch and INTENT_ID
                // the employee, matching loadEmployeeByKeys(company, branch, employee).
                if (getIntent().getLongExtra("INTENT_ID", -1) != - 1)
                {
                    employee = AppServices.getRepository().findEmployeeById(getIntent().getLongExtra("INTENT_ID", -1));
                }
                else
                {
                    employee = AppServices.getRepository().loadEmployeeByKeys(
                            getIntent().getStringExtra("INTENT_THIRD_ID"),
                            getIntent().getStringExtra("INTENT_SECOND_ID"),
                            getIntent().getStringExtra("INTENT_ID"),
                            true);
                }

                if (employee == null)
                {
                    Logger.i(TAG, "Employee is NULL!!!");
                    return;
                }
                else
                {
                    // Writing the row id back makes later getLongExtra("INTENT_ID") reads, such as
                    // the FINISH_JOB broadcast handling, work for both ways of opening the screen.
                    if (getIntent().getLongExtra("INTENT_ID", -1) == -1)
                        getIntent().putExtra("INTENT_ID", employee.getId());
                }

                this.branch = AppServices.getRepository().findBranchByCode(employee.getCompanybranchid());

                // When the employee's branch is not found, the keys, workKind and title stay
                // unset, but setup still continues to the pager below.
                if (branch != null)
                {
                    mMenuButton.setVisibility(View.VISIBLE);

                    this.companyId = employee.getCompanyid();
                    this.employeeId = employee.getEmployeeid();
                    this.workKind = this.resolveWorkKind(employee);
                    this.branchId = employee.getCompanybranchid();

                    updateToolbarTitle(this);
                }
                break;

            default:
                // This also covers a missing INTENT_KIND, which reads as -1.
                throw new RuntimeException("Haven't found this kind of entity");
        }

        this.setSupportActionBar(mToolbar);

        // The adapter's getItem reads loadJobsFilter and getBranchId each time it builds a page.
        JobsPagerAdapter jobsPagerAdapter = new JobsPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(jobsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        setupPageListener();
        setupFabs();

        // Every setup resets the filter to none and posts a notify, so a filter chosen earlier
        // does not carry over into a new session of this screen.
        saveJobsFilter(0);
    }

    /**
     * One tab's job list. Its arguments snapshot the section, filter and branch it was created
     * with, and the notify handler compares them with the activity's current values to decide
     * between a full reload and a plain content refresh.
     */
    public static class JobsListFragment extends Fragment
    {
        private SimpleAdapter adapter;
        JobsRecyclerView recyclerView;

        /**
         * section is the tab position and also the loader id used by loadJobs and by every
         * getLoader call below.
         */
        public static JobsListFragment newInstance(int section, int filter, String branchId)
        {
            JobsListFragment fragment = new JobsListFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("JOB_SECTION_ARG", section);
            bundle.putInt("JOB_FILTER_ARG", filter);
            bundle.putString("JOB_BRANCH_ARG", branchId);
            fragment.setArguments(bundle);

            return fragment;
        }

        /**
         * Type 2 refreshes one row and re-queries. Type 3 notify checks for a filter change and a
         * branch change. Events that arrive while the fragment is detached are ignored.
         */
        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
        public void handleRecyclerViewEvents(RecyclerViewEvent recyclerViewEvent)
        {
            androidx.fragment.app.FragmentActivity activity = getActivity();

            if (activity == null)
                return;

            switch (recyclerViewEvent.getType())
            {
                case 2:
                    if (Objects.equals(recyclerViewEvent.getTag(), JobViewHolder.refreshAction))
                    {
                        // Every attached tab receives the refresh and updates the same position in
                        // its own adapter, whichever tab the row came from.
                        this.adapter.notifyItemChanged((Integer) recyclerViewEvent.getArgs()[0]);

                        activity.getSupportLoaderManager().getLoader(this.requireArguments().getInt("JOB_SECTION_ARG")).onContentChanged();
                    }
                    break;

                case 3:
                    if (Objects.equals(recyclerViewEvent.getTag(), JobViewHolder.notifyAction))
                    {
                        // Both the filter check and the branch check run on every notify. When
                        // both differ, loadJobs() is called twice.
                        if (this.requireArguments().getInt("JOB_FILTER_ARG") != ((JobsActivity) activity).loadJobsFilter())
                        {
                            // The new filter is stored before reloading, so the next notify with
                            // the same filter only triggers a content refresh.
                            this.requireArguments().putInt("JOB_FILTER_ARG", ((JobsActivity) activity).loadJobsFilter());

                            loadJobs();
                        }
                        else
                        {
                            activity.getSupportLoaderManager().getLoader(this.requireArguments().getInt("JOB_SECTION_ARG")).onContentChanged();
                        }

                        if (!this.requireArguments().getString("JOB_BRANCH_ARG").equals(((JobsActivity) activity).getBranchId())) {
                            this.requireArguments().putString("JOB_BRANCH_ARG", ((JobsActivity) activity).getBranchId());

                            loadJobs();
                        } else {
                            activity.getSupportLoaderManager().getLoader(this.requireArguments().getInt("JOB_SECTION_ARG")).onContentChanged();
                        }
                    }
                    break;
            }
        }

        /**
         * Starting, creating or finishing a job re-queries this tab's loader and redraws the whole
         * list.
         */
        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
        public void handleBroadcastEvents(BroadcastEvent broadcastEvent)
        {
            androidx.fragment.app.FragmentActivity activity = getActivity();

            if (activity == null)
                return;

            switch (broadcastEvent.getAction())
            {
                case "com.ixsavio.base.epsiloncloud.action.FINISH_JOB":
                case "com.ixsavio.base.epsiloncloud.action.CREATE_JOB":
                case "com.ixsavio.base.epsiloncloud.action.START_JOB":
                    activity.getSupportLoaderManager().getLoader(this.requireArguments().getInt("JOB_SECTION_ARG")).onContentChanged();
                    this.adapter.notifyDataSetChanged();
                    break;
            }
        }

        /**
         * The adapter is expected to exist already, because onCreate calls loadJobs, which creates
         * it, before the view is built. The recycler view gets the activity's current keys.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            JobsActivity activity = (JobsActivity) getActivity();

            View rootView = inflater.inflate(Layouts.section_jobs_fragment, container, false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());

            this.recyclerView = rootView.findViewById(Ids.jobs_recycler_view);
            this.recyclerView.setParameters(activity.companyId, activity.branchId, activity.employeeId);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.adapter);

            return rootView;
        }

        /**
         * Creates the adapter on first use, pushes the activity's current keys into the recycler
         * view, and restarts this section's loader with a URI built from branchId, employeeId and
         * the stored filter.
         */
        private void loadJobs()
        {
            JobsActivity activity = (JobsActivity) getActivity();

            if (activity == null)
                return;

            if (this.adapter == null)
                this.adapter = new SimpleAdapter(activity, null);

            if (this.recyclerView != null)
                this.recyclerView.setParameters(activity.companyId, activity.branchId, activity.employeeId);

            Bundle arguments = this.requireArguments();

            int sectionNumber = 0;
            int jobsFilter = 0;

            if (arguments != null)
            {
                sectionNumber = arguments.getInt("JOB_SECTION_ARG");
            }

            if (arguments != null)
            {
                jobsFilter = arguments.getInt("JOB_FILTER_ARG");
            }

            // Section numbers match the tab order in JobsPagerAdapter.e: 0 is all jobs, 1 is kinds
            // 0/2/7/8, 2 is kinds 3/4, and 3 is kinds 5/6. Every list is ordered by start time,
            // newest first. The section number doubles as the loader id, so each tab keeps its own
            // loader, and a reload or a tab created later both run the current filter's query.
            switch (sectionNumber)
            {
                case 0:
                    activity.restartLoaderById(sectionNumber,
                            this.adapter, EpsilonCloudDataProvider.buildJobsUri(activity.branchId, activity.employeeId, jobsFilter),
                            JobsDao.Properties.Started.columnName + " desc");
                    break;

                case 1:
                    activity.restartLoaderById(sectionNumber,
                            this.adapter, EpsilonCloudDataProvider.buildJobsKind0278Uri(activity.branchId, activity.employeeId, jobsFilter),
                            JobsDao.Properties.Started.columnName + " desc");
                    break;

                case 2:
                    activity.restartLoaderById(sectionNumber,
                            this.adapter, EpsilonCloudDataProvider.buildJobsKind34Uri(activity.branchId, activity.employeeId, jobsFilter),
                            JobsDao.Properties.Started.columnName + " desc");
                    break;

                case 3:
                    activity.restartLoaderById(sectionNumber,
                            this.adapter, EpsilonCloudDataProvider.buildJobsKind56Uri(activity.branchId, activity.employeeId, jobsFilter),
                            JobsDao.Properties.Started.columnName + " desc");
                    break;
            }
        }

        /**
         * Registration happens here and unregistration in onDestroy, so the fragment receives bus
         * events from creation until it is destroyed, even while its view is gone.
         */
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            AppServices.register(this);

            JobsActivity activity = (JobsActivity) getActivity();

            if (activity != null)
            {
                loadJobs();
            }
        }

        /**
         * FragmentStatePagerAdapter removes the fragments of pages it releases, and unregistering
         * here stops those instances from receiving further events.
         */
        @Override
        public void onDestroy()
        {
            super.onDestroy();
            AppServices.unregister(this);
        }
    }

    /**
     * Builds one JobsListFragment per tab and decides whether there are three or four tabs,
     * caching that count until notifyDataSetChanged.
     */
    private class JobsPagerAdapter extends FragmentStatePagerAdapter
    {
        JobsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each new page snapshots the current filter and branch into its arguments.
            return JobsListFragment.newInstance(position, loadJobsFilter(), getBranchId());
        }

        /**
         * -1 means not yet computed. Otherwise it holds the last result of countPages.
         */
        private int pageCount = -1;

        @Override
        public void notifyDataSetChanged()
        {
            // The count is recomputed before the base call so that the pager sees the new value
            // when it asks getCount.
            pageCount = countPages();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // Computed lazily on the first call and then reused, so new data changes the tab count
            // only after notifyDataSetChanged.
            if (pageCount == -1)
                pageCount = countPages();

            return pageCount;
        }

        /**
         * The fourth tab, titled tab_jobs_kind_56, is shown only when the entity qualifies. For an
         * employee, getIsbuilder equal to 1 or a positive countJobs(..., false) gives 4; for
         * example, getIsbuilder 0 with a count of 0 gives 3. For a company, getHrmtype equal to 2
         * or a positive countJobs(..., null, true) gives 4. Any other kind gives 3.
         */
        private int countPages()
        {
            if (kind == 1)
            {
                Employees employee = AppServices.getRepository().findEmployeeByKeys(companyId, branchId, employeeId);

                int benefitsCount =
                        AppServices.getRepository().countJobs(companyId, branchId, employeeId, false);

                return (employee.getIsbuilder() != null && employee.getIsbuilder() == 1) || benefitsCount > 0 ? 4 : 3;
            }
            else if (kind == 0)
            {
                Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

                int holidaysCanceledCount =
                        AppServices.getRepository().countJobs(companyId, branchId, null, true);

                return (company.getHrmtype() != null && company.getHrmtype() == 2) || holidaysCanceledCount > 0 ? 4 : 3;
            }
            else
            {
                return 3;
            }
        }

        /**
         * Titles follow the same section order as loadJobs. Positions above 3 return null, and
         * getCount never exceeds 4.
         */
        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0:
                    return getString(Strings.tab_all_jobs);
                case 1:
                    return getString(Strings.tab_jobs_kind_0278);
                case 2:
                    return getString(Strings.tab_jobs_kind_34);
                case 3:
                    return getString(Strings.tab_jobs_kind_56);
            }

            return null;
        }
    }

    /**
     * Returns the current branch key, which onActivityResult may have changed since setup. The
     * pager adapter and the fragments read it through this method.
     */
    private String getBranchId() { return this.branchId; }
}
