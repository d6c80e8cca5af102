/*
 * Drives the jobs screen against the app's local job store. setUp creates and completes two jobs
 * for one company branch: one holding overtime data with no employees, and one holding a shift
 * change for one employee. It then opens JobsActivity for that branch and lets its posted loading
 * run. The tab helper switches the pager, finds the page's fragment by its section argument and
 * lays out its RecyclerView. Only after that layout can rows be read. The tests check the per-kind
 * counts, how the status labels are drawn, the details dialog, the filter and deletion, each on a
 * freshly set-up screen.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.views.CircleLabelDrawable;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJobEmployee;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJobEmployee;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.epsiloncloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.cloud.repo.JobManager;
import core.AppServices;

/** The company's jobs list: its tabs by kind, and a job's details. */
@RunWith(RobolectricTestRunner.class)
public class JobsListTest {
    private JobsActivity activity;
    private ActivityController<JobsActivity> controller;
    /**
     * Store ids of the two jobs created in setUp; the deletion test reads both back, because it
     * does not assume which of them sits on the row it deletes.
     */
    private long hours, company;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        JobManager jobs = AppServices.getJobManager();
        OvertimeSubmissionJob overtime = new OvertimeSubmissionJob();
        // An empty array rather than null, so this job carries data with zero employees.
        overtime.employees = new OvertimeSubmissionJobEmployee[0];
        hours = jobs.createJob(4, "C-100", "B-1000", null, "1;2");
        jobs.setJobData(hours, overtime);
        // The two setUp jobs are completed with opposite flags; the filter test expects exactly
        // one of them among the failed jobs.
        jobs.completeJob(hours, "Submission not allowed", true);
        MassChangeShiftJob mass = new MassChangeShiftJob();
        MassChangeShiftJobEmployee employee = new MassChangeShiftJobEmployee();
        employee.name = "Eleni";
        employee.surname = "Georgiou";
        employee.workhours = "09:00-17:00";
        employee.ispermanent = true;
        // The single employee here is what the details test finds, written surname first, in the
        // dialog content.
        mass.employees = new MassChangeShiftJobEmployee[]{employee};
        company = jobs.createJob(2, "C-100", "B-1000", null, "1");
        jobs.setJobData(company, mass);
        jobs.completeJob(company, "Done", false);
        // The company and branch ids match those given to createJob, so both new jobs belong to
        // the screen's branch; setup() runs create, start and resume.
        controller = Robolectric.buildActivity(JobsActivity.class,
                new Intent().putExtra("INTENT_KIND", 0).putExtra("INTENT_ID", "C-100").putExtra("INTENT_SECOND_ID", "B-1000")).setup();
        activity = controller.get();
        // Runs the loading the activity posted to the main looper, so the lists are filled before
        // any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screen, which leaves the event bus as it pauses. */
    @After
    public void tearDown() {
        // Walks the lifecycle back down in order; without it each test would leave a live activity
        // behind for the next one.
        controller.pause().stop().destroy();
    }

