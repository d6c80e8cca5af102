/*
 * Runs the app's background synchronization as an Android sync adapter. onPerformSync reads the
 * sync extras to choose a set of stages and checks user preferences for Wi-Fi, charging and
 * battery. It then gets an auth token from AccountManager and calls the private upload and
 * download methods in a fixed order, checking a cancellation flag between stage groups. Downloads
 * post a request, decode a JSON result and upsert rows through the repository, while tombstones
 * downloaded first are pruned by later downloads and applied near the end. The document methods
 * log in to a separate API and wrap a fresh AES key in the server's RSA public key to get a ticket
 * for a service processor. Results reach the UI only through broadcasts and content-provider
 * change notifications.
 */
package com.ixsavio.base.epsiloncloud.cloudsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import com.ixsavio.base.epsiloncloud.documents.AESModel;
import com.ixsavio.base.epsiloncloud.documents.EFKAFilesModel;
import com.ixsavio.base.epsiloncloud.documents.GSISRequestSelectedFile;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.entities.Photos;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployees;
import com.ixsavio.base.epsiloncloud.entities.TombstonesDao;
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.jobs.ChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.OvertimeSubmissionJob;
import com.ixsavio.base.epsiloncloud.jobs.ProjectSubmissionJob;
import com.ixsavio.base.epsiloncloud.services.EfkaServiceProcessor;
import com.ixsavio.base.epsiloncloud.services.GsisServiceProcessor;
import com.ixsavio.base.epsiloncloud.webservices.APIService;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.epsiloncloud.webservices.EFKAService;
import com.ixsavio.base.epsiloncloud.webservices.GSISService;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.cloud.repo.ApiServiceFactory;
import app.cloud.repo.EfkaServiceFactory;
import app.cloud.repo.GsisServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;
import app.account.AccountHelper;

import core.AppServices;

/**
 * An instance keeps state in fields. cancelled and invalidated are reset at the start of each
 * onPerformSync run. The document-service fields are assigned step by step by the document
 * methods, so a failed login or key fetch leaves the value from an earlier call in place rather
 * than clearing it.
 */
