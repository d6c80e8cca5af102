/*
 * Creates and tracks local job records for change-shift, mass change-shift, overtime and project
 * submissions through the cloud content provider, then hands the work to ErganhService or
 * TestWebViewActivity. Each start method first calls createJob, which inserts a row with status -1
 * and a fresh UUID sync id. It then puts the new JOBID into the caller's bundle, stores the
 * payload as JSON in the data field, and calls refreshJob to rebuild the search field before
 * firing the intent. completeJob, resetJob and deleteJob later change status and flags on that
 * row. saveSyncedJob merges server records, matched by sync id. The job kind (0, 2, 3, 4, 5, 6)
 * selects which payload class the data field is parsed as.
 */
package app.cloud.repo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.jobs.ChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJob;
import com.ixsavio.base.epsiloncloud.services.ErganhService;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;
import com.ixsavio.base.views.webview.TestWebViewActivity;

import java.util.List;
import java.util.UUID;

import app.account.AppUtils;
import com.google.gson.Gson;
import app.account.Logger;
import core.AppServices;

public class JobManager {
    private static final String TAG = "g";

    /**
     * Lazily created singleton; it keeps the context from the first getInstance call.
     */
    private static JobManager instance;

    private final Context context;
    /**
     * One Gson instance handles every read and write of a job's JSON data field.
     */
    private final Gson serializer;

    private JobManager(Context context) {
        this.context = context;
        this.serializer = new Gson();
    }

    public static JobManager getInstance(Context context) {
        if (instance == null) {
            instance = new JobManager(context);
        }

        return instance;
    }

    /**
     * Shared by kinds 3 and 4. The EMPLOYEES array is joined with ";" to form the entity id, so
     * ["e1","e2"] becomes "e1;e2". EMPDATA is stored as the job data as received, without
     * re-serializing.
     */
    private void startOvertimeSubmission(Bundle bundle, int kind, boolean webview) {
        long jobId = createJob(kind, bundle.getString("COMPANYID"), bundle.getString("COMPANYBRANCHID"), null, TextUtils.join(";", bundle.getStringArray("EMPLOYEES")));
        // -1 means createJob found no current user; nothing is stored or started in that case.
        if (jobId == -1) {
            return;
        }

        // add job id to bundle
        bundle.putLong("JOBID", jobId);

        // fetch job
        Jobs job = getJob(jobId);

        // add job data
        job.setData(bundle.getString("EMPDATA"));

        // update job in cloud data provider
        context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);

        // refresh job data
        refreshJob(jobId);

        Intent i;
        if (!webview) {
            i = new Intent(context, ErganhService.class);
        } else {
            i = new Intent(context, TestWebViewActivity.class);
            // The activity path carries FLAG_ACTIVITY_NEW_TASK because the stored context may not
            // be an Activity, and Android requires that flag to start an activity from such a
            // context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // set bundle
        i.setAction("ACTION_OVERTIME_SUBMISSION");
        // The extras carry JOBID along with every key the caller supplied, so the receiving
        // component can find the job.
        i.putExtras(bundle);

        if (!webview) {
            // start service
            context.startService(i);
        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // start activity
            context.startActivity(i);
        }
    }

