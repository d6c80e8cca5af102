/*
 * Shows the signed-in user's name and email and, when continue is pressed, makes sure roles exist
 * before returning a result to the caller. loadRoles picks one of three outcomes: a no-roles
 * dialog that reveals the logout option, a first-time sync behind a progress dialog, or an
 * immediate finish. While the activity is resumed, a broadcast receiver turns sync-stage actions
 * into progress text, and a finish action calls finishLogin. The isFinishing and syncRequested
 * guards in finishLogin make sure the result is set and the activity closed at most once. On a
 * rooted device a confirm dialog runs until it is accepted.
 */
package com.ixsavio.base.epsiloncloud.activities.login;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixsavio.base.views.EpsTextView;

import java.util.Locale;
import java.util.concurrent.Callable;

import app.account.AccountHelper;
import app.account.RootChecker;

import crypto.Encryptor;

import app.resids.ColorIds;
import app.resids.HandlerActivity;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

/**
 * User roles screen. <br/>
 * Implements an on-demand sync procedure to check and reload user roles if necessary.<br/>
 * Handles most relevant sync flow states posted as broadcasts.
 */
public class RolesActivity extends HandlerActivity {

    /**
     * Sync flow progress dialog
     */
    private ProgressDialog mProgressDialog;

    /**
     * true once the login result has been delivered
     */
    private boolean isFinishing;

    /**
     * true when the sync has been requested
     */
    private boolean syncRequested;

    /**
     * Intent broadcast receiver processing sync flow events
     */
    private BroadcastReceiver mSyncStatsBroadcast1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a null String throws NullPointerException, so broadcasts without an
            // action are dropped here.
            if( intent == null || intent.getAction() == null)
                return;

