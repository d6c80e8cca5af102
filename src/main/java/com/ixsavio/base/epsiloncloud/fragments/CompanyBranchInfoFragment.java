/*
 * A dialog showing details for one branch, identified by the code in INTENT_ID. onCreateDialog
 * loads the branch and its person with key 0, storing the person in a field. populateInfo then
 * appends the person's name and VAT. When the queue kind is E4_INFO, it also appends the protocol
 * date and number plus the men, women and children counts from the branch's company; for any other
 * kind it hides those five rows.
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
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.Companies;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.account.AppUtils;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

public class CompanyBranchInfoFragment extends DialogFragment {
    private static final String TAG = CompanyBranchInfoFragment.class.getSimpleName();

    String branchId;
    /**
     * Set in onCreateDialog before populateInfo reads it; null means both person rows show "-".
     */
    BranchesPersons branchPerson;

    @BindView(ViewIds.branch_person)
    TextView mBranchPersonText;

    @BindView(ViewIds.branch_person_vat)
    TextView mBranchPersonVatText;

    @BindView(ViewIds.women)
    TextView mWomenText;

    @BindView(ViewIds.children)
    TextView mChildrenText;

    @BindView(ViewIds.men)
    TextView mMenText;

    @BindView(ViewIds.protocol_number)
    TextView mProtocolNumberText;

    @BindView(ViewIds.protocol_date)
    TextView mProtocolDateText;

    private void populateInfo(Branches currBranch) {
        if (branchPerson != null) {
            // Only the surname carries the ": " prefix, because it is passed to joinWithSpaces
            // first. Each part falls back to "-" on its own.
            String surname = ": " + (TextUtils.isEmpty(branchPerson.getSurname())? "-" : branchPerson.getSurname());
            String name = TextUtils.isEmpty(branchPerson.getName())? "-" : branchPerson.getName();
            String vat = ": " + (TextUtils.isEmpty(branchPerson.getVat())? "-" : branchPerson.getVat());
            mBranchPersonText.append(AppUtils.joinWithSpaces(surname, name));
            mBranchPersonVatText.append(vat);
        } else {
            mBranchPersonText.append(": " + "-");
            mBranchPersonVatText.append(": " + "-");
        }

        // Protocol and head-count details are shown only for E4 info
        if (requireArguments().getString("QUEUE_KIND_PARAM", "E4_INFO").equals("E4_INFO")) {
            String protocolDate = null;
            if (currBranch.getE4dateprot() != null) {
                // This pattern gives, for example, "05/03/2021" for the fifth of March 2021.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                protocolDate = AppUtils.formatDate(currBranch.getE4dateprot(), sdf);
            }
            // When there is no date, or formatting yields null, the no_protocol_date text is
            // shown.
            mProtocolDateText.append(": " + AppUtils.defaultIfNull(protocolDate, getString(ResourceIdsPrimary.no_protocol_date)));
            mProtocolNumberText.append(": " + AppUtils.defaultIfNull(currBranch.getE4arprot(), getString(ResourceIdsPrimary.no_protocol_number)));
            // The counts come from the branch's company. If that lookup returns null, all three
            // rows show the no_count text.
            Companies currCompany = AppServices.getRepository().findCompanyByCompanyId(currBranch.getCompanyid());
            mMenText.append(": " + AppUtils.toStringOrDefault(currCompany != null ? currCompany.getTotalmen() : null, getString(ResourceIdsPrimary.no_count)));
            mWomenText.append(": " + AppUtils.toStringOrDefault(currCompany != null ? currCompany.getTotalwomen() : null, getString(ResourceIdsPrimary.no_count)));
            mChildrenText.append(": " + AppUtils.toStringOrDefault(currCompany != null ? currCompany.getTotalchildren() : null, getString(ResourceIdsPrimary.no_count)));
        } else {
            // Other queue kinds hide these rows entirely instead of leaving bare labels.
            mProtocolDateText.setVisibility(View.GONE);
            mProtocolNumberText.setVisibility(View.GONE);
            mMenText.setVisibility(View.GONE);
            mWomenText.setVisibility(View.GONE);
            mChildrenText.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        branchId = requireArguments().getString("INTENT_ID");
        Branches currBranch = AppServices.getRepository().findBranchByCode(branchId);
        // The person is looked up with the branch code and key 0.
        branchPerson = AppServices.getRepository().loadBranchesPersonsByKey(branchId, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View content = inflater.inflate(LayoutRes.fragment_company_branch_info, (ViewGroup) getView());
        ButterKnife.bind(this, content);
        // If no branch is found, all rows stay visible with only their layout text.
        if (currBranch != null)
            populateInfo(currBranch);
        builder.setView(content);
        builder.setPositiveButton(ResourceIdsPrimary.close, null);
        final Dialog dlg = builder.create();
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog d = (AlertDialog)dialog;
                Button positive = d.getButton(DialogInterface.BUTTON_POSITIVE);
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
