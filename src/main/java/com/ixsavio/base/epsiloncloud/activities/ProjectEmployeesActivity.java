/*
 * Shows the employees of one company project in a selectable list and passes user actions to the
 * repository and the account helper. onSetupViews loads the company and project from the intent
 * ids, wires up the adapter, toolbar and app bar, and starts the loader on employeesUri. Row
 * clicks arrive as RecyclerViewEvents. These check demo mode and row flags, ask for confirmation
 * in a dialog, start a sync call and post a progress dialog. The matching BroadcastEvent later
 * dismisses that dialog and either reloads employeesUri or shows a toast, while ActivityEvents
 * handle search, menu items and selection changes.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.SwipeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.fragments.CreateProjectSubmissionJobFragment;
import com.ixsavio.base.epsiloncloud.views.ProjectEmployeesRecyclerView;
import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.list.ProjectEmployeesAdapter;
import app.employees.NewEmployeeDialog;
import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import resids.StringIds;
import app.resids.ViewIds;

import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;

import core.AppServices;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProjectEmployeesActivity extends BaseActivity {


  private static final String TAG = EmployeesActivity.class.getSimpleName();
  private ProjectEmployeesAdapter adapter;
  /**
   * Set in onSetupViews from the loaded company; passed to the submission dialog and to
   * syncDeleteEmployee.
   */
  private String companyId;
  /**
   * Set together with companyId; sent as INTENT_ID to the edit dialog and as INTENT_SECOND_ID to
   * the submission dialog, and passed to syncRemoveProjectEmployee.
   */
  private String companyProjectId;
  /**
   * Project URI built with a null search term; every reload after a successful broadcast, and the
   * end of a search, goes back to it.
   */
  private Uri employeesUri;
  /**
   * Dialog shown while a sync call runs; the broadcast handlers dismiss it and null the field,
   * which holds only the latest one shown.
   */
  private ProgressDialog progressDialog;

  @BindView(ViewIds.newEmployeeButton)
  FloatingActionButton mNewEmployeeButton;
  @BindView(ViewIds.toolbar)
  Toolbar mToolbar;

  /**
   * Opens the submission job fragment unless one with the same tag is already showing, so repeated
   * menu taps add no second dialog. The adapter's selected ids are unboxed into a primitive array
   * of getSelectedCount() length. For example, selected ids 12 and 40 become {12, 40} under
   * PROJECT_EMPLOYEE_ID_ARRAY. The caller has already checked that at least one row is selected.
   */
  private void showCreateSubmissionJobDialog() {
    if (getFragmentManager().findFragmentByTag(CreateProjectSubmissionJobFragment.class.getSimpleName()) == null) {
      CreateProjectSubmissionJobFragment fragment = new CreateProjectSubmissionJobFragment();
      Bundle bundle = new Bundle();
      bundle.putString("INTENT_ID", this.companyId);
      bundle.putString("INTENT_SECOND_ID", this.companyProjectId);
      List<Long> selectedIds = adapter.getSelectedIds();
      long[] array = new long[adapter.getSelectedCount()];
      for (int i = 0; i < adapter.getSelectedCount(); i++) {
        array[i] = selectedIds.get(i);
      }
      bundle.putLongArray("PROJECT_EMPLOYEE_ID_ARRAY", array);
      fragment.setArguments(bundle);
      fragment.show(getFragmentManager(), CreateProjectSubmissionJobFragment.class.getSimpleName());

    }
  }

  /**
   * Keeps the app bar collapsed. It is collapsed without animation, and a DragCallback that
   * returns false stops the user from dragging it open. The list has nested scrolling and pull
   * refresh turned off, so scrolling the list does not expand the bar either.
   */
  @SuppressLint("RestrictedApi")
  private void configureWindowAndAppBar() {
    ProjectEmployeesRecyclerView projectEmployeesRecyclerView = findViewById(ViewIds.projectEmployeesList);
    Window window = getWindow();
    // Integer.MIN_VALUE is the 0x80000000 bit, which is Android's
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; setStatusBarColor on the next line only takes effect with
    // this flag set.
    window.addFlags(Integer.MIN_VALUE);
    window.setStatusBarColor(Color.BLACK);
    this.mToolbar.setCollapsible(false);
    this.mToolbar.setBackgroundColor(getResources().getColor(ColorIds.toolbarBackground));
    AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
    if (appBarLayout != null) {
      appBarLayout.setExpanded(false, false);
      // The cast assumes the app bar sits in a CoordinatorLayout whose behavior is an
      // AppBarLayout.Behavior; a null behavior just skips the drag lock.
      AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
      if (behavior != null) {
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
          @Override
          public boolean canDrag(AppBarLayout appBarLayout) {
            return false;
          }
        });
      }
    }
    if (projectEmployeesRecyclerView != null) {
      projectEmployeesRecyclerView.setNestedScrollingEnabled(false);
      projectEmployeesRecyclerView.setRefreshEnabled(false);
    }
  }

  /**
   * Opens NewEmployeeDialog for the project unless one is already showing under the same tag. The
   * new employee button passes an empty employeeId; CLICK_EDIT_PROJECT_EMPLOYEE passes the row's
   * id.
   */
  private void showEditEmployeeDialog(String employeeId) {
    if (getFragmentManager().findFragmentByTag(NewEmployeeDialog.class.getSimpleName()) == null) {
      NewEmployeeDialog dialog = new NewEmployeeDialog();
      Bundle bundle = new Bundle();
      bundle.putString("INTENT_ID", this.companyProjectId);
      bundle.putString("INTENT_SECOND_ID", employeeId);
      dialog.setArguments(bundle);
      dialog.show(getFragmentManager(), NewEmployeeDialog.class.getSimpleName());
    }
  }

  /**
   * Sets the toolbar to the count and a noun, and shows the new employee button only when nothing
   * is selected. For example, 0 gives the plural noun with the button shown, 1 the singular noun
   * with it hidden, and 3 the plural noun with it hidden.
   */
  private void updateCountTitle(int i) {
    this.mToolbar.setTitle(String.valueOf(i));
    if (i == 1) {
      this.mNewEmployeeButton.hide();
      this.mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s", new Object[]{Integer.valueOf(i), getString(StringIds.employeeSingular)}));
    } else if (i == 0) {
      this.mNewEmployeeButton.show();
      this.mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s", new Object[]{Integer.valueOf(i), getString(StringIds.employeesPlural)}));
    } else {
      this.mNewEmployeeButton.hide();
      this.mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s", new Object[]{Integer.valueOf(i), getString(StringIds.employeesPlural)}));
    }
  }

  /**
   * Dispatches on the event's numeric type and ignores types not listed. The list view is looked
   * up on each call and may be null, so every use of it is guarded.
   */
  @Override
  public void handleActivityEvents(ActivityEvent activityEvent) {
    ProjectEmployeesRecyclerView projectEmployeesRecyclerView = findViewById(ViewIds.projectEmployeesList);
    switch (activityEvent.getType()) {
      case 3:
        // Reloads the adapter from a project URI that carries the first event argument as its
        // search text, keeping the priority DESC order used by every load here.
        restartLoader(this.adapter, EpsilonCloudDataProvider.buildProjectSearchUri(this.companyId, this.companyProjectId, (String) activityEvent.getArgs()[0]), "priority DESC");
        return;
      case 4:
        // Collapses the app bar without animation and stops the list from scrolling it.
        AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
        if (appBarLayout != null) {
          appBarLayout.setExpanded(false, false);
        }
        if (projectEmployeesRecyclerView != null) {
          projectEmployeesRecyclerView.setNestedScrollingEnabled(false);
          return;
        }
        return;
      case 5:
        // Returns to the unfiltered employeesUri and lets the list scroll nested again, undoing
        // type 4.
        restartLoader(this.adapter, this.employeesUri, "priority DESC");
        if (projectEmployeesRecyclerView != null) {
          projectEmployeesRecyclerView.setNestedScrollingEnabled(true);
          return;
        }
        return;
      case 7:
        // The first argument is the id of the chosen menu item, compared with the create
        // submission item and the home button.
        int menuItemId = (Integer) activityEvent.getArgs()[0];
        if (ViewIds.actionCreateSubmission == menuItemId) {
          // A submission needs at least one selected employee; with none selected, only a toast is
          // shown.
          if (this.adapter.getSelectedCount() == 0) {
            Toast.makeText(this, StringIds.noEmployeesSelected, Toast.LENGTH_LONG).show();
            return;
          } else {
            showCreateSubmissionJobDialog();
            return;
          }
        } else if (android.R.id.home == menuItemId) {
          super.onBackPressed();
          return;
        } else {
          return;
        }
      case 8:
        // args[0] is the adapter position and args[1] says whether it became selected. The title
        // and button are refreshed from the adapter's count afterwards, so they follow every
        // toggle.
        int position = (Integer) activityEvent.getArgs()[0];
        if ((Boolean) activityEvent.getArgs()[1]) {
          this.adapter.select(position);
        } else {
          this.adapter.deselect(position);
        }
        updateCountTitle(this.adapter.getSelectedCount());
        return;
      default:
        return;
    }
  }

  /**
   * Handles the results of the sync calls started from row events. Each case reads args[0] as an
   * error code and args[1] as a success flag, and dismisses the progress dialog before looking at
   * them, so the dialog closes on every outcome. Code 0 reloads employeesUri, each listed non-zero
   * code shows its own toast, and any other code only closes the dialog.
   */
  @Override
  public void handleBroadcastEvents(BroadcastEvent bEvent) {
		switch (bEvent.getAction()) {
			case "com.ixsavio.base.epsiloncloud.action.SET_NEW_EMPLOYEE": {
				Integer errorCode = (Integer) bEvent.getArgs()[0];
				boolean overallSuccess = (Boolean) bEvent.getArgs()[1];
				if (this.progressDialog != null) {
					this.progressDialog.dismiss();
					this.progressDialog = null;
				}

				// A false flag shows newEmployeeFailed whatever the code; the code is only read on
				// success.
				if (!overallSuccess) {
					Toast.makeText(this,
								   StringIds.newEmployeeFailed,
								   Toast.LENGTH_LONG).show();
				} else if (errorCode == 0) {
					this.restartLoader(this.adapter,
								 this.employeesUri,
								 "priority DESC");
				} else if (errorCode == 1019) {
					Toast.makeText(this,
								   StringIds.newEmployeeError1019,
								   Toast.LENGTH_LONG).show();
				}
				break;
			}
			// Same pattern as above, except that a false flag shows the generic operationFailed
			// toast and codes 1020 to 1023 each have a delete-specific message.
			case "com.ixsavio.base.epsiloncloud.action.SET_DELETE_EMPLOYEE": {
				Integer errorCode = (Integer) bEvent.getArgs()[0];
				boolean success = (Boolean) bEvent.getArgs()[1];
				if (this.progressDialog != null) {
					this.progressDialog.dismiss();
					this.progressDialog = null;
				}

				if (success) {
					if (errorCode == 0) {
						this.restartLoader(this.adapter,
								 this.employeesUri,
								 "priority DESC");
					} else if (errorCode == 1020) {
						Toast.makeText(this,
									   StringIds.deleteEmployeeError1020,
									   Toast.LENGTH_LONG).show();
					} else if (errorCode == 1021) {
						Toast.makeText(this,
									   StringIds.deleteEmployeeError1021,
									   Toast.LENGTH_LONG).show();
					} else if (errorCode == 1022) {
						Toast.makeText(this,
									   StringIds.deleteEmployeeError1022,
									   Toast.LENGTH_LONG).show();
					} else if (errorCode == 1023) {
						Toast.makeText(this,
									   StringIds.deleteEmployeeError1023,
									   Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this,
								   StringIds.operationFailed,
								   Toast.LENGTH_LONG).show();
				}
				break;
			}
			// The action string is matched exactly as written, so the sender must use the same
			// spelling. Codes 1020 to 1022 get remove-specific messages; there is no 1023 case
			// here.
			case "com.ixsavio.base.epsiloncloud.action.SET_REMOVE_ROJECT_EMPLOYEE": {
				Integer errorCode = (Integer) bEvent.getArgs()[0];
				boolean success = (Boolean) bEvent.getArgs()[1];
				if (this.progressDialog != null) {
					this.progressDialog.dismiss();
					this.progressDialog = null;
				}

				if (success) {
					if (errorCode == 0) {
						this.restartLoader(this.adapter,
								 this.employeesUri,
								 "priority DESC");
					} else if (errorCode == 1020) {
						Toast.makeText(this,
									   StringIds.removeProjectEmployeeError1020,
									   Toast.LENGTH_LONG).show();
					} else if (errorCode == 1021) {
						Toast.makeText(this,
									   StringIds.removeProjectEmployeeError1021,
									   Toast.LENGTH_LONG).show();
					} else if (errorCode == 1022) {
						Toast.makeText(this,
									   StringIds.removeProjectEmployeeError1022,
									   Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this,
								   StringIds.operationFailed,
								   Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
  }

  /**
   * Acts only on type 1, a click identified by its tag, and type 3, which starts the loader. Click
   * arguments are positional Object arrays, so their indexes and types must match what the list
   * sends.
   */
  @Override
  public void handleRecyclerViewEvents(RecyclerViewEvent recyclerViewEvent) {
    String recyclerViewEventType = recyclerViewEvent.getTag();
    switch (recyclerViewEvent.getType()) {
      case 1:
        if (Objects.equals(recyclerViewEventType, "CLICK_ADD_TO_PROJECT_SUBMISSION_QUEUE")) {
          // Forwards the nine arguments to the repository in order, then leaves the screen.
          AppServices.getRepository().queueProjectEmployeeChanges((List) recyclerViewEvent.getArgs()[0], (String) recyclerViewEvent.getArgs()[1], (String) recyclerViewEvent.getArgs()[2], (String) recyclerViewEvent.getArgs()[3], (Boolean) recyclerViewEvent.getArgs()[4], (String) recyclerViewEvent.getArgs()[5], (String) recyclerViewEvent.getArgs()[6], (String) recyclerViewEvent.getArgs()[7], (String) recyclerViewEvent.getArgs()[8]);
          onBackPressed();
          return;
        } else if (Objects.equals(recyclerViewEventType, "CLICK_QUEUE_REMOVE_EMPLOYEE_CLICK")) {
          // Builds one line per queued item with the same branch, employee and kind, for use in
          // the confirmation text. A line is the from date, then " - " and the to date only when
          // the to date is set and differs, then either the time range or the canceled text. For
          // example, from A to A with times 08:00 and 16:00 gives "A, 08:00 - 16:00".
          long queueItemId = (Long) recyclerViewEvent.getArgs()[0];
          QueueItems queueItems = AppServices.getRepository().getQueueItem(queueItemId);
          List<QueueItems> qlist = AppServices.getRepository().listQueueItemsForBranch(queueItems.getCompanybranchid(), queueItems.getEmployeeid(), queueItems.getKind());
          StringBuilder sb = new StringBuilder();
          for (QueueItems queuedItem : qlist) {
            String dateFrom = queuedItem.getQitemE12().getDatefrom();
            String dateTo = queuedItem.getQitemE12().getDateto();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(dateFrom);
            if (!TextUtils.isEmpty(dateTo) && !dateFrom.equals(dateTo)) {
              sb2.append(" - ");
              sb2.append(dateTo);
            }
            sb2.append(", ");
            if (!queuedItem.getQitemE12().getCanceled()) {
              sb2.append(queuedItem.getQitemE12().getTimefrom());
              sb2.append(" - ");
              sb2.append(queuedItem.getQitemE12().getTimeto());
            } else {
              sb2.append(getString(StringIds.canceled));
            }
            sb.append(sb2.toString());
            sb.append("\n");
          }
          // The joined lines fill the placeholder of the confirmation string; the queue items are
          // deleted only if the user confirms in the dialog.
          AppServices.getDialogUtils().showMessageDialog(this, String.format(Locale.getDefault(), getString(StringIds.confirmRemoveQueuedEmployee), sb.toString()), new Runnable() {
            @Override
            public void run() {
              AppServices.getRepository().deleteQueueItemsByProjectEmployee(queueItems.getCompanybranchid(), queueItems.getProjectid(), queueItems.getEmployeeid(), 2, false);
            }
          });
          return;
        } else if (Objects.equals(recyclerViewEventType, "CLICK_REMOVE_PROJECT_EMPLOYEE")) {
          // The checks run in order: demo mode, then an owner id of 0, then an already synced row.
          // Only a row that passes all three reaches the confirmation dialog.
          if (AppServices.getAccountManager().isDemoMode()) {
            Toast.makeText(this, StringIds.removeProjectEmployeeUnavailable, Toast.LENGTH_LONG).show();
            return;
          }
          final long projectEmployeeId = (Long) recyclerViewEvent.getArgs()[0];
          final Integer ownerId = (Integer) recyclerViewEvent.getArgs()[1];
          boolean synched = (Boolean) recyclerViewEvent.getArgs()[2];
          final String employeeCaptionId = (String) recyclerViewEvent.getArgs()[3];
          if (ownerId == 0) {
            Toast.makeText(this, StringIds.operationFailed, Toast.LENGTH_LONG).show();
            return;
          } else if (synched) {
            Toast.makeText(this, StringIds.removeProjectEmployeeSynced, Toast.LENGTH_LONG).show();
            return;
          } else {
            AppServices.getDialogUtils().showMessageDialog(this, this.getString(StringIds.confirmRemoveProjectEmployee), new Runnable() {
              @Override
              public void run() {
                // After the user confirms, the sync call starts and the progress dialog is posted
                // through postToHandler; the SET_REMOVE_ROJECT_EMPLOYEE handler dismisses it.
                AppServices.getAccountHelper().syncRemoveProjectEmployee(projectEmployeeId, employeeCaptionId, companyProjectId);
                postToHandler(new Runnable() {
                  @Override
                  public void run() {
                    progressDialog = ProgressDialog.show(ProjectEmployeesActivity.this, null, ProjectEmployeesActivity.this.getResources().getString(StringIds.removingProjectEmployee), true, false);
                    getWindow().getDecorView().setKeepScreenOn(true);
                  }
                });
              }
            });
            return;
          }
        } else if (Objects.equals(recyclerViewEventType, "CLICK_EDIT_PROJECT_EMPLOYEE")) {
          if (AppServices.getAccountManager().isDemoMode()) {
            Toast.makeText(this, StringIds.editEmployeeUnavailable, Toast.LENGTH_LONG).show();
            return;
          }
          String employeeId = (String) recyclerViewEvent.getArgs()[0];
          // A second argument of 0 marks a row that may not be edited.
          if (((Integer) recyclerViewEvent.getArgs()[1]) == 0) {
            Toast.makeText(this, StringIds.editEmployeeNotAllowed, Toast.LENGTH_LONG).show();
            return;
          } else {
            showEditEmployeeDialog(employeeId);
            return;
          }
        } else if (Objects.equals(recyclerViewEventType, "CLICK_DELETE_EMPLOYEE")) {
          if (AppServices.getAccountManager().isDemoMode()) {
            Toast.makeText(this, StringIds.deleteEmployeeUnavailable, Toast.LENGTH_LONG).show();
            return;
          }
          String employeeId = (String) recyclerViewEvent.getArgs()[0];
          Integer ownerId = (Integer) recyclerViewEvent.getArgs()[1];
          boolean synched = (Boolean) recyclerViewEvent.getArgs()[2];
          if (ownerId == 0) {
            Toast.makeText(this, StringIds.deleteEmployeeNotAllowed, Toast.LENGTH_LONG).show();
            return;
          } else if (synched) {
            Toast.makeText(this, StringIds.deleteEmployeeSynced, Toast.LENGTH_LONG).show();
            return;
          } else if (AppServices.getRepository().getEmployeeUsageCount(employeeId) > 0) {
            Toast.makeText(this, StringIds.deleteEmployeeInUse, Toast.LENGTH_LONG).show();
            return;
          } else {
            AppServices.getDialogUtils().showMessageDialog(this, getString(StringIds.confirmDeleteEmployee), new Runnable() {
              @Override
              public void run() {
                // Deletes by employee id within the current company; the SET_DELETE_EMPLOYEE
                // handler later closes the progress dialog shown below.
                AppServices.getAccountHelper().syncDeleteEmployee(employeeId, companyId);
                postToHandler(new Runnable() {
                  @Override
                  public void run() {
                    progressDialog = ProgressDialog.show(ProjectEmployeesActivity.this, null, ProjectEmployeesActivity.this.getResources().getString(StringIds.deletingEmployee), true, false);
                    getWindow().getDecorView().setKeepScreenOn(true);
                  }
                });
              }
            });
            return;
          }
        } else if (Objects.equals(recyclerViewEventType, "CLICK_CONFIRM_CREATE_EMPLOYEE")) {
          if (AppServices.getAccountManager().isDemoMode()) {
            Toast.makeText(this, StringIds.createEmployeeUnavailable, Toast.LENGTH_LONG).show();
            return;
          } else if (recyclerViewEvent.getArgs().length > 0) {
            final String companyEmployeeId = (String) recyclerViewEvent.getArgs()[0];
            String employeeCompanyId = (String) recyclerViewEvent.getArgs()[1];
            // The employee's company is looked up from args[1] to supply its owner id to the
            // request.
            Companies company = AppServices.getRepository().findCompanyByCompanyId(employeeCompanyId);
            String phone = (String) recyclerViewEvent.getArgs()[2];
            String firstName = (String) recyclerViewEvent.getArgs()[3];
            String lastName = (String) recyclerViewEvent.getArgs()[4];
            String directory = (String) recyclerViewEvent.getArgs()[5];
            String iDNumber = (String) recyclerViewEvent.getArgs()[6];
            String taxpNumber = (String) recyclerViewEvent.getArgs()[7];
            String address = (String) recyclerViewEvent.getArgs()[8];
            long budget = (Long) recyclerViewEvent.getArgs()[9];
            final Integer percent = (Integer) recyclerViewEvent.getArgs()[10];
            Double hours = (Double) recyclerViewEvent.getArgs()[11];
            String appointment = (String) recyclerViewEvent.getArgs()[12];
            final boolean isExisting = (Boolean) recyclerViewEvent.getArgs()[13];
            // The constructor's parameter order differs from the argument order: hours comes
            // before percent and phone goes last, so match the values by name, not by position.
            CloudService.NewEmployeeMobile newEmployee = new CloudService.NewEmployeeMobile(employeeCompanyId, company.getOwnerid(), firstName, lastName, directory, iDNumber, taxpNumber, address, budget, hours, percent, appointment, phone);
            AppServices.getAccountHelper().syncUploadEmployee(toJson(newEmployee));
            postToHandler(new Runnable() {
              @Override
              public void run() {
                // isExisting only chooses between the updating and creating text; the same upload
                // call is made either way, and the SET_NEW_EMPLOYEE handler dismisses this dialog.
                progressDialog = ProgressDialog.show(ProjectEmployeesActivity.this, null, isExisting ? ProjectEmployeesActivity.this.getResources().getString(StringIds.updatingEmployee) : ProjectEmployeesActivity.this.getResources().getString(StringIds.creatingEmployee), true, false);
                getWindow().getDecorView().setKeepScreenOn(true);
              }
            });
            return;
          } else {
            return;
          }
        } else {
          return;
        }
      case 3:
        // Type 3 uses initLoader rather than restartLoader, with the same URI and sort order as
        // the other loads.
        initLoader(this.adapter, this.employeesUri, "priority DESC");
        return;
      default:
    }
  }

  /**
   * Builds the screen. The search and menu ids go into inherited fields first, and setContentView
   * must run before ButterKnife.bind, which fills mToolbar and mNewEmployeeButton.
   */
  @Override
  protected void onSetupViews() {
    super.onSetupViews();
    this.searchViewId = ViewIds.searchView;
    this.searchMenuItemId = ViewIds.actionSearch;
    this.menuResId = AppResourcesMisc.projectEmployeesMenu;
    setContentView(LayoutRes.activityProjectEmployees);
    ButterKnife.bind(this);
    Companies companies = AppServices.getRepository().loadCompanyByCompanyId(this.getIntent().getStringExtra("INTENT_ID"), false);
    CompanyProjects companyProjects = AppServices.getRepository().loadProjectByCompanyProjectId(this.getIntent().getStringExtra("INTENT_SECOND_ID"), false);
    // If either intent id matches no stored company or project, the activity finishes and returns
    // before the adapter or the id fields are set up.
    if (companies == null || companyProjects == null) {
      this.finish();
      return;
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    this.adapter = new ProjectEmployeesAdapter(this, null);
    ProjectEmployeesRecyclerView itemsRecyclerView = (ProjectEmployeesRecyclerView) findViewById(ViewIds.projectEmployeesList);
    itemsRecyclerView.setHasFixedSize(true);
    itemsRecyclerView.setLayoutManager(linearLayoutManager);
    itemsRecyclerView.setParameters(companies.getCompanyid(), companyProjects.getCompanyprojectid());
    itemsRecyclerView.setAdapter(this.adapter);
    SwipeCallback moveSwipeCallback = new SwipeCallback(this.adapter, false, false, false);
    new ItemTouchHelper(moveSwipeCallback).attachToRecyclerView(itemsRecyclerView);
    // These ids feed employeesUri below and the dialogs and sync calls started from events.
    this.companyId = companies.getCompanyid();
    this.companyProjectId = companyProjects.getCompanyprojectid();

    // Matches what updateCountTitle(0) produces, since nothing is selected yet.
    this.mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s", new Object[]{Integer.valueOf(0), getString(StringIds.employeesPlural)}));
    this.mToolbar.setNavigationIcon(DrawableIds.navigationIcon);
    setSupportActionBar(this.mToolbar);
    configureWindowAndAppBar();
    setupNewEmployeeButton();
    // Hide the add button while scrolling down, show it again when scrolling up
    itemsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling down (dy > 0) hides a visible button and scrolling up (dy < 0) shows a hidden
        // one; a dy of 0 changes nothing.
        if (dy > 0 && mNewEmployeeButton.getVisibility() == View.VISIBLE) {
          mNewEmployeeButton.hide();
        } else if (dy < 0 && mNewEmployeeButton.getVisibility() != View.VISIBLE) {
          mNewEmployeeButton.show();
        }
      }
    });
    // A null search term gives the unfiltered project URI, which is stored for every later reload.
    this.employeesUri = EpsilonCloudDataProvider.buildProjectSearchUri(this.companyId, this.companyProjectId, (String) null);
    restartLoader(this.adapter, this.employeesUri, "priority DESC");
  }

  /**
   * Serializes the request with a new Gson instance on each call; syncUploadEmployee receives this
   * JSON.
   */
  private String toJson(CloudService.NewEmployeeMobile createEmployeeRequest) {
    return new Gson().toJson(createEmployeeRequest);
  }

  /**
   * In demo mode the button only shows a toast; otherwise it opens the employee dialog with an
   * empty id.
   */
  private void setupNewEmployeeButton() {
    this.mNewEmployeeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (AppServices.getAccountManager().isDemoMode()) {
          Toast.makeText(getApplicationContext(), StringIds.createEmployeeUnavailable, Toast.LENGTH_LONG).show();
        } else {
          showEditEmployeeDialog("");
        }
      }
    });
  }

  /**
   * Delegates unchanged to the base behaviour, so the queue-add path and the home menu item end in
   * the same back handling.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
