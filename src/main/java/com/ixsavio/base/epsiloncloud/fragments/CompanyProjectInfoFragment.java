/*
 * Looks up a company project by the "INTENT_ID" argument, inflates the dialog layout and binds its
 * views with ButterKnife. It then writes the project fields and the legal-person fields into them,
 * showing "-" wherever a value is missing. Start and end dates are formatted as dd/MM/yyyy in the
 * device's default locale through AppUtils.formatDate. The address is built by joining up to six
 * parts with ", ". The repository must return a project for the key, since its fields are read
 * with no null check, and the positive button only dismisses the dialog.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.account.AppUtils;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

public class CompanyProjectInfoFragment extends DialogFragment {

    /**
     * Repository key taken from the arguments in onCreateDialog.
     */
    private String intentId;

    /**
     * ButterKnife assigns these fields when bind() runs in onCreateDialog, through
     * CompanyProjectInfoFragment_ViewBinding.
     */
    @BindView(ViewIds.projectInfoTitle) TextView mInfoTitle;
    @BindView(ViewIds.projectAmoe) TextView mAmoe;
    @BindView(ViewIds.projectStart) TextView mProjectStart;
    @BindView(ViewIds.projectEnd) TextView mProjectEnd;
    @BindView(ViewIds.projectEfkaBranch) TextView mEfkaBranch;
    @BindView(ViewIds.projectAddress) TextView mAddress;
    @BindView(ViewIds.projectPhone) TextView mPhone;
    @BindView(ViewIds.projectFax) TextView mFax;
    @BindView(ViewIds.projectEmail) TextView mEmail;
    @BindView(ViewIds.legalPersonName) TextView mPersonName;
    @BindView(ViewIds.legalPersonVat) TextView mPersonVat;
    @BindView(ViewIds.legalPersonObject) TextView mPersonObject;

    /**
     * Created in onCreateDialog, before fillProjectDetails formats the dates with it.
     */
    SimpleDateFormat dateFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must be set before fillProjectDetails runs below, which passes it to
        // AppUtils.formatDate.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        intentId = requireArguments().getString("INTENT_ID");
        CompanyProjects project = AppServices.getRepository().findProjectByKey(intentId);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(LayoutRes.companyProjectInfoDialog, (ViewGroup) getView());
        // Binding has to come before the title and the fill methods use the view fields.
        ButterKnife.bind(this, dialogView);

        // Uses the emptyTitle resource when the project name is null or "".
        mInfoTitle.setText(TextUtils.isEmpty(project.getName()) ?
                        getResources().getString(ResourceIdsPrimary.emptyTitle) : project.getName());
        fillProjectDetails(project);
        fillPersonDetails(project);

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton(ResourceIdsPrimary.projectInfoPositiveButton, null);
        Dialog infoDialog = alertDialogBuilder.create();
        // The positive button exists only after show; replacing its listener means a click runs
        // only dismiss() and does not auto-dismiss.
        infoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        });

        return infoDialog;
    }

    /**
     * Values are appended to the layout's label text, so e.g. an AMOE of 12345 adds ": 12345" and
     * a missing one adds ": -".
     */
    private void fillProjectDetails(CompanyProjects project) {

        mAmoe.append(": " + (TextUtils.isEmpty(project.getAmoe()) ? "-" :project.getAmoe()));

        // A null date gives "-" without calling the formatter, and a date that formats to an empty
        // string also gives "-".
        if (project.getStartdate() == null) {
            mProjectStart.append(": " + "-");
        }else {
            String date = AppUtils.formatDate(project.getStartdate(), dateFormat);
            mProjectStart.append(": " + (TextUtils.isEmpty(date) ? "-" :date));
        }
        if (project.getEnddate() == null) {
            mProjectEnd.append(": " + "-");
        } else {
            String date = AppUtils.formatDate(project.getEnddate(), dateFormat);
            mProjectEnd.append(": " + (TextUtils.isEmpty(date) ? "-" :date));
        }

        mEfkaBranch.append(": " + (TextUtils.isEmpty(project.getEfkabranch()) ? "-"
                : project.getEfkabranch()));

        // Adds each non-empty part in a fixed order (address, number, city, municipality, zip
        // code, county), with ", " only between parts; e.g. address "Oak", number "7" and county
        // "North" give "Oak, 7, North", and all parts empty give "-".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(project.getAddress()))
            sb.append(project.getAddress());
        if (!TextUtils.isEmpty(project.getAddressnumber()))
            sb.append(sb.length() > 0 ? ", " : "").append(project.getAddressnumber());
        if (!TextUtils.isEmpty(project.getCity()))
            sb.append(sb.length() > 0 ? ", " : "").append(project.getCity());
        if (!TextUtils.isEmpty(project.getMunicipality()))
            sb.append(sb.length() > 0 ? ", " : "").append(project.getMunicipality());
        if (!TextUtils.isEmpty(project.getZipcode()))
            sb.append(sb.length() > 0 ? ", " : "").append(project.getZipcode());
        if (!TextUtils.isEmpty(project.getCounty()))
            sb.append(sb.length() > 0 ? ", " : "").append(project.getCounty());
        String address = TextUtils.isEmpty(sb.toString()) ? "-" : sb.toString();
        mAddress.setText(address);

        // Phone, fax and email are set directly rather than appended, replacing the layout text.
        String phone = TextUtils.isEmpty(project.getPhonenumber()) ? "-" : project.getPhonenumber();
        mPhone.setText(phone);

        String fax = TextUtils.isEmpty(project.getFax()) ? "-" : project.getFax();
        mFax.setText(fax);

        String email = TextUtils.isEmpty(project.getEmail()) ? "-" : project.getEmail();
        mEmail.setText(email);
    }

    /**
     * The name and surname are checked only for null, not for emptiness. A surname alone gets a
     * leading space, e.g. " Smith", and when both are null the result is "-".
     */
    private void fillPersonDetails(CompanyProjects project) {
        StringBuilder name = new StringBuilder();
        if (project.getLegalpersonname() != null) {
            name.append(project.getLegalpersonname());
        }
        if (project.getLegalpersonsurname() != null) {
            name.append(" ").append(project.getLegalpersonsurname());
        }
        String personName =TextUtils.isEmpty(name.toString()) ? "-" : name.toString();
        mPersonName.append(": " +personName);

        // The VAT and object values fall back to "-" when they are null or "".
        String personVat =TextUtils.isEmpty(project.getLegalpersonvat()) ? "-" : project.getLegalpersonvat();
        mPersonVat.append(": " +personVat);

        String personObject =TextUtils.isEmpty(project.getLegalpersonobject()) ? "-" : project.getLegalpersonobject();
        mPersonObject.append(": " +personObject);


    }
}
