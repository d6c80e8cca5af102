package resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's xml resources. */
public final class XMLIds {
    public static final int settingsPreferences = R.xml.settings_preferences;
}
