/*
 * Abstract base for the app's screens. On creation it sends the user through login, role and PIN
 * lock activities as needed, then runs start-up checks: consent dialogs, cache resets and view
 * wiring. It keeps a "locksession" timestamp in preferences, written in onPause and read in
 * onCreate and onResume, so a long enough absence sends the user back through the lock. It relays
 * sync broadcasts and menu, search and navigation actions onto the AppServices event bus as
 * ActivityEvent and BroadcastEvent objects. It also wraps LoaderManager so subclasses can load
 * cursors and have each loader stage announced as a CursorLoaderEvent.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import callbacks.CursorCallback;
import com.ixsavio.base.epsiloncloud.activities.lockscreen.LockScreenActivity;
import com.ixsavio.base.epsiloncloud.activities.login.LoginActivity;
import com.ixsavio.base.epsiloncloud.activities.login.RolesActivity;
import com.ixsavio.base.views.search.MaterialSearchView;
import com.google.android.material.navigation.NavigationView;

import app.resids.HandlerActivity;
import app.resids.ResourceIdsPrimary;

import crypto.Encryptor;

import dialogs.LockDialogFragment;

import events.ActivityEvent;
import events.BroadcastEvent;
import events.CursorLoaderEvent;
import events.RecyclerViewEvent;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import core.AppServices;

import app.account.AppUtils;
import app.account.FeatureGate;
import app.account.RootChecker;

public abstract class BaseActivity extends HandlerActivity {

	/**
	 * relaunching stops onPause from writing a new timestamp during relaunch(). dialogShown is
	 * true while a start-up dialog is open or after start-up has finished, and it gates receiver
	 * registration. lockPassed and waitForResultLoaded are saved across recreation so a restored
	 * instance neither asks for the lock again nor starts a second gate activity.
	 */
	private boolean relaunching, dialogShown, lockPassed, waitForResultLoaded;

	/**
	 * When true, recognised speech goes through AppUtils.normalizeNumeric before it reaches the
	 * search view; if that returns an empty string, the raw text is used instead.
	 */
	protected boolean normalizeSpeech = true;
	/**
	 * A value of -1 means not set. menuResId == -1 skips menu inflation, and the other IDs go
	 * through findViewById, whose results are null-checked before use except in the three getters.
	 */
	protected int searchViewId = -1, searchMenuItemId = -1, drawerViewId = -1, menuResId = -1, navigationViewId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Notification channels exist only from API 26 on. Both are created on every onCreate, and
		// creating a channel whose ID already exists is allowed by the platform.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = getSystemService(
				NotificationManager.class
			);

			if (notificationManager != null) {
				NotificationChannel channel = new NotificationChannel(
					getString(ResourceIdsPrimary.firstChannelId),
					getString(ResourceIdsPrimary.firstChannelName),
					NotificationManager.IMPORTANCE_LOW
				);
				notificationManager.createNotificationChannel(channel);

				channel = new NotificationChannel(
					getString(ResourceIdsPrimary.secondChannelId),
					getString(ResourceIdsPrimary.secondChannelName),
					NotificationManager.IMPORTANCE_LOW
				);
				notificationManager.createNotificationChannel(channel);
			}
		}
		dialogShown = false;
		relaunching = false;
		// A recreated instance, for example after rotation, restores lockPassed here, so the lock
		// condition below can skip the lock screen.
		lockPassed = (savedInstanceState != null && savedInstanceState.getBoolean("mFirstLockPassed", false));
		waitForResultLoaded = (savedInstanceState != null && savedInstanceState.getBoolean("mWaitForResultAlreadyLoaded", false));
		Intent intent = null;
		// The default of the current time makes the elapsed time 0 when no timestamp was stored.
		// The key is then removed, so each stored timestamp is read only once.
		long millis = AppServices.getPreferences().getLong("locksession", System.currentTimeMillis());
		AppServices.getPreferences().edit().remove("locksession").apply();

		// Gates are tried in order: login, then roles, then lock, and the first that applies wins.
		// The roles gate is skipped in demo mode; otherwise it needs roles, a match against
		// AppServices.getRoles() and the HAS_READ_ROLES flag.
		if (!AppServices.getAccountManager().isLoggedIn()) {
			intent = new Intent(this, LoginActivity.class);
		}
		else if (!AppServices.getAccountManager().isDemoMode() && (!AppServices.getAccountHelper().hasRoles() || !AppServices.getAccountHelper().hasAnyRole(AppServices.getRoles()) || !AppServices.getPreferences().getBoolean("HAS_READ_ROLES", false))) {
			intent = new Intent(this, RolesActivity.class);
		}
		else if ((!lockPassed || System.currentTimeMillis() - millis > 300000L) && AppServices.getAccountHelper().hasPin() && (!hasIntentIdExtra() || System.currentTimeMillis() - millis > 300000L)) {
			intent = new Intent(this, LockScreenActivity.class);
		}

		// If a gate activity is already pending from an earlier instance, this falls through to
		// runStartupChecks instead of stacking a second gate.
		if (intent != null && !waitForResultLoaded) {
			waitForResultLoaded = true;
			// Request code 100 routes the gate's result to the request-100 branch of
			// onActivityResult.
			startActivityForResult(intent, 100);
		}
		else {
			runStartupChecks();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Uses the same keys and defaults as onCreate, so both restore paths agree.
		lockPassed = (savedInstanceState != null && savedInstanceState.getBoolean("mFirstLockPassed", false));
		waitForResultLoaded = (savedInstanceState != null && savedInstanceState.getBoolean("mWaitForResultAlreadyLoaded", false));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate and onRestoreInstanceState.
		outState.putBoolean("mFirstLockPassed", lockPassed);
		outState.putBoolean("mWaitForResultAlreadyLoaded", waitForResultLoaded);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 9999 carries speech recognizer results. The first result is placed in the search
		// view without submitting it. The early return keeps this path from reaching relaunch().
		if (requestCode == 9999) {
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (results != null && results.size() > 0) {
					String query = results.get(0);
					if (!TextUtils.isEmpty(query)) {
						MaterialSearchView searchView = (MaterialSearchView)findViewById(searchViewId);
						if (searchView != null) {
							if (normalizeSpeech) {
								String query2 = AppUtils.normalizeNumeric(query);
								if (!TextUtils.isEmpty(query2)) {
									query = query2;
								}
							}
							// onActivityResult runs before onResume, and onPause has already
							// unregistered the activity, so registering here lets its own
							// subscribers receive the events that setQuery's text-change listener
							// posts.
							AppServices.register(this);
							searchView.setQuery(query, false);
						}
					}
				}
			}
			return;
		}
		// This branch handles only a successful gate result that carries extras. A cancelled
		// result or one with no data skips it and ends in relaunch() below.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			// Only the presence of the "failed" extra matters, not its value.
			if (data.hasExtra("failed")) {
				showSyncFailedMessage();
			}
			// LOCK_FINALIZED closes every activity in the task instead of continuing start-up.
			if (data.getExtras().getBoolean("LOCK_FINALIZED", false)) {
				waitForResultLoaded = false;
				finishAffinity();
				return;
			}
			// The session is accepted only with a matching role or in demo mode, and only if the
			// decrypted timestamp is under 5000 ms old. A timestamp 1000 ms old passes; one 6000
			// ms old falls through to relaunch().
			if ((AppServices.getAccountHelper().hasAnyRole(AppServices.getRoles()) || AppServices.getAccountManager().isDemoMode())) {
				final Encryptor encryptor = new Encryptor();
				final String encrypted = data.getExtras().getString("LOCK_SESSION", null);
				if (!TextUtils.isEmpty(encrypted)) {
					// the lock screen hands back an encrypted timestamp that must be recent
					if (System.currentTimeMillis()-Long.valueOf(encryptor.decryptCached(encrypted)) < 5000L) {
						lockPassed = true;
						// Removing the timestamp keeps onResume from timing out against a value
						// stored before the lock screen. Setting HAS_READ_ROLES lets the roles
						// gate in onCreate pass from now on.
						AppServices.getPreferences().edit().remove("locksession").apply();
						AppServices.getPreferences().edit().putBoolean("HAS_READ_ROLES", true).apply();
						runStartupChecks();
						return;
					}
				}
			}
		}
		// Results for codes 101 to 109 are ignored. Any other result that reaches this point,
		// including a rejected request-100 result, restarts the activity so the gates run again.
		if (requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104 || requestCode == 105 || requestCode == 106 || requestCode == 107 || requestCode == 108 || requestCode == 109) {
			return;
		}
		relaunch();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer, then an open search, and only then falls through to
		// the default behaviour.
		DrawerLayout drawerLayout = (DrawerLayout)findViewById(drawerViewId);
		MaterialSearchView searchView = (MaterialSearchView)findViewById(searchViewId);
		if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		}
		else if (searchView != null && searchView.isSearchOpen()) {
			searchView.closeSearch();
		}
		else {
			super.onBackPressed();
		}
	}

	private String getScreenName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers on every resume; this pairs with the unregister in onPause.
		AppServices.register(this);
		// The receiver is registered only after dialogShown is set. onPause unregisters under the
		// same flag, so the two calls stay paired only if the flag keeps its value between them.
		if (dialogShown) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.CREATE_JOB");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.START_JOB");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_JOB");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.ENTER_SYNC");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.START_SYNC");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_USERS");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_JOBS");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_START");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_STOP");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_SERVICE");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENT_PDF");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_REFERENCE");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SET_NEW_EMPLOYEE");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SET_REMOVE_ROJECT_EMPLOYEE");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.SET_DELETE_EMPLOYEE");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC");
			intentFilter.addAction("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC");
			// From API 33 on, a runtime receiver must declare whether it is exported;
			// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(syncReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(syncReceiver, intentFilter);
			relaunching = false;
			// Example: paused at time t and resumed at t+120000 ms, the key is removed and the
			// screen stays. Resumed at t+310000 ms, relaunch() runs and the key is kept for the
			// new instance's onCreate.
			long millis = AppServices.getPreferences().getLong("locksession", System.currentTimeMillis());
			if (System.currentTimeMillis() - millis > 300000L) {
				relaunch();
			}
			else {
				AppServices.getPreferences().edit().remove("locksession").apply();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialogShown) {
			unregisterReceiver(syncReceiver);
		}
		// During relaunch the old timestamp is left in place. The new instance then measures the
		// full absence and can show the lock screen.
		if (!relaunching) {
			AppServices.getPreferences().edit().putLong("locksession", System.currentTimeMillis()).apply();
		}
		AppServices.unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppServices.unregister(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A screen without a menu resource still returns true, so the options menu is shown, just
		// empty.
		if (menuResId == -1) {
			return true;
		}
		getMenuInflater().inflate(menuResId, menu);
		// The search view attaches only when both the menu item and the view are found. It then
		// gets voice search, which returns through request 9999, and its listeners, which forward
		// to the bus.
		MenuItem item = menu.findItem(searchMenuItemId);
		MaterialSearchView mSearchView = (MaterialSearchView)findViewById(searchViewId);
		if (mSearchView != null && item != null) {
			mSearchView.setMenuItem(item);
			mSearchView.setVoiceSearch(true);
			mSearchView.setOnQueryTextListener(searchQueryListener);
			mSearchView.setOnSearchViewListener(searchViewListener);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Home first runs onBackPressed, which may only close the drawer or search. Every item ID,
		// home included, is then posted with code 7, and true is returned.
		if (id == android.R.id.home) {
			onBackPressed();
		}

		AppServices.post(new ActivityEvent(7, getScreenName(), id));
		return true;
	}

	/**
	 * Submit and text change both post code 3 with the text, so subscribers cannot tell them apart
	 * by the code alone.
	 */
	private MaterialSearchView.OnQueryTextListener searchQueryListener = new MaterialSearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			AppServices.post(new ActivityEvent(3, getScreenName(), query));
			return true;
		}

		@Override
		public boolean onQueryTextChange(String text) {
			AppServices.post(new ActivityEvent(3, getScreenName(), text));
			return true;
		}
	};

	private MaterialSearchView.SearchViewListener searchViewListener  = new MaterialSearchView.SearchViewListener() {
		@Override
		public void onSearchViewShown() {
			AppServices.post(new ActivityEvent(4, getScreenName()));
		}

		@Override
		public void onSearchViewClosed() {
			AppServices.post(new ActivityEvent(5, getScreenName()));
		}
	};

	/**
	 * Attached in runStartupChecks. It posts the chosen item's ID with code 6 and closes the
	 * drawer when one is found.
	 */
	private NavigationView.OnNavigationItemSelectedListener navigationItemListener = new NavigationView.OnNavigationItemSelectedListener() {
		@Override
		public boolean onNavigationItemSelected(MenuItem menuItem) {
			int id = menuItem.getItemId();
			AppServices.post(new ActivityEvent(6, getScreenName(), id));

			DrawerLayout drawer = (DrawerLayout) findViewById(drawerViewId);

			if (drawer != null) {
				drawer.closeDrawer(GravityCompat.START);
			}

			return true;
		}
	};

	/**
	 * Hook called on the completion path of runStartupChecks: after the cache keys are cleared and
	 * the bus registration, and before the navigation listener is attached.
	 */
	protected void onSetupViews() {
	}

	/**
	 * Empty default subscribers. Subclasses override them, and events are delivered on the main
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleActivityEvents(ActivityEvent activityEvent) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleRecyclerViewEvents(RecyclerViewEvent recyclerViewEvent) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleBroadcastEvents(final BroadcastEvent broadcastEvent) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleCursorLoaderEvents(CursorLoaderEvent cursorLoaderEvent) {
	}

	/**
	 * May return null when the ID is -1 or the layout has no such view.
	 */
	protected DrawerLayout getDrawerLayout() {
		return (DrawerLayout) findViewById(drawerViewId);
	}

	protected NavigationView getNavigationView() {
		return (NavigationView) findViewById(navigationViewId);
	}

	protected MaterialSearchView getSearchView() {
		return (MaterialSearchView) findViewById(searchViewId);
	}

	/**
	 * Logged-in, non-demo users first face the root consent dialog and then the per-user consent
	 * dialog. Each dialog sets dialogShown and returns, and its accept callback clears the flag
	 * and calls this method again. The final dialogShown guard lets the completion steps run only
	 * once per instance.
	 */
	private void runStartupChecks() {
		if ((AppServices.getAccountManager().isLoggedIn() && !AppServices.getAccountManager().isDemoMode())) {
			if (!AppServices.getPreferences().getBoolean("HAS_ACCEPTED_GDPR_ROOT", false)) {
				// On a device that is not rooted, acceptance is recorded without asking, so the
				// root check is skipped on later starts.
				if (RootChecker.isRooted()) {
					AppServices.getDialogUtils().showCallableConfirmDialog(BaseActivity.this,
							getString(ResourceIdsPrimary.rootGdprTitle),
							getString(ResourceIdsPrimary.rootGdprMessage),
							getString(ResourceIdsPrimary.dialogAccept),
							getString(ResourceIdsPrimary.dialogDecline),
							new Callable<Boolean>() {
								@Override
								public Boolean call() throws Exception {
									dialogShown = false;
									AppServices.getPreferences().edit().putBoolean("HAS_ACCEPTED_GDPR_ROOT", true).apply();
									runStartupChecks();
									return true;
								}
							}, new Callable<Boolean>() {
								@Override
								public Boolean call() throws Exception {
									// Declining defers to confirmExit and returns false, leaving
									// dialogShown set.
									AppServices.getDialogUtils().confirmExit(BaseActivity.this);
									return false;
								}
							}, null, true, true);
					dialogShown = true;
					return;
				}
				else {
					AppServices.getPreferences().edit().putBoolean("HAS_ACCEPTED_GDPR_ROOT", true).apply();
				}
			}
			// An empty user ID clears the whole record cache, and the per-user consent check below
			// is then skipped.
			if (TextUtils.isEmpty(AppServices.getAccountManager().getUserId())) {
				AppServices.getRecordCache().clear();
			}
			final String userId = AppServices.getAccountManager().getUserId();
			// Consent is kept in that user's own preferences, so each user ID is asked once.
			// Accepting re-runs these checks and then syncs users; declining closes the task.
			if (!TextUtils.isEmpty(userId) && !AppServices.getUserPreferences(userId).getBoolean("HAS_ACCEPTED_GDPR", false)) {
				AppServices.getDialogUtils().showCallableConfirmDialog(BaseActivity.this,
						getString(ResourceIdsPrimary.gdprTitle),
						getString(ResourceIdsPrimary.gdprMessage),
						getString(ResourceIdsPrimary.dialogAccept),
						getString(ResourceIdsPrimary.dialogDecline),
						new Callable<Boolean>() {
							@Override
							public Boolean call() throws Exception {
								dialogShown = false;
								AppServices.getUserPreferences(userId).edit().putBoolean("HAS_ACCEPTED_GDPR", true).apply();
								runStartupChecks();
								AppServices.getAccountHelper().syncUsers();
								return true;
							}
						}, new Callable<Boolean>() {
							@Override
							public Boolean call() throws Exception {
								finishAffinity();
								return true;
							}
						}, null, true, true);
				dialogShown = true;
				return;
			}
		}
		// Without a PIN the lock dialog is shown. It does not set dialogShown, so start-up still
		// completes below.
		if (!AppServices.getAccountHelper().hasPin()) {
			showSessionDialog();
		}
		if (dialogShown) {
			return;
		}
		dialogShown = true;
		// Clears the cached HasRecords entries so later lookups recompute them instead of reusing
		// values from before this start-up.
		AppServices.getRecordCache().remove("HasRecords:JOBS");
		AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
		AppServices.getRecordCache().remove("HasRecords:COMPANIES");
		AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS");
		AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_0");
		AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_1");
		AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_2");
		AppServices.getRecordCache().remove("HasRecords:BRANCHES");
		AppServices.getRecordCache().remove("HasRecords:PHOTOS_0");
		AppServices.getRecordCache().remove("HasRecords:PHOTOS_1");
		AppServices.register(this);
		// The token is refreshed only when none is stored, and users are synced after the refresh
		// finishes.
		if (!AppServices.getAccountManager().isDemoMode() && AppServices.getAccountManager().isLoggedIn() && AppServices.getAccountHelper().getFcmToken() == null) {
			AppServices.getAccountHelper().refreshFcmToken(new Runnable() {
				@Override
				public void run() {
					AppServices.getAccountHelper().syncUsers();
				}
			});
		}
		onSetupViews();
		NavigationView navigationView = getNavigationView();
		if (navigationView != null) {
			navigationView.setNavigationItemSelectedListener(navigationItemListener);
		}
		// An INTENT_ID extra enables the Up arrow; its home ID is then handled in
		// onOptionsItemSelected.
		if (hasIntentIdExtra() && getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Code 1 is posted last, after views and listeners are set up.
		AppServices.post(new ActivityEvent(1, getScreenName()));
	}

	private void showSessionDialog() {
		if (AppServices.getAccountHelper().hasPin()) {
			return;
		}
		// The tag lookup keeps a second lock dialog from being added when one is already showing,
		// for example after recreation.
		if (getFragmentManager().findFragmentByTag(LockDialogFragment.class.getSimpleName()) == null) {
			final LockDialogFragment fragment = new LockDialogFragment();
			fragment.show(getFragmentManager(), LockDialogFragment.class.getSimpleName());
		}
	}

	/**
	 * Posts code 2, then clears waitForResultLoaded so the new instance can start a gate again.
	 * Reusing getIntent() keeps extras such as INTENT_ID.
	 */
	protected void relaunch() {
		AppServices.post(new ActivityEvent(2, getScreenName()));
		waitForResultLoaded = false;
		relaunching = true;
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	/**
	 * Turns each listed action into a BroadcastEvent on the bus, and ignores unknown actions. Most
	 * data-changing actions clear the record cache first. ENTER_SYNC, SYNC_USERS, the photo start
	 * and stop actions and the job actions do not.
	 */
	private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}
			String action = intent.getAction();
			if (action != null) {
				switch (action) {
					case "com.ixsavio.base.epsiloncloud.action.ENTER_SYNC":
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.ENTER_SYNC"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.START_SYNC":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.START_SYNC"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_EMPLOYEES"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_USERS":
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_USERS"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANIES"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANYBRANCHES"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_COMPANY_PROJECTS"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_JOBS":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_JOBS"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_START": {
						long h = intent.getLongExtra("com.ixsavio.base.epsiloncloud.param.SYNC_DIGITAL_ID", 0);
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_START", h));
						break;
					}
					case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_STOP": {
						// Missing extras default to 0, so subscribers receive zero for any absent
						// ID, sync flag or date.
						long h = intent.getLongExtra("com.ixsavio.base.epsiloncloud.param.SYNC_DIGITAL_ID", 0);
						int synced = intent.getIntExtra("com.ixsavio.base.epsiloncloud.param.SYNC_DIGITAL_SYNCED", 0);
						long syncedDate = intent.getLongExtra("com.ixsavio.base.epsiloncloud.param.SYNC_SYNCED_DATE", 0L);
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_STOP", h, synced, syncedDate));
						break;
					}
					case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENT_TYPES"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SYNC_DOCUMENTS"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENT_PDF":
						AppServices.getRecordCache().clear();
						// The path is null when the extra is absent, and the status defaults to
						// false.
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENT_PDF", intent.getStringExtra("com.ixsavio.base.epsiloncloud.param.DOWNLOADED_PATH"), intent.getBooleanExtra("com.ixsavio.base.epsiloncloud.param.DOWNLOADED_STATUS", false)));
						break;
					case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_SERVICE":
						AppServices.getRecordCache().clear();
						// The error code defaults to 0 when the service sends none.
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_SERVICE", intent.getIntExtra("com.ixsavio.base.epsiloncloud.param.PARAM_GSIS_ERROR", 0)));
						break;
					case "com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_REFERENCE":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.DOWNLOAD_DOCUMENTS_REFERENCE", intent.getIntExtra("com.ixsavio.base.epsiloncloud.param.PARAM_GSIS_ERROR", 0)));
						break;
					case "com.ixsavio.base.epsiloncloud.action.CREATE_JOB":
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.CREATE_JOB"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.START_JOB":
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.START_JOB"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.SET_NEW_EMPLOYEE":
						AppServices.getRecordCache().clear();
						// All three employee actions carry an error code that defaults to 0 and a
						// success flag that defaults to false.
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SET_NEW_EMPLOYEE",
							intent.getIntExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_ERROR", 0),
							intent.getBooleanExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_SUCCESS", false))
						);
						break;
					case "com.ixsavio.base.epsiloncloud.action.SET_REMOVE_ROJECT_EMPLOYEE":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SET_REMOVE_ROJECT_EMPLOYEE",
							intent.getIntExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_ERROR", 0),
							intent.getBooleanExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_SUCCESS", false))
						);
						break;
					case "com.ixsavio.base.epsiloncloud.action.SET_DELETE_EMPLOYEE":
						AppServices.getRecordCache().clear();
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.SET_DELETE_EMPLOYEE",
							intent.getIntExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_ERROR", 0),
							intent.getBooleanExtra("com.ixsavio.base.epsiloncloud.param.PARAM_SET_EMPLOYEE_SUCCESS", false))
						);
						break;
					case "com.ixsavio.base.epsiloncloud.action.FINISH_JOB":
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.FINISH_JOB"));
						break;
					case "com.ixsavio.base.epsiloncloud.action.FINISH_SYNC":
						AppServices.getRecordCache().clear();
						// The failure message is queued through postToHandler. The event's flag
						// records whether the "failed" extra was present, whatever its value.
						if (intent.hasExtra("failed")) {
							postToHandler(new Runnable() {
								@Override
								public void run() {
									showSyncFailedMessage();
								}
							});
						}
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.FINISH_SYNC", intent.hasExtra("failed")));
						break;
					case "com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC":
						AppServices.getRecordCache().clear();
						if (intent.hasExtra("failed")) {
							postToHandler(new Runnable() {
								public void run() {
									showSyncFailedMessage();
								}
							});
						}
						AppServices.post(new BroadcastEvent("com.ixsavio.base.epsiloncloud.action.FINISH_FORCE_SYNC", intent.hasExtra("failed")));
						break;
				}
			}
		}
	};

	/**
	 * The toast is always shown. The follow-up dialog appears only when FeatureGate asks for it,
	 * and its action calls FeatureGate.prompt.
	 */
	protected void showSyncFailedMessage() {
		Toast.makeText(BaseActivity.this, ResourceIdsPrimary.syncFailed, Toast.LENGTH_LONG).show();
		if (FeatureGate.getInstance().shouldPrompt()) {
			AppServices.getDialogUtils().showMessageDialog(BaseActivity.this,
 getResources().getString(ResourceIdsPrimary.syncFailedPrompt), new Runnable() {
				@Override
				public void run() {
					FeatureGate.getInstance().prompt(BaseActivity.this);
				}
			});
		}
	}

	/**
	 * When the tag is non-empty, the loader stages are posted with codes 1 to 4. If a loader with
	 * loaderId already exists, initLoader reuses it without calling onCreateLoader, so the uri,
	 * projection and args passed now are not used.
	 */
	protected void initCursorLoader(int loaderId,
									final String tag,
									final CursorCallback callback,
									final Uri uri,
									Bundle args,
									final String[] projection,
									final String selection,
									final String[] selectionArgs,
									final String sortOrder) {
		if (!TextUtils.isEmpty(tag)) {
			AppServices.post(new CursorLoaderEvent(1, tag));
		}
		LoaderManager.getInstance(this).initLoader(loaderId, args, new LoaderManager.LoaderCallbacks<Cursor>() {
			@Override
			public Loader<Cursor> onCreateLoader(int requestId, Bundle args) {
				if (!TextUtils.isEmpty(tag)) {
					AppServices.post(new CursorLoaderEvent(2, tag));
				}
				return new CursorLoader(BaseActivity.this, uri, projection, selection, selectionArgs, sortOrder);
			}

			@Override
			public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
				if (!TextUtils.isEmpty(tag)) {
					AppServices.post(new CursorLoaderEvent(3, tag));
				}
				// A null callback is allowed here; the load still finishes and its stage is still
				// posted.
				if (callback != null) {
					callback.onCursorLoaded(data);
				}
			}

			@Override
			public void onLoaderReset(Loader<Cursor> loader) {
				if (!TextUtils.isEmpty(tag)) {
					AppServices.post(new CursorLoaderEvent(4, tag));
				}
			}
		});
	}

	protected void restartCursorLoader(int loaderId,
									   final String tag,
									   final CursorCallback callback,
									   final Uri uri,
									   Bundle args,
									   final String[] projection,
									   final String selection,
									   final String[] selectionArgs,
									   final String sortOrder) {
		if (!TextUtils.isEmpty(tag)) {
			AppServices.post(new CursorLoaderEvent(1, tag));
		}
		// restartLoader discards any loader with this ID and builds a new one from the arguments
		// given now.
		LoaderManager.getInstance(this).restartLoader(loaderId, args,
 new LoaderManager.LoaderCallbacks<Cursor>() {
			@Override
			public Loader<Cursor> onCreateLoader(int requestId, Bundle args) {
				if (!TextUtils.isEmpty(tag)) {
					AppServices.post(new CursorLoaderEvent(2, tag));
				}
				return new CursorLoader(BaseActivity.this, uri, projection, selection, selectionArgs, sortOrder);
			}

			@Override
			public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
				if (!TextUtils.isEmpty(tag)) {
					AppServices.post(new CursorLoaderEvent(3, tag));
				}
				// The callback is invoked without a null check, so callers of the restart path
				// pass a non-null one.
				callback.onCursorLoaded(c);
			}

			@Override
			public void onLoaderReset(Loader<Cursor> loader) {
				if (!TextUtils.isEmpty(tag)) {
					AppServices.post(new CursorLoaderEvent(4, tag));
				}
			}
		});
	}

	protected void initLoaderById(int loaderId, final CursorCallback callback, Uri uri, String sortOrder) {
		// The screen's class name serves as the event tag, so subscribers can match loader events
		// to the screen.
		initCursorLoader(loaderId, getScreenName(), callback, uri, null, null, null, null, sortOrder);
	}

	protected void restartLoaderById(int loaderId, final CursorCallback callback, Uri uri, String sortOrder) {
		restartCursorLoader(loaderId, getScreenName(), callback, uri, null, null, null, null, sortOrder);
	}

	protected void initLoader(final CursorCallback callback, Uri uri, String sortOrder) {
		// Every wrapper without an ID uses loader 0. Calling initLoader and then
		// initLoaderWithProjection reuses the first loader and ignores the new projection.
		initCursorLoader(0, getScreenName(), callback, uri, null, null, null, null, sortOrder);
	}

	protected void restartLoader(final CursorCallback callback, Uri uri, String sortOrder) {
		restartCursorLoader(0, getScreenName(), callback, uri, null, null, null, null, sortOrder);
	}

	protected void initLoaderWithProjection(final CursorCallback callback, Uri uri, String sortOrder, String[] projection) {
		initCursorLoader(0, getScreenName(), callback, uri, null, projection, null, null, sortOrder);
	}

	protected void restartLoaderWithProjection(final CursorCallback callback, Uri uri, String sortOrder, String[] projection) {
		restartCursorLoader(0, getScreenName(), callback, uri, null, projection, null, null, sortOrder);
	}

	protected boolean hasIntentIdExtra() {
		// Only the presence of INTENT_ID is checked, not its value.
		return getIntent() != null && getIntent().hasExtra("INTENT_ID");
	}
}