public class CloudSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = CloudSyncAdapter.class.getSimpleName();
    /**
     * Guards the writes to cancelled in onPerformSync and onSyncCanceled. Because it is static,
     * every adapter instance in the process shares this one monitor. Reads of cancelled use the
     * volatile field and do not take the lock.
     */
    private static final Object LOCK = new Object();
    /**
     * One SecureRandom shared by the class. Only randomKeyMaterial uses it, to make the AES key
     * and IV for the document requests.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private AccountManager accountManager;
    /**
     * Set by refreshAuthToken when the server rejects the stored token. onPerformSync clears it
     * before each run and then uses it to decide whether the stages may run on older API levels.
     */
    private boolean invalidated;
    /**
     * Raised from onSyncCanceled, which the framework calls on a different thread, and polled by
     * onPerformSync between stage groups. volatile lets the sync thread see the new value without
     * taking LOCK. A stage that is already running is not interrupted; the flag takes effect at
     * the next check.
     */
    private volatile boolean cancelled;

    // GSIS AFM Variables here
    private String docRequest = null;  private String documentOwnerId = null;
    /**
     * The authToken field holds the bearer token returned by the document API login, not the
     * account's cloud token. Inside the document methods, this.authToken names this field and a
     * bare authToken names the method parameter that carries the cloud token. publicKey holds the
     * PEM text returned by getPublicKey.
     */
    private String authToken = null;   private String publicKey = null;
    /**
     * encryptedPayload is the Base64 of the AES-encrypted request body from the latest document
     * call. ticket is the value returned by the getScheme or getReference call and handed to the
     * service processor under the TICKET key.
     */
    private String encryptedPayload;   private String ticket = null;
    /**
     * Text form of the AES key bytes, written by the two reference download methods.
     * randomKeyMaterial returns only Base64 characters, so decoding them as UTF-8 gives back the
     * same 32 characters one for one.
     */
    private String aesKey; // GSIS AFM Variables End here

    /**
     * Passes both flags to AbstractThreadedSyncAdapter unchanged and fetches the AccountManager
     * once. onPerformSync and refreshAuthToken both rely on accountManager being set before the
     * first sync.
     */
    CloudSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        initAccountManager();
    }

    /**
     * Returns length characters of Base64 text as UTF-8 bytes, not length raw random bytes. It
     * draws length*3/4 random bytes and encodes them with NO_WRAP, which adds no line breaks. The
     * output is exactly length bytes when length is a multiple of 4, because the seed is then a
     * multiple of 3 bytes and Base64 needs no padding.
     */
    private static byte[] randomKeyMaterial(int length) {
        // Worked sizes: length 32 draws 24 bytes, which encode to 32 characters, a 256-bit AES
        // key. Length 16 draws 12 bytes, which give the 16-byte IV that CBC requires. A length of
        // 10 would draw 7 bytes (integer division) and return 12 characters ending in padding.
        byte[] seed = new byte[length * 3 / 4];
        RANDOM.nextBytes(seed);
        return Base64.encodeToString(seed, Base64.NO_WRAP).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Asks the cloud service to delete the employee and, only when the answer has status OK,
     * removes the local copy. The broadcast in finally always fires. Success is true whenever the
     * try block reached its end, including a non-OK answer whose code is then sent as the error.
     * It is false only when something in the try threw, in which case the error stays 0.
     */
    private void deleteEmployee(String authToken, String employeeid, String companyid) {
        System.gc();
        Integer lastGSISError = 0;
        boolean isSuccess = false;
        CloudService.RequestSetDeleteEmployeeParams params = new CloudService.RequestSetDeleteEmployeeParams(authToken, employeeid);
        Call<CloudService.SetEmployeeCloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setDeleteEmployee(params);
        try {
            Response<CloudService.SetEmployeeCloudResponse> response = retrofitCall.execute();
            // A null body makes this dereference throw. The catch below logs that case and the
            // broadcast reports success false.
            if (response.body().status.equals("OK")) {
                Logger.debug(TAG, "Sync Set Delete Employee succeed!");
                // The local employee is matched by employeeid as caption together with companyid.
                // It is removed only after the server confirmed, so a refused delete leaves the
                // row in place.
                AppServices.getRepository().deleteEmployeeByCaptionAndCompany(employeeid, companyid);
            } else {
                // The server's own code for the refusal is what listeners receive in the error
                // extra.
                lastGSISError = response.body().code;
                Logger.warn(TAG, "Sync Set Delete Employee failed. Error: " + response.body().error);
            }
            // Reached by both status branches, so listeners can tell a server-side refusal
            // (success true, code from the body) from a transport or parsing failure (success
            // false, code 0).
            isSuccess = true;
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Set Delete Employee failed. Error: " + ex.getMessage());
        } finally {
            // uploadNewEmployee and removeEmployeeFromProject use the same two extra keys; only
            // the action differs, so a receiver must filter by action to know which edit finished.
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.SET_DELETE_EMPLOYEE");
            intent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_ERROR", lastGSISError);
            intent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_SUCCESS", isSuccess);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Sends every document returned by listPendingDocuments in one setDocuments request and only
     * logs the answer. Nothing local changes here, whatever the status. An empty list sends no
     * request. Because the whole list travels in one call, a single failure affects every document
     * in it.
     */
    private void uploadDocuments(String authToken, boolean isForced) {
        System.gc();
        List<Documents> documents = AppServices.getRepository().listPendingDocuments();
        if (documents.size() > 0) {
            CloudService.DocumentsParams[] cloudDocuments = new CloudService.DocumentsParams[documents.size()];
            int i = 0;
            for (Documents doc : documents) {
                // Fields map positionally onto DocumentsParams. The date goes as epoch
                // milliseconds from getTime. A null amount is sent as 0.0, so the double parameter
                // never receives null.
                cloudDocuments[i] = new CloudService.DocumentsParams(
                        doc.getCompanyid(), doc.getDate().getTime(), doc.getFiscalyear(), doc.getDescr(),
                        doc.getDocumenttypeid(), doc.getReference(), doc.getSubmissiondate(), doc.getFilesize(),
                        doc.getSyncid(), doc.getIdentifier(), doc.getOwnerid(), doc.getFriendlyName(), doc.getDocumentOrder(),
                        doc.getVersion(), doc.getPaymentCode(), null == doc.getAmount() ? 0.0 : doc.getAmount().doubleValue(), doc.getDueDate());
                i++;
            }

            CloudService.RequestSetDocumentsParams params = new CloudService.RequestSetDocumentsParams(authToken, cloudDocuments);
            Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setDocuments(params);
            try {
                Response<CloudService.CloudResponse> response = retrofitCall.execute();
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Set Documents response succeed!");
                } else {
                    Logger.warn(TAG, "Sync Set Documents failed. Error : " + response.body().error);
                }
            } catch (Exception ex) {
                Logger.error(TAG, "Sync Set Documents failed. Error : " + ex.getMessage());
            }
        }
    }

    /**
     * Deserializes the employee JSON with Gson into NewEmployeeMobile and posts it with
     * setEmployee. On status OK the server returns employee records, which are upserted like a
     * normal employee download, so the new record is stored in the server's form. The finally
     * broadcast reports success true for both an OK and a non-OK answer, with the body's code as
     * error in the second case. It reports false for an unsuccessful HTTP response or an
     * exception.
     */
    private void uploadNewEmployee(String authToken, String newEmployeeJSON) {
        boolean isSuccess = false;
        Integer lastGSISError = 0;
        System.gc();
        // Gson returns null for a null or empty string, and that null is passed on to
        // RequestSetEmployeeParams unchanged.
        CloudService.NewEmployeeMobile newEmployeeMobile = new Gson().fromJson(newEmployeeJSON, CloudService.NewEmployeeMobile.class);
        CloudService.RequestSetEmployeeParams params = new CloudService.RequestSetEmployeeParams(authToken, newEmployeeMobile);
        Call<CloudService.SetEmployeeCloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setEmployee(params);
        try {
            Response<CloudService.SetEmployeeCloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Set Employee response succeed!");
                    // result is itself a JSON string inside the response envelope, so it is
                    // decoded a second time into EmployeesResult. The loop below uses the same
                    // upsertEmployee call as syncEmployees.
                    ServiceDataStructure.EmployeesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.EmployeesResult.class);
                    Logger.debug(TAG, "Employes downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    // With no signed-in user id the rows are skipped, yet the call still counts as
                    // a success and the change notifications still fire.
                    if (!TextUtils.isEmpty(userId)) {
                        for (ServiceDataStructure.EmployeeData employeeData : result.data) {
                            AppServices.getRepository().upsertEmployee(employeeData, userId);
                        }
                    }
                    isSuccess = true;
                    Logger.debug(TAG, String.format(Locale.getDefault(), "Sync Employees completed successfully! %d entities updated!", result.data.length));
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
                    Logger.debug(TAG, "Notify Employees provider");
                } else {
                    // A non-OK status still counts as a completed call. Success becomes true two
                    // lines below, and the error extra carries the body's code.
                    lastGSISError = response.body().code;
                    Logger.warn(TAG, "Sync Employees failed. Error : " + response.body().error);
                    isSuccess = true;
                }
            } else {
                Logger.warn(TAG, "Sync Employees failed. Error : " + response.body().error);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Employees failed. Error : " + ex.getMessage());
        } finally {
            // Sent on every path under the SET_NEW_EMPLOYEE action, with the same extra keys as
            // deleteEmployee.
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.SET_NEW_EMPLOYEE");
            intent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_ERROR", lastGSISError);
            intent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_SUCCESS", isSuccess);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Sends every job from getUnsyncedJobs in one setJobs request. The server also needs each
     * job's submission time, which is stored only inside the job's serialized data, so each job is
     * parsed with the class that matches its kind to read that value. After status OK, each job is
     * marked synced=1 and syncedbefore=0 and written back through the content provider. On any
     * other outcome the flags are left as they were. An empty list sends nothing.
     */
    private void uploadJobs(String authToken) {
        System.gc();
        List<Jobs> jobs = AppServices.getJobManager().getUnsyncedJobs();
        if (jobs.size() > 0) {
            CloudService.MobileJobsParams[] cloudJobs = new CloudService.MobileJobsParams[jobs.size()];
            int i = 0;
            for (Jobs job : jobs) {
                long submissiontime = 0;
                // Kinds 0, 2, 3–4, 5–6 and 7–8 each have their own data class. Kinds 7 and 8 are
                // parsed through getShiftJobManager, the rest through getJobManager. Any other
                // kind, such as 1, matches no case and is sent with submissiontime 0.
                switch (job.getKind()) {
                    case 0:
                        ChangeShiftJob cs = (ChangeShiftJob) AppServices.getJobManager().parseJobData(job, ChangeShiftJob.class);
                        submissiontime = cs.submissiontime;
                        break;
                    case 2:
                        MassChangeShiftJob mcs = (MassChangeShiftJob) AppServices.getJobManager().parseJobData(job, MassChangeShiftJob.class);
                        submissiontime = mcs.submissiontime;
                        break;
                    case 3:
                    case 4:
                        OvertimeSubmissionJob cos = (OvertimeSubmissionJob) AppServices.getJobManager().parseJobData(job, OvertimeSubmissionJob.class);
                        submissiontime = cos.submissiontime;
                        break;
                    case 5:
                    case 6:
                        ProjectSubmissionJob pss = (ProjectSubmissionJob) AppServices.getJobManager().parseJobData(job, ProjectSubmissionJob.class);
                        submissiontime = pss.submissiontime;
                        break;
                    case 7:
                    case 8:
                        ChangeWTOShiftJob wto = (ChangeWTOShiftJob) AppServices.getShiftJobManager().parseJobData(job, ChangeWTOShiftJob.class);
                        submissiontime = wto.submissiontime;
                        break;
                }
                // Positional mapping onto MobileJobsParams. The raw job.getData() string is sent
                // as stored, next to the submission time extracted above.
                cloudJobs[i] = new CloudService.MobileJobsParams(
                        job.getSyncid(), job.getKind(), job.getStatus(), job.getData(), job.getMessage(), job.getStarted(), job.getEnded(), job.getDuration(),
                        job.getCompanyid(), job.getCompanybranchid(), job.getProjectid(), job.getEntityid(), job.getSyncedbefore(), job.getIsdeleted(), submissiontime, job.getDocreference());
                i++;
            }

            CloudService.RequestSetJobsParams params = new CloudService.RequestSetJobsParams(authToken, cloudJobs);
            Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setJobs(params);
            try {
                Response<CloudService.CloudResponse> response = retrofitCall.execute();
                // A non-2xx answer is neither logged nor acted on here; only a 2xx answer with a
                // non-OK status reaches the warning below.
                if (response.isSuccessful()) {
                    if (response.body().status.equals("OK")) {
                        // Every job in the request is updated, because the server answered for the
                        // batch as a whole. toContentValues turns each entity into column values
                        // keyed by the JobsDao properties, and the provider receives them at
                        // jobsUpdateUri with no selection.
                        for (Jobs job : jobs) {
                            job.setSynced(1);
                            job.setSyncedbefore(0);
                            getContext().getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri,
                                    AppServices.getDialogUtils().toContentValues(job, JobsDao.Properties.class),
                                    null, null);
                            Logger.debug(TAG, "syncSetJobs Completed");
                        }
                    } else {
                        Logger.warn(TAG, "Sync Set jobs failed. Error : " + response.body().error);
                    }
                }
            } catch (Exception ex) {
                Logger.error(TAG, "Sync Set jobs failed. Error : " + ex.getMessage());
            }
        }
    }

    /**
     * Sends all rows from listUnrevisedProjectEmployees in one setProjectEmployees request and
     * only logs the answer. A null fromcloud is sent as 0, and an empty list sends nothing.
     * onPerformSync calls this between syncCompanyProjects and syncProjectEmployees, so local
     * links reach the server before the project employees are downloaded again.
     */
    private void uploadProjectEmployees(String authToken) {
        System.gc();
        List<ProjectEmployees> projectEmployees = AppServices.getRepository().listUnrevisedProjectEmployees();
        if (projectEmployees.size() > 0) {
            CloudService.ProjectEmployeesParams[] cloudProjectEmployees = new CloudService.ProjectEmployeesParams[projectEmployees.size()];
            int i = 0;
            for (ProjectEmployees projectEmployee : projectEmployees) {
                cloudProjectEmployees[i] = new CloudService.ProjectEmployeesParams(
                        projectEmployee.getEmployeecaptionid(), projectEmployee.getCompanyprojectid(),
                        projectEmployee.getFromcloud() == null ? 0 : projectEmployee.getFromcloud(),
                        projectEmployee.getSyncid());
                i++;
            }

            CloudService.RequestSetProjectEmployeesParams params = new CloudService.RequestSetProjectEmployeesParams(authToken, cloudProjectEmployees);
            Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setProjectEmployees(params);
            try {
                Response<CloudService.CloudResponse> response = retrofitCall.execute();
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Set Project Employees succeed!");
                } else {
                    Logger.warn(TAG, "Sync Set Project Employees failed. Error: " + response.body().error);
                }
            } catch (Exception ex) {
                Logger.error(TAG, "Sync Set Project Employees failed. Error: " + ex.getMessage());
            }
        }
    }

    /**
     * Asks the server to remove empid from the project identified by syncid. On status OK it
     * deletes the local project-employee row by its local id, prempid, which needs no lookup by
     * the other two values. onPerformSync fills the three values from the PREMPID, CAPTIONID and
     * PROJECTID extras. Success and error are reported as in deleteEmployee, under its own action.
     */
    private void removeEmployeeFromProject(String authToken, long prempid, String empid, String syncid) {
        System.gc();
        Integer lastGSISError = 0;
        boolean isSuccess = false;
        CloudService.RequestSetRemoveEmployeeFromProjectParams params = new CloudService.RequestSetRemoveEmployeeFromProjectParams(authToken, empid, syncid);
        Call<CloudService.SetEmployeeCloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setRemoveEmployeeFromProject(params);
        try {
            Response<CloudService.SetEmployeeCloudResponse> response = retrofitCall.execute();
            if (response.body().status.equals("OK")) {
                Logger.debug(TAG, "Sync Set Remove Project Employee succeed!");
                AppServices.getRepository().deleteProjectEmployeeById(prempid);
            } else {
                lastGSISError = response.body().code;
                Logger.warn(TAG, "Sync Set Remove Project Employee failed. Error: " + response.body().error);
            }
            isSuccess = true;
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Set Project Employees failed. Error: " + ex.getMessage());
        } finally {
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.SET_REMOVE_ROJECT_EMPLOYEE");
            intent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_ERROR", lastGSISError);
            intent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_SUCCESS", isSuccess);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Reports the terms acceptance at most once per user. It returns early when there is no user
     * id, when the user's HAS_ACCEPTED_GDPR preference is false, or when HAS_SENT_ACCEPTED_GDPR is
     * already true. Only a successful OK answer sets HAS_SENT_ACCEPTED_GDPR, so a failed attempt
     * is tried again on the next sync that includes the users stage.
     */
    private void sendTermsAccepted(String authToken) {
        String userID = AppServices.getAccountManager().getUserId();
        if (!TextUtils.isEmpty(userID)) {
            boolean accepted = AppServices.getUserPreferences(userID).getBoolean("HAS_ACCEPTED_GDPR", false);
            if (!accepted) {
                return;
            }
            boolean sent = AppServices.getUserPreferences(userID).getBoolean("HAS_SENT_ACCEPTED_GDPR", false);
            if (sent) {
                return;
            }
        } else {
            return;
        }

        String deviceId = AppUtils.getDeviceId(getContext());

        CloudService.RequestSetTermsParams params = new CloudService.RequestSetTermsParams(authToken, deviceId);
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setTermsAccepted(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body() != null && response.body().status.equals("OK")) {
                    // apply() writes the flag to disk in the background, but the in-memory
                    // preferences see it at once. A later call in the same process therefore
                    // returns at the check above.
                    AppServices.getUserPreferences(userID).edit().putBoolean("HAS_SENT_ACCEPTED_GDPR", true).apply();
                    Logger.debug(TAG, "syncTermsAccepted Completed");
                } else {
                    Logger.warn(TAG, "syncTermsAccepted failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.warn(TAG, "v failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Acts on the tombstones downloaded earlier in the same sync. Every entry is inserted into the
     * local tombstone table under the current user id, including entries whose key
     * clearStaleTombstones blanked. Only entries that still have a key delete a row, chosen by
     * table name. With a null result or no user id nothing is inserted or deleted, but the
     * companies and branches notifications below still fire.
     */
    private void applyTombstones(ServiceDataStructure.TombStoneResult result) {
        String userId = AppServices.getAccountManager().getUserId();
        if (!TextUtils.isEmpty(userId) && result != null) {
            for (ServiceDataStructure.TombStoneData tombStoneData : result.data) {
                ContentValues values = new ContentValues();
                values.put(TombstonesDao.Properties.Tbl.columnName, tombStoneData.ECTBL);
                values.put(TombstonesDao.Properties.Cpk.columnName, tombStoneData.ECPK);
                values.put(TombstonesDao.Properties.Revisionnumber.columnName, tombStoneData.ECREVISIONNUMBER);
                values.put(TombstonesDao.Properties.Userid.columnName, userId);
                // The insert comes before the key check, so the tombstone table gets every
                // downloaded entry with its table, key and revision, whether or not a row is
                // deleted for it.
                getContext().getContentResolver().insert(EpsilonCloudDataProvider.tombstoneInsertUri, values);
                // clearStaleTombstones sets ECPK to null for tombstones older than freshly
                // downloaded data. Skipping such an entry here keeps that newer row, while the
                // entry itself was still recorded above.
                if (TextUtils.isEmpty(tombStoneData.ECPK)) {
                    Logger.debug(TAG, "ECPK is empty, this row can't be deleted!");
                    continue;
                }
                // ECTBL is upper-cased so the match ignores the server's casing. Each case deletes
                // through a provider URI whose query parameters name the key column and add
                // silent=1, with the text "0" as the selection argument. Table names not listed
                // here are only recorded, not deleted.
                switch (tombStoneData.ECTBL.toUpperCase()) {
                    case "ECUSERRIGHTSTODEPARTS":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.departmentsDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("userdepartmentid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    case "ECUSERRIGHTSTOEMPLOYEES":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.employeeUserRightsDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("eurid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    case "ECCOMPANYBRANCHES":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.branchesDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("companybranchid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    case "ECCOMPANYBRANCHESPERSONS":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.branchesPersonsDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("companybranchpersonid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    case "ECCOMPANIES":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.companiesDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("companyid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    // ECDOCUMENTS, ECCOMPANYPROJECTS and ECPROJECTEMPLOYEES identify rows by
                    // syncid. The other tables use their own id column, so the key sent by the
                    // server must be of that kind for the delete to match.
                    case "ECDOCUMENTS":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.documentsDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("syncid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    case "ECEMPLOYEECAPTIONS":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.employeeDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("employeecaptionid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    case "ECCOMPANYPROJECTS":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.companyProjectsDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("syncid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                    case "ECPROJECTEMPLOYEES":
                        getContext().getContentResolver().delete(
                                EpsilonCloudDataProvider.projectEmployeesDeleteUri.buildUpon().appendQueryParameter("silent", "1").appendQueryParameter("syncid", tombStoneData.ECPK).build(),
                                String.valueOf(0), null);
                        break;
                }
            }
        }
        // These notifications run after the loop even when nothing was applied, so observers of
        // companies and branches re-query once for every sync that applies tombstones.
        getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.companiesUri, null);
        getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.branchesUri, null);
        Logger.debug(TAG, "Sync Tombstones completed successfully!");
    }

    /**
     * Downloads the user records with getUser, upserts each one, then notifies usersUri. When
     * isForced is true, the SYNC_USERS broadcast goes out before the request. onPerformSync passes
     * isFullSync here, so the broadcast appears only during a full sync.
     */
    private void syncUsers(String authToken, boolean isForced) {
        if (isForced) {
            Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_USERS");
            getContext().sendBroadcast(intent);
        }
        //  GetUsers:
        System.gc();
        CloudService.RequestUserParams params = new CloudService.RequestUserParams(authToken);
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getUser(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync users succeed, start database update!");
                    ServiceDataStructure.UsersResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.UsersResult.class);
                    for (ServiceDataStructure.UserData usersData : result.data) {
                        Logger.log(TAG, "Users:" + usersData.POEMAIL);
                        AppServices.getRepository().upsertUser(usersData);
                    }
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.usersUri, null);
                    Logger.debug(TAG, "Sync users completed successfully!");
                } else {
                    Logger.warn(TAG, "Sync users failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "syncUsers failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Changes the shared tombstone result in place so that a delete does not undo newer data. For
     * each entry whose upper-cased ECTBL equals tblname and whose ECPK equals pk, the key is set
     * to null when the entry's revision is lower than the revision of the record just downloaded.
     * For example, a tombstone at revision 5 for a company that arrives at revision 7 loses its
     * key, and applyTombstones leaves the row alone. A tombstone at 7 against a record at 7 keeps
     * its key and deletes the row. A null result does nothing, and tblname must be passed
     * upper-case to match.
     */
    private void clearStaleTombstones(ServiceDataStructure.TombStoneResult result, String tblname, String pk, int revisionnumber) {
        if (null == result) {
            return;
        }
        for (ServiceDataStructure.TombStoneData data : result.data) {
            // Entries whose key is already empty are skipped by the isEmpty test, so an entry
            // cleared by an earlier call stays cleared.
            if (TextUtils.equals(tblname, data.ECTBL.toUpperCase())
                    && !TextUtils.isEmpty(data.ECPK) && TextUtils.equals(pk, data.ECPK)) {
                if (data.ECREVISIONNUMBER < revisionnumber) {
                    data.ECPK = null;
                }
            }
        }
    }

    /**
     * Fetches tombstones, sending the value of countPendingEmployeeChanges with the token, and
     * returns the parsed result. It returns null when the HTTP call fails, the status is not OK,
     * or an exception is thrown. Callers treat null as "no tombstones": pruning and
     * applyTombstones then do nothing.
     */
    private ServiceDataStructure.TombStoneResult downloadTombstones(String authToken, boolean excludeTombstones) {
        ServiceDataStructure.TombStoneResult result = null;
        //  GetTombstones:
        CloudService.CloudTombStonesParams params = new CloudService.CloudTombStonesParams(authToken, AppServices.getRepository().countPendingEmployeeChanges());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getTombStones(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Tombstones response succeed! Tombstones downloaded!");
                    result = AppUtils.fromJson(response.body().result, ServiceDataStructure.TombStoneResult.class);
                    // All three conditions must hold to trim the list. With isSyncAvailable false,
                    // the full list is kept even when excludeTombstones is set.
                    if (excludeTombstones && result.data.length > 0 && AppServices.getRepository().isSyncAvailable()) {
                        ServiceDataStructure.TombStoneResult partialResult = new ServiceDataStructure.TombStoneResult();
                        // The kept entry is the last one in server order, wrapped in a new result
                        // of length one; for 12 entries only data[11] survives.
                        partialResult.data = new ServiceDataStructure.TombStoneData[]{result.data[result.data.length - 1]};
                        result = partialResult;
                    }
                } else {
                    Logger.warn(TAG, "Sync Tombstones failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Tombstones failed. Error : " + ex.getMessage());
        }
        return result;
    }

    /**
     * Probes the peeked token with a getUser call before the real sync. Only a 2xx answer whose
     * status is not OK and whose error text starts with "909" counts as a rejection. In that case
     * the token is invalidated in AccountManager, the stored "Full access" token is cleared, and
     * invalidated is set. Network and parsing exceptions are not caught here; they end the sync
     * through the caller's catch block.
     */
    private void refreshAuthToken(Account account, String accessToken) throws Exception {
        CloudService.RequestUserParams params = new CloudService.RequestUserParams(accessToken);
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getUser(params);
        Response<CloudService.CloudResponse> response = retrofitCall.execute();
        if (response.isSuccessful()) {
            if (!response.body().status.equals("OK") && response.body().error.startsWith("909")) {
                invalidated = true;
                accountManager.invalidateAuthToken("epsilonnet.gr", accessToken);
                // Clearing the stored token makes the blockingGetAuthToken call in onPerformSync
                // ask the authenticator for a new token instead of returning the cached one.
                accountManager.setAuthToken(account, "Full access", null);
            }
        }
    }

    /**
     * Downloads company branches and upserts each one under the current user id. It prunes no
     * tombstones and sends no progress, only the opening SYNC_COMPANYBRANCHES broadcast when
     * isForced is true. No content notification is sent here; applyTombstones notifies branchesUri
     * when it runs.
     */
    private void syncBranches(String authToken, boolean isForced) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES");
            getContext().sendBroadcast(countIntent);
        }

        // The second request value is countPendingBranches. Every download method follows this
        // pattern of sending a repository count with the token; only the method that supplies the
        // count changes.
        CloudService.RequestCompanyBranchesParams params = new CloudService.RequestCompanyBranchesParams(authToken, AppServices.getRepository().countPendingBranches());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getBranches(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Branches response succeed!");
                    ServiceDataStructure.BranchesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.BranchesResult.class);
                    Logger.debug(TAG, "Branches downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    // Rows are stored only for a known user id. Without one, the answer is read
                    // and dropped, and no error is logged.
                    if (!TextUtils.isEmpty(userId)) {
                        for (ServiceDataStructure.BranchesData branchesData : result.data) {
                            AppServices.getRepository().upsertBranch(branchesData, userId);
                        }
                    }
                } else {
                    Logger.warn(TAG, "Sync Branches failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Branches failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Follows the same flow as syncBranches, for branch persons. It reuses the
     * SYNC_COMPANYBRANCHES action for its opening broadcast, so a forced company stage produces
     * two such broadcasts with no progress extra.
     */
    private void syncBranchesPersons(String authToken, boolean isForced) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES");
            getContext().sendBroadcast(countIntent);
        }

        CloudService.RequestCompanyBranchesPersonsParams params = new CloudService.RequestCompanyBranchesPersonsParams(authToken, AppServices.getRepository().countPendingBranchesPersons());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getBranchesPersons(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Branches Persons response succeed!");
                    ServiceDataStructure.BranchesPersonsResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.BranchesPersonsResult.class);
                    Logger.debug(TAG, "Branches Persons downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        for (ServiceDataStructure.BranchesPersonsData branchesPersonData : result.data) {
                            AppServices.getRepository().upsertBranchPerson(branchesPersonData, userId);
                        }
                    }
                } else {
                    Logger.warn(TAG, "Sync Branches Persons failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Branches Persons failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Downloads companies and upserts each one under the current user id, pruning matching
     * tombstones unless excludeTombstones is set. With isForced true, progress goes out as
     * SYNC_COMPANIES broadcasts with a progress extra. A final broadcast with 100 follows any OK
     * answer, even when no user id was present and nothing was stored.
     */
    private void syncCompanies(String authToken, boolean isForced, ServiceDataStructure.TombStoneResult tombstones, boolean excludeTombstones) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES");
            getContext().sendBroadcast(countIntent);
        }

        //  GetComppanies:
        System.gc();
        CloudService.RequestCompaniesParams params = new CloudService.RequestCompaniesParams(authToken, AppServices.getRepository().countPendingCompanies());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getCompanies(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Companies response succeed!");
                    ServiceDataStructure.CompaniesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.CompaniesResult.class);
                    Logger.debug(TAG, "Companies downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        int total = result.data.length;
                        int i = 0;
                        // Progress scheme. Below 40 records, step is 1 and every record reports
                        // its exact percentage; with 8 records the reports are 12, 25, 37, … 100.
                        // From 40 records up, step is total/20 and every step-th record adds 5.
                        // With 45 records, step is 2, reports come at w = 2, 4, …, 44 and at 45,
                        // and the value reaches 100 at w = 40.
                        int step = Math.max(total / 20, 1);
                        int w = 0;
                        for (ServiceDataStructure.CompanyData companyData : result.data) {
                            w++;
                            // When excludeTombstones is set, downloadTombstones may already have
                            // cut the list to one entry, and no pruning happens. That entry is
                            // applied as received.
                            if (!excludeTombstones) {
                                // Companies are matched by ECID, the same value applyTombstones
                                // sends as companyid when it deletes an ECCOMPANIES row.
                                clearStaleTombstones(tombstones, "ECCOMPANIES", companyData.ECID, companyData.ECREVISIONNUMBER);
                            }
                            AppServices.getRepository().upsertCompany(companyData, userId);
                            // The w == length test guarantees a report for the last record even
                            // when total is not a multiple of step.
                            if (isForced && (w % step == 0 || w == result.data.length)) {
                                Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES");
                                if (step == 1) {
                                    int p = (int) (w * 100.0f / total);
                                    countIntent.putExtra("progress", p);
                                } else {
                                    // i counts reports, not records, so i*5 reaches 100 after 20
                                    // reports. The cap holds the later reports at 100, such as the
                                    // one at w = 42 in the 45-record example.
                                    i++;
                                    countIntent.putExtra("progress", Math.min(i * 5, 100));
                                }
                                getContext().sendBroadcast(countIntent);
                            }
                        }
                    }
                    if (isForced) {
                        Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES");
                        countIntent.putExtra("progress", 100);
                        getContext().sendBroadcast(countIntent);
                    }
                    Logger.debug(TAG, String.format(Locale.getDefault(), "Sync Companies completed successfully! %d entities updated!", result.data.length));
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.companiesUri, null);
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.companiesUri, null);
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.companiesUri, null);
                    Logger.debug(TAG, "Notify Companies provider");
                } else {
                    Logger.warn(TAG, "Sync Companies failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Companies failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Handles every photo from listPhotosByCreationDate. A stored docreference is deleted remotely
     * through the SAS token manager, using the owner id of the photo's company. The local file in
     * the OCR photos folder is also removed. An empty folder path skips only the file step.
     */
    private void deletePendingPhotos(String authToken) {
        System.gc();
        List<Photos> photos = AppServices.getRepository().listPhotosByCreationDate();
        String folder = AppFileStorage.getOcrPhotosPath(getContext());
        for (Photos photo : photos) {
            try {
                if (!TextUtils.isEmpty(photo.getDocreference())) {
                    AppServices.getSasTokenManager().deleteFile(authToken, AppServices.getRepository().loadOwnerIdOfCompany(photo.getCompanyid()), Uri.parse(photo.getDocreference()));
                }
                if (!TextUtils.isEmpty(folder)) {
                    File digital = new File(folder + "/" + photo.getFilename());
                    if (digital.exists()) {
                        digital.delete();
                    }
                }
            } catch (Exception ex) {
                Logger.warn(TAG, "Can't delete file " + photo.getFilename() + " from azure! " + ex.getMessage());
            } finally {
                // In finally, so the database row is removed whether or not the remote or file
                // delete succeeded. A failure is only logged as a warning.
                AppServices.getRepository().deletePhotoById(photo.getId());
            }
        }
    }

    /**
     * Downloads document categories, sending the value of countQueuedChanges with the request, and
     * upserts each one. Categories are stored without a user id, so no user check is made.
     */
    private void syncDocumentCategories(String authToken) {
        CloudService.RequestDocumentCategoriesParams params = new CloudService.RequestDocumentCategoriesParams(authToken, AppServices.getRepository().countQueuedChanges());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getDocumentCategories(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Document Categories response succeed!");
                    ServiceDataStructure.DocumentCategoriesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.DocumentCategoriesResult.class);
                    Logger.debug(TAG, "Document Categories downloaded, start database update!");
                    for (ServiceDataStructure.DocumentCategoriesData data : result.data) {
                        AppServices.getRepository().upsertDocumentCategory(data);
                    }
                } else {
                    Logger.warn(TAG, "Sync Document Categories failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Document Categories failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Same pattern for document types, sending countPendingDocumentTypes, with an optional opening
     * SYNC_DOCUMENT_TYPES broadcast and no per-record progress.
     */
    private void syncDocumentTypes(String authToken, boolean isForced) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES");
            getContext().sendBroadcast(countIntent);
        }

        CloudService.RequestDocumentTypesParams params = new CloudService.RequestDocumentTypesParams(authToken, AppServices.getRepository().countPendingDocumentTypes());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getDocumentTypes(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Document Types response succeed!");
                    ServiceDataStructure.DocumentTypesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.DocumentTypesResult.class);
                    Logger.debug(TAG, "Document Types downloaded, start database update!");
                    for (ServiceDataStructure.DocumentTypesData data : result.data) {
                        AppServices.getRepository().upsertDocumentType(data);
                    }
                } else {
                    Logger.warn(TAG, "Sync Document Types failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Document Types failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Runs the document-service exchange against the EFKA endpoint. It logs in to the API, fetches
     * the RSA public key for the current username, AES-encrypts companyDocumentOwner, RSA-encrypts
     * the JSON of the AES key and IV, and posts both to getScheme to get a ticket. The ticket and
     * login token go to an EfkaServiceProcessor, whose documents are saved with docInfo.
     * onPerformSync passes the DOC_EFKA_REQUEST extra as companyDocumentOwner and DOC_COMPANY as
     * docInfo.
     */
    private void downloadEfkaDocuments(String authToken, boolean isForced, String companyDocumentOwner, String docInfo) {
        System.gc(); // Create an instance of ApiServiceFactory and EfkaServiceFactory
        // Both factories come from getInstance on every call. The API factory serves the login and
        // key fetch; the EFKA factory serves the data request.
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.getInstance(getContext());
        EfkaServiceFactory efkaServiceFactory = EfkaServiceFactory.getInstance(getContext());
        // null means no error. Only a processor errorCode changes it, so transport, crypto and
        // parsing failures are broadcast with null as well.
        Integer lastGSISError = null;
        try { // 	First, we login
            APIService.APILoginCredentials credentials = new APIService.APILoginCredentials("YOUR_API_USERNAME", "YOUR_API_PASSWORD");
            Call<APIService.APILoginResult> loginCall = apiServiceFactory.getApiService().login(credentials);
            Response<APIService.APILoginResult> loginResponse = loginCall.execute();
            // A failed or empty login only logs. The method goes on with whatever this.authToken
            // already holds from an earlier call.
            if (loginResponse.isSuccessful()) {
                if (loginResponse.body() != null) {
                    this.authToken = loginResponse.body().token;
                } else {
                    Logger.error(TAG, "Error in Login GSIS.");
                }
            } // Then, we generate Public Key Request
            APIService.APIGetPublicKeyParams publicKeyParams = new APIService.APIGetPublicKeyParams(AppServices.getAccountManager().getUsername());
            Call<ResponseBody> publicKeyCall = apiServiceFactory.getApiService().getPublicKey("Bearer " + this.authToken, publicKeyParams);
            Response<ResponseBody> publicKeyResponse = publicKeyCall.execute();  // Parse the response to get publickey
            // As with login, a failed key fetch does not stop the method and publicKey keeps its
            // earlier value. If that value is null, the PEM stripping below throws, and the catch
            // logs it.
            if (publicKeyResponse.isSuccessful()) {
                if (publicKeyResponse.body() != null) {
                    publicKey = publicKeyResponse.body().string();
                } else {
                    Logger.error(TAG, "Error in obtaining Public Key.");
                }
            } // Then, we generate data request
            // A fresh key and IV on every call, 32 and 16 Base64 characters as shown at
            // randomKeyMaterial. They leave the device only inside the RSA-encrypted JSON.
            byte[] aesKeyBytes = randomKeyMaterial(32);
            byte[] aesIvBytes = randomKeyMaterial(16);
            // AES in CBC mode with PKCS5 padding. The server needs both this key and this IV to
            // decrypt the payload, which is why both are put into the RSA block below.
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec aesSpec = new SecretKeySpec(aesKeyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(aesIvBytes);
            aesCipher.init(Cipher.ENCRYPT_MODE, aesSpec, ivSpec);
            // Base64.DEFAULT inserts line breaks into longer output, so the payload string can
            // contain newlines and is sent in that form.
            encryptedPayload = Base64.encodeToString(aesCipher.doFinal(companyDocumentOwner.getBytes("UTF-8")), Base64.DEFAULT);
            // Turns the PEM text into DER bytes by removing the newlines and the BEGIN and END
            // lines. X509EncodedKeySpec expects the SubjectPublicKeyInfo structure that a PEM
            // PUBLIC KEY block carries.
            byte[] data = Base64.decode(publicKey.replaceAll("\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(data);
            // This local PublicKey shadows the publicKey field for the rest of the block; the
            // field still holds the PEM text.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec); // Encrypt the AES key and IV using the RSA public key
            // PKCS#1 v1.5 RSA encryption only accepts a message shorter than the key size minus 11
            // bytes, so the AESModel JSON must stay within that limit for the server's key.
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey); // Encrypt the AES key and IV together
            AESModel aesModel = new AESModel(aesKeyBytes, aesIvBytes); // Convert the JSON string to bytes and encrypt it
            String dataJson = new Gson().toJson(aesModel);
            String encryptedDataBase64 = Base64.encodeToString(rsaCipher.doFinal(dataJson.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT); // Send the encrypted data to the API
            // The request carries the AES-encrypted payload, the RSA-encrypted key material and
            // the username. The login token travels only in the Bearer header.
            EFKAService.EFKADataParams dataParams = new EFKAService.EFKADataParams(encryptedPayload, encryptedDataBase64, AppServices.getAccountManager().getUsername());
            Call<EFKAService.EFKAServiceResponse> serviceCall = efkaServiceFactory.getEfkaService().getScheme("Bearer " + this.authToken, dataParams);
            Response<EFKAService.EFKAServiceResponse> serviceResponse = serviceCall.execute();
            if (serviceResponse.isSuccessful()) {
                if (serviceResponse.body() != null) {
                    // This call sets no DOWNLOAD key in the bundle and reads documents afterwards.
                    // The reference methods set DOWNLOAD to true and read selectedFiles instead.
                    ticket = serviceResponse.body().ticket; // We got the ticket, now create bundle and run the service processor
                    Bundle bundle = new Bundle();
                    bundle.putString("TICKET", ticket);
                    bundle.putString("TOKEN", this.authToken);
                    EfkaServiceProcessor efkaServiceProcessor = new EfkaServiceProcessor(getContext());
                    efkaServiceProcessor.setArguments(bundle);
                    // The processor's documents and errorCode fields are read as soon as execute2
                    // returns.
                    efkaServiceProcessor.execute2();
                    // documents takes precedence over errorCode: an error is reported only when
                    // the processor produced no document list. An empty list saves nothing and
                    // reports no error.
                    if (efkaServiceProcessor.documents != null) {
                        for (EFKAService.EfkaResponseModel document : efkaServiceProcessor.documents) {
                            AppServices.getRepository().saveEfkaDocument(document, AppServices.getAccountManager().getUserId(), docInfo);
                        }
                    } else if (efkaServiceProcessor.errorCode != null) {
                        lastGSISError = efkaServiceProcessor.errorCode; // Retrieve the error code
                    } else {
                        Logger.error(TAG, "Error in GSIS Service Process");
                    }
                } else {
                    Logger.error(TAG, "Error in obtaining Ticket.");
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Documents from Service failed. Error : " + ex.getMessage());
        } finally {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_SERVICE");
            countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_GSIS_ERROR", lastGSISError);
            getContext().sendBroadcast(countIntent);
        }
    }

    /**
     * Same exchange as downloadEfkaDocuments, against the GSIS endpoint. docRequest is the
     * encrypted body, and docOwner is passed to saveGsisDocument for each returned document. With
     * isParallel true the method sends no broadcast at all. isParallel is a boxed Boolean unboxed
     * in finally; onPerformSync passes a primitive expression, so it is never null there.
     */
    private void downloadGsisDocuments(String authToken, boolean isForced, String docRequest, String docOwner, Boolean isParallel) {
        System.gc(); // Create an instance of ApiServiceFactory and GSISServiceFactory
        // The request is copied into the docRequest field, and the encryption below reads it back
        // from the field rather than the parameter.
        this.docRequest = docRequest;
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.getInstance(getContext());
        GsisServiceFactory gsisServiceFactory = GsisServiceFactory.getInstance(getContext());
        Integer lastGSISError = null;
        try { // 	First, we login
            APIService.APILoginCredentials credentials = new APIService.APILoginCredentials("YOUR_API_USERNAME", "YOUR_API_PASSWORD");
            Call<APIService.APILoginResult> loginCall = apiServiceFactory.getApiService().login(credentials);
            Response<APIService.APILoginResult> loginResponse = loginCall.execute();
            if (loginResponse.isSuccessful()) {
                if (loginResponse.body() != null) {
                    this.authToken = loginResponse.body().token;
                } else {
                    Logger.error(TAG, "Error in Login GSIS.");
                }
            } // Then, we generate Public Key Request
            APIService.APIGetPublicKeyParams publicKeyParams = new APIService.APIGetPublicKeyParams(AppServices.getAccountManager().getUsername());
            Call<ResponseBody> publicKeyCall = apiServiceFactory.getApiService().getPublicKey("Bearer " + this.authToken, publicKeyParams);
            Response<ResponseBody> publicKeyResponse = publicKeyCall.execute();  // Parse the response to get publickey
            if (publicKeyResponse.isSuccessful()) {
                if (publicKeyResponse.body() != null) {
                    publicKey = publicKeyResponse.body().string();
                } else {
                    Logger.error(TAG, "Error in obtaining Public Key.");
                }
            } // Then, we generate data request
            byte[] aesKeyBytes = randomKeyMaterial(32);
            byte[] aesIvBytes = randomKeyMaterial(16);
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec aesSpec = new SecretKeySpec(aesKeyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(aesIvBytes);
            aesCipher.init(Cipher.ENCRYPT_MODE, aesSpec, ivSpec);
            // The field copy set at the top of the method is encrypted here; it equals the
            // parameter.
            encryptedPayload = Base64.encodeToString(aesCipher.doFinal(this.docRequest.getBytes("UTF-8")), Base64.DEFAULT);
            byte[] data = Base64.decode(publicKey.replaceAll("\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(data);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec); // Encrypt the AES key and IV using the RSA public key
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey); // Encrypt the AES key and IV together
            AESModel aesModel = new AESModel(aesKeyBytes, aesIvBytes); // Convert the JSON string to bytes and encrypt it
            String dataJson = new Gson().toJson(aesModel);
            String encryptedDataBase64 = Base64.encodeToString(rsaCipher.doFinal(dataJson.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT); // Send the encrypted data to the API
            // Same request shape as the EFKA variant, built with the GSIS parameter type and sent
            // to the GSIS factory's getScheme.
            GSISService.GSISDataParams dataParams = new GSISService.GSISDataParams(encryptedPayload, encryptedDataBase64, AppServices.getAccountManager().getUsername());
            Call<GSISService.GSISServiceResponse> serviceCall = gsisServiceFactory.getGsisService().getScheme("Bearer " + this.authToken, dataParams);
            Response<GSISService.GSISServiceResponse> serviceResponse = serviceCall.execute();
            if (serviceResponse.isSuccessful()) {
                if (serviceResponse.body() != null) {
                    ticket = serviceResponse.body().ticket; // We got the ticket, now create bundle and run the service processor
                    Bundle bundle = new Bundle();
                    bundle.putString("TICKET", ticket);
                    bundle.putString("TOKEN", this.authToken);
                    GsisServiceProcessor gsisServiceProcessor = new GsisServiceProcessor(getContext());
                    gsisServiceProcessor.setArguments(bundle);
                    gsisServiceProcessor.execute2();
                    if (gsisServiceProcessor.documents != null) {
                        for (GSISService.GsisResponseModel document : gsisServiceProcessor.documents) {
                            AppServices.getRepository().saveGsisDocument(document, AppServices.getAccountManager().getUserId(), docOwner);
                        }
                    } else if (gsisServiceProcessor.errorCode != null) {
                        lastGSISError = gsisServiceProcessor.errorCode; // Retrieve the error code
                    } else {
                        Logger.error(TAG, "Error in GSIS Service Process");
                    }
                } else {
                    Logger.error(TAG, "Error in obtaining Ticket.");
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Documents from Service failed. Error : " + ex.getMessage());
        } finally {
            if (!isParallel) {
                Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_SERVICE");
                countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_GSIS_ERROR", lastGSISError);
                getContext().sendBroadcast(countIntent);
            }
        }
    }

    /**
     * Loads the signed-in user by username and downloads employee user rights only when that
     * user's filterdepartments value is 1. Each record is upserted under the user id. employeesUri
     * is notified in every case, including when the user is missing or the download is skipped.
     */
    private void syncEmployeeUserRights(String authToken) {
        //  Update Users Rights to Employees
        Users user = AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername());
        if (user != null && user.getFilterdepartments() == 1) {
            CloudService.CloudEmployeeUserRightsParams params = new CloudService.CloudEmployeeUserRightsParams(authToken, AppServices.getRepository().countPendingEmployeeUserRights());
            Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getEmployeeUserRights(params);
            try {
                Response<CloudService.CloudResponse> response = retrofitCall.execute();
                if (response.isSuccessful()) {
                    if (response.body().status.equals("OK")) {
                        Logger.debug(TAG, "Employee user rights response succeed!");
                        ServiceDataStructure.EmployeesUserRightsResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.EmployeesUserRightsResult.class);
                        Logger.debug(TAG, "Sync Employee user rights downloaded, start database update!");
                        String userId = AppServices.getAccountManager().getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            for (ServiceDataStructure.EmployeesUserRightsData employeesUserRightsData : result.data) {
                                AppServices.getRepository().upsertEmployeeUserRights(employeesUserRightsData, userId);
                            }
                        }
                    } else {
                        Logger.warn(TAG, "Sync of employee user rights failed. Error : " + response.body().error);
                    }
                }
            } catch (Exception ex) {
                Logger.error(TAG, "Sync of Employee user rights failed. Error : " + ex.getMessage());
            }
        }
        getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
    }

    /**
     * Downloads employees, sorts them, prunes ECEMPLOYEECAPTIONS tombstones unless
     * excludeTombstones is set, and upserts each one under the user id. Progress uses the scheme
     * from syncCompanies, under SYNC_EMPLOYEES, with a closing 100 after any OK answer when
     * isForced is true.
     */
    private void syncEmployees(String authToken, boolean isForced, ServiceDataStructure.TombStoneResult tombstones, boolean excludeTombstones) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES");
            getContext().sendBroadcast(countIntent);
        }

        //  GetUserEmployees:
        System.gc();
        // The middle request value is null and the last is countPendingEmployees; the other
        // downloads send only a token and a count.
        CloudService.RequestEmployeesParams params = new CloudService.RequestEmployeesParams(authToken, null, AppServices.getRepository().countPendingEmployees());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getEmployees(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Employees response succeed!");
                    ServiceDataStructure.EmployeesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.EmployeesResult.class);
                    Logger.debug(TAG, "Employees downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        int total = result.data.length;
                        int i = 0;
                        int step = Math.max(total / 20, 1);
                        int w = 0;
                        // Sorting with EmployeeComparator(true) fixes the order in which
                        // upsertEmployee receives the records. Records that share company, branch
                        // and employee id arrive with the latest fired date first and the ones
                        // without a date after them.
                        Arrays.sort(result.data, new EmployeeComparator(true));
                        for (ServiceDataStructure.EmployeeData employeeData : result.data) {
                            w++;
                            if (!excludeTombstones) {
                                // Employees are matched by ECID. applyTombstones deletes
                                // ECEMPLOYEECAPTIONS rows through the employeecaptionid parameter,
                                // so pruning works only if the server uses the same value for
                                // both.
                                clearStaleTombstones(tombstones, "ECEMPLOYEECAPTIONS", employeeData.ECID, employeeData.ECREVISIONNUMBER);
                            }
                            AppServices.getRepository().upsertEmployee(employeeData, userId);
                            if (isForced && (w % step == 0 || w == result.data.length)) {
                                Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES");
                                if (step == 1) {
                                    int p = (int) (w * 100.0f / total);
                                    countIntent.putExtra("progress", p);
                                } else {
                                    i++;
                                    countIntent.putExtra("progress", Math.min(i * 5, 100));
                                }
                                getContext().sendBroadcast(countIntent);
                            }
                        }
                        // For the accountant and customer roles, jobs with no branch get one
                        // copied from an employee whose company matches the job's company and
                        // whose EMPLOYEEID equals the job's ENTITYID. LIMIT 1 takes the first such
                        // employee. A job with no match stays null, because the subquery then
                        // yields null. This runs after the upserts, so it sees the branches just
                        // downloaded, and only when a user id exists.
                        if (AppServices.getRoles().contains(AccountHelper.Role.ACCOUNTANT) || AppServices.getRoles().contains(AccountHelper.Role.CUSTOMER)) {
                            AppServices.getDaoSession().getDatabase().execSQL("UPDATE JOBS SET COMPANYBRANCHID = (SELECT EMPLOYEES.COMPANYBRANCHID FROM EMPLOYEES WHERE EMPLOYEES.COMPANYID = JOBS.COMPANYID AND EMPLOYEES.EMPLOYEEID = JOBS.ENTITYID LIMIT 1) WHERE COMPANYBRANCHID IS NULL");
                        }
                    }
                    if (isForced) {
                        Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES");
                        countIntent.putExtra("progress", 100);
                        getContext().sendBroadcast(countIntent);
                    }
                    Logger.debug(TAG, String.format(Locale.getDefault(), "Sync Employees completed successfully! %d entities updated!", result.data.length));
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
                    getContext().getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
                    Logger.debug(TAG, "Notify Employees provider");
                } else {
                    Logger.warn(TAG, "Sync Employees failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Employees failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Registers the value from getFcmToken with setDeviceEndpoint. It does so only when that value
     * is non-empty and not "MISSING_INSTANCEID_SERVICE", and a device id exists. Failures are
     * logged as warnings and never stop the sync.
     */
    private void syncFirebaseToken(String authToken) {
        String token = AppServices.getAccountHelper().getFcmToken();
        String deviceId = AppUtils.getDeviceId(getContext());
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(deviceId) && !token.equals("MISSING_INSTANCEID_SERVICE")) {
            CloudService.RequestSetFCMParams params = new CloudService.RequestSetFCMParams(authToken, deviceId, token);
            Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().setDeviceEndpoint(params);
            try {
                Response<CloudService.CloudResponse> response = retrofitCall.execute();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().status.equals("OK")) {
                        Logger.debug(TAG, "Sync of firebase token Completed");
                    } else {
                        Logger.warn(TAG, "Sync of firebase token failed. Error : " + response.body().error);
                    }
                }
            } catch (Exception ex) {
                Logger.warn(TAG, "Sync of firebase token failed. Error : " + ex.getMessage());
            }
        }
    }

    /**
     * Downloads downloadurl into the PDF file named after the URL's last path segment, but only
     * when that file does not exist yet. A null file or an existing one returns at once with no
     * broadcast. Otherwise the finally block broadcasts the file path and the download status.
     * docOwnerid goes to the SAS token manager: the reference methods pass the request's
     * ContainerId there, and onPerformSync passes the documentOwnerID extra.
     */
    private void downloadDocumentFile(String authToken, boolean isForced, String docOwnerid, String downloadurl) {
        System.gc(); // Download Document here:
        Uri docuri = Uri.parse(downloadurl);
        File localdoc = AppFileStorage.getPdfFileByName(getContext(), docuri.getLastPathSegment());
        // localdocfile is true only for a non-null file that is absent on disk. This is the only
        // path that downloads anything or sends a broadcast.
        boolean localdocfile = null != localdoc && !localdoc.exists();
        if (localdocfile) {
            boolean status = false;
            // try-with-resources closes the stream again after the explicit close below; a second
            // close of a FileOutputStream has no effect. Closing before the delete releases the
            // file handle first.
            try (FileOutputStream output = new FileOutputStream(localdoc)) { // We download the file from azure
                status = AppServices.getSasTokenManager().downloadFile(authToken, docOwnerid, docuri, output);
                output.flush();
                output.close();
                if (!status) {
                    localdoc.delete(); // download failed, remove the file
                }
            } catch (Exception ex) {
                Logger.warn(TAG, "Can't download file " + downloadurl + " from azure! " + ex.getMessage());
            } finally {
                // The path is looked up again instead of reusing localdoc. It is broadcast even
                // when status is false and the file was deleted, so listeners must check the
                // status extra before opening it.
                String filepath = AppFileStorage.getPdfFileByName(getContext(), docuri.getLastPathSegment()).getPath();
                Intent intent = new Intent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENT_PDF");
                intent.putExtra("com.ixsavio.base.epsiloncloud.param.DOWNLOADED_PATH", filepath);
                intent.putExtra("com.ixsavio.base.epsiloncloud.param.DOWNLOADED_STATUS", status);
                getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * For each job from getFailedJobs, works out from the kind-specific data where the job's PDF
     * should be stored. When that file is missing, it downloads the PDF from the job's
     * docreference. A false status deletes the new file; an exception is logged, and the loop
     * moves on to the next job.
     */
    private void downloadJobFiles(String authToken) {
        System.gc();
        // Download change shift jobs attached files, if any
        List<Jobs> jobs = AppServices.getJobManager().getFailedJobs();
        for (Jobs job : jobs) {
            File downloadFile = null;
            String companyid = null;
            // Kinds 0 and 2 use the E4 PDF, 3 and 4 the E8 PDF, 5 and 6 the E12 PDF, and 7 and 8
            // the digital PDF, which is keyed by kind as well. Each case takes the id, branch and
            // company from its own data class.
            switch (job.getKind()) {
                case 0:
                    ChangeShiftJob cs = (ChangeShiftJob) AppServices.getJobManager().parseJobData(job, ChangeShiftJob.class);
                    downloadFile = AppFileStorage.getE4PdfFile(getContext(), cs.e4ShiftID, cs.branch);
                    companyid = cs.companyid;
                    break;
                case 2:
                    MassChangeShiftJob mcs = (MassChangeShiftJob) AppServices.getJobManager().parseJobData(job, MassChangeShiftJob.class);
                    downloadFile = AppFileStorage.getE4PdfFile(getContext(), mcs.e4ShiftID, mcs.branch);
                    companyid = mcs.companyid;
                    break;
                case 3:
                case 4:
                    OvertimeSubmissionJob cos = (OvertimeSubmissionJob) AppServices.getJobManager().parseJobData(job, OvertimeSubmissionJob.class);
                    downloadFile = AppFileStorage.getE8PdfFile(getContext(), cos.e8ShiftID, cos.branch);
                    companyid = cos.companyid;
                    break;
                case 5:
                case 6:
                    ProjectSubmissionJob pss = (ProjectSubmissionJob) AppServices.getJobManager().parseJobData(job, ProjectSubmissionJob.class);
                    downloadFile = AppFileStorage.getE12PdfFile(getContext(), pss.e12ShiftID, pss.branch);
                    companyid = pss.companyid;
                    break;
                case 7:
                case 8:
                    ChangeWTOShiftJob wto = (ChangeWTOShiftJob) AppServices.getShiftJobManager().parseJobData(job, ChangeWTOShiftJob.class);
                    downloadFile = AppFileStorage.getDigitalPdfFile(getContext(), wto.wtoshiftid, job.getKind(), wto.branch);
                    companyid = wto.companyid;
                    break;
            }
            // An unhandled kind such as 1 leaves downloadFile null. An existing file means the PDF
            // is already local. Both cases skip the job.
            if (downloadFile == null || downloadFile.exists()) {
                continue;
            }
            try (FileOutputStream output = new FileOutputStream(downloadFile)) {
                // The owner id comes from the company parsed out of the job data.
                // uploadJobAttachments uses job.getCompanyid() instead.
                boolean status = AppServices.getSasTokenManager().downloadFile(authToken, AppServices.getRepository().loadOwnerIdOfCompany(companyid), Uri.parse(job.getDocreference()), output);
                output.flush();
                output.close();
                if (!status) {
                    downloadFile.delete(); // download failed, remove the file
                }
            } catch (Exception ex) {
                Logger.warn(TAG, "Can't download file " + job.getDocreference() + " from azure! " + ex.getMessage());
            }
        }
    }

    /**
     * Downloads company projects and upserts each one under the user id, pruning ECCOMPANYPROJECTS
     * tombstones unless excludeTombstones is set. Progress uses the syncCompanies scheme under
     * SYNC_COMPANY_PROJECTS, but there is no closing 100 broadcast and no content notification.
     * The parameter order differs from syncCompanies: tombstones comes before isForced.
     */
    private void syncCompanyProjects(String authToken, ServiceDataStructure.TombStoneResult tombstones, boolean isForced, boolean excludeTombstones) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS");
            getContext().sendBroadcast(countIntent);
        }

        System.gc();
        // The count sent with this request comes from countPendingEmployeeRecords.
        CloudService.RequestCompanyProjectsParams params = new CloudService.RequestCompanyProjectsParams(authToken, AppServices.getRepository().countPendingEmployeeRecords());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getCompanyProjects(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Company Projects response succeed!");
                    ServiceDataStructure.CompanyProjectsResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.CompanyProjectsResult.class);
                    Logger.debug(TAG, "Company Projects downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        int total = result.data.length;
                        int i = 0;
                        int step = Math.max(total / 20, 1);
                        int w = 0;
                        for (ServiceDataStructure.CompanyProjectsData companyProjectsData : result.data) {
                            w++;
                            if (!excludeTombstones) {
                                // Projects are matched by ECSYNCID, the same key applyTombstones
                                // sends as syncid when it deletes an ECCOMPANYPROJECTS row.
                                clearStaleTombstones(tombstones, "ECCOMPANYPROJECTS", companyProjectsData.ECSYNCID, companyProjectsData.ECREVISIONNUMBER);
                            }
                            AppServices.getRepository().upsertCompanyProject(companyProjectsData, userId);
                            if (isForced && (w % step == 0 || w == result.data.length)) {
                                Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS");
                                if (step == 1) {
                                    int p = (int) (w * 100.0f / total);
                                    countIntent.putExtra("progress", p);
                                } else {
                                    i++;
                                    countIntent.putExtra("progress", Math.min(i * 5, 100));
                                }
                                getContext().sendBroadcast(countIntent);
                            }
                        }
                    }
                } else {
                    Logger.warn(TAG, "Sync Company Projects failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Company Projects failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Fetches the files behind one reference request. It uses the same login, key fetch and hybrid
     * encryption as downloadGsisDocuments, then calls getReference on the GSIS service, or on the
     * EFKA service when isEFKA is true. The processor runs with DOWNLOAD=true, and each of its
     * selectedFiles is attached to documentOwnerId with its fiscal year and document type, then
     * downloaded. The DOWNLOAD_DOCUMENTS_REFERENCE broadcast carries the processor's error code or
     * null.
     */
    private void downloadDocumentReferences(String authToken, boolean isForced, String docReferenceRequest, String documentOwnerId, boolean isEFKA) {
        System.gc();
        // GSIS Implementations are here:
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.getInstance(getContext());
        GsisServiceFactory gsisServiceFactory = GsisServiceFactory.getInstance(getContext());
        EfkaServiceFactory efkaServiceFactory = EfkaServiceFactory.getInstance(getContext());
        // As in the other single-service methods, only a processor code changes this value;
        // exceptions leave it null.
        Integer lastGSISError = null;
        try {// 	First, we login
            APIService.APILoginCredentials credentials = new APIService.APILoginCredentials("YOUR_API_USERNAME", "YOUR_API_PASSWORD");
            Call<APIService.APILoginResult> loginCall = apiServiceFactory.getApiService().login(credentials);
            Response<APIService.APILoginResult> loginResponse = loginCall.execute();
            if (loginResponse.isSuccessful()) {
                if (loginResponse.body() != null) {
                    this.authToken = loginResponse.body().token;
                } else {
                    Logger.error(TAG, "Error in Login GSIS.");
                }
            }               // Then, we generate Public Key Request
            APIService.APIGetPublicKeyParams publicKeyParams = new APIService.APIGetPublicKeyParams(AppServices.getAccountManager().getUsername());
            Call<ResponseBody> publicKeyCall = apiServiceFactory.getApiService().getPublicKey("Bearer " + this.authToken, publicKeyParams);
            Response<ResponseBody> publicKeyResponse = publicKeyCall.execute();  // Parse the response to get publickey
            if (publicKeyResponse.isSuccessful()) {
                if (publicKeyResponse.body() != null) {
                    publicKey = publicKeyResponse.body().string();
                } else {
                    Logger.error(TAG, "Error in obtaining Public Key.");
                }
            } // Then, we generate data request
            byte[] aesKeyBytes = randomKeyMaterial(32);
            aesKey = new String(aesKeyBytes, StandardCharsets.UTF_8);
            byte[] aesIvBytes = randomKeyMaterial(16);
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec aesSpec = new SecretKeySpec(aesKeyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(aesIvBytes);
            aesCipher.init(Cipher.ENCRYPT_MODE, aesSpec, ivSpec);
            encryptedPayload = Base64.encodeToString(aesCipher.doFinal(docReferenceRequest.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
            // The regex \n matches the same newline characters that the literal newline pattern in
            // the earlier methods matches.
            byte[] data = Base64.decode(publicKey.replaceAll("\\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(data);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec); // Encrypt the AES key and IV using the RSA public key
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey); // Encrypt the AES key and IV together
            AESModel aesModel = new AESModel(aesKeyBytes, aesIvBytes); // Convert the JSON string to bytes and encrypt it
            String dataJson = new Gson().toJson(aesModel);
            String encryptedDataBase64 = Base64.encodeToString(rsaCipher.doFinal(dataJson.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT); // Send the encrypted data to the API
            // isEFKA comes from the only_documentfileEFKAservice extra and only switches the
            // endpoint, the processor and the model classes; the encryption above is shared.
            if (!isEFKA) {
                GSISService.GSISDataParams dataParams = new GSISService.GSISDataParams(encryptedPayload, encryptedDataBase64, AppServices.getAccountManager().getUsername());
                Call<GSISService.GSISServiceResponse> serviceCall = gsisServiceFactory.getGsisService().getReference("Bearer " + this.authToken, dataParams);
                Response<GSISService.GSISServiceResponse> serviceResponse = serviceCall.execute();
                // An unsuccessful HTTP answer only logs. A 2xx answer with an empty body does
                // neither, so lastGSISError stays null in both cases.
                if (!serviceResponse.isSuccessful()) {
                    Logger.error(TAG, "Error in obtaining Ticket.");
                } else if (serviceResponse.body() != null) {
                    ticket = serviceResponse.body().ticket; // We got the ticket, now create bundle and run the service processor
                    Bundle bundle = new Bundle();
                    bundle.putString("TICKET", ticket);
                    bundle.putString("TOKEN", this.authToken);
                    bundle.putBoolean("DOWNLOAD", true);
                    GsisServiceProcessor gsisServiceProcessor = new GsisServiceProcessor(getContext());
                    gsisServiceProcessor.setArguments(bundle);
                    gsisServiceProcessor.execute2();
                    if (gsisServiceProcessor.selectedFiles != null) { // Parsing SelectedFile Class
                        // The request JSON is parsed again only to read ContainerId, which becomes
                        // the owner id for each file download.
                        GSISRequestSelectedFile cloudResult = new Gson().fromJson(docReferenceRequest, GSISRequestSelectedFile.class);
                        String docinfo = cloudResult.ContainerId; // Our doc Info to reply back where document belongs
                        for (GSISService.GsisResponseSelectedFileModel gsisResult : gsisServiceProcessor.selectedFiles) {
                            // Each file is attached first and downloaded second, so the local
                            // record exists even when the download fails or the file was already
                            // present. The download receives the cloud token parameter, not the
                            // login token.
                            AppServices.getRepository().attachGsisFile(gsisResult, AppServices.getAccountManager().getUserId(), documentOwnerId, gsisResult.fiscalYear, gsisResult.documentType);
                            downloadDocumentFile(authToken, isForced, docinfo, gsisResult.referenceUrl);
                        }
                    } else if (gsisServiceProcessor.errorCode != null) {
                        lastGSISError = gsisServiceProcessor.errorCode; // Retrieve the error code
                    } else {
                        Logger.error(TAG, "Error in GSIS Service Process");
                    }
                }
            } else {
                EFKAService.EFKADataParams dataParams = new EFKAService.EFKADataParams(encryptedPayload, encryptedDataBase64, AppServices.getAccountManager().getUsername());
                Call<EFKAService.EFKAServiceResponse> serviceCall = efkaServiceFactory.getEfkaService().getReference("Bearer " + this.authToken, dataParams);
                Response<EFKAService.EFKAServiceResponse> serviceResponse = serviceCall.execute();
                if (!serviceResponse.isSuccessful()) {
                    Logger.error(TAG, "Error in obtaining Ticket.");
                } else if (serviceResponse.body() != null) {
                    ticket = serviceResponse.body().ticket; // We got the ticket, now create bundle and run the service processor
                    Bundle bundle = new Bundle();
                    bundle.putString("TICKET", ticket);
                    bundle.putString("TOKEN", this.authToken);
                    bundle.putBoolean("DOWNLOAD", true);
                    EfkaServiceProcessor efkaServiceProcessor = new EfkaServiceProcessor(getContext());
                    efkaServiceProcessor.setArguments(bundle);
                    efkaServiceProcessor.execute2();
                    if (efkaServiceProcessor.selectedFiles != null) { // Parsing SelectedFile Class
                        // Same use of the request as in the GSIS branch: only ContainerId is read
                        // from the EFKA model.
                        EFKAFilesModel cloudResult = new Gson().fromJson(docReferenceRequest, EFKAFilesModel.class);
                        String docinfo = cloudResult.ContainerId; // Our doc Info to reply back where document belongs
                        for (EFKAService.EfkaResponseSelectedFileModel efkaResult : efkaServiceProcessor.selectedFiles) {
                            AppServices.getRepository().attachEfkaFile(efkaResult, AppServices.getAccountManager().getUserId(), documentOwnerId, efkaResult.fiscalYear, efkaResult.documentType);
                            downloadDocumentFile(authToken, isForced, docinfo, efkaResult.referenceUrl);
                        }
                    } else if (efkaServiceProcessor.errorCode != null) {
                        lastGSISError = efkaServiceProcessor.errorCode; // Retrieve the error code
                    } else {
                        Logger.error(TAG, "Error in GSIS Service Process");
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Documents from Service failed. Error : " + ex.getMessage());
        } finally {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_REFERENCE");
            countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_GSIS_ERROR", lastGSISError);
            getContext().sendBroadcast(countIntent);
        }
    }

    /**
     * Handles a multi-send request with one login and one public-key fetch, then up to two
     * independent exchanges: GSIS for gsisReferences and EFKA for efkaReferences. Each exchange
     * gets its own AES key and IV. Files are attached to documentOwnerId but not downloaded.
     * Unlike the single-reference method, failures without a processor code set lastGSISError to
     * 1. A later EFKA failure replaces an earlier GSIS code, while an EFKA success leaves it, so
     * the one broadcast reports the last failure seen.
     */
    private void downloadDocumentReferencesBatch(String authToken, boolean isForced, String gsisReferences, String efkaReferences, String documentOwnerId) {
        System.gc();
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.getInstance(getContext());
        GsisServiceFactory gsisServiceFactory = GsisServiceFactory.getInstance(getContext());
        EfkaServiceFactory efkaServiceFactory = EfkaServiceFactory.getInstance(getContext());
        Integer lastGSISError = null;
        try {  // 	First, we login
            APIService.APILoginCredentials credentials = new APIService.APILoginCredentials("YOUR_API_USERNAME", "YOUR_API_PASSWORD");
            Call<APIService.APILoginResult> loginCall = apiServiceFactory.getApiService().login(credentials);
            Response<APIService.APILoginResult> loginResponse = loginCall.execute();
            if (loginResponse.isSuccessful()) {
                if (loginResponse.body() != null) {
                    this.authToken = loginResponse.body().token;
                } else {
                    Logger.error(TAG, "Error in Login GSIS.");
                }
            } // Then, we generate Public Key Request
            APIService.APIGetPublicKeyParams publicKeyParams = new APIService.APIGetPublicKeyParams(AppServices.getAccountManager().getUsername());
            Call<ResponseBody> publicKeyCall = apiServiceFactory.getApiService().getPublicKey("Bearer " + this.authToken, publicKeyParams);
            Response<ResponseBody> publicKeyResponse = publicKeyCall.execute(); // Parse the response to get public key
            if (publicKeyResponse.isSuccessful()) {
                if (publicKeyResponse.body() != null) {
                    publicKey = publicKeyResponse.body().string();
                } else {
                    Logger.error(TAG, "Error in obtaining Public Key.");
                }
            }   //  GSIS Documents:  // Then, we generate data request
            // onPerformSync fills the two strings from DOC_REFERENCE_GSIS_REQUEST and
            // DOC_REFERENCE_EFKA_REQUEST. An empty or null string skips that service.
            if (!TextUtils.isEmpty(gsisReferences)) {
                byte[] aesKeyBytes = randomKeyMaterial(32);
                aesKey = new String(aesKeyBytes, StandardCharsets.UTF_8);
                byte[] aesIvBytes = randomKeyMaterial(16);
                Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                SecretKeySpec aesSpec = new SecretKeySpec(aesKeyBytes, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(aesIvBytes);
                aesCipher.init(Cipher.ENCRYPT_MODE, aesSpec, ivSpec);
                encryptedPayload = Base64.encodeToString(aesCipher.doFinal(gsisReferences.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
                byte[] data = Base64.decode(publicKey.replaceAll("\\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT);
                X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(data);
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec); // Encrypt the AES key and IV using the RSA public key
                Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey); // Encrypt the AES key and IV together
                AESModel aesModel = new AESModel(aesKeyBytes, aesIvBytes); // Convert the JSON string to bytes and encrypt it
                String dataJson = new Gson().toJson(aesModel);
                String encryptedDataBase64 = Base64.encodeToString(rsaCipher.doFinal(dataJson.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT); // Send the encrypted data to the API
                GSISService.GSISDataParams dataParams = new GSISService.GSISDataParams(encryptedPayload, encryptedDataBase64, AppServices.getAccountManager().getUsername());
                Call<GSISService.GSISServiceResponse> serviceCall = gsisServiceFactory.getGsisService().getReference("Bearer " + this.authToken, dataParams);
                Response<GSISService.GSISServiceResponse> serviceResponse = serviceCall.execute();
                if (serviceResponse.isSuccessful()) {
                    if (serviceResponse.body() != null) {
                        ticket = serviceResponse.body().ticket; // We got the ticket, now create bundle and run the service processor
                        Bundle bundle = new Bundle();
                        bundle.putString("TICKET", ticket);
                        bundle.putString("TOKEN", this.authToken);
                        bundle.putBoolean("DOWNLOAD", true);
                        GsisServiceProcessor gsisServiceProcessor = new GsisServiceProcessor(getContext());
                        gsisServiceProcessor.setArguments(bundle);
                        gsisServiceProcessor.execute2();
                        if (gsisServiceProcessor.selectedFiles != null) { // Parsing SelectedFile Class
                            GSISRequestSelectedFile cloudResult = new Gson().fromJson(gsisReferences, GSISRequestSelectedFile.class);
                            for (GSISService.GsisResponseSelectedFileModel gsisResult : gsisServiceProcessor.selectedFiles) {
                                AppServices.getRepository().attachGsisFile(gsisResult, AppServices.getAccountManager().getUserId(), documentOwnerId, gsisResult.fiscalYear, gsisResult.documentType);
                            }
                        } else if (gsisServiceProcessor.errorCode != null) {
                            lastGSISError = gsisServiceProcessor.errorCode; // Retrieve the error code
                        } else {
                            // 1 is the generic failure code here, used when the processor returned
                            // neither files nor its own code.
                            lastGSISError = 1;
                            Logger.error(TAG, "Error in GSIS Service Process");
                        }
                    }
                } else {
                    // A non-2xx GSIS answer also gives code 1, whereas a 2xx answer with an empty
                    // body sets no code.
                    lastGSISError = 1;
                    Logger.error(TAG, "Error in obtaining Ticket.");
                }
            }   //  EFKA Documents:
            if (!TextUtils.isEmpty(efkaReferences)) {
                byte[] aesKeyBytes = randomKeyMaterial(32);
                aesKey = new String(aesKeyBytes, StandardCharsets.UTF_8);
                byte[] aesIvBytes = randomKeyMaterial(16);
                Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                SecretKeySpec aesSpec = new SecretKeySpec(aesKeyBytes, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(aesIvBytes);
                aesCipher.init(Cipher.ENCRYPT_MODE, aesSpec, ivSpec);
                encryptedPayload = Base64.encodeToString(aesCipher.doFinal(efkaReferences.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
                byte[] data = Base64.decode(publicKey.replaceAll("\\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT);
                X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(data);
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec); // Encrypt the AES key and IV using the RSA public key
                Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey); // Encrypt the AES key and IV together
                AESModel aesModel = new AESModel(aesKeyBytes, aesIvBytes); // Convert the JSON string to bytes and encrypt it
                String dataJson = new Gson().toJson(aesModel);
                String encryptedDataBase64 = Base64.encodeToString(rsaCipher.doFinal(dataJson.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT); // Send the encrypted data to the API
                EFKAService.EFKADataParams dataParams = new EFKAService.EFKADataParams(encryptedPayload, encryptedDataBase64, AppServices.getAccountManager().getUsername());
                Call<EFKAService.EFKAServiceResponse> serviceCall = efkaServiceFactory.getEfkaService().getReference("Bearer " + this.authToken, dataParams);
                Response<EFKAService.EFKAServiceResponse> serviceResponse = serviceCall.execute();
                if (serviceResponse.isSuccessful()) {
                    if (serviceResponse.body() != null) {
                        ticket = serviceResponse.body().ticket; // We got the ticket, now create bundle and run the service processor
                        Bundle bundle = new Bundle();
                        bundle.putString("TICKET", ticket);
                        bundle.putString("TOKEN", this.authToken);
                        bundle.putBoolean("DOWNLOAD", true);
                        EfkaServiceProcessor efkaServiceProcessor = new EfkaServiceProcessor(getContext());
                        efkaServiceProcessor.setArguments(bundle);
                        efkaServiceProcessor.execute2();
                        if (efkaServiceProcessor.selectedFiles != null) { // Parsing SelectedFile Class
                            EFKAFilesModel cloudResult = new Gson().fromJson(efkaReferences, EFKAFilesModel.class);
                            for (EFKAService.EfkaResponseSelectedFileModel efkaResult : efkaServiceProcessor.selectedFiles) {
                                AppServices.getRepository().attachEfkaFile(efkaResult, AppServices.getAccountManager().getUserId(), documentOwnerId, efkaResult.fiscalYear, efkaResult.documentType);
                            }
                        } else if (efkaServiceProcessor.errorCode != null) {
                            lastGSISError = efkaServiceProcessor.errorCode; // Retrieve the error code
                        } else {
                            lastGSISError = 1;
                            Logger.error(TAG, "Error in EFKA Service Process");
                        }
                    }
                } else {
                    lastGSISError = 1;
                    Logger.error(TAG, "Error in obtaining Ticket.");
                }
            }
        } catch (Exception ex) {
            // Any exception, including one in the GSIS half, skips the EFKA half and reports 1,
            // replacing any processor code set earlier.
            lastGSISError = 1;
            Logger.error(TAG, "Sync Documents from Service failed. Error : " + ex.getMessage());
        } finally {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_REFERENCE");
            countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.PARAM_GSIS_ERROR", lastGSISError);
            getContext().sendBroadcast(countIntent);
        }
    }

    /**
     * Downloads documents and upserts each one under the user id, sending the value of
     * countPendingCompanyProjects with the request. Progress uses the syncCompanies scheme under
     * SYNC_DOCUMENTS. ECDOCUMENTS tombstones are not compared with the downloaded revisions here,
     * so those tombstones keep their keys when applied.
     */
    private void syncDocuments(String authToken, boolean isForced) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS");
            getContext().sendBroadcast(countIntent);
        }

        try {
            CloudService.RequestDocumentsParams params = new CloudService.RequestDocumentsParams(authToken, AppServices.getRepository().countPendingCompanyProjects());
            Response<CloudService.CloudResponse> response = AppServices.cloudServiceFactory().getCloudService().getDocuments(params).execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Get Documents response succeed!");
                    ServiceDataStructure.DocumentsResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.DocumentsResult.class);
                    // A null data array is accepted and skips the update; the other downloads
                    // iterate result.data without this check.
                    if (result.data != null) {
                        Logger.debug(TAG, "Get Documents downloaded, start database update!");
                        String userId = AppServices.getAccountManager().getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            int total = result.data.length;
                            int i = 0;
                            int step = Math.max(total / 20, 1);
                            int w = 0;
                            for (ServiceDataStructure.DocumentsData documentsData : result.data) {
                                w++;
                                AppServices.getRepository().upsertDocument(documentsData, userId);
                                if (isForced && (w % step == 0 || w == result.data.length)) {
                                    Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS");
                                    if (step == 1) {
                                        int p = (int) (w * 100.0f / total);
                                        countIntent.putExtra("progress", p);
                                    } else {
                                        i++;
                                        countIntent.putExtra("progress", Math.min(i * 5, 100));
                                    }
                                    getContext().sendBroadcast(countIntent);
                                }
                            }
                        }
                    }
                } else {
                    Logger.warn(TAG, "Sync Get Documents failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Get Documents failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Downloads job history and saves each entry through saveSyncedJob under the user id, sending
     * countJobs with the request. onPerformSync runs it after uploadJobs, so the server already
     * has the local jobs when the history is requested.
     */
    private void syncJobsHistory(String authToken, boolean isForced) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_JOBS");
            getContext().sendBroadcast(countIntent);
        }

        try {
            CloudService.RequestGetJobsParams params = new CloudService.RequestGetJobsParams(authToken, AppServices.getJobManager().countJobs());
            Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getJobs(params);
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Jobs History response succeed!");
                    ServiceDataStructure.JobsResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.JobsResult.class);
                    Logger.debug(TAG, "Jobs History downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        for (ServiceDataStructure.JobsData jobsData : result.data) {
                            AppServices.getJobManager().saveSyncedJob(jobsData, userId);
                        }
                    }
                } else {
                    Logger.warn(TAG, "Sync Jobs History failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Jobs History failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Downloads project employees, sending countPendingProjectEmployees, prunes ECPROJECTEMPLOYEES
     * tombstones unless excludeTombstones is set, and upserts each one. It reuses the
     * SYNC_COMPANY_PROJECTS action for its opening broadcast and sends no progress.
     */
    private void syncProjectEmployees(String authToken, ServiceDataStructure.TombStoneResult tombstones, boolean isForced, boolean excludeTombstones) {
        if (isForced) {
            Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS");
            getContext().sendBroadcast(countIntent);
        }

        System.gc();
        CloudService.RequestProjectEmployeesParams params = new CloudService.RequestProjectEmployeesParams(authToken, AppServices.getRepository().countPendingProjectEmployees());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getProjectEmployees(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Project Employees response succeed!");
                    ServiceDataStructure.ProjectsEmployeesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.ProjectsEmployeesResult.class);
                    Logger.debug(TAG, "Project Employees downloaded, start database update!");
                    String userId = AppServices.getAccountManager().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        for (ServiceDataStructure.ProjectsEmployeesData projectsEmployeesData : result.data) {
                            if (!excludeTombstones) {
                                // Matched by ECSYNCID, the same key applyTombstones sends as
                                // syncid when it deletes an ECPROJECTEMPLOYEES row.
                                clearStaleTombstones(tombstones, "ECPROJECTEMPLOYEES", projectsEmployeesData.ECSYNCID, projectsEmployeesData.ECREVISIONNUMBER);
                            }
                            AppServices.getRepository().upsertProjectEmployee(projectsEmployeesData, userId);
                        }
                    }
                } else {
                    Logger.warn(TAG, "Sync Project Employees failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Project Employees failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Downloads the code table and upserts each entry, sending countUnsyncedRecords with the
     * request. Like categories and types, the entries are stored without a user id.
     */
    private void syncSepeCodes(String authToken) {
        CloudService.RequestSepeCodesParams params = new CloudService.RequestSepeCodesParams(authToken, AppServices.getRepository().countUnsyncedRecords());
        Call<CloudService.CloudResponse> retrofitCall = AppServices.cloudServiceFactory().getCloudService().getSepeCodes(params);
        try {
            Response<CloudService.CloudResponse> response = retrofitCall.execute();
            if (response.isSuccessful()) {
                if (response.body().status.equals("OK")) {
                    Logger.debug(TAG, "Sync Sepe Codes response succeed!");
                    ServiceDataStructure.SepeCodesResult result = AppUtils.fromJson(response.body().result, ServiceDataStructure.SepeCodesResult.class);
                    Logger.debug(TAG, "Sepe Codes downloaded, start database update!");
                    for (ServiceDataStructure.SepeCodesData data : result.data) {
                        AppServices.getRepository().upsertSepeCode(data);
                    }
                } else {
                    Logger.warn(TAG, "Sync Sepe Codes failed. Error : " + response.body().error);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Sync Sepe Codes failed. Error : " + ex.getMessage());
        }
    }

    /**
     * Uploads every photo from listPendingPhotos whose file exists in the OCR photos folder and
     * whose company has an owner id. Missing files and companies without an owner id are skipped
     * silently. On success the photo is marked synced, stamped with the current time and the
     * returned reference, and saved. notifyPhotosChanged runs once at the end, except when the
     * folder path is empty and the method returns before touching any photo.
     */
    private void uploadDigitalPhotos(String authToken, boolean isForced) {
        System.gc();
        List<Photos> photos = AppServices.getRepository().listPendingPhotos();
        String folder = AppFileStorage.getOcrPhotosPath(getContext());
        if (TextUtils.isEmpty(folder)) {
            Logger.error(TAG, "Storage digital photos folder is missing!");
            return;
        }
        for (Photos photo : photos) {
            try { // uploading images to azure here
                File f = new File(folder + "/" + photo.getFilename());
                // START and STOP broadcasts wrap each upload, and both carry the photo id, so the
                // UI can show a per-photo state.
                if (f.exists()) {
                    String ownerid = AppServices.getRepository().loadOwnerIdOfCompany(photo.getCompanyid());
                    if (!TextUtils.isEmpty(ownerid)) {
                        Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_START");
                        countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.SYNC_DIGITAL_ID", photo.getId());
                        getContext().sendBroadcast(countIntent);
                        try {
                            // Kind 0 photos go through uploadDigital with company and branch ids;
                            // every other kind goes through uploadPapers, which needs only the
                            // owner id and path.
                            String uploadpdf = photo.getKind() == 0 ? AppServices.getSasTokenManager().uploadDigital(authToken, ownerid, photo.getCompanyid(), photo.getCompanybranchid(), f.getAbsolutePath()) :
                                    AppServices.getSasTokenManager().uploadPapers(authToken, ownerid, f.getAbsolutePath());
                            photo.setSynced(1);
                            photo.setLastsynceddate(System.currentTimeMillis());
                            photo.setDocreference(uploadpdf);
                            AppServices.getRepository().updatePhoto(photo, true);
                        } finally {
                            // STOP is sent even when the upload threw. Its synced and date extras
                            // then carry the photo's values from before the attempt, which lets
                            // listeners tell a failure from a success. The exception itself then
                            // reaches the outer catch and is logged.
                            countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_STOP");
                            countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.SYNC_DIGITAL_ID", photo.getId());
                            countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.SYNC_DIGITAL_SYNCED", photo.getSynced());
                            countIntent.putExtra("com.ixsavio.base.epsiloncloud.param.SYNC_SYNCED_DATE", photo.getLastsynceddate());
                            getContext().sendBroadcast(countIntent);
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.error(TAG, "Can't upload file " + photo.getFilename() + " to azure digital! " + ex.getMessage());
            }
        }
        AppServices.getRepository().notifyPhotosChanged();
    }

    /**
     * For each job from getFailedJobsDescending, finds the stored PDF for its kind and uploads it
     * with uploadErgani together with its shift id. A non-empty returned reference is stored on
     * the job, with synced set to 0, through updateJob. onPerformSync runs uploadJobs right after
     * this method, and uploadJobs sends each job with its docreference.
     */
    private void uploadJobAttachments(String authToken) {
        System.gc();
        // Upload change shift jobs attached files, if any
        List<Jobs> jobs = AppServices.getJobManager().getFailedJobsDescending();
        for (Jobs job : jobs) {
            File attachedFile = null;
            String shiftid = null;
            switch (job.getKind()) {
                case 0:
                    ChangeShiftJob cs = (ChangeShiftJob) AppServices.getJobManager().parseJobData(job, ChangeShiftJob.class);
                    attachedFile = AppFileStorage.getE4PdfFile(getContext(), cs.e4ShiftID, cs.branch);
                    shiftid = cs.e4ShiftID;
                    break;
                case 2:
                    MassChangeShiftJob mcs = (MassChangeShiftJob) AppServices.getJobManager().parseJobData(job, MassChangeShiftJob.class);
                    attachedFile = AppFileStorage.getE4PdfFile(getContext(), mcs.e4ShiftID, mcs.branch);
                    shiftid = mcs.e4ShiftID;
                    break;
                case 3:
                case 4:
                    OvertimeSubmissionJob cos = (OvertimeSubmissionJob) AppServices.getJobManager().parseJobData(job, OvertimeSubmissionJob.class);
                    attachedFile = AppFileStorage.getE8PdfFile(getContext(), cos.e8ShiftID, cos.branch);
                    shiftid = cos.e8ShiftID;
                    break;
                case 5:
                case 6:
                    ProjectSubmissionJob pss = (ProjectSubmissionJob) AppServices.getJobManager().parseJobData(job, ProjectSubmissionJob.class);
                    attachedFile = AppFileStorage.getE12PdfFile(getContext(), pss.e12ShiftID, pss.branch);
                    shiftid = pss.e12ShiftID;
                    break;
                case 7:
                case 8:
                    ChangeWTOShiftJob wto = (ChangeWTOShiftJob) AppServices.getShiftJobManager().parseJobData(job, ChangeWTOShiftJob.class);
                    attachedFile = AppFileStorage.getDigitalPdfFile(getContext(), wto.wtoshiftid, job.getKind(), wto.branch);
                    shiftid = wto.wtoshiftid;
                    break;
            }
            // Skips unhandled kinds, which leave attachedFile null, and jobs whose data has no
            // shift id.
            if (attachedFile == null || TextUtils.isEmpty(shiftid)) {
                continue;
            }
            if (attachedFile.exists()) {
                try {
                    String ownerid = AppServices.getRepository().loadOwnerIdOfCompany(job.getCompanyid());
                    if (TextUtils.isEmpty(ownerid)) {
                        continue;
                    }
                    // The shift id is sent with the upload. An empty returned reference leaves the
                    // job unchanged.
                    String uploadpdf = AppServices.getSasTokenManager().uploadErgani(authToken, ownerid, attachedFile.getAbsolutePath(), shiftid);
                    if (!TextUtils.isEmpty(uploadpdf)) {
                        //update job docreference here
                        job.setDocreference(uploadpdf);
                        job.setSynced(0); // mark as unsynced
                        AppServices.getJobManager().updateJob(job);
                    }
                } catch (Exception ex) {
                    Logger.warn(TAG, "Can't upload file " + attachedFile.getName() + " to azure! " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Entry point the sync framework calls on its own thread. It picks stages from the extras,
     * applies the preference gates unless the sync is manual, gets a token, and runs the stages in
     * a fixed order. Every return after the outer try begins still runs both finally blocks, so
     * FINISH_SYNC, the last-sync date and FINISH_FORCE_SYNC follow a cancelled sync exactly as a
     * completed one.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras,
                              String authority,
                              ContentProviderClient provider,
                              SyncResult syncResult) {
        // Demo mode returns before ENTER_SYNC, so that mode produces no sync broadcast at all.
        if (AppServices.getAccountManager().isDemoMode()) {
            Logger.debug(TAG, "Can't run sync in demo mode!");
            return;
        }

        // ENTER_SYNC is sent for every run that passes the demo check, before any gate. Its
        // closing counterpart depends on the chosen stages: FINISH_SYNC, FINISH_FORCE_SYNC, or
        // nothing.
        Intent countIntent = new Intent("com.ixsavio.base.epsiloncloud.action.ENTER_SYNC");
        getContext().sendBroadcast(countIntent);

        boolean isForced = false;
        // Full sync shows progress and updates the last sync date
        boolean isFullSync = false;
        boolean syncCompanies = false, syncEmployees = false, syncDocuments = false,
                syncCompanyProjects = false, syncSetJobs = false, syncUsers = false, syncJobsHistory = false,
                updateHistoryLastSyncDate = false, syncDigitalPhotos = false, syncTombstones = false,
                syncDocumentReferences = false, syncGsisRef = false, refreshRoles = false,
                syncGsisService = false, syncSetNewEmployee = false,
                syncDeleteEmployee = false, syncRemoveProjectEmployee = false;
        boolean excludeTombstones = false;
        StringBuilder logBuilder = new StringBuilder();
        // Only a manual sync may narrow the work. The only_* flags are checked in this order and
        // the first one set wins, so a request with both only_companies and only_employees syncs
        // companies only. A non-manual sync, a manual one without any only_* flag, or null extras
        // run the full set; that is the only case where isFullSync is true.
        if (extras != null) {
            for (String key : extras.keySet()) {
                logBuilder.append(key).append("[").append(extras.get(key)).append("] ");
            }
            // A caller asking for a narrowed sync must also set the framework's manual-sync extra,
            // or the only_* flag is ignored and a full sync runs.
            isForced = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
            // excludeTombstones is read for any sync, manual or not, and reaches both
            // downloadTombstones and the pruning calls.
            excludeTombstones = extras.getBoolean("excludeTombstones", false);
            // Most narrowed modes also download tombstones, and since applyTombstones runs
            // whenever syncTombstones is set, they apply them as well. Only only_changeshiftjobs,
            // only_users and only_digital do not.
            if (isForced && extras.getBoolean("only_companies", false)) {
                syncTombstones = syncCompanies = true;
            } else if (isForced && extras.getBoolean("only_employees", false)) {
                syncTombstones = syncEmployees = syncCompanyProjects = true;
            } else if (isForced && extras.getBoolean("only_changeshiftjobs", false)) {
                syncSetJobs = true;
            } else if (isForced && extras.getBoolean("only_jobs", false)) {
                syncTombstones = syncJobsHistory = true;
            } else if (isForced && extras.getBoolean("only_users", false)) {
                syncUsers = true;
            } else if (isForced && extras.getBoolean("only_digital", false)) {
                syncDigitalPhotos = true;
            } else if (isForced && extras.getBoolean("only_documents", false)) {
                syncTombstones = syncDocuments = true;
            } else if (isForced && extras.getBoolean("only_documentservice", false)) {
                syncTombstones = syncGsisService = true;
            } else if (isForced && extras.getBoolean("only_azure_downloadDocument", false)) {
                syncTombstones = syncDocumentReferences = true;
            } else if (isForced && extras.getBoolean("only_documentfileservice", false)) {
                syncTombstones = syncGsisRef = true;
            } else if (isForced && extras.getBoolean("only_companyprojects", false)) {
                syncTombstones = syncCompanyProjects = true;
            } else if (isForced && extras.getBoolean("only_setEmployee", false)) {
                syncTombstones = syncSetNewEmployee = true;
            } else if (isForced && extras.getBoolean("only_setRemoveProjectEmployee", false)) {
                syncTombstones = syncRemoveProjectEmployee = true;
            } else if (isForced && extras.getBoolean("only_setDeleteEmployee", false)) {
                syncTombstones = syncDeleteEmployee = true;
            } else {
                // The full set covers every stage except the document service, reference and
                // employee-edit stages, which need payload extras.
                syncTombstones = syncUsers = updateHistoryLastSyncDate = isFullSync = syncSetJobs = refreshRoles =
                        syncCompanies = syncEmployees = syncCompanyProjects = syncJobsHistory = syncDigitalPhotos = syncDocuments = true;
            }
        } else {
            // Null extras take the same full set with isForced false, so the preference gates
            // below apply.
            syncTombstones = syncUsers = updateHistoryLastSyncDate = isFullSync = syncSetJobs = refreshRoles =
                    syncCompanies = syncEmployees = syncCompanyProjects = syncJobsHistory = syncDigitalPhotos = syncDocuments = true;
        }


        long startTick = System.currentTimeMillis();
        Logger.debug(TAG, "onPerformSync for account[" + account.name + "] Started. Extras: " + logBuilder.toString());
        SharedPreferences preferences = AppServices.getPreferences();
        try {
            // invalidated and cancelled belong to a single run, so both are cleared before any
            // stage runs.
            invalidated = false;
            synchronized (LOCK) {
                cancelled = false;
            }
            // Three preference gates, each bypassed by a manual sync. With datausage set, a Wi-Fi
            // connection is required. With synccharging_only set, the device must be charging.
            // With syncskiplow_battery set, a level at or below 0.15 aborts. Each failed gate only
            // logs, in the matching else branch below.
            boolean fullsync = preferences.getBoolean("datausage", false);
            if (isForced || !fullsync || AppUtils.isWifiConnected(getContext())) {
                boolean syncCharging = preferences.getBoolean("synccharging_only", false);
                if (isForced || !syncCharging || AppUtils.isCharging(getContext())) {
                    boolean syncOnLowBattery = preferences.getBoolean("syncskiplow_battery", false);
                    float battLevel = AppUtils.getBatteryLevel(getContext());
                    if (isForced || !syncOnLowBattery || !(battLevel <= 0.15f)) {
                        if (AccountHelper.getInstance(getContext()).isLoggedIn()) {
                            if (isFullSync) {
                                // START_SYNC, like FINISH_SYNC in the finally below, goes out only
                                // for full syncs.
                                Intent countIntent1 = new Intent("com.ixsavio.base.epsiloncloud.action.START_SYNC");
                                getContext().sendBroadcast(countIntent1);
                            }


                            try {
                                // peekAuthToken returns the cached token without prompting.
                                // refreshAuthToken may invalidate and clear it, which changes what
                                // the next call returns.
                                refreshAuthToken(account, accountManager.peekAuthToken(account, "Full access"));
                                if (invalidated) {
                                    Logger.debug(TAG, "onPerformSync, account[" + account.name + "] has been invalidated and will be performed again soon!");
                                }
                                // Blocks this sync thread until a token is available. With
                                // notifyAuthFailure true, AccountManager posts a notification when
                                // the authenticator needs user input, instead of only returning
                                // null.
                                String authToken = accountManager.blockingGetAuthToken(account, "Full access", true);
                                // After an invalidation, the stages run only on API level 25 and
                                // above. On older levels the run ends here with no stage executed,
                                // and only the log above is written.
                                if (!invalidated || Build.VERSION.SDK_INT >= 25) {
                                    if (!TextUtils.isEmpty(authToken)) {
                                        if (cancelled) {
                                            return;
                                        }
                                        // We have a valid auth token. Sync data with it
                                        syncFirebaseToken(authToken);
                                        if (cancelled) {
                                            return;
                                        }
                                        ServiceDataStructure.TombStoneResult tombstones = null;

                                        // Tombstones are fetched before any entity download so
                                        // that syncCompanies, syncEmployees, syncCompanyProjects
                                        // and syncProjectEmployees can prune them. They are
                                        // applied only after those downloads. Run any earlier,
                                        // applyTombstones would find every entry still carrying
                                        // its key and would delete the row whatever its revision.
                                        if (syncTombstones) {
                                            tombstones = downloadTombstones(authToken, excludeTombstones);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        // sendTermsAccepted runs with the users download, so it
                                        // runs on full syncs and only_users syncs.
                                        if (syncUsers) {
                                            syncUsers(authToken, isFullSync);
                                            sendTermsAccepted(authToken);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        // refreshUserRoles runs after users are stored and before
                                        // the role checks further down, which gate the employees
                                        // job update and all document stages.
                                        if (refreshRoles) {
                                            AppServices.getAccountHelper().refreshUserRoles(null);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        // Branches and branch persons have no flag of their own;
                                        // they run only as part of the company stage, after
                                        // companies.
                                        if (syncCompanies) {
                                            syncCompanies(authToken, isFullSync, tombstones, excludeTombstones);
                                            syncBranches(authToken, isFullSync);
                                            syncBranchesPersons(authToken, isFullSync);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        if (syncEmployees) {
                                            syncEmployees(authToken, isFullSync, tombstones, excludeTombstones);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        // Local project-employee links are uploaded between the
                                        // project download and the project-employee download. The
                                        // code table download also belongs to this stage.
                                        if (syncCompanyProjects) {
                                            syncCompanyProjects(authToken, tombstones, isFullSync, excludeTombstones);
                                            uploadProjectEmployees(authToken);
                                            syncProjectEmployees(authToken, tombstones, isFullSync, excludeTombstones);
                                            syncSepeCodes(authToken);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        // Either jobs flag runs all four job steps in this order.
                                        // Attachments are uploaded first, so their references are
                                        // stored on the jobs before uploadJobs sends them. The
                                        // history download follows the upload, and missing job
                                        // PDFs are downloaded last.
                                        if (syncSetJobs || syncJobsHistory) {
                                            uploadJobAttachments(authToken); // upload change shift jobs attached files
                                            uploadJobs(authToken);
                                            syncJobsHistory(authToken, isFullSync);
                                            downloadJobFiles(authToken); // download change shift jobs attached files
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        if (syncTombstones) {
                                            applyTombstones(tombstones);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        if (syncEmployees) {
                                            syncEmployeeUserRights(authToken);
                                        }
                                        if (syncDigitalPhotos) {
                                            // Photos are uploaded before deletePendingPhotos runs,
                                            // and both run only on full syncs or only_digital.
                                            uploadDigitalPhotos(authToken, isFullSync);
                                            deletePendingPhotos(authToken);
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        // All document stages, including the multi-send and
                                        // reference ones, run only for users with the accountant
                                        // or customer role. For other roles those flags are
                                        // ignored, and the finish broadcasts still follow.
                                        if (AppServices.getRoles().contains(AccountHelper.Role.ACCOUNTANT)
                                                || AppServices.getRoles().contains(AccountHelper.Role.CUSTOMER)) {
                                            if (syncDocuments) {
                                                syncDocumentCategories(authToken);
                                                syncDocumentTypes(authToken, isFullSync);
                                                uploadDocuments(authToken, isFullSync);
                                                syncDocuments(authToken, isFullSync);
                                            }
                                            if (cancelled) {
                                                return;
                                            }
                                            // extras is non-null here and in the later extras
                                            // reads, because this flag and the others that lead to
                                            // those reads are set only inside the extras branch
                                            // above.
                                            if (syncGsisService) {
                                                syncDocumentCategories(authToken);
                                                syncDocumentTypes(authToken, isFullSync);
                                                boolean isAfm = extras.getBoolean("EFKA_SERVICE");
                                                String docRequest = extras.getString("DOC_EFKA_REQUEST");
                                                // isAfm carries EFKA_SERVICE. When it is true and
                                                // DOC_EFKA_REQUEST is set, the GSIS call sends no
                                                // finish broadcast and only the EFKA call does.
                                                // Otherwise the GSIS call sends the
                                                // DOWNLOAD_DOCUMENTS_SERVICE broadcast.
                                                downloadGsisDocuments(authToken, isFullSync, extras.getString("DOC_REQUEST"), extras.getString("DOC_COMPANY"), isAfm && !TextUtils.isEmpty(docRequest));
                                                // The EFKA download uses DOC_EFKA_REQUEST as its
                                                // encrypted body and DOC_COMPANY as the docInfo
                                                // saved with each document.
                                                if (extras.getBoolean("EFKA_SERVICE") && !TextUtils.isEmpty(docRequest)) {
                                                    downloadEfkaDocuments(authToken, isFullSync, docRequest, extras.getString("DOC_COMPANY"));
                                                }
                                                // The document upload and download run after the
                                                // service calls, whether or not those calls
                                                // succeeded.
                                                uploadDocuments(authToken, isFullSync);
                                                syncDocuments(authToken, isFullSync);
                                            }
                                            // Each URL goes to downloadDocumentFile with
                                            // documentOwnerID as the owner id. Files already
                                            // present are skipped there and produce no broadcast.
                                            if (syncDocumentReferences) {
                                                if (extras.getString("documentReferences") != null) { // JSON array of document references
                                                    String multipleRefObject = extras.getString("documentReferences");
                                                    String[] jsonDocReferenceRequests = new Gson().fromJson(multipleRefObject, String[].class);
                                                    for (String singleDocReferenceRequest : jsonDocReferenceRequests) {
                                                        downloadDocumentFile(authToken, isFullSync, extras.getString("documentOwnerID"), singleDocReferenceRequest);
                                                    }
                                                } else {
                                                    downloadDocumentFile(authToken, isFullSync, extras.getString("documentOwnerID"), extras.getString("documentReference"));
                                                }
                                            }
                                            if (cancelled) {
                                                return;
                                            }
                                            if (syncGsisRef) {
                                                // isMultiSend selects the batch method, which takes
                                                // separate GSIS and EFKA request strings. Unlike the
                                                // single-request path, it is not followed by the
                                                // document upload and download.
                                                if (!extras.getBoolean("isMultiSend")) {
                                                    downloadDocumentReferences(authToken, isFullSync, extras.getString("DOC_REFERENCE_REQUEST"), extras.getString("DOC_COMPANY"), extras.getBoolean("only_documentfileEFKAservice"));
                                                    uploadDocuments(authToken, isFullSync);
                                                    syncDocuments(authToken, isFullSync);
                                                } else {
                                                    downloadDocumentReferencesBatch(authToken, isFullSync, extras.getString("DOC_REFERENCE_GSIS_REQUEST"), extras.getString("DOC_REFERENCE_EFKA_REQUEST"), extras.getString("DOC_COMPANY"));
                                                }
                                            }
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        // The three employee edits are driven by payload extras:
                                        // EMPLOYEE_TO_UPLOAD, then PREMPID, CAPTIONID and
                                        // PROJECTID, then CAPTIONID and COMPANYID. Each edit sends
                                        // its own result broadcast.
                                        if (syncSetNewEmployee) { // Upload new employees to server
                                            uploadNewEmployee(authToken, extras.getString("EMPLOYEE_TO_UPLOAD"));
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        if (syncRemoveProjectEmployee) {
                                            removeEmployeeFromProject(authToken, extras.getLong("PREMPID"), extras.getString("CAPTIONID"), extras.getString("PROJECTID"));
                                        }
                                        if (cancelled) {
                                            return;
                                        }
                                        if (syncDeleteEmployee) {
                                            deleteEmployee(authToken, extras.getString("CAPTIONID"), extras.getString("COMPANYID"));
                                        }
                                    } else {
                                        Logger.debug(TAG, "onPerformSync, account[" + account.name + "] has invalid authToken");
                                    }
                                }
                            } catch (Exception ex) {
                                // An exception thrown by refreshAuthToken, by
                                // blockingGetAuthToken, or by a stage that does not catch it ends
                                // the run here, and the remaining stages are skipped.
                                Logger.exception(TAG, "onPerformSync error " + ex.getMessage(), ex);
                            } finally {
                                // Pairs with START_SYNC. It is sent for every full sync that
                                // passed the gates and the login check, even after a return for
                                // cancellation.
                                if (isFullSync) {
                                    Intent countIntent1 = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC");
                                    getContext().sendBroadcast(countIntent1);
                                }
                            }

                        } else {
                            Logger.debug(TAG, "onPerformSync, account[" + account.name + "] has not been logged in");
                        }
                    } else {
                        Logger.debug(TAG, "Sync aborted, low battery, " + battLevel);
                    }
                } else {
                    Logger.debug(TAG, "Sync aborted, sync while charging only");
                }
            } else {
                Logger.debug(TAG, "Sync aborted, no WiFi connection");
            }
        } finally {
            // The last-sync timestamp is stored whenever a full sync was chosen, even if a gate
            // aborted it, the user was not logged in, or it was cancelled, because this finally
            // block runs on every path once the try has begun.
            if (updateHistoryLastSyncDate) {
                preferences.edit().putLong("lastsyncupdate", System.currentTimeMillis()).apply();
            }
            // FINISH_FORCE_SYNC goes out for every narrowed sync except only_changeshiftjobs,
            // only_azure_downloadDocument and only_documentfileservice, and never for a full sync.
            // only_jobs sets syncJobsHistory rather than syncSetJobs, so it does receive this
            // broadcast.
            if (isFullSync || syncSetJobs || syncDocumentReferences || syncGsisRef) {
                // don't send it
            } else {
                Intent countIntent1 = new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC");
                getContext().sendBroadcast(countIntent1);
            }
            Logger.debug(TAG, "onPerformSync for account[" + account.name + "] Ended. Duration in mills : "
                    + (System.currentTimeMillis() - startTick));
        }
    }

    /**
     * The framework calls this to stop a running sync. It only raises the flag, and onPerformSync
     * stops at its next check, so a stage already under way finishes its network call first.
     */
    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        // The lock pairs with the reset in onPerformSync. Since the flag is volatile, the sync
        // thread sees the new value at its next read.
        synchronized (LOCK) {
            cancelled = true;
        }
    }

    /**
     * One AccountManager is kept for the adapter's lifetime and used for peeking, invalidating,
     * clearing and fetching the token.
     */
    private void initAccountManager() {
        accountManager = AccountManager.get(getContext());
    }

    /**
     * Orders employee records by company id, then branch id, then employee id, then fired date.
     * With descending true, company id, employee id and fired date run from high to low, while
     * branch id stays ascending. A null from parseIsoDate is treated as Date(-1), one millisecond
     * before the epoch. That places it after any later date in descending order and before it in
     * ascending order.
     */
    private static class EmployeeComparator implements Comparator<ServiceDataStructure.EmployeeData> {

        private boolean descending;

        EmployeeComparator(boolean descending) {
            this.descending = descending;
        }

        @Override
        public int compare(ServiceDataStructure.EmployeeData dataItem, ServiceDataStructure.EmployeeData dataItem1) {
            // Ascending order compares each key as first argument against second; the fired date
            // is compared only when company, branch and employee id are all equal.
            if (!descending) {
                int comp = dataItem.ECCOMPANYID.compareTo(dataItem1.ECCOMPANYID);
                if (comp == 0) {
                    comp = dataItem.ECCOMPANYBRANCHID.compareTo(dataItem1.ECCOMPANYBRANCHID);
                    if (comp == 0) {
                        comp = dataItem.ECEMPLOYEEID.compareTo(dataItem1.ECEMPLOYEEID);
                        if (comp == 0) {
                            Date date1 = AppUtils.parseIsoDate(dataItem.ECFIREDDATE);
                            Date date2 = AppUtils.parseIsoDate(dataItem1.ECFIREDDATE);
                            comp = (date1 == null ? new Date(-1) : date1).compareTo(date2 == null ? new Date(-1) : date2);
                        }
                    }
                }
                return comp;
            } else {
                // For descending order, company id and employee id are compared with the arguments
                // swapped. The branch id comparison keeps the argument order of the ascending
                // branch.
                int comp = dataItem1.ECCOMPANYID.compareTo(dataItem.ECCOMPANYID);
                if (comp == 0) {
                    comp = dataItem.ECCOMPANYBRANCHID.compareTo(dataItem1.ECCOMPANYBRANCHID);
                    if (comp == 0) {
                        comp = dataItem1.ECEMPLOYEEID.compareTo(dataItem.ECEMPLOYEEID);
                        if (comp == 0) {
                            Date date1 = AppUtils.parseIsoDate(dataItem.ECFIREDDATE);
                            Date date2 = AppUtils.parseIsoDate(dataItem1.ECFIREDDATE);
                            // A record with a fired date and one without: the missing date becomes
                            // Date(-1), date2.compareTo(date1) comes out positive when the first
                            // record lacks the date, and so the dated record sorts first.
                            date1 = date1 == null ? new Date(-1) : date1;
                            comp = (date2 == null ? new Date(-1) : date2).compareTo(date1);
                        }
                    }
                }
                return comp;
            }
        }
    }
}
