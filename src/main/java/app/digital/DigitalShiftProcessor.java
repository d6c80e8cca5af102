package app.digital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixsavio.base.epsiloncloud.documents.AESModel;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJob;
import com.ixsavio.base.epsiloncloud.services.SubmissionProcessor;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.epsiloncloud.webservices.ErganiWebService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.account.AppFileStorage;
import app.account.AppUtils;
import app.account.Logger;
import app.cloud.repo.ShiftJobManager;
import app.resids.DrawableIds;
import app.resids.ResourceIdsPrimary;
import core.AppServices;
import crypto.Encryptor;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Submits a digital work-hours card (ACTION_DIGITAL_CHANGE_SHIFT_DAILY/WEEKLY) to the Ergani web
 * service: login, public key, the job's shiftparams AES-encrypted with an RSA-wrapped key, then the
 * results polled by ticket every second for up to 180 s. A completed submission stores its PDF
 * (DigitalDaily-/DigitalWeekly-<id>.pdf). execute2 blocks the calling thread.
 */
public class DigitalShiftProcessor implements SubmissionProcessor {
    private static final String TAG = DigitalShiftProcessor.class.getSimpleName();

    private final Context context;
    private final ShiftJobManager jobs;
    private ProgressListener listener;
    private Bundle extras;
    private long jobId;
    private boolean finished;

    public DigitalShiftProcessor(Context context) {
        this.context = context;
        this.jobs = ShiftJobManager.getInstance(context);
    }

    private ErganiWebService service() {
        String url = AppServices.getPreferences().getString("ergani_service_url", context.getString(ResourceIdsPrimary.ergani_service_url));
        return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build().create(ErganiWebService.class);
    }

    private boolean isDaily() {
        return extras.getInt("SHIFTPERIODTYPE") == 0;
    }

    private boolean allowSubmission() {
        try {
            CloudService.ErganiSubmissionParams params = new CloudService.ErganiSubmissionParams(CloudService.GUEST_COOKIE,
                    AppServices.getAccountManager().getUserId(), isDaily() ? 7 : 8, extras.getString("COMPANYID"), "",
                    extras.getString("COMPANYBRANCHID"), extras.getStringArray("EMPLOYEECAPTIONIDS"));
            Response<CloudService.CloudResponse> response = AppServices.cloudServiceFactory().getCloudService().allowErganiSubmission(params).execute();
            if (response != null && response.isSuccessful() && response.body().status.equals("OK") && response.body().result.equals("true")) {
                return true;
            }
        } catch (Exception e) {
            finish(context.getString(ResourceIdsPrimary.submissionCheckFailed), true);
            Logger.error(TAG, "allowErganiSubmission : Exception : " + e.getMessage());
            return false;
        }
        finish(context.getString(ResourceIdsPrimary.submissionNotAllowed), true);
        return false;
    }

