/*
 * Drives CameraActivity end to end under Robolectric, with the camera and preview surface from
 * CameraDevice. Each test signs in, registers the back camera and sets the accounting file prefix,
 * then opens the camera on company C-100 and waits for the live preview to draw its corners. From
 * there a test takes a shot or picks a gallery image, waits for the corners, confirms twice (crop,
 * then save) and checks the stored JPEG, its EXIF description and the repository's PHOTOS count.
 * The longest test also follows the upload by sync and the deletion through PhotosActivity.
 * signedInWithAccountingBranch and onlyPhoto are public static so other test classes reuse the
 * same setup and lookup.
 */
package com.ixsavio.base.epsiloncloud.activities.camera;

import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.assertOnScreen;
import static com.ixsavio.base.epsiloncloud.activities.camera.CameraDevice.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixsavio.base.epsiloncloud.activities.PhotosActivity;
import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Photos;
import com.ixsavio.base.epsiloncloud.fcm.ECFirebaseMessagingService;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.epsiloncloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import core.AppServices;
import stubs.cloud.CloudStandIn;
import stubs.sync.ShadowSyncFramework;

/**
 * An accounting photo of a branch: the camera's preview with its live corners, the shot, the
 * four-corner crop, a turn, the save (file, EXIF description, PHOTOS row, upload by the next
 * sync), then the Photos list, where it is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowSyncFramework.class, CameraDevice.PictureCamera.class, CameraDevice.LiveSurfaceView.class})
public class CameraPhotoFlowTest {
    static final String USER = "maria.k@example.gr";

    // A fresh sign-in replaces this before each test; the first test also locks on it to hold back
    // a sync's downloads.
    CloudStandIn cloud;

    /** Signed in; Aegean Foods has an accounting branch (product 2) and a tax branch (product 0). */
    public static CloudStandIn signedInWithAccountingBranch() throws Exception {
        CloudStandIn cloud = SignedIn.start();
        // The push service hands the app its token, as on a new install. Without one, every
        // screen start syncs the users, and that sync's end empties the record cache that holds
        // the camera's sizes, at whatever moment it comes.
        Robolectric.setupService(ECFirebaseMessagingService.class).onNewToken(FirebaseMessaging.getInstance().getToken().getResult());
        // Clears the camera manager and orientation sensor singletons left by an earlier test and
        // registers camera 0, so it has to run before any CameraActivity is built.
        CameraDevice.install();
        return cloud;
    }

    @Before
    public void setUp() throws Exception {
        cloud = signedInWithAccountingBranch();
        // commit() writes synchronously, so the prefix is stored before the activity reads it;
        // with this prefix the tests expect names starting "INV_".
        AppServices.getPreferences().edit().putString("photo_da_file_prefix", "INV ").commit();
    }

    /** The camera as the drawer opens it: the company's first branch of the kind is chosen. */
    private CameraActivity openCamera(int kind) throws InterruptedException {
        // setup() takes the activity through create, start and resume; with kind 0 the tests
        // expect the photo in branch B-1002, with kind 1 in B-1003.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("photo_kind", kind).putExtra("INTENT_ID", "C-100")).setup().get();
        CameraDevice.startPreview(camera);
        return camera;
    }

    private static String name(int n) {
        // The expected name of the n-th photo of today: the prefix, the six-digit yyMMdd of the
        // current date, and n padded to three digits, so n = 1 gives "_001" and n = 12 gives
        // "_012".
        return "INV_" + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("_%03d", n);
    }

    @Test
    public void takeCropTurnSaveListAndDelete() throws Exception {
        CameraActivity camera = openCamera(0);
        camera.findViewById(R.id.shutter_button).performClick();
        CameraDevice.awaitCorners(camera);
        CameraDevice.crop(camera);
        camera.findViewById(R.id.rotate_button).performClick();
        // Waits for the rotation to finish and for any sync from setup to end, so the jobs sync
        // started next is the only one running during the save.
        await("the turn and no sync running", () -> !camera.busy
                && !ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority()));
        // saved while a jobs sync runs: the cloud holds that sync's downloads until the save is done
        synchronized (cloud) {
            // Started while this thread holds the lock, so that sync stays unfinished until save()
            // has returned.
            AppServices.getAccountHelper().syncJobs();
            CameraDevice.save(camera);
        }
        // A successful save brings the screen back to capture mode.
        assertEquals(CameraActivity.MODE_CAPTURE, camera.mode);

        File dir = new File(camera.getFilesDir(), "ocrphotos");
        File[] files = dir.listFiles((d, n) -> n.endsWith(".jpg"));
        // Only .jpg files are counted, so other files in the folder do not change the expected
        // one.
        assertEquals(1, files.length);
        // the sheet (400x240 of the picture), turned a quarter: upright and taller than wide
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), size);
        // The picture is 800x600 and its sheet spans 200..600 across and 180..420 down, so
        // 400x240; a quarter turn makes it 240 wide and 400 tall, and the width check rejects a
        // crop that shrank to a sliver.
        assertTrue(size.outWidth + "x" + size.outHeight, size.outHeight > size.outWidth && size.outWidth > 150);
        // cmpcode;codeinner;branchtype;VAT;name;user
        assertEquals(";;1;094000100;" + name(1) + ";" + AppServices.getAccountHelper().getUserId(),
                new ExifInterface(files[0].getPath()).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION));
        // Arguments are company, branch, photo kind 0 and no month filter; exactly one row is
        // expected.
        assertEquals(1, AppServices.getRepository().countPhotosByMonth("C-100", "B-1002", 0, null));
        // the file-name rule counts on: the next photo gets the next number
        Field next = CameraActivity.class.getDeclaredField("photoName");
        next.setAccessible(true);
        // After the first save today, the prepared name has already moved on to number 002.
        assertEquals(name(2), next.get(camera));

        // the sync that the save asked for, queued behind the jobs sync, uploads it
        Photos photo = onlyPhoto("B-1002");
        // The flag turns to 1 only once the sync queued behind the jobs sync has uploaded the
        // file.
        await("the upload", () -> AppServices.getRepository().loadPhotoById(photo.getId()).getSynced() == 1);
        Photos uploaded = AppServices.getRepository().loadPhotoById(photo.getId());
        assertEquals(name(1), uploaded.getDesc());
        // The photo's document reference is a URI whose path is the key the cloud stored the image
        // under.
        assertNotNull(cloud.blob(Uri.parse(uploaded.getDocreference()).getPath()));

        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, new Intent().putExtra("INTENT_ID", "C-100")
                .putExtra("INTENT_SECOND_ID", "B-1002").putExtra("photo_kind", 0)).setup().get();
        RecyclerView list = photos.findViewById(R.id.photosList);
        // The adapter also loads in the background, so the test waits rather than asserting at
        // once.
        await("the list", () -> list.getAdapter().getItemCount() == 2);  // the month, the photo
        list.measure(0, 0);
        // Without a measure and layout the RecyclerView binds no view holders and the lookup below
        // would find none.
        list.layout(0, 0, 1000, 2000);
        // Position 0 is the month header, so 1 is the photo; a long click starts selection mode.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photos.isSelectionMode());
        assertOnScreen(photos.findViewById(R.id.toolbar));
        // A RoboMenuItem carrying only the delete id is enough for the activity's menu handler.
        photos.onOptionsItemSelected(menuItem(R.id.actionDelete));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the only photo is gone, its month header goes too, leaving an empty list.
        await("the deletion", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, AppServices.getRepository().countPhotosByMonth("C-100", "B-1002", 0, null));
    }

    @Test
    public void aFailedSaveSaysSoAndGoesBackToTheCamera() throws Exception {
        CameraActivity camera = openCamera(0);
        camera.findViewById(R.id.shutter_button).performClick();
        CameraDevice.awaitCorners(camera);
        CameraDevice.crop(camera);
        // Removing the cropped preview file between crop and save makes the save fail.
        new File(camera.getFilesDir(), "ocrphotos/previewImage.jpg").delete();
        CameraDevice.save(camera);
        assertEquals(camera.getString(R.string.processing_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(CameraActivity.MODE_CAPTURE, camera.mode);
        // The failed save leaves no PHOTOS row behind.
        assertEquals(0, AppServices.getRepository().countPhotosByMonth("C-100", "B-1002", 0, null));
    }

    @Test
    public void aGalleryPictureIsCroppedAndSavedOnceStorageIsAllowed() throws Exception {
        CameraActivity camera = openCamera(0);
        camera.findViewById(R.id.gallery_button).performClick();
        // no storage permission yet: it is asked for, and the picker opens once it is granted
        assertEquals(123, shadowOf(camera).getLastRequestedPermission().requestCode);
        // Robolectric shows a permission request as a started activity with this action; the
        // request code 123 is checked just above.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(camera).getNextStartedActivityForResult().intent.getAction());
        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests itself, so the test grants the
        // permission and then delivers the result by hand.
        camera.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(camera.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(CameraDevice.jpeg(640, 480));
        }
        // The picker's answer is a file URI of a 640x480 JPEG with the same sheet on a desk.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CameraDevice.awaitCorners(camera);
        CameraDevice.crop(camera);
        CameraDevice.save(camera);
        assertEquals(1, AppServices.getRepository().countPhotosByMonth("C-100", "B-1002", 0, null));
    }

    @Test
    public void aDocumentPhotoGoesToTheTaxBranchUnderTheDocumentPrefix() throws Exception {
        // Kind 1 uses its own prefix key; here it has no trailing space and still yields "DOC_"
        // names.
        AppServices.getPreferences().edit().putString("photo_doc_file_prefix", "DOC").commit();
        CameraActivity camera = openCamera(1);
        camera.findViewById(R.id.shutter_button).performClick();
        CameraDevice.awaitCorners(camera);
        CameraDevice.crop(camera);
        CameraDevice.save(camera);
        assertEquals(1, AppServices.getRepository().countPhotosByMonth("C-100", "B-1003", 1, null));
        File[] files = new File(camera.getFilesDir(), "ocrphotos").listFiles((d, n) -> n.endsWith(".jpg"));
        // Field 4 of the semicolon-separated description is the photo name.
        assertEquals(name(1).replace("INV", "DOC"), new ExifInterface(files[0].getPath())
                .getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION).split(";")[4]);
    }

    /** The one photo of the branch, as the Photos list reads it. */
    public static Photos onlyPhoto(String branch) {
        // Searches branch photos of kind 0 only, with no month; try-with-resources closes the
        // cursor even when the count assertion fails.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                EpsilonCloudDataProvider.buildPhotoSearchUri(branch, null, 0), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return AppServices.getRepository().loadPhotoById(c.getLong(c.getColumnIndex("_id")));
        }
    }

    private static MenuItem menuItem(int id) {
        return new org.robolectric.fakes.RoboMenuItem(id);
    }
}
