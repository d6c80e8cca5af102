package app.account;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

/**
 * A sync cannot start while the device's automatic sync is turned off. After a failed sync the
 * user is offered the system sync settings to turn it on.
 */
public class FeatureGate {

    private static FeatureGate instance;

    public static FeatureGate getInstance() {
        if (instance == null) {
            instance = new FeatureGate();
        }
        return instance;
    }

    /**
     * @return true while the device's automatic sync is off.
     */
    public boolean shouldPrompt() {
        return !ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * Opens the system sync settings.
     */
    public void prompt(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
    }
}