    /**
     * The first call wins. Status as ShiftJobManager.finishJob writes it: 4 done, 1 failed.
     */
    private void finish(String message, boolean isError) {
        if (finished) return;
        finished = true;
        if (listener != null) {
            listener.onProgress(100, message);
            if (isError) listener.onError(TAG, message);
            else listener.onSuccess(message);
        }
        jobs.finishJob(jobId, message, isError);
        context.sendBroadcast(new Intent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB"));
    }

    private static byte[] randomKeyMaterial(int length) {
        byte[] seed = new byte[length * 3 / 4];
        new SecureRandom().nextBytes(seed);
        return Base64.encodeToString(seed, Base64.NO_WRAP).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs the whole exchange with the service; returns the error message, or null once the PDF of
     * a completed submission is stored.
     */
    public String submit(ChangeWTOShiftJob job) throws Exception {
        ErganiWebService service = service();
        String user = extras.getString("USERNAME");
        String password = new Encryptor(extras.getString("COMPANYID")).decryptPadded(extras.getString("PASSWORD"));
        Response<ErganiWebService.LoginResult> login = service.login(new ErganiWebService.LoginCredentials(user, password)).execute();
        if (!login.isSuccessful() || login.body() == null) return context.getString(ResourceIdsPrimary.submissionCheckFailed);
        String token = "Bearer " + login.body().token;
        reportProgress(25);

        String publicKey = service.getPublicKey(token, new ErganiWebService.GetPublicKeyParams(user)).execute().body().string();
        byte[] aesKey = randomKeyMaterial(32);
        byte[] aesIv = randomKeyMaterial(16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
        String data = Base64.encodeToString(aes.doFinal(job.shiftparams.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        byte[] der = Base64.decode(publicKey.replaceAll("\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT);
        PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, rsaKey);
        String key = Base64.encodeToString(rsa.doFinal(new Gson().toJson(new AESModel(aesKey, aesIv)).getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        ErganiWebService.ErganiDataParams params = new ErganiWebService.ErganiDataParams(data, key, user);
        Response<ErganiWebService.ErganiServiceResponse> sent = (isDaily() ? service.sendDailyShift(token, params) : service.sendWeeklyShift(token, params)).execute();
        if (!sent.isSuccessful() || sent.body() == null || sent.body().ticket == null) {
            return sent.body() != null && sent.body().message != null ? sent.body().message : context.getString(ResourceIdsPrimary.submissionCheckFailed);
        }
        reportProgress(50);

        // State 1 is completed and 2 rejected; any other state is polled again a second later.
        for (int i = 0; i < 180; i++) {
            ErganiWebService.NotificationResponse result = service.readSubmissionResult(token, new ErganiWebService.DigitalResultsParams(sent.body().ticket)).execute().body();
            if (result != null && result.submissionState == 1) {
                AppFileStorage.savePdf(result.pdfData, isDaily() ? "ACTION_DIGITAL_CHANGE_SHIFT_DAILY" : "ACTION_DIGITAL_CHANGE_SHIFT_WEEKLY", result.erganiSubmissionID, context);
                ChangeWTOShiftJob stored = jobs.getJobData(jobId, ChangeWTOShiftJob.class);
                stored.wtoshiftid = result.erganiSubmissionID;
                stored.pdfpath = AppFileStorage.getDigitalPdfFile(context, result.erganiSubmissionID, isDaily() ? 7 : 8, "").getAbsolutePath();
                jobs.saveJobData(jobId, stored);
                return null;
            }
            if (result != null && result.submissionState == 2) {
                return result.error != null && result.error.length > 0 ? result.error[0].message : context.getString(ResourceIdsPrimary.submissionCheckFailed);
            }
            AppUtils.sleepMillis(1000);
        }
        return context.getString(ResourceIdsPrimary.jobTimeout);
    }

    private void reportProgress(int progress) {
        if (listener != null) listener.onProgress(progress, context.getString(ResourceIdsPrimary.jobStarting));
    }

    @Override
    public void execute2() {
        jobId = extras.getLong("JOBID");
        context.sendBroadcast(new Intent("com.ixsavio.base.epsiloncloud.action.CREATE_JOB"));

        if (!AppServices.getAccountManager().isLoggedIn()) {
            finish(context.getString(ResourceIdsPrimary.userNotAllowed), true);
            return;
        }
        if (AppServices.getAccountManager().isLocked()) {
            finish(context.getString(ResourceIdsPrimary.userLocked), true);
            return;
        }
        if (!allowSubmission()) {
            return;
        }

        String title = context.getString(isDaily() ? ResourceIdsPrimary.wtoShiftKindSevenTitle : ResourceIdsPrimary.wtoShiftKindEightTitle);
        if (listener != null) listener.onStart(title, context.getString(ResourceIdsPrimary.jobStarting));
        context.sendBroadcast(new Intent("com.ixsavio.base.epsiloncloud.action.START_JOB"));
        jobs.cancelJob(jobId, context.getString(ResourceIdsPrimary.jobStarting));
        try {
            String error = submit(jobs.getJobData(jobId, ChangeWTOShiftJob.class));
            finish(error == null ? context.getString(ResourceIdsPrimary.submissionCompleted) : error, error != null);
            // The submitted job goes to the cloud with the next shift-changes sync.
            if (error == null) AppServices.getAccountHelper().syncShiftChanges();
        } catch (Exception e) {
            Logger.error(TAG, "DigitalShiftProcessor - " + e.getMessage());
            finish(e.getMessage(), true);
        }
    }

    @Override
    public int getId() {
        return DrawableIds.notificationIcon;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The intent's extras: JOBID, SHIFTPERIODTYPE (0 daily), COMPANYID, USERNAME, PASSWORD, ...
     */
    @Override
    public void setArguments(Bundle args) {
        this.extras = args;
    }
}
