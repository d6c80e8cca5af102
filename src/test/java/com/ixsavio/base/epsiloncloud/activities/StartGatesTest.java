/*
 * Starts the app the way its launcher does and walks each gate the start screen puts up, asserting
 * which activity or dialog comes next. open builds an activity from an intent and records its
 * controller; tearDown later ends every recorded controller. next pops the next started intent
 * from the application shadow, so calls must follow the exact order in which the app started
 * activities. Robolectric does not hand results between activities, so a test passes each one on
 * itself with receiveResult. Helpers for logging in, waiting for dialogs, finding shown text and
 * clicking buttons by label are shared by all the tests.
 */
package com.ixsavio.base.epsiloncloud.activities;

import static com.ixsavio.base.epsiloncloud.activities.BranchesEmployeesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.base.epsiloncloud.activities.lockscreen.LockScreenActivity;
import com.ixsavio.base.epsiloncloud.activities.login.LoginActivity;
import com.ixsavio.base.epsiloncloud.activities.login.RolesActivity;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;
import com.ixsavio.epsiloncloud.R;
import com.ixsavio.epsiloncloud.acc.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import core.AppServices;
import crypto.Encryptor;

import stubs.cloud.CloudFixture;
import stubs.cloud.CloudStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.sync.ShadowSyncFramework;