            // CREATE_JOB, START_JOB, FINISH_JOB and SYNC_DOCUMENT_TYPES are registered in onResume
            // but have no case, so they leave the dialog unchanged.
            switch( intent.getAction()) {
                case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
                    setProgressMessage(getResources().getString( ResourceIdsPrimary.syncStartMessage));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
                    setProgressMessage( getResources().getString( ResourceIdsPrimary.syncUsersMessage));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
                    // progress is 0 when the extra is absent, which shows the bare message; 45
                    // gives the message, two spaces and "45%", since %% prints a literal percent
                    // sign.
                    int progress = intent.getIntExtra( "progress", 0);
                    if( progress == 0)
                        setProgressMessage( getResources().getString( ResourceIdsPrimary.syncCompaniesMessage));
                    else setProgressMessage( String.format( Locale.getDefault(), "%s  %d%%", getResources().getString( ResourceIdsPrimary.syncCompaniesMessage), progress));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
                    setProgressMessage( getResources().getString( ResourceIdsPrimary.syncCompanyBranchesMessage));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
                    setProgressMessage( getResources().getString( ResourceIdsPrimary.syncJobsMessage));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
                    // Reuses the progress variable declared in the SYNC_COMPANIES case, because
                    // all cases of a switch share one scope.
                    progress = intent.getIntExtra( "progress", 0);
                    if( progress == 0)
                        setProgressMessage( getResources().getString( ResourceIdsPrimary.syncCompanyProjectsMessage));
                    else setProgressMessage( String.format( Locale.getDefault(), "%s  %d%%", getResources().getString( ResourceIdsPrimary.syncCompanyProjectsMessage), progress));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
                    progress = intent.getIntExtra( "progress", 0);
                    if( progress == 0)
                        setProgressMessage( getResources().getString( ResourceIdsPrimary.syncEmployeesMessage));
                    else setProgressMessage( String.format( Locale.getDefault(), "%s  %d%%", getResources().getString( ResourceIdsPrimary.syncEmployeesMessage), progress));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
                    progress = intent.getIntExtra( "progress", 0);
                    if( progress == 0)
                        setProgressMessage( getResources().getString( ResourceIdsPrimary.syncDocumentsMessage));
                    else setProgressMessage( String.format( Locale.getDefault(), "%s  %d%%", getResources().getString( ResourceIdsPrimary.syncDocumentsMessage), progress));
                    break;
                case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
                    setProgressMessage( getResources().getString( ResourceIdsPrimary.syncDigitalMessage));
                    break;
                // Failure is signalled by the presence of a "failed" extra, whatever its value.
                case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
                    setProgressMessage( getResources().getString( ResourceIdsPrimary.syncFinishedMessage));
                    finishLogin( intent.hasExtra( "failed"));
                    break;
                // A forced-sync finish is handled exactly like a normal one.
                case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
                    setProgressMessage( getResources().getString( ResourceIdsPrimary.syncFinishedMessage));
                    finishLogin( intent.hasExtra( "failed"));
                    break;
            }
        }

    };

    /**
     * Finishes the login sequence and returns the result to the caller
     *
     * @param failed true when the sync sequence fails to finish correctly
     */
    private void finishLogin( boolean failed) {

        // Without any role there is nothing to finish into; the sync dialog goes and loadRoles
        // shows the no-roles dialog instead.
        if( !AppServices.getAccountHelper().hasAnyRole( AppServices.getRoles())) {
            // loadRoles only reruns when a progress dialog was open, which happens only after this
            // activity started a sync; it then shows the no-roles dialog. Otherwise nothing on
            // screen changes.
            if( mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                loadRoles();
            }
            return;
        }

        // Finish broadcasts that arrive before loadRoles has requested a sync are ignored.
        if( !syncRequested)
            return;

        // The dialog is cleared before the isFinishing check, so a repeated finish broadcast still
        // dismisses any dialog left open.
        if( mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // If both FINISH_SYNC and FINISH_FORCE_SYNC arrive, only the first reaches setResult and
        // finish.
        if ( isFinishing)
            return;

        isFinishing = true;

        Encryptor enc = new Encryptor();

        Intent result = new Intent();
        // The "failed" extra is the int 1 on failure and is absent otherwise.
        if( failed)
            result.putExtra( "failed", 1);
        // The caller receives the current epoch milliseconds as a decimal string, passed through
        // encryptWithRandomSalt, under LOCK_SESSION.
        result.putExtra("LOCK_SESSION", enc.encryptWithRandomSalt( String.valueOf( System.currentTimeMillis())));

        // The LOGIN analytics event, carrying the user id, is logged only when isAllowedName
        // accepts that id.
        if( AppServices.getDialogUtils().isAllowedName( AppServices.getAccountManager().getUserId())) {
            Bundle params = new Bundle();
            params.putString("USER_ID", AppServices.getAccountManager().getUserId());
            AppServices.getAnalytics().logEvent("LOGIN", params);
        }

        // RESULT_OK is returned even after a failed sync; the caller tells the two apart only by
        // the "failed" extra.
        setResult( RESULT_OK, result);
        finish();
    }

    /**
     * Checks available user roles and fires a sync if necessary in order to populate or update them.<br/>
     * Finishes the sequence if local role data is available, shows a message when no role is available.
     */
    private void loadRoles() {

        // Uses the same hasAnyRole(getRoles()) test as finishLogin, so both methods agree on when
        // no roles exist.
        if( !AppServices.getAccountHelper().hasAnyRole( AppServices.getRoles())) {
            new androidx.appcompat.app.AlertDialog.Builder( this)
                    .setMessage(ResourceIdsPrimary.noRolesMessage)
                    .setPositiveButton(ResourceIdsPrimary.dialogButtonLabel, null)
                    .create()
                    .show();
            // Reveals the logout option that onCreate hid, so the user can sign out from this
            // state.
            findViewById( ViewIds.logoutOption).setVisibility( View.VISIBLE);
        }else if( !AppServices.getPreferences().getBoolean( "HAS_READ_ROLES", false)){
            // finishLogin returns early unless this flag is set, so it must be set before any path
            // that can finish.
            syncRequested = true;
            // HAS_READ_ROLES is stored before the sync starts, so later calls take the
            // direct-finish branch however this sync ends.
            AppServices.getPreferences().edit().putBoolean("HAS_READ_ROLES", true).apply();
            // The dialog is indeterminate and not cancelable (true, false); while it is non-null,
            // the receiver updates its text and onResume may finish.
            mProgressDialog = ProgressDialog.show(this, getResources().getString(ResourceIdsPrimary.syncDialogTitle), getResources().getString(ResourceIdsPrimary.syncStartMessage), true, false);
            // Progress and completion of this sync come back as broadcasts to
            // mSyncStatsBroadcast1.
            AppServices.getAccountHelper().requestSync( false, true);
        }else {
            syncRequested = true;
            // Local roles are already present and have been read before, so the result is returned
            // without a sync.
            finishLogin( false);
        }
    }

    /**
     * Updates the progress dialog message, if visible
     *
     * @param message the message to show
     */
    private void setProgressMessage( String message) {
        // Broadcasts that arrive while no dialog is shown, such as after dismissal, change
        // nothing.
        if( mProgressDialog != null)
            mProgressDialog.setMessage(message);
    }

    /**
     * Initializes the base UI
     *
     * @param savedInstanceState the saved instance if it is being recreated
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.rolesLayout);

        // Both guards start false on each creation, so a recreated activity can request a sync and
        // finish again.
        isFinishing = false;
        syncRequested = false;

        Button continueButton = (Button) findViewById(ViewIds.btnAccess);
        AppCompatImageView forwardBtnIcon = (AppCompatImageView) findViewById( ViewIds.roles_forward_icon);
        ProgressBar roleForwardProgress = (ProgressBar) findViewById( ViewIds.role_forward_progress);
        EpsTextView fullName = (EpsTextView) findViewById(ViewIds.txtFullName);
        EpsTextView emailAddress = (EpsTextView) findViewById(ViewIds.txtEmail);
        EpsTextView logoutOption = (EpsTextView) findViewById(ViewIds.logoutOption);

        fullName.setText(AppServices.getAccountManager().getUserFullName());
        emailAddress.setText(AppServices.getAccountManager().getUsername());
        // Hidden at first; only the no-roles branch of loadRoles makes it visible.
        logoutOption.setVisibility( View.INVISIBLE);
        logoutOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppServices.getDialogUtils().showMessageDialog(RolesActivity.this, getResources().getString( ResourceIdsPrimary.logoutConfirmMessage), new Runnable() {
                    @Override
                    public void run() {
                        // Logs out and resets welcome_screen_active to 0 before navigating to the
                        // main activity.
                        AppServices.getAccountManager().logout();
                        AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();
                        // startActivity is posted through runOnUiThread, so it runs on the UI
                        // thread whichever thread calls this Runnable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(RolesActivity.this, AppServices.getMainActivity());
                                startActivity(intent);
                                // finishAffinity closes this activity and those below it with the
                                // same affinity, so Back does not return here.
                                finishAffinity();
                            }
                        });
                    }
                });
            }
        });

        // Tints the spinner drawable with the accent color using MULTIPLY blending.
        roleForwardProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(ColorIds.colorAccent), PorterDuff.Mode.MULTIPLY);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleForwardProgress.setVisibility( View.VISIBLE);
                forwardBtnIcon.setVisibility( View.GONE);
                // Without roles, refreshUserRoles runs off the UI thread through
                // AsyncTask.execute; otherwise loadRoles runs at once.
                if( !AppServices.getAccountHelper().hasRoles()){
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            AppServices.getAccountHelper().refreshUserRoles(new AccountHelper.RolesCallback() {
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(String message) {
                                    // postToHandler, from HandlerActivity, sends the result back
                                    // through the activity's handler, so loadRoles does not run on
                                    // the refresh thread.
                                    RolesActivity.this.postToHandler(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadRoles();
                                        }
                                    });
                                }
                                @Override
                                public void onError(String error) {
                                    RolesActivity.this.postToHandler(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On error only a snackbar on the decor view is shown
                                            // and loadRoles is not called, so the user can press
                                            // continue again.
                                            AppServices.getDialogUtils().showSnackbarById(RolesActivity.this.getWindow().getDecorView(), ResourceIdsPrimary.rolesRefreshErrorMessage);
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else loadRoles();
                // This runs as soon as the refresh is queued or loadRoles returns, not when the
                // background refresh completes.
                roleForwardProgress.setVisibility( View.GONE);
                forwardBtnIcon.setVisibility( View.VISIBLE);
            }
        });

        // The root prompt appears only while HAS_ACCEPTED_GDPR_ROOT is false; a non-rooted device
        // sets it at once, so the check is not repeated.
        if(!AppServices.getPreferences().getBoolean( "HAS_ACCEPTED_GDPR_ROOT", false)) {
            if (RootChecker.isRooted()) {
                AppServices.getDialogUtils().showCallableConfirmDialog(this, getString(ResourceIdsPrimary.rootDialogTitle), getString(ResourceIdsPrimary.rootDialogMessage), getString(ResourceIdsPrimary.rootDialogAccept), getString(ResourceIdsPrimary.rootDialogDecline), new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // Accepting stores the flag, so the prompt does not return on later
                        // launches.
                        AppServices.getPreferences().edit().putBoolean("HAS_ACCEPTED_GDPR_ROOT", true).apply();
                        return true;
                    }
                }, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // Declining calls confirmExit and leaves the flag unset, so the prompt
                        // comes back on the next creation.
                        AppServices.getDialogUtils().confirmExit(RolesActivity.this);
                        return false;
                    }
                }, null, true, true);
            } else AppServices.getPreferences().edit().putBoolean( "HAS_ACCEPTED_GDPR_ROOT", true).apply();
        }
    }

    /**
     * Cancels the sync broadcast receiver
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; broadcasts sent while paused are not received.
        unregisterReceiver( mSyncStatsBroadcast1);
    }

    /**
     * Registers the sync broadcast receiver.<br/>
     * Finishes the login sequence if there is no sync operation ongoing and a valid session is available
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Covers a sync that ended while the activity was paused: the dialog is still open, roles
        // exist and no sync is active, so the login finishes directly.
        if( mProgressDialog != null && AppServices.getAccountHelper().hasRoles() && !AppServices.getAccountHelper().isSyncActive()
)
            finishLogin( false);

        IntentFilter filter = new IntentFilter();
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.CREATE_JOB");
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.START_JOB");
        filter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.START_SYNC");
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.SYNC_USERS");
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES");
        filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES");
        filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES");
        filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS");
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS");
        filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL");
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES");
        filter.addAction( "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS");
        filter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC");
        filter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC");
        // Registration follows the check above, so a finish broadcast cannot arrive in the middle
        // of it.
        registerReceiver(mSyncStatsBroadcast1, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, responseCode, data);
    }

}
