/*
 * Exercises the project employees screen for one company project on top of the sync framework
 * shadow. setUp opens the activity and waits for a known row, so every test starts from a loaded
 * list. Row actions are not clicked through the menu: a test posts to AppServices the same
 * RecyclerViewEvent the menu would post. It then answers the dialog that appears and waits for the
 * database or the list. Several tests call syncIdle before acting, and some call SignedIn.sync
 * afterwards to check that a change survives a full sync.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.assertOnScreen;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.dialog;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.rowTexts;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.syncIdle;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployees;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import core.AppServices;
import events.RecyclerViewEvent;
import stubs.sync.ShadowSyncFramework;

/**
 * The employees of a company project: the list, a new employee through NewEmployeeDialog and the
 * cloud stand-in, the dialog's checks, removal from the project and the refusal in demo mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class ProjectEmployeesTest {
    private Application app;
    private ActivityController<ProjectEmployeesActivity> controller;
    private ProjectEmployeesActivity screen;
    /**
     * The list every wait reads its rows from, through rowTexts.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        app = RuntimeEnvironment.getApplication();
        // The extras name the company and the project the screen shows.
        controller = Robolectric.buildActivity(ProjectEmployeesActivity.class, new Intent(app, ProjectEmployeesActivity.class)
                .putExtra("INTENT_ID", "C-101").putExtra("INTENT_SECOND_ID", "PR-1")).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.projectEmployeesList);
        // Blocks until the stock employee appears, so no test acts on a list that is still empty.
        waitFor(() -> rowTexts(list, R.id.employeeName).contains("Dimitra Vlachou"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static Employees byVat(String vat) {
        // greenDAO's unique() returns null when no employee has that VAT number, which is what the
        // waits on a new employee rely on.
        return AppServices.getDaoSession().getEmployeesDao().queryBuilder().where(EmployeesDao.Properties.Vat.eq(vat)).unique();
    }

    /**
     * Sets the text without idling, so any validation runs only when the positive button is
     * pressed.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static CharSequence error(Dialog dialog, int layoutId) {
        // TextInputLayout returns null when no error is set, so callers wrap the result in
        // String.valueOf, and a missing error shows as "null" in a failed comparison.
        return ((TextInputLayout) dialog.findViewById(layoutId)).getError();
    }

    @Test
    public void aNewEmployeeIsUploadedAndTheNextSyncBringsItBack() throws Exception {
        syncIdle();
        screen.mNewEmployeeButton.performClick();
        Dialog form = dialog();
        type(form, R.id.employeeNameInput, "Sofia");
        type(form, R.id.employeeSurnameInput, "Laskari");
        type(form, R.id.employeeFathersNameInput, "Andreas");
        type(form, R.id.employeeVatInput, "423456789");
        type(form, R.id.employeeAmkaInput, "15039012347");
        type(form, R.id.employeeIkaNumberInput, "8800123");
        type(form, R.id.employeeSalaryInput, "950");
        type(form, R.id.employeeHireDateInput, "01/09/2026");
        type(form, R.id.employeeWorkLicenceInput, "WL-77");
        // The step is chosen in its own list dialog; the first item is picked before the form is
        // saved.
        form.findViewById(R.id.employeeStepLayout).performClick();
        AlertDialog steps = (AlertDialog) dialog();
        shadowOf(steps.getListView()).performItemClick(0);
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The first wait confirms the row reached the database; the second confirms the list
        // refreshed to show it.
        waitFor(() -> byVat("423456789") != null);
        waitFor(() -> rowTexts(list, R.id.employeeName).contains("Sofia Laskari"));
        // The new employee is stored under the branch id the app gives it, not under an id typed
        // into the form.
        assertEquals("B-1010", byVat("423456789").getCompanybranchid());

        // Gone from this device, the stand-in still holds it: the next sync brings it back, whole.
        AppServices.getDaoSession().getEmployeesDao().delete(byVat("423456789"));
        // A forced sync, run right after the local delete, is the only route by which the row can
        // come back.
        AppServices.getAccountHelper().requestSyncForced(false);
        waitFor(() -> byVat("423456789") != null);
        Employees back = byVat("423456789");
        assertEquals("Laskari", back.getSurname());
        assertEquals("8800123", back.getIkanumber());
        assertEquals(950.0, back.getSalaryagreed(), 0);
        // The hire date is formatted back as dd/MM/yyyy, so the typed 01/09/2026 must survive the
        // round trip as the same calendar day.
        assertEquals("01/09/2026", new java.text.SimpleDateFormat("dd/MM/yyyy").format(back.getHiredate()));
        assertEquals("WL-77", back.getWorklicencenumber());
        assertNotNull(back.getStep());
        // Its jobs screen opens, as when it is queued alone in an E12 queue and submitted.
        Robolectric.buildActivity(JobsActivity.class, new Intent(app, JobsActivity.class)
                .putExtra("INTENT_KIND", 1).putExtra("INTENT_ID", (long) back.getId())).setup().pause().stop().destroy();
        syncIdle();
    }

    @Test
    public void theListIsSearchedByName() throws Exception {
        // The toolbar must be on screen before the search view in it is driven.
        assertOnScreen(screen.findViewById(R.id.toolbar));
        ((com.ixsavio.base.views.search.MaterialSearchView) screen.findViewById(R.id.searchView)).setQuery("laskari", true);
        // Fields are reset between tests, so the employee added elsewhere is absent and this
        // search leaves the list empty.
        waitFor(() -> rowTexts(list, R.id.employeeName).isEmpty());
        ((com.ixsavio.base.views.search.MaterialSearchView) screen.findViewById(R.id.searchView)).setQuery("vlachou", true);
        // The lower-case query still finds the stock employee, whose name is shown capitalised.
        waitFor(() -> rowTexts(list, R.id.employeeName).contains("Dimitra Vlachou"));
    }

    @Test
    public void theDialogRefusesEmptyFieldsAndAWrongAmkaCheckDigit() {
        screen.mNewEmployeeButton.performClick();
        Dialog form = dialog();
        // Only the last digit differs from the accepted 15039012347 typed below, so the
        // check-digit test alone makes this AMKA invalid.
        type(form, R.id.employeeAmkaInput, "15039012345");
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Validation failed, so the dialog stays open instead of closing.
        assertTrue(form.isShowing());
        assertEquals(app.getString(R.string.errorNameRequired), String.valueOf(error(form, R.id.employeeNameLayout)));
        assertEquals(app.getString(R.string.errorAmkaInvalid), String.valueOf(error(form, R.id.employeeAmkaLayout)));

        type(form, R.id.employeeAmkaInput, "15039012347");
        type(form, R.id.employeeVatInput, "323456789");
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Fixing the AMKA clears its error on the next press, while the other checks run again.
        assertNull(error(form, R.id.employeeAmkaLayout));
        // A VAT number already in the company is pointed out.
        assertEquals(app.getString(R.string.errorVatExists), String.valueOf(error(form, R.id.employeeVatLayout)));
    }

    @Test
    public void anEditedEmployeeComesBackOnTheSameRow() throws Exception {
        syncIdle();
        // Unboxes the primary key now, so the test can later show that the edit kept the same row.
        long id = byVat("323456789").getId();
        // What the row menu's "edit" item posts for Dimitra Vlachou.
        AppServices.post(new RecyclerViewEvent(1, "CLICK_EDIT_PROJECT_EMPLOYEE", "E-3", 1));
        Dialog form = dialog();
        // The edit form opens pre-filled with the stored AMKA.
        assertEquals("03039012343", ((EditText) form.findViewById(R.id.employeeAmkaInput)).getText().toString());
        type(form, R.id.employeeSalaryInput, "1320");
        // Her synced step is offered by the step list, so the save asks for no new one.
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(error(form, R.id.employeeAmkaLayout));

        waitFor(() -> byVat("323456789").getSalaryagreed() == 1320.0);
        syncIdle();
        SignedIn.sync();
        // An unchanged id after the full sync means the server copy updated the local row instead
        // of adding a new one.
        assertEquals(id, (long) byVat("323456789").getId());
        assertEquals(1320.0, byVat("323456789").getSalaryagreed(), 0);
    }

    @Test
    public void aSalaryWithADecimalCommaIsSaved() throws Exception {
        syncIdle();
        AppServices.post(new RecyclerViewEvent(1, "CLICK_EDIT_PROJECT_EMPLOYEE", "E-3", 1));
        Dialog form = dialog();
        // as a Greek keyboard writes it, and as the form itself shows a salary in a Greek locale
        type(form, R.id.employeeSalaryInput, "1320,50");
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 1320,50 must be stored as 1320.5; that value is exactly representable as a double, so
        // the == comparison is exact.
        waitFor(() -> byVat("323456789").getSalaryagreed() == 1320.5);
    }

    @Test
    public void anEmployeeIsRemovedFromTheProjectThroughTheCloudForGood() throws Exception {
        syncIdle();
        // The first and only link in the table ties the stock employee to PR-1.
        ProjectEmployees link = AppServices.getDaoSession().getProjectEmployeesDao().loadAll().get(0);
        // What the row menu's "remove from project" item posts for Dimitra Vlachou.
        AppServices.post(new RecyclerViewEvent(1, "CLICK_REMOVE_PROJECT_EMPLOYEE", link.getId(), 1, false, "E-3"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> AppServices.getDaoSession().getProjectEmployeesDao().loadAll().isEmpty());
        // Only the project link goes; the employee row itself remains.
        assertNotNull(byVat("323456789"));
        syncIdle();
        SignedIn.sync();
        // The full sync brings no link back, so the removal reached the server rather than staying
        // on this device.
        assertTrue(AppServices.getDaoSession().getProjectEmployeesDao().loadAll().isEmpty());
    }

    @Test
    public void anEmployeeStillInAProjectIsNotDeleted() {
        // What the row menu's "delete employee" item posts for Dimitra Vlachou, linked to PR-1.
        AppServices.post(new RecyclerViewEvent(1, "CLICK_DELETE_EMPLOYEE", "E-3", 1, false));
        // Runs the posted handling so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is a toast, and the employee row is left in place.
        assertEquals(app.getString(R.string.deleteEmployeeInUse), ShadowToast.getTextOfLatestToast());
        assertNotNull(byVat("323456789"));
    }

    @Test
    public void aRestrictedSessionMayNotAddEmployees() {
        // Turns on demo mode before the button is pressed, so the add action meets the refusal
        // toast instead of the form.
        AppServices.getAccountManager().enableDemoMode();
        screen.mNewEmployeeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.createEmployeeUnavailable), ShadowToast.getTextOfLatestToast());
    }
}
