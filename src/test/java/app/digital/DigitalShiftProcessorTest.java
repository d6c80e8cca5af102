package app.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJob;
import com.ixsavio.base.epsiloncloud.services.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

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

    @Test
    public void dailyCardIsSentEncryptedAndItsPdfStored() throws Exception {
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
        b.putBooleanArray("WORKDAYS", new boolean[]{true, true, true, true, true, false, false});
        b.putString("STARTDATE", "21/12/2026");
        b.putString("ENDDATE", "22/12/2026");
        b.putString("STARTTIME", "09:00");
        b.putString("ENDTIME", "13:00");
        b.putString("SHIFT", "09:00-13:00");
        b.putString("NOTES", "Remote");
        AppServices.getShiftJobManager().startShiftChange(b);
        DigitalShiftProcessor processor = new DigitalShiftProcessor(app);
        processor.setArguments(b);
        Field jobId = DigitalShiftProcessor.class.getDeclaredField("jobId");
        jobId.setAccessible(true);
        jobId.set(processor, b.getLong("JOBID"));

        assertNull(processor.submit(AppServices.getShiftJobManager().getJobData(b.getLong("JOBID"), ChangeWTOShiftJob.class)));

        ErganiStandIn.Card card = ergani.cards().get(0);
        assertEquals("wtodaily", card.kind);
        assertTrue(card.json, card.json.contains("\"f_afm\":\"123456789\"") && card.json.contains("\"f_type\":\"ΤΗΛ\"")
                && card.json.contains("\"f_date\":\"21/12/2026\"") && card.json.contains("\"f_date\":\"22/12/2026\""));
        ChangeWTOShiftJob stored = AppServices.getShiftJobManager().getJobData(b.getLong("JOBID"), ChangeWTOShiftJob.class);
        assertEquals(card.submissionId, stored.wtoshiftid);
        assertTrue(new File(AppFileStorage.getPrivateSubdir(app, "pdf", false), "DigitalDaily-" + card.submissionId + ".pdf").length() > 0);
    }
}
