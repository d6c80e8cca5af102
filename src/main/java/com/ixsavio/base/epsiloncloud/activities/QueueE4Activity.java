/*
 * Shows the queue of pending shift changes for one company branch and submits it as a job through
 * JobsActivity. onSetupViews picks the company, branch, branch person and queue kind (3 when
 * work-time items are queued, else 0, else -1), and every query builder below reads those shared
 * fields. The confirm menu action counts the queued items: exactly one goes through startShiftEdit
 * as a single-employee edit, more than one goes through confirmShiftChange, which validates and
 * builds either one E4 bundle (kind 0) or one JSON string per group shift id (other kinds). Both
 * paths first require the company's stored username and password, asking for them in a
 * CredentialsDialog when either is empty. A successful hand-off deletes the branch queue for the
 * current kind and finishes the activity; branch changes come back through onActivityResult and
 * other returns through onResume.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.app.Fragment;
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
import app.resids.ColorIds;
import app.resids.LayoutRes;
import resids.MenuIds;
import resids.StringIds;
import app.resids.ViewIds;
import app.account.AppUtils;
import app.employees.CredentialsDialog;
import app.viewholders.ShiftViewHolder;

import callbacks.SwipeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsWTO;
import com.ixsavio.base.epsiloncloud.fragments.CompanyBranchInfoFragment;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJobEmployee;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJobEmployee;
import com.ixsavio.base.epsiloncloud.views.QueueRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.search.SearchActivity;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import listeners.PasswordDialogListener;

import core.AppServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Screen that edits and submits the branch shift queue; the queue list is a QueueRecyclerView fed
 * by a loader that is restarted whenever the branch or queue kind changes.
 */
public class QueueE4Activity extends BaseActivity {

    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;
    @BindView(ViewIds.select_branch_panel)
    RelativeLayout mSelectBranchPanel;
    @BindView(ViewIds.select_branch_text)
    EpsTextView mSelectBranchText;
    /**
     * Set in onPrepareOptionsMenu each time the menu is prepared; updateMenuState enables or dims
     * these two items.
     */
    MenuItem confirmMenuItem;
    MenuItem resetMenuItem;

    private QueueAdapter adapter;
    private String companyId;
    private String companyBranchId;
    private QueueRecyclerView queueView;
    /**
     * 3 when the branch has queued items of kind 3, otherwise 0 when it has kind-0 items,
     * otherwise -1; kind 3 is checked first, so a branch with both kinds shows kind 3.
     */
    private int queueKind;
    private Companies company;
    private BranchesPersons branchPerson;
    private Branches branch;
    /**
     * False until the first onResume has run, so that first resume skips the reload that
     * onSetupViews has just started.
     */
    private boolean resumed;

