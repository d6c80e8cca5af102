/*
 * Drives the finance screens under Robolectric with the sync framework shadowed. fromDashboard
 * signs in, builds the dashboard, posts a row event on the app's bus, and then builds whatever
 * activity the dashboard started from the recorded intent. Each screen therefore gets exactly the
 * extras the dashboard chose for it. assertMonthFilter then opens that screen's filter dialog and
 * checks that it closes again. The payroll and step web view tests instead build their screens
 * from hand-made intents.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.base.views.webview.TestWebViewActivity;
import com.ixsavio.epsiloncloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import app.employees.FilterDialog;
import app.viewholders.PieChartViewHolder;
import app.viewholders.SummaryViewHolder;
import core.AppServices;
import events.RecyclerViewEvent;
import stubs.sync.ShadowSyncFramework;

/**
 * The company's transactions and obligations, opened from the dashboard's row events, payroll,
 * and the step web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class CompanyFinanceScreensTest {

    /**
     * Runs every task queued on the main looper, so posted events, fragment transactions and
     * dialog dismissals have taken effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the dashboard starts for a row event. */
    private static <T extends Activity> T fromDashboard(Class<T> type, String tag, int destination) throws Exception {
        // Signs in before any screen is built, so both the dashboard and the screen it starts are
        // created under a signed-in session.
        SignedIn.start();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        idle();
        // The first idle lets the work posted during setup finish. The second idle lets the
        // dashboard handle this event and record the activity it starts.
        AppServices.post(new RecyclerViewEvent(1, tag, destination));
        idle();
        // getNextStartedActivity takes the intent off the shadow application's queue. Building the
        // screen from it, rather than from a fresh intent, keeps the extras the dashboard put in.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // A screen that rejects its extras would finish during setup, and this check catches that.
        assertFalse(screen.isFinishing());
        return screen;
    }

    /** The month filter opens from the panel with the current month checked. */
    private static void assertMonthFilter(FragmentActivity screen, int panel) {
        screen.findViewById(panel).performClick();
        idle();
        // The filter dialog is looked up by its class's simple name, which is the tag it is shown
        // under.
        DialogFragment filter = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(FilterDialog.class.getSimpleName());
        ChipGroup months = filter.getDialog().findViewById(R.id.filterMonthsChipGroup);
        assertEquals(12, months.getChildCount());
        // The chip index is Calendar.MONTH, which is zero-based. In March, MONTH is 2, so the
        // third chip must be the checked one.
        assertTrue(((Chip) months.getChildAt(Calendar.getInstance().get(Calendar.MONTH))).isChecked());
        ((androidx.appcompat.app.AlertDialog) filter.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the positive button and an idle, the fragment has been removed from the manager,
        // so the lookup by the same tag returns null.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(FilterDialog.class.getSimpleName()));
    }

    @Test
    public void transactionsOpenOnTheSummaryRowsTab() throws Exception {
        // The destination passed here, 2, is the value the selected tab position is checked
        // against below.
        TransactionsActivity screen = fromDashboard(TransactionsActivity.class, SummaryViewHolder.TAG, 2);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("Aegean Foods S.A.", screen.getSupportActionBar().getSubtitle().toString());
        assertMonthFilter(screen, R.id.filterPanel);
    }

    @Test
    public void obligationsOpenFromThePieRowWithTwoTabs() throws Exception {
        // The pie row's tag with destination 3 is expected to start the obligations screen.
        ObligationsActivity screen = fromDashboard(ObligationsActivity.class, PieChartViewHolder.TAG, 3);
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.obligationsTabs)).getTabCount());
        assertMonthFilter(screen, R.id.obligationsFilterPanel);
    }

    @Test
    public void payrollOpensForTheCompanyCode() throws Exception {
        SignedIn.start();
        // Built directly with the company code as INTENT_ID, without going through the dashboard.
        PayrollActivity screen = Robolectric.buildActivity(PayrollActivity.class,
                new Intent().putExtra("INTENT_ID", "C-100")).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payrollTitle), screen.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.payrollFilterView).getVisibility());
    }

    @Test
    public void theStepWebViewLoadsThePortalPageOfItsFlow() {
        // commit() writes synchronously, unlike apply(), so the portal base is stored before the
        // web view reads it during setup.
        AppServices.getPreferences().edit().putString("portal_url", "http://127.0.0.1:8091/").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestWebViewActivity.class)
                .setAction("ACTION_OVERTIME_SUBMISSION").putExtra("COMPANYID", "C-100");
        Activity screen = Robolectric.buildActivity(TestWebViewActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.id_webview);
        // The asserted URL is the stored base followed by a page path, so the page depends on the
        // intent's action. The shadow WebView only records the URL and loads nothing.
        assertEquals("http://127.0.0.1:8091/Anaggelies/AnaggeliesXML.aspx", shadowOf(web).getLastLoadedUrl());
    }
}
