/*
 * Exercises SettingsActivity's preference fragment after a sign-in: logout and login again, PIN
 * reset, sync now, the accounting photo prefix as CameraActivity then uses it, the switches'
 * starting values and the job-notification switch, and sending feedback. Helpers build the
 * activity and fetch the fragment from the content frame. They press a preference either through
 * its click listener or through Preference's own onClick, then confirm the dialog that opens with
 * its positive button. Background work is awaited by idling the main looper and polling a
 * condition. One test borrows the camera setup and shadows from CameraPhotoFlowTest through
 * method-level annotations.
 */
package com.ixsavio.base.epsiloncloud.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.EditText;

import com.ixsavio.base.epsiloncloud.activities.camera.CameraActivity;
import com.ixsavio.base.epsiloncloud.activities.camera.CameraDevice;
import com.ixsavio.base.epsiloncloud.activities.camera.CameraPhotoFlowTest;
import com.ixsavio.base.epsiloncloud.activities.login.LoginActivity;
import com.ixsavio.base.epsiloncloud.services.ErganhService;
import com.ixsavio.base.epsiloncloud.services.SignedIn;
import com.ixsavio.epsiloncloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import app.resids.ViewIds;
import core.AppServices;
import stubs.feedback.FeedbackStandIn;
import stubs.sync.ShadowSyncFramework;

