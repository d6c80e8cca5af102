/*
 * Handles the summary dialog's buttons. On positive it reads the summary text and comments and
 * hides the keyboard. For the single-employee path, when the company lacks a stored username or
 * password, it opens a CredentialsDialog whose CredentialsCallback resumes the flow afterwards.
 * Otherwise it calls the fragment's showConfirmation directly. Both paths pass a task that closes
 * the summary dialog and the shift dialog together.
 */
package com.ixsavio.base.epsiloncloud.fragments.ergani;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import app.account.DialogUtils.ButtonCallback;
import app.employees.CredentialsDialog;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;

import app.resids.ViewIds;

import core.AppServices;

class DigitalShiftConfirmListener implements ButtonCallback {

    /**
     * CredentialsCallback reads companyId and calls showConfirmation through this reference.
     */
    final CreateChangeShiftDigitalFragment fragment;

    final View dialogView;
    /**
     * The shift dialog's interface. It is dismissed once the shift has been confirmed.
     */
    final DialogInterface dialogInterface;

    DigitalShiftConfirmListener(CreateChangeShiftDigitalFragment fragment, View dialogView, DialogInterface dialogInterface) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void onPositive(AlertDialog dialog, View button) {
        // Once the fragment is detached, no activity exists to look up services or fragments, so
        // the click is ignored.
        if (fragment.getActivity() == null) {
            return;
        }

        String shiftName = ((EpsTextView) dialogView.findViewById(ViewIds.summaryText)).getText().toString();
        String shiftDesc = ((EpsTextInputEditText) dialogView.findViewById(ViewIds.summaryComments)).getText().toString();
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
        // Moving focus to the layout takes it away from the comments field after the keyboard is
        // hidden.
        dialogView.requestFocus();

        Companies companies = AppServices.getRepository().loadCompanyByCompanyId(fragment.companyId, false);
        if (!fragment.isEmployeeKind && (TextUtils.isEmpty(companies.getErganhusername()) || TextUtils.isEmpty(companies.getErganhpassword()))) {

            // The tag lookup prevents repeated taps from stacking a second credentials dialog.
            if (fragment.getActivity().getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {

                CredentialsDialog dialog1 = new CredentialsDialog();

                Bundle bundle = new Bundle();
                bundle.putString("INTENT_ID", companies.getCompanyid());
                bundle.putString("PWSD_KIND_PARAM", "ERGANH_PSWD");
                dialog1.setArguments(bundle);
                dialog1.setListener(new CredentialsCallback(DigitalShiftConfirmListener.this, shiftName, shiftDesc, dialog));
                dialog1.show(fragment.getActivity().getFragmentManager(), CredentialsDialog.class.getSimpleName());
            }
        }
        else {
            // The employee kind and companies that already have credentials skip the credentials
            // dialog.
            fragment.showConfirmation(shiftName,shiftDesc,()->dismissDialogs(dialog, dialogInterface));
        }
    }

    private static void dismissDialogs(AlertDialog dialog, DialogInterface dialogInterface) {
        if( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
        dialogInterface.dismiss();
    }


    @Override
    public void onNegative(AlertDialog dialog, View button) {

    }
}
