/*
 * Shows the employees of one company branch in a list sorted by department and surname, loaded
 * from a content URI through restartLoader. When started with the select-mode extra, the screen
 * switches to a dark selection toolbar and lets the user mark employees. On confirm it opens a
 * shift-change, digital-shift or overtime dialog, chosen by the calling queue action and the
 * employees' digital work-hours status. UI, broadcast and list events arrive through the three
 * handle...Events overrides, which share the adapter's selection, the company and branch ids and
 * the select-mode flag set in onSetupViews. Sync broadcasts drive a status snackbar outside select
 * mode, and list clicks queue shift, overtime or removal requests in the repository.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.SwipeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.AppUtils;
import app.account.ShiftType;
import app.list.DepartmentAdapter;
import app.resids.ColorIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import resids.MenuIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.fragments.CompanyBranchEmployeesInfoFragment;
import com.ixsavio.base.epsiloncloud.fragments.CompanyBranchInfoFragment;
import com.ixsavio.base.epsiloncloud.fragments.CreateChangeShiftJobFragment;
import com.ixsavio.base.epsiloncloud.fragments.CreateOvertimeSubmitionJobFragment;
import com.ixsavio.base.epsiloncloud.fragments.ergani.CreateChangeShiftDigitalFragment;
import com.ixsavio.base.epsiloncloud.views.EmployeesRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import model.PeriodType;
import model.WorkHoursKind;

import core.AppServices;

public class EmployeesActivity extends BaseActivity {
    /**
     * Holds both the loaded employee rows and the current selection; the dialog launchers read
     * selected ids from it, so it must exist before any confirm or mark event.
     */
    private DepartmentAdapter adapter;
    private Snackbar snackbar;
    /**
     * Tag returned by the dialog utilities for the message currently on the snackbar; it is fed
     * back on the next update and cleared when the snackbar is dismissed in onPause.
     */
    private String snackbarTag;
    /**
     * Ids taken from the loaded company and branch entities, passed to every dialog and used to
     * build the search URIs.
     */
    private String companyId;
    private String branchId;

    private String toolbarTitle;

    /**
     * Filled in onPrepareOptionsMenu; menuItemSelectOn holds the info action item.
     */
    private MenuItem menuItemPrimary;
    private MenuItem menuItemSelectOn;
    private MenuItem menuItemConfirm;

    /**
     * Read once from the INTENT_SELECT_MODE_ENABLED extra; it switches toolbar look, menu items,
     * search filtering and whether sync broadcasts are shown.
     */
    private boolean selectModeEnabled;

    /**
     * Unfiltered list URI, with the queuekind parameter added in select mode; reloaded when search
     * closes.
     */
    private Uri dataUri;

    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;

    private Drawable homeIcon;

    /**
     * Opens the digital shift dialog for the selected employees unless one with the same tag is
     * already attached to the support fragment manager. INTENT_KIND 2 is passed with the company
     * and branch ids, and the selected ids go in as a primitive long array.
     */
    private void showDigitalShiftFragment() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag(CreateChangeShiftDigitalFragment.class.getSimpleName());
        if (prev == null) {
            CreateChangeShiftDigitalFragment fragment = new CreateChangeShiftDigitalFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_KIND", 2);
            bundle.putString("INTENT_ID", companyId);
            bundle.putString("INTENT_SECOND_ID", branchId);

            java.util.List<Long> employees = adapter.getSelectedIds();

            // The array is sized by the adapter's selected count and filled from the id list by
            // index, so both must agree; with three employees selected, ids gets three slots
            // filled from positions 0 to 2.
            long[] ids = new long[adapter.getSelectedCount()];
            for (int i = 0; i < adapter.getSelectedCount(); i++)
                ids[i] = employees.get(i);

            bundle.putLongArray("EMPLOYEE_ID_ARRAY", ids);

            fragment.setArguments(bundle);

            // Shown through replaceFragment so the dialog lands on the support back stack that
            // onBackPressed pops.
            replaceFragment(fragment);
        }
    }

    /**
     * Same argument bundle as the digital dialog, but this dialog lives on the platform fragment
     * manager and is shown directly without a back-stack entry.
     */
    private void showChangeShiftJobFragment() {
        android.app.Fragment prev = getFragmentManager().findFragmentByTag(CreateChangeShiftJobFragment.class.getSimpleName());
        if (prev == null) {
            CreateChangeShiftJobFragment fragment = new CreateChangeShiftJobFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_KIND", 2);
            bundle.putString("INTENT_ID", companyId);
            bundle.putString("INTENT_SECOND_ID", branchId);

            java.util.List<Long> employees = adapter.getSelectedIds();

            long[] ids = new long[adapter.getSelectedCount()];
            for (int i = 0; i < adapter.getSelectedCount(); i++)
                ids[i] = employees.get(i);

            bundle.putLongArray("EMPLOYEE_ID_ARRAY", ids);

            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), CreateChangeShiftJobFragment.class.getSimpleName());
        }
    }

    /**
     * Builds the same bundle for the overtime submission dialog and shows it on the platform
     * fragment manager, at most once per tag.
     */
    private void showOvertimeSubmissionFragment() {
        android.app.Fragment prev = getFragmentManager().findFragmentByTag(CreateOvertimeSubmitionJobFragment.class.getSimpleName());
        if (prev == null) {
            CreateOvertimeSubmitionJobFragment fragment = new CreateOvertimeSubmitionJobFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_KIND", 2);
            bundle.putString("INTENT_ID", companyId);
            bundle.putString("INTENT_SECOND_ID", branchId);

            java.util.List<Long> employees = adapter.getSelectedIds();

            long[] ids = new long[adapter.getSelectedCount()];
            for (int i = 0; i < adapter.getSelectedCount(); i++)
                ids[i] = employees.get(i);

            bundle.putLongArray("EMPLOYEE_ID_ARRAY", ids);

            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), CreateOvertimeSubmitionJobFragment.class.getSimpleName());
        }
    }

    /**
     * Classifies the whole selection: the first selected employee's kind is the reference, and the
     * loop returns Mismatch at the first employee whose kind differs, otherwise that shared kind.
     * For example Digital, Digital gives Digital, while Digital, NonDigital gives Mismatch. Needs
     * at least one selected id, since get(0) throws on an empty list; the confirm handler checks
     * that first.
     */
    private WorkHoursKind resolveSelectedKind() {
        java.util.List<Long> employees = adapter.getSelectedIds();

        // The reference employee comes from findEmployeeById while the loop uses loadEmployeeById
        // and visits the first id again; each returned employee must be non-null for
        // getEmployeeKind.
        WorkHoursKind prevKind = getEmployeeKind(AppServices.getRepository().findEmployeeById(employees.get(0)));

        for (Long employeeId : employees) {
            WorkHoursKind kind = getEmployeeKind(AppServices.getRepository().loadEmployeeById(employeeId, true));

            if (kind != prevKind) {
                return WorkHoursKind.Mismatch;
            }
        }

        return prevKind;
    }

    /**
     * Digital only when the flag is exactly 1 and the applied date is already in the past; a flag
     * of 0, no applied date, a date still in the future or any other flag value all count as
     * NonDigital. For example flag 1 with an applied date of tomorrow stays NonDigital until that
     * moment passes.
     */
    private WorkHoursKind getEmployeeKind(Employees employee) {
        if (employee.getHasdigitalworkhours() == 0 || employee.getDigitalworkhoursapplied() == null)
            return WorkHoursKind.NonDigital;
        else if (employee.getHasdigitalworkhours() == 1
                && employee.getDigitalworkhoursapplied().before(new Date()))
            return WorkHoursKind.Digital;
        else
            return WorkHoursKind.NonDigital;
    }

    /**
     * Turns on the select-mode look only when selectModeEnabled is already true at call time;
     * otherwise it changes nothing.
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        if (selectModeEnabled) {

            EmployeesRecyclerView recyclerView = (EmployeesRecyclerView) findViewById(ViewIds.employeesRecyclerView);

            Window window = getWindow();

            // The status bar color set next only takes effect with this flag, which lets the
            // window draw the system bar background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.BLACK);

            mToolbar.setCollapsible(false);
            mToolbar.setBackgroundColor(getResources().getColor(ColorIds.toolbarSelectModeBackground));
            mToolbar.setNavigationIcon(DrawableIds.selectModeNavigationIcon);

            AppBarLayout appBarLayout = (AppBarLayout) findViewById(ViewIds.appBarLayout);
            if (appBarLayout != null) {
                // Collapses without animation so the list starts under a closed app bar.
                appBarLayout.setExpanded(false, false);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                if (behavior != null) {
                    // the collapsed app bar must not be dragged open in select mode
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout) {
                            return false;
                        }
                    });
                }
            }

            // Without nested scrolling the list cannot re-expand the app bar, and pull-to-refresh
            // stays off while selecting.
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setRefreshEnabled(false);
            }

            // Starts the title at zero selected with the plural label; updateSelectionTitle
            // rewrites it as marks change.
            mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s",
                    0, getString(ResourceIdsPrimary.selectedCountPlural)));
        }
    }

    /**
     * Shows the dialog in a support transaction that first removes any fragment already tagged as
     * the digital shift dialog and adds a back-stack entry under that tag, whatever fragment is
     * passed in. DialogFragment.show with a transaction commits it.
     */
    private void replaceFragment(DialogFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(CreateChangeShiftDigitalFragment.class.getSimpleName());
        if (prev != null)
            transaction.remove(prev);

        transaction.addToBackStack(CreateChangeShiftDigitalFragment.class.getSimpleName());
        fragment.show(transaction, CreateChangeShiftDigitalFragment.class.getSimpleName());
        getSupportFragmentManager().beginTransaction();
    }

    /**
     * Tells the user the selection mixes digital and non-digital employees; the button has no
     * listener, so pressing it only dismisses the dialog.
     */
    private void showMismatchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(ResourceIdsPrimary.mismatchDialogTitle));
        builder.setMessage(getString(ResourceIdsPrimary.mismatchDialogMessage));
        builder.setPositiveButton(ResourceIdsPrimary.dialogPositiveButton, null);
        builder.show();
    }

    /**
     * Search stays visible in both modes; confirm appears only while selecting and the info item
     * only while not. Relies on onPrepareOptionsMenu having already stored the three items.
     */
    private void updateMenuVisibility() {
        if (isSelectModeEnabled()) {
            menuItemPrimary.setVisible(true);
            menuItemConfirm.setVisible(true);
            menuItemSelectOn.setVisible(false);
        } else {
            menuItemPrimary.setVisible(true);
            menuItemConfirm.setVisible(false);
            menuItemSelectOn.setVisible(true);
        }
    }

    /**
     * Picks the label by count: 1 gives the singular label, any other count including 0 gives the
     * plural, so 3 becomes "3" plus the plural label. The plain-number title is overwritten at
     * once by either branch, and menu visibility is refreshed in every mode.
     */
    private void updateSelectionTitle(int selectedCount) {
        if (selectModeEnabled) {
            mToolbar.setTitle(String.valueOf(selectedCount));
            if (selectedCount == 1) {
                mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s",
                        selectedCount, getString(ResourceIdsPrimary.selectedCountSingular)));
            } else {
                mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s",
                        selectedCount, getString(ResourceIdsPrimary.selectedCountPlural)));
            }
        }

        updateMenuVisibility();
    }

    /**
     * Dispatches UI events by numeric type; event args are positional and cast without checks, so
     * a wrong argument type throws ClassCastException.
     */
    @Override
    public void handleActivityEvents(ActivityEvent event) {
        EmployeesRecyclerView recyclerView = (EmployeesRecyclerView) findViewById(ViewIds.employeesRecyclerView);
        switch (event.getType()) {
            // search text changed
            case 3:
                if (selectModeEnabled) {
                    // In select mode the search is narrowed like the initial list: a QueueE4
                    // caller adds queuekind from its INTENT_KIND extra (-1 if missing), a QueueE8
                    // caller adds queuekind 1, and any other action adds nothing.
                    Uri timeUri = EpsilonCloudDataProvider.buildEmployeeSearchUri(branchId, (String) event.getArgs()[0]);
                    if (QueueE4Activity.class.getSimpleName().equals(getIntent().getAction())) {
                        int kind = getIntent().getIntExtra("INTENT_KIND", -1);

                        timeUri = timeUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(kind)).build();
                    } else if (QueueE8Activity.class.getSimpleName().equals(getIntent().getAction())) {
                        timeUri = timeUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(1)).build();
                    }
                    restartLoader(adapter, timeUri, "DEPARTMENT, SURNAME");
                } else {
                    Uri timeUri = EpsilonCloudDataProvider.buildEmployeeSearchUri(branchId, (String) event.getArgs()[0]);
                    restartLoader(adapter, timeUri, "DEPARTMENT, SURNAME");
                }
                break;
            // search opened
            case 4:
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(ViewIds.appBarLayout);
                // Collapses the app bar without animation and stops the list from expanding it
                // while searching.
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false, false);
                }

                if (recyclerView != null) {
                    recyclerView.setNestedScrollingEnabled(false);
                }
                break;
            // search closed
            case 5:
                // Reloads the unfiltered dataUri; nested scrolling comes back only outside select
                // mode, matching setupToolbar, which turned it off.
                restartLoader(adapter, dataUri, "DEPARTMENT, SURNAME");

                if (recyclerView != null)
                    recyclerView.setNestedScrollingEnabled(!selectModeEnabled);
                break;
            // menu item clicked
            case 7:
                // args[0] is the clicked menu item id.
                int menuItemId = (Integer) event.getArgs()[0];
                if (ViewIds.actionSelectConfirm == menuItemId) {
                    // Confirm is ignored outside select mode and refused with a toast when nothing
                    // is selected, which also guarantees resolveSelectedKind gets a non-empty
                    // list.
                    if (!selectModeEnabled) break;

                    if (adapter.getSelectedCount() == 0) {
                        Toast.makeText(this, ResourceIdsPrimary.noEmployeesSelected, Toast.LENGTH_LONG).show();
                        break;
                    }

                    // A QueueE4 caller gets the digital dialog, the standard shift dialog or the
                    // mismatch dialog depending on the selection's work-hours kind; a QueueE8
                    // caller always gets the overtime dialog; other actions do nothing.
                    if (QueueE4Activity.class.getSimpleName().equals(getIntent().getAction())) {
                        WorkHoursKind targetKind = resolveSelectedKind();
                        switch (targetKind) {
                            case Digital:
                                showDigitalShiftFragment();
                                break;
                            case NonDigital:
                                showChangeShiftJobFragment();
                                break;
                            case Mismatch:
                                showMismatchDialog();
                                break;
                        }
                    } else if (QueueE8Activity.class.getSimpleName().equals(getIntent().getAction())) {
                        showOvertimeSubmissionFragment();
                    }
                } else if (ViewIds.actionInfo == menuItemId) {
                    // Shows the branch info dialog once; a dialog already attached under its tag
                    // blocks a second one.
                    if (getSupportFragmentManager().findFragmentByTag(CompanyBranchEmployeesInfoFragment.class.getSimpleName()) == null) {
                        CompanyBranchEmployeesInfoFragment fragment = new CompanyBranchEmployeesInfoFragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_ID", companyId);
                        bundle.putString("INTENT_SECOND_ID", branchId);

                        fragment.setArguments(bundle);

                        fragment.show(getSupportFragmentManager(), CompanyBranchEmployeesInfoFragment.class.getSimpleName());
                    }

                } else if (android.R.id.home == menuItemId) {
                    // Calls the superclass directly, so this class's own back-stack pop is skipped
                    // for the home button.
                    super.onBackPressed();
                }
                break;
            // employee marked or unmarked
            case 8:
                // Marks are ignored only when the intent lacks the select-mode extra and select
                // mode is off; an extra present with value false still lets marks through.
                if (!getIntent().hasExtra("INTENT_SELECT_MODE_ENABLED")
                        && !selectModeEnabled) break;

                // args[0] is handed to the adapter's select or deselect and args[1] says which;
                // the title then shows the new count.
                int selected = (Integer) event.getArgs()[0];
                boolean mark = (Boolean) event.getArgs()[1];

                if (mark)
                    adapter.select(selected);
                else
                    adapter.deselect(selected);

                updateSelectionTitle(adapter.getSelectedCount());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleBroadcastEvents(BroadcastEvent event) {
        // Sync progress is not shown at all while selecting.
        if (selectModeEnabled) {
            return;
        }
        // Each sync action maps to its own message on an indefinite snackbar; FINISH_SYNC uses a
        // short duration, and any other action passes a null message. The returned tag is kept for
        // the next update.
        switch (event.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncStarted));
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncCompanies));
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncBranches));
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncEmployees));
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncUsers));
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncJobs));
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncProjects));
                break;
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncDigital));
                break;
            case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_SHORT, snackbarTag,
                        getResources().getString(ResourceIdsPrimary.syncFinished));
                break;
            default:
                snackbarTag = AppServices.getDialogUtils().updateSnackbarMessage(snackbar,
                        findViewById(ViewIds.snackbarContainer), Snackbar.LENGTH_INDEFINITE, snackbarTag,
                        null);
                break;
        }
    }

    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent event) {
        // Only type 1 events are handled; the tag picks the action, and args are positional and
        // cast without checks.
        if (event.getType() == 1) {
            if (Objects.equals(event.getTag(), "CLICK_JOBS_EMPLOYEE")) {
                Intent intent = new Intent(this, JobsActivity.class);
                // Opens the jobs screen for the clicked employee id with INTENT_KIND 1.
                intent.putExtra("INTENT_ID", (long) event.getArgs()[0]);
                intent.putExtra("INTENT_KIND", 1);
                startActivity(intent);
            } else if (Objects.equals(event.getTag(), "CLICK_ADD_TO_CHANGE_SHIFT_QUEUE")) {
                // Queues shift changes for the listed employee ids from six positional args, then
                // goes back through onBackPressed when in select mode.
                AppServices.getRepository().queueEmployeeShifts((List<String>) event.getArgs()[0],
                        (String) event.getArgs()[1], (String) event.getArgs()[2], (String) event.getArgs()[3],
                        (String) event.getArgs()[4], (Boolean) event.getArgs()[5]);
                if (isSelectModeEnabled())
                    onBackPressed();
            } else if (Objects.equals(event.getTag(), "CLICK_ADD_TO_DIGITAL_SHIFT_QUEUE")) {
                // Twelve positional args, including the employee id list, a ShiftType, a
                // PeriodType and a boolean array, are passed in order to the repository, followed
                // by the same back step in select mode.
                AppServices.getRepository().queueGroupShiftForBranches((String) event.getArgs()[0], (String) event.getArgs()[1],
                        (java.util.List<String>) event.getArgs()[2], (ShiftType) event.getArgs()[3], (PeriodType) event.getArgs()[4],
                        (String) event.getArgs()[5], (String) event.getArgs()[6], (String) event.getArgs()[7], (String) event.getArgs()[8],
                        (boolean[]) event.getArgs()[9], (String) event.getArgs()[10], (String) event.getArgs()[11]);
                if (isSelectModeEnabled())
                    onBackPressed();
            } else if (Objects.equals(event.getTag(), "CLICK_QUEUE_REMOVE_EMPLOYEE_CLICK")) {
                // Removal confirmation depends on the queue item kind: kind 0 shows the item's E4
                // shift and kind 3 its work hours, and both delete only that item. Kind 1 lists
                // and deletes every kind-1 item of the same branch and employee, and other kinds
                // do nothing. The delete runs in the lambda handed to the message dialog;
                // getQueueItem must return an item for the id.
                long queueId = (long) event.getArgs()[0];
                QueueItems items = AppServices.getRepository().getQueueItem(queueId);
                if (items.getKind() == 0) {
                    AppServices.getDialogUtils().showMessageDialog(this,
                            String.format(Locale.getDefault(), getString(ResourceIdsPrimary.confirmRemoveQueueItem),
                                    items.getQitemE4().getShift()), () -> AppServices.getRepository().deleteQueueItem(queueId, false));
                } else if (items.getKind() == 3) {
                    AppServices.getDialogUtils().showMessageDialog(this,
                            String.format(Locale.getDefault(), getString(ResourceIdsPrimary.confirmRemoveQueueItem),
                                    items.getQitemWTO().getWorkhours()), () -> AppServices.getRepository().deleteQueueItem(queueId, false));
                } else if (items.getKind() == 1) {
                    // Collects all kind-1 items for this item's branch and employee so the dialog
                    // can list each one on its own line.
                    java.util.List<QueueItems> e8ItemsList = AppServices.getRepository().listQueueItemsForBranch(items.getCompanybranchid(), items.getEmployeeid(), items.getKind());

                    StringBuilder builder = new StringBuilder();
                    for (QueueItems e8Items : e8ItemsList) {
                        String dateFrom = e8Items.getQitemE8().getDatefrom();
                        String dateTo = e8Items.getQitemE8().getDateto();

                        StringBuilder sb = new StringBuilder();
                        sb.append(dateFrom);
                        // The end date is shown only when present and different from the start:
                        // start A with end A gives "A, ", while start A with end B gives "A - B,
                        // ".
                        if (!TextUtils.isEmpty(dateTo) && !dateFrom.equals(dateTo)) {
                            sb.append(" - ");
                            sb.append(dateTo);
                        }

                        sb.append(", ");

                        // A non-canceled item appends its time range and a canceled one the
                        // canceled label, giving lines such as "A - B, T1 - T2" or "A, " followed
                        // by that label.
                        if (!e8Items.getQitemE8().getCanceled()) {
                            sb.append(e8Items.getQitemE8().getTimefrom());
                            sb.append(" - ");
                            sb.append(e8Items.getQitemE8().getTimeto());
                        } else {
                            sb.append(getString(ResourceIdsPrimary.canceled));
                        }

                        builder.append(sb.toString());
                        builder.append("\n");
                    }

                    // Deletes by branch, employee and kind 1, covering every line listed above
                    // rather than only the clicked item.
                    AppServices.getDialogUtils().showMessageDialog(this,
                            String.format(Locale.getDefault(), getString(ResourceIdsPrimary.confirmRemoveQueueItems),
                                    builder.toString()),
                            () -> AppServices.getRepository().deleteQueueItemsByBranchEmployee(items.getCompanybranchid(), items.getEmployeeid(), 1, false));
                }
            } else if (Objects.equals(event.getTag(), "CLICK_ADD_TO_OVERTIME_SUBMISSION_QUEUE")) {
                // Queues entries through queueEmployeeLeaves from thirteen positional args, the
                // first being the employee id list, then goes back when in select mode.
                AppServices.getRepository().queueEmployeeLeaves((List<String>) event.getArgs()[0],
                        (String) event.getArgs()[1], (String) event.getArgs()[2], (Boolean) event.getArgs()[3],
                        (String) event.getArgs()[4], (String) event.getArgs()[5], (String) event.getArgs()[6],
                        (String) event.getArgs()[7], (String) event.getArgs()[8], (String) event.getArgs()[9],
                        (String) event.getArgs()[10], (String) event.getArgs()[11], (String) event.getArgs()[12]);
                if (isSelectModeEnabled())
                    onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top support back-stack entry, such as the digital shift dialog added by
        // replaceFragment, and then always continues with the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Runs after the superclass onCreate; whether it changes anything depends on
        // selectModeEnabled at that moment.
        setupToolbar();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A visible snackbar is dismissed on pause and its tag cleared, so the next broadcast
        // starts without a tag.
        if (snackbar != null) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
                snackbarTag = null;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The three items are re-read on every menu preparation and visibility is reapplied for
        // the current mode; menuItemSelectOn is bound to the info action.
        menuItemPrimary = menu.findItem(ViewIds.actionSearch);
        menuItemSelectOn = menu.findItem(ViewIds.actionInfo);
        menuItemConfirm = menu.findItem(ViewIds.actionSelectConfirm);

        updateMenuVisibility();

        return true;
    }

    @Override
    protected void onSetupViews() {
        super.onSetupViews();

        // Search view, search item and menu resource ids are stored in base-class fields before
        // the layout is set.
        searchViewId = ViewIds.searchView;
        searchMenuItemId = ViewIds.actionSearch;

        menuResId = MenuIds.employeesMenu;

        snackbar = null;
        snackbarTag = null;

        setContentView(LayoutRes.activityEmployees);

        // Binding must follow setContentView so the toolbar exists in the inflated layout.
        ButterKnife.bind(this);

        // The company is looked up by the INTENT_ID extra and the branch by the INTENT_SECOND_ID
        // extra as a branch code.
        Companies companies = AppServices.getRepository().loadCompanyByCompanyId(getIntent().getStringExtra("INTENT_ID"), false);
        Branches branches = AppServices.getRepository().loadBranchByCode(getIntent().getStringExtra("INTENT_SECOND_ID"), false);

        // A missing company or branch finishes the activity before any adapter or list setup,
        // leaving adapter null.
        if (companies == null || branches == null) {
            finish();
            return;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        adapter = new DepartmentAdapter(this, null);

        EmployeesRecyclerView recyclerView = (EmployeesRecyclerView) findViewById(ViewIds.employeesRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setParameters(companies.getCompanyid(), branches.getCompanybranchid());
        recyclerView.setAdapter(adapter);

        // SwipeCallback is built over the adapter with three false flags and attached to the list
        // through an ItemTouchHelper.
        SwipeCallback callback = new SwipeCallback(adapter, false, false, false);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        companyId = companies.getCompanyid();
        branchId = branches.getCompanybranchid();

        // The title is the branch's friendly name, or its branch name when that is null, joined
        // with the branch code by " - ".
        toolbarTitle = AppUtils.joinNonEmpty(" - ",
                AppUtils.defaultIfNull(branches.getFriendlyname(), branches.getBranchname()),
                branches.getBranchcode());

        mToolbar.setTitle(toolbarTitle);

        homeIcon = getResources().getDrawable(DrawableIds.homeIcon);

        setSupportActionBar(mToolbar);

        // Select mode is read only after the adapter and toolbar are set up, and it defaults to
        // false without the extra.
        selectModeEnabled = getIntent().getBooleanExtra("INTENT_SELECT_MODE_ENABLED", false);

        // The list URI has no search text; in select mode it gets the same queuekind parameter as
        // search: INTENT_KIND for a QueueE4 caller and 1 for QueueE8.
        dataUri = EpsilonCloudDataProvider.buildEmployeeSearchUri(branchId, null);
        if (selectModeEnabled) {
            if (QueueE4Activity.class.getSimpleName().equals(getIntent().getAction())) {
                int kind = getIntent().getIntExtra("INTENT_KIND", -1);

                dataUri = dataUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(kind)).build();
            } else if (QueueE8Activity.class.getSimpleName().equals(getIntent().getAction())) {
                dataUri = dataUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(1)).build();
            }
        }
        // Initial load, sorted by department then surname like every reload in this class.
        restartLoader(adapter, dataUri, "DEPARTMENT, SURNAME");
    }

    public boolean isSelectModeEnabled() {
        return selectModeEnabled;
    }
}
