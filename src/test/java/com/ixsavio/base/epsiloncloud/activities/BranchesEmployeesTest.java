/*
 * Opens the branches and employees screens after SignedIn.start in each setUp, and drives them as
 * a user would, through lists, search, taps, menus and dialogs. Static helpers let the main looper
 * run until a condition holds, lay out a RecyclerView so its rows exist as children, and read
 * started activities and the latest dialog. Each activity opened through open is kept so that
 * tearDown can pause, stop and destroy it.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.base.epsiloncloud.activities.camera.CameraActivity;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.fragments.CompanyBranchInfoFragment;
import com.ixsavio.base.epsiloncloud.fragments.EmployeeInfoFragment;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.base.epsiloncloud.views.BranchesRecyclerView;
import com.ixsavio.base.views.search.MaterialSearchView;
import com.ixsavio.epsiloncloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.viewholders.BranchViewHolder;
import core.AppServices;
import events.RecyclerViewEvent;
import stubs.sync.ShadowSyncFramework;

/**
 * The branches of a company and the employees of a branch, after a login and a sync against the
 * cloud stand-in, with the info dialogs that these screens and the queues open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class BranchesEmployeesTest {
    private Application app;
    /**
     * Holds the controllers of screens opened by open; tearDown closes them so no activity
     * outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 20 seconds, idling the main looper before each check so that posted work
        // runs. The sleep between tries lets background threads progress.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        // Reached only when the deadline passes without the condition holding.
        throw new AssertionError("condition not met in time");
    }

    /** Waits until no sync runs: the app starts none while one does. */
    static void syncIdle() throws Exception {
        waitFor(() -> !ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority()));
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and idling then runs what
        // those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The texts of the list's rows, laid out. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        // The 6000-pixel height lets every row be laid out at once, since the RecyclerView creates
        // children only for rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Rows without the view are skipped, so each count covers only the rows that carry it.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The laid-out row that shows the given view id. */
    static View row(RecyclerView list, int textId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first match, so a list with several such rows gives the topmost one laid
            // out.
            if (list.getChildAt(i).findViewById(textId) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no such row");
    }

    /** Fails when the laid-out view sits above the screen's top, where it cannot be tapped. */
    public static void assertOnScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A height of 0 also fails, because it means the view was never laid out.
        assertTrue("at y " + at[1], view.getHeight() > 0 && at[1] >= 0);
    }

    private Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog may be one shown earlier and since closed, so it must also still be
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void show(FragmentActivity host, DialogFragment fragment, Bundle args) {
        fragment.setArguments(args);
        fragment.show(host.getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    private EmployeesActivity openEmployees(Intent intent) {
        // setClass keeps the caller's action and extras, and every employees screen here is for
        // company C-100, branch B-1000.
        return open(EmployeesActivity.class, intent.setClass(app, EmployeesActivity.class)
                .putExtra("INTENT_ID", "C-100").putExtra("INTENT_SECOND_ID", "B-1000"));
    }

    @Test
    public void branchesAreListedSearchedAndOpenTheirEmployees() throws Exception {
        // BranchesActivity takes the company's database id, a long, not its code C-100.
        long companyId = AppServices.getRepository().findCompanyByCompanyId("C-100").getId();
        BranchesActivity branches = open(BranchesActivity.class, new Intent(app, BranchesActivity.class).putExtra("INTENT_ID", companyId));
        RecyclerView list = branches.findViewById(R.id.branchesList);
        waitFor(() -> rowTexts(list, R.id.branchName).size() == 2);
        assertTrue(rowTexts(list, R.id.branchName).contains("Piraeus shop"));

        ((MaterialSearchView) branches.findViewById(R.id.searchView)).setQuery("piraeus", true);
        waitFor(() -> rowTexts(list, R.id.branchName).size() == 1);
        assertEquals("Piraeus shop", rowTexts(list, R.id.branchName).get(0));

        // The remaining row is branch B-1001, whose id the employees intent must carry.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent employees = next(EmployeesActivity.class);
        assertEquals("C-100", employees.getStringExtra("INTENT_ID"));
        assertEquals("B-1001", employees.getStringExtra("INTENT_SECOND_ID"));
    }

    @Test
    public void pullingTheBranchesListSyncsTheCompanies() throws Exception {
        long companyId = AppServices.getRepository().findCompanyByCompanyId("C-100").getId();
        BranchesActivity branches = open(BranchesActivity.class, new Intent(app, BranchesActivity.class).putExtra("INTENT_ID", companyId));
        // Waiting first makes sure that any sync from the screen's own start has ended, so the
        // refresh can start one.
        syncIdle();
        ((BranchesRecyclerView) branches.findViewById(R.id.branchesList)).onRefresh();
        // The shadow keeps the extras of the last sync requested for this account and authority.
        Bundle requested = ShadowContentResolver.getStatus(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority()).syncExtras;
        assertTrue(requested.getBoolean("only_companies"));
        // Letting the sync finish keeps it from running into the next test.
        syncIdle();
    }

    @Test
    public void aBranchWithBothCamerasAsksWhichOneToOpen() {
        long companyId = AppServices.getRepository().findCompanyByCompanyId("C-100").getId();
        open(BranchesActivity.class, new Intent(app, BranchesActivity.class).putExtra("INTENT_ID", companyId));

        // What a row of a branch with the accounting (2) and the tax (0) products posts.
        AppServices.post(new RecyclerViewEvent(1, BranchViewHolder.ACTION_TYPE, "C-100", "B-1000,B-1000", "2,0"));
        ListView choices = ((AlertDialog) dialog()).getListView();
        assertEquals(2, choices.getAdapter().getCount());
        shadowOf(choices).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent camera = next(CameraActivity.class);
        assertEquals(1, camera.getIntExtra("photo_kind", -1));
        assertEquals("B-1000", camera.getStringExtra("INTENT_BRTAX_ID"));
    }

    @Test
    public void employeesOfABranchAreSectionedSearchedAndOpenTheirJobs() throws Exception {
        Employees other = AppServices.getRepository().findEmployeeByKeys("C-100", "B-1001", "2");
        // A null id makes insert give the copy a new row. The new employee ids keep it apart from
        // the original, which stays in B-1001.
        other.setId(null);
        other.setCompanybranchid("B-1000");
        other.setEmployeeid("7");
        other.setEmployeecaptionid("E-7");
        other.setDepartment("Sales");
        AppServices.getDaoSession().getEmployeesDao().insert(other);

        EmployeesActivity screen = openEmployees(new Intent());
        RecyclerView list = screen.findViewById(R.id.employeesRecyclerView);
        // Branch B-1000 now has Eleni and the copy, and the copy's Sales department gives a
        // section title.
        waitFor(() -> rowTexts(list, R.id.textName).size() == 2);
        assertTrue(rowTexts(list, R.id.selectableTitle).contains("Sales"));

        ((MaterialSearchView) screen.findViewById(R.id.searchView)).setQuery("georgiou", true);
        waitFor(() -> rowTexts(list, R.id.textName).size() == 1);
        row(list, R.id.textName).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent jobs = next(JobsActivity.class);
        Employees eleni = AppServices.getRepository().findEmployeeByKeys("C-100", "B-1000", "1");
        assertEquals((long) eleni.getId(), jobs.getLongExtra("INTENT_ID", -1));
        assertEquals(1, jobs.getIntExtra("INTENT_KIND", -1));

        // The info item opens a dialog on branch B-1000 and its company, and each line ends with
        // its value after a colon.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.actionInfo));
        Dialog info = dialog();
        assertTrue(text(info, R.id.branch_vat).endsWith(": 094000100"));
        assertTrue(text(info, R.id.branch_address).endsWith(": Athens, Ermou 12"));
        assertTrue(text(info, R.id.company_phone).endsWith(": 2101234567"));
    }

    @Test
    public void selectModeCountsTheMarkedEmployees() throws Exception {
        // The action is the E8 queue screen's simple name and select mode is on, so a tap marks
        // the row.
        EmployeesActivity screen = openEmployees(new Intent(QueueE8Activity.class.getSimpleName())
                .putExtra("INTENT_SELECT_MODE_ENABLED", true));
        RecyclerView list = screen.findViewById(R.id.employeesRecyclerView);
        waitFor(() -> rowTexts(list, R.id.textName).size() == 1);

        row(list, R.id.textName).performClick();
        // The title counts the marked rows, so it reads 1 after one tap.
        waitFor(() -> screen.mToolbar.getTitle().toString().startsWith("1 "));
        // The toolbar with the count must be laid out and not pushed above the screen's top.
        assertOnScreen(screen.mToolbar);
    }

    @Test
    public void employeeInfoShowsTheDetailsAndCopiesTheVat() {
        EmployeesActivity host = openEmployees(new Intent());
        Employees eleni = AppServices.getRepository().findEmployeeByKeys("C-100", "B-1000", "1");
        Bundle args = new Bundle();
        args.putLong("INTENT_ID", eleni.getId());
        // EmployeeInfoFragment takes the employee's database id under INTENT_ID.
        show(host, new EmployeeInfoFragment(), args);

        Dialog info = dialog();
        assertEquals("Eleni Georgiou", text(info, R.id.EMPLOYEE_INFO_TITLE));
        assertTrue(text(info, R.id.EMPLOYEE_INFO_BRANCH).endsWith(": 0- Head office"));
        assertTrue(text(info, R.id.EMPLOYEE_INFO_AMKA).endsWith(": 01018012342"));
        // The copy button puts the tax number 123456789 on the clipboard as its first item.
        info.findViewById(R.id.COPY_TIN).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void branchInfoOfTheE4QueueShowsPersonProtocolAndHeadCounts() {
        EmployeesActivity host = openEmployees(new Intent());
        Bundle args = new Bundle();
        args.putString("INTENT_ID", "B-1000");
        // E4_INFO adds the lines checked below to the branch info: the person, the protocol and
        // the head counts.
        args.putString("QUEUE_KIND_PARAM", "E4_INFO");
        show(host, new CompanyBranchInfoFragment(), args);

        Dialog info = dialog();
        assertTrue(text(info, R.id.branch_person).endsWith(": Papadaki Anna"));
        assertTrue(text(info, R.id.branch_person_vat).endsWith(": 045678900"));
        assertTrue(text(info, R.id.protocol_number).endsWith(": 118"));
        assertTrue(text(info, R.id.protocol_date).endsWith(": 15/01/2024"));
        assertTrue(text(info, R.id.women).endsWith(": 4"));
    }
}
