/*
 * Locks the app behind a PIN or fingerprint check and reports the outcome to the activity that
 * started it. A PIN entry or a fingerprint success goes through handleAuthResult. On success it
 * returns RESULT_OK with an encrypted timestamp under "LOCK_SESSION". After more than ten failures
 * it logs the user out and returns RESULT_CANCELED. The fingerprint scan starts through a handler
 * post, is cancelled in onPause and restarted in onResume, and failedTries survives recreation
 * through the saved instance state.
 */
package com.ixsavio.base.epsiloncloud.activities.lockscreen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import app.account.FingerprintAuthHandler;
import app.resids.HandlerActivity;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ResourceIdsSecondary;
import app.resids.ViewIds;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.pinlockview.IndicatorDots;
import com.ixsavio.base.views.pinlockview.PinLockView;
import crypto.Encryptor;
import listeners.PinEntryListener;
import core.AppServices;

@SuppressWarnings("WeakerAccess")
public class LockScreenActivity extends HandlerActivity implements FingerprintAuthHandler.FingerprintCallback, PinEntryListener {

    // VARIABLES
    // FINGERPRINT
    private FingerprintAuthHandler fingerprintHelper;
    /**
     * Set to true only when onPause cancels a running scan, so onResume restarts the scan only
     * after such a cancel and not on the first resume that follows onCreate.
     */
    private boolean fingerprintCancelled = false;
    // PIN LOCK
    private PinLockView pinLockView;
    /**
     * Increased on every call to handleAuthResult and stored under "pinlockTries". Any non-zero
     * value shows the forgot-PIN link when the activity is recreated.
     */
    private int failedTries = 0;
    // Misc
    private Runnable fingerprintCheckTask = new Runnable() {
        @Override
        public void run() {
            // The post can run after onDestroy has set the helper to null, so the null check skips
            // the scan in that case.
            if (fingerprintHelper != null) {
                fingerprintHelper.startAuth();
                // The prompt hint replaces the default text only when the helper reports
                // fingerprint as available after startAuth.
                if (fingerprintHelper.isFingerprintAvailable()) {
                    // Update UI
                    EpsTextView hintView = findViewById(ViewIds.lockScreenHint);
                    hintView.setText(getResources().getString(ResourceIdsPrimary.fingerprintPrompt));
                }
            }
        }
    };


    // PRIVATE METHODS
    private void handleAuthResult(boolean auth) {
        // The count rises before the limit check. With 10 earlier calls, the next failure makes it
        // 11, and 11 > 10 triggers the logout.
        failedTries++;
        if (!auth) {
            // A failed attempt vibrates for 300 ms, but only on devices that have a vibrator.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(300);
            }
            if (failedTries > 10) {
                AppServices.getAccountManager().logout();
                // Resetting "welcome_screen_active" to 0 makes LoginActivity.onCreate launch the
                // welcome screen again on its next start.
                AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();
                setResult(RESULT_CANCELED);
                finish();
            } else {
                EpsTextView forgotPinView = findViewById(ViewIds.forgotPinText);
                PinLockView pinLockView = findViewById(ViewIds.pinLockView);
                // Clears the digits entered so far so the user can try again, and shows the
                // forgot-PIN link.
                pinLockView.resetPinLockView();
                forgotPinView.setVisibility(View.VISIBLE);
            }
        } else {
            Encryptor encryptor = new Encryptor();
            Intent intent = new Intent();
            // The current time in milliseconds, as a string, is encrypted with a random salt.
            // LoginActivity.finishWithResult builds the same "LOCK_SESSION" extra.
            intent.putExtra("LOCK_SESSION",
                encryptor.encryptWithRandomSalt(String.valueOf(System.currentTimeMillis())));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    // IMPLEMENTATIONS
    // OVERRIDDEN METHODS
    // LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before the layout is inflated so that the
        // views use it.
        setTheme(ResourceIdsSecondary.appTheme);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityLockScreen);

        // Check saved instance state
        if (savedInstanceState != null) {
            failedTries = savedInstanceState.getInt("pinlockTries", 0);
        }

