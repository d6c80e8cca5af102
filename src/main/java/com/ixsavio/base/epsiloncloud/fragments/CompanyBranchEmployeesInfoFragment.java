/*
 * A read-only dialog with contact details for a company and one of its branches. The company id
 * and branch code come from the arguments and are looked up in the repository. When both are
 * found, populateInfo appends the values to the labels defined in the layout, using "-" for
 * missing ones. Close simply dismisses.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Companies;

import app.account.AppUtils;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

public class CompanyBranchEmployeesInfoFragment extends DialogFragment {
    private static final String TAG = CompanyBranchEmployeesInfoFragment.class.getSimpleName();

    String companyId;
    String branchId;

    @BindView(ViewIds.branch_vat)
    TextView mBranchVat;

    @BindView(ViewIds.branch_address)
    TextView mBranchAddress;

    @BindView(ViewIds.company_phone)
    TextView mCompanyPhone;

    /**
     * Appends ": value" to each label's existing text instead of replacing it, so the layout text
     * stays as the prefix.
     */
    private void populateInfo(Companies company, Branches branch) {
        // The VAT shown is the company's; null or empty becomes "-".
        mBranchVat.append(": " + (TextUtils.isEmpty(company.getVat())? "-" : company.getVat()));
        // Branch values take precedence, the company's are the fallback
        String address = AppUtils.joinNonEmpty(", ", AppUtils.defaultIfNull(branch.getCity(), company.getCity()),
                AppUtils.defaultIfNull(branch.getAddress(), company.getAddress()));
        // A null from joinNonEmpty is shown as "-".
        if (address == null)
            mBranchAddress.append(": " + "-");
        else
            mBranchAddress.append(": " + address);
        // The phone is also taken from the company, with "-" for null or empty.
        mCompanyPhone.append(": " + (TextUtils.isEmpty(company.getPhonenumber())? "-": company.getPhonenumber()));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        companyId = requireArguments().getString("INTENT_ID");
        branchId = requireArguments().getString("INTENT_SECOND_ID");

        Companies company = AppServices.getRepository().findCompanyByCompanyId(companyId);
        Branches currBranch = AppServices.getRepository().findBranchByCode(branchId);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View content = inflater.inflate(LayoutRes.fragment_company_branch_employees_info, (ViewGroup) getView());
        ButterKnife.bind(this, content);
        // If either lookup fails, the labels keep their bare layout text with no values appended.
        if ((currBranch != null) && (company != null))
            populateInfo(company, currBranch);
        builder.setView(content);
        builder.setPositiveButton(ResourceIdsPrimary.close, null);
        final Dialog dlg = builder.create();
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog d = (AlertDialog)dialog;
                Button positive = d.getButton(DialogInterface.BUTTON_POSITIVE);
                // The listener is set in onShow because the button only exists once the dialog is
                // shown; clicking it just dismisses.
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        });
        return dlg;
    }
}
