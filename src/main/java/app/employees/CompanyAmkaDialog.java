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
import app.listeners.PasswordDialogListener;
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
   * Optional; when null, save and cancel only close the dialog.
   */
  private PasswordDialogListener listener;

  // Data
  private String companyId;

  @Override
  public Dialog a2(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(r());

    // Get the layout inflater
    LayoutInflater inflater = LayoutInflater.from(r());

    // Inflate the layout for the dialog
    View view = inflater.inflate(LayoutRes.dialogCompanyAmka, (ViewGroup) a0());

    // Get data
    companyId = w().getString("INTENT_ID");
    // Both the company id and the lookup use INTENT_ID; a missing company, or one without an AMKA,
    // leaves the field empty.
    Companies company = AppServices.getRepository()
        .getCompany(w().getString("INTENT_ID"));

    // Bind the views
    bindViews(view);

    // Set the old data
    if (company != null) {
      if (!TextUtils.isEmpty(company.getAmka())) {
        amkaInput.setText(company.getAmka());
      }
    }

    builder.u(ResourceIdsPrimary.companyAmkaTitle);

    builder.w(view);

    builder.j(ResourceIdsPrimary.buttonAmkaCancel, null);

    builder.p(ResourceIdsPrimary.buttonAmkaSave, null);

    // Create the AlertDialog object and return it
    final Dialog dialog = builder.a();

    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInter) {

        AlertDialog alertDialog = (AlertDialog) dialogInter;

        Button positiveBtn = alertDialog.l(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setText(AppUtils.stripAccents(positiveBtn.getText().toString()));

        positiveBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Only emptiness is checked here, with no checksum; the value is stored through the
            // data service before the dialog closes.
            if (validateAmka()) {
              AppServices.getRepository()
                  .updateCompanyAmka(companyId, amkaInput.getText().toString());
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
        Button negativeBtn = alertDialog.l(AlertDialog.BUTTON_NEGATIVE);
        negativeBtn.setText(AppUtils.stripAccents(negativeBtn.getText().toString()));

        negativeBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Cancel notifies the listener the same way, after dismissing.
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
   * Valid when the input shows no error; an empty input is first given the required-field error.
   */
  private boolean validateAmka() {
    if (TextUtils.isEmpty(amkaInput.getText().toString())) {
      amkaInput.setError(Y(ResourceIdsPrimary.errorRequiredField));
    }

    return TextUtils.isEmpty(amkaInput.getError());
  }

  @Override
  public void A0() {
    super.A0();
  }

  @Override
  public void v0(Bundle savedInstanceState) {
    super.v0(savedInstanceState);
  }
}
