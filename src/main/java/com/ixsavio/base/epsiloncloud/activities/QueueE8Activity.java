/*
 * Manages a per-branch queue of overtime entries (queue kind 1) for one company and turns it into
 * a background job submission. Setup loads the company and an initial branch, then binds a list
 * that loads the branch's queue items newest-first, with an add button for choosing employees and
 * a branch panel for switching branches. Confirming from the menu runs branch checks and then
 * employee checks, asks for stored credentials if the company has none, and packs the joined queue
 * rows into a JSON bundle. That bundle is passed to JobsActivity, after which the branch queue is
 * deleted and the screen closes. The companyId, branchId, company, branch and branch_persons
 * fields are shared state that every step reads and that a branch switch replaces.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.QueueAdapter;
import app.employees.CredentialsDialog;
import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import app.account.AppUtils;
import app.viewholders.ShiftViewHolder;

import callbacks.SwipeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.ixsavio.base.R2;
import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE8Dao;
import com.ixsavio.base.epsiloncloud.fragments.CompanyBranchInfoFragment;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJobEmployee;
import com.ixsavio.base.epsiloncloud.views.QueueRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.search.SearchActivity;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import listeners.PasswordDialogListener;

import core.AppServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The screen is driven by ActivityEvent and RecyclerViewEvent callbacks rather than direct
 * listeners for its menu and list rows, plus the search result delivered to onActivityResult.
 */
public class QueueE8Activity extends BaseActivity {
    private String companyId, branchId;
    private Companies company;
    private Branches branch;
    /**
     * May stay null when the branch has no person record; collectBranchErrors reports that case,
     * and it must run before getJobParameterBundle, which dereferences this field.
     */
    private BranchesPersons branch_persons = null;

    private QueueAdapter adapter;
    private QueueRecyclerView rv;
    /**
     * Captured in onPrepareOptionsMenu; updateMenuState dereferences both, so it relies on the
     * menu having been prepared first.
     */
    MenuItem applyOvertime, clearOvertime;
    /**
     * False right after onSetupViews so the first onResume skips a second load; true from then on
     * so later resumes refresh the list and menu.
     */
    private boolean hasResumed;

    @BindView(R2.id.select_branch_panel)
    RelativeLayout mSelectBranchPanel;

