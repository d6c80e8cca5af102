/*
 * Obtains a shared-access URI for a storage container from the cloud web service and uses it to
 * upload, download or delete blobs. Each public operation first calls fetchSasUri, throws if no
 * URI came back, and wraps the URI in a CloudContainer. Downloads and deletes then walk
 * directories by the file URI's path segments to reach the blob. Uploads go through uploadFile,
 * which picks a folder per document kind and, for user-bound uploads, attaches user metadata. The
 * public methods are synchronized on the single instance, so these operations run one at a time.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import crypto.Encryptor;
import core.AppServices;
import storage.CloudBlob;
import storage.CloudContainer;
import storage.CloudDirectory;

public class SasTokenManager {
    private static final String TAG = "h";

    private static SasTokenManager instance;

    private final Encryptor tokenCache;
    private final Context context;

    private SasTokenManager(Context context) {
        this.context = context;
        tokenCache = new Encryptor();
    }

    /**
     * Returns the Singleton instance of this class
     *
     * @return an instance of this class
     */
    public static SasTokenManager getInstance(Context context) {
        // The instance is created once; the context passed on the first call is kept, and contexts
        // passed later are ignored.
        if (instance == null) {
            instance = new SasTokenManager(context);
        }
        return instance;
    }

    /**
     * Returns the container URI from the service, or null on any failure. On the main thread the
     * blocking network call is moved to a background task and the caller waits for it; on other
     * threads the call runs inline.
     */
    private URI fetchSasUri(String apiKey, String containerName) {
        // One-element arrays let the anonymous Runnable write its results back, since captured
        // locals must be effectively final.
        final URI[] sasUri = {null};
        final boolean[] done = {false};
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) { //UI Thread
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The task and the waiting thread share the context's monitor: the
                        // waiter's wait releases it so the task can enter, and notifyAll in
                        // finally wakes the waiter whether the call succeeded or threw.
                        synchronized (context) {
                            try {
                                Call<CloudService.CloudResponse> gen = AppServices.cloudServiceFactory().getCloudService().GetUrlByCookie(new CloudService.RequestSASParams(apiKey, containerName));

                                Response<CloudService.CloudResponse> res = gen.execute();
                                sasUri[0] = parseSasUri(res);

                            } catch (Exception e) {
                                Logger.e(TAG, "Failed to retrieve sas token", e);
                            } finally {
                                //Notify that we are done here
                                done[0] = true;
                                context.notifyAll();
                            }
                        }
                    }
                });

                synchronized (context) {
                    // If the task finished before this block got the lock, its notifyAll has
                    // already happened and waiting would block the full 10 seconds; the flag skips
                    // that wait. After a timeout sasUri may still be null, and the caller gets
                    // null.
                    if (!done[0]) {
                        context.wait(10 * 1000); //Wait at most 10 secs.
                    }
                }

            } else {//OTHER THREAD:
                Call<CloudService.CloudResponse> gen = AppServices.cloudServiceFactory().getCloudService().GetUrlByCookie(new CloudService.RequestSASParams(apiKey, containerName));

                Response<CloudService.CloudResponse> res = gen.execute();
                sasUri[0] = parseSasUri(res);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to retrieve sas token", e);
        }

        return sasUri[0];
    }

    /**
     * Yields a URI only for a successful HTTP response whose body status is exactly "OK"; the JSON
     * result is parsed into a SASResult and its url is used. Any other status is logged with the
     * body's error and gives null.
     */
    private static URI parseSasUri(Response<CloudService.CloudResponse> res) throws IOException, URISyntaxException {
        if (res != null && res.isSuccessful() && res.body() != null) {
            if (res.body().status.equals("OK")) {
                ServiceDataStructure.SASResult sas = AppUtils.fromJson(res.body().result, ServiceDataStructure.SASResult.class);
                return new URI(sas.url);
            } else {
                Logger.i(TAG, "Failed to retrieve sas token. Error : " + res.body().error);
            }
        }
        return null;
    }

    /**
     * Returns the blob's URI string, or null when the local file does not exist, in which case no
     * token is fetched.
     */
    private synchronized String uploadFile(String apiKey, String containerName, String userId, String branchId, String filePath, String folder, String filename) throws Exception {
        File file = new File(filePath);
        if (file.exists()) {
            URI sasUri = fetchSasUri(apiKey, containerName);

            //Now upload the file
            if (sasUri == null) {
                throw new Exception("Failed to retrieve new SAS token from Server!");
            }

            CloudContainer container = new CloudContainer(sasUri);

            CloudBlob blob;
            if (!TextUtils.isEmpty(folder)) {
                //ADD USER ID AND BRANCH ID TO PATH
                String newPath;
                // A non-empty user id nests the file under folder/userId/branchId; for example,
                // folder "digital", user "42" and branch "7" give "digital/42/7". An empty user id
                // keeps just the folder.
                if (!userId.isEmpty()) {
                    String folderAndUserId = folder + "/" + userId;
                    String userIdAndBranchId = folderAndUserId + "/" + branchId;
                    newPath = userIdAndBranchId;
                } else {
                    newPath = folder;
                }

                blob = container.getDirectory(newPath).getBlob(filename);
            } else {
                blob = container.getBlob(filename);
            }

            // An existing blob of the same name is not overwritten; its URI is returned without an
            // upload.
            if (!blob.exists()) {
                // Metadata is added only for user-bound uploads and is set before the upload call.
                // The user record is loaded by the account's username, not by the userId argument.
                if (!userId.isEmpty()) {
                    HashMap<String, String> metadata = new HashMap<>();
                    Users currentUser = AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername());
                    metadata.put("userid", currentUser.getUserid().trim());
                    metadata.put("branchid", branchId);
                    metadata.put("username", currentUser.getUsername().trim());
                    metadata.put("frommobile", "1");
                    blob.setMetadata(metadata);
                }
                blob.uploadFromFile(filePath);
            }
            return blob.getUri().toString();
        }
        return null;
    }

    /**
     * Deletes file from to cloud storage
     *
     * @param apiKey:      User's api key
     * @param containerId: User's currently selected instance
     * @param fileUri:     URI to be deleted
     */
    public synchronized void deleteFile(String apiKey, String containerId, Uri fileUri) throws Exception {
        URI sasUri = fetchSasUri(apiKey, containerId);

        if (sasUri == null) {
            throw new Exception("Failed to retrieve new SAS token from Server!");
        }

        CloudContainer container = new CloudContainer(sasUri);

        //Navigate through the segments
        CloudDirectory dir = null;
        // Segment 0 is skipped, the last segment is the blob name, and the segments between are
        // walked as directories. For example, /c/digital/42/7/a.jpg gives segments [c, digital,
        // 42, 7, a.jpg]: the loop opens digital, then 42, then 7, and the blob is a.jpg. With only
        // two segments dir stays null and the blob is read at the container root.
        for (int i = 1; i < fileUri.getPathSegments().size() - 1; i++) {
            if (dir != null) {
                dir = dir.getSubdirectory(fileUri.getPathSegments().get(i));
            } else {

                dir = container.getDirectory(fileUri.getPathSegments().get(i));
            }
        }
        CloudBlob blob;
        if (dir != null) {
            blob = dir.getBlob(fileUri.getLastPathSegment());
        } else {

            blob = container.getBlob(fileUri.getLastPathSegment());
        }

        // A missing blob is not an error; the method simply returns.
        if (blob.exists()) {
            blob.delete();
        }
    }

    /**
     * Downloads file from cloud storage
     *
     * @param apiKey:      User's api key
     * @param containerId: User's currently selected instance
     * @param fileUri:     URI to be downloaded
     * @return TRUE if successful, FALSE otherwise
     */
    public synchronized boolean downloadFile(String apiKey, String containerId, Uri fileUri, OutputStream outputStream) throws Exception {
        URI sasUri = fetchSasUri(apiKey, containerId);

        if (sasUri == null) {
            throw new Exception("Failed to retrieve new SAS token from Server!");
        }

        CloudContainer container = new CloudContainer(sasUri);

        //Navigate through the segments
        CloudDirectory dir = null;
        // Same segment walk as in deleteFile: the first segment is skipped and the last is the
        // blob name.
        for (int i = 1; i < fileUri.getPathSegments().size() - 1; i++) {
            if (dir != null) {
                dir = dir.getSubdirectory(fileUri.getPathSegments().get(i));
            } else {
                dir = container.getDirectory(fileUri.getPathSegments().get(i));
            }
        }
        CloudBlob blob;
        if (dir != null) {
            blob = dir.getBlob(fileUri.getLastPathSegment());
        } else {

            blob = container.getBlob(fileUri.getLastPathSegment());
        }

        // Returns false rather than throwing when the blob does not exist. Attributes are fetched
        // before the content is written to outputStream, which this method does not close.
        if (blob.exists()) {

            blob.downloadAttributes();
            blob.download(outputStream);

            return true;

        } else return false;
    }

    /**
     * Uploads Digital file to cloud storage
     *
     * @param apiKey:          User's api key
     * @param containerId:     User's currently selected instance
     * @param user_id:         Current user's  id
     * @param branch_id:       Current user's selected instance
     * @param filePathOnPhone: Filepath on phone's storage
     * @return Uri of uploaded file
     */
    public synchronized String uploadDigital(String apiKey, String containerId, String user_id, String branch_id, String filePathOnPhone) throws Exception {
        File file = new File(filePathOnPhone);
        String filename = file.getName();

        // Goes under digital/userId/branchId, with user metadata, when user_id is non-empty.
        return uploadFile(apiKey, containerId, user_id, branch_id, filePathOnPhone, "digital", filename);
    }

    /**
     * Uploads Paper file to cloud storage
     *
     * @param apiKey:          User's api key
     * @param filePathOnPhone: Filepath on phone's storage
     * @return Uri of uploaded file
     */
    public synchronized String uploadPapers(String apiKey, String containerId, String filePathOnPhone) throws Exception {
        File file = new File(filePathOnPhone);
        String filename = file.getName();

        // Empty user and branch ids put the file directly in the papers folder with no metadata.
        return uploadFile(apiKey, containerId, "", "", filePathOnPhone, "papers", filename);
    }


    /**********    ERGANI        **********/
    // The filename argument is not used; the name is taken from the file path.
    public synchronized String uploadErgani(String apiKey, String containerId, String filePathOnPhone, String filename) throws Exception {
        File file = new File(filePathOnPhone);
        String filename2 = file.getName();

        // Stored directly under the ergani folder without metadata, as with papers.
        return uploadFile(apiKey, containerId, "", "", filePathOnPhone, "ergani", filename2);
    }
    /**********    /ERGANI        **********/
}