    /**
     * Builds the request for one group shift id: queued items of that group are joined with their
     * employees and work-time rows, sorted by PERIODTYPE then WORKHOURS, and turned into a
     * ChangeWTOShiftJob plus a flat JSON object. Returns that object as a JSON string, or null
     * when the provider returns no cursor.
     */
    private String buildWtoShiftData(String groupShiftId) {
        // weekdays starts as "" rather than null, but TextUtils.isEmpty treats both alike, so
        // every shared value below is still taken from the rows.
        String timefrom = null, timeto = null, weekdays = "";
        // The extra query parameters ask the provider for a silent query restricted to one group
        // shift id and carry the join text used as the table source.
        Uri urlLoader = EpsilonCloudDataProvider.buildBranchQueueUri(companyBranchId, queueKind).buildUpon()
                .appendQueryParameter("silent", "1")
                .appendQueryParameter("groupshiftid", groupShiftId)
                .appendQueryParameter("tables", "QUEUE_ITEMS "
                        + "INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID "
                        + "INNER JOIN QUEUE_ITEMS_WTO ON QUEUE_ITEMS_WTO._id = QUEUE_ITEMS.QITEMWTO_ID ")
                .build();
        try (Cursor cursor = getContentResolver().query(urlLoader, new String[]{ "EMPLOYEES.*",
                "QUEUE_ITEMS_WTO.*" }, null, null, "QUEUE_ITEMS_WTO.PERIODTYPE, QUEUE_ITEMS_WTO.WORKHOURS")) {

            if (cursor != null) {
                ChangeWTOShiftJob job = new ChangeWTOShiftJob();
                // Both id arrays and job.employees are sized to the row count, so the counter n
                // fills exactly one slot per row.
                String[] employeeIds = new String[cursor.getCount()];
                String[] captionIds = new String[cursor.getCount()];
                job.companyid = companyId;
                job.companyname = company.getCompanyname();
                job.companybranchid = companyBranchId;
                job.employees = new ChangeWTOShiftJobEmployee[cursor.getCount()];
                String code = branch.getBranchcode();
                String branchCode = "";
                // Integer.valueOf strips leading zeros, e.g. a code of "007" becomes "7"; a null
                // or non-numeric code throws and branchCode stays empty.
                try {
                    branchCode = Integer.valueOf(code).toString();
                } catch (Exception e) {
                    // a non-numeric branch code is sent empty
                }
                job.branch = branchCode;
                int n = 0;
                while (cursor.moveToNext()) {
                    // Each shared value is taken from the first row where it is non-empty: if the
                    // first row has no TIMEFROM and the second has "08:00", "08:00" is used.
                    if (TextUtils.isEmpty(timefrom)) {
                        timefrom = cursor.getString(cursor.getColumnIndexOrThrow("TIMEFROM"));
                    }
                    if (TextUtils.isEmpty(timeto)) {
                        timeto = cursor.getString(cursor.getColumnIndexOrThrow("TIMETO"));
                    }
                    if (TextUtils.isEmpty(weekdays)) {
                        weekdays = cursor.getString(cursor.getColumnIndexOrThrow("WEEKDAYS"));
                    }
                    if (TextUtils.isEmpty(job.startdate)) {
                        job.startdate = cursor.getString(cursor.getColumnIndexOrThrow("DATEFROM"));
                    }
                    if (TextUtils.isEmpty(job.enddate)) {
                        job.enddate = cursor.getString(cursor.getColumnIndexOrThrow("DATETO"));
                    }
                    // shifttype is compared with null, so only the first row's PERIODTYPE is kept;
                    // with the sort order that is the lowest period type.
                    if (job.shifttype == null) {
                        job.shifttype = cursor.getInt(cursor.getColumnIndexOrThrow("PERIODTYPE"));
                    }
                    ChangeWTOShiftJobEmployee employee = new ChangeWTOShiftJobEmployee();
                    employee.employeeid = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeeid.columnName));
                    employee.employeecaptionid = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeecaptionid.columnName));
                    employee.vat = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Vat.columnName));
                    employee.surname = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Surname.columnName));
                    employee.name = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Name.columnName));
                    employee.workhours = cursor.getString(cursor.getColumnIndexOrThrow("WORKHOURS"));
                    employee.comments = cursor.getString(cursor.getColumnIndexOrThrow("NOTES"));
                    employee.worktype = cursor.getInt(cursor.getColumnIndexOrThrow("SHIFTTYPE"));
                    job.employees[n] = employee;
                    // The ids are kept apart from the job so they can be sent joined with ";"
                    // below.
                    captionIds[n] = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeecaptionid.columnName));
                    employeeIds[n] = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeeid.columnName));
                    n += 1;
                }
                // Cursor work ends here; the rest only serialises the values already read.
                cursor.close();

                JsonObject requestBuilder = new JsonObject();
                Gson jsonParser = new Gson();
                requestBuilder.addProperty("COMPANYID", companyId);
                requestBuilder.addProperty("COMPANYBRANCHID", companyBranchId);
                requestBuilder.addProperty("COMPANYNAME", company.getCompanyname());
                requestBuilder.addProperty("COMPANYVAT", company.getVat());
                requestBuilder.addProperty("SHIFTPERIODTYPE", job.shifttype);
                // SHIFTTYPE, SHIFT and NOTES come from the first employee in sort order, so every
                // member of the group is sent with that one row's shift and notes at the top
                // level.
                requestBuilder.addProperty("SHIFTTYPE", job.employees[0].worktype);
                requestBuilder.addProperty("STARTDATE", job.startdate);
                requestBuilder.addProperty("ENDDATE", job.enddate);
                requestBuilder.addProperty("STARTTIME", timefrom);
                requestBuilder.addProperty("ENDTIME", timeto);
                requestBuilder.addProperty("WORKDAYS", weekdays);
                requestBuilder.addProperty("SHIFT", job.employees[0].workhours);
                requestBuilder.addProperty("NOTES", job.employees[0].comments);
                // TextUtils.join gives, for ids {"12", "34"}, the string "12;34"; the caption ids
                // below are joined the same way and in the same order.
                requestBuilder.addProperty("EMPLOYEES", TextUtils.join(";", employeeIds));
                requestBuilder.addProperty("EMPLOYEECAPTIONIDS", TextUtils.join(";", captionIds));
                // The whole job is serialised separately, so EMPDATA is a JSON string nested
                // inside the outer JSON object, not a nested object.
                requestBuilder.addProperty("EMPDATA", jsonParser.toJson(job));

                return jsonParser.toJson(requestBuilder);
            }
        }
        return null;
    }

    /**
     * Builds the E4 mass-change parameters for every queued item of the branch and kind, without
     * grouping: items are joined with their employees and E4 rows, sorted by ISSHIFTPERMANENT then
     * SHIFT. The job carries company head counts, the branch protocol number and date and the
     * branch person's VAT, which buildValidationErrors checks for kind 0 before confirmShiftChange
     * calls this. Returns null when the provider returns no cursor.
     */
    private Bundle buildE4ShiftBundle() {
        Uri urlLoader = EpsilonCloudDataProvider.buildBranchQueueUri(companyBranchId, queueKind).buildUpon()
                .appendQueryParameter("silent", "1")
                .appendQueryParameter("tables", "QUEUE_ITEMS "
                        + "INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID "
                        + "INNER JOIN QUEUE_ITEMS_E4 ON QUEUE_ITEMS_E4._id = QUEUE_ITEMS.QITEM_E4_ID ")
                .build();
        // Unlike buildWtoShiftData this cursor is not in a try-with-resources block; it is closed
        // explicitly after the row loop.
        Cursor cursor = getContentResolver().query(urlLoader, new String[]{ "EMPLOYEES.*",
                "QUEUE_ITEMS_E4.SHIFT", "QUEUE_ITEMS_E4.NOTES",
                "QUEUE_ITEMS_E4.ISSHIFTPERMANENT" }, null, null,
                "QUEUE_ITEMS_E4.ISSHIFTPERMANENT, QUEUE_ITEMS_E4.SHIFT");

        if (cursor != null) {
            MassChangeShiftJob job = new MassChangeShiftJob();
            String[] employeeIds = new String[cursor.getCount()];
            String[] captionIds = new String[cursor.getCount()];
            job.companyid = companyId;
            job.companybranchid = companyBranchId;
            job.legalVat = branchPerson.getVat();
            job.companyname = company.getCompanyname();
            job.employees = new MassChangeShiftJobEmployee[cursor.getCount()];
            job.protnumber = branch.getE4arprot();
            // The protocol date is sent as getTime() milliseconds; buildValidationErrors reports a
            // null date for kind 0, and confirmShiftChange stops before reaching here when it
            // does.
            job.protdate = branch.getE4dateprot().getTime();
            job.totalmen = company.getTotalmen();
            job.totalwomen = company.getTotalwomen();
            job.totalchildren = company.getTotalchildren();
            String code = branch.getBranchcode();
            String branchCode = "";
            try {
                // Same normalisation as in buildWtoShiftData: "007" becomes "7", and a non-numeric
                // code is sent as an empty string.
                branchCode = Integer.valueOf(code).toString();
            } catch (Exception e) {
                // a non-numeric branch code is sent empty
            }
            job.branch = branchCode;
            int n = 0;
            while (cursor.moveToNext()) {
                MassChangeShiftJobEmployee employee = new MassChangeShiftJobEmployee();
                // aa is the 1-based position in sort order: the first row gets 1, the second 2.
                employee.aa = n + 1;
                // Only a stored value of 1 counts as permanent; 0 or any other integer gives
                // false.
                employee.ispermanent = cursor.getInt(cursor.getColumnIndexOrThrow("ISSHIFTPERMANENT")) == 1;
                employee.employeeid = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeeid.columnName));
                employee.employeecaptionid = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeecaptionid.columnName));
                employee.vat = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Vat.columnName));
                employee.amka = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Amka.columnName));
                employee.surname = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Surname.columnName));
                employee.name = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Name.columnName));
                employee.fathersname = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Fathersname.columnName));
                employee.mothersname = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Mothersname.columnName));
                employee.sex = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Sex.columnName));
                employee.birthdate = cursor.getLong(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Birthdate.columnName));
                employee.familytype = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Familytypeenum.columnName));
                employee.childrennumber = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Childrennumber.columnName));
                employee.hiredate = cursor.getLong(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Hiredate.columnName));
                employee.expyears = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Expyears.columnName));
                // Shift hours and comments come from the E4 row, while every other field comes
                // from the employee record.
                employee.workhours = cursor.getString(cursor.getColumnIndexOrThrow("SHIFT"));
                employee.comments = cursor.getString(cursor.getColumnIndexOrThrow("NOTES"));
                employee.characterization = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Characterization.columnName));
                employee.weekhours = cursor.getDouble(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Weekhours.columnName));
                employee.step = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Step.columnName));
                employee.contracttime = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Contracttimeenum.columnName));
                employee.contracttype = cursor.getInt(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Contracttypeenum.columnName));
                employee.breakhours = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Breakhours.columnName));
                job.employees[n] = employee;
                captionIds[n] = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeecaptionid.columnName));
                employeeIds[n] = cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Employeeid.columnName));
                n += 1;
            }
            cursor.close();

            Bundle bundle = new Bundle();
            Gson jsonParser = new Gson();
            bundle.putString("COMPANYID", companyId);
            bundle.putString("COMPANYBRANCHID", companyBranchId);
            bundle.putString("COMPANYNAME", company.getCompanyname());
            bundle.putString("COMPANYVAT", company.getVat());
            // Here the id arrays are put as string arrays, unlike the WTO path that joins them
            // with ";" into one string.
            bundle.putStringArray("EMPLOYEES", employeeIds);
            bundle.putStringArray("EMPLOYEECAPTIONIDS", captionIds);
            bundle.putString("EMPDATA", jsonParser.toJson(job));

            return bundle;
        }
        return null;
    }

    /**
     * Mass submission path: general validation first, then the employee personal-data check for
     * kind 0 only; any error is shown in an overlay and nothing is sent. Kind 0 sends one Bundle,
     * every other kind sends one JSON string per group shift id, and both open JobsActivity with
     * company-level kind 0 and then delete the local queue.
     */
    private void confirmShiftChange() {
        StringBuilder errorsString = buildValidationErrors();

        if (errorsString.length() > 0) {
            AppServices.getDialogUtils().showOverlayMessage(this, getResources().getString(StringIds.validation_title), getResources().getString(StringIds.validation_message),
                    errorsString.toString(), ColorIds.error);
            return;
        }
        // Only the E4 job sends personal fields such as AMKA, birth date and hire date, so only
        // that path checks them for completeness.
        if (queueKind == 0) {
            StringBuilder dataErrorsString = buildEmployeeDataErrors();
            if (dataErrorsString.length() > 0) {
                AppServices.getDialogUtils().showOverlayMessage(this, getResources().getString(StringIds.validation_title), getResources().getString(StringIds.employee_data_missing),
                        dataErrorsString.toString(), ColorIds.error);
                return;
            }
        }
        if (queueKind == 0) {
            // A null bundle, from a null cursor, leaves the queue in place and the activity open.
            Bundle bundle = buildE4ShiftBundle();
            if (bundle != null) {
                Intent intent = new Intent(this, JobsActivity.class);
                intent.putExtra("INTENT_ID", getIntent().getStringExtra("INTENT_ID"));
                intent.putExtra("INTENT_SECOND_ID", companyBranchId);
                intent.putExtra("INTENT_KIND", 0);
                intent.putExtra("INTENT_RV_MSG", "CLICK_CONFIRM_CHANGE_SHIFT_COMPANY");
                intent.putExtra("INTENT_PARAMETERS", bundle);
                startActivity(intent);
                // The queue is removed once JobsActivity has been started, then the activity
                // closes; the job itself now travels in the intent extras.
                AppServices.getRepository().deleteQueueItemsByBranch(companyBranchId, queueKind, false);
                finish();
            }
        }
        else {
            // One request is built per distinct group shift id, because each group carries its own
            // dates, times and weekdays.
            List<String> groupShiftIds = getGroupShiftIds();
            ArrayList<String> bundles = new ArrayList<>();
            for (String groupShiftId : groupShiftIds) {
                bundles.add(buildWtoShiftData(groupShiftId));
            }
            if (bundles.size() > 0) {
                Intent intent = new Intent(this, JobsActivity.class);
                intent.putExtra("INTENT_ID", getIntent().getStringExtra("INTENT_ID"));
                intent.putExtra("INTENT_SECOND_ID", companyBranchId);
                intent.putExtra("INTENT_KIND", 0);
                intent.putExtra("INTENT_RV_MSG", "CLICK_CONFIRM_DIGITAL_CHANGE_SHIFT_COMPANY");
                // The parameters travel as a string list, unlike the Bundle of the kind-0 path;
                // INTENT_RV_MSG tells the receiver which form to expect.
                intent.putStringArrayListExtra("INTENT_PARAMETERS", bundles);
                startActivity(intent);
                AppServices.getRepository().deleteQueueItemsByBranch(companyBranchId, queueKind, false);
                finish();
            }
        }
    }

    /**
     * Single-item path, used when the branch queue holds exactly one item. Kind 0 is validated
     * first; then the first item of listQueueItemsByGroup is copied into a Bundle and JobsActivity
     * is opened for that employee's row id with kind 1. Kinds other than 0 and 3 build nothing and
     * leave the queue as it is.
     */
    private void startShiftEdit() {
        if (queueKind == 0) {
            StringBuilder errorsString = buildValidationErrors();

            if (errorsString.length() > 0) {
                AppServices.getDialogUtils().showOverlayMessage(this, getResources().getString(StringIds.validation_title), getResources().getString(StringIds.validation_message),
                        errorsString.toString(), ColorIds.error);
                return;
            }
        }
        // An empty or null list means nothing is submitted and the activity stays open.
        List<QueueItems> queuedPersons = AppServices.getRepository().listQueueItemsByGroup(companyBranchId, queueKind);

        if (queuedPersons != null && queuedPersons.size() > 0) {
            boolean started = false;
            try {
                QueueItems queuedData = queuedPersons.get(0);
                if (queueKind == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("COMPANYID", queuedData.getCompanyid());
                    bundle.putString("COMPANYBRANCHID", queuedData.getCompanybranchid());
                    bundle.putString("EMPLOYEEID", queuedData.getEmployeeid());
                    // Kind-0 items read their shift, notes and permanence from the linked E4 row.
                    bundle.putString("SHIFT", queuedData.getQitemE4().getShift());
                    bundle.putString("NOTES", queuedData.getQitemE4().getNotes());
                    bundle.putBoolean("PERMANENT", queuedData.getQitemE4().getIsshiftpermanent());

                    // The employee row id is needed for INTENT_ID; when no employee matches the
                    // keys, started stays false and nothing is deleted.
                    Employees employee = AppServices.getRepository().loadEmployeeByKeys(queuedData.getCompanyid(),
                            queuedData.getCompanybranchid(), queuedData.getEmployeeid(), true);

                    if (employee != null) {
                        Intent intent = new Intent(this, JobsActivity.class);
                        intent.putExtra("INTENT_ID", employee.getId());
                        intent.putExtra("INTENT_KIND", 1);
                        intent.putExtra("INTENT_RV_MSG", "CLICK_CONFIRM_CHANGE_SHIFT_EMPLOYEE");
                        intent.putExtra("INTENT_PARAMETERS", bundle);
                        startActivity(intent);
                        started = true;
                    }
                }
                else if (queueKind == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("COMPANYID", queuedData.getCompanyid());
                    bundle.putString("COMPANYBRANCHID", queuedData.getCompanybranchid());
                    bundle.putString("EMPLOYEEID", queuedData.getEmployeeid());
                    // Kind-3 items read every shift value from the linked work-time row instead.
                    QueueItemsWTO qItemWTO = queuedData.getQitemWTO();
                    bundle.putInt("SHIFTTYPE", qItemWTO.getShifttype());
                    bundle.putInt("SHIFTPERIODTYPE", qItemWTO.getPeriodtype());
                    bundle.putString("STARTDATE", qItemWTO.getDatefrom());
                    bundle.putString("ENDDATE", qItemWTO.getDateto());
                    bundle.putString("STARTTIME", qItemWTO.getTimefrom());
                    bundle.putString("ENDTIME", qItemWTO.getTimeto());
                    // Weekdays are stored as text and sent as a boolean array; see parseWeekdays
                    // for the expected form.
                    bundle.putBooleanArray("WORKDAYS", parseWeekdays(qItemWTO.getWeekdays()));
                    bundle.putString("SHIFT", qItemWTO.getWorkhours());
                    bundle.putString("NOTES", qItemWTO.getNotes());

                    Employees employee = AppServices.getRepository().loadEmployeeByKeys(queuedData.getCompanyid(),
                            queuedData.getCompanybranchid(), queuedData.getEmployeeid(), true);

                    if (employee != null) {
                        Intent intent = new Intent(this, JobsActivity.class);
                        intent.putExtra("INTENT_ID", employee.getId());
                        intent.putExtra("INTENT_KIND", 1);
                        intent.putExtra("INTENT_RV_MSG", "CLICK_CONFIRM_DIGITAL_SHIFT_EMPLOYEE");
                        intent.putExtra("INTENT_PARAMETERS", bundle);
                        startActivity(intent);
                        started = true;
                    }
                }
            } finally {
                if (started) {
                    AppServices.getRepository().deleteQueueItemsByBranch(companyBranchId, queueKind, false);
                    finish();
                }
            }
        }
    }

    /**
     * Returns the distinct group shift ids of the branch queue for the current kind, by asking the
     * provider to group on GROUPSHIFTID; the list is empty when there is no cursor or no row.
     */
    private List<String> getGroupShiftIds() {
        List<String> groupShiftIds = new ArrayList<>();
        Uri urlLoader = EpsilonCloudDataProvider.buildBranchQueueUri(companyBranchId, queueKind).buildUpon()
                .appendQueryParameter("silent", "1")
                .appendQueryParameter("group", "GROUPSHIFTID")
                .build();
        try (Cursor cursor = getContentResolver().query(urlLoader, new String[]{ "GROUPSHIFTID" }, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    groupShiftIds.add(cursor.getString(cursor.getColumnIndexOrThrow("GROUPSHIFTID")));
                }
            }
        }
        return groupShiftIds;
    }

    /**
     * Turns stored text such as "[true, false, true]" into a boolean array: the brackets are
     * removed, giving "true, false, true", which splits on ", " into three parts and becomes
     * {true, false, true}. Boolean.parseBoolean gives false for any part other than "true" in any
     * letter case.
     */
    private boolean[] parseWeekdays(String s) {
        String[] parts = s.replace("[", "").replace("]", "").split(", ");
        boolean[] result = new boolean[parts.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Boolean.parseBoolean(parts[i]);
        }
        return result;
    }

    /**
     * Opens branch search for this company; request code 105 is the one onActivityResult handles.
     */
    private void openBranchSearch(View v) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("INTENT_ID", companyId);
        intent.putExtra("INTENT_KIND", 1);
        startActivityForResult(intent, 105);
    }

    /**
     * Label is the branch code and display name joined with " - ", using the friendly name unless
     * it is null and the branch name then; e.g. code "3" and friendly name "Centre" give "3 -
     * Centre". The panel then opens the branch search when tapped.
     */
    private void updateBranchPanel() {
        String branchLabel = AppUtils.joinNonEmpty(" - ", branch.getBranchcode(), AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname()));
        mSelectBranchText.setText(branchLabel);

        mSelectBranchPanel.setClickable(true);
        mSelectBranchPanel.setOnClickListener((v) -> openBranchSearch(v));
    }

    /**
     * Enables confirm and clear only when the branch has queued items of the current kind.
     * mutate() gives the icon its own drawable state, so the alpha (130 of 255 to dim, 255 to
     * restore) does not change other users of the same drawable.
     */
    private void updateMenuState() {
        if (!AppServices.getRepository().hasQueueItemsForBranch(companyId, companyBranchId, queueKind)) {
            confirmMenuItem.setEnabled(false);
            confirmMenuItem.getIcon().mutate().setAlpha(130);
            resetMenuItem.setEnabled(false);
        }
        else {
            confirmMenuItem.setEnabled(true);
            confirmMenuItem.getIcon().mutate().setAlpha(255);
            resetMenuItem.setEnabled(true);
        }
    }

    /**
     * Collects blocking problems as lines of the form "- message\n"; an empty builder means the
     * queue may be submitted. Kind 0 needs a branch person with a VAT, all three company head
     * counts and the branch code, protocol number and protocol date; other kinds need only a
     * branch code. Every kind is also checked for an employee queued more than once.
     */
    private StringBuilder buildValidationErrors() {
        StringBuilder errorsString = new StringBuilder();
        if (queueKind == 0) {
            // else-if keeps a missing branch person from also reporting a missing VAT.
            if (branchPerson == null) {
                errorsString.append("- ");
                errorsString.append(getResources().getString(StringIds.branch_person_missing));
                errorsString.append("\n");
            } else if (TextUtils.isEmpty(branchPerson.getVat())) {
                errorsString.append("- ");
                errorsString.append(getResources().getString(StringIds.branch_person_vat_missing));
                errorsString.append("\n");
            }
            // Any one missing head count reports the single company-totals message.
            if (company.getTotalchildren() == null || company.getTotalwomen() == null || company.getTotalmen() == null) {
                errorsString.append("- ");
                errorsString.append(getResources().getString(StringIds.company_totals_missing));
                errorsString.append("\n");
            }
            if (TextUtils.isEmpty(branch.getBranchcode()) || TextUtils.isEmpty(branch.getE4arprot()) || branch.getE4dateprot() == null) {
                errorsString.append("- ");
                errorsString.append(getResources().getString(StringIds.branch_data_missing));
                errorsString.append("\n");
            }
        }
        else {
            if (TextUtils.isEmpty(branch.getBranchcode())) {
                errorsString.append("- ");
                errorsString.append(getResources().getString(StringIds.branch_data_missing));
                errorsString.append("\n");
            }
        }
        // employees queued more than once
        Uri urlLoader = EpsilonCloudDataProvider.buildBranchQueueUri(companyBranchId, queueKind).buildUpon()
                .appendQueryParameter("silent", "1")
                .appendQueryParameter("group", "QUEUE_ITEMS.EMPLOYEEID")
                .appendQueryParameter("having", "COUNT(*) > 1")
                .build();
        Cursor cursor = getContentResolver().query(urlLoader, new String[]{ "QUEUE_ITEMS.EMPLOYEEID" }, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                errorsString.append("- ");
                errorsString.append(getResources().getString(StringIds.duplicate_employees));
                errorsString.append("\n");
                // The duplicate message is followed by an extra blank line, unlike the other
                // messages.
                errorsString.append("\n");
            }
            cursor.close();
        }
        return errorsString;
    }

    /**
     * Lists queued kind-0 employees whose personal data is incomplete, one line each in the form
     * "Surname Name (label, label)". The SQL selection returns only rows where a required field is
     * null, or empty for text, or 0 for the two dates; the loop then re-checks each field on the
     * row to name which ones are missing. Returns an empty builder when nothing is incomplete or
     * there is no cursor.
     */
    private StringBuilder buildEmployeeDataErrors() {
        StringBuilder errorsString = new StringBuilder();
        Uri urlLoader = EpsilonCloudDataProvider.buildBranchQueueUri(companyBranchId, queueKind).buildUpon()
                .appendQueryParameter("silent", "1")
                .appendQueryParameter("tables", "QUEUE_ITEMS "
                        + "INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYID = QUEUE_ITEMS.COMPANYID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID "
                        + "INNER JOIN QUEUE_ITEMS_E4 ON QUEUE_ITEMS_E4._id = QUEUE_ITEMS.QITEM_E4_ID ")
                .build();
        // This join also matches on COMPANYID, and only the queue item id and employee columns are
        // projected, since just the employee fields are inspected.
        Cursor cursor = getContentResolver().query(urlLoader, new String[]{ "QUEUE_ITEMS._id", "EMPLOYEES.*" },
                "(VAT IS NULL OR VAT = '') OR (AMKA IS NULL OR AMKA = '') OR (SURNAME IS NULL OR SURNAME = '') OR (NAME IS NULL OR NAME = '') OR (FATHERSNAME IS NULL OR FATHERSNAME = '') OR \n" +
                        "(MOTHERSNAME IS NULL OR MOTHERSNAME = '') OR (SEX IS NULL) OR (BIRTHDATE IS NULL OR BIRTHDATE = 0) OR (FAMILYTYPEENUM IS NULL) OR (CHILDRENNUMBER IS NULL) OR \n" +
                        "(HIREDATE IS NULL OR HIREDATE = 0) OR (EXPYEARS IS NULL) OR (CHARACTERIZATION IS NULL) OR (WEEKHOURS IS NULL) OR \n" +
                        "(STEP IS NULL) OR (CONTRACTTIMEENUM IS NULL) OR (CONTRACTTYPEENUM IS NULL)"
                , null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    errorsString.append(AppUtils.joinWithSpaces(cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Surname.columnName)), cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Name.columnName))));
                    errorsString.append(" ");
                    errorsString.append("(");
                    StringBuilder fieldsSb = new StringBuilder();
                    // Text fields count as missing when null or empty; e.g. an employee with no
                    // VAT and no AMKA gets those two labels, and the trailing ", " is trimmed
                    // below.
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Vat.columnName)))) {
                        fieldsSb.append("Α.Φ.Μ., ");
                    }
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Amka.columnName)))) {
                        fieldsSb.append("Α.Μ.Κ.Α., ");
                    }
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Surname.columnName)))) {
                        fieldsSb.append("Επώνυμο, ");
                    }
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Name.columnName)))) {
                        fieldsSb.append("Όνομα, ");
                    }
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Fathersname.columnName)))) {
                        fieldsSb.append("Ον. Πατρός, ");
                    }
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Mothersname.columnName)))) {
                        fieldsSb.append("Ον. Μητρός, ");
                    }
                    // Numeric fields are only null-checked, so a stored 0 counts as present,
                    // except for the two dates below where 0 also counts as missing.
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Sex.columnName))) {
                        fieldsSb.append("Φύλο, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Birthdate.columnName))
                            || cursor.getLong(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Birthdate.columnName)) == 0) {
                        fieldsSb.append("Ημ. Γέννησης, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Familytypeenum.columnName))) {
                        fieldsSb.append("Οικ. κατάσταση, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Childrennumber.columnName))) {
                        fieldsSb.append("Αρ. παιδιών, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Hiredate.columnName))
                            || cursor.getLong(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Hiredate.columnName)) == 0) {
                        fieldsSb.append("Ημ. πρόσληψης, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Expyears.columnName))) {
                        fieldsSb.append("Έτη προϋπηρεσίας, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Characterization.columnName))) {
                        fieldsSb.append("Χαρακτηρισμός, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Weekhours.columnName))) {
                        fieldsSb.append("Ώρες εβδ., ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Step.columnName))) {
                        fieldsSb.append("Κωδ. Ειδικότητας, ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Contracttypeenum.columnName))) {
                        fieldsSb.append("Καθεστώς Απάσχ., ");
                    }
                    if (cursor.isNull(cursor.getColumnIndexOrThrow(EmployeesDao.Properties.Contracttimeenum.columnName))) {
                        fieldsSb.append("Σχέση Απάσχ., ");
                    }
                    String line = fieldsSb.toString();
                    // drop the trailing separator
                    errorsString.append(line.length() >= 2 ? line.substring(0, line.length() - 2) : line);
                    errorsString.append(")");
                    errorsString.append("\n");
                }
            }
            cursor.close();
        }
        return errorsString;
    }

    /**
     * Menu actions arrive as events of type 7 whose first argument is the item id. Confirm counts
     * the queued items of the branch and kind: one item asks for confirmation and runs
     * startShiftEdit, more than one runs confirmShiftChange. Before either, the company must have
     * both stored credentials; otherwise a CredentialsDialog is shown, and its onConfirm reloads
     * the company and continues only if both values are now set.
     */
    @Override
    public void handleActivityEvents(ActivityEvent ev) {
        if (ev.getType() == 7) {
            if (ev.getArgs()[0].equals(ViewIds.action_confirm)) {
                if (AppServices.getRepository().hasQueueItemsForBranch(companyId, companyBranchId, queueKind)) {
                    // Exactly one queued item takes the single-edit path; two or more take the
                    // mass path.
                    int branchesCount = AppServices.getRepository().countQueueItemsByBranch(companyId, companyBranchId, queueKind);
                    if (branchesCount == 1) {
                        AppServices.getDialogUtils().showMessageDialog(this, getString(StringIds.confirm_single_shift_change), new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(company.getErganhusername()) || TextUtils.isEmpty(company.getErganhpassword())) {
                                    // The tag lookup keeps a second CredentialsDialog from opening
                                    // while one is already shown.
                                    Fragment credentialsDialog = getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName());
                                    if (credentialsDialog == null) {
                                        CredentialsDialog dialog = new CredentialsDialog();
                                        Bundle parameters = new Bundle();
                                        parameters.putString("INTENT_ID", company.getCompanyid());
                                        dialog.setArguments(parameters);
                                        dialog.setListener(new PasswordDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The company is reloaded because the dialog stores
                                                // the credentials elsewhere; the field held by this
                                                // activity would still have the old empty values.
                                                company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
                                                if (!TextUtils.isEmpty(company.getErganhusername()) && !TextUtils.isEmpty(company.getErganhpassword())) {
                                                    startShiftEdit();
                                                }
                                            }
                                            @Override
                                            public void onCancel() {}
                                            @Override
                                            public void onClear() {}
                                        });
                                        dialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
                                    }
                                }
                                else {
                                    startShiftEdit();
                                }
                            }
                        });
                    } else if (branchesCount > 1) {
                        AppServices.getDialogUtils().showMessageDialog(this, getString(StringIds.confirm_mass_shift_change), new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(company.getErganhusername()) || TextUtils.isEmpty(company.getErganhpassword())) {
                                    Fragment credentialsDialog = getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName());
                                    if (credentialsDialog == null) {
                                        CredentialsDialog dialog = new CredentialsDialog();
                                        Bundle parameters = new Bundle();
                                        parameters.putString("INTENT_ID", company.getCompanyid());
                                        dialog.setArguments(parameters);
                                        dialog.setListener(new PasswordDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
                                                if (!TextUtils.isEmpty(company.getErganhusername()) && !TextUtils.isEmpty(company.getErganhpassword())) {
                                                    confirmShiftChange();
                                                }
                                            }
                                            @Override
                                            public void onCancel() {}
                                            @Override
                                            public void onClear() {}
                                        });
                                        dialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
                                    }
                                }
                                else {
                                    confirmShiftChange();
                                }
                            }
                        });
                    }
                }
                else {
                    // An empty queue only shows a snackbar on the list.
                    AppServices.getDialogUtils().showSnackbarById(findViewById(ViewIds.queue_list), StringIds.queue_empty);
                }
            }
            else if (ev.getArgs()[0].equals(ViewIds.action_clear)) {
                if (AppServices.getRepository().hasQueueItemsForBranch(companyId, companyBranchId, queueKind)) {
                    AppServices.getDialogUtils().showMessageDialog(this, getString(StringIds.confirm_clear_queue), new Runnable() {
                        @Override
                        public void run() {
                            // After clearing, the menu is refreshed so confirm and clear become
                            // disabled.
                            AppServices.getRepository().deleteQueueItemsByBranch(companyBranchId, queueKind, false);
                            updateMenuState();
                        }
                    });
                }
            }
            else if (ev.getArgs()[0].equals(ViewIds.action_info)
                    && getSupportFragmentManager().findFragmentByTag(CompanyBranchInfoFragment.class.getSimpleName()) == null) {
                CompanyBranchInfoFragment fragment = new CompanyBranchInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_ID", companyBranchId);
                bundle.putString("QUEUE_KIND_PARAM", "E4_INFO");
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), CompanyBranchInfoFragment.class.getSimpleName());
            }
        }
    }

    /**
     * List events of type 1 carry the group shift id in the first argument. The delete tag removes
     * every queued item of that group for the current kind; the row tag lists the group's
     * employees sorted by surname, one "Surname Name - VAT" line each, in an overlay titled with
     * the second argument.
     */
    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent ev) {
        if (ev.getType() == 1) {
            if (Objects.equals(ev.getTag(), ShiftViewHolder.DELETE_TAG)) {
                AppServices.getRepository().deleteQueueItemsByGroupShift((String) ev.getArgs()[0], null, queueKind, false);
            } else if (Objects.equals(ev.getTag(), ShiftViewHolder.TAG)) {
                Uri urlLoader = EpsilonCloudDataProvider.buildEmployeeShiftGroupUri(companyBranchId, (String) ev.getArgs()[0]).buildUpon()
                        .appendQueryParameter("queuekind", String.valueOf(queueKind))
                        .build();
                Cursor cursor = getContentResolver().query(urlLoader, null, null, null, EmployeesDao.Properties.Surname.columnName);
                if (cursor != null) {
                    StringBuilder names = new StringBuilder();
                    // getColumnIndex returns -1 instead of throwing when a column is absent from
                    // the result.
                    int surnameIdx = cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName);
                    int nameIdx = cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName);
                    int vatIdx = cursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName);
                    while (cursor.moveToNext()) {
                        names.append(String.format("%s %s - %s\n", cursor.getString(surnameIdx), cursor.getString(nameIdx), cursor.getString(vatIdx)));
                    }
                    cursor.close();
                    AppServices.getDialogUtils().showOverlayMessage(this, getString(StringIds.group_employees_title), (String) ev.getArgs()[1],
                            names.toString());
                }
            }
        }
    }

    /**
     * Handles the branch chosen in the search started by openBranchSearch. The branch, its person
     * and the label are reloaded, the queue kind is recomputed with the same 3-then-0 precedence
     * as onSetupViews, and the list is reset and reloaded. The kind must be set before
     * restartLoader, because the queue URI includes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 105) && (resultCode == RESULT_OK) && (data != null)) {
            companyBranchId = data.getStringExtra("branchid");
            branchPerson = AppServices.getRepository().loadBranchesPersonsByKey(companyBranchId, 0);
            branch = AppServices.getRepository().findBranchByCode(companyBranchId);
            // The label is rebuilt here without updateBranchPanel because the click listener is
            // already attached.
            String branchLabel = AppUtils.joinNonEmpty(" - ", branch.getBranchcode(), AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname()));
            mSelectBranchText.setText(branchLabel);
            if (AppServices.getRepository().countQueueItemsByKind(companyBranchId, 3) > 0) {
                queueKind = 3;
            } else if (AppServices.getRepository().countQueueItemsByKind(companyBranchId, 0) > 0) {
                queueKind = 0;
            } else {
                queueKind = -1;
            }
            // The view's filter fields are set directly here; setParameters is used only in
            // onSetupViews.
            queueView.filterValue = companyBranchId;
            queueView.queryType = queueKind;
            // The adapter is emptied first so rows of the previous branch do not stay visible
            // while the new query loads.
            adapter.reset();
            restartLoader(adapter, EpsilonCloudDataProvider.buildProjectQueueUri(companyBranchId, "", queueKind),
                    QueueItemsDao.Properties.Id.columnName + " desc");
            updateMenuState();
        }
    }

    /**
     * The menu items are looked up on every preparation, so updateMenuState always acts on the
     * current menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        confirmMenuItem = menu.findItem(ViewIds.action_confirm);
        resetMenuItem = menu.findItem(ViewIds.action_clear);
        updateMenuState();
        return true;
    }

    /**
     * On later resumes, e.g. after adding employees in EmployeesActivity, the queue kind may have
     * changed from -1 to 0 or 3, so it is recomputed and the loader restarted. The first resume is
     * skipped because onSetupViews has just loaded the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            queueView.filterValue = companyBranchId;
            if (AppServices.getRepository().countQueueItemsByKind(companyBranchId, 3) > 0) {
                queueKind = 3;
            } else if (AppServices.getRepository().countQueueItemsByKind(companyBranchId, 0) > 0) {
                queueKind = 0;
            } else {
                queueKind = -1;
            }
            queueView.queryType = queueKind;
            updateMenuState();
            restartLoader(adapter, EpsilonCloudDataProvider.buildProjectQueueUri(companyBranchId, "", queueKind),
                    QueueItemsDao.Properties.Id.columnName + " desc");
        }
        resumed = true;
    }

    /**
     * Sets up the screen in a fixed order: menu resource and layout, view binding, toolbar, then
     * the company and branch. Without both ids the activity finishes before any list or loader is
     * set up. The queue kind is chosen next, then the list, swipe helper, add button, branch panel
     * and first loader, which sorts by item id descending.
     */
    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        menuResId = MenuIds.queue_menu;
        setContentView(LayoutRes.activity_queue_e4);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(StringIds.queue_e4_title);
        }

        companyId = getIntent().getStringExtra("INTENT_ID");
        company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
        // The settings choose whether loadBranchByKey is called with null or with 1 as its second
        // key.
        if (AppServices.getSettings().showAllBranches()) {
            branch = AppServices.getRepository().loadBranchByKey(companyId, null);
        }
        else {
            branch = AppServices.getRepository().loadBranchByKey(companyId, 1);
        }
        companyBranchId = branch != null ? branch.getCompanybranchid() : null;
        // finish() alone does not stop this method, so the return keeps the rest of setup from
        // running with null ids.
        if (companyId == null || companyBranchId == null) {
            finish();
            return;
        }
        // queue kind 3 holds work-time (WTO) items, 0 holds E4 items, -1 when neither is queued
        if (AppServices.getRepository().countQueueItemsByKind(companyBranchId, 3) > 0) {
            queueKind = 3;
        }
        else if (AppServices.getRepository().countQueueItemsByKind(companyBranchId, 0) > 0) {
            queueKind = 0;
        }
        else {
            queueKind = -1;
        }

        // The branch person is loaded once here and again in onActivityResult;
        // buildValidationErrors reports it when null.
        branchPerson = AppServices.getRepository().loadBranchesPersonsByKey(companyBranchId, 0);

        mToolbar.setTitle(getString(StringIds.queue_e4_title));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        adapter = new QueueAdapter(this, null);
        queueView = findViewById(ViewIds.queue_list);
        queueView.setHasFixedSize(true);
        queueView.setLayoutManager(llm);
        queueView.setParameters(companyId, companyBranchId, "", queueKind);
        queueView.setAdapter(adapter);
        SwipeCallback swipeCallback = new SwipeCallback(adapter, false, false, false);
        // The ItemTouchHelper runs the SwipeCallback, which is given the adapter, on the queue
        // list.
        ItemTouchHelper queueTouchHelper = new ItemTouchHelper(swipeCallback);
        queueTouchHelper.attachToRecyclerView(queueView);
        findViewById(ViewIds.add_employees_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QueueE4Activity.this, EmployeesActivity.class);
                intent.setAction(QueueE4Activity.class.getSimpleName());
                intent.putExtra("INTENT_ID", companyId);
                // The current queue kind is passed as is, including -1 when the branch queue is
                // empty.
                intent.putExtra("INTENT_KIND", queueKind);
                intent.putExtra("INTENT_SECOND_ID", companyBranchId);
                intent.putExtra("INTENT_SELECT_MODE_ENABLED", true);
                startActivity(intent);
            }
        });
        // Reset on each setup so the following onResume does not reload the list a second time.
        resumed = false;
        updateBranchPanel();
        restartLoader(adapter, EpsilonCloudDataProvider.buildProjectQueueUri(companyBranchId, "", queueKind), QueueItemsDao.Properties.Id.columnName + " desc");
    }
}