    @BindView(R2.id.select_branch_text)
    EpsTextView mSelectBranchText;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    /**
     * Builds the job arguments by joining each queued item of the branch with its employee row and
     * its E8 row. Returns null only when the query yields no cursor, in which case submitOvertime
     * does nothing.
     */
    private Bundle getJobParameterBundle(final boolean overtime) {
        // The employee join matches on employee id, branch id and user id, so a queue item without
        // a matching employee row in that branch drops out of the job.
        Uri employees_uri = EpsilonCloudDataProvider.buildBranchQueueUri(branchId, 1).buildUpon().appendQueryParameter("silent", "1")
                .appendQueryParameter("tables", "QUEUE_ITEMS INNER JOIN EMPLOYEES ON " +
                "EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND " +
                "EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND " +
                "EMPLOYEES.USERID = QUEUE_ITEMS.USERID " +
                "INNER JOIN QUEUE_ITEMS_E8 ON QUEUE_ITEMS_E8._id = QUEUE_ITEMS.QITEM_E8_ID ").build();

        Cursor cursor = getContentResolver().query(employees_uri, new String[] {"EMPLOYEES.*", "QUEUE_ITEMS_E8.*"}, null, null, null);
        Bundle b = null;
        if (cursor != null) {
            OvertimeSubmissionJob job = new OvertimeSubmissionJob();
            job.companyid = companyId;
            job.companybranchid = branchId;
            job.sepecode = branch.getSepecode();
            job.cmpkad = company.getMainkadcode();
            job.branchkad = branch.getKad();
            job.villageid = branch.getVillageid();
            // Safe to dereference only because submitOvertime runs collectBranchErrors first,
            // which reports a null branch_persons and stops the submission.
            job.legalVat = branch_persons.getVat();
            String branchString = branch.getBranchcode();
            try {
                // Parsing and printing again strips leading zeros, e.g. "007" becomes "7"; a null
                // or non-numeric code falls into the catch and yields an empty string.
                job.branch = String.valueOf(Integer.valueOf(branchString));
            } catch (Exception ex) {
                job.branch = "";
            }

            final List<OvertimeSubmissionJobEmployee> overtimeSubmissionJobEmployees = new ArrayList<>();

            // Sets remove duplicates, so an employee with several queued items appears once in the
            // EMPLOYEES and EMPLOYEECAPTIONIDS arrays while EMPDATA still holds an entry for each
            // of their dates.
            final HashSet<String> employeeCaptionIds = new HashSet<>();
            final HashSet<String> employeeIds = new HashSet<>();

            while (cursor.moveToNext()) {
                // Each queue row expands into one submission entry per date returned for its
                // from/to range, e.g. a range giving three dates produces three entries that
                // differ only in date.
                final List<Date> dates = AppUtils.getDatesBetween(cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Datefrom.columnName)), cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Dateto.columnName)));
                employeeCaptionIds.add(cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Employeecaptionid.columnName)));
                employeeIds.add(cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Employeeid.columnName)));

                for (Date date : dates) {
                    OvertimeSubmissionJobEmployee overtimeSubmissionJobEmployee = new OvertimeSubmissionJobEmployee();
                    overtimeSubmissionJobEmployee.employeecaptionid = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Employeecaptionid.columnName));
                    overtimeSubmissionJobEmployee.employeeid = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Employeeid.columnName));
                    overtimeSubmissionJobEmployee.vat = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName));
                    overtimeSubmissionJobEmployee.amka = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Amka.columnName));
                    overtimeSubmissionJobEmployee.surname = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName));
                    overtimeSubmissionJobEmployee.name = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName));
                    overtimeSubmissionJobEmployee.date = AppUtils.formatMillis(date.getTime(), "dd/MM/yyyy");
                    overtimeSubmissionJobEmployee.tmfrom = cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Timefrom.columnName));
                    overtimeSubmissionJobEmployee.tmto = cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Timeto.columnName));
                    overtimeSubmissionJobEmployee.tmfrom2 = cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Timefrom2.columnName));
                    overtimeSubmissionJobEmployee.tmto2 = cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Timeto2.columnName));
                    // The stored flag is treated as an integer where exactly 1 means cancelled;
                    // any other value, including 0, is not.
                    overtimeSubmissionJobEmployee.cancellation = cursor.getInt(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Canceled.columnName)) == 1;
                    overtimeSubmissionJobEmployee.step = cursor.getInt(cursor.getColumnIndex(EmployeesDao.Properties.Step.columnName));
                    overtimeSubmissionJobEmployee.reasonkey = cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Reasonkey.columnName));
                    overtimeSubmissionJobEmployee.reason = cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Reasonval.columnName));
                    overtimeSubmissionJobEmployee.weekdays = cursor.getInt(cursor.getColumnIndex(EmployeesDao.Properties.Weekdays.columnName));
                    overtimeSubmissionJobEmployee.asenum = cursor.getString(cursor.getColumnIndex(QueueItemsE8Dao.Properties.Asenum.columnName));

                    overtimeSubmissionJobEmployees.add(overtimeSubmissionJobEmployee);
                }
            }

            cursor.close();

            // Flattens to an array so Gson serialises the employees as a JSON array within the job
            // object.
            job.employees = overtimeSubmissionJobEmployees.toArray(new OvertimeSubmissionJobEmployee[0]);
            final Gson jsonParser = new Gson();

            b = new Bundle();
            b.putString("COMPANYID", companyId);
            b.putString("COMPANYBRANCHID", branchId);
            b.putString("COMPANYVAT", company.getVat());
            // The overtime flag only chooses the job kind number here: true gives 4, false gives
            // 3.
            b.putInt("JOBKIND", overtime ? 4 : 3);
            b.putStringArray("EMPLOYEES", employeeIds.toArray(new String[0]));
            b.putStringArray("EMPLOYEECAPTIONIDS", employeeCaptionIds.toArray(new String[0]));
            b.putString("EMPDATA", jsonParser.toJson(job));
        }

        return b;
    }

    /**
     * Validation runs in a fixed order: branch problems are reported first, and employee problems
     * are checked only when the branch passes, so the user sees one error overlay at a time.
     */
    private void submitOvertime(final boolean overtime) {
        StringBuilder sb = collectBranchErrors();

        if (sb.length() > 0) {
            AppServices.getDialogUtils().showOverlayMessage(this, getResources().getString(ResourceIdsPrimary.validationErrorTitle), getResources().getString(ResourceIdsPrimary.branchDataErrorHeader), sb.toString(),
                    ColorIds.errorColor);
        } else {
            sb = collectEmployeeErrors();

            if (sb.length() > 0) {
                AppServices.getDialogUtils().showOverlayMessage(this, getResources().getString(ResourceIdsPrimary.validationErrorTitle), getResources().getString(ResourceIdsPrimary.employeeDataErrorHeader), sb.toString(), ColorIds.errorColor);
            } else {
                // The bundle is built before the queue is deleted further down, so the job carries
                // a snapshot of the rows that are about to be removed.
                final Bundle b = getJobParameterBundle(overtime);

                if (b != null) {
                    final Intent intent = new Intent(this, JobsActivity.class);

                    // True is passed when the queue holds more than one item; that path hands
                    // JobsActivity the company id from this screen's own intent, kind 0, and the
                    // company confirmation message.
                    if (overtime) {

                        intent.putExtra("INTENT_ID", getIntent().getStringExtra("INTENT_ID"));
                        intent.putExtra("INTENT_SECOND_ID", branchId);
                        intent.putExtra("INTENT_KIND", 0);

                        intent.putExtra("INTENT_RV_MSG", "CLICK_CONFIRM_OVERTIME_SUBMISSION_COMPANY");
                    } else {
                        // Single-item path: takes the first queued item of the branch to supply
                        // the employee and company ids, which relies on the queue still holding at
                        // least one item, as checked before the confirm dialog was shown.
                        QueueItems item = AppServices.getRepository().listQueueItemsByGroup(branchId, 1).get(0);

                        intent.putExtra("INTENT_ID", item.getEmployeeid());
                        intent.putExtra("INTENT_SECOND_ID", branchId);
                        intent.putExtra("INTENT_THIRD_ID", item.getCompanyid());
                        intent.putExtra("INTENT_KIND", 1);

                        intent.putExtra("INTENT_RV_MSG", "CLICK_CONFIRM_OVERTIME_SUBMISSION_EMPLOYEE");
                    }
                    intent.putExtra("INTENT_PARAMETERS", b);
                    startActivity(intent);
                    // Clears the branch queue only after JobsActivity has been started with the
                    // data, then closes this screen so the emptied queue is not shown.
                    AppServices.getRepository().deleteQueueItemsByBranch(branchId, 1, false);
                    finish();
                }
            }
        }
    }

    /**
     * Opens the search screen with kind 1 for this company; request code 106 is the one
     * onActivityResult matches to read the chosen branch.
     */
    private void openEmployeeSearch(final View v) {
        final Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("INTENT_ID", companyId);
        intent.putExtra("INTENT_KIND", 1);
        startActivityForResult(intent, 106);
        updateMenuState();
    }

    /**
     * When the company lacks a username or password, a credentials dialog is shown instead of
     * submitting; the tag lookup keeps repeated taps from stacking dialogs.
     */
    private void submitWithCredentialCheck(final boolean overtime) {
        if (TextUtils.isEmpty(company.getErganhusername()) || TextUtils.isEmpty(company.getErganhpassword())) {
            final FragmentManager manager = getFragmentManager();

            if (manager.findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {
                final CredentialsDialog dialog = new CredentialsDialog();
                final Bundle b = new Bundle();
                b.putString("INTENT_ID", company.getCompanyid());
                dialog.setArguments(b);
                dialog.setListener(new PasswordDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Reloads the company from the repository because the dialog stores the
                        // credentials there, and the cached object would still hold the empty
                        // values.
                        company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

                        // Submits only if both values are now present, so confirming the dialog
                        // with blank fields does nothing further.
                        if (!TextUtils.isEmpty(company.getErganhusername()) && !TextUtils.isEmpty(company.getErganhpassword())) {
                            submitOvertime(overtime);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onClear() {

                    }
                });
                dialog.show(manager, CredentialsDialog.class.getSimpleName());
            }
        } else {
            submitOvertime(overtime);
        }
    }

    private void bindBranchPanel() {
        // Header text joins the branch code with the friendly name, falling back to the branch
        // name when the friendly name is null.
        String s = AppUtils.joinNonEmpty(" - ", branch.getBranchcode(), AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname()));
        mSelectBranchText.setText(s);

        mSelectBranchPanel.setClickable(true);
        mSelectBranchPanel.setOnClickListener((v)-> {
            openEmployeeSearch(v);
        });
    }

    /**
     * Enables confirm and clear only when queue kind 1 has items for this company and branch; the
     * confirm icon is dimmed to alpha 130 of 255 when disabled.
     */
    private void updateMenuState() {
        if (!AppServices.getRepository().hasQueueItemsForBranch(companyId, branchId, 1)) {
            applyOvertime.setEnabled(false);
            // mutate() gives this drawable its own state so the alpha change does not reach other
            // users of the same icon resource.
            applyOvertime.getIcon().mutate().setAlpha(130);

            clearOvertime.setEnabled(false);
        } else {
            applyOvertime.setEnabled(true);
            applyOvertime.getIcon().mutate().setAlpha(255);

            clearOvertime.setEnabled(true);
        }
    }

    /**
     * Collects one "- message" line per problem: missing branch person or its VAT, missing main
     * KAD code on the company, any missing branch detail, and overlapping dates within an
     * employee's queued items. An empty result means the branch passed.
     */
    private StringBuilder collectBranchErrors() {
        StringBuilder sb = new StringBuilder();

        if (branch_persons == null) {
            sb.append("- ");
            sb.append(getResources().getString(ResourceIdsPrimary.missingBranchPerson));
            sb.append("\n");
        } else if (TextUtils.isEmpty(branch_persons.getVat())) {
            sb.append("- ");
            sb.append(getResources().getString(ResourceIdsPrimary.missingBranchPersonVat));
            sb.append("\n");
        }

        if (TextUtils.isEmpty(company.getMainkadcode())) {
            sb.append("- ");
            sb.append(getResources().getString(ResourceIdsPrimary.missingMainKad));
            sb.append("\n");
        }

        // The four branch fields are checked together and produce one shared message, no matter
        // how many are empty.
        if (TextUtils.isEmpty(branch.getBranchcode()) || TextUtils.isEmpty(branch.getSepecode()) || TextUtils.isEmpty(branch.getKad()) || TextUtils.isEmpty(branch.getVillageid())) {
            sb.append("- ");
            sb.append(getResources().getString(ResourceIdsPrimary.missingBranchDetails));
            sb.append("\n");
        }

        boolean validRangesBranch = true;

        // Employees with more than one queued item may have overlapping date ranges
        Uri employee_uri = EpsilonCloudDataProvider.buildBranchQueueUri(branchId, 1).buildUpon().appendQueryParameter("silent", "1")
                .appendQueryParameter("group", "QUEUE_ITEMS.EMPLOYEEID")
                .appendQueryParameter("having", "COUNT(*) > 1")
                .build();

        // Only employees with two or more queued items are returned, since a single item cannot
        // overlap with another.
        Cursor employee_cursor = getContentResolver().query(employee_uri, new String[] {"QUEUE_ITEMS.EMPLOYEEID"}, null, null, null);

        if (employee_cursor != null) {
            try {
                while (employee_cursor.moveToNext()) {
                    final String employeeid = employee_cursor.getString(0);

                    Uri dateRangesUri = EpsilonCloudDataProvider.buildEmployeeQueueUri(branchId, employeeid, 1).buildUpon()
                            .appendQueryParameter("silent", "1")
                            .appendQueryParameter("tables", "QUEUE_ITEMS INNER JOIN QUEUE_ITEMS_E8 ON QUEUE_ITEMS_E8._id = QUEUE_ITEMS.QITEM_E8_ID ")
                            .build();

                    Cursor daterange_cursor = getContentResolver().query(dateRangesUri, new String[] {"QUEUE_ITEMS_E8.DATEFROM", "QUEUE_ITEMS_E8.DATETO"}, null, null, null);

                    if (daterange_cursor != null) {
                        try {
                            // Collects every date across one employee's items; HashSet.add returns
                            // false for a date already seen, e.g. items giving dates D1, D2, D3
                            // and D3, D4 fail at the second D3.
                            final HashSet<Date> days = new HashSet<>();

                            while (daterange_cursor.moveToNext()) {
                                final List<Date> dates = AppUtils.getDatesBetween(daterange_cursor.getString(0), daterange_cursor.getString(1));

                                for (Date d: dates) {
                                    if (!days.add(d)) {
                                        validRangesBranch = false;
                                        break;
                                    }
                                }

                                // The inner break only leaves the date loop, so this second check
                                // is needed to stop reading further rows of the same employee.
                                if (!validRangesBranch)
                                    break;
                            }
                        } finally {
                            daterange_cursor.close();
                        }
                    }

                    // The overlap message is added once, at the first employee found overlapping,
                    // and the scan of remaining employees stops there.
                    if (!validRangesBranch) {
                        sb.append("- ");
                        sb.append(getResources().getString(ResourceIdsPrimary.overlappingDates));
                        sb.append("\n");
                        sb.append("\n");

                        break;
                    }
                }
            } finally {
                employee_cursor.close();
            }
        }

        return sb;
    }

    /**
     * Lists each queued employee row that lacks VAT, AMKA, surname, name, step or weekdays as
     * "surname name (missing labels)", one line per queue item. An empty result means every
     * employee passed.
     */
    private StringBuilder collectEmployeeErrors() {
        StringBuilder sb = new StringBuilder();

        Uri employees_uri = EpsilonCloudDataProvider.buildBranchQueueUri(branchId, 1).buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("tables", "QUEUE_ITEMS " +
                "INNER JOIN EMPLOYEES ON " +
                "EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND " +
                "EMPLOYEES.COMPANYID = QUEUE_ITEMS.COMPANYID AND " +
                "EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND " +
                "EMPLOYEES.USERID = QUEUE_ITEMS.USERID").build();
        // The selection keeps only rows with at least one missing field, so every row read below
        // has at least one label to report.
        Cursor cursor = getContentResolver().query(employees_uri, new String[] {"QUEUE_ITEMS._id", "EMPLOYEES.*"},
                "(VAT IS NULL OR VAT = '') OR " +
                        "(AMKA IS NULL OR AMKA = '') OR " +
                        "(SURNAME IS NULL OR SURNAME = '') OR " +
                        "(NAME IS NULL OR NAME = '') OR " +
                        "(STEP IS NULL) OR " +
                        "(WEEKDAYS IS NULL)", null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    sb.append(AppUtils.joinWithSpaces(cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName)), cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName))));

                    StringBuilder sb2 = new StringBuilder();

                    final String vatEmo = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName));
                    final String amkaEmo = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Amka.columnName));
                    final String surname = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName));
                    final String name = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName));

                    if (TextUtils.isEmpty(vatEmo)) {
                        sb2.append("Α.Φ.Μ., ");
                    }

                    if (TextUtils.isEmpty(amkaEmo)) {
                        sb2.append("Α.Μ.Κ.Α., ");
                    }

                    if (TextUtils.isEmpty(surname)) {
                        sb2.append("Επώνυμο, ");
                    }

                    if (TextUtils.isEmpty(name)) {
                        sb2.append("Όνομα, ");
                    }

                    if (cursor.isNull(cursor.getColumnIndex(EmployeesDao.Properties.Step.columnName))) {
                        sb2.append("Κωδ. Ειδικότητας, ");
                    }

                    if (cursor.isNull(cursor.getColumnIndex(EmployeesDao.Properties.Weekdays.columnName))) {
                        sb2.append("Κωδ. Εβδομαδιαίας Απασχόλησης, ");
                    }

                    // Each label ends with ", ", so removing the last two characters leaves a
                    // clean list, e.g. missing VAT and step gives "(label1, label2)".
                    String totalString = sb2.toString();
                    sb.append(" (");
                    sb.append(totalString.substring(0, totalString.length() - 2));
                    sb.append(")");

                    sb.append("\n");
                }
            }

            cursor.close();
        }

        return sb;
    }

    @Override
    public void handleActivityEvents(ActivityEvent event) {
        // Type 7 carries the pressed menu item id in its first argument; confirm, clear and info
        // are handled and others are ignored.
        if (event.getType() == 7) {
            if (event.getArgs()[0].equals(ViewIds.action_confirm)) {
                if (AppServices.getRepository().hasQueueItemsForBranch(companyId, branchId, 1)) {
                    // The count picks the singular or plural confirmation text and, on confirm,
                    // whether submission takes the company path (more than one item) or the
                    // single-employee path.
                    final int queueCount = AppServices.getRepository().countQueueItemsByBranch(companyId, branchId, 1);
                    AppServices.getDialogUtils().showMessageDialog(
                            this,
                            getString(queueCount == 1 ? ResourceIdsPrimary.confirmSubmitSingle : ResourceIdsPrimary.confirmSubmitMultiple),
                            () -> {
                                submitWithCredentialCheck(queueCount > 1);
                            });
                } else {
                    AppServices.getDialogUtils().showSnackbarById(findViewById(ViewIds.queueList), ResourceIdsPrimary.emptyQueue);
                }
            } else if (event.getArgs()[0].equals(ViewIds.action_clear)) {
                if (AppServices.getRepository().hasQueueItemsForBranch(companyId, branchId, 1)) {
                    // Clearing deletes the whole branch queue and then refreshes the menu so
                    // confirm and clear are disabled again.
                    AppServices.getDialogUtils().showMessageDialog(this, getString(ResourceIdsPrimary.confirmClearQueue), () -> {
                        AppServices.getRepository().deleteQueueItemsByBranch(branchId, 1, false);
                        updateMenuState();
                    });
                }
            }
            else if (event.getArgs()[0].equals(ViewIds.action_info)) {
                final androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();

                // The fragment tag lookup prevents a second info dialog while one is showing; it
                // opens with this branch and the E8_INFO queue kind parameter.
                if (manager.findFragmentByTag(CompanyBranchInfoFragment.class.getSimpleName()) == null) {
                    final CompanyBranchInfoFragment dialog = new CompanyBranchInfoFragment();
                    final Bundle b = new Bundle();
                    b.putString("INTENT_ID", branchId);
                    b.putString("QUEUE_KIND_PARAM", "E8_INFO");
                    dialog.setArguments(b);
                    dialog.show(manager, CompanyBranchInfoFragment.class.getSimpleName());
                }
            }
        }
    }

    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent event) {
        // Type 1 row events carry the shift group key as the first argument; the delete tag
        // removes that group from the queue, and the plain tag shows its employees.
        if (event.getType() == 1) {
            if (Objects.equals(event.getTag(), ShiftViewHolder.DELETE_TAG)) {
                AppServices.getRepository().deleteQueueItemsByGroupShift((String) event.getArgs()[0], null, 1, false);
            }
            else if (Objects.equals(event.getTag(), ShiftViewHolder.TAG)) {
                final Uri queryUri = EpsilonCloudDataProvider.buildEmployeeShiftGroupUri(branchId, (String) event.getArgs()[0]).buildUpon().appendQueryParameter("queuekind", String.valueOf(1))
                        .build();
                // Rows are sorted by surname and printed as "surname name - vat", one per line,
                // under the overlay title; the second event argument is used as the overlay
                // header.
                final Cursor cursor = getContentResolver().query(queryUri, null, null, null, EmployeesDao.Properties.Surname.columnName);

                if (cursor != null) {
                    final StringBuilder sb = new StringBuilder();

                    final String format = "%s %s - %s\n";
                    final int surnameIndex = cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName);
                    final int nameIndex = cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName);
                    final int vatIndex = cursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName);

                    while (cursor.moveToNext()) {
                        sb.append(String.format(format, cursor.getString(surnameIndex), cursor.getString(nameIndex), cursor.getString(vatIndex)));
                    }

                    cursor.close();

                    AppServices.getDialogUtils().showOverlayMessage(this, getString(ResourceIdsPrimary.queueEmployeesTitle), (String) event.getArgs()[1], sb.toString());
                }
            }
        }
    }

    @Override
    protected void onActivityResult (final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Branch switch from the search screen: every piece of branch state is reloaded so that
        // later validation and job building use the new branch.
        if (requestCode == 106) {
            if (resultCode == RESULT_OK && intent != null) {
                branchId = intent.getStringExtra("branchid");
                branch_persons = AppServices.getRepository().loadBranchesPersonsByKey(branchId, 0);

                branch = AppServices.getRepository().findBranchByCode(branchId);

                String s = AppUtils.joinNonEmpty(" - ", branch.getBranchcode(), AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname()));
                mSelectBranchText.setText(s);

                // The list filter, an adapter reset and a restarted loader together replace the
                // old branch's items with the new branch's queue.
                rv.filterValue = branchId;
                adapter.reset();

                final Uri queryUri = EpsilonCloudDataProvider.buildProjectQueueUri(branchId, "", 1);
                restartLoader(adapter, queryUri, QueueItemsDao.Properties.Id.columnName +" desc");

                updateMenuState();
            }
        }
    }

    /**
     * Menu items are looked up here each time the menu is prepared and their enabled state is
     * refreshed from the queue.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        applyOvertime = menu.findItem(ViewIds.action_confirm);
        clearOvertime = menu.findItem(ViewIds.action_clear);
        updateMenuState();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes, such as returning from the employee picker after adding items, reapply
        // the branch filter and reload the queue so new items appear.
        if (hasResumed) {
            rv.filterValue = branchId;
            updateMenuState();

            final Uri queryUri = EpsilonCloudDataProvider.buildProjectQueueUri(branchId, "", 1);
            initLoader(adapter, queryUri, QueueItemsDao.Properties.Id.columnName +" desc");
        }

        hasResumed = true;
    }

    @Override
    protected void onSetupViews() {
        super.onSetupViews();

        menuResId = AppResourcesMisc.queueMenu;
        setContentView(LayoutRes.activityQueueE8);

        ButterKnife.bind(this);
        final Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(ResourceIdsPrimary.overtimeQueueTitle);
        }

        // The company id comes from the launching intent; the branch is chosen with a null or a 1
        // key depending on the showAllBranches setting.
        companyId = getIntent().getStringExtra("INTENT_ID");
        company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

        if (AppServices.getSettings().showAllBranches()) {
            branch = AppServices.getRepository().loadBranchByKey(companyId, null);
        } else {
            branch = AppServices.getRepository().loadBranchByKey(companyId, 1);
        }

        branchId = branch != null ? branch.getCompanybranchid() : null;

        // Without a company id or a branch the screen cannot build any queue query, so it closes
        // before any view or loader is set up.
        if (companyId == null || branchId == null) {
            finish();
            return;
        }

        branch_persons = AppServices.getRepository().loadBranchesPersonsByKey(branchId, 0);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new QueueAdapter(this, null);

        rv = (QueueRecyclerView) findViewById(ViewIds.queueList);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);

        // The list is bound to this company and branch with an empty project value and queue kind
        // 1, matching the loader URIs used throughout.
        rv.setParameters(companyId, branchId, "", 1);
        rv.setAdapter(adapter);

        // Attaching the swipe helper lets rows be swiped through the adapter-backed callback.
        final SwipeCallback callback = new SwipeCallback(adapter, false, false, false);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv);

        findViewById(ViewIds.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the employee list in selection mode for this company and branch; the
                // action set to this class's simple name tells that screen which queue the
                // selection is for.
                final Intent e8employees = new Intent(QueueE8Activity.this, EmployeesActivity.class);
                e8employees.putExtra("INTENT_ID", companyId);
                e8employees.putExtra("INTENT_SECOND_ID", branchId);
                e8employees.putExtra("INTENT_SELECT_MODE_ENABLED", true);
                e8employees.setAction(QueueE8Activity.class.getSimpleName());
                startActivity(e8employees);
            }
        });

        // Reset here so the onResume that follows setup does not load the list a second time.
        hasResumed = false;

        bindBranchPanel();

        final Uri queryUri = EpsilonCloudDataProvider.buildProjectQueueUri(branchId, "", 1);
        // The first load and a branch switch use restartLoader. Resumes go through initLoader with
        // the same newest-first ordering by id.
        restartLoader(adapter, queryUri, QueueItemsDao.Properties.Id.columnName +" desc");
    }
}
