/*
 * Shows one company's transactions in four tabbed sections inside a ViewPager2, with a filter bar
 * above them. onSetupViews reads a company id and a section kind from the intent and finishes when
 * either is missing. Otherwise it fills the toolbar, builds the pager and tabs, and wires the
 * filter controls. Each SectionFragment reads its section index from its arguments, fills a header
 * for it, and hands the activity's companyId to its recycler view. The filter panel, date and
 * filter button all open one filter dialog.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixsavio.base.epsiloncloud.views.TransactionsRecyclerView;
import com.ixsavio.base.views.EpsTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import core.AppServices;
import app.employees.FilterDialog;
import app.list.TransactionsAdapter;

public class TransactionsActivity extends BaseActivity {

    /**
     * Set only in onSetupViews from the found company; each SectionFragment reads it in
     * onCreateView to configure its list.
     */
    protected String companyId;
    /**
     * Index of the tab shown first, expected in 0..3 to match the four pages; -1 means the intent
     * had no kind extra.
     */
    protected Integer kind;

    @BindView(app.resids.ViewIds.toolbar)
    Toolbar mToolbar;
    @BindView(app.resids.ViewIds.tabLayout)
    TabLayout mTabLayout;
    @BindView(app.resids.ViewIds.viewPager)
    ViewPager2 mViewPager;
    @BindView(app.resids.ViewIds.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(app.resids.ViewIds.filterPanel)
    RelativeLayout mFilterPanel;
    @BindView(app.resids.ViewIds.filterDate)
    TextView mFilterDate;
    @BindView(app.resids.ViewIds.filterButton)
    ImageButton mFilterButton;
    @BindView(app.resids.ViewIds.previousButton)
    AppCompatImageView mPreviousButton;
    @BindView(app.resids.ViewIds.nextButton)
    AppCompatImageView mNextButton;


    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated layout.
        setContentView(app.resids.LayoutRes.activityTransactions);
        ButterKnife.bind(this);
        // A missing id extra becomes -1; when the repository returns no company the activity
        // finishes below.
        final Companies company = AppServices.getRepository().findCompanyById(
                getIntent().getLongExtra("INTENT_ID", -1));
        this.kind = getIntent().getIntExtra("INTENT_KIND", -1);

        // On either failed check the activity finishes without building the pager, so no fragment
        // reads the still-unset companyId.
        if (company == null || this.kind == -1) {
            finish();
        } else {
            this.companyId = company.getCompanyid();
            mToolbar.setTitle(getString(app.resids.ResourceIdsPrimary.transactionsTitle));
            // TextUtils.isEmpty covers both null and "", so a nameless company shows the
            // placeholder subtitle.
            mToolbar.setSubtitle(TextUtils.isEmpty(company.getCompanyname()) ?
                    getString(app.resids.ResourceIdsPrimary.noCompanyName) : company.getCompanyname());
            setSupportActionBar(mToolbar);
            this.menuResId = app.resids.AppResourcesMisc.transactionsMenu;
            // setupViewPager reads kind, which has already been assigned above.
            setupViewPager();
            setupFilterListeners();
        }
    }

    /**
     * Supplies one SectionFragment per pager position, passing the position so the fragment knows
     * which section it shows.
     */
    private static class SectionPagerAdapter extends FragmentStateAdapter {

        SectionPagerAdapter(final FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(final int position) {
            return SectionFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of cases in applyTabIcon and in
            // SectionFragment.onCreateView, which handle positions 0 to 3.
            return 4;
        }

    }

    /**
     * One pager page, showing a header for its section and a transactions list for the activity's
     * company.
     */
    public static class SectionFragment extends Fragment {

        TransactionsRecyclerView recyclerView;
        private TransactionsAdapter adapter;

        /**
         * The section index goes into the arguments Bundle, which the framework keeps when it
         * recreates the fragment, rather than into a field.
         */
        public static SectionFragment newInstance(final int objectNumber) {
            final SectionFragment fragment = new SectionFragment();
            final Bundle args = new Bundle();
            args.putInt("TRANSACTION_SECTION", objectNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final TransactionsActivity activity = (TransactionsActivity) getActivity();
            if (activity !=  null) {
                setRefreshing(false);
                // The adapter is built once per fragment instance and attached to the recycler
                // view in onCreateView.
                if (this.adapter == null) {
                    adapter = new TransactionsAdapter(activity, null);
                }
            }
        }

        private void setRefreshing(boolean refreshing) {

        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            // attachToRoot is false because the pager attaches the returned view itself.
            final View rootView = inflater.inflate(app.resids.LayoutRes.fragmentTransactionsSection, container, false);
            final Bundle args = getArguments();
            if (args != null) {
                final EpsTextView groupName = rootView.findViewById(app.resids.ViewIds.sectionTitle);
                final EpsTextView groupCount = rootView.findViewById(app.resids.ViewIds.sectionSubtitle);
                final ImageView groupIcon = rootView.findViewById(app.resids.ViewIds.sectionIcon);
                // getInt yields 0 when the key is absent, which selects the first section.
                final int section = args.getInt("TRANSACTION_SECTION");
                String fullName = "";
                String totalCount = "";
                // Example: section 2 formats the title pattern with "Δαπάνες" and uses the
                // expenses description and icon; a value outside 0..3 leaves both texts empty and
                // the icon unchanged.
                switch (section) {
                    case 0:
                        fullName = String.format(getResources().getString(app.resids.ResourceIdsPrimary.sectionTitleFormat), "Πωλήσεις");
                        totalCount = getResources().getString(app.resids.ResourceIdsPrimary.salesDescription);
                        groupIcon.setImageDrawable(getResources().getDrawable(app.resids.DrawableIds.icSales));
                        break;
                    case 1:
                        fullName = String.format(getResources().getString(app.resids.ResourceIdsPrimary.sectionTitleFormat), "Αγορές");
                        totalCount = getResources().getString(app.resids.ResourceIdsPrimary.purchasesDescription);
                        groupIcon.setImageDrawable(getResources().getDrawable(app.resids.DrawableIds.icPurchases));
                        break;
                    case 2:
                        fullName = String.format(getResources().getString(app.resids.ResourceIdsPrimary.sectionTitleFormat), "Δαπάνες");
                        totalCount = getResources().getString(app.resids.ResourceIdsPrimary.expensesDescription);
                        groupIcon.setImageDrawable(getResources().getDrawable(app.resids.DrawableIds.icExpenses));
                        break;
                    case 3:
                        fullName = String.format(getResources().getString(app.resids.ResourceIdsPrimary.sectionTitleFormat), "Λοιπά Έσοδα");
                        totalCount = getResources().getString(app.resids.ResourceIdsPrimary.otherIncomeDescription);
                        groupIcon.setImageDrawable(getResources().getDrawable(app.resids.DrawableIds.icOtherIncome));
                        break;
                }
                groupName.setText(fullName);
                groupCount.setText(totalCount);

            }

            final TransactionsActivity activity = (TransactionsActivity) getActivity();
            // Without an attached activity there is no companyId to read, so no view is returned.
            if (activity == null) {
                return null;
            }

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            this.recyclerView = rootView.findViewById(app.resids.ViewIds.transactionsRecyclerView);
            // Relies on companyId having been set in onSetupViews before the pager created this
            // fragment.
            this.recyclerView.setParameters(activity.companyId);
            // Tells RecyclerView that adapter changes do not alter its own size, so it need not
            // re-measure itself on each change.
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(adapter);

            return rootView;
        }
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new SectionPagerAdapter(this));
        // The mediator creates one tab per adapter item and calls applyTabIcon for each; attach
        // must follow setAdapter so the item count is known.
        new TabLayoutMediator(mTabLayout, mViewPager,
                (tab, position) -> applyTabIcon(tab, position)
        ).attach();
        // Example: a kind extra of 1 opens the purchases tab.
        mTabLayout.selectTab(mTabLayout.getTabAt(kind));
    }

    private void showFilterDialog() {
        // The tag lookup keeps repeated taps from stacking dialogs; showNow commits at once, so
        // the next tap already finds the dialog.
        if (getSupportFragmentManager().findFragmentByTag(FilterDialog.class.getSimpleName()) == null) {
            final FilterDialog dialogFragment = new FilterDialog();
            final Bundle bundle = new Bundle();
            // Tells the shared FilterDialog which kind of filter to present.
            bundle.putString("FILTER_KIND_PARAM", "TRANSACTIONS_FILTER");
            dialogFragment.setArguments(bundle);
            dialogFragment.showNow(getSupportFragmentManager(), FilterDialog.class.getSimpleName());
        }
    }

    private void setupFilterListeners() {
        final List<String> periods = new ArrayList<>();
        periods.add("1/9/2019 - 31/12/2019");
        periods.add("1/1/2020 - 31/1/2020");
        periods.add("1/2/2020 - 30/4/2020");
        // The panel, date text and filter button all lead to the same showFilterDialog call.
        mFilterPanel.setOnClickListener(v -> onFilterPanelClick(v));
        mFilterDate.setOnClickListener(v -> onFilterDateClick(v));
        mFilterButton.setOnClickListener(v -> onFilterButtonClick(v));
        mPreviousButton.setOnClickListener(v -> onPreviousClick(v));
        mNextButton.setOnClickListener(v -> onNextClick(v));

    }

    private void onFilterPanelClick(final View view) {
        showFilterDialog();
    }

    private void onFilterDateClick(final View view) {
        showFilterDialog();
    }

    private void onFilterButtonClick(final View view) {
        showFilterDialog();
    }

    private static void onPreviousClick(final View view) {
    }

    private static void onNextClick(final View view) {
    }

    /**
     * Uses the same icon per position as the section headers, so tab and page match.
     */
    private static void applyTabIcon(final TabLayout.Tab tab, final int position) {
        switch (position) {
            case 0:
                tab.setIcon(app.resids.DrawableIds.icSales);
                break;
            case 1:
                tab.setIcon(app.resids.DrawableIds.icPurchases);
                break;
            case 2:
                tab.setIcon(app.resids.DrawableIds.icExpenses);
                break;
            case 3:
                tab.setIcon(app.resids.DrawableIds.icOtherIncome);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