        // Forgot password
        EpsTextView forgotPinView = findViewById(ViewIds.forgotPinText);
        forgotPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the callback clears companies and the stored PIN, logs out and
                // resets the welcome flag. It then starts the launcher activity inside
                // runOnUiThread, whatever thread runs the callback, and finishAffinity closes this
                // task's activities.
                AppServices.getDialogUtils().showMessageDialog(LockScreenActivity.this, getResources().getString(ResourceIdsPrimary.forgotPinConfirm), new Runnable() {
                    @Override
                    public void run() {
                        AppServices.getRepository().clearCompanies();
                        AppServices.getAccountHelper().clearPin(); AppServices.getAccountManager().logout();

                        AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(LockScreenActivity.this, AppServices.getLauncherActivityClass());
                                startActivity(intent);
                                finishAffinity();
                            }
                        });
                    }
                });
            }
        });
        if (failedTries > 0) {
            forgotPinView.setVisibility(View.VISIBLE);
        } else {
            forgotPinView.setVisibility(View.INVISIBLE);
        }
        // Setup pinlockview
        pinLockView = findViewById(ViewIds.pinLockView);
        // This activity receives onPinEntered and onPinResult from the view.
        pinLockView.setPinLockListener(this);
        IndicatorDots indicatorDots = findViewById(ViewIds.indicatorDots);
        pinLockView.attachIndicatorDots(indicatorDots);

        // Fingerprint
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintHelper = new FingerprintAuthHandler(this, this);

            if (!fingerprintHelper.hasPermission()) {
                // If the user grants the permission, onRequestPermissionsResult starts the scan
                // under request code 1000.
                fingerprintHelper.requestPermissionIfNeeded(this);
            } else {
                postToHandler(fingerprintCheckTask);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clear data
        fingerprintHelper = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (fingerprintHelper != null) {
            fingerprintHelper.cancel();
            fingerprintCancelled = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (fingerprintHelper != null && fingerprintCancelled && fingerprintHelper.hasPermission()) {
            fingerprintCancelled = false;
            postToHandler(fingerprintCheckTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as when the request is cancelled, is ignored.
        if (grantResults.length == 0) {
            return;
        }

        // Fingerprint permission request
        if (requestCode == 1000) {
            // Grant Permission
            if (permissions[0].equals(Manifest.permission.USE_FINGERPRINT) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                postToHandler(fingerprintCheckTask);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pinlock tries
        outState.putInt("pinlockTries", failedTries);
    }

    /**
     * The body is empty, so the back key never leaves the lock screen.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the lock screen
    }
    // LIFECYCLE ENDS

    // INTERFACE PinEntryListener IMPLEMENTATION
    @Override
    public void onPinEntered(final String inPin) {
        // The check runs 100 ms later on the handler. It passes only if a PIN is stored and the
        // stored value, decrypted by decryptCached, equals the entered string.
        postDelayedToHandler(new Runnable() {
            @Override
            public void run() {
                Encryptor encryptor = new Encryptor();
                boolean auth = AppServices.getAccountHelper().hasPin() &&
                    (inPin.equals(encryptor.decryptCached(AppServices.getAccountHelper().getPin())));
                handleAuthResult(auth);
            }
        }, 100);
    }

    @Override
    public void onPinResult(String resultString) {
        // A null result counts as a failed attempt; a non-null result is ignored here.
        if (resultString == null)
            handleAuthResult(false);
    }

    // INTERFACE PinEntryListener IMPLEMENTATION ENDS

    // INTERFACE FingerprintCallback IMPLEMENTATION
    @Override
    public void onSuccess(FingerprintManager.AuthenticationResult result) {
        // A fingerprint success takes the same path as a correct PIN.
        handleAuthResult(true);
    }

    /**
     * Fingerprint errors do not count toward failedTries.
     */
    @Override
    public void onError(String errString) {
    }

    public void onAuthenticationFailed() {

    }
    // INTERFACE FingerprintCallback IMPLEMENTATION ENDS

    // INTERFACES IMPLEMENTATIONS ENDS
}
