package launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen for result from an activity, such as the welcome pages from the login screen.
 * The started screen answers through the activity's onActivityResult with request code 1.
 */
public class ActivityLauncher {

    private final Activity activity;
    private final Class<?> activityClass;
    private boolean launched;

    public ActivityLauncher(Activity activity, Class<?> activityClass) {
        this.activity = activity;
        this.activityClass = activityClass;
    }

    public void launch() {
        launched = true;
        activity.startActivityForResult(new Intent(activity, activityClass), 1);
    }

    /**
     * Keeps in the activity's saved state whether the screen was started.
     */
    public void saveState(Bundle outState) {
        outState.putBoolean(activityClass.getName() + ".launched", launched);
    }
}
