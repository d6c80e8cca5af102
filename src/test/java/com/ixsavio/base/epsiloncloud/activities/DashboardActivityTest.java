/*
 * Exercises the dashboard end to end under Robolectric. Each test signs in, opens the dashboard,
 * and checks what it shows or what it starts. Started screens are read back as intents from the
 * shadow application, and drawer choices are sent as ActivityEvents on the app's bus. Dialogs and
 * toasts are read through Robolectric shadows. Tests change the signed-in session's repository or
 * DAO data before opening the dashboard. Every controller built through open is recorded and torn
 * down after the test, so screens from one test do not receive the next test's events.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.base.views.search.SearchActivity;
import com.ixsavio.epsiloncloud.R;
import com.ixsavio.epsiloncloud.acc.activities.CompaniesActivity;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import core.AppServices;
import events.ActivityEvent;
import stubs.sync.ShadowSyncFramework;

/**
 * The dashboard of the active company after a login and a sync against the cloud stand-in: its
 * rows, the rows' and the drawer's screens, the company switch, company info and credentials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class DashboardActivityTest {
    private Application app;
    /**
     * Controllers of the screens built through open. tearDown walks them in the order they were
     * created.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Closes the screens of the test, which leave the event bus as they pause. */
    @After
    public void tearDown() {
        // Only screens built through open are closed here. A controller built directly, as in
        // aClosedCompaniesListLeavesTheEventBus, is left to its own test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the
        // controller is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private DashboardActivity openDashboard() {
        return open(DashboardActivity.class, new Intent(app, DashboardActivity.class));
    }

    /** The dashboard's rows, all laid out. */
    private static RecyclerView rows(Activity dashboard) {
        return laidOut(dashboard.findViewById(R.id.dashboardList));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Robolectric does not lay out views by itself, so the list is measured and laid out at a
        // fixed 1080 by 6000 pixels. The tall height lets every row of a short list be bound, so
        // findViewHolderForAdapterPosition and getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(Activity dashboard, int position) {
        // The position must have a bound view holder after layout; otherwise the holder lookup
        // returns null and this throws a NullPointerException.
        return rows(dashboard).findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next(Class<?> expected) {
        // Consumes one started intent. The failure message names the expected class when nothing
        // was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void drawer(int itemId) {
        // Posts the same event the drawer would send, with 6 as its first argument and the menu
        // item id. The idle then lets the dashboard finish handling it.
        AppServices.post(new ActivityEvent(6, DashboardActivity.class.getSimpleName(), itemId));
        idle();
    }

    /** A job of this month that did not go through (status 4), as the dashboard counts them. */
    private static void job(int kind) {
        // The returned id is needed so that completing the job with success false acts on this
        // same job.
        long id = AppServices.getJobManager().createJob(kind, "C-100", "B-1000", null, null);
        AppServices.getJobManager().completeJob(id, "rejected", false);
    }

    private static Companies aegean() {
        return AppServices.getRepository().findCompanyByCompanyId("C-100");
    }

    private static Dialog dialog() {
        // Idles first so that a dialog shown from a posted task is on screen before the latest one
        // is read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void showsTheCountsOfTheActiveCompanyAndItsPie() {
        String userId = AppServices.getAccountManager().getUserId();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Adds two documents for this year and the signed-in user, which is why the documents row
        // later reads 02.
        for (int i = 0; i < 2; i++) {
            Documents document = new Documents();
            document.setCompanyid("C-100");
            document.setUserid(userId);
            document.setDocumenttypeid("DT-1");
            document.setFiscalyear(year);
            AppServices.getDaoSession().getDocumentsDao().insert(document);
        }
        // Adds five jobs: two of kind 2 and one each of kinds 4, 6 and 7. Row 1 reads 07: these
        // five plus the two already in the stock data.
        job(2);
        job(2);
        job(4);
        job(6);
        job(7);
        Companies company = aegean();
        // The change is written through the DAO before the dashboard opens, so the dashboard reads
        // the updated company.
        company.setHrmtype(2);
        AppServices.getDaoSession().getCompaniesDao().update(company);
        // Adds one photo for the company, which makes the photos row (row 3) read 01.
        AppServices.getRepository().addPhoto("C-100", "B-1000", 0, "shop.jpg", "front", false);

        DashboardActivity dashboard = openDashboard();

        View title = dashboard.getSupportActionBar().getCustomView();
        assertEquals("Aegean Foods S.A.", text(title, R.id.companyName));
        assertEquals("094000100", text(title, R.id.companyVat));
        View header = ((com.google.android.material.navigation.NavigationView) dashboard.findViewById(R.id.navigationView)).getHeaderView(0);
        assertEquals("Maria Konstantinou", text(header, R.id.headerName));
        assertEquals("maria.k@example.gr", text(header, R.id.headerEmail));
        // The sync panel stays hidden while a company exists; the no-companies test shows the
        // opposite case.
        assertEquals(View.GONE, dashboard.findViewById(R.id.syncLayout).getVisibility());

        assertEquals(5, rows(dashboard).getAdapter().getItemCount());
        assertEquals(app.getString(R.string.employeesTitle), text(row(dashboard, 0), R.id.title));
        // Row values are zero-padded to two digits, so a count of 2 shows as 02.
        assertEquals("02", text(row(dashboard, 0), R.id.value));
        // with the stock data's two jobs done this month (kinds 2 and 4)
        assertEquals("07", text(row(dashboard, 1), R.id.value));
        // The subtitle has the form "/ <English month name> <year>", built from the current date.
        assertEquals("/ " + Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + year,
                text(row(dashboard, 1), R.id.subtitle));
        assertEquals("01", text(row(dashboard, 3), R.id.value));
        assertEquals(app.getString(R.string.documentsTitle), text(row(dashboard, 4), R.id.title));
        assertEquals("02", text(row(dashboard, 4), R.id.value));

        PieChart pie = row(dashboard, 2).findViewById(R.id.cardPieChart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The pie has three slices. The first is labelled onTime with value 3, and the third has
        // value 1 and is drawn in the absent color.
        IPieDataSet slices = pie.getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        assertEquals(app.getString(R.string.onTime), slices.getEntryForIndex(0).getLabel());
        assertEquals(3f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals(1f, slices.getEntryForIndex(2).getValue(), 0f);
        assertEquals(app.getColor(R.color.absent), slices.getColor(2));
    }

    @Test
    public void eachRowOpensTheScreenThatTheDashboardGaveIt() {
        DashboardActivity dashboard = openDashboard();

        // Rows are clicked in the order 4, 0, 1. Each next() consumes one intent, so the reads
        // must follow the same order as the clicks.
        row(dashboard, 4).performClick();
        idle();
        assertEquals("C-100", next(DocumentsActivity.class).getStringExtra("INTENT_ID"));

        row(dashboard, 0).performClick();
        idle();
        // The branches screen gets the company's database id as a long, while the documents screen
        // gets the company code as a string.
        assertEquals((long) aegean().getId(), next(BranchesActivity.class).getLongExtra("INTENT_ID", -1));

        row(dashboard, 1).performClick();
        idle();
        assertEquals(0, next(JobsActivity.class).getIntExtra("INTENT_KIND", -1));

        // The pie row starts the jobs screen through its action button rather than through a click
        // on the row.
        row(dashboard, 2).findViewById(R.id.cardAction).performClick();
        idle();
        next(JobsActivity.class);
    }

    /** Drags a finger down the list from its top, past its start. */
    private static void pull(RecyclerView list) {
        // All events share one down time. The moves run from y 200 to 1200 in 200-pixel steps, at
        // event time start plus y, ending 1100 pixels below the down point at 100. The up event
        // follows at 1300 ms.
        long start = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 200; y <= 1200; y += 200) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 1300, MotionEvent.ACTION_UP, 500, 1200, 0));
    }

    @Test
    public void theListStaysAliveAfterAnOverscroll() {
        DashboardActivity dashboard = openDashboard();
        pull(rows(dashboard));
        pull(rows(dashboard));
        idle();
        // Row 0 still being bound with its title after two overscrolls shows the list survived
        // them.
        assertEquals(app.getString(R.string.employeesTitle), text(row(dashboard, 0), R.id.title));
    }

    @Test
    public void photosRowWithoutPhotosOnlyTellsSo() {
        DashboardActivity dashboard = openDashboard();

        row(dashboard, 3).performClick();
        idle();

        // Without photos, nothing is started and only a toast is shown.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.noPhotos), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingCompanyChangesTheDashboard() {
        DashboardActivity dashboard = openDashboard();
        // RoboMenuItem calls the options handler directly, without inflating a menu.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.companySearch));
        idle();
        Intent searchIntent = next(SearchActivity.class);
        assertEquals(0, searchIntent.getIntExtra("INTENT_KIND", -1));

        // The search screen is built from the intent the dashboard started, so it gets the same
        // extras, including kind 0.
        SearchActivity search = open(SearchActivity.class, searchIntent);
        RecyclerView found = laidOut(search.findViewById(R.id.id_list));
        assertEquals(2, found.getAdapter().getItemCount());
        View olympos = null;
        // The row is picked by its title among the laid-out children, so the list's order does not
        // matter. If no title matches, olympos stays null and the click below throws.
        for (int i = 0; i < found.getChildCount(); i++) {
            if ("Olympos Constructions Ltd".equals(text(found.getChildAt(i), R.id.rowTitle))) {
                olympos = found.getChildAt(i);
            }
        }
        olympos.performClick();
        idle();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("C-101", shadowOf(search).getResultIntent().getStringExtra("companyid"));

        // Robolectric does not pass results between activities on its own. receiveResult hands the
        // search's result intent to the dashboard as the answer to searchIntent.
        shadowOf(dashboard).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();

        assertEquals("Olympos Constructions Ltd", text(dashboard.getSupportActionBar().getCustomView(), R.id.companyName));
        assertEquals("C-101", AppServices.getRepository().loadCurrentCompany().getCompanyid());
        // The employees row now shows the count for C-101.
        assertEquals("01", text(row(dashboard, 0), R.id.value));
        drawer(R.id.navQueueE12);
        // For C-101, queue E12 starts its screen, whereas drawerOpensItsScreensByTheirRules shows
        // only a toast for C-100.
        assertEquals("C-101", next(QueueE12Activity.class).getStringExtra("INTENT_ID"));
    }

    @Test
    public void aSyncThatWentWellIsNotReportedAsFailed() throws Exception {
        openDashboard();
        BranchesEmployeesTest.syncIdle();
        // The forced sync is requested while the dashboard is open, with syncIdle called both
        // before and after the request.
        AppServices.getAccountHelper().requestSyncForced(false);
        BranchesEmployeesTest.syncIdle();
        // past the helper's two-second check, which the sync's start has called off
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // This passes both when no toast was shown (a null text) and when the latest toast has any
        // other text.
        assertNotEquals(app.getString(R.string.syncFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchServesTheProjectsOfTheCompany() {
        // Kind 5 with company C-101 makes the search screen list that company's projects.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("INTENT_ID", "C-101").putExtra("INTENT_KIND", 5);
        SearchActivity search = open(SearchActivity.class, intent);
        RecyclerView found = laidOut(search.findViewById(R.id.id_list));

        assertEquals("Kalamaria school renovation", text(found.getChildAt(0), R.id.rowTitle));
        found.getChildAt(0).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result carries the project's companyprojectid, compared here against project 1 from
        // the repository.
        assertEquals(AppServices.getRepository().findProjectById(1L).getCompanyprojectid(),
                shadowOf(search).getResultIntent().getStringExtra("projectid"));
    }

    @Test
    public void drawerOpensItsScreensByTheirRules() {
        DashboardActivity dashboard = openDashboard();

        drawer(R.id.navJobs);
        assertEquals("C-100", next(JobsActivity.class).getStringExtra("INTENT_ID"));
        drawer(R.id.navQueueE4);
        next(QueueE4Activity.class);
        drawer(R.id.navQueueE8);
        next(QueueE8Activity.class);

        drawer(R.id.navDocuments);
        assertEquals("C-100", next(DocumentsActivity.class).getStringExtra("INTENT_ID"));

        drawer(R.id.navQueueE12);
        // For C-100, queue E12 shows a toast instead of starting a screen, and the dashboard stays
        // open.
        assertEquals(app.getString(R.string.queueE12Unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void withoutCompaniesTheSyncPanelShowsAndTheDrawerWaits() throws Exception {
        // Both the repository's companies and the record cache are cleared before opening, so the
        // dashboard finds no company in either.
        AppServices.getRepository().clearCompanies();
        AppServices.getRecordCache().clear();
        DashboardActivity dashboard = openDashboard();

        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.syncLayout).getVisibility());
        assertEquals(0, rows(dashboard).getAdapter().getItemCount());
        assertEquals(app.getString(R.string.noCompanyName), text(dashboard.getSupportActionBar().getCustomView(), R.id.companyName));

        drawer(R.id.navDocuments);
        // With no company, the drawer starts nothing and explains why in a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.noCompanySelected), ShadowToast.getTextOfLatestToast());

        View syncButton = dashboard.findViewById(R.id.syncButton);
        syncButton.performClick();
        // Checked right after the click, without an idle, so the button must disable itself
        // synchronously inside its click handler.
        assertFalse(syncButton.isEnabled());
    }

    @Test
    public void companyInfoCopiesTheVatAndDialsAfterThePermission() {
        DashboardActivity dashboard = openDashboard();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.companyInfo));
        View info = dialog().getWindow().getDecorView();

        assertEquals(app.getString(R.string.companyInfoVat) + ": 094000100", text(info, R.id.companyVat));
        assertEquals("Ermou 12, 10563, Athens", text(info, R.id.companyAddress));
        info.findViewById(R.id.copyVat).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare VAT number, without the label prefix that the text view
        // shows.
        assertEquals("094000100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The first tap, made without the permission, only requests CALL_PHONE. After the
        // permission is granted, the second tap starts the dial intent.
        info.findViewById(R.id.callPhone).performClick();
        idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        info.findViewById(R.id.callPhone).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        // Any intents started before the dial are skipped. If none has ACTION_DIAL, dial ends up
        // null and the assertion below fails.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2101234567", dial.getDataString());
    }

    @Test
    public void savedCredentialsAreStoredEncryptedAndComeBack() {
        DashboardActivity dashboard = openDashboard();
        drawer(R.id.navErganhPassword);
        AlertDialog form = (AlertDialog) dialog();
        ((TextView) form.findViewById(R.id.credentialsUsername)).setText("aegean01");
        ((TextView) form.findViewById(R.id.credentialsPassword)).setText("Erg#2024");
        ((TextView) form.findViewById(R.id.credentialsConfirmPassword)).setText("Erg#2024");
        // With matching passwords, the positive button saves the values and dismisses the form.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(form.isShowing());

        Companies company = aegean();
        assertEquals("aegean01", company.getErganhusername());
        // The stored password differs from the typed one, while the username is stored as typed.
        assertNotEquals("Erg#2024", company.getErganhpassword());

        drawer(R.id.navErganhPassword);
        AlertDialog again = (AlertDialog) dialog();
        // A new dialog instance opens the second time, so the filled-in values come from the
        // stored data and not from a reused form.
        assertNotEquals(form, again);
        assertEquals("aegean01", ((TextView) again.findViewById(R.id.credentialsUsername)).getText().toString());
        assertEquals("Erg#2024", ((TextView) again.findViewById(R.id.credentialsPassword)).getText().toString());
    }

    @Test
    public void credentialsThatDoNotMatchAreNotSaved() {
        DashboardActivity dashboard = openDashboard();
        drawer(R.id.navTaxisnetPassword);
        AlertDialog form = (AlertDialog) dialog();
        ((TextView) form.findViewById(R.id.credentialsUsername)).setText("aegean01");
        ((TextView) form.findViewById(R.id.credentialsPassword)).setText("Tax#2024");
        ((TextView) form.findViewById(R.id.credentialsConfirmPassword)).setText("Tax#2025");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // With a mismatch, the form stays open after the positive button. The error is set on the
        // confirm field and no password is saved.
        assertTrue(form.isShowing());
        assertEquals(app.getString(R.string.credDlgMismatchSameUsernameError),
                ((TextView) form.findViewById(R.id.credentialsConfirmPassword)).getError().toString());
        assertNull(aegean().getTaxisnetpassword());
    }

    @Test
    public void companiesListFromTheDrawerIsSearchableAndOpensBranches() {
        openDashboard();
        drawer(R.id.navSearch);
        // The companies list is built from the intent the dashboard started for the drawer's
        // search item.
        CompaniesActivity companies = open(CompaniesActivity.class, next(CompaniesActivity.class));
        assertEquals(2, laidOut(companies.findViewById(R.id.cidCompaniesRecyclerView)).getAdapter().getItemCount());

        AppServices.post(new ActivityEvent(3, CompaniesActivity.class.getSimpleName(), "Olympos"));
        RecyclerView found = companies.findViewById(R.id.cidCompaniesRecyclerView);
        // Filtering finishes later, so the loop idles for up to five seconds of real time until
        // one row remains. A timeout then fails at the assertion that follows.
        for (long end = System.currentTimeMillis() + 5000; found.getAdapter().getItemCount() != 1 && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals(1, laidOut(found).getAdapter().getItemCount());
        // Each row's subtitle is the company's VAT number.
        assertEquals("094000101", text(found.getChildAt(0), R.id.rowSubtitle));

        found.getChildAt(0).performClick();
        idle();
        assertEquals((long) AppServices.getRepository().findCompanyByCompanyId("C-101").getId(),
                next(BranchesActivity.class).getLongExtra("INTENT_ID", -1));
    }

    @Test
    public void aClosedCompaniesListLeavesTheEventBus() {
        openDashboard();
        drawer(R.id.navSearch);
        // Built directly rather than through open, so that tearDown does not destroy it a second
        // time.
        ActivityController<CompaniesActivity> companies = Robolectric.buildActivity(CompaniesActivity.class, next(CompaniesActivity.class)).setup();
        View list = companies.get().findViewById(R.id.cidCompaniesRecyclerView);
        assertTrue(EventBus.getDefault().isRegistered(list));

        companies.pause().stop().destroy();

        // Pausing, stopping and destroying the screen unregisters the list from the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(list));
    }
}