/**
 * Settings after a login and a sync against the cloud stand-in: log out and back in, sync now,
 * the photo-name prefix that the camera then uses, and support's feedback, sent to the feedback
 * stand-in (stubs/feedback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class SettingsTest {

    /**
     * Checks the condition before each round, so it returns without idling when already done; each
     * round drains the main looper, then sleeps 20 ms for background threads, and after 30 seconds
     * fails with "no " plus the name.
     */
    private static void await(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !done.call(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + what);
        }
    }

    private static PreferenceFragment openSettings() {
        // Robolectric's setup() takes the activity through create, start and resume.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the fragment transaction commit before the fragment is looked up in
        // android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(PreferenceFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        // Calls the preference's listener directly, so it only works for preferences that set one.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a preference as its screen does. */
    private static void tap(Preference preference) throws Exception {
        // Preference's protected onClick is what a tap on the screen runs: for a dialog preference
        // it opens the dialog, for a switch it flips and stores the value.
        Method onClick = Preference.class.getDeclaredMethod("onClick");
        onClick.setAccessible(true);
        onClick.invoke(preference);
    }

    private static Dialog latestDialog() {
        // Idles first so a dialog posted to the main looper is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog dialog) {
        // android.R.id.button1 is an alert dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void logsOutToTheLoginFormAndLogsInAgain() throws Exception {
        SignedIn.start();
        PreferenceFragment settings = openSettings();
        // The logout summary joins the user id and the full name with " - ".
        assertEquals("maria.k@example.gr - Maria Konstantinou", settings.findPreference("logout").getSummary().toString());

        click(settings, "logout");
        ok(latestDialog());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppServices.getAccountManager().isLoggedIn());
        // Logging out finishes settings and starts the login screen, as the next started activity
        // shows.
        assertTrue(settings.getActivity().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppServices.getLoginActivityClass().getName(), next.getComponent().getClassName());

        AppServices.getPreferences().edit().putInt("welcome_screen_active", 1).commit();
        // The login screen is built from the very intent settings started.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(ViewIds.loginUsername)).setText("maria.k@example.gr");
        ((EditText) login.findViewById(ViewIds.loginPassword)).setText("Maria#2024");
        login.findViewById(ViewIds.loginButton).performClick();
        // Login completes off the main thread; the screen finishes when it succeeds.
        await("login", login::isFinishing);
        assertTrue(AppServices.getAccountManager().isLoggedIn());
        assertEquals("maria.k@example.gr", AppServices.getAccountHelper().getUserId());
    }

    @Test
    public void resetPinClearsThePinSoTheNextLoginAsksForANewOne() throws Exception {
        SignedIn.start();
        AppServices.getAccountHelper().setPin("2580");
        PreferenceFragment settings = openSettings();

        click(settings, "resetpin");
        ok(latestDialog());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppServices.getAccountManager().isLoggedIn());
        // Logs in straight through the account helper, without the form, to see whether a PIN is
        // still set.
        AppServices.getAccountHelper().login3("maria.k@example.gr", "Maria#2024");
        assertFalse(AppServices.getAccountHelper().hasPin());
    }

    @Test
    public void syncNowRunsASyncAndShowsItsTime() throws Exception {
        SignedIn.start();
        // With no last sync time stored, the summary reads "never synced".
        AppServices.getPreferences().edit().remove("lastsyncupdate").commit();
        // a push token is known, so the screen's start syncs no user of its own
        AppServices.getAccountHelper().setFcmToken("token-1");
        PreferenceFragment settings = openSettings();
        Preference sync = settings.findPreference("synchronize");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settingsNeverSynced), sync.getSummary().toString());

        click(settings, "synchronize");
        // Both must hold: a sync time was stored and no sync is still active, so the summary is
        // read after the sync has fully ended.
        await("sync", () -> AppServices.getPreferences().getLong("lastsyncupdate", 0) > 0
                && !ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), AppServices.getAuthority()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.synchronizeTitle), sync.getTitle().toString());
        // Expects a timestamp shaped like two digits/two digits/four digits and a two-digit
        // hh:mm:ss time.
        assertTrue(sync.getSummary().toString(), sync.getSummary().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ShadowSyncFramework.class, CameraDevice.PictureCamera.class, CameraDevice.LiveSurfaceView.class})
    public void thePrefixEnteredIsStoredAndNamesTheNextPhoto() throws Exception {
        // This test's own annotations turn on native graphics and the camera shadows, which the
        // class's @Config lacks.
        CameraPhotoFlowTest.signedInWithAccountingBranch();
        PreferenceFragment settings = openSettings();
        EditTextPreference prefix = (EditTextPreference) settings.findPreference("photo_da_file_prefix");
        // Before any entry, the summary shows the name pattern.
        assertEquals("DA_YYMMDD_AAA", prefix.getSummary().toString());

        // Opens the EditTextPreference's dialog; the text set next is saved only when its OK is
        // pressed.
        tap(prefix);
        prefix.getEditText().setText("FAC");
        ok(latestDialog());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("FAC", AppServices.getPreferences().getString("photo_da_file_prefix", null));
        assertEquals("FAC", prefix.getSummary().toString());
        // The activity prepares its next photo name while it starts, so no preview is needed to
        // read it.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("photo_kind", 0).putExtra("INTENT_ID", "C-100")).setup().get();
        Field name = CameraActivity.class.getDeclaredField("photoName");
        name.setAccessible(true);
        // The new prefix, six date digits and number 001, since no photo was taken today.
        assertTrue(String.valueOf(name.get(camera)), String.valueOf(name.get(camera)).matches("FAC_\\d{6}_001"));
    }

    @Test
    public void theSwitchesStartAtTheCodesDefaultsAndJobNotificationsOffPostNone() throws Exception {
        SignedIn.start();
        PreferenceFragment settings = openSettings();
        for (String key : new String[]{"datausage", "synccharging_only", "syncskiplow_battery", "syncdisabled", "showallbranches"}) {
            // None of these switches is checked at the start.
            assertFalse(key, ((SwitchPreference) settings.findPreference(key)).isChecked());
        }
        assertTrue(((SwitchPreference) settings.findPreference("job_notifications")).isChecked());

        for (String key : new String[]{"job_notifications", "syncdisabled", "showallbranches"}) {
            // Each tap flips one switch: job notifications off, sync disabled on, all branches
            // shown on.
            tap(settings.findPreference(key));
        }

        assertTrue(AppServices.getSettings().isSyncDisabled());
        assertTrue(AppServices.getSettings().showAllBranches());
        Bundle shift = new Bundle();
        shift.putString("COMPANYID", "C-100");
        shift.putString("COMPANYBRANCHID", "B-1000");
        shift.putString("EMPLOYEEID", "1");
        shift.putString("EMPLOYEECAPTIONID", "E-1");
        // startChangeShift writes the job id into this bundle, which is read back below.
        AppServices.getJobManager().startChangeShift(shift, false);
        ErganhService service = Robolectric.buildService(ErganhService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        SignedIn.awaitEnd(shift.getLong("JOBID"));
        // what the processor calls as an allowed submission starts (the cloud stand-in allows none)
        service.onStart("Shift change", "Starting");
        // With job notifications switched off, the service has put up no foreground notification.
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void feedbackNeedsAMessageAndReachesTheFeedbackService() throws Exception {
        SignedIn.start();
        FeedbackStandIn feedback = new FeedbackStandIn().start(0);
        try {
            // Settings sends feedback to whatever address this preference holds.
            AppServices.getPreferences().edit().putString("feedback_service_url", feedback.url()).commit();
            PreferenceFragment settings = openSettings();
            click(settings, "support");
            Dialog dialog = latestDialog();
            EditText message = dialog.findViewById(R.id.feedbackMessage);

            ok(dialog);
            // An empty message is refused with an error on the field and the dialog stays open.
            assertEquals(settings.getString(R.string.feedbackEmptyMessageError), String.valueOf(message.getError()));
            assertTrue(dialog.isShowing());

            message.setText("The sync stops at the branches");
            ok(dialog);
            // The send happens in the background; the dialog closes once it has been sent.
            await("confirmation", () -> !dialog.isShowing());

            FeedbackStandIn.Upload upload = feedback.uploads().get(0);
            // The first upload reached this path with the typed text, type "1", and the signed-in
            // user's name fields and email.
            assertEquals("/fb/send/YOUR_PRODUCT_ID", upload.path);
            assertTrue(upload.payload(), upload.payload().contains("\"Description\":\"The sync stops at the branches\""));
            assertTrue(upload.payload(), upload.payload().contains("\"Type\":\"1\""));
            assertTrue(upload.payload(), upload.payload().contains("\"Surname\":\"Konstantinou\",\"Name\":\"Maria\",\"Phone\":\"\",\"Email\":\"maria.k@example.gr\""));
            // Sending feedback leaves exactly one user row.
            assertEquals(1, AppServices.getDaoSession().getUsersDao().count());
            assertEquals(settings.getString(R.string.feedbackSentMessage),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Stopped in finally so a failing assertion does not leave the feedback server
            // running.
            feedback.stop();
        }
    }
}
