/*
 * Looks up a company by the "INTENT_ID" argument through the app repository, inflates the dialog
 * layout and binds its views with ButterKnife, then fills them from the company, showing "-" for
 * any empty value. The copy-VAT button and the two call buttons are made invisible when their
 * value is empty. Both call buttons go through callNumber, which first requests CALL_PHONE if it
 * is not granted. The static callSource records which button started the call, so
 * onRequestPermissionsResult can dial the matching number once the user grants the permission. If
 * no company is found, the views keep their layout text, no listeners are set on the copy and call
 * buttons, and only the close button acts.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Companies;

import app.account.AppUtils;
import app.account.Logger;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

/**
 * Dialog showing a company's details, with actions to copy the VAT number and call its phones.
 */
public class CompanyInfoFragment extends DialogFragment {

    /**
     * Repository key read from the arguments each time the dialog is built.
     */
    private String intentId;

    /**
     * Request code passed to requestPermissions in callNumber and matched again in
     * onRequestPermissionsResult; it is unboxed for the int comparison.
     */
    private static Integer callPermissionRequest = 1;
    // 0 when the call was started from the phone, 1 from the mobile number
    private static Integer callSource;

    /**
     * ButterKnife fills these fields when bind() runs in onCreateDialog, through
     * CompanyInfoFragment_ViewBinding, so they are null before that call and after unbind.
     */
    @BindView(ViewIds.companyTitle) TextView mCompanyTitle;
    @BindView(ViewIds.companyVat) TextView mVat;
    @BindView(ViewIds.copyVat) ImageButton mCopyVat;
    @BindView(ViewIds.companyKad) TextView mKad;
    @BindView(ViewIds.companyPhone) TextView mPhone;
    @BindView(ViewIds.callPhone) ImageButton mCallPhone;
    @BindView(ViewIds.companyCellNumber) TextView mCellNumber;
    @BindView(ViewIds.callMobile) ImageButton mCallMobile;
    @BindView(ViewIds.companyAddress) TextView mAddress;

    /**
     * Builds the company details dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without an arguments bundle; a
        // bundle without the key yields a null id.
        intentId = requireArguments().getString("INTENT_ID");
        Companies company = AppServices.getRepository().findCompanyByCompanyId(intentId);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(LayoutRes.companyInfoDialog, (ViewGroup) getView());
        // Must run before any of the m-fields are touched, including inside fillCompanyDetails.
        ButterKnife.bind(this, dialogView);

        if (company != null) {
            // Falls back to the emptyTitle resource when the name is null or "", because
            // TextUtils.isEmpty treats both the same.
            mCompanyTitle.setText(
                    TextUtils.isEmpty(company.getCompanyname()) ?
                            getResources().getString(ResourceIdsPrimary.emptyTitle) : company.getCompanyname());
            fillCompanyDetails(company);
        }

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton(ResourceIdsPrimary.companyInfoPositiveButton, null);
        Dialog infoDialog = alertDialogBuilder.create();
        // The positive button exists only once the dialog is shown, so its listener is replaced
        // here. This replaces the dialog's own handler, so a click runs only dismiss() and does not
        // dismiss the dialog by itself.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the call-permission request is handled; results for other request codes are
        // ignored.
        if (requestCode == callPermissionRequest) {
            // An empty grantResults array means the request was interrupted, so it is treated like
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reads the number back from the displayed text, so the number dialed matches the
                // button the user tapped.
                if (callSource == 0)
                    callNumber(mPhone.getText().toString());
                else
                    callNumber(mCellNumber.getText().toString());
            } else {
                // A denial is only logged; no call is attempted and no retry is made.
                Logger.info("Company Info", "Permission Denied");
            }

        }
    }

    /**
     * The labels use append, so the layout's own label text stays and the value follows it, e.g. a
     * VAT of 123456789 adds ": 123456789" and an empty one adds ": -".
     */
    private void fillCompanyDetails(Companies company) {
        // Captured by the copy listener below, which reads the VAT again when clicked.
        final Companies finalCompany = company;
        mVat.append(": " + (TextUtils.isEmpty(company.getVat()) ? "-" :company.getVat()));
        // INVISIBLE keeps the button's space in the layout, so the rows stay aligned even when
        // there is nothing to copy.
        if (TextUtils.isEmpty(company.getVat()))
            mCopyVat.setVisibility(View.INVISIBLE);
        mCopyVat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(AppServices.getAppContext(), finalCompany.getVat());
                Toast mToastToShow;
                // The message resource is a format string that receives the raw VAT as its
                // argument.
                String textToShow = String.format(getString(ResourceIdsPrimary.vatCopiedMessage), finalCompany.getVat());
                mToastToShow = Toast.makeText(getActivity(), textToShow, Toast.LENGTH_LONG);
                // Text toasts have no custom view from API 30 on, so the message is centered only
                // on older versions, and only if the message view is found.
                if (Build.VERSION.SDK_INT < 30) {
                    TextView messageView = mToastToShow.getView().findViewById(android.R.id.message);
                    if( messageView != null) messageView.setGravity(Gravity.CENTER);
                }
                mToastToShow.show();
            }
        });
        // Shows the main value followed by its code in parentheses; with both empty the label gets
        // ": - (-)".
        mKad.append(": " + (TextUtils.isEmpty(company.getMainkad()) ? "-" : company.getMainkad())
                + " ("+ (TextUtils.isEmpty(company.getMainkadcode()) ? "-" : company.getMainkadcode()) +")");
        // The listener below captures this value, so a tap dials the number shown at fill time.
        final String phoneNumber= TextUtils.isEmpty(company.getPhonenumber()) ? "-" : company.getPhonenumber();
        mPhone.setText(phoneNumber);
        if (TextUtils.isEmpty(company.getPhonenumber()))
            mCallPhone.setVisibility(View.INVISIBLE);
        mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before callNumber so that, if a permission prompt interrupts the call, the
                // result handler knows to redial the phone number.
                callSource = 0;
                callNumber(phoneNumber);
            }
        });

        final String cellNumbber = TextUtils.isEmpty(company.getCellnumber()) ? "-" : company.getCellnumber();
        mCellNumber.setText(cellNumbber);
        if (TextUtils.isEmpty(company.getCellnumber()))
            mCallMobile.setVisibility(View.INVISIBLE);
        mCallMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the mobile number as the call's source for the permission-result path.
                callSource = 1;
                callNumber(cellNumbber);
            }
        });

        // Joins the non-empty parts with ", ", adding a separator only once something has been
        // written; e.g. address "Main 5", postcode "12345" and no city give "Main 5, 12345", and
        // all three empty give "-".
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(company.getAddress()))
            sb.append(company.getAddress());
        if (!TextUtils.isEmpty(company.getPostcode()))
            sb.append(sb.length() > 0 ? ", " : "").append(company.getPostcode());

        if (!TextUtils.isEmpty(company.getCity()))
            sb.append(sb.length() > 0 ? ", " : "").append(company.getCity());


        String address = !TextUtils.isEmpty(sb.toString()) ? sb.toString() : "-";
        mAddress.setText(address);
    }

    /**
     * Ignores blank or whitespace-only numbers. Without CALL_PHONE it requests the permission and
     * stops, and the call resumes from onRequestPermissionsResult. With the permission granted it
     * opens the dialer.
     */
    private void callNumber(String phoneNumber) {
        if (phoneNumber.trim().length() > 0) {
            if (ContextCompat.checkSelfPermission(this.getActivity(),Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Logger.info("Company Info", "Device needs call permission");
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, callPermissionRequest);
            } else {
                String dial = "tel:" + phoneNumber;
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
            }
        }
    }
}
