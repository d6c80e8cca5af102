/*
 * Lists one company branch's photos of one of two kinds (photo_kind 0 or 1), with a branch picker,
 * text filtering, multi-select delete and per-item sync progress. onSetupViews checks the kind,
 * resolves the company and branch, wires a MonthYearAdapter into a PhotosRecyclerView and starts a
 * loader over buildPhotoSearchUri, ordered by CREATIONDATE DESC. Selected items live in the
 * adapter. The selectionMode flag follows whether the adapter's selected count is above zero, and
 * updateSelectionUi uses it to restyle the toolbar, status bar, app bar, floating button and menu.
 * Choosing another branch returns through onActivityResult, which relabels the panel and restarts
 * the loader for that branch.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.activities.camera.CameraActivity;
import com.ixsavio.base.epsiloncloud.activities.settings.SettingsActivity;
import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.views.PhotosRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.search.SearchActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.account.AppUtils;
import app.account.Logger;
import callbacks.SwipeCallback;
import events.ActivityEvent;
import events.BroadcastEvent;
import events.RecyclerViewEvent;
import app.list.MonthYearAdapter;
import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

import java.util.Locale;
import java.util.Objects;

public class PhotosActivity extends BaseActivity {
    private static final String TAG = PhotosActivity.class.getSimpleName();

    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;

    @BindView(ViewIds.selectBranchPanel)
    RelativeLayout mSelectBranchPanel;

    @BindView(ViewIds.selectBranchText)
    EpsTextView mSelectBranchText;

    /**
     * Checked in onSetupViews to be 0 or 1. It chooses the default branch, the labels, icons and
     * title, the search kind and the request code used for branch picking.
     */
    private int photoKind;
    private String screenTitle;

    private MonthYearAdapter photosAdapter;
    private PhotosRecyclerView photosList;
    private String companyId;
    private String branchId;
    private Branches branch;

    private Drawable navigationIcon;
    private MenuItem addMenuItem;
    private MenuItem deleteMenuItem;
    private MenuItem settingsMenuItem;
    /**
     * True while at least one item is selected. It is changed only inside updateSelectionUi, so it
     * always reflects the adapter count passed to the last call.
     */
    private boolean selectionMode;

    /**
     * Both kinds open the same search screen for the company; kind 0 sends INTENT_KIND 6 with
     * request 107, and kind 1 sends 7 with request 108. onActivityResult handles both codes the
     * same way.
     */
    private void onSelectBranchClick(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("INTENT_ID", companyId);
        if(photoKind == 0) {
            intent.putExtra("INTENT_KIND", 6);
            startActivityForResult(intent, 107);
        } else {
            intent.putExtra("INTENT_KIND", 7);
            startActivityForResult(intent, 108);
        }
    }

    private void bindBranchPanel() {
        // With a branch code, the label joins the code and the display name with " - ". Without
        // one, the label is just the display name. The display name is the friendly name, with the
        // branch name as the defaultIfNull fallback.
        String branchParts = branch.getBranchcode() != null
                ? AppUtils.joinNonEmpty(" - ", branch.getBranchcode(),
                AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname()))
                : AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname());
        mSelectBranchText.setText(branchParts);
        mSelectBranchPanel.setClickable(true);
        mSelectBranchPanel.setOnClickListener(this::onSelectBranchClick);
    }

    /**
     * Clearing first makes getSelectedCount return the post-clear count; when that is 0,
     * updateSelectionUi leaves selection mode and restores the normal toolbar.
     */
    private void exitSelectionMode() {
        photosAdapter.clearSelection();
        updateSelectionUi(photosAdapter.getSelectedCount());
    }

    /**
     * Requires onPrepareOptionsMenu to have stored the three menu items first. Selection mode
     * shows only delete; normal mode shows settings and the item found under actionSearch, and
     * hides delete.
     */
    private void updateMenuVisibility() {
        if(isSelectionMode()) {
            settingsMenuItem.setVisible(false);
            addMenuItem.setVisible(false);
            deleteMenuItem.setVisible(true);
        } else {
            settingsMenuItem.setVisible(true);
            addMenuItem.setVisible(true);
            deleteMenuItem.setVisible(false);
        }
    }

    @SuppressLint("RestrictedApi")
    private void updateSelectionUi(int selectedCount) {
        PhotosRecyclerView cloudList = findViewById(ViewIds.photosList);
        Resources r = getResources();
        FloatingActionButton fab = findViewById(ViewIds.photosFab);

        boolean playSelectionAnimation = selectionMode;
        if(selectedCount > 0) {
            selectionMode = true;
            mToolbar.setTitle(String.valueOf(selectedCount));
            if(selectedCount == 1) {
                // The bare count set just above is replaced here by the count plus the singular or
                // plural label.
                mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s",
                        selectedCount, getString(ResourceIdsPrimary.itemSelected)));
            } else {
                mToolbar.setTitle(String.format(Locale.getDefault(), "%d %s",
                        selectedCount, getString(ResourceIdsPrimary.itemsSelected)));
            }
            if(!playSelectionAnimation) {
                Window window = getWindow();
                // The window needs this flag for setStatusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
                mToolbar.setBackgroundColor(r.getColor(ColorIds.colorToolbarSelection));
                mToolbar.setNavigationIcon(DrawableIds.drawableClose);
                AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
                if(appBarLayout != null) {
                    appBarLayout.setExpanded(false, false);
                }
                fab.hide();
            }
        } else if(playSelectionAnimation) {
            selectionMode = false;
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorIds.colorStatusBarNormal));
            mToolbar.setTitle(screenTitle);
            mToolbar.setBackgroundColor(r.getColor(ColorIds.colorToolbarNormal));
            // navigationIcon was saved in onSetupViews so the back icon can come back after the
            // close icon replaced it.
            mToolbar.setNavigationIcon(navigationIcon);
            fab.show();
            AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
            if(appBarLayout != null) {
                appBarLayout.setExpanded(true, false);
            }
        }
        // Runs on every call, even when the mode did not change, so the menu matches
        // selectionMode.
        updateMenuVisibility();
    }

    @Override
    public void handleActivityEvents(ActivityEvent event) {
        PhotosRecyclerView cloudList = findViewById(ViewIds.photosList);
        FloatingActionButton fab = findViewById(ViewIds.photosFab);
        AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
        switch (event.getType()) {
            case 3: // Filter the list by the given text
                // restartLoader replaces the current query, so the list shows only matches for
                // args[0] within the current branch and kind.
                restartLoader(photosAdapter,
                        EpsilonCloudDataProvider.buildPhotoSearchUri(branchId, (String) event.getArgs()[0], photoKind),
                        "CREATIONDATE DESC");
                break;
            // Collapses the app bar without animation and hides the add button.
            case 4:
                if(appBarLayout != null) {
                    appBarLayout.setExpanded(false, false);
                }
                fab.hide();
                break;
            case 5:
                // Asks for the unfiltered list of the current branch and kind, then brings back
                // the expanded app bar and the button that case 4 hid.
                initLoader(photosAdapter,
                        EpsilonCloudDataProvider.buildPhotoSearchUri(branchId, null, photoKind),
                        "CREATIONDATE DESC");
                if(appBarLayout != null) {
                    appBarLayout.setExpanded(true, false);
                }
                fab.show();
                break;
            case 7: // Menu item selected
            {
                // args[0] carries the chosen menu item's id.
                int id = (int)event.getArgs()[0];
                if(id == ViewIds.actionSettings) {
                    Intent settingsIntent = new Intent(this, SettingsActivity.class);
                    startActivity(settingsIntent);
                } else if(id == ViewIds.actionDelete) {
                    // Delete does nothing outside selection mode. The Runnable passed to
                    // showMessageDialog marks the selected ids as deleted and asks for an
                    // expedited sync. A failure is shown as a toast and logged, and finally always
                    // leaves selection mode.
                    if(selectionMode) {
                        String msg = photoKind == 0
                                ? getString(ResourceIdsPrimary.confirmDeletePhotosKindZero)
                                : getString(ResourceIdsPrimary.confirmDeletePhotosKindOne);
                        AppServices.getDialogUtils().showMessageDialog(this, msg, new Runnable() {
                            @Override public void run() {
                                try {
                                    if (photosAdapter != null) {
                                        AppServices.getRepository().markPhotosDeleted(photosAdapter.getSelectedIds(), false);
                                        AppServices.getAccountHelper().requestExpeditedSync();
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(PhotosActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                                    Logger.error(TAG, ex.getMessage(), ex);
                                } finally {
                                    exitSelectionMode();
                                }
                            }
                        });
                    }
                }
                break;
            }
            case 8: // Item selection changed
            {
                // args[0] is the adapter position and args[1] the new selected state. The adapter
                // is updated first, and the UI is then recomputed from its count.
                int itemPosition = (int)event.getArgs()[0];
                boolean selected = (boolean)event.getArgs()[1];
                if(selected) {
                    photosAdapter.selectItem(itemPosition);
                } else {
                    photosAdapter.deselectItem(itemPosition);
                }
                updateSelectionUi(photosAdapter.getSelectedCount());
                break;
            }
        }
    }

    @Override
    public void handleBroadcastEvents(BroadcastEvent event) {
        super.handleBroadcastEvents(event);
        switch(event.getAction()) {
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_START":
            {
                // args[0] is the photo's id; findPosition turns it into a row position, which is
                // then updated with a TRUE payload to mark it as syncing.
                int position = photosAdapter.findPosition((long)event.getArgs()[0]);
                photosAdapter.updateItem(position, Boolean.TRUE);
                break;
            }
            case "com.ixsavio.base.epsiloncloud.action.SYNC_DIGITAL_PHOTO_STOP":
            {
                // The stop payload is an array: FALSE, then the event's second and third arguments
                // passed through unchanged.
                int position = photosAdapter.findPosition((long)event.getArgs()[0]);
                photosAdapter.updateItem(position, new Object[]{Boolean.FALSE, event.getArgs()[1], event.getArgs()[2]});
                break;
            }
        }
    }

    @Override
    public void handleRecyclerViewEvents(RecyclerViewEvent event) {
        switch(event.getType()) {
            case 1:
                // Only type-1 events tagged "CLICK_OCR_IMAGE_PREVIEW" act. They open
                // CameraActivity in preview mode 2 for the file id in args[0], passing the current
                // photo kind.
                if(Objects.equals(event.getTag(), "CLICK_OCR_IMAGE_PREVIEW")) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("PREVIEW_MODE_EXTRA", 2);
                    intent.putExtra("PREVIEW_FILE_ID", (long)event.getArgs()[0]);
                    intent.putExtra("photo_kind", photoKind);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both branch-picker request codes are handled alike; a cancelled result or missing data
        // leaves the current branch in place.
        if(requestCode == 107 || requestCode == 108) {
            if(resultCode == RESULT_OK) {
                if(intent != null) {
                    // branchId must be updated before the search uri is rebuilt below, or the
                    // loader would query the old branch.
                    branchId = intent.getStringExtra("branchid");
                    branch = AppServices.getRepository().findBranchByCode(branchId);
                    String branchParts = branch.getBranchcode() != null
                            ? AppUtils.joinNonEmpty(" - ", branch.getBranchcode(),
                            AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname()))
                            : AppUtils.defaultIfNull(branch.getFriendlyname(), branch.getBranchname());
                    mSelectBranchText.setText(branchParts);
                    // The list's folderName, the adapter state and the loader are all moved to the
                    // new branch together. The adapter is reset before the loader restarts.
                    photosList.folderName = branchId;
                    photosAdapter.reset();
                    restartLoader(photosAdapter,
                            EpsilonCloudDataProvider.buildPhotoSearchUri(branchId, null, photoKind),
                            "CREATIONDATE DESC");
                    updateMenuVisibility();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only a second press, with nothing selected, closes the
        // screen.
        if(selectionMode) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu item fields are stored again each time the menu is prepared, and the visibility
        // is then set from the current selectionMode.
        addMenuItem = menu.findItem(ViewIds.actionSearch);
        deleteMenuItem = menu.findItem(ViewIds.actionDelete);
        settingsMenuItem = menu.findItem(ViewIds.actionSettings);
        updateMenuVisibility();

        AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
        if(appBarLayout != null) {
            // The app bar's behavior is read from its CoordinatorLayout params. A drag callback
            // that always returns false stops the user from dragging the bar open or closed by
            // touch.
            AppBarLayout.Behavior abb = (AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).getBehavior();
            if(abb != null) {
                // Keep the app bar from being dragged
                abb.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            }
        }
        // Returning true lets the prepared menu be shown.
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        searchViewId = ViewIds.searchView;
        searchMenuItemId = ViewIds.actionSearch;
        menuResId = AppResourcesMisc.photosMenu;
        setContentView(LayoutRes.activityPhotos);
        ButterKnife.bind(this);

        // getInt returns -1 when the stored value is not an int. If the extra is absent, photoKind
        // keeps its default of 0. Any value other than 0 or 1 then stops startup with an
        // exception.
        if(getIntent().getExtras() != null && getIntent().hasExtra("photo_kind")) {
            photoKind = getIntent().getExtras().getInt("photo_kind", -1);
        }
        if(photoKind == -1) {
            throw new RuntimeException("mPhotoKind must have a valid value!");
        }
        switch(photoKind) {
            case 0:
            case 1:
                break;
            default:
                throw new RuntimeException("mPhotoKind has an invalid value!");
        }

        Intent intent = getIntent();
        // A missing company ends the screen before any branch or list setup runs.
        Companies c = AppServices.getRepository().loadCompanyByCompanyId(intent.getStringExtra("INTENT_ID"), false);
        companyId = c != null ? c.getCompanyid() : null;
        if(companyId == null) {
            finish();
            return;
        }

        // An explicit branch code in INTENT_SECOND_ID wins. Otherwise the company's branch under
        // key 2 is used for kind 0, and the branch under key 0 for kind 1.
        if(intent.getStringExtra("INTENT_SECOND_ID") != null) {
            branch = AppServices.getRepository().loadBranchByCode(intent.getStringExtra("INTENT_SECOND_ID"), false);
        } else if(photoKind == 0) {
            branch = AppServices.getRepository().loadBranchByKey(companyId, 2);
        } else {
            branch = AppServices.getRepository().loadBranchByKey(companyId, 0);
        }
        branchId = branch.getCompanybranchid();

        LinearLayoutManager layout = new LinearLayoutManager(this);
        photosAdapter = new MonthYearAdapter(this, null);

        photosList = findViewById(ViewIds.photosList);
        photosList.setHasFixedSize(true);
        photosList.setLayoutManager(layout);

        SwipeCallback swipe = new SwipeCallback(photosAdapter, false, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipe);
        touchHelper.attachToRecyclerView(photosList);

        TextView photoKindText = findViewById(ViewIds.photoKindText);
        AppCompatImageView photoIcon = findViewById(ViewIds.photoKindIcon);
        switch(photoKind) {
            case 0:
                photoKindText.setText(ResourceIdsPrimary.photosKindZeroLabel);
                photoIcon.setBackgroundResource(DrawableIds.drawableKindZeroIcon);
                break;
            case 1:
                photoKindText.setText(ResourceIdsPrimary.photosKindOneLabel);
                photoIcon.setBackgroundResource(DrawableIds.drawableKindOneIcon);
                break;
        }

        // Parameters are set before setAdapter so the list has its company, branch and kind before
        // the adapter is attached.
        photosList.setParameters(c.getCompanyid(), branchId, photoKind);
        photosList.setAdapter(photosAdapter);
        // Kept so updateSelectionUi can restore the back icon when selection mode ends.
        navigationIcon = getResources().getDrawable(DrawableIds.drawableBack);

        setSupportActionBar(mToolbar);
        photosList.setNestedScrollingEnabled(false);
        mToolbar.setCollapsible(false);

        FloatingActionButton fab = findViewById(ViewIds.photosFab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button opens the camera for the current company, branch and kind. It also
                // passes a true flag keyed by this class's simple name.
                Intent intent = new Intent(PhotosActivity.this, CameraActivity.class);
                intent.putExtra("INTENT_ID", companyId);
                intent.putExtra("INTENT_SECOND_ID", branchId);
                intent.putExtra("photo_kind", photoKind);
                intent.putExtra(PhotosActivity.class.getSimpleName(), true);
                startActivity(intent);
            }
        });
        if(photoKind == 0) {
            fab.setImageResource(DrawableIds.drawableFabKindZero);
            screenTitle = getString(ResourceIdsPrimary.photosKindZeroTitle);
        } else {
            fab.setImageResource(DrawableIds.drawableFabKindOne);
            screenTitle = getString(ResourceIdsPrimary.photosKindOneTitle);
        }
        // screenTitle is also what updateSelectionUi puts back on the toolbar when selection mode
        // ends.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(screenTitle);
        } else {
            mToolbar.setTitle(screenTitle);
        }
        // Runs only after branch has been resolved, because the label is built from it.
        bindBranchPanel();

        // Load the cursor
        initLoader(photosAdapter,
                EpsilonCloudDataProvider.buildPhotoSearchUri(branchId, null, photoKind),
                "CREATIONDATE DESC");
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
