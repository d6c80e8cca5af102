/*
 * Shows a company's payroll list. onSetupViews binds the layout and loads the company from the
 * string "INTENT_ID" extra, finishing the screen if none is found. It then builds a
 * PayrollRecyclerView backed by a PlainAdapter, gives it the company id and a month-selection
 * list, and adds swipe handling. Finally it sets the toolbar title and the company-name subtitle.
 */
package com.ixsavio.base.epsiloncloud.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.views.PayrollRecyclerView;

import callbacks.SwipeCallback;
import app.list.PlainAdapter;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

import java.util.ArrayList;
import java.util.Calendar;

public class PayrollActivity extends BaseActivity {
    /**
     * A query projection that selects each distinct month number of PAYROLLDATE.
     */
    private static final String[] monthQueryColumns = new String[]{"DISTINCT MONTH(PAYROLLDATE)"};

    private String companyId;
    /**
     * Taken from the device's default calendar at setup time, so it does not change if the screen
     * stays open across a new year.
     */
    private int currentYear;
    /**
     * Starts empty; this same list instance is handed to payrollList in setParameters.
     */
    private ArrayList<Integer> selectedMonths;

    private PayrollRecyclerView payrollList;

    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;

    @BindView(ViewIds.payrollFilterView)
    RelativeLayout mFilterView;

    private PlainAdapter payrollAdapter;

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        setContentView(LayoutRes.activityPayroll);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // Unlike ObligationsActivity, the company key arrives here as a string extra. A null
        // result ends the screen before any list setup runs.
        Companies c = AppServices.getRepository().loadCompanyByCompanyId(intent.getStringExtra("INTENT_ID"), false);
        if(c == null) {
            finish();
            return;
        }
        companyId = c.getCompanyid();

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        selectedMonths = new ArrayList<>();

        LinearLayoutManager layout = new LinearLayoutManager(this);
        payrollAdapter = new PlainAdapter(this, null);

        payrollList = findViewById(ViewIds.payrollList);
        payrollList.setHasFixedSize(true);
        payrollList.setLayoutManager(layout);
        // Parameters are set before setAdapter, so the list has its company and months before the
        // adapter is attached.
        payrollList.setParameters(c.getCompanyid(), selectedMonths);
        payrollList.setAdapter(payrollAdapter);

        // ItemTouchHelper routes swipe and drag gestures on payrollList through this callback,
        // which wraps the same adapter the list shows.
        SwipeCallback swipe = new SwipeCallback(payrollAdapter, false, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipe);
        touchHelper.attachToRecyclerView(payrollList);

        mToolbar.setTitle(getString(ResourceIdsPrimary.payrollTitle));
        // An empty or null company name falls back to the "unnamed company" string.
        mToolbar.setSubtitle(TextUtils.isEmpty(c.getCompanyname()) ? getString(ResourceIdsPrimary.unnamedCompany) : c.getCompanyname());
        setSupportActionBar(mToolbar);
    }
}