    /** The list of one tab (0 all, 1 shift changes, 2 overtime, 3 projects), laid out. */
    private RecyclerView tab(int section) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.view_pager);
        // Selecting the page and idling makes the pager create that page's fragment, which may not
        // exist yet.
        pager.setCurrentItem(section);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment manager holds every page created so far in no set order, so the page is
            // matched by its section argument, not by position.
            if (f.requireArguments().getInt("JOB_SECTION_ARG") == section) {
                RecyclerView list = ((JobsActivity.JobsListFragment) f).recyclerView;
                // Without a measured and laid-out size the RecyclerView binds no rows, and
                // findViewHolderForAdapterPosition would return null.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 4000);
                return list;
            }
        }
        // Reached only when no created fragment carries that section.
        throw new AssertionError("no tab " + section);
    }

    @Test
    public void tabsFilterTheJobsByKind() {
        // with the branch's four past jobs of the stock data, two of each kind
        assertEquals(6, tab(0).getAdapter().getItemCount());
        // Each kind tab counts two stock jobs plus the one setUp job of its kind: 2 + 1 = 3,
        // against 4 + 2 = 6 on the all tab.
        assertEquals(3, tab(1).getAdapter().getItemCount());
        assertEquals(3, tab(2).getAdapter().getItemCount());
        TextView title = tab(2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jobTitle);
        assertEquals(activity.getString(R.string.massOvertimeSubmissionTitle), title.getText().toString());
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        // Reads the four page titles in pager order and joins them with spaces, so one comparison
        // checks both the order and the wording.
        assertEquals("All Shifts Overtime Projects", pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getPageTitle(2) + " " + pages.getPageTitle(3));
        View view = tab(1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jobViewButton);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The view button is both visible and has an image, so the row shows a real icon rather
        // than an empty slot.
        assertNotNull(((ImageView) view).getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void statusLabelsFitTheirWordAndReadOnColoursThatTellThemApart() {
        RecyclerView list = tab(0);
        Map<String, Integer> colours = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView status = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.jobStatus);
            Bitmap background = ((BitmapDrawable) status.getBackground()).getBitmap();
            // Forces the sampled centre pixel opaque, because ColorUtils.calculateContrast throws
            // when the background colour is not fully opaque.
            int colour = background.getPixel(background.getWidth() / 2, background.getHeight() / 2) | 0xFF000000;
            // The label may be no taller than its laid-out text plus its padding, which means the
            // background hugs the word.
            assertTrue(status.getHeight() <= status.getLayout().getHeight() + status.getPaddingTop() + status.getPaddingBottom());
            // A contrast ratio of at least 3:1 between the text colour and the label colour, on
            // ColorUtils' scale of 1 to 21.
            assertTrue(ColorUtils.calculateContrast(status.getCurrentTextColor(), colour) >= 3);
            // Keyed by the status text, so rows that share a status keep the colour of the last of
            // them.
            colours.put(status.getText().toString(), colour);
        }
        assertNotEquals(colours.get(activity.getString(R.string.jobStatusCompleted)), colours.get(activity.getString(R.string.jobStatusError)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShiftDialogsDayButtonsDrawTheirWholeLabelInsideTheCircle() {
        View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_change_shift, null);
        // The reference image is the same circle with an empty label and the unselected colour, so
        // any pixel that differs from it was painted by the label.
        Bitmap circle = draw(CircleLabelDrawable.builder().build("", activity.getResources().getColor(R.color.unselected)));
        for (int id : new int[]{R.id.DAY_MON, R.id.DAY_TUE, R.id.DAY_WED, R.id.DAY_THU, R.id.DAY_FRI, R.id.DAY_SAT, R.id.DAY_SUN}) {
            Bitmap label = draw(dialog.findViewById(id).getBackground());
            for (int x = 0; x < 40; x++) {
                for (int y = 0; y < 40; y++) {
                    if (label.getPixel(x, y) != circle.getPixel(x, y)) {
                        // Every differing pixel must lie within 18 px of the centre (20, 20). For
                        // example, (2, 20) gives 18 * 18 = 324, which is not below 324, so that
                        // pixel must match the empty circle.
                        assertTrue((x - 20) * (x - 20) + (y - 20) * (y - 20) < 18 * 18);
                    }
                }
            }
        }
    }

    /** The drawable at the day buttons' 40 dp. */
    private static Bitmap draw(Drawable drawable) {
        // The 40 x 40 pixel canvas matches the fixed bounds below, so both drawables are compared
        // pixel for pixel.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aCompanyJobOpensItsDetails() {
        RecyclerView list = tab(1);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Only clickable rows open details, so the latest dialog is the one from the last
            // clickable row.
            if (row.itemView.isClickable()) {
                row.itemView.performClick();
            }
        }
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = details.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.jobDetailsTitle), title.getText().toString());
        // The dialog fills its message and content through posted work, so the looper is idled
        // before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) details.findViewById(R.id.overlay_message_view)).getText().toString().isEmpty());
        assertTrue(((TextView) details.findViewById(R.id.overlay_content_view)).getText().toString().contains("Georgiou Eleni"));
    }

    @Test
    public void theFilterReloadsTheListWithTheJobsItKeeps() throws Exception {
        assertEquals(6, tab(0).getAdapter().getItemCount());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the third entry of the filter list, which is the failed-jobs choice.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);  // failed jobs
        // The reload may finish off the main thread, so this polls for up to 10 s, idling and
        // sleeping 50 ms each round; if the count never reaches 2, the assertion after the loop
        // reports it.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && tab(0).getAdapter().getItemCount() != 2; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the setup's failed job and the stock data's one
        assertEquals(2, tab(0).getAdapter().getItemCount());
    }

    @Test
    public void deletingOnesJobHidesItFromTheList() throws Exception {
        RecyclerView list = tab(0);
        // Deletes whichever job sits in the first row, then confirms with the positive button of
        // the dialog that opens.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jobDeleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && tab(0).getAdapter().getItemCount() != 5; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(5, tab(0).getAdapter().getItemCount());
        // The flags of the two setUp jobs sum to 1, so exactly one of them is marked deleted,
        // whichever one row 0 held.
        assertEquals(1, AppServices.getJobManager().getJob(hours).getIsdeleted() + AppServices.getJobManager().getJob(company).getIsdeleted());
    }
}