/**
 * The gates of the program's start, driven from the manifest's launcher (SplashActivity) against
 * the cloud stand-in: the welcome pages, the role gate, the consents, the session PIN and the lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class StartGatesTest {
    private Application app;
    private CloudStandIn cloud;
    /**
     * Every controller built here, in order, so tearDown can end the activities each test left
     * running.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // CloudFixture.start resets the cloud to its fixture data, and the returned handle lets a
        // test reset it again.
        cloud = CloudFixture.start();
        app = RuntimeEnvironment.getApplication();
        // A normal permission, which the system grants when the app is installed.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
    }

    /** Ends the screens that a test opened, as the system does, so they leave the event bus. */
    @After
    public void tearDown() {
        // Each controller is ended in turn; one that already reached destroy throws, and that is
        // ignored so the rest still end.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already ended
            }
        }
    }

    /** Starts the activity of the intent and returns it, once its posted work has run. */
    private Activity open(Intent intent) throws Exception {
        // The activity class comes from the intent's component name, so open accepts intents that
        // next returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Recorded before setup, so a controller whose setup throws is still ended in tearDown.
        opened.add(controller);
        Activity activity = controller.setup().get();
        // Runs work the activity posted while starting, such as starting the next screen.
        idle();
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app started, which must be of the given class. */
    private Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start,
        // and a later call sees the one after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the app from its launcher and returns the start screen that the splash opens. */
    private Activity startApp() throws Exception {
        open(new Intent(app, SplashActivity.class));
        // The splash starts the start screen, whose class AppServices supplies; opening it runs
        // that screen's own gates.
        return open(next(AppServices.getStartActivityClass()));
    }

    private void logIn(String username, String password) throws Exception {
        AppServices.getAccountHelper().login3(username, password);
    }

    /** Logged in with the roles read, as after the first role sync. */
    private void logInWithRoles(String username, String password) throws Exception {
        logIn(username, password);
        AppServices.getAccountHelper().refreshUserRoles(null);
        // As the pin and lock tests show, with this flag set the start screen starts no
        // RolesActivity and goes on to the session gates.
        AppServices.getPreferences().edit().putBoolean("HAS_READ_ROLES", true).apply();
    }

    private Dialog awaitDialog() {
        // Polls for up to 10 s, idling and sleeping 50 ms between tries; it returns the latest
        // dialog only once it is showing.
        for (long t = System.currentTimeMillis() + 10000; System.currentTimeMillis() < t; ) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
        throw new AssertionError("no dialog showed");
    }

    private static boolean showsText(View view, String text) {
        // Depth-first search: a matching TextView counts only if isShown, which requires it and
        // all its ancestors to be visible. A hidden match does not end the search, because
        // siblings are still checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the digits on the first keypad under the root. */
    private void typePin(View root, String pin) {
        // One click per digit; each goes to the first Button with that label in depth-first order.
        for (char digit : pin.toCharArray()) {
            clickText(root, String.valueOf(digit));
        }
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            // performClick returns true only when a listener handled the click, so a matching
            // button without one lets the search move on.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void welcomePageLeadsToTheLoginForm() throws Exception {
        startApp();
        // The start screen starts the login form first, and the login form then starts the welcome
        // pages, so the two next calls must come in this order.
        Activity login = open(next(LoginActivity.class));
        Intent welcomeIntent = next(WelcomeScreen.class);
        Activity welcome = open(welcomeIntent);
        assertTrue(showsText(welcome.getWindow().getDecorView(), app.getString(R.string.welcomePageOneTitle)));

        welcome.findViewById(R.id.welcomeFirstButton).performClick();
        // The first button finishes the welcome page; its result code is then handed on by hand.
        assertTrue(welcome.isFinishing());
        shadowOf(login).receiveResult(welcomeIntent, shadowOf(welcome).getResultCode(), null);
        idle();

        assertTrue(login.findViewById(R.id.loginButton).isShown());
        assertTrue(showsText(login.getWindow().getDecorView(), app.getString(R.string.loginTitle)));
    }

    @Test
    public void demoButtonLoadsTheDemoAndEntersTheApp() throws Exception {
        Activity start = startApp();
        Intent loginIntent = next(LoginActivity.class);
        Activity login = open(loginIntent);
        Intent welcomeIntent = next(WelcomeScreen.class);
        Activity welcome = open(welcomeIntent);

        welcome.findViewById(R.id.welcomeSecondButton).performClick();
        shadowOf(login).receiveResult(welcomeIntent, shadowOf(welcome).getResultCode(), null);
        // Loading the demo may take a while, so this polls for up to 20 s until the login screen
        // finishes.
        for (long end = System.currentTimeMillis() + 20000; !login.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
            SystemClock.sleep(50);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppServices.getAccountManager().isDemoMode());
        assertEquals("Demo Accountant", AppServices.getAccountManager().getUserFullName());
        // Passes the login result on to the start screen, which must then stay open.
        shadowOf(start).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        idle();
        assertFalse(start.isFinishing());

        // a demo company's branch lists its employees
        shadowOf(app).clearNextStartedActivities();
        RecyclerView branches = open(new Intent(app, BranchesActivity.class)
                .putExtra("INTENT_ID", AppServices.getRepository().findCompanyByCompanyId("DEMO-C1").getId())).findViewById(R.id.branchesList);
        BranchesEmployeesTest.waitFor(() -> BranchesEmployeesTest.rowTexts(branches, R.id.branchName).contains("Head office"));
        // The first row in the laid-out list is the head office branch the wait above found.
        branches.getChildAt(0).performClick();
        idle();
        RecyclerView employees = open(next(EmployeesActivity.class)).findViewById(R.id.employeesRecyclerView);
        // The demo branch lists exactly two employees.
        BranchesEmployeesTest.waitFor(() -> BranchesEmployeesTest.rowTexts(employees, R.id.textName).size() == 2);
        // and a demo employee opens its jobs screen
        BranchesEmployeesTest.row(employees, R.id.textName).performClick();
        idle();
        // The jobs screen opens for a demo employee and does not close at once.
        assertFalse(open(next(JobsActivity.class)).isFinishing());
    }

    @Test
    public void acceptedRoleIsSyncedOnceAndPassesTheRoleGate() throws Exception {
        // A plain login without the roles flag, so the start screen sends the user to the role
        // gate.
        logIn("nikos.p@example.gr", "Nikos#2024");
        startApp();
        Activity roles = open(next(RolesActivity.class));

        roles.findViewById(R.id.btnAccess).performClick();
        for (long end = System.currentTimeMillis() + 20000; !roles.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
            SystemClock.sleep(50);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(roles).getResultCode());
        // A successful role gate returns a LOCK_SESSION value, the same extra the five-minute test
        // builds by hand.
        assertNotNull(shadowOf(roles).getResultIntent().getStringExtra("LOCK_SESSION"));
        assertTrue(AppServices.getPreferences().getBoolean("HAS_READ_ROLES", false));
    }

    @Test
    public void userWithoutAnAcceptedRoleGetsTheNoRolesDialog() throws Exception {


        logIn("giorgos.t@example.gr", "Giorgos#2024");
        startApp();
        Activity roles = open(next(RolesActivity.class));
        // The logout option stays hidden until the role check fails.
        assertEquals(View.INVISIBLE, roles.findViewById(R.id.logoutOption).getVisibility());

        roles.findViewById(R.id.btnAccess).performClick();
        Dialog dialog = awaitDialog();

        assertTrue(showsText(dialog.getWindow().getDecorView(), app.getString(R.string.noRolesMessage)));
        assertEquals(View.VISIBLE, roles.findViewById(R.id.logoutOption).getVisibility());
        assertFalse(roles.isFinishing());
    }

    @Test
    public void rolesThatTheRoleSyncWithdrawsGetTheNoRolesDialog() throws Exception {
        // The roles that the app holds, read for the user before, are accepted; the user's own on
        // the cloud, which the sync reads, are not.
        logIn("nikos.p@example.gr", "Nikos#2024");
        // Reads the first user's roles into the app; the second login below leaves them in place.
        AppServices.getAccountHelper().refreshUserRoles(null);
        logIn("giorgos.t@example.gr", "Giorgos#2024");
        startApp();
        Activity roles = open(next(RolesActivity.class));

        roles.findViewById(R.id.btnAccess).performClick();
        waitFor(() -> roles.findViewById(R.id.logoutOption).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, roles.findViewById(R.id.logoutOption).getVisibility());
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.noRolesMessage)));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // No progress dialog may still be showing once the refusal is shown.
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        assertFalse(roles.isFinishing());
    }

    @Test
    public void aRoleReadThatTheCloudRefusesShowsTheError() throws Exception {
        logIn("giorgos.t@example.gr", "Giorgos#2024");
        cloud.reset();  // the cloud no longer knows the session
        startApp();
        Activity roles = open(next(RolesActivity.class));

        roles.findViewById(R.id.btnAccess).performClick();
        String error = app.getString(R.string.rolesRefreshErrorMessage);
        // Polls for up to 10 s until the error text is shown on the role screen itself.
        for (long end = System.currentTimeMillis() + 10000; !showsText(roles.getWindow().getDecorView(), error) && System.currentTimeMillis() < end; ) {
            idle();
            SystemClock.sleep(50);
        }

        assertTrue(showsText(roles.getWindow().getDecorView(), error));
        assertFalse(roles.isFinishing());
    }

    @Test
    public void pinSetInTheSessionDialogUnlocksTheApp() throws Exception {
        logInWithRoles("maria.k@example.gr", "Maria#2024");
        startApp();
        // Nothing is started: with the roles flag set, the session PIN dialog comes up over the
        // start screen instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog session = awaitDialog();
        assertTrue(showsText(session.getWindow().getDecorView(), app.getString(R.string.sessionLockTitle)));
        typePin(session.getWindow().getDecorView(), "2580");
        // The PIN is typed a second time before the dialog closes and the PIN is stored.
        typePin(session.getWindow().getDecorView(), "2580");
        idle();
        assertFalse(session.isShowing());
        assertTrue(AppServices.getAccountHelper().hasPin());

        // A second start, now that a PIN is stored, must go to the lock screen.
        Activity start = startApp();
        Intent lockIntent = next(LockScreenActivity.class);
        Activity lock = open(lockIntent);
        typePin(lock.getWindow().getDecorView(), "2580");
        // SystemClock.sleep moves Robolectric's clock forward, so work posted up to 100 ms ahead
        // is due when idle() runs.
        SystemClock.sleep(100);
        idle();

        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(start).receiveResult(lockIntent, Activity.RESULT_OK, shadowOf(lock).getResultIntent());
        idle();
        assertFalse(start.isFinishing());
        // After unlocking, the start screen starts nothing further.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongPinIsRefusedAndMoreThanTenFailuresLogOut() throws Exception {
        logInWithRoles("maria.k@example.gr", "Maria#2024");
        AppServices.getAccountHelper().setPin("2580");
        startApp();
        Activity lock = open(next(LockScreenActivity.class));
        // The forgotten-PIN link is hidden until the first wrong PIN.
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.forgotPinText).getVisibility());

        typePin(lock.getWindow().getDecorView(), "1111");
        SystemClock.sleep(100);
        idle();
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.forgotPinText).getVisibility());

        // Ten more failures after the first make eleven in all, one past ten; only then does the
        // lock screen give up.
        for (int i = 0; i < 10; i++) {
            typePin(lock.getWindow().getDecorView(), "1111");
            SystemClock.sleep(100);
            idle();
        }
        assertTrue(lock.isFinishing());
        // Giving up ends the lock screen with RESULT_CANCELED and logs the user out.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
        assertFalse(AppServices.getAccountManager().isLoggedIn());
    }

    @Test
    public void forgotPinResetsTheAppToItsStart() throws Exception {
        logInWithRoles("maria.k@example.gr", "Maria#2024");
        AppServices.getAccountHelper().setPin("2580");
        startApp();
        Activity lock = open(next(LockScreenActivity.class));
        // One wrong PIN first, so the forgotten-PIN link is visible to click.
        typePin(lock.getWindow().getDecorView(), "1111");
        SystemClock.sleep(100);
        idle();

        lock.findViewById(R.id.forgotPinText).performClick();
        Dialog confirm = awaitDialog();
        assertTrue(showsText(confirm.getWindow().getDecorView(), app.getString(R.string.forgotPinConfirm)));
        clickText(confirm.getWindow().getDecorView(), app.getString(R.string.label_continue));
        idle();

        assertFalse(AppServices.getAccountManager().isLoggedIn());
        assertFalse(AppServices.getAccountHelper().hasPin());
        // The reset restarts the app from its splash screen.
        next(SplashActivity.class);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void enrolledFingerprintUnlocksTheApp() throws Exception {

        logInWithRoles("maria.k@example.gr", "Maria#2024");
        AppServices.getAccountHelper().setPin("2580");
        // Security.addProvider appends the provider at the lowest preference and returns -1
        // without adding it when one of the same name is already installed.
        Security.addProvider(new AndroidKeyStoreStandIn());

        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // Detected hardware and one enrolled fingerprint make the lock screen offer the
        // fingerprint prompt.
        fingerprints.setDefaultFingerprints(1);
        startApp();
        Activity lock = open(next(LockScreenActivity.class));
        assertEquals(app.getString(R.string.fingerprintPrompt), ((TextView) lock.findViewById(R.id.lockScreenHint)).getText().toString());

        // The shadow reports a successful match to the callback registered by the lock screen.
        fingerprints.authenticationSucceeds();
        idle();

        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void comingBackAfterFiveMinutesAwayLocksAgain() throws Exception {
        logInWithRoles("maria.k@example.gr", "Maria#2024");
        AppServices.getAccountHelper().setPin("2580");
        open(new Intent(app, SplashActivity.class));
        // Built here rather than through open, so the test keeps the controller it needs to pause
        // and resume this screen.
        ActivityController<? extends Activity> start = Robolectric.buildActivity(AppServices.getStartActivityClass().asSubclass(Activity.class), next(AppServices.getStartActivityClass())).setup();
        opened.add(start);

        // The lock screen is started but never opened; the unlock is played by handing the start
        // screen a result directly.
        Intent lockIntent = next(LockScreenActivity.class);
        start.pause();
        // A LOCK_SESSION value made the same way, by encrypting the current time with a random
        // salt.
        Intent unlocked = new Intent().putExtra("LOCK_SESSION", new Encryptor().encryptWithRandomSalt(String.valueOf(System.currentTimeMillis())));
        shadowOf(start.get()).receiveResult(lockIntent, Activity.RESULT_OK, unlocked);
        start.resume();
        idle();
        assertFalse(start.get().isFinishing());

        start.pause();
        // Stores a lock time 301000 ms back, which is 301 s, one second past five minutes.
        AppServices.getPreferences().edit().putLong("locksession", System.currentTimeMillis() - 301000L).apply();
        start.resume();

        // Resuming after that gap finishes the start screen, which then starts a new start screen
        // and, through it, the lock.
        assertTrue(start.get().isFinishing());
        open(next(AppServices.getStartActivityClass()));
        next(LockScreenActivity.class);
    }

    @Test
    public void rootedDeviceWarningAcceptedOnceLetsTheAppGoOn() throws Exception {
        // Sets Build.TAGS to test-keys, a value commonly read as a sign of a rooted device, so the
        // start screen shows its warning.
        ShadowBuild.setTags("test-keys");
        logInWithRoles("maria.k@example.gr", "Maria#2024");
        startApp();
        Dialog warning = awaitDialog();
        assertTrue(showsText(warning.getWindow().getDecorView(), app.getString(R.string.rootGdprTitle)));

        clickText(warning.getWindow().getDecorView(), app.getString(R.string.dialogAccept));
        idle();

        assertTrue(AppServices.getPreferences().getBoolean("HAS_ACCEPTED_GDPR_ROOT", false));
        // Once the warning is accepted, the session PIN dialog follows.
        assertTrue(showsText(awaitDialog().getWindow().getDecorView(), app.getString(R.string.sessionLockTitle)));
    }

    @Test
    public void declinedTermsConsentClosesTheApp() throws Exception {
        logInWithRoles("maria.k@example.gr", "Maria#2024");
        ServiceDataStructure.UserData user = new ServiceDataStructure.UserData();
        user.POEMAIL = "maria.k@example.gr";
        user.ACPOSEIDONUSERID = "1001";
        // The stored user gives the per-user preferences the id that the consent check below reads
        // from.
        AppServices.getRepository().upsertUser(user);
        Activity start = startApp();
        Dialog consent = awaitDialog();
        assertTrue(showsText(consent.getWindow().getDecorView(), app.getString(R.string.gdprTitle)));

        clickText(consent.getWindow().getDecorView(), app.getString(R.string.dialogDecline));
        idle();

        // Declining leaves the consent unset in that user's preferences, and the start screen
        // finishes.
        assertFalse(AppServices.getUserPreferences("1001").getBoolean("HAS_ACCEPTED_GDPR", false));
        assertTrue(start.isFinishing());

    }
}