    /**
     * Merges one server job into the local store. An empty userId skips the merge entirely.
     * userId, synced=1, syncid and companyid are set only when the job is new; an existing row
     * keeps its own values for these. All other fields are overwritten from the server data.
     */
    public void saveSyncedJob(ServiceDataStructure.JobsData jd, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        boolean insert = false;

        // find job by sync id
        Jobs job = AppServices.getJobManager().getJobBySyncId(jd.SYNCID);
        if (job == null) {
            // if not found construct a new job
            job = new Jobs();
            job.setUserid(userId);
            job.setSynced(1);
            job.setSyncid(jd.SYNCID);
            job.setCompanyid(jd.COMPANYID);

            insert = true;
        }

        // set job data
        job.setMessage(jd.MESSAGE);
        job.setCompanybranchid(jd.COMPANYBRANCHID);
        job.setProjectid(jd.PROJECTID);
        job.setData(jd.DATA);
        job.setStatus(jd.STATUS);
        // A null DURATION or ENDED from the server is stored as 0.
        if (jd.DURATION == null) {
            job.setDuration(0L);
        } else {
            job.setDuration(jd.DURATION);
        }
        job.setStarted(jd.STARTED);
        if (jd.ENDED == null) {
            job.setEnded(0L);
        } else {
            job.setEnded(jd.ENDED);
        }
        job.setKind(jd.KIND);
        job.setRevisionnumber(jd.REVISIONNUMBER);
        job.setIsdeleted(jd.ISDELETED);
        job.setSubmissionuserfirstname(jd.SUBMISSIONUSERFIRSTNAME);
        job.setSubmissionuserlastname(jd.SUBMISSIONUSERLASTNAME);
        job.setEntityid(jd.ENTITYID);
        job.setSubmissionuserid(jd.SUBMISSIONUSERID);
        job.setDocreference(jd.DOCREFERENCE);
        // The search key is rebuilt from the newly assigned DATA before the write, so it matches
        // the server payload.
        updateSearchField(job);

        // create or update the job
        if (insert) {
            // Both writes here add the query parameter silent=1; the local writes elsewhere in
            // this class do not.
            context.getContentResolver().insert(EpsilonCloudDataProvider.jobsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toContentValues(job));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toContentValues(job), null, null);
        }
    }

    /**
     * Inserts a new job for the current user with status -1, start time now and syncedbefore 0.
     * Empty or null ids are left unset instead of being stored as empty strings. The new row id is
     * parsed from the last path segment of the returned URI, so ".../42" gives 42. Returns -1 when
     * no user can be loaded.
     */
    public long createJob(int kind, String companyId, String branchId, String projectId, String entityId) {
        // fetch the current user
        Users u = AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername());
        if (u == null) {
            Logger.info(TAG, "Can't create job! User is empty!");
            return -1;
        }

        Jobs job = new Jobs();

        // set job properties
        job.setSyncid(UUID.randomUUID().toString());
        job.setKind(kind);
        job.setStatus(-1);
        job.setStarted(System.currentTimeMillis());
        job.setSyncedbefore(0);
        job.setIsdeleted(0);
        job.setSubmissionuserfirstname(u.getFirstname());
        job.setSubmissionuserlastname(u.getLastname());
        job.setSubmissionuserid(u.getUserid());
        job.setUserid(u.getUserid());

        if (!TextUtils.isEmpty(companyId)) {
            job.setCompanyid(companyId);
        }

        if (!TextUtils.isEmpty(branchId)) {
            job.setCompanybranchid(branchId);
        }

        if (!TextUtils.isEmpty(entityId)) {
            job.setEntityid(entityId);
        }

        if (!TextUtils.isEmpty(projectId)) {
            job.setProjectid(projectId);
        }

        // insert the job
        Uri uri = context.getContentResolver().insert(EpsilonCloudDataProvider.jobsInsertUri, toContentValues(job));

        // return the id of the new job
        return Long.valueOf(uri.getLastPathSegment());
    }

    /**
     * Soft delete: the row stays and is only flagged isdeleted=1 and synced=0. This happens only
     * when the job exists and its submission user id equals the current user's id; otherwise it
     * returns false.
     */
    public boolean deleteJob(long id) {
        // fetch the current user
        Users u = AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername());
        if (u == null) {
            Logger.info(TAG, "Can't create job! User is empty!");
            return false;
        }

        Jobs job = getJob(id);
        boolean deleted = false;
        if ((job != null) && (job.getSubmissionuserid().equals(u.getUserid()))) {
            job.setSynced(0);
            job.setIsdeleted(1);
            context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);

            deleted = true;
        }

        return deleted;
    }

    /**
     * Status becomes 1 on success and 4 on failure. Duration is end minus start, so a job started
     * at 1000 and completed at 4500 records 3500 ms. Empty errors keep any earlier message.
     */
    public void completeJob(long id, String errors, boolean success) {
        long now = System.currentTimeMillis();

        Jobs job = getJob(id);
        if (job != null) {
            job.setStatus(success ? 1 : 4);
            if (!TextUtils.isEmpty(errors)) {
                job.setMessage(errors);
            }
            job.setEnded(now);
            job.setDuration(job.getEnded() - job.getStarted());

            context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);
        }
    }

    /**
     * Unchecked generic cast; the caller's expected type must match clazz.
     */
    public <T> T getJobData(long id, Class clazz) {
        return parseJobData(getJob(id), clazz);
    }

    /**
     * Returns null for a null job. A job with no data yields a fresh blank instance of clazz, or
     * null if that instance cannot be created. Otherwise the stored JSON is parsed with Gson.
     */
    public <T> T parseJobData(Jobs job, Class clazz) {
        if (job != null) {
            if (job.getData() == null) {
                try {
                    return (T) AppUtils.newInstanceOf(clazz);
                } catch (Exception ignored) {
                }
            } else {
                return (T) serializer.fromJson(job.getData(), clazz);
            }
        }

        return null;
    }

    /**
     * The cursor is closed on both the found and not-found paths; the first row is turned into a
     * Jobs entity by the DAO at column offset 0.
     */
    public Jobs getJob(long id) {
        Cursor cursor = context.getContentResolver().query(EpsilonCloudDataProvider.buildJobUri(id), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            Jobs result = AppServices.getDaoSession().getJobsDao().readEntity(cursor, 0);
            cursor.close();
            return result;
        }
        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Same read path as getJob, keyed by sync id instead of row id.
     */
    public Jobs getJobBySyncId(String syncId) {
        Cursor cursor = context.getContentResolver().query(EpsilonCloudDataProvider.buildJobSyncUri(syncId), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            Jobs result = AppServices.getDaoSession().getJobsDao().readEntity(cursor, 0);
            cursor.close();
            return result;
        }
        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Returns the first column of the first row from the last-revision URI, or 0 when there is no
     * cursor or no row.
     */
    public int countJobs() {
        int nJobs = 0;
        Cursor cursor = context.getContentResolver().query(EpsilonCloudDataProvider.jobsLastRevisionUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                nJobs = cursor.getInt(0);
            }
            cursor.close();
        }

        return nJobs;
    }

    /**
     * Both failed-job queries require status 4 and a sync id; this one keeps jobs that have a
     * docreference and the next keeps those without one. Neither query sets an ordering.
     */
    public List<Jobs> getFailedJobs() {
        return AppServices.getDaoSession().getJobsDao().queryBuilder().where(
                JobsDao.Properties.Syncid.isNotNull(),
                JobsDao.Properties.Status.eq(4),
                JobsDao.Properties.Docreference.isNotNull()
        ).list();
    }

    public List<Jobs> getFailedJobsDescending() {
        return AppServices.getDaoSession().getJobsDao().queryBuilder().where(
                JobsDao.Properties.Syncid.isNotNull(),
                JobsDao.Properties.Status.eq(4),
                JobsDao.Properties.Docreference.isNull()
        ).list();
    }

    /**
     * Jobs waiting for sync: synced=0, a sync id present and status 1, 3 or 4. Jobs in status -1
     * or 0 are never returned here.
     */
    public List<Jobs> getUnsyncedJobs() {
        return AppServices.getDaoSession().getJobsDao().queryBuilder().where(
                JobsDao.Properties.Synced.eq(0),
                JobsDao.Properties.Syncid.isNotNull(),
                JobsDao.Properties.Status.in(1, 3, 4)
        ).list();
    }

    /**
     * An empty serialization is not written, so the job keeps its previous data.
     */
    public <T> void setJobData(long id, T data) {
        Jobs job = getJob(id);
        if (job != null) {
            String serializedData = serializer.toJson(data);
            if (!TextUtils.isEmpty(serializedData)) {
                // set job data
                job.setData(serializedData);
                // update job
                context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);
            }
        }
    }

    /**
     * Reloads the job, rebuilds its search key from the stored data and writes it back.
     */
    public void refreshJob(long id) {
        Jobs job = getJob(id);
        if (job != null) {
            updateSearchField(job);

            context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);
        }
    }

    /**
     * Only changes the entity in memory; the caller must write it afterwards. Kinds 3 and 5 index
     * employees[0], so their data needs at least one employee. Kinds 4 and 6 leave the key
     * unchanged when the company is not found, while kind 2 falls back to the stored company name.
     * Any other kind is left unchanged.
     */
    public void updateSearchField(Jobs job) {
        if (job != null) {
            switch (job.getKind()) {
                // change shift
                case 0: {
                    // With no stored data this is a blank instance, so the key is built from its
                    // unset fields.
                    ChangeShiftJob cj = parseJobData(job, ChangeShiftJob.class);
                    job.setSearchfield(AppUtils.buildSearchKey(cj.employeename, cj.vat));
                    break;
                }
                // mass change shift
                case 2: {
                    MassChangeShiftJob mcj = parseJobData(job, MassChangeShiftJob.class);
                    Companies company = AppServices.getRepository().loadCompanyByCompanyId(mcj.companyid, false);
                    if (company != null) {
                        job.setSearchfield(AppUtils.buildSearchKey(company.getCompanyname(), company.getVat()));
                    } else {
                        job.setSearchfield(AppUtils.buildSearchKey(mcj.companyname));
                    }

                    break;
                }
                // overtime, searched by the first employee
                case 3: {
                    OvertimeSubmissionJob ot = parseJobData(job, OvertimeSubmissionJob.class);
                    job.setSearchfield(AppUtils.buildSearchKey(ot.employees[0].name, ot.employees[0].surname, ot.employees[0].vat));
                    break;
                }
                // overtime, searched by the company
                case 4: {
                    OvertimeSubmissionJob ot = parseJobData(job, OvertimeSubmissionJob.class);
                    Companies company = AppServices.getRepository().loadCompanyByCompanyId(ot.companyid, false);
                    if (company != null) {
                        job.setSearchfield(AppUtils.buildSearchKey(company.getCompanyname(), company.getVat()));
                    }
                    break;
                }
                // project, searched by the first employee
                case 5: {
                    ProjectSubmissionJob pr = parseJobData(job, ProjectSubmissionJob.class);
                    job.setSearchfield(AppUtils.buildSearchKey(pr.employees[0].name, pr.employees[0].surname, pr.employees[0].vat));
                    break;
                }
                // project, searched by the company
                case 6: {
                    ProjectSubmissionJob pr = parseJobData(job, ProjectSubmissionJob.class);
                    Companies company = AppServices.getRepository().loadCompanyByCompanyId(pr.companyid, false);
                    if (company != null) {
                        job.setSearchfield(AppUtils.buildSearchKey(company.getCompanyname(), company.getVat()));
                    }
                    break;
                }
            }
        }
    }

    public void resetJob(long id, String errors) {
        Jobs job = getJob(id);
        if (job != null) {
            // set job properties
            job.setStatus(0);
            if (!TextUtils.isEmpty(errors)) {
                job.setMessage(errors);
            }

            // update the job
            context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);
        }
    }

    /**
     * Kind 0 job keyed by EMPLOYEEID. Unlike the other start methods, its payload is built from
     * separate bundle keys instead of EMPDATA.
     */
    public void startChangeShift(Bundle bundle, boolean webview) {
        long jobId = createJob(0, bundle.getString("COMPANYID"), bundle.getString("COMPANYBRANCHID"), null, bundle.getString("EMPLOYEEID"));
        if (jobId == -1) {
            return;
        }

        // add job id to bundle
        bundle.putLong("JOBID", jobId);

        // add extra
        ChangeShiftJob job = getJobData(jobId, ChangeShiftJob.class);
        job.companyid = bundle.getString("COMPANYID");
        job.companybranchid = bundle.getString("COMPANYBRANCHID");
        job.companyname = bundle.getString("COMPANYNAME");
        job.companyvat = bundle.getString("COMPANYVAT");
        job.employeeid = bundle.getString("EMPLOYEEID");
        job.employeename = bundle.getString("EMPLOYEENAME");
        job.vat = bundle.getString("EMPLOYEEVAT");
        job.shift = bundle.getString("SHIFT");
        job.notes = bundle.getString("NOTES");
        job.ispermanent = bundle.getBoolean("PERMANENT");
        String bcode = "";
        // Parsing and printing again strips leading zeros, so "007" becomes "7". A missing or
        // non-numeric code becomes "".
        try { // let's try to parse int and back to string
            bcode = Integer.valueOf(bundle.getString("BRANCHCODE")).toString();
        } catch (Exception ignored) {
        }
        job.branch = bcode;
        // The normalized code is written back into the bundle so the service or activity receives
        // the same value as the job.
        bundle.putString("BRANCHCODE", bcode);

        // set job data
        setJobData(jobId, job);

        // refresh job
        refreshJob(jobId);

        Intent i;
        // build the service intent
        if (!webview) {
            i = new Intent(context, ErganhService.class);
        } else {
            i = new Intent(context, TestWebViewActivity.class);
        }

        // set bundle
        i.setAction("ACTION_CHANGE_SHIFT");
        i.putExtras(bundle);

        if (!webview) {
        // start service
            context.startService(i);
        } else {
            // setFlags replaces any earlier flags, which leaves FLAG_ACTIVITY_NEW_TASK as the only
            // flag on the intent.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // start activity
            context.startActivity(i);
        }
    }

    /**
     * Kind 2 job; its search key comes from the companyid inside EMPDATA instead of the COMPANYID
     * bundle key.
     */
    public void startMassChangeShift(Bundle bundle, boolean webview) {
        long jobId = createJob(2, bundle.getString("COMPANYID"), bundle.getString("COMPANYBRANCHID"), null, TextUtils.join(";", bundle.getStringArray("EMPLOYEES")));
        if (jobId == -1) {
            return;
        }

        // add job id to bundle
        bundle.putLong("JOBID", jobId);

        // fetch job
        Jobs job = getJob(jobId);

        // add job data
        job.setData(bundle.getString("EMPDATA"));

        // update job in cloud data provider
        context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);

        // refresh job data
        refreshJob(jobId);

        Intent i;
        if (!webview) {
            i = new Intent(context, ErganhService.class);
        } else {
            i = new Intent(context, TestWebViewActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // set bundle
        i.setAction("ACTION_CHANGE_MASS_SHIFT");
        i.putExtras(bundle);

        if (!webview) {
        // start service
        context.startService(i);
        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // start activity
            context.startActivity(i);
        }
    }

    public void startOvertimeSubmissionThree(Bundle bundle, boolean webview) {
        // Kind 3: the search key uses the first employee's name, surname and VAT.
        startOvertimeSubmission(bundle, 3, webview);
    }

    public void startOvertimeSubmissionFour(Bundle bundle, boolean webview) {
        // Kind 4: the search key uses the company's name and VAT.
        startOvertimeSubmission(bundle, 4, webview);
    }

    public void startProjectSubmissionDefault(Bundle bundle, boolean webview) {
        // Kind 5: the search key uses the first employee.
        startProjectSubmission(bundle, 5, webview);
    }

    public void startProjectSubmissionAlt(Bundle bundle, boolean webview) {
        // Kind 6: the search key uses the company.
        startProjectSubmission(bundle, 6, webview);
    }

    /**
     * Same flow as startOvertimeSubmission, except that PROJECTID is also stored on the job.
     */
    private void startProjectSubmission(Bundle bundle, int kind, boolean webview) {
        long jobId = createJob(kind, bundle.getString("COMPANYID"), bundle.getString("COMPANYBRANCHID"), bundle.getString("PROJECTID"), TextUtils.join(";", bundle.getStringArray("EMPLOYEES")));
        if (jobId == -1) {
            return;
        }

        // add job id to bundle
        bundle.putLong("JOBID", jobId);

        // fetch job
        Jobs job = getJob(jobId);

        // add job data
        job.setData(bundle.getString("EMPDATA"));

        // update job in cloud data provider
        context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);

        // refresh job data
        refreshJob(jobId);

        Intent i;
        if (!webview) {
            i = new Intent(context, ErganhService.class);
        } else {
            i = new Intent(context, TestWebViewActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // set bundle
        i.setAction("ACTION_PROJECT_SUBMISSION");
        i.putExtras(bundle);

        if (!webview) {
        // start service
        context.startService(i);
        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // start activity
            context.startActivity(i);
        }
    }

    /* helpers */
    private ContentValues toContentValues(Jobs job) {
        // Builds the provider column values from the Jobs entity using the column list in
        // JobsDao.Properties.
        return AppServices.getDialogUtils().toContentValues(job, JobsDao.Properties.class);
    }

    public <T> T parseData(String data, Class clazz) {
        // Unchecked cast of the Gson result; returns whatever type clazz describes.
        return (T) serializer.fromJson(data, clazz);
    }

    /**
     * Writes the job as given; unlike refreshJob, it does not rebuild the search key first.
     */
    public void updateJob(Jobs job) {
        if (job != null) {
            context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, toContentValues(job), null, null);
        }
    }
}
