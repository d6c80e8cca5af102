/*
 * Runs the app's portal submission processors for shift change, overtime and project filings
 * against PortalStandIn. setUp signs in and syncs, starts the portal and stores its url under
 * portal_url. Each test first registers a job with the job manager from a Bundle. runFlow then
 * replaces the processor's private webView with a PortalBrowser on the portal url, sets the Bundle
 * as arguments, and calls the processor-specific private create method, then run(). It waits with
 * SignedIn.awaitEnd until the job's status is 1 for failed or 4 for done. Assertions read the
 * portal's recorded filings and the job data stored for the job.
 */
package com.ixsavio.base.epsiloncloud.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixsavio.base.epsiloncloud.activities.camera.CameraDevice;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.jobs.ChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJobEmployee;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJobEmployee;
import com.ixsavio.epsiloncloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.account.AppFileStorage;
import core.AppServices;
import crypto.Encryptor;
import stubs.portal.PortalBrowser;
import stubs.portal.PortalStandIn;

/**
 * The portal web flows behind the submission check (ecMobile_AllowErganiSubmission, which the
 * cloud stand-in refuses): each processor's flow step runs with its WebView client fed the page
 * sequence of the portal stand-in (stubs/portal).
 */
@RunWith(RobolectricTestRunner.class)
public class SubmissionFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PortalStandIn portal;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        portal = new PortalStandIn(PortalStandIn.DEFAULT_DATA).start(0);
        // Committed before any flow starts, so processors reach the portal started above.
        AppServices.getPreferences().edit().putString("portal_url", portal.url()).commit();
    }

    @After
    public void tearDown() {
        // Stops the portal started in setUp, so each test begins with a fresh one.
        portal.stop();
    }

    private Bundle company() {
        Bundle b = new Bundle();
        b.putString("USERNAME", "aegean.ergani");
        // The password travels encrypted with an Encryptor built from the company id, not as plain
        // text.
        b.putString("PASSWORD", new Encryptor("C-100").encryptString("Ergani#100"));
        b.putString("COMPANYID", "C-100");
        b.putString("COMPANYNAME", "Aegean Foods S.A.");
        b.putString("COMPANYVAT", "094000100");
        b.putString("COMPANYBRANCHID", "B-1000");
        return b;
    }

    /** Runs the processor's flow step (its run()) in a PortalBrowser until the job has ended. */
    private Jobs runFlow(SubmissionProcessor processor, Bundle extras, String createJob) throws Exception {
        // Work posted while the job was started runs before the processor is rewired.
        shadowOf(Looper.getMainLooper()).idle();
        // getDeclaredField finds only fields declared on the processor's own class. A webView
        // inherited from a superclass would throw NoSuchFieldException.
        Field webView = processor.getClass().getDeclaredField("webView");
        webView.setAccessible(true);
        webView.set(processor, new PortalBrowser(app, portal.url()));
        processor.setArguments(extras);
        // The create method takes no parameters, and its name differs by processor: createJob,
        // broadcastCreateJob or sendCreateJobBroadcast.
        Method create = processor.getClass().getDeclaredMethod(createJob);
        create.setAccessible(true);
        create.invoke(processor);
        ((Runnable) processor).run();
        // awaitEnd reads JOBID from the same Bundle, and getLong returns 0 if no step put it
        // there.
        return SignedIn.awaitEnd(extras.getLong("JOBID"));
    }

    private Bundle changeShift(String password) {
        // Starts from the company bundle and swaps the password, so the refused-login test differs
        // only there.
        Bundle b = company();
        b.putString("PASSWORD", new Encryptor("C-100").encryptString(password));
        b.putString("EMPLOYEEID", "1");
        b.putString("EMPLOYEECAPTIONID", "E-1");
        b.putString("EMPLOYEENAME", "Eleni Georgiou");
        b.putString("EMPLOYEEVAT", "123456789");
        b.putString("BRANCHCODE", "0");
        b.putString("SHIFT", "08:00-16:00");
        b.putString("NOTES", "From Monday");
        b.putBoolean("PERMANENT", true);
        // The job is registered here, before runFlow creates and runs it.
        AppServices.getJobManager().startChangeShift(b, false);
        return b;
    }

    @Test
    public void changeShiftFlowUploadsTheShiftAndEndsDoneWithItsPdf() throws Exception {
        Bundle b = changeShift("Ergani#100");

        Jobs job = runFlow(new ChangeShiftProcessor(app), b, "createJob");

        // Status 4 means done.
        assertEquals(4, job.getStatus());
        PortalStandIn.Filing filed = portal.filings().get(0);
        assertEquals("123456789", filed.field("f_afm"));
        assertEquals("08:00-16:00", filed.field("f_wres_ergasias"));
        ChangeShiftJob data = AppServices.getJobManager().getJobData(job.getId(), ChangeShiftJob.class);
        // The job data keeps the portal's id for the filing as e4ShiftID.
        assertEquals(String.valueOf(filed.id), data.e4ShiftID);
        assertTrue(new File(data.pdfpath).length() > 0);
        // the employee's shift is written just after the job is marked done
        CameraDevice.await("the employee's shift",
                () -> AppServices.getRepository().findEmployeeByKeys("C-100", "B-1000", "1").getLastshift() != null);
        assertEquals("08:00-16:00", AppServices.getRepository().findEmployeeByKeys("C-100", "B-1000", "1").getLastshift());
    }

    @Test
    public void aRefusedPortalLoginEndsTheJobFailedAfterItsAttempts() throws Exception {
        // A password the portal refuses. The flow keeps trying until it runs out of attempts.
        Bundle b = changeShift("not-the-password");

        Jobs job = runFlow(new ChangeShiftProcessor(app), b, "createJob");

        // Status 1 means failed, with the too-many-attempts message and no filing recorded.
        assertEquals(1, job.getStatus());
        assertEquals(app.getString(R.string.webflow_too_many_attempts), job.getMessage());
        assertTrue(portal.filings().isEmpty());
    }

    /** Eleni Georgiou's overtime of 22/12/2026, 17:00-19:00, through its flow. */
    private Jobs overtime() throws Exception {
        OvertimeSubmissionJobEmployee e = new OvertimeSubmissionJobEmployee();
        e.name = "Eleni";
        e.surname = "Georgiou";
        e.vat = "123456789";
        e.amka = "01018012342";
        e.employeeid = "1";
        e.employeecaptionid = "E-1";
        e.date = "22/12/2026";
        e.tmfrom = "17:00";
        e.tmto = "19:00";
        e.reasonkey = "1";
        e.weekdays = 5;
        OvertimeSubmissionJob data = new OvertimeSubmissionJob();
        data.companyid = "C-100";
        data.companybranchid = "B-1000";
        data.branch = "0";
        data.sepecode = "101";
        data.cmpkad = "10711000";
        data.branchkad = "10711000";
        data.villageid = "1001";
        data.legalVat = "045678901";
        // One employee with date, hours and reason, carried into the Bundle as EMPDATA JSON.
        data.employees = new OvertimeSubmissionJobEmployee[]{e};
        Bundle b = company();
        b.putStringArray("EMPLOYEES", new String[]{"1"});
        b.putStringArray("EMPLOYEECAPTIONIDS", new String[]{"E-1"});
        b.putString("EMPDATA", new Gson().toJson(data));
        b.putString("JOBTITLE", "Eleni Georgiou");
        // JOBKIND 3 for the overtime job.
        b.putInt("JOBKIND", 3);
        AppServices.getJobManager().startOvertimeSubmissionThree(b, false);
        return runFlow(new OvertimeSubmissionProcessor(app), b, "broadcastCreateJob");
    }

    @Test
    public void overtimeFlowUploadsTheHoursAndEndsDoneWithItsPdf() throws Exception {
        Jobs job = overtime();

        assertEquals(4, job.getStatus());
        PortalStandIn.Filing filed = portal.filings().get(0);
        // The form and status are as the portal recorded them for this filing.
        assertEquals("148", filed.form);
        assertEquals("Submitted", filed.status);
        assertEquals("22/12/2026", filed.field("f_date"));
        assertEquals("17:00", filed.field("f_from"));
        assertEquals("19:00", filed.field("f_to"));
        OvertimeSubmissionJob stored = AppServices.getJobManager().getJobData(job.getId(), OvertimeSubmissionJob.class);
        // The stored pdf name is built from the filing id, and the file lies in the app's private
        // pdf directory.
        assertEquals("E8-" + filed.id + ".pdf", stored.pdfname);
        assertTrue(new File(AppFileStorage.getPrivateSubdir(app, "pdf", false), stored.pdfname).length() > 0);
    }

    @Test
    public void aProjectFlowAfterAnOvertimeFlowFilesTheProjectsOwnData() throws Exception {
        // The overtime filing runs first, so the project's filing is index 1 and the processor
        // runs after a finished flow.
        overtime();
        // The project's E12 job as its queue builds it, from the project and its worker.
        CompanyProjects project = AppServices.getRepository().findProjectByKey("PR-1");
        Employees worker = AppServices.getRepository().findEmployeeByKeys("C-101", "B-1010", "1");
        ProjectSubmissionJobEmployee e = new ProjectSubmissionJobEmployee();
        e.vat = worker.getVat();
        e.amka = worker.getAmka();
        e.ikanumber = worker.getIkanumber();
        e.salaryagreed = worker.getSalaryagreed();
        e.date = "28/12/2026";
        e.tmfrom = "07:00";
        e.tmto = "15:00";
        ProjectSubmissionJob data = new ProjectSubmissionJob();
        data.sepecode = project.getSepecode();
        data.kallikratiscode = project.getKallikratiscode();
        data.employees = new ProjectSubmissionJobEmployee[]{e};
        Bundle b = new Bundle();
        b.putString("USERNAME", project.getErganhusername());
        // This company's credentials are encrypted with its own id, C-101.
        b.putString("PASSWORD", new Encryptor("C-101").encryptString("Ergani#101"));
        b.putString("COMPANYID", "C-101");
        b.putString("COMPANYBRANCHID", "B-1010");
        b.putString("PROJECTID", "PR-1");
        b.putString("PROJECTAMOE", project.getAmoe());
        b.putInt("AUTHENTICATIONTYPE", project.getAuthenticationtype());
        b.putStringArray("EMPLOYEES", new String[]{"1"});
        b.putStringArray("EMPLOYEECAPTIONIDS", new String[]{"E-3"});
        b.putString("EMPDATA", new Gson().toJson(data));
        // JOBKIND 5 for the project job.
        b.putInt("JOBKIND", 5);
        AppServices.getJobManager().startProjectSubmissionDefault(b, false);

        Jobs job = runFlow(new ProjectSubmissionProcessor(app), b, "sendCreateJobBroadcast");

        assertEquals(4, job.getStatus());
        PortalStandIn.Filing filed = portal.filings().get(1);
        assertEquals("64", filed.form);
        assertEquals("Submitted", filed.status);
        // The filed values match the worker's and project's stored data, not the earlier overtime
        // filing.
        assertEquals("323456789", filed.field("f_afm"));
        assertEquals("2400012345", filed.field("f_amoe"));
        assertEquals("101", filed.field("f_ypiresia_sepe"));
        assertEquals("1250,00", filed.field("f_apodoxes"));
    }
}
