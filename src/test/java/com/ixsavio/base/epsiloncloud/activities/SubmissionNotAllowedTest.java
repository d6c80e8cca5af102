/*
 * Drives the app's submission screens under Robolectric and checks each path a submission takes:
 * from the jobs screen's shift-change and overtime forms, and from the E4, E8 and E12 queue
 * screens through their confirm dialog to the jobs screen and the service it starts. Tests open
 * activities through open, which records each controller so tearDown can close it. Queue
 * submissions go through submitQueue. runService then builds the started service by hand and waits
 * for its job to end, and assertRowSays polls the jobs list until its first row shows the expected
 * text. Other tests check the queue screens' branch and project filters and a reload on resume.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.rowTexts;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.services.ErganhService;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.epsiloncloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import core.AppServices;
import stubs.cloud.CloudStandIn;

/**
 * From the queues to the jobs list: each submission is asked of the cloud
 * (ecMobile_AllowErganiSubmission), which the cloud stand-in refuses, so the job ends "not
 * allowed" and its row in the jobs list says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmissionNotAllowedTest {
    /**
     * Used to read string resources for the expected messages and to read the services that
     * screens started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set in setUp by SignedIn.start; tests add rows to it and then call SignedIn.sync so the
     * repository loads them.
     */
    private CloudStandIn cloud;
    /**
     * Holds the controller of every activity a test opens, so tearDown can close each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first so the repository exists before credentials are stored; only company
        // C-100 gets them here, which the digital card test relies on for C-101.
        cloud = SignedIn.start();
        // What the credentials dialog stores when the user types the company's Ergani account.
        AppServices.getRepository().updateErganhCredentials("C-100", "aegean.ergani", "Ergani#100");
    }

    /** Closes the screens of the test, which leave the event bus as they pause. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Follows the lifecycle order pause, stop, destroy; per the comment above, the pause
            // step is where each screen leaves the event bus.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the idle afterwards runs work those callbacks
        // posted before the test reads any view.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Confirms the queue screen's submit item, then opens the jobs screen it starts. */
    private JobsActivity submitQueue(Activity queue, int submitItem) {
        // The menu item only opens a confirm dialog, so its positive button must be clicked before
        // the queue starts the jobs screen.
        shadowOf(queue).clickMenuItem(submitItem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them, so the jobs screen is
        // built from the recorded intent and keeps the queue's extras.
        return open(JobsActivity.class, shadowOf(queue).getNextStartedActivity());
    }

    /** Runs the service that the jobs screen started, until its job has ended. */
    private Jobs runService(String action) throws InterruptedException {
        // Idling first lets the jobs screen's posted work record its service start before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(action, service.getAction());
        // Robolectric does not run started services on its own, so the service is built from the
        // recorded intent and onStartCommand is called with flags 0 and start id 1.
        Robolectric.buildService(ErganhService.class, service).create().startCommand(0, 1);
        // The job id comes from the JOBID extra; if the intent lacks it, awaitEnd is given -1.
        return SignedIn.awaitEnd(service.getLongExtra("JOBID", -1));
    }

    /** Waits for the jobs list to show the ended job, then reads its message. */
    private void assertRowSays(JobsActivity jobs, String message) throws InterruptedException {
        RecyclerView list = jobs.findViewById(R.id.jobs_recycler_view);
        String shown = null;
        // Polls every 50 ms for at most 10 seconds and stops as soon as the text matches; the
        // assert below then reports the last text seen, or null if no row was bound.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !message.equals(shown); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list has no real window, so measure and layout are forced with a 1000 by 2000
            // frame to make RecyclerView bind its rows.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            // Only position 0 is read, so the ended job must be the list's first row.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            shown = row == null ? null : ((android.widget.TextView) row.itemView.findViewById(R.id.jobMessage)).getText().toString();
        }
        assertEquals(message, shown);
    }

    /**
     * Returns the clicked dialog so a caller can still read its views after the click has moved
     * on.
     */
    private static AlertDialog clickOnLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void shiftChangeFromTheJobsScreenEndsNotAllowed() throws Exception {
        // Employee 1 of branch B-1000 belongs to C-100, whose credentials setUp stored.
        long employee = AppServices.getRepository().findEmployeeByKeys("C-100", "B-1000", "1").getId();
        // Kind 1 with the employee's row id is the extra pair every single-employee test here
        // opens the jobs screen with.
        JobsActivity jobs = open(JobsActivity.class, new Intent().putExtra("INTENT_KIND", 1).putExtra("INTENT_ID", employee));

        jobs.findViewById(R.id.fab_change_shift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button of the first dialog leads to the dialog holding
        // shiftDescriptionInput; the two positive clicks after it accept the text and the next
        // dialog, after which the service is started.
        clickOnLatestDialog(DialogInterface.BUTTON_NEUTRAL);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.shiftDescriptionInput)).setText("08:00-16:00");
        clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        Jobs job = runService("ACTION_CHANGE_SHIFT");

        // Status 1 with the not-allowed message is the end state every submission test checks;
        // kind is 0 here, against 2, 3 and 5 for the mass shift, overtime and project jobs below.
        assertEquals(1, job.getStatus());
        assertEquals(app.getString(R.string.submissionNotAllowed), job.getMessage());
        assertEquals(0, job.getKind());
        assertRowSays(jobs, app.getString(R.string.submissionNotAllowed));
    }

    @Test
    public void aDigitalCardOfACompanyWithoutErganiLoginAsksForIt() throws Exception {
        Employees employee = AppServices.getRepository().findEmployeeByKeys("C-101", "B-1010", "1");
        // Flags the employee as having digital work hours applied from time zero so the shift
        // change takes the digital card path.
        employee.setHasdigitalworkhours(1);
        employee.setDigitalworkhoursapplied(new Date(0));
        // Written through the DAO so the jobs screen reads the changed row from the database.
        AppServices.getDaoSession().getEmployeesDao().update(employee);
        JobsActivity jobs = open(JobsActivity.class, new Intent().putExtra("INTENT_KIND", 1).putExtra("INTENT_ID", employee.getId()));

        jobs.findViewById(R.id.fab_change_shift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the first test, no neutral click and no description are given; two positive
        // clicks reach the point where a login is needed.
        clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);

        // C-101 has no stored Ergani login, so the screen shows the dialog tagged
        // CredentialsDialog rather than starting a service.
        assertNotNull(jobs.getFragmentManager().findFragmentByTag("CredentialsDialog"));
    }

    @Test
    public void aSecondOvertimeAfterTheFirstPassesTheTimeChecks() throws Exception {
        long employee = AppServices.getRepository().findEmployeeByKeys("C-100", "B-1000", "1").getId();
        JobsActivity jobs = open(JobsActivity.class, new Intent().putExtra("INTENT_KIND", 1).putExtra("INTENT_ID", employee));

        // The overtime form holds a first and a second time range; both are filled and the second
        // is switched on.
        jobs.findViewById(R.id.fab_overtime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.startTime)).setText("16:00");
        ((TextView) form.findViewById(R.id.endTime)).setText("18:00");
        ((Switch) form.findViewById(R.id.secondOvertimeSwitch)).setChecked(true);
        ((TextView) form.findViewById(R.id.secondStartTime)).setText("19:00");
        ((TextView) form.findViewById(R.id.secondEndTime)).setText("20:00");
        clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);

        // No reason is picked yet, which is the check after the times.
        TextView error = form.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar is looked up in the dialog window's decor view because it is shown over the
        // form; a missing-reason error means both time ranges passed the earlier checks.
        assertEquals(app.getString(R.string.errorReasonMissing), error.getText().toString());
    }

    /** An employee row of the cloud with every field that the E4 form asks for. */
    private static JsonObject employee(String id, String employeeId, String name, String surname, String vat) {
        // Fixed fields come from the parsed JSON and the per-employee fields are added after, each
        // overwriting any same key.
        JsonObject e = JsonParser.parseString("{\"ECCOMPANYID\":\"C-100\",\"ECCOMPANYBRANCHID\":\"B-1000\",\"ECFATHERSNAME\":\"Dimitrios\","
                + "\"ECMOTHERSNAME\":\"Maria\",\"ECSEX\":2,\"ECBIRTHDATE\":\"1980-01-01T00:00:00\",\"ECFAMILYTYPEENUM\":1,\"ECCHILDRENNUMBER\":0,"
                + "\"ECHIREDDATE\":\"2021-03-01T00:00:00\",\"ECEXPYEARS\":3,\"ECCHARACTERIZATION\":1,\"ECWEEKHOURS\":40.0,\"ECSTEP\":1,\"ECWEEKDAYS\":5,"
                + "\"ECCONTRACTTIMEENUM\":0,\"ECCONTRACTTYPEENUM\":0,\"ECHASDIGITALWORKHOURS\":0,\"ECFROMCLOUD\":1}").getAsJsonObject();
        e.addProperty("ECID", id);
        e.addProperty("ECEMPLOYEEID", employeeId);
        e.addProperty("ECNAME", name);
        e.addProperty("ECSURNAME", surname);
        e.addProperty("ECVAT", vat);
        // The AMKA is a fixed prefix with the employee id appended, so id 4 gives that prefix
        // followed by 4.
        e.addProperty("ECAMKA", "0101801234" + employeeId);
        // For id E-4 the sync id becomes S-E-4.
        e.addProperty("ECSYNCID", "S-" + id);
        return e;
    }

    @Test
    public void twoQueuedShiftChangesEndNotAllowed() throws Exception {
        // Rows are filed under the signed-in account for ecMobile_GetEmployees; the sync below
        // loads both employees before they are queued.
        cloud.addRow("maria.k@example.gr", "ecMobile_GetEmployees", employee("E-1", "1", "Eleni", "Georgiou", "123456789"));
        cloud.addRow("maria.k@example.gr", "ecMobile_GetEmployees", employee("E-4", "4", "Sofia", "Markou", "423456789"));
        SignedIn.sync();
        // Queues employees 1 and 4 together, which the service submits as one mass shift job.
        AppServices.getRepository().queueEmployeeShifts(Arrays.asList("1", "4"), "C-100", "B-1000", "08:00-16:00", "From Monday", true);
        QueueE4Activity queue = open(QueueE4Activity.class, new Intent().putExtra("INTENT_ID", "C-100"));

        JobsActivity jobs = submitQueue(queue, R.id.action_confirm);
        Jobs job = runService("ACTION_CHANGE_MASS_SHIFT");

        assertEquals(1, job.getStatus());
        assertEquals(app.getString(R.string.submissionNotAllowed), job.getMessage());
        assertEquals(2, job.getKind());
        // The job's entity id lists the queued employee ids in order, joined by semicolons.
        assertEquals("1;4", job.getEntityid());
        assertRowSays(jobs, app.getString(R.string.submissionNotAllowed));
    }

    /** Picks a branch in the search that the queue's branch panel opens, and waits for its rows. */
    private static List<String> pickBranch(Activity queue, int panel, int list, String branchId) throws Exception {
        // The click starts the branch search; receiveResult then delivers RESULT_OK with the
        // branchid extra as if the user had picked that branch.
        queue.findViewById(panel).performClick();
        shadowOf(queue).receiveResult(shadowOf(queue).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("branchid", branchId));
        RecyclerView rows = queue.findViewById(list);
        // waitFor polls until at least one row is bound; rowTexts reads each row's shiftSubtitle
        // text.
        waitFor(() -> !rowTexts(rows, R.id.shiftSubtitle).isEmpty());
        return rowTexts(rows, R.id.shiftSubtitle);
    }

    @Test
    public void aBranchPickedOnTheQueuesShowsItsOwnRows() throws Exception {
        for (String branch : new String[]{"B-1000", "B-1001"}) {
            // Employee 1 goes to B-1000 and employee 2 to B-1001, so a filter that ignored the
            // branch would show two rows, not one.
            List<String> employee = Collections.singletonList(branch.equals("B-1000") ? "1" : "2");
            // Each branch gets one queued shift for E4 and one queued leave for E8, so both queue
            // screens have a row to filter.
            AppServices.getRepository().queueEmployeeShifts(employee, "C-100", branch, "08:00-16:00", "", true);
            AppServices.getRepository().queueEmployeeLeaves(employee, "C-100", branch, false, "22/12/2026", "22/12/2026",
                    "17:00", "19:00", "1", "Urgent work", null, null, null);
        }
        Activity e4 = open(QueueE4Activity.class, new Intent().putExtra("INTENT_ID", "C-100"));
        Activity e8 = open(QueueE8Activity.class, new Intent().putExtra("INTENT_ID", "C-100"));

        // Both queue screens must show only the B-1001 employee after that branch is picked,
        // though their view ids differ.
        assertEquals(Collections.singletonList("Kostas Nikolaou"), pickBranch(e4, R.id.select_branch_panel, R.id.queue_list, "B-1001"));
        assertEquals(Collections.singletonList("Kostas Nikolaou"), pickBranch(e8, R.id.selectBranchPanel, R.id.queueList, "B-1001"));
    }

    @Test
    public void employeesAddedToAnEmptyQueueShowOnReturn() throws Exception {
        // Built directly rather than through open because the test needs the controller to pause
        // and resume it.
        ActivityController<QueueE4Activity> e4 = Robolectric.buildActivity(QueueE4Activity.class, new Intent().putExtra("INTENT_ID", "C-100")).setup();
        opened.add(e4);
        // What the employees screen stores when employees are picked for the queue.
        AppServices.getRepository().queueEmployeeShifts(Collections.singletonList("1"), "C-100", "B-1000", "08:00-16:00", "", true);
        // The queue was empty when the screen was created; pausing and resuming makes it read the
        // queue again and show the added row.
        e4.pause().resume();

        RecyclerView rows = e4.get().findViewById(R.id.queue_list);
        waitFor(() -> rowTexts(rows, R.id.shiftSubtitle).equals(Collections.singletonList("Eleni Georgiou")));
    }

    @Test
    public void aProjectQueueOfOneEmployeeEndsNotAllowed() throws Exception {
        Employees dimitra = AppServices.getRepository().findEmployeeByKeys("C-101", "B-1010", "1");
        dimitra.setStep(1);  // the one field that the missing-data check asks for and the cloud data leaves out
        AppServices.getDaoSession().getEmployeesDao().update(dimitra);
        // Project PR-1 gets its own login, so the project job can reach the cloud though company
        // C-101 has none.
        AppServices.getRepository().updateProjectErganhCredentials("PR-1", "olympos.ergani", "Ergani#101");
        // Queues employee row E-3 on project PR-1 over one day from 08:00 to 16:00.
        AppServices.getRepository().queueProjectEmployeeChanges(Collections.singletonList("E-3"), "C-101", "B-1010", "PR-1", false,
                "22/12/2026", "22/12/2026", "08:00", "16:00");
        QueueE12Activity queue = open(QueueE12Activity.class, new Intent().putExtra("INTENT_ID", "C-101"));

        JobsActivity jobs = submitQueue(queue, R.id.ACTION_SUBMIT);
        Jobs job = runService("ACTION_PROJECT_SUBMISSION");

        assertEquals(1, job.getStatus());
        assertEquals(app.getString(R.string.submissionNotAllowed), job.getMessage());
        assertEquals(5, job.getKind());
        assertRowSays(jobs, app.getString(R.string.submissionNotAllowed));
    }

    @Test
    public void aProjectPickedOnTheE12QueueShowsItsOwnRows() throws Exception {
        // Adds a second project, PR-2, with nothing queued, so picking it must leave the list
        // empty.
        cloud.addRow("maria.k@example.gr", "ecMobile_GetCompanyProjects", JsonParser.parseString("{\"ECID\":\"PR-2\",\"ECSYNCID\":\"S-PR-2\","
                + "\"ECCOMPANYID\":\"C-101\",\"ECCOMPANYBRANCHID\":\"B-1010\",\"ECNAME\":\"Pylaia offices\",\"ECACTIVE\":1}").getAsJsonObject());
        SignedIn.sync();
        AppServices.getRepository().queueProjectEmployeeChanges(Collections.singletonList("E-3"), "C-101", "B-1010", "PR-1", false,
                "22/12/2026", "22/12/2026", "08:00", "16:00");
        Activity queue = open(QueueE12Activity.class, new Intent().putExtra("INTENT_ID", "C-101"));
        RecyclerView rows = queue.findViewById(R.id.QUEUE_RECYCLER_VIEW);

        // PR-2 is picked first and must empty the list, then PR-1 must refill it with its one row,
        // so the list must both clear and reload.
        for (String project : new String[]{"PR-2", "PR-1"}) {
            queue.findViewById(R.id.SELECT_PROJECT_PANEL).performClick();
            shadowOf(queue).receiveResult(shadowOf(queue).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("projectid", project));
            // Declared per pass so the lambda below captures an effectively final value.
            List<String> expected = project.equals("PR-1") ? Collections.singletonList("Dimitra Vlachou") : Collections.emptyList();
            waitFor(() -> rowTexts(rows, R.id.shiftSubtitle).equals(expected));
        }
    }

    @Test
    public void queuedOvertimeEndsNotAllowed() throws Exception {
        // The false flag with a 17:00 to 19:00 range and a reason queues overtime for employee 1,
        // which the E8 screen lists.
        AppServices.getRepository().queueEmployeeLeaves(Collections.singletonList("1"), "C-100", "B-1000", false, "22/12/2026", "22/12/2026",
                "17:00", "19:00", "1", "Urgent work", null, null, null);
        QueueE8Activity queue = open(QueueE8Activity.class, new Intent().putExtra("INTENT_ID", "C-100"));

        JobsActivity jobs = submitQueue(queue, R.id.action_confirm);
        Jobs job = runService("ACTION_OVERTIME_SUBMISSION");

        assertEquals(1, job.getStatus());
        assertEquals(app.getString(R.string.submissionNotAllowed), job.getMessage());
        assertEquals(3, job.getKind());
        assertRowSays(jobs, app.getString(R.string.submissionNotAllowed));
    }
}
