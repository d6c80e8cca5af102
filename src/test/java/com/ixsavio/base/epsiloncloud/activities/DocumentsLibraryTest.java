/*
 * Drives the documents library and history screens under Robolectric against the signed-in
 * session's data. Screens are built through open, which points the caller's intent at the activity
 * class and records the controller for tearDown. Results that arrive later are polled for with
 * waitFor and syncIdle from BranchesEmployeesTest, and rows are read with rowTexts. filterByYear
 * drives the library's filter dialog, checking one YearCheckbox per kept year. Downloads are
 * checked through the intents handed to a registered viewer or share activity and through the
 * files under the app's pdf folder.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.assertOnScreen;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.dialog;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.row;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.rowTexts;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.syncIdle;
import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.base.epsiloncloud.views.DocumentsRecyclerView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import core.AppServices;
import stubs.sync.ShadowSyncFramework;
import widgets.YearCheckbox;

/**
 * The documents library and a document's history, with the documents that the cloud stand-in
 * holds for Olympos Constructions (C-101): years 2026 (two versions) and 2025.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class DocumentsLibraryTest {
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders of its first app process; each test has its own.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so setAccessible opens it and the map is read with null
        // as the instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass lets callers pass intents that carry only extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private DocumentsActivity library(String companyId) {
        return open(DocumentsActivity.class, new Intent().putExtra("INTENT_ID", companyId));
    }

    /** Filters the library by the given years through the filter dialog. */
    private static void filterByYear(DocumentsActivity library, Integer... kept) {
        // The search item opens the filter dialog, which dialog() then returns once it is showing.
        library.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Dialog filter = dialog();
        LinearLayout years = filter.findViewById(R.id.doc_years_layout);
        for (int i = 0; i < years.getChildCount(); i++) {
            YearCheckbox box = (YearCheckbox) years.getChildAt(i);
            // Each box is checked only when its year is in kept, and all others are unchecked, so
            // the filter keeps exactly the given years. contains boxes the year and compares the
            // values.
            box.setChecked(java.util.Arrays.asList(kept).contains(box.getYear()));
        }
        ((AlertDialog) filter).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theLibraryListsTheDocumentsOfTheYearsThatTheFilterKeeps() throws Exception {
        DocumentsActivity library = library("C-101");
        RecyclerView list = library.findViewById(R.id.documentsList);

        filterByYear(library, 2025);
        waitFor(() -> rowTexts(list, R.id.documentTitle).equals(java.util.Collections.singletonList("Tax clearance 2025")));
        // The single remaining document is shown under its type's label.
        assertEquals(java.util.Collections.singletonList("Tax documents"), rowTexts(list, R.id.label));

        filterByYear(library, 2026);
        waitFor(() -> rowTexts(list, R.id.documentTitle).contains("Tax clearance 2026"));
        // Switching the filter to 2026 removes the 2025 document from the list.
        assertTrue(!rowTexts(list, R.id.documentTitle).contains("Tax clearance 2025"));
    }

    @Test
    public void theDefaultYearIsLastYearEarlyInTheYearOnlyWhenThisYearHasNoDocuments() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        String label = ((TextView) library("C-100").findViewById(R.id.filterYear)).getText().toString();
        // C-100 starts this test with no documents. In February (MONTH 1) of year Y the label
        // reads Y-1, and from April (MONTH 3) onward it reads Y.
        assertEquals(String.valueOf(now.get(Calendar.MONTH) < 3 ? year - 1 : year), label);

        // With one document in the current year, the default becomes this year whatever the month.
        Documents document = new Documents();
        document.setCompanyid("C-100");
        document.setUserid(AppServices.getAccountManager().getUserId());
        document.setDocumenttypeid("DT-1");
        document.setFiscalyear(year);
        AppServices.getDaoSession().getDocumentsDao().insert(document);
        label = ((TextView) library("C-100").findViewById(R.id.filterYear)).getText().toString();
        assertEquals(String.valueOf(year), label);
    }

    @Test
    public void theLastUpdateLabelShowsTheDateOfTheNewestDocumentOfTheYear() {
        Calendar date = Calendar.getInstance();
        // Days 5, 20 and 12 are inserted out of order, so the label must come from the latest date
        // (day 20), not the last one inserted. The label's format keeps only minutes, so the
        // seconds that set() leaves from now do not matter.
        for (int day : new int[]{5, 20, 12}) {
            date.set(date.get(Calendar.YEAR), Calendar.JANUARY, day, 9, 30);
            Documents document = new Documents();
            document.setCompanyid("C-100");
            document.setUserid(AppServices.getAccountManager().getUserId());
            document.setDocumenttypeid("DT-1");
            document.setFiscalyear(date.get(Calendar.YEAR));
            document.setDate(date.getTime());
            AppServices.getDaoSession().getDocumentsDao().insert(document);
        }
        TextView label = library("C-100").getSupportActionBar().getCustomView().findViewById(R.id.lastUpdate);
        assertEquals("Τελ. Ενημέρωση: 20/01/" + date.get(Calendar.YEAR) + " 09:30", label.getText().toString());
    }

    @Test
    public void theFilterCheckBoxesDrawTheirBox() {
        library("C-101").onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Dialog filter = dialog();
        for (int layout : new int[]{R.id.doc_years_layout, R.id.doc_types_layout}) {
            // Takes the first box of the years layout and of the types layout. A positive
            // intrinsic width shows that its drawable has a real size.
            android.widget.CompoundButton box = (android.widget.CompoundButton) ((LinearLayout) filter.findViewById(layout)).getChildAt(0);
            assertTrue(box.getButtonDrawable() != null && box.getButtonDrawable().getIntrinsicWidth() > 0);
        }
    }

    @Test
    public void tappingADocumentDownloadsItsPdfAndHandsItToAViewer() throws Exception {
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        // The viewer activity and its intent filter make an ACTION_VIEW intent for PDFs resolve in
        // the shadow package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdf);

        DocumentsActivity library = library("C-101");
        RecyclerView list = library.findViewById(R.id.documentsList);
        filterByYear(library, 2026);
        waitFor(() -> rowTexts(list, R.id.documentTitle).contains("Tax clearance 2026"));
        syncIdle();
        row(list, R.id.documentTitle).performClick();

        // peek does not consume the intent, so the poll can repeat until the download has started
        // a viewer. The next line then takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The data URI comes from the app's FileProvider authority, and its last segment names the
        // downloaded file in files/pdf.
        assertEquals("com.ixsavio.epsiloncloud.acc.provider", view.getData().getAuthority());
        File pdfFile = new File(new File(app.getFilesDir(), "pdf"), view.getData().getLastPathSegment());
        assertTrue(pdfFile.exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitleAndItsLastUpdateReadInFullOnANarrowScreen() {
        View title = library("C-101").getSupportActionBar().getCustomView();
        assertOnScreen(title);
        for (int id : new int[]{R.id.title, R.id.lastUpdate}) {
            TextView text = title.findViewById(id);
            // Fails with the text and its width when the full text measures wider than the view.
            assertTrue(text.getText() + " in " + text.getWidth(), text.getPaint().measureText(text.getText().toString()) <= text.getWidth());
        }
    }

    @Test
    public void severalSelectedDocumentsAreDownloadedAndSharedTogether() throws Exception {
        ComponentName target = new ComponentName("org.example.share", "org.example.share.Target");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        // The share target accepts ACTION_SEND_MULTIPLE for PDFs, so the library's share intent
        // resolves.
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, share);

        DocumentsActivity library = library("C-101");
        RecyclerView list = library.findViewById(R.id.documentsList);
        filterByYear(library, 2025, 2026);
        waitFor(() -> rowTexts(list, R.id.documentTitle).size() == 3);
        syncIdle();
        int documents = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rowTexts(list, R.id.documentTitle);  // lays out every row again after the selection's relayout
            // Children without a documentTitle view are skipped, so documents counts only the
            // document rows.
            if (list.getChildAt(i).findViewById(R.id.documentTitle) != null) {
                // Each long click adds one row to the selection; the first one also turns on
                // selection mode.
                list.getChildAt(i).performLongClick();
                shadowOf(Looper.getMainLooper()).idle();
                documents++;
            }
        }
        assertTrue(library.isSelectionMode());
        assertOnScreen(library.findViewById(R.id.toolbar));
        syncIdle();
        // With three rows selected, the download item fetches them all and shares them in one
        // intent.
        library.onOptionsItemSelected(new RoboMenuItem(R.id.download));

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(3, documents);
        // The share intent carries one stream URI for each of the three selected documents.
        assertEquals(3, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void aContributionsNoticeGivesItsPaymentCodeToCopy() throws Exception {
        DocumentsActivity library = library("C-101");
        RecyclerView list = library.findViewById(R.id.documentsList);
        filterByYear(library, 2026);
        waitFor(() -> rowTexts(list, R.id.documentTitle).contains("Contributions notice 11/2026"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.documentTitle);
            if (title != null && title.getText().toString().equals("Contributions notice 11/2026")) {
                // Only the matching row's action button is clicked, which opens its popup menu.
                list.getChildAt(i).findViewById(R.id.actionButton).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content is a ListView of menu items. The copy entry is found by its item id
        // rather than by its position.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menuCopy) {
                menu.performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RF47000000000000000067890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aRefreshWithoutTaxisnetCredentialsAsksForThem() throws Exception {
        DocumentsActivity library = library("C-101");
        ((DocumentsRecyclerView) library.findViewById(R.id.documentsList)).onRefresh();
        waitFor(() -> {
            View text = library.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return text != null && ((TextView) text).getText().toString().equals(app.getString(R.string.credentialsRequired));
        });
    }

    @Test
    public void aRefreshBringsTheDocumentsThatTheTaxServiceHolds() throws Exception {
        // Credentials are stored before the library opens, so the refresh can fetch from the tax
        // service.
        AppServices.getRepository().updateTaxisCredentials("C-101", "olympos101", "Taxis#101");
        DocumentsActivity library = library("C-101");
        RecyclerView list = library.findViewById(R.id.documentsList);
        syncIdle();
        ((DocumentsRecyclerView) list).onRefresh();
        waitFor(() -> rowTexts(list, R.id.documentTitle).contains("Tax clearance 2026 (renewed)"));
        // The identifier appears exactly once after the refresh, so fetched documents are not
        // stored twice.
        assertEquals(1, AppServices.getDaoSession().getDocumentsDao().queryBuilder()
                .where(com.ixsavio.base.epsiloncloud.entities.DocumentsDao.Properties.Identifier.eq("TC-2026-3")).count());
    }

    @Test
    public void aRefreshOfACompanyWithAnAmkaAlsoBringsTheSocialSecurityDocuments() throws Exception {
        AppServices.getRepository().updateTaxisCredentials("C-101", "olympos101", "Taxis#101");
        // With ftype 0 and an AMKA stored, the refresh also brings the IC-2026-1 document,
        // alongside TC-2026-3.
        AppServices.getRepository().updateFtype("C-101", 0);
        AppServices.getRepository().updateAmka("C-101", "15039012347");
        DocumentsActivity library = library("C-101");
        syncIdle();
        ((DocumentsRecyclerView) library.findViewById(R.id.documentsList)).onRefresh();
        waitFor(() -> AppServices.getDaoSession().getDocumentsDao().queryBuilder()
                .where(com.ixsavio.base.epsiloncloud.entities.DocumentsDao.Properties.Identifier.eq("IC-2026-1")).count() == 1);
        syncIdle();
        assertEquals(1, AppServices.getDaoSession().getDocumentsDao().queryBuilder()
                .where(com.ixsavio.base.epsiloncloud.entities.DocumentsDao.Properties.Identifier.eq("TC-2026-3")).count());
    }

    @Test
    public void aRefreshThatTheTaxServiceRefusesAsksForTheCredentials() throws Exception {
        // A stored but refused password gives the same snackbar as having no credentials at all.
        AppServices.getRepository().updateTaxisCredentials("C-101", "olympos101", "wrong");
        DocumentsActivity library = library("C-101");
        syncIdle();
        ((DocumentsRecyclerView) library.findViewById(R.id.documentsList)).onRefresh();
        waitFor(() -> {
            View text = library.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return text != null && ((TextView) text).getText().toString().equals(app.getString(R.string.credentialsRequired));
        });
    }

    @Test
    public void theTaxpayerTypeAndTheCompanyAmkaAreStored() {
        DocumentsActivity library = library("C-101");
        library.onOptionsItemSelected(new RoboMenuItem(R.id.items));
        AlertDialog types = (AlertDialog) dialog();
        // Picking the first entry of the types list stores ftype 0 for the company.
        shadowOf(types.getListView()).performItemClick(0);
        assertEquals(0, (int) AppServices.getRepository().findCompanyByCompanyId("C-101").getFtype());

        library.onOptionsItemSelected(new RoboMenuItem(R.id.amka));
        Dialog amka = dialog();
        ((EditText) amka.findViewById(R.id.companyAmkaInput)).setText("15039012347");
        ((AlertDialog) amka).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The AMKA is stored as typed once the positive button is pressed.
        assertEquals("15039012347", AppServices.getRepository().findCompanyByCompanyId("C-101").getAmka());
    }

    @Test
    public void theHistoryListsTheVersionsOfADocument() throws Exception {
        // The history is opened for C-101's DT-1 document of 2026 with history order 1. It lists
        // two versions.
        DocumentsHistoryActivity history = open(DocumentsHistoryActivity.class, new Intent().putExtra("INTENT_ID", "C-101")
                .putExtra("INTENT_SECOND_ID", "DT-1").putExtra("INTENT_DOC_YEAR", 2026).putExtra("INTENT_HISTORY_DOC_ORDER", 1));
        RecyclerView list = history.findViewById(R.id.historyList);
        waitFor(() -> rowTexts(list, R.id.description).size() == 2);

        // A long click on a version row brings the toolbar on screen.
        list.getChildAt(0).performLongClick();
        assertOnScreen(history.findViewById(R.id.toolbar));
    }
}
