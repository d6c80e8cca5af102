/*
 * Shows one company's obligations in a two-page tabbed pager, with a filter panel above it.
 * onSetupViews inflates and binds the layout, looks up the company from the long "INTENT_ID" extra
 * and finishes the screen if there is none. It then stores companyId, fills the toolbar, builds
 * the pager and wires the click listeners. Each page is an ObligationSectionFragment that reads
 * companyId back from its host activity and hands it to an ObligationsRecyclerView backed by a
 * DateAdapter. The filter panel, the date text and the filter button all open the same
 * FilterDialog.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.views.ObligationsRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.employees.FilterDialog;
import app.list.DateAdapter;
import app.resids.AppResourcesMisc;
import app.resids.DrawableIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

public class ObligationsActivity extends BaseActivity {
    @BindView(ViewIds.obligationsAppBar)
    AppBarLayout mAppBarLayout;
    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;
    @BindView(ViewIds.obligationsTabs)
    TabLayout mTabLayout;
    @BindView(ViewIds.obligationsPager)
    ViewPager2 mViewPager;
    @BindView(ViewIds.obligationsFilterPanel)
    RelativeLayout mFilterPanel;
    @BindView(ViewIds.filterDate)
    TextView mFilterDate;
    @BindView(ViewIds.filterButton)
    ImageButton mFilterButton;
    @BindView(ViewIds.obligationsPrevious)
    AppCompatImageView mPreviousButton;
    @BindView(ViewIds.obligationsNext)
    AppCompatImageView mNextButton;

    /**
     * Written in onSetupViews before setupViewPager runs and read by every page fragment in
     * onCreateView, so it must be set before the pager can create pages.
     */
    protected String companyId;

    /**
     * Supplies the pager's pages and passes each page's position to the fragment as its section
     * number.
     */
    private static class ObligationsPagerAdapter extends FragmentStateAdapter {

        ObligationsPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return ObligationSectionFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            // Must stay in step with applyTabTitle, which styles exactly positions 0 and 1.
            return 2;
        }
    }

    /**
     * One pager page; it takes its company id from the hosting ObligationsActivity rather than
     * from its own arguments.
     */
    public static class ObligationSectionFragment extends Fragment {
        private DateAdapter adapter;
        ObligationsRecyclerView obligationsList;

        /**
         * The section number is stored in the fragment arguments under "OBLIGATION_SECTION", which
         * Android keeps when it recreates the fragment.
         */
        public static ObligationSectionFragment newInstance(int sectionNumber) {
            ObligationSectionFragment fragment = new ObligationSectionFragment();
            Bundle args = new Bundle();
            args.putInt("OBLIGATION_SECTION", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ObligationsActivity activity = (ObligationsActivity) getActivity();
            if(activity != null) {
                setLoadingState(false);
                // The null check means a fragment instance builds its DateAdapter only once, even
                // if onCreate's body runs again for that instance.
                if(adapter == null) {
                    adapter = new DateAdapter(activity, null);
                }
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because ViewPager2 adds the page view to its own container.
            View view = inflater.inflate(LayoutRes.fragmentObligations, container, false);
            ObligationsActivity activity = (ObligationsActivity) getActivity();
            // With no host activity there is no companyId to pass on, so no view is returned.
            if(activity == null) {
                return null;
            }
            LinearLayoutManager layout = new LinearLayoutManager(getActivity());
            obligationsList = view.findViewById(ViewIds.obligationsList);
            // Parameters are set before the adapter is attached, so the list knows its company
            // before it has an adapter.
            obligationsList.setParameters(activity.companyId);
            obligationsList.setHasFixedSize(true);
            obligationsList.setLayoutManager(layout);
            obligationsList.setAdapter(adapter);
            return view;
        }

        private void setLoadingState(boolean isLoading) {
        }
    }

    /**
     * Only positions 0 and 1 get an icon; any other position leaves the tab unchanged.
     */
    private static void applyTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setIcon(DrawableIds.tabIconFirst);
                break;
            case 1:
                tab.setIcon(DrawableIds.tabIconSecond);
                break;
        }
    }

    private void setupViewPager() {
        ObligationsPagerAdapter pagerAdapter = new ObligationsPagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        // attach() must come after setAdapter: TabLayoutMediator needs the pager's adapter to
        // build one tab per page.
        new TabLayoutMediator(mTabLayout, mViewPager,
                (TabLayout.Tab tab, int position) -> {
                    applyTabTitle(tab, position);
                }
        ).attach();
    }

    private void showFilterDialog() {
        FilterDialog dialog;
        // The tag lookup keeps a second tap from stacking another dialog on top. showNow commits
        // at once, so the tag is already findable on the very next click.
        if(getSupportFragmentManager().findFragmentByTag(FilterDialog.class.getSimpleName()) == null) {
            dialog = new FilterDialog();
            Bundle args = new Bundle();
            args.putString("FILTER_KIND_PARAM", "OBLIGATIONS_FILTER");
            dialog.setArguments(args);
            dialog.showNow(getSupportFragmentManager(), FilterDialog.class.getSimpleName());
        }
    }

    private static void onPreviousClick(View view) {
    }

    private static void onNextClick(View view) {
    }

    private void onFilterPanelClick(View view) {
        showFilterDialog();
    }

    private void onFilterDateClick(View view) {
        showFilterDialog();
    }

    private void onFilterButtonClick(View view) {
        showFilterDialog();
    }

    private void setupClickListeners() {
        ArrayList<String> periods = new ArrayList<>();
        periods.add("1/9/2019 - 31/12/2019");
        periods.add("1/1/2020 - 31/1/2020");
        periods.add("1/2/2020 - 30/4/2020");

        // All three filter views share one action, so tapping anywhere on the panel opens the same
        // dialog.
        mFilterPanel.setOnClickListener(this::onFilterPanelClick);
        mFilterDate.setOnClickListener(this::onFilterDateClick);
        mFilterButton.setOnClickListener(this::onFilterButtonClick);
        mPreviousButton.setOnClickListener(ObligationsActivity::onPreviousClick);
        mNextButton.setOnClickListener(ObligationsActivity::onNextClick);
    }

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        // The content view must exist before ButterKnife.bind, which looks up the bound views
        // inside it.
        setContentView(LayoutRes.activityObligations);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getLongExtra returns -1 when the extra is missing. The lookup result is null-checked,
        // and finish() plus return skips the remaining setup.
        Companies c = AppServices.getRepository().findCompanyById(intent.getLongExtra("INTENT_ID", -1L));
        if(c == null) {
            finish();
            return;
        }
        companyId = c.getCompanyid();

        mToolbar.setTitle(getString(ResourceIdsPrimary.obligationsTitle));
        // An empty or null company name falls back to the "unnamed company" string.
        mToolbar.setSubtitle(TextUtils.isEmpty(c.getCompanyname()) ? getString(ResourceIdsPrimary.unnamedCompany) : c.getCompanyname());
        setSupportActionBar(mToolbar);
        menuResId = AppResourcesMisc.obligationsMenu;
        setupViewPager();
        setupClickListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
