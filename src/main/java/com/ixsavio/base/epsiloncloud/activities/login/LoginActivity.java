/*
 * Runs the login flow as an activity that reports back through setResult. In onCreate it either
 * launches the welcome screen or sets up the login pager. onActivityResult then uses the welcome
 * screen's result code to set up the pages, and for code 20 it also starts the demo-data load.
 * Event bus events track sync state, move between pages and trigger the demo load. A broadcast
 * receiver, registered in onResume and removed in onPause, writes sync progress into a progress
 * dialog, and a finish action calls finishWithResult. That method delivers a "LOCK_SESSION" result
 * once per setupPages. loadDemoData runs on the event bus background thread and posts every UI
 * change to the handler.
 */
package com.ixsavio.base.epsiloncloud.activities.login;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import app.account.AppUtils;
import app.account.Logger;
import app.account.RootChecker;
import app.resids.HandlerActivity;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import com.ixsavio.base.epsiloncloud.activities.WelcomeScreen;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;
import crypto.Encryptor;
import launcher.ActivityLauncher;
import core.AppServices;

import events.BroadcastEvent;
import events.LoginEvent;
import events.NavigationEvent;

import java.io.IOException;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("WeakerAccess")
public class LoginActivity extends HandlerActivity {

  // CONSTANTS
  private static final String TAG = LoginActivity.class.getSimpleName();


  // VARIABLES
  private ActivityLauncher welcomeScreenLauncher;
  // Vars
  private LoginViewPager viewPager;
  /**
   * Only the actions named in the switch have an effect. CREATE_JOB, START_JOB, FINISH_JOB and
   * SYNC_DOCUMENT_TYPES are in the filter but reach no case and are ignored.
   */
  private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A switch on a null String throws, so intents without an action return early.
      if ((intent == null) || (intent.getAction() == null)) {
        return;
      }

