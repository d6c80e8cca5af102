package app.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixsavio.base.epsiloncloud.activities.JobsActivity;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJob;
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

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import app.account.AppFileStorage;
import core.AppServices;
import crypto.Encryptor;
import stubs.ergani.ErganiStandIn;

/**
 * The digital work-hours card's exchange with the Ergani web service stand-in (stubs/ergani),
 * behind the submission check that the cloud stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalShiftProcessorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ErganiStandIn ergani;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        ergani = new ErganiStandIn(ErganiStandIn.DEFAULT_DATA).start(0);
        AppServices.getPreferences().edit().putString("ergani_service_url", ergani.url()).commit();
    }

    @After
    public void tearDown() {
        ergani.stop();
    }

    /** Sends the job that startShiftChange made of these extras, as the service's processor does. */
    private void submit(Bundle b) throws Exception {
        DigitalShiftProcessor processor = new DigitalShiftProcessor(app);
        processor.setArguments(b);
        // jobId is private, so reflection sets it to the bundle's JOBID, the same id that
        // getJobData below loads the job by.
        Field jobId = DigitalShiftProcessor.class.getDeclaredField("jobId");
        jobId.setAccessible(true);
        jobId.set(processor, b.getLong("JOBID"));
        // A null result from submit is taken as success.
        assertNull(processor.submit(AppServices.getShiftJobManager().getJobData(b.getLong("JOBID"), ChangeWTOShiftJob.class)));
    }

    private static void pressOk() {
        // Idling first lets the dialog be shown, and idling after the click runs the work the
        // click posts, such as showing the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An employee's card from the dialog of the jobs screen, left at its times: dialog, summary, confirmation. */
    @Test
    public void theCardDialogSendsItsDefaultTimes() throws Exception {
        Companies company = AppServices.getRepository().findCompanyByCompanyId("C-100");
        company.setErganhusername("aegean.ergani");
        // The stored password is encrypted with an Encryptor keyed by the company id C-100, the
        // same way daily builds its PASSWORD extra.
        company.setErganhpassword(new Encryptor("C-100").encryptString("Ergani#100"));
        AppServices.getDaoSession().getCompaniesDao().update(company);
        Employees eleni = AppServices.getRepository().findEmployeeByKeys("C-100", "B-1000", "1");
        eleni.setHasdigitalworkhours(1);
        eleni.setDigitalworkhoursapplied(new Date(0));
        AppServices.getDaoSession().getEmployeesDao().update(eleni);
        // INTENT_KIND 1 with the employee's database id opens the jobs screen for this employee,
        // the same extras the employees list sends.
        ActivityController<JobsActivity> jobs = Robolectric.buildActivity(JobsActivity.class,
                new Intent(app, JobsActivity.class).putExtra("INTENT_KIND", 1).putExtra("INTENT_ID", (long) eleni.getId())).setup();

        jobs.get().findViewById(R.id.fab_change_shift).performClick();
        pressOk();
        pressOk();
        pressOk();
        // The confirmed dialog starts a service instead of sending the card; the service's extras
        // are the job bundle that submit then processes here.
        submit(shadowOf(app).getNextStartedService().getExtras());
        jobs.pause().stop().destroy();

        String card = ergani.cards().get(0).json;
        assertTrue(card, card.contains("\"f_from\":\"09:00\"") && card.contains("\"f_to\":\"17:00\""));
    }

    /** The extras of a daily card of Aegean Foods' employee 1 for the given days. */
    private static Bundle daily(boolean[] workdays, String start, String end) {
        Bundle b = new Bundle();
        b.putString("USERNAME", "aegean.ergani");
        b.putString("PASSWORD", new Encryptor("C-100").encryptString("Ergani#100"));
        b.putString("COMPANYID", "C-100");
        b.putString("COMPANYNAME", "Aegean Foods S.A.");
        b.putString("COMPANYBRANCHID", "B-1000");
        b.putString("EMPLOYEEID", "1");
        b.putString("BRANCHCODE", "0");
        b.putInt("SHIFTTYPE", 1);
        b.putInt("SHIFTPERIODTYPE", 0);
        // Seven flags, Monday first. Index 6 is flagged for 27/12/2026, a Sunday, and indexes 0 to
        // 4 for the weekdays from 21/12/2026, a Monday.
        b.putBooleanArray("WORKDAYS", workdays);
        b.putString("STARTDATE", start);
        b.putString("ENDDATE", end);
        b.putString("STARTTIME", "09:00");
        b.putString("ENDTIME", "13:00");
        b.putString("SHIFT", "09:00-13:00");
        b.putString("NOTES", "Remote");
        return b;
    }

    @Test
    public void dailyCardIsSentEncryptedAndItsPdfStored() throws Exception {
        // Monday to Friday are flagged over Monday 21 and Tuesday 22 December 2026, so both days
        // become card entries.
        Bundle b = daily(new boolean[]{true, true, true, true, true, false, false}, "21/12/2026", "22/12/2026");
        AppServices.getShiftJobManager().startShiftChange(b);
        submit(b);

        ErganiStandIn.Card card = ergani.cards().get(0);
        assertEquals("wtodaily", card.kind);
        assertTrue(card.json, card.json.contains("\"f_afm\":\"123456789\"") && card.json.contains("\"f_type\":\"ΤΗΛ\"")
                && card.json.contains("\"f_date\":\"21/12/2026\"") && card.json.contains("\"f_date\":\"22/12/2026\""));
        ChangeWTOShiftJob stored = AppServices.getShiftJobManager().getJobData(b.getLong("JOBID"), ChangeWTOShiftJob.class);
        assertEquals(card.submissionId, stored.wtoshiftid);
        // The PDF is named after that submission id in the private pdf folder. A length above 0
        // shows it was written, since File.length reads 0 for a missing file.
        assertTrue(new File(AppFileStorage.getPrivateSubdir(app, "pdf", false), "DigitalDaily-" + card.submissionId + ".pdf").length() > 0);
    }

    @Test
    public void aSundayIsSentWithItsDate() throws Exception {
        // 26/12/2026 is a Saturday and 27/12/2026 a Sunday; with only Sunday flagged, just the
        // 27th may appear.
        Bundle b = daily(new boolean[]{false, false, false, false, false, false, true}, "26/12/2026", "27/12/2026");
        AppServices.getShiftJobManager().startShiftChange(b);
        submit(b);

        String card = ergani.cards().get(0).json;
        assertTrue(card, card.contains("\"f_date\":\"27/12/2026\"") && !card.contains("26/12/2026"));
    }
}
