/*
 * Shows and submits the queued E12 items of one company project. onSetupViews resolves the company
 * and a project from the launch intent, wires the recycler view, swipe handling and project
 * header, and starts a loader over that project's queue; picking another project in the search
 * screen (request 104) replaces companyProjectId, reloads the list and refreshes the menu. A
 * submit menu event goes through confirmation, then a credential check, then missing-data
 * validation, then builds a parameter bundle and hands it to JobsActivity before deleting the
 * queue and finishing. companyId and companyProjectId are shared by every step, and the submit and
 * clear items must be captured in onPrepareOptionsMenu before updateMenuState can run.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.SwipeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE12Dao;
import com.ixsavio.base.epsiloncloud.fragments.CompanyProjectInfoFragment;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJobEmployee;
import com.ixsavio.base.epsiloncloud.views.QueueRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.search.SearchActivity;

import app.list.QueueAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import events.ActivityEvent;
import events.RecyclerViewEvent;

import app.employees.CredentialsDialog;
import app.viewholders.ShiftViewHolder;
import listeners.PasswordDialogListener;
import app.account.AppUtils;
import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import app.resids.LayoutRes;
import resids.StringIds;
import app.resids.ViewIds;
import core.AppServices;

public class QueueE12Activity extends BaseActivity {
    /**
     * Filled by the ButterKnife binding in onSetupViews; the other views below are looked up with
     * findViewById instead.
     */
    @BindView(ViewIds.TOOLBAR)
    Toolbar mToolbar;
    RelativeLayout projectPanel;
    EpsTextView titleText;
    /**
     * Captured in onPrepareOptionsMenu; updateMenuState dereferences both, so it depends on that
     * call having happened first.
     */
    MenuItem submitItem;
    MenuItem clearItem;
    /**
     * False until the first onResume after setup, so that first resume does not repeat the loader
     * start already done in onSetupViews.
     */
    private boolean hasResumed;
    private String companyId;
    /**
     * Project whose queue is shown; replaced when a project is picked in the search screen, and
     * read by every query, submission and deletion in this class.
     */
    private String companyProjectId;
    private QueueAdapter adapter;
    private QueueRecyclerView queueView;

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        menuResId = AppResourcesMisc.MENU;
        setContentView(LayoutRes.QUEUE_E12);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(StringIds.QUEUE_E12_TITLE);
        // The INTENT_ID extra must resolve to a stored company, because the result is dereferenced
        // on the next line.
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(getIntent().getStringExtra("INTENT_ID"), false);
        companyId = company.getCompanyid();
        // The project is looked up by the company id; its id becomes the project whose queue is
        // shown, or null when none is found.
        CompanyProjects firstProject = AppServices.getRepository().loadProjectByKey(companyId);
        companyProjectId = firstProject != null ? firstProject.getCompanyprojectid() : null;
        // finish() does not stop this method, so setup returns right after it.
        if (companyId == null || companyProjectId == null) {
            finish();
            return;
        }
        // Falls back to the default company name string when the stored name is null or empty.
        mToolbar.setTitle(TextUtils.isEmpty(company.getCompanyname()) ? getResources().getString(StringIds.DEFAULT_COMPANY_NAME) : company.getCompanyname());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter starts without a cursor; the loader started at the end of this method
        // supplies its rows.
        adapter = new QueueAdapter(this, null);
        queueView = findViewById(ViewIds.QUEUE_RECYCLER_VIEW);
        queueView.setHasFixedSize(true);
        queueView.setLayoutManager(layoutManager);
        // Queue kind 2 here matches the kind used in the provider URIs and in the group-shift
        // delete throughout this class.
        queueView.setParameters(companyId, "", companyProjectId, 2);
        queueView.setAdapter(adapter);
        // Swipe gestures on queue rows are routed to the adapter through this callback.
        SwipeCallback swipeHandler = new SwipeCallback(adapter, false, false, false);
        new ItemTouchHelper(swipeHandler).attachToRecyclerView(queueView);
        findViewById(ViewIds.EMPLOYEES_BUTTON).setOnClickListener(this::openEmployeesActivity);
        hasResumed = false;
        projectPanel = findViewById(ViewIds.SELECT_PROJECT_PANEL);
        titleText = findViewById(ViewIds.SELECT_PROJECT_TEXT);
        // Needs companyProjectId set above, since it loads the project to show its name and makes
        // the panel open the project search.
        bindProjectHeader();
        // Loads the project's queue rows into the adapter in descending id order.
        restartLoader(adapter, EpsilonCloudDataProvider.buildProjectQueueUri("", companyProjectId, 2), QueueItemsDao.Properties.Id.columnName + " desc");
    }

    /**
     * Opens the employee list for the current project, passing the company and project ids, only
     * when the project has at least one employee; otherwise a long toast is shown.
     */
    private void openEmployeesActivity(View view) {
        if (AppServices.getRepository().countProjectEmployees(companyProjectId) > 0) {
            Intent intent = new Intent(this, ProjectEmployeesActivity.class);
            intent.putExtra("INTENT_ID", companyId);
            intent.putExtra("INTENT_SECOND_ID", companyProjectId);
            intent.setAction(QueueE8Activity.class.getSimpleName());
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getText(StringIds.NO_EMPLOYEES), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the search screen for a result; request code 104 is matched in onActivityResult, which
     * reads the chosen id from the "projectid" extra.
     */
    private void openProjectSearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("INTENT_ID", companyId);
        intent.putExtra("INTENT_KIND", 5);
        startActivityForResult(intent, 104);
    }


    /**
     * Submits at once when the project already has both stored credential fields; otherwise it
     * opens the credentials dialog, unless one with the same tag is already showing, and submits
     * from onConfirm only if both fields are non-empty after reloading the project. overTime is
     * passed through unchanged.
     */
    private void checkCredentialsAndSubmit(boolean overTime) {
        CompanyProjects companyProject = AppServices.getRepository().findProjectByKey(companyProjectId);
        if (TextUtils.isEmpty(companyProject.getErganhusername()) || TextUtils.isEmpty(companyProject.getErganhpassword())) {
            if (getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {
                CredentialsDialog dialog = new CredentialsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_ID", companyId);
                bundle.putString("INTENT_SECOND_ID", companyProjectId);
                bundle.putInt("INTENT_PASS_CHANGE_KIND", 1);
                bundle.putString("PWSD_KIND_PARAM", "ERGANH_PSWD");
                dialog.setArguments(bundle);
                dialog.setListener(new PasswordDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Reloaded so that values stored while the dialog was open are seen.
                        CompanyProjects project = AppServices.getRepository().findProjectByKey(companyProjectId);
                        if (!TextUtils.isEmpty(project.getErganhusername()) && !TextUtils.isEmpty(project.getErganhpassword())) {
                            submitProject(overTime);
                        }
                    }

                    // Cancelling or clearing submits nothing and leaves the queue untouched.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onClear() {

                    }
                });
                dialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
            }
        } else {
            submitProject(overTime);
        }
    }

    /**
     * Validation comes first: any line from buildMissingDataMessage blocks submission and is shown
     * in an error overlay. Otherwise the bundle is built, JobsActivity is started with it, and
     * only then is the project's queue deleted and this screen finished; a null bundle does
     * nothing.
     */
    private void submitProject(boolean overTime) {
        StringBuilder missingMessageBuilder = buildMissingDataMessage();
        if (missingMessageBuilder.length() > 0) {
            AppServices.getDialogUtils().showOverlayMessage(this, getResources().getString(StringIds.MISSING_DATA_TITLE), getResources().getString(StringIds.MISSING_DATA_SUBTITLE), missingMessageBuilder.toString(), ColorIds.ERROR);
        } else {
            Bundle submissionBundle = buildSubmissionBundle(overTime);
            if (submissionBundle != null) {
                CompanyProjects companyProject = AppServices.getRepository().findProjectByKey(companyProjectId);
                Intent intent = new Intent(this, JobsActivity.class);
                // overTime is true when the queue held more than one item (see the submit event):
                // several items send the company id with kind 0, a single item sends the first
                // queue item's employee and company with kind 1.
                if (overTime) {
                    intent.putExtra("INTENT_ID", companyId);
                    intent.putExtra("INTENT_SECOND_ID", companyProject.getCompanybranchid());
                    intent.putExtra("INTENT_KIND", 0);
                } else {
                    // Read before the delete below; with a single queued item, index 0 is that
                    // item.
                    List<QueueItems> queueItems = AppServices.getRepository().listQueueItemsByProject(companyProjectId);
                    intent.putExtra("INTENT_ID", queueItems.get(0).getEmployeeid());
                    intent.putExtra("INTENT_SECOND_ID", companyProject.getCompanybranchid());
                    intent.putExtra("INTENT_THIRD_ID", queueItems.get(0).getCompanyid());
                    intent.putExtra("INTENT_KIND", 1);
                }
                intent.putExtra("INTENT_RV_MSG", "CLICK_CONFIRM_PROJECT_SUBMISSION_COMPANY");
                intent.putExtra("INTENT_PARAMETERS", submissionBundle);
                startActivity(intent);
                // Deletion follows startActivity, so the queue is cleared only after the
                // submission screen has been given its data in the bundle.
                AppServices.getRepository().deleteQueueItemsByProject(companyProjectId, false);
                finish();
            }
        }
    }

    /**
     * Joins each queued item of kind 2 with its project, employee and E12 row, and expands every
     * row into one employee entry per date returned by getDatesBetween for its from and to dates.
     * If a row yields three dates, three entries with the same employee fields and times are
     * added, while its employee id and caption id go once into each set. Returns null when the
     * provider gives no cursor.
     */
    private Bundle buildSubmissionBundle(boolean overTime) {
        // The join also requires a matching USERID on each joined table, so rows are paired only
        // within the same user.
        Uri queueUri = EpsilonCloudDataProvider.buildCompanyProjectQueueUri(companyProjectId, 2).buildUpon().
                appendQueryParameter("silent", "1").
                appendQueryParameter("tables", "QUEUE_ITEMS INNER JOIN COMPANY_PROJECTS ON COMPANY_PROJECTS.COMPANYPROJECTID = QUEUE_ITEMS.PROJECTID AND COMPANY_PROJECTS.COMPANYID = QUEUE_ITEMS.COMPANYID AND COMPANY_PROJECTS.USERID = QUEUE_ITEMS.USERID INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEECAPTIONID = QUEUE_ITEMS.EMPLOYEECAPTIONID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID INNER JOIN QUEUE_ITEMS_E12 ON QUEUE_ITEMS_E12._id = QUEUE_ITEMS.QITEM_E12_ID ").build();
        Cursor employeeCursor = getContentResolver().query(queueUri, new String[]{"EMPLOYEES.*, QUEUE_ITEMS_E12.*"}, null,
                null, null);
        if (employeeCursor != null) {
            CompanyProjects companyProject = AppServices.getRepository().findProjectByKey(companyProjectId);
            ProjectSubmissionJob job = new ProjectSubmissionJob();
            job.companyid = companyId;
            job.companybranchid = companyProject.getCompanybranchid();
            job.amoe = companyProject.getAmoe();
            job.companyprojectid = companyProjectId;
            job.branch = (0) + "";
            job.sepecode = companyProject.getSepecode();
            job.kallikratiscode = companyProject.getKallikratiscode();
            // Sets keep each employee id and caption id once, however many rows or dates refer to
            // it.
            HashSet<String> imeroMisthotesGuids = new HashSet<>();
            HashSet<String> employeeCaptionIds = new HashSet<>();
            List<ProjectSubmissionJobEmployee> queueItemsE12s = new ArrayList<>();
            while (employeeCursor.moveToNext()) {
                List<Date> dates = AppUtils.getDatesBetween(employeeCursor.getString(employeeCursor.getColumnIndex(QueueItemsE12Dao.Properties.Datefrom.columnName)),
                        employeeCursor.getString(employeeCursor.getColumnIndex(QueueItemsE12Dao.Properties.Dateto.columnName)));
                employeeCaptionIds.add(employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Employeecaptionid.columnName)));
                imeroMisthotesGuids.add(employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Employeeid.columnName)));
                for (Date date : dates) {
                    ProjectSubmissionJobEmployee submissionJobEmployee = new ProjectSubmissionJobEmployee();
                    submissionJobEmployee.employeecaptionid = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Employeecaptionid.columnName));
                    submissionJobEmployee.employeeid = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Employeeid.columnName));
                    submissionJobEmployee.vat = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName));
                    submissionJobEmployee.amka = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Amka.columnName));
                    submissionJobEmployee.ikanumber = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Ikanumber.columnName));
                    submissionJobEmployee.surname = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName));
                    submissionJobEmployee.name = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Name.columnName));
                    submissionJobEmployee.fathersname = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Fathersname.columnName));
                    submissionJobEmployee.date = AppUtils.formatMillis(date.getTime(), "dd/MM/yyyy");
                    submissionJobEmployee.tmfrom = employeeCursor.getString(employeeCursor.getColumnIndex(QueueItemsE12Dao.Properties.Timefrom.columnName));
                    submissionJobEmployee.tmto = employeeCursor.getString(employeeCursor.getColumnIndex(QueueItemsE12Dao.Properties.Timeto.columnName));
                    // Only a stored value of 1 marks the entry as a cancellation; any other value
                    // reads as false.
                    submissionJobEmployee.cancellation = employeeCursor.getInt(employeeCursor.getColumnIndex(QueueItemsE12Dao.Properties.Canceled.columnName)) == 1;
                    submissionJobEmployee.step = employeeCursor.getInt(employeeCursor.getColumnIndex(EmployeesDao.Properties.Step.columnName));
                    submissionJobEmployee.worklicence = employeeCursor.getString(employeeCursor.getColumnIndex(EmployeesDao.Properties.Worklicencenumber.columnName));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    // Hire date is stored as milliseconds and formatted as dd/MM/yyyy with the
                    // device locale.
                    submissionJobEmployee.hiredate = AppUtils.formatMillisWith(
                            employeeCursor.getLong(employeeCursor.getColumnIndex(EmployeesDao.Properties.Hiredate.columnName)), sdf);
                    submissionJobEmployee.salaryagreed = employeeCursor.getDouble(employeeCursor.getColumnIndex(EmployeesDao.Properties.Salaryagreed.columnName));
                    submissionJobEmployee.notes = "";
                    queueItemsE12s.add(submissionJobEmployee);

                }
            }
            employeeCursor.close();
            job.employees = queueItemsE12s.toArray(new ProjectSubmissionJobEmployee[0]);
            Bundle parameters = new Bundle();
            Gson parser = new Gson();
            parameters.putString("COMPANYID", companyId);
            parameters.putString("COMPANYBRANCHID", companyProject.getCompanybranchid());
            parameters.putString("PROJECTID", companyProjectId);
            parameters.putString("PROJECTAMOE", companyProject.getAmoe());
            // Job kind 6 for multi-item (overTime) submissions, 5 for a single item.
            parameters.putInt("JOBKIND", overTime ? 6 : 5);
            parameters.putStringArray("EMPLOYEES", imeroMisthotesGuids.toArray(new String[0]));
            parameters.putStringArray("EMPLOYEECAPTIONIDS", employeeCaptionIds.toArray(new String[0]));
            // The whole job, including the expanded per-date employee entries, travels as one JSON
            // string.
            parameters.putString("EMPDATA", parser.toJson(job));
            return parameters;
        }
        return null;
    }

    /**
     * Shows the current project's name and makes the header panel open the project search; the
     * project must exist, as its name is read directly.
     */
    private void bindProjectHeader() {
        CompanyProjects companyProject = AppServices.getRepository().findProjectByKey(companyProjectId);
        titleText.setText(companyProject.getName());
        projectPanel.setClickable(true);
        projectPanel.setOnClickListener(this::openProjectSearch);
    }

    /**
     * Disables submit and clear and dims the submit icon to alpha 130 of 255 when the project has
     * no queued items, and restores them otherwise; mutate() keeps the alpha change from reaching
     * other users of the same drawable.
     */
    private void updateMenuState() {
        if (!AppServices.getRepository().hasQueueItemsForProject(companyId, companyProjectId)) {
            submitItem.setEnabled(false);
            submitItem.getIcon().mutate().setAlpha(130);
            clearItem.setEnabled(false);
        } else {
            submitItem.setEnabled(true);
            submitItem.getIcon().mutate().setAlpha(255);
            clearItem.setEnabled(true);
        }
    }

    /**
     * Collects one line per queued employee that lacks a required field, in the form "Surname Name
     * (label, label)". An empty result means nothing is missing, which submitProject takes as
     * leave to continue.
     */
    private StringBuilder buildMissingDataMessage() {
        StringBuilder missingDataStr = new StringBuilder();
        Uri uri = EpsilonCloudDataProvider.buildCompanyProjectQueueUri(companyProjectId, 2).buildUpon().
                appendQueryParameter("silent", "1").
                appendQueryParameter("tables", "QUEUE_ITEMS INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYID = QUEUE_ITEMS.COMPANYID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID").build();

        // The selection returns only rows where VAT, AMKA, surname, name or father's name is null
        // or empty, or STEP is null, mirroring the per-field checks below.
        Cursor e9Cursor = getContentResolver().query(uri, new String[]{"QUEUE_ITEMS._id", "EMPLOYEES.*"},
                "(VAT IS NULL OR VAT = '') OR (AMKA IS NULL OR AMKA = '') OR (SURNAME IS NULL OR SURNAME = '') OR (NAME IS NULL OR NAME = '') OR (FATHERSNAME IS NULL OR FATHERSNAME = '') OR (STEP IS NULL)", null, null);

        if (e9Cursor != null) {
            if (e9Cursor.getCount() > 0) {
                while (e9Cursor.moveToNext()) {
                    missingDataStr.append(AppUtils.joinWithSpaces(e9Cursor.getString(e9Cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName)),
                            e9Cursor.getString(e9Cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName)))).append(" (");
                    // Because every returned row fails at least one check, dataStr ends up holding
                    // at least one label ending in ", ".
                    StringBuilder dataStr = new StringBuilder();

                    if (TextUtils.isEmpty(e9Cursor.getString(e9Cursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName)))) {
                        dataStr.append("Α.Φ.Μ., ");
                    }
                    if (TextUtils.isEmpty(e9Cursor.getString(e9Cursor.getColumnIndex(EmployeesDao.Properties.Amka.columnName)))) {
                        dataStr.append("Α.Μ.Κ.Α., ");
                    }
                    if (TextUtils.isEmpty(e9Cursor.getString(e9Cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName)))) {
                        dataStr.append("Επώνυμο, ");
                    }
                    if (TextUtils.isEmpty(e9Cursor.getString(e9Cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName)))) {
                        dataStr.append("Όνομα, ");
                    }
                    if (TextUtils.isEmpty(e9Cursor.getString(e9Cursor.getColumnIndex(EmployeesDao.Properties.Fathersname.columnName)))) {
                        dataStr.append("Όνομα Πατρός, ");
                    }
                    if (e9Cursor.isNull(e9Cursor.getColumnIndex(EmployeesDao.Properties.Step.columnName))) {
                        dataStr.append("Κωδ. Ειδικότητας, ");
                    }
                    String infoStr = dataStr.toString();
                    // Drops the trailing ", ": for "A, B, " the first length-2 characters give "A,
                    // B".
                    missingDataStr.append(infoStr, 0, infoStr.length() - 2).append(")").append("\n");
                }
            }
            e9Cursor.close();
        }
        return missingDataStr;
    }

    /**
     * Same dialog arguments as in checkCredentialsAndSubmit but with no listener, so nothing in
     * this class reacts when it is confirmed; the tag check prevents a second copy.
     */
    private void openCredentialsDialog() {
        Fragment existingFragment = getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName());
        if (existingFragment == null) {
            CredentialsDialog dialog = new CredentialsDialog();
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_ID", companyId);
            bundle.putString("INTENT_SECOND_ID", companyProjectId);
            bundle.putInt("INTENT_PASS_CHANGE_KIND", 1);
            bundle.putString("PWSD_KIND_PARAM", "ERGANH_PSWD");
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
        }
    }

    @Override
    public void handleActivityEvents(ActivityEvent event) {
        super.handleActivityEvents(event);
        if (event.getType() == 7) {
            Integer resId = (Integer) event.getArgs()[0];
            if (resId == ViewIds.ACTION_CREDENTIALS) {
                openCredentialsDialog();
            } else if (event.getArgs()[0].equals(ViewIds.ACTION_CLEAR)) {
                // Confirmation is asked only when there is something to clear; after the delete
                // the menu state is refreshed.
                if (AppServices.getRepository().hasQueueItemsForProject(companyId, companyProjectId)) {
                    AppServices.getDialogUtils().showMessageDialog(this, getString(StringIds.CONFIRM_CLEAR_QUEUE), new Runnable() {
                        @Override
                        public void run() {
                            AppServices.getRepository().deleteQueueItemsByProject(companyProjectId, false);
                            updateMenuState();
                        }
                    });
                }
            } else if (resId == ViewIds.ACTION_PROJECT_INFO) {
                // The tag check keeps a second info sheet from opening over the first.
                if (getSupportFragmentManager().findFragmentByTag(CompanyProjectInfoFragment.class.getSimpleName()) == null) {
                    CompanyProjectInfoFragment projectInfoFragment = new CompanyProjectInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_ID", companyProjectId);
                    projectInfoFragment.setArguments(bundle);
                    projectInfoFragment.show(getSupportFragmentManager(), CompanyProjectInfoFragment.class.getSimpleName());
                }
            } else if (event.getArgs()[0].equals(ViewIds.ACTION_SUBMIT)) {
                if (AppServices.getRepository().hasQueueItemsForProject(companyId, companyProjectId)) {
                    // The count picks both the confirmation text and the overTime flag: 1 item
                    // gives the single message and false, 2 or more give the multiple message and
                    // true.
                    final int queueSize = AppServices.getRepository().countQueueItemsByProject(companyId, companyProjectId);
                    AppServices.getDialogUtils().showMessageDialog(this, getString(queueSize == 1 ? StringIds.CONFIRM_SUBMIT_SINGLE : StringIds.CONFIRM_SUBMIT_MULTIPLE), new Runnable() {
                        @Override
                        public void run() {
                            checkCredentialsAndSubmit(queueSize > 1);
                        }
                    });
                } else {
                    // With an empty queue a snackbar is shown instead of a confirmation.
                    AppServices.getDialogUtils().showSnackbarById(findViewById(ViewIds.ROOT_LAYOUT), StringIds.NOTHING_TO_SUBMIT);
                }

            }

        }
    }

    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent event) {

        if (event.getType() == 1) {
            if (Objects.equals(event.getTag(), ShiftViewHolder.DELETE_TAG)) {
                AppServices.getRepository().deleteQueueItemsByGroupShift((String) event.getArgs()[0], companyProjectId, 2, false);
            } else if (Objects.equals(event.getTag(), ShiftViewHolder.TAG)) {
                Uri shiftUri = EpsilonCloudDataProvider.buildEmployeeShiftGroupUri(AppServices.getRepository().findProjectByKey(companyProjectId).getCompanybranchid(),
                        (String) event.getArgs()[0]).buildUpon().appendQueryParameter("queuekind", String.valueOf(2)).
                        appendQueryParameter("companyprojectid", companyProjectId).build();
                // Employees of the shift group in the project's branch, limited to queue kind 2
                // and this project, sorted by surname.
                Cursor detailsCursor = getContentResolver().query(shiftUri, null, null, null, EmployeesDao.Properties.Surname.columnName);
                if (detailsCursor != null) {
                    StringBuilder messageBuilder = new StringBuilder();
                    int surnameIndex = detailsCursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName);
                    int nameIndex = detailsCursor.getColumnIndex(EmployeesDao.Properties.Name.columnName);
                    int vatIndex = detailsCursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName);
                    while (detailsCursor.moveToNext()) {
                        // One line per employee: surname, name, a dash and the VAT number.
                        messageBuilder.append(String.format("%s %s - %s\n", detailsCursor.getString(surnameIndex), detailsCursor.getString(nameIndex), detailsCursor.getString(vatIndex)));
                    }
                    detailsCursor.close();
                    // args[1] supplies the overlay subtitle.
                    AppServices.getDialogUtils().showOverlayMessage(this, getString(StringIds.SHIFT_EMPLOYEES_TITLE), (String) event.getArgs()[1], messageBuilder.toString());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful project search result (request 104) carrying data switches projects.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            companyProjectId = data.getStringExtra("projectid");
            CompanyProjects companyProject = AppServices.getRepository().findProjectByKey(companyProjectId);
            titleText.setText(companyProject.getName());
            // The view's project filter, the adapter and the loader all switch to the new project
            // before the menu is re-evaluated for its queue.
            queueView.secondaryValue = companyProjectId;
            adapter.reset();
            restartLoader(adapter, EpsilonCloudDataProvider.buildProjectQueueUri("", companyProjectId, 2), QueueItemsDao.Properties.Id.columnName + " desc");
            updateMenuState();
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        submitItem = menu.findItem(ViewIds.ACTION_SUBMIT);
        clearItem = menu.findItem(ViewIds.ACTION_CLEAR);
        updateMenuState();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasResumed) {
            queueView.secondaryValue = companyProjectId;
            updateMenuState();
            initLoader(adapter, EpsilonCloudDataProvider.buildProjectQueueUri("", companyProjectId, 2), QueueItemsDao.Properties.Id.columnName + " desc");
        }

        hasResumed = true;
    }
}