      String action = intent.getAction();
      switch (action) {
        case "com.ixsavio.base.epsiloncloud.action.ENTER_SYNC":
          // ENTER_SYNC is passed on to the event bus unchanged.
          AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.ENTER_SYNC"));
          break;
        case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
          // SYNC STARTED UI
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncStarted));
          break;
        case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
          // SYNC ENDED UI
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncFinished));
          // Only the presence of the "failed" extra counts, not its value.
          finishWithResult(intent.hasExtra("failed"));
          break;
        case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
          // SYNC ENDED UI
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncFinished));
          finishWithResult(intent.hasExtra("failed"));
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncDigital));
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
          // SYNC JOBS UI
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncJobs));
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
          // SYNC USERS UI
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncUsers));
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
          // SYNC COMPANIES UI
          int companyProgress = intent.getIntExtra("progress", 0);
          if (companyProgress == 0) {
            updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncCompanies));
          } else {
            updateProgressMessage(String.format(Locale.getDefault(), "%s  %d%%", getResources().getString(ResourceIdsPrimary.syncCompanies), companyProgress));
          }
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
          // SYNC COMPANY BRANCHES UI
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncCompanyBranches));
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
          // SYNC PROJECTS UI
          int nextProgress = intent.getIntExtra("progress", 0);
          if (nextProgress == 0) {
            updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncCompanyProjects));
          } else {
            updateProgressMessage(String.format(Locale.getDefault(), "%s  %d%%", getResources().getString(ResourceIdsPrimary.syncCompanyProjects), nextProgress));
          }
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
          // SYNC DOCUMENTS UI
          int progress = intent.getIntExtra("progress", 0);
          if (progress == 0) {
            updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncDocuments));
          } else {
            updateProgressMessage(String.format(Locale.getDefault(), "%s  %d%%", getResources().getString(ResourceIdsPrimary.syncDocuments), progress));
          }
          break;
        case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
          // SYNC EMPLOYEES UI
          int employeeProgress = intent.getIntExtra("progress", 0);
          if (employeeProgress == 0) {
            updateProgressMessage(getResources().getString(ResourceIdsPrimary.syncEmployees));
          } else {
            updateProgressMessage(String.format(Locale.getDefault(), "%s  %d%%", getResources().getString(ResourceIdsPrimary.syncEmployees), employeeProgress));
          }
          break;
      }
    }
  };
  //
  // UI
  private ProgressDialog progressDialog;
  // Logic
  private Stack<Integer> pageHistory;
  /**
   * Written by handleLoginEvents on an event bus background thread and read by onBackPressed on
   * the main thread, hence volatile.
   */
  private volatile boolean syncInProgress;
  // Status
  private boolean pagesReady;
  /**
   * Reset by setupPages and set by the first finishWithResult, so later calls only dismiss the
   * dialog.
   */
  private boolean resultDelivered;


  // PRIVATE METHODS
  private void finishWithResult(boolean failed) {
    // Close progress
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    if (resultDelivered) return;
    resultDelivered = true;

    Encryptor encryptor = new Encryptor();
    Intent intent = new Intent();
    // The "failed" extra holds the int 1 and is added only on failure.
    if (failed) intent.putExtra("failed", 1);
    intent.putExtra("LOCK_SESSION",
      encryptor.encryptWithRandomSalt(String.valueOf(System.currentTimeMillis())));
    // Logs user login in analytics
    if (AppServices.getDialogUtils().isAllowedName(AppServices.getAccountManager().getUserId())) {
      Bundle params = new Bundle();
      params.putString("USER_ID", AppServices.getAccountManager().getUserId());
      AppServices.getAnalytics().logEvent("LOGIN", params);
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Pushes the current page index so that onBackPressed can pop back to it. For example, on page
   * 0, goToPage(1) pushes 0 and back returns to page 0.
   */
  private void goToPage(int pageIndex) {
    pageHistory.add(viewPager.getCurrentItem());
    viewPager.setCurrentItem(pageIndex, true);
  }

  /**
   * Called from handleLoginEvents type 7 on an event bus background thread, so the sleeps and
   * asset reads block that thread and not the UI. Each asset has its own try block, so an
   * IOException logs the error and the load moves on to the next file. The users, companies,
   * branches and branch-persons steps each sleep 1000 ms; the last three steps do not sleep.
   */
  private void loadDemoData() {
    AppServices.getAccountManager().enableDemoMode();

    // The dialog is indeterminate and not cancelable (the last two arguments), and the screen
    // stays on while it shows.
    postToHandler(new Runnable() {
      @Override
      public void run() {
        // Show progress
        progressDialog = ProgressDialog.show(LoginActivity.this,
          LoginActivity.this.getResources().getString(ResourceIdsPrimary.demoDataTitle),
          LoginActivity.this.getResources().getString(ResourceIdsPrimary.demoDataStarted),
          true, false);
        getWindow().getDecorView().setKeepScreenOn(true);
        updateProgressMessage(LoginActivity.this.getResources().getString(ResourceIdsPrimary.demoDataStarted));
      }
    });

    try {
      postToHandler(new Runnable() {
        @Override
        public void run() {
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoLoadUsers));
        }
      });
      AppUtils.sleepMillis(1000);
      ServiceDataStructure.UsersResult result = (ServiceDataStructure.UsersResult) AppUtils.loadAssetAs(LoginActivity.this,
        "demo_users.json", "UTF-8", ServiceDataStructure.UsersResult.class);
      for (ServiceDataStructure.UserData user : result.data) {
        // The record cached under "Users:" plus the user's POEMAIL is removed before that user is
        // upserted from the asset.
        AppServices.getRecordCache().remove("Users:" + user.POEMAIL);
        AppServices.getRepository().upsertUser(user);
      }
    } catch (IOException e) {
      Logger.e(TAG, "Load demo_users.json from assets has been failed", e);
    }
    // Runs even if the users asset failed, and loads the record for the current account username.
    AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername());

    try {
      postToHandler(new Runnable() {
        @Override
        public void run() {
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoLoadCompanies));
        }
      });
      AppUtils.sleepMillis(1000);
      ServiceDataStructure.CompaniesResult result = (ServiceDataStructure.CompaniesResult) AppUtils.loadAssetAs(LoginActivity.this,
        "demo_companies.json", "UTF-8", ServiceDataStructure.CompaniesResult.class);
      final String userId = AppServices.getAccountManager().getUserId();
      for (ServiceDataStructure.CompanyData companyData : result.data) {
        AppServices.getRepository().upsertCompany(companyData, userId);
      }
    } catch (IOException e) {
      Logger.e(TAG, "Load demo_companies.json from assets has been failed", e);
    }

    try {
      postToHandler(new Runnable() {
        @Override
        public void run() {
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoLoadBranches));
        }
      });
      AppUtils.sleepMillis(1000);
      ServiceDataStructure.BranchesResult result = (ServiceDataStructure.BranchesResult) AppUtils.loadAssetAs(LoginActivity.this,
        "demo_branches.json", "UTF-8", ServiceDataStructure.BranchesResult.class);
      final String userId = AppServices.getAccountManager().getUserId();
      for (ServiceDataStructure.BranchesData branchesData : result.data) {
        AppServices.getRepository().upsertBranch(branchesData, userId);
      }
    } catch (IOException e) {
      Logger.e(TAG, "Load demo_branches.json from assets has been failed", e);
    }

    try {
      postToHandler(new Runnable() {
        @Override
        public void run() {
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoLoadBranchPersons));
        }
      });
      AppUtils.sleepMillis(1000);
      ServiceDataStructure.BranchesPersonsResult result = (ServiceDataStructure.BranchesPersonsResult) AppUtils.loadAssetAs(LoginActivity.this,
        "demo_branches_persons.json", "UTF-8", ServiceDataStructure.BranchesPersonsResult.class);
      final String userId = AppServices.getAccountManager().getUserId();
      for (ServiceDataStructure.BranchesPersonsData branchesData : result.data) {
        AppServices.getRepository().upsertBranchPerson(branchesData, userId);
      }
    } catch (IOException e) {
      Logger.e(TAG, "Load demo_branches_persons.json from assets has been failed", e);
    }

    try {
      postToHandler(new Runnable() {
        @Override
        public void run() {
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoLoadEmployees));
        }
      });
      ServiceDataStructure.EmployeesResult result = (ServiceDataStructure.EmployeesResult) AppUtils.loadAssetAs(LoginActivity.this,
        "demo_employees.json", "UTF-8", ServiceDataStructure.EmployeesResult.class);
      final String userId = AppServices.getAccountManager().getUserId();
      for (ServiceDataStructure.EmployeeData empData : result.data) {
        AppServices.getRepository().upsertEmployee(empData, userId);
      }
    } catch (IOException e) {
      Logger.e(TAG, "Load demo_employees.json from assets has been failed", e);
    }

    try {
      postToHandler(new Runnable() {
        @Override
        public void run() {
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoLoadProjects));
        }
      });
      ServiceDataStructure.CompanyProjectsResult result = (ServiceDataStructure.CompanyProjectsResult) AppUtils.loadAssetAs(LoginActivity.this,
        "demo_company_projects.json", "UTF-8", ServiceDataStructure.CompanyProjectsResult.class);
      final String userId = AppServices.getAccountManager().getUserId();
      for (ServiceDataStructure.CompanyProjectsData projectData : result.data) {
        AppServices.getRepository().upsertCompanyProject(projectData, userId);
      }
    } catch (IOException e) {
      Logger.e(TAG, "Load demo_company_projects.json from assets has been failed", e);
    }

    try {
      postToHandler(new Runnable() {
        @Override
        public void run() {
          // The project-employees step reuses the projects progress message.
          updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoLoadProjects));
        }
      });
      ServiceDataStructure.ProjectsEmployeesResult result = (ServiceDataStructure.ProjectsEmployeesResult) AppUtils.loadAssetAs(LoginActivity.this,
        "demo_project_employees.json", "UTF-8", ServiceDataStructure.ProjectsEmployeesResult.class);
      final String userId = AppServices.getAccountManager().getUserId();
      for (ServiceDataStructure.ProjectsEmployeesData peData : result.data) {
        AppServices.getRepository().upsertProjectEmployee(peData, userId);
      }
    } catch (IOException e) {
      Logger.e(TAG, "Load demo_project_employees.json from assets has been failed", e);
    }

    // Setting the flag to 1 makes the next onCreate skip the welcome screen and go straight to
    // setupPages.
    AppServices.getPreferences().edit().putInt("welcome_screen_active", 1).apply();

    // Finish properly
    postToHandler(new Runnable() {
      @Override
      public void run() {
        updateProgressMessage(getResources().getString(ResourceIdsPrimary.demoDataFinished));
        finishWithResult(false);
      }
    });
  }

  /**
   * Runs from onCreate when the welcome flag is 1, and from onActivityResult after the welcome
   * screen. The activity registers on the event bus only here, so its subscribers receive events
   * only after the pages exist. When presetMode is true, the root-warning dialog is skipped.
   */
  @SuppressWarnings("unchecked")
  private void setupPages(boolean presetMode) {
    pagesReady = true;
    resultDelivered = false;
    // LAYOUT
    setContentView(LayoutRes.activityLogin);
    AppServices.register(this);

    // LOGIC
    // Page history
    pageHistory = (Stack<Integer>) AppServices.getRecordCache().getOrCompute("LoginActivityPageHistory",
      new Callable<Stack<Integer>>() {
        @Override
        public Stack<Integer> call() throws Exception {
          return new Stack<>();
        }
      }
    );
    // View pager
    LoginPagerAdapter adapter = new LoginPagerAdapter(getSupportFragmentManager());
    viewPager = findViewById(ViewIds.loginViewPager);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(0);

    // Accept GDPR
    if (!presetMode && !AppServices.getPreferences().getBoolean("HAS_ACCEPTED_GDPR_ROOT", false)) {
      if (RootChecker.isRooted()) {
        AppServices.getDialogUtils().showCallableConfirmDialog(LoginActivity.this,
          getString(ResourceIdsPrimary.rootWarningTitle),
          getString(ResourceIdsPrimary.rootWarningMessage),
          getString(ResourceIdsPrimary.rootWarningAccept),
          getString(ResourceIdsPrimary.rootWarningDecline),
          new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
              AppServices.getPreferences().edit().putBoolean("HAS_ACCEPTED_GDPR_ROOT", true).apply();
              return true;
            }
          },
          new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
              AppServices.getDialogUtils().confirmExit(LoginActivity.this);
              return false;
            }
          },
          null, true, true
        );
      } else {
        AppServices.getPreferences().edit().putBoolean("HAS_ACCEPTED_GDPR_ROOT", true).apply();
      }
    }
  }

  /**
   * Does nothing when no dialog is showing, so sync broadcasts that arrive before or after the
   * dialog are ignored.
   */
  private void updateProgressMessage(String newMessage) {
    if (progressDialog != null)
      progressDialog.setMessage(newMessage);
  }

  /**
   * Marks the welcome screen as done and asks for a sync; requestSync is called with true for both
   * of its arguments. The receiver's broadcasts then report the sync's progress.
   */
  private void enterApp() {
    AppServices.getPreferences().edit().putInt("welcome_screen_active", 1).apply();
    AppServices.getAccountHelper().requestSync(true, true);
  }


  // IMPLEMENTATIONS
  // EVENTBUS
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void handleLoginEvents(final LoginEvent event) {
    switch (event.getType()) {
      case 1:
        syncInProgress = true;
        break;
      case 2:
        syncInProgress = false;
        final boolean hasEnded = (Boolean) event.getArgs()[0];
        if (hasEnded) {
          // When the account is not in demo mode, is logged in and getFcmToken returns null, the
          // token is refreshed first and enterApp runs in its callback. In all other cases
          // enterApp runs at once.
          if (!AppServices.getAccountManager().isDemoMode() &&
            AppServices.getAccountManager().isLoggedIn() &&
            AppServices.getAccountHelper().getFcmToken() == null) {
            AppServices.getAccountHelper().refreshFcmToken(new Runnable() {
              @Override
              public void run() {
                enterApp();
              }
            });
          } else {
            enterApp();
          }
          // The sync dialog is created on the handler in both branches. The receiver updates its
          // message, and FINISH_SYNC or onResume dismisses it through finishWithResult.
          postToHandler(new Runnable() {
            @Override
            public void run() {
              progressDialog = ProgressDialog.show(LoginActivity.this,
                LoginActivity.this.getResources().getString(ResourceIdsPrimary.syncTitle),
                LoginActivity.this.getResources().getString(ResourceIdsPrimary.syncStarted),
                true, false);
              getWindow().getDecorView().setKeepScreenOn(true);
            }
          });
        }
        break;
      case 3:
        syncInProgress = true;
        break;
      case 4:
        syncInProgress = false;
        break;
      case 5:
        syncInProgress = true;
        break;
      case 6:
        syncInProgress = false;
        break;
      case 7:
        loadDemoData();
        break;
    }
  }

  /**
   * Runs on the main thread because goToPage changes the pager. Type 1 opens page 0 and type 2
   * opens page 1.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleLoginPageEvents(final NavigationEvent event) {
    switch (event.getType()) {
      case 1:
        goToPage(0);
        break;
      case 2:
        goToPage(1);
        break;
    }
  }
  // EVENTBUS ENDS

  // LIFECYCLE
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
    Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Result code 10 from the welcome screen sets up the pages normally. Code 20 sets them up in
    // preset mode and then posts LoginEvent(7), which the new registration hands to
    // handleLoginEvents to load demo data. Any other code closes the task with finishAffinity.
    if (resultCode == 10) {
      setupPages(false);
    } else if (resultCode == 20) {
      setupPages(true);
      AppServices.post(new LoginEvent(7));
    } else {
      finishAffinity();
    }
  }

  @Override
  public void onBackPressed() {
    // Back does nothing during a sync or before setupPages has run.
    if (syncInProgress ||
      !pagesReady) {
      return;
    }

    // Each back press pops one page. When the history is empty, the activity returns RESULT_OK
    // with "LOCK_FINALIZED" set to true and the default back handling finishes it.
    if (pageHistory.size() > 0) {
      viewPager.setCurrentItem(pageHistory.pop());
    } else {
      Intent intent = new Intent();
      intent.putExtra("LOCK_FINALIZED", true);
      setResult(RESULT_OK, intent);
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing preference reads as 0, so on a first start the welcome screen is launched.
    int showOnBoarding = AppServices.getPreferences().getInt("welcome_screen_active", 0);
    if (showOnBoarding != 1) {
      pagesReady = false;
      welcomeScreenLauncher = new ActivityLauncher(this, WelcomeScreen.class);
      welcomeScreenLauncher.launch();
    } else {
      setupPages(false);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppServices.unregister(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Matches the registration in onResume. While paused, the activity misses sync broadcasts.
    unregisterReceiver(syncReceiver);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // If data already loaded
    if (progressDialog != null &&
      AppServices.getAccountManager().isLoggedIn() &&
      !AppServices.getAccountHelper().isSyncActive()) {

      finishWithResult(false);
    }
    // Create filter for the sync actions and register receiver
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.ixsavio.base.epsiloncloud.action.CREATE_JOB");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.START_JOB");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.ENTER_SYNC");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.START_SYNC");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_USERS");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_JOBS");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC");
    filter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC");
    // The receiver-flag argument exists from API 33. RECEIVER_NOT_EXPORTED delivers only
    // broadcasts sent by this app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(syncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(syncReceiver, filter);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // The launcher exists only when onCreate started the welcome screen, and saveState stores its
    // state in the bundle.
    if (welcomeScreenLauncher != null) {
      welcomeScreenLauncher.saveState(outState);
    }
  }
  // LIFECYCLE ENDS

  // IMPLEMENTATIONS ENDS
}
