/*
 * Follows an image shared into the app through ShareImageActivity, CameraActivity and
 * PhotosActivity. A company and a branch are chosen by answering the two search screens the share
 * screen opens, and its camera action then starts CameraActivity. That screen asks for the camera
 * permission, gets it on the second answer, crops and saves the shared image, finishes, and opens
 * the branch's photo list. The test waits for the upload and then opens the photo from the list in
 * CameraActivity's viewer mode to delete it.
 */
package com.ixsavio.base.epsiloncloud.activities.shareable;

import static com.ixsavio.base.epsiloncloud.activities.camera.CameraDevice.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.base.epsiloncloud.activities.PhotosActivity;
import com.ixsavio.base.epsiloncloud.activities.camera.CameraActivity;
import com.ixsavio.base.epsiloncloud.activities.camera.CameraDevice;
import com.ixsavio.base.epsiloncloud.activities.camera.CameraPhotoFlowTest;
import com.ixsavio.base.epsiloncloud.entities.Photos;
import com.ixsavio.epsiloncloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import core.AppServices;
import stubs.sync.ShadowSyncFramework;

/**
 * An image shared into the app from another app: a company and a branch are picked, the camera
 * screen crops and saves it as that branch's photo, and the Photos list shows it; opened from
 * there, it is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowSyncFramework.class, CameraDevice.PictureCamera.class, CameraDevice.LiveSurfaceView.class})
public class ShareImageTest {

    @Test
    public void aSharedImageBecomesAPhotoOfTheChosenBranch() throws Exception {
        // The same signed-in company and camera setup as the camera flow, with the permission then
        // taken away, so the camera screen has to ask for it.
        CameraPhotoFlowTest.signedInWithAccountingBranch();
        // the camera permission was never granted
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // the company's second accounting branch, after "Accounting office"
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, sharedImage())).setup().get();
        // Idle lets the share screen finish loading what it shows before the panels are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Answers the company search with C-100, then the branch search with B-1004.
        pick(share, share.mCompanyPanel, new Intent().putExtra("companyid", "C-100"));
        pick(share, share.mBranchPanel, new Intent().putExtra("branchid", "B-1004"));
        // With a company and a branch chosen, the camera action can be used.
        assertTrue(share.cameraMenuItem.isEnabled());
        ((MenuItemImpl) share.cameraMenuItem).invoke();

        // The intent the share screen started opens the camera screen.
        Intent cameraIntent = shadowOf(share).getNextStartedActivity();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup();
        CameraActivity camera = controller.get();
        // On a new install the camera permission is asked for first, over the paused screen, whose
        // preview surface is already there; the user takes a while, then denies it once and
        // allows it.
        CameraDevice.createSurface(camera);
        // The surface exists before the pause, as it does when a permission dialog covers a shown
        // screen.
        controller.pause();
        CountDownLatch read = new CountDownLatch(1);
        AsyncTask.execute(read::countDown);
        // AsyncTask.execute queues on the serial default executor, so once this latch opens, any
        // task queued there earlier has run.
        read.await();
        // Delivers to the main thread what that background work posted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        // The first answer denies; the same request is then answered again with the permission
        // granted.
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        CameraDevice.awaitCorners(camera);
        // The branch label shows code 14, which also opens the saved photo's EXIF description.
        assertEquals("14 - Salonica bookkeeping", ((TextView) camera.findViewById(R.id.branch_text)).getText().toString());
        CameraDevice.crop(camera);
        // Unlike save(), this waits for the screen to finish: a photo from a share closes the
        // camera screen and opens the Photos list.
        camera.findViewById(R.id.confirm_button).performClick();
        await("the save", camera::isFinishing);
        File[] files = new File(camera.getFilesDir(), "ocrphotos").listFiles((d, n) -> n.endsWith(".jpg"));
        assertTrue(new ExifInterface(files[0].getPath()).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION).startsWith("14;;1;"));

        Intent photosIntent = shadowOf(camera).getNextStartedActivity();
        // The Photos list is opened for the branch picked in the share screen.
        assertEquals("B-1004", photosIntent.getStringExtra("INTENT_SECOND_ID"));
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, photosIntent).setup().get();
        RecyclerView list = photos.findViewById(R.id.photosList);
        // Two items: the month header and the photo.
        await("the list", () -> list.getAdapter().getItemCount() == 2);
        Photos photo = CameraPhotoFlowTest.onlyPhoto("B-1004");
        await("the upload", () -> AppServices.getRepository().loadPhotoById(photo.getId()).getSynced() == 1);
        // The uploaded file lives under the company's and branch's folders.
        assertTrue(AppServices.getRepository().loadPhotoById(photo.getId()).getDocreference().contains("/C-100/B-1004/"));

        // opened from the list, the stored photo is shown and deleted
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A plain click, unlike the long click that selects, opens the photo in the camera screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewIntent = shadowOf(photos).getNextStartedActivity();
        // The viewer is started with preview mode 2.
        assertEquals(2, viewIntent.getIntExtra("PREVIEW_MODE_EXTRA", 0));
        CameraActivity viewer = Robolectric.buildActivity(CameraActivity.class, viewIntent).setup().get();
        viewer.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        // The row is still loaded after the delete, with its deleted flag set to 1.
        assertEquals(1, AppServices.getRepository().loadPhotoById(photo.getId()).getDeleted());
    }

    private static Uri sharedImage() throws Exception {
        // Writes a 640x480 JPEG with the desk and sheet into the cache and shares it by file URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(CameraDevice.jpeg(640, 480));
        }
        return Uri.fromFile(file);
    }

    /** Taps a panel and answers the search screen that it opens. */
    private static void pick(ShareImageActivity share, android.view.View panel, Intent result) {
        // Tapping the panel starts a search screen for a result.
        panel.performClick();
        ShadowActivity.IntentForResult search = shadowOf(share).getNextStartedActivityForResult();
        // Answers that search with RESULT_OK and the given extras, then idles so the share screen
        // handles them.
        shadowOf(share).receiveResult(search.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
