/*
 * Handles the password dialog opened when the company has no stored credentials. On confirm it
 * reloads the company. If both username and password are now set, it resumes the fragment's
 * showConfirmation with the saved summary text and comments. The task it passes along closes the
 * summary dialog and the shift dialog.
 */
package com.ixsavio.base.epsiloncloud.fragments.ergani;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixsavio.base.epsiloncloud.entities.Companies;

import listeners.PasswordDialogListener;

import core.AppServices;

class CredentialsCallback implements PasswordDialogListener {
    final DigitalShiftConfirmListener listener;
    final String text;
    final String note;
    final AlertDialog dialog;

    CredentialsCallback(DigitalShiftConfirmListener listener, String text, String note, AlertDialog dialog) {
        this.listener = listener;
        this.text = text;
        this.note = note;
        this.dialog = dialog;
    }

    /**
     * Clear and cancel do nothing, so the summary dialog stays open for another try.
     */
    @Override
    public void onClear() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        Companies companies = AppServices.getRepository().loadCompanyByCompanyId(listener.fragment.companyId, false);
        // Unless both values are now present, nothing happens and the summary dialog stays open.
        if (!TextUtils.isEmpty(companies.getErganhusername()) && !TextUtils.isEmpty(companies.getErganhpassword())) {

            listener.fragment.showConfirmation(text, note,()->dismissDialogs(dialog,listener.dialogInterface));

        }

    }

    /**
     * The summary dialog is closed only if it is still showing. The shift dialog is always
     * dismissed.
     */
    private static void dismissDialogs(AlertDialog dialog, DialogInterface dialogInterface) {
        if( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
        dialogInterface.dismiss();
    }

}
