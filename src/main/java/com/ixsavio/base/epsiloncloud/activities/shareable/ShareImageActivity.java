/*
 * Collects a company and a branch for an image handed in through the launching intent's
 * EXTRA_STREAM, then forwards all three to CameraActivity. The company and the branch are each
 * picked on SearchActivity, and the results come back to onActivityResult under request codes 102
 * and 103. Choosing a company enables the branch panel and clears any earlier branch, so the
 * camera menu item stays disabled until a branch is picked for that company. The menu item is
 * looked up again on each onPrepareOptionsMenu, and its enabled state is recomputed there from
 * companyId and branchId.
 */
package com.ixsavio.base.epsiloncloud.activities.shareable;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.activities.BaseActivity;
import com.ixsavio.base.epsiloncloud.activities.camera.CameraActivity;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.search.SearchActivity;

import app.resids.AppResourcesMisc;
import app.resids.ColorIds;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

/**
 * Lets the user pick a company and a branch for a shared image
 * before opening the camera screen.
 */
public class ShareImageActivity extends BaseActivity {

    /**
     * ButterKnife binds these six views in onSetupViews, and they are null before that call.
     */
    @BindView(ViewIds.companyPanel) RelativeLayout mCompanyPanel;
    @BindView(ViewIds.companyName) EpsTextView mCompany;
    @BindView(ViewIds.companyIcon) AppCompatImageView mCompanyIcon;
    @BindView(ViewIds.branchPanel) RelativeLayout mBranchPanel;
    @BindView(ViewIds.branchName) EpsTextView mBranch;
    @BindView(ViewIds.branchIcon) AppCompatImageView mBranchIcon;
    /**
     * Becomes true after the first company result and is not reset here, so from then on every
     * setBranchPanelEnabled call also clears the branch selection.
     */
    Boolean companySelected = false;
    /**
     * Both ids stay null until their search returns RESULT_OK, and the camera item is enabled only
     * while both are non-null.
     */
    private String companyId;
    private String branchId;
    private int selectedBranchIndex;
    private Uri shareUri;
    /**
     * Assigned in onPrepareOptionsMenu; setCameraMenuEnabled does nothing while it is null.
     */
    MenuItem cameraMenuItem;

    /**
     * Opens the search screen for selecting a company.
     */
    private void openCompanySearch(View view) {
        Intent intent = new Intent(ShareImageActivity.this, SearchActivity.class);
        // Passes an empty id, unlike openBranchSearch, which passes companyId; the result comes
        // back under request code 102.
        intent.putExtra("INTENT_ID", "");
        intent.putExtra("INTENT_KIND", 3);
        startActivityForResult(intent, 102);
    }


    /**
     * Opens the search screen for selecting a branch of the selected company.
     */
    private void openBranchSearch(View view) {
        Intent intent = new Intent(ShareImageActivity.this, SearchActivity.class);
        // The branch panel becomes clickable only in onActivityResult, right after companyId has
        // been assigned from a company result.
        intent.putExtra("INTENT_ID", companyId);
        intent.putExtra("INTENT_KIND", 4);
        startActivityForResult(intent, 103);
    }

