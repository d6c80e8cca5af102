/*
 * Shows an alert dialog with a single text field, prefilled from the stored company found by the
 * "INTENT_ID" argument, and on save writes the entered value back through the repository's
 * updateAmka. Both buttons are created with null listeners and rewired inside the show listener,
 * so a failed validation leaves the dialog open instead of letting AlertDialog close it
 * automatically. After the dialog is dismissed, the optional PasswordDialogListener is told about
 * the confirm or cancel through a runnable posted to a Handler, so the callback runs after the
 * current click has been handled.
 */
package app.employees;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.views.EpsTextInputEditText;

import app.account.AppUtils;
import listeners.PasswordDialogListener;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

/**
 * Dialog for providing or updating the company AMKA inside account settings.
 */
public class CompanyAmkaDialog extends DialogFragment {

  // Constants
  private static final String TAG = CompanyAmkaDialog.class.getSimpleName();

  // Widgets
  private EpsTextInputEditText amkaInput;
  /**
   * Optional callback for the confirm or cancel result; every use is null-checked, so the dialog
   * works without it.
   */
  private PasswordDialogListener listener;

  // Data
  private String companyId;

  /**
   * Inflates the layout, binds the input, fills it from the stored company, and wires the buttons
   * once the dialog is shown.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    // Get the layout inflater
    LayoutInflater inflater = LayoutInflater.from(getActivity());

    // Inflate the layout for the dialog
    View view = inflater.inflate(LayoutRes.dialogCompanyAmka, (ViewGroup) getView());

    // Get data
    companyId = requireArguments().getString("INTENT_ID");
    // The same argument is looked up in the repository; a null result leaves the input empty,
    // which the later validation then rejects.
    Companies company = AppServices.getRepository()
        .findCompanyByCompanyId(requireArguments().getString("INTENT_ID"));

    // Bind the views
    bindViews(view);

    // Set the old data
    if (company != null) {
      // Only a non-empty stored value is copied in, so an empty record keeps the field blank.
      if (!TextUtils.isEmpty(company.getAmka())) {
        amkaInput.setText(company.getAmka());
      }
    }

    builder.setTitle(ResourceIdsPrimary.companyAmkaTitle);

    builder.setView(view);

    // Null listeners still make the buttons appear; their real handlers are attached in onShow,
    // because AlertDialog.getButton returns the buttons only after the dialog is shown.
    builder.setNegativeButton(ResourceIdsPrimary.buttonAmkaCancel, null);

    builder.setPositiveButton(ResourceIdsPrimary.buttonAmkaSave, null);

    // Create the AlertDialog object and return it
    final Dialog dialog = builder.create();

    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInter) {

        AlertDialog alertDialog = (AlertDialog) dialogInter;

        Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The label loaded from resources is passed through AppUtils.stripAccents before display;
        // the negative button gets the same treatment.
        positiveBtn.setText(AppUtils.stripAccents(positiveBtn.getText().toString()));

        positiveBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Validation gates both the repository write and the dismissal, so an empty value
            // keeps the dialog open with the field's error shown.
            if (validateAmka()) {
              AppServices.getRepository()
                  .updateAmka(companyId, amkaInput.getText().toString());
              // The dialog is dismissed first and the listener is notified on a later message-loop
              // turn, so onConfirm runs with the dialog already closing.
              dialogInter.dismiss();
              (new Handler()).post(new Runnable() {

                @Override
                public void run() {
                  if (listener != null) {
                    listener.onConfirm();
                  }
                }
              });
            }
          }
        });

        // Getting the negative button and changing it's text
        Button negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeBtn.setText(AppUtils.stripAccents(negativeBtn.getText().toString()));

        negativeBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Cancel discards the input without any repository write and reports onCancel through
            // the same posted runnable.
            dialogInter.dismiss();
            (new Handler()).post(new Runnable() {

              @Override
              public void run() {
                if (listener != null) {
                  listener.onCancel();
                }
              }
            });
          }
        });
      }
    });

    return dialog;
  }

  /**
   * Binds ui widgets to local reference variables.
   *
   * @param view the inflated layout reference.
   */
  private void bindViews(View view) {
    amkaInput = view.findViewById(ViewIds.companyAmkaInput);
  }

  /**
   * Sets the required-field error when the text is empty and returns true only when the input
   * carries no error; for example, empty text sets the error and yields false.
   */
  private boolean validateAmka() {
    if (TextUtils.isEmpty(amkaInput.getText().toString())) {
      amkaInput.setError(getString(ResourceIdsPrimary.errorRequiredField));
    }

    return TextUtils.isEmpty(amkaInput.getError());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
