/*
 * Runs a fingerprint check through FingerprintManager with a crypto object and reports the outcome
 * to a FingerprintCallback. startAuth checks availability and loads the Android KeyStore. It then
 * makes sure an AES/CBC/PKCS7 key that requires user authentication exists under a fixed alias,
 * sets up an encrypting cipher with it, and starts listening. The system later calls the
 * overridden callback methods, which forward to the caller's callback. A failure before
 * authenticate is called is only logged, so the caller gets no callback. cancel stops the attempt
 * started by the latest startAuth through the shared cancellationSignal.
 */
package app.account;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.core.content.ContextCompat;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Implements the android.hardware.fingerprint API
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {
    private static final String TAG = FingerprintAuthHandler.class.getSimpleName();

    /**
     * Replaced by each startAuth just before authenticate is called. It is null until the first
     * call, and cancel does nothing while it is null.
     */
    private CancellationSignal cancellationSignal;
    private final Context context;
    private final FingerprintCallback callback;

    /**
     * onError is not only for final errors: it also gets null for an unrecognised finger and help
     * text for hints that still allow authentication to continue.
     */
    public interface FingerprintCallback {
        void onSuccess(FingerprintManager.AuthenticationResult result);

        void onError(String errorMessage);
    }

    public FingerprintAuthHandler(Context context, FingerprintCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Makes sure an AES key exists under the fixed alias, deleting it first when deleteIfExists is
     * true. The key is for encrypting and decrypting with CBC and PKCS7 padding and requires user
     * authentication, so it can only be used through the fingerprint crypto object. Any exception
     * is logged and gives false.
     */
    private boolean createKey(KeyStore keyStore, boolean deleteIfExists) {
        try {
            if (deleteIfExists) {
                keyStore.deleteEntry("epsiloncloud");
            }
            if (!keyStore.containsAlias("epsiloncloud")) {
                // Set the alias of the entry in Android KeyStore where the key will appear
                // and the constrains (purposes) in the constructor of the Builder
                Logger.debug(TAG, "Creating new key");
                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

                keyGenerator.init(new KeyGenParameterSpec.Builder("epsiloncloud",
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .build());
                keyGenerator.generateKey();
                Logger.debug(TAG, "Key created");

            } else {
                Logger.debug(TAG, "A Key already exists");
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The transformation must match the key's block mode and padding, or cipher.init fails.
     * Returns null when the provider lacks it.
     */
    private Cipher createCipher() {
        Logger.debug(TAG, "Get cipher");

        try {
            return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Logger.error(TAG, "getCipher NoSuchAlgorithmException | NoSuchPaddingException : " + e.getMessage());
            return null;
        }
    }

    /**
     * load(null) must run before the AndroidKeyStore can be queried. Any failure gives null.
     */
    private KeyStore loadKeyStore() {
        Logger.debug(TAG, "Get key store");

        // Return the instance of the Android KeyStore
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // After load the keystore, we can use it
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            Logger.error(TAG, "Fingerprint - getKeyStore - can't load keystore : " + e.getMessage());
            return null;
        }
    }

    /**
     * Does nothing before the first startAuth. Otherwise it stops the attempt started by the most
     * recent startAuth.
     */
    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * Asks the activity for USE_FINGERPRINT only when it is not already granted. The answer
     * arrives in the activity's onRequestPermissionsResult under request code 1000.
     */
    public void requestPermissionIfNeeded(Activity activity) {
        // Check if the permission is needed
        List<String> permissions = new ArrayList<>();
        String neededPermission = Manifest.permission.USE_FINGERPRINT;

        if (!hasPermission()) {
            permissions.add(neededPermission);
        }

        // Request permission if needed
        if (permissions.size() > 0) {
            String[] permissionsStr = permissions.toArray(new String[]{});
            Logger.info(TAG, "Fingerprint service needs permission");
            activity.requestPermissions(permissionsStr, 1000);
            return;
        }
    }

    /**
     * All four checks must pass: the service exists, the permission is granted, hardware is
     * present, and at least one fingerprint is enrolled. Evaluation stops at the first false
     * check, so the hardware queries run only after the permission check passes.
     */
    public boolean isFingerprintAvailable() {
        // Check if the app has permission
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        return fingerprintManager != null &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED &&
                fingerprintManager.isHardwareDetected() &&
                fingerprintManager.hasEnrolledFingerprints();
    }

    public void startAuth() {
        if (!isFingerprintAvailable()) {
            Logger.info(TAG, "startAuth failed because you don't have enrolled fingerprints");
            return;
        }

        KeyStore keyStore = loadKeyStore();
        if (keyStore == null) {
            Logger.error(TAG, "Fingerprint startAuth, Can't load keyStore");
            return;
        }

        // Passing false keeps an existing key, so later attempts reuse the same key.
        if (!createKey(keyStore, false)) {
            Logger.error(TAG, "Fingerprint startAuth, Can't create key");
            return;
        }

        Cipher cipher = createCipher();
        if (cipher == null) {
            Logger.error(TAG, "Fingerprint startAuth Can't load cipher");
            return;
        }

        // Initialize cipher
        try {
            // A null password is enough for an Android KeyStore entry; an invalidated key is
            // recreated once, any other exception ends the attempt with only a log entry.
            cipher.init(Cipher.ENCRYPT_MODE,
                    (SecretKey) keyStore.getKey("epsiloncloud", null));
        } catch (KeyPermanentlyInvalidatedException e) {
            // The recreated key is loaded into the same cipher instance, and a second failure ends
            // the attempt.
            Logger.info(TAG, "Fingerprint startAuth key invalidated, recreating it");
            try {
                if (!createKey(keyStore, true)) {
                    Logger.error(TAG, "Fingerprint startAuth, Can't create key");
                    return;
                }
                cipher.init(Cipher.ENCRYPT_MODE,
                        (SecretKey) keyStore.getKey("epsiloncloud", null));
            } catch (Exception e2) {
                Logger.error(TAG, "Fingerprint startAuth Can't init cipher : " + e2.getMessage());
                return;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Fingerprint startAuth Can't init cipher : " + e.getMessage());
            return;
        }

        // Stored in the field before authenticate is called so that cancel can stop this attempt.
        cancellationSignal = new CancellationSignal();
        try {
            // Set up the crypto object for later.
            final FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);

            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            // Returns at once, and the result arrives later through the overridden methods below,
            // with this object as the callback. A null handler means the system's default handler
            // delivers the events.
            fingerprintManager.authenticate(
                    cryptoObject,
                    cancellationSignal,
                    0, // flags
                    this, //the AuthenticationCallback
                    null);

        } catch (SecurityException e) {
            // A missing permission raises SecurityException. Unlike the earlier failures, both
            // catch branches here report through callback.onError.
            Logger.error(TAG, "Fingerprint startAuth SecurityException Error : " + e.getMessage());
            callback.onError("An error occurred:\n" + e.getMessage());
        } catch (Exception e) {
            Logger.error(TAG, "Fingerprint startAuth Exception Error : " + e.getMessage());
            callback.onError("An error occurred\n" + e.getMessage());
        }

        // Logged even when authenticate threw.
        Logger.debug(TAG, "Fingerprint service is listening...");
    }

    // Callback functions
    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        // Reports a final error such as lockout or cancellation, and no more callbacks follow for
        // this attempt.
        Logger.error(TAG, String.format("onAuthenticationError - MessageID : %s - Error %s", errMsgId, errString));

        callback.onError(errString.toString());
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger was read but not recognised, and scanning goes on. onError receives null here,
        // so the callback must handle a null message.
        Logger.verbose(TAG, "onAuthenticationFailed");

        callback.onError(null);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        // Reports a recoverable hint such as a partial scan, which is passed on as an error
        // message even though authentication continues.
        Logger.verbose(TAG, String.format("onAuthenticationHelp - MessageID : %s - Error %s", helpMsgId, helpString));

        callback.onError(helpString.toString());
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        // result holds the crypto object, whose cipher is now usable.
        Logger.verbose(TAG, "onAuthenticationSucceeded");
        callback.onSuccess(result);
    }

    /**
     * The same check used inside isFingerprintAvailable. requestPermissionIfNeeded calls it.
     */
    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }
}