    /**
     * initializes the company and branch selection panels
     * and registers event listeners.
     */
    private void initSelectionPanels() {
        boolean hasCompanies = AppServices.getRepository().listAllCompanies().size() != 0;
        // When there are no companies, the company panel is greyed out and a long toast explains
        // why.
        if (!hasCompanies) {
            mCompanyPanel.setClickable(false);
            // Context.getColor(int) exists only from API 23 (M), so older devices read the colour
            // through Resources instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mCompany.setTextColor(getResources().getColor(ColorIds.disabled));
                mCompanyIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(ColorIds.disabled)));
            } else {
                mCompany.setTextColor(getColor(ColorIds.disabled));
                mCompanyIcon.setImageTintList(ColorStateList.valueOf(getColor(ColorIds.disabled)));
            }
            Toast.makeText(this, getString(ResourceIdsPrimary.noCompaniesMessage), Toast.LENGTH_LONG).show();
        }
        // Setting a click listener makes a view clickable again, which is why clickability is
        // applied only after both listeners are set.
        mCompanyPanel.setOnClickListener(view -> {
            openCompanySearch(view);
        });
        mBranchPanel.setOnClickListener(view -> {
            openBranchSearch(view);
        });
        mCompanyPanel.setClickable(hasCompanies);
        // The branch panel starts disabled; companySelected is still false here, so the branch
        // label is left as the layout defines it.
        setBranchPanelEnabled(false);

    }

    /**
     * Changes the enabled state of the branch panel after company selection
     *
     * @param enabled states if branches can be selected in list
     */
    private void setBranchPanelEnabled(boolean enabled) {
        mBranchPanel.setClickable(enabled);
        if (enabled == false) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mBranch.setTextColor(getResources().getColor(ColorIds.disabled));
                mBranchIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(ColorIds.disabled)));
            } else {
                mBranch.setTextColor(getColor(ColorIds.disabled));
                mBranchIcon.setImageTintList(ColorStateList.valueOf(getColor(ColorIds.disabled)));
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mBranch.setTextColor(getResources().getColor(ColorIds.enabled));
                mBranchIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(ColorIds.enabled)));
            } else {
                mBranch.setTextColor(getColor(ColorIds.enabled));
                mBranchIcon.setImageTintList(ColorStateList.valueOf(getColor(ColorIds.enabled)));
            }
        }
        // Once a company has been chosen, any change of the panel state discards the previous
        // branch: the label returns to the prompt, the index to -1 and branchId to null.
        if (companySelected) {
            mBranch.setText(ResourceIdsPrimary.selectBranch);
            selectedBranchIndex = -1;
            branchId = null;
        }
    }

    /**
     * Enables or disables the camera menu item.
     *
     * @param enabled whether the camera can be opened
     */
    private void setCameraMenuEnabled(boolean enabled) {
        // Calls made before the first onPrepareOptionsMenu just return, and that method derives
        // the state from the ids later.
        if (cameraMenuItem == null) {
            return;
        }
        cameraMenuItem.setEnabled(enabled);
        // MenuItem.setIconTintList exists from API 26, and the tint is applied only on levels
        // above O; on lower levels only the enabled flag changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (enabled == false) {
                cameraMenuItem.setIconTintList(ColorStateList.valueOf(getColor(ColorIds.disabled)));
            } else {
                cameraMenuItem.setIconTintList(ColorStateList.valueOf(getColor(ColorIds.menuIconEnabled)));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Companies companies;
        // A cancelled result or one without data leaves all selection state unchanged.
        if (requestCode == 102) { // selecting a company
            if (resultCode == RESULT_OK && data != null) {
                companyId = data.getStringExtra("companyid");
                companies = AppServices.getRepository().loadCompanyByCompanyId(data.getStringExtra("companyid"), false);
                mCompany.setText(companies.getCompanyname());
                companySelected = true;
                // The order matters: companySelected must be true before setBranchPanelEnabled
                // runs so the earlier branch is cleared, and the camera item is disabled because
                // no branch now belongs to the chosen company.
                setCameraMenuEnabled(false);
                setBranchPanelEnabled(true);
            }
        } else if (requestCode == 103) { // selecting a branch
            if (resultCode == RESULT_OK && data != null) {
                branchId = data.getStringExtra("branchid");
                // The returned id is looked up with findBranchByCode, and the branch's name labels
                // the branch panel.
                Branches branches = AppServices.getRepository().findBranchByCode(branchId);
                mBranch.setText(branches.getBranchname());
                setCameraMenuEnabled(true);
            }
        }
    }

    /**
     * Every call enables the camera item only when a company and a branch are selected.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The prepared menu must contain actionCamera, or the next line fails; the item and its
        // listener are replaced on every call.
        cameraMenuItem = menu.findItem(ViewIds.actionCamera);
        cameraMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(ShareImageActivity.this, CameraActivity.class);
                // The ids and the URI are read when the item is clicked, not when the listener is
                // built, so later selections are picked up.
                intent.putExtra("INTENT_ID", companyId);
                intent.putExtra("INTENT_SECOND_ID", branchId);
                intent.putExtra("INTENT_SHAREABLE_URI", shareUri);
                intent.putExtra("INTENT_SHARE_MODE", "SHARE_IMG");
                intent.putExtra("photo_kind", 0);
                startActivity(intent);
                return true;
            }
        });
        // For example, picking company C and then branch B sets both ids, so the item is enabled;
        // picking another company clears branchId, so the item is disabled again.
        setCameraMenuEnabled(companyId != null && branchId != null);
        return true;
    }

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(LayoutRes.shareImageActivity);
        this.menuResId = AppResourcesMisc.shareImageMenu;
        ButterKnife.bind(this);
        // The launching intent must carry extras, because a null result from getExtras() would
        // throw here.
        shareUri = (Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(ColorIds.toolbarBackground));
        toolbar.setNavigationIcon(DrawableIds.navigationIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(ResourceIdsPrimary.shareImageTitle);
        }
        // Runs after binding, since it reads and changes the bound panels.
        initSelectionPanels();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
