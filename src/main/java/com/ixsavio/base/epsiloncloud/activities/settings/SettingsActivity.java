/*
 * Shows the app settings: the activity sets up the action bar and puts SettingsFragment in its
 * content area. The fragment loads preferences from XML into the "settings" shared-preferences
 * file and wires up logout, PIN reset, synchronisation, photo file prefixes, support and the about
 * title. Demo sessions get alternate logout texts and lose the sync and support entries. The
 * fragment also subscribes on the main thread to broadcast events and turns sync actions into
 * title, summary and progress changes on the SyncPreference. It registers with AppServices in
 * onCreate and unregisters in onDestroy.
 */
package com.ixsavio.base.epsiloncloud.activities.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixsavio.base.epsiloncloud.activities.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.account.AppUtils;
import app.account.AppFileStorage;
import app.account.Logger;

import org.greenrobot.eventbus.Subscribe;

import app.employees.FeedbackDialog;

import events.BroadcastEvent;

import app.resids.ColorIds;
import resids.ResIDs;
import resids.XMLIds;

import core.AppServices;

public class SettingsActivity extends BaseActivity {

    /**
     * Binds a preference's summary to its value. When the preference's value
     * is changed, its summary (line of text below the preference title) is
     * updated to show the new value. The summary is also immediately set to
     * the stored value followed by "_YYMMDD_AAA".
     */
    private static void bindPreferenceSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryListener);

        // Trigger the listener immediately with the preference's
        // current value and the file name suffix.
        summaryListener.onPreferenceChange(preference,
                AppServices.getPreferences().getString(preference.getKey(), "").trim()
                        + "_YYMMDD_AAA");
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {
        // Returning true accepts every change, and the new value is shown as given. After an edit
        // the summary therefore holds only the entered text, without the suffix added at bind
        // time.
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            preference.setSummary(stringValue);

            return true;
        }
    };

    /**
     * Finds the preference anywhere under the screen, then removes it from the named category, or
     * from the screen's top level when prefCat is null. Returns false when the category or
     * preference is not found; otherwise it returns the result of the removal.
     */
    private static boolean removePreferenceFromCategory(PreferenceScreen prefScreen, String prefCat, String prefKey) {
        Preference pref = prefScreen.findPreference(prefKey);

        if (prefCat != null) {
            PreferenceCategory prefCat2 = (PreferenceCategory) prefScreen.findPreference(prefCat);

            if (prefCat2 != null && pref != null) {
                return prefCat2.removePreference(pref);
            }
        } else {
            if (pref != null) {
                return prefScreen.removePreference(pref);
            }
        }

        return false;
    }

    /**
     * Configures the support action bar and sets its background color.
     */
    @SuppressWarnings("deprecation")
    private void setupActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The single-argument getColor is deprecated, which the method's annotation silences.
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorIds.actionBarColor)));
        }
    }


    @Override
    protected void onSetupViews() {
        super.onSetupViews();

        setupActionBar();
        // Replacing android.R.id.content swaps in a new fragment on every call rather than
        // stacking another one.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Copies the database file "epsilonCloud" to epsilonCloud.db in the private "pdf"
         * subfolder and offers it through a share chooser. If the database or the folder is
         * missing, it does nothing and shows nothing.
         */
        private void exportDatabase() {
            File userPath;

            File dbPath = getActivity().getDatabasePath("epsilonCloud");

            if (dbPath.exists()) {
                if ((userPath = AppFileStorage.getPrivateSubdir(getActivity(), "pdf", false)) != null && userPath.exists()) {
                    File backupPath = new File(userPath.getAbsolutePath() + "/epsilonCloud.db");

                    // Any earlier copy is deleted first. If that deletion fails, nothing is copied
                    // or shared.
                    if (!backupPath.exists() || backupPath.delete()) {
                        try {
                            AppFileStorage.copyFile(dbPath, backupPath);

                            // The authority is the package name followed by ".provider", which has
                            // to match the FileProvider the app declares for getUriForFile to
                            // succeed.
                            Uri apkURI = FileProvider.getUriForFile(getActivity(), String.format("%s.provider", getActivity().getPackageName()), backupPath);

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("file/*");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
                            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // Grants read access on the URI to each package whose activity matches
                            // the send intent, so whichever target is picked from the chooser can
                            // open the file.
                            List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);

                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;

                                getActivity().grantUriPermission(packageName, apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }


                            // With no matching activity no chooser is started, and the copied file
                            // stays in the folder.
                            if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(Intent.createChooser(sendIntent, getActivity().getString(ResIDs.shareDatabaseChooserTitle)));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }

        /**
         * With Logger enabled a tap shares the database. Otherwise it opens FeedbackDialog, first
         * looking it up by its class-name tag so repeated taps do not open a second dialog.
         */
        private void handleSupport() {
            if (Logger.isEnabled()) {
                exportDatabase();
            } else {
                if (getFragmentManager().findFragmentByTag(FeedbackDialog.class.getSimpleName()) == null) {
                    FeedbackDialog full = new FeedbackDialog();
                    full.show(getFragmentManager(), FeedbackDialog.class.getSimpleName());
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleBroadcastEvents(BroadcastEvent broadcastEvent) {

            // Stays null for any action not listed below, including FINISH_FORCE_SYNC.
            String str = null;

            switch (broadcastEvent.getAction()) {
                case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
                    str = getResources().getString(ResIDs.syncStartedMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
                    str = getResources().getString(ResIDs.syncFinishedMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
                    str = getResources().getString(ResIDs.syncUsersMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
                    str = getResources().getString(ResIDs.syncCompaniesMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
                    str = getResources().getString(ResIDs.syncCompanyBranchesMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
                    str = getResources().getString(ResIDs.syncEmployeesMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
                    str = getResources().getString(ResIDs.syncJobsMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
                    str = getResources().getString(ResIDs.syncCompanyProjectsMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
                    str = getResources().getString(ResIDs.syncDocumentsMessage);
                    break;

                case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
                    str = getResources().getString(ResIDs.syncDigitalMessage);
                    break;
            }

            // The sync entry is absent in demo sessions, so the event then has no effect beyond
            // the message lookup.
            Preference sync = findPreference("synchronize");

            if (sync != null) {

                // Checked by action because this action has no message. It only stops the wheel
                // and keeps the current title and summary.
                if (broadcastEvent.getAction().equals("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC")) {
                    ((SyncPreference) sync).stopSyncing();
                } else if (broadcastEvent.getAction().equals("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC")) {
                    // A finished sync restores the idle title and shows the current time as
                    // dd/MM/yyyy HH:mm:ss in the summary.
                    sync.setTitle(getResources().getString(ResIDs.synchronizeTitle));
                    sync.setSummary(AppUtils.formatMillis(System.currentTimeMillis(), "dd/MM/yyyy HH:mm:ss"));
                    ((SyncPreference) sync).stopSyncing();
                } else if (!TextUtils.isEmpty(str)) {
                    // Any other mapped action, for example SYNC_JOBS, shows the synchronizing
                    // title with that step's message and starts the wheel. Unmapped actions change
                    // nothing.
                    sync.setTitle(getResources().getString(ResIDs.synchronizingTitle));
                    sync.setSummary(str);
                    ((SyncPreference) sync).startSyncing();
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppServices.register(this);

            // The file name and mode must be set before addPreferencesFromResource, so that the
            // XML preferences read and write the "settings" file rather than the default one.
            getPreferenceManager().setSharedPreferencesName("settings");
            getPreferenceManager().setSharedPreferencesMode(Context.MODE_MULTI_PROCESS);

            // Add preferences defined in the XML file
            addPreferencesFromResource(XMLIds.settingsPreferences);

            setHasOptionsMenu(true);

            Preference button_logout = findPreference("logout");
            if (AppServices.getAccountManager().isDemoMode()) {
                button_logout.setTitle(ResIDs.alternateLogoutTitle);
            }

            // The summary is built from the username and the full name with " - " as separator.
            button_logout.setSummary(AppUtils.joinNonEmpty(" - ", AppServices.getAccountManager().getUsername(), AppServices.getAccountManager().getUserFullName()));
            // A confirmed logout signs out and resets welcome_screen_active to 0. It then opens
            // the login activity and calls finishAffinity, so the activities below settings are
            // closed too.
            button_logout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {

                    String rText;

                    if (AppServices.getAccountManager().isDemoMode()) {
                        rText = getResources().getString(ResIDs.alternateLogoutConfirmMessage);
                    } else {
                        rText = getResources().getString(ResIDs.logoutConfirmMessage);
                    }

                    AppServices.getDialogUtils().showMessageDialog(getActivity(), rText, new Runnable() {
                        @Override
                        public void run() {
                            AppServices.getAccountManager().logout();
                            AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();

                            // runOnUiThread puts the activity start on the main thread, whatever
                            // thread the dialog runs the callback on.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), AppServices.getLoginActivityClass());
                                    startActivity(intent);
                                    getActivity().finishAffinity();
                                }
                            });
                        }
                    });

                    return true;
                }
            });

            Preference button_reset = findPreference("resetpin");
            // After confirmation this follows the same tail as logout: welcome flag reset, login
            // activity opened, task affinity finished.
            button_reset.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {

                    AppServices.getDialogUtils().showMessageDialog(getActivity(), getResources().getString(ResIDs.resetPinConfirmMessage), new Runnable() {
                        @Override
                        public void run() {
                            // The database, the PIN and the sync state are cleared before the login
                            // screen opens, so it starts from an empty store.
                            AppServices.getRepository().clearCompanies();
                            AppServices.getAccountHelper().clearPin();
                            AppServices.getAccountManager().logout();

                            AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), AppServices.getLoginActivityClass());
                                    startActivity(intent);
                                    getActivity().finishAffinity();
                                }
                            });
                        }
                    });

                    return true;
                }
            });

            // Demo sessions lose the sync entry entirely. Only the other branch wires its
            // click and state.
            if (AppServices.getAccountManager().isDemoMode()) {
                removePreferenceFromCategory(getPreferenceScreen(), "synccategory", "synchronize");
            } else {
                Preference button_sync = findPreference("synchronize");

                if (button_sync != null) {
                    button_sync.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // A tap requests a sync through the account helper. The title and
                            // wheel then follow the broadcast events handled in
                            // handleBroadcastEvents.
                            AppServices.getAccountHelper().requestSyncForced(false);

                            return true;
                        }
                    });

                    // The starting state comes from ContentResolver.isSyncActive for the account,
                    // with the package name as authority. A sync already running when the screen
                    // opens therefore shows the wheel at once.
                    if (ContentResolver.isSyncActive(AppServices.getAccountHelper().getAccount(), getActivity().getPackageName())) {
                        button_sync.setTitle(getResources().getString(ResIDs.synchronizingTitle));
                        ((SyncPreference) button_sync).startSyncing();
                    } else {
                        button_sync.setTitle(getResources().getString(ResIDs.synchronizeTitle));
                        ((SyncPreference) button_sync).stopSyncing();
                    }

                    // lastsyncupdate defaults to 0, meaning no recorded sync, so only a positive
                    // timestamp replaces the summary from the XML.
                    long syncupdate = getPreferenceManager().getSharedPreferences().getLong("lastsyncupdate", 0);

                    if (syncupdate > 0) {
                        button_sync.setSummary(AppUtils.formatMillis(syncupdate, "dd/MM/yyyy HH:mm:ss"));
                    }
                }
            }

            // The default prefix is written only when no value is stored, so an empty string saved
            // earlier is kept. apply updates the in-memory values immediately, so the read for
            // setText already sees the default.
            Preference button_da_fileprefix = findPreference("photo_da_file_prefix");
            if (button_da_fileprefix != null) {

                SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
                String prefixDa = prefs.getString("photo_da_file_prefix", null);
                if (prefixDa == null) {
                    prefs.edit().putString("photo_da_file_prefix", getString(ResIDs.defaultDaPhotoPrefix)).apply();
                }

                ((EditTextPreference) button_da_fileprefix).setText(prefs.getString("photo_da_file_prefix", null));

                // If AppServices.getPreferences holds " ABC " for this key, the summary starts as
                // "ABC_YYMMDD_AAA", because the value is trimmed before the suffix is added.
                bindPreferenceSummary(button_da_fileprefix);
            }

            // Same default seeding and summary binding as the DA prefix, for the document prefix
            // key.
            Preference button_doc_fileprefix = findPreference("photo_doc_file_prefix");
            if (button_doc_fileprefix != null) {
                SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
                String prefixDoc = prefs.getString("photo_doc_file_prefix", null);
                if (prefixDoc == null) {
                    prefs.edit().putString("photo_doc_file_prefix", getString(ResIDs.defaultDocPhotoPrefix)).apply();
                }

                ((EditTextPreference) button_doc_fileprefix).setText(prefs.getString("photo_doc_file_prefix", null));

                bindPreferenceSummary(button_doc_fileprefix);
            }

            // Support is removed for demo sessions and wired only otherwise.
            if (AppServices.getAccountManager().isDemoMode()) {

                removePreferenceFromCategory(getPreferenceScreen(), "aboutcat", "support");

            } else {
                // A tap goes to handleSupport, which either shares the database or opens the
                // feedback dialog.
                Preference support = findPreference("support");
                if (support != null) {
                    support.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        public boolean onPreferenceClick(Preference preference) {

                            handleSupport();

                            return true;
                        }
                    });
                }
            }

            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            String versionName;
            try {
                // On NameNotFoundException the version name falls back to empty, so the title
                // becomes the app name followed by a single space.
                versionName = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "";
            }

            String about = getResources().getString(ResIDs.appName) + " " + versionName;

            // The about entry's title is the app name and the version name separated by a space.
            Preference br = findPreference("epsiloncloud");
            if (br != null) {
                br.setTitle(about);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Matches the register call at the start of onCreate.
            AppServices.unregister(this);
        }
    }

    @Override
    protected boolean hasIntentIdExtra() {
        // Answers the BaseActivity hook of this name with true.
        return true;
    }
}
