/*
 * Shows a dialog for editing one username and password pair: a company's Erganh pair, a company's
 * Taxisnet pair, or a project's Erganh pair. onCreateDialog reads the fragment arguments and
 * prefills the fields from the repository. Outside demo mode, stored passwords are decrypted with
 * an Encryptor keyed by the company id. The three buttons are wired in an OnShowListener. OK runs
 * validateInput, saves the pair through the repository outside demo mode, clears the record cache
 * and dismisses, while Clear only empties the fields. OK, Clear and Cancel report to the listener
 * given to setListener through a Runnable posted after the click.
 */
package app.employees;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.views.EpsTextInputEditText;

import app.account.AppUtils;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import crypto.Encryptor;
import listeners.PasswordDialogListener;
import core.AppServices;

public class CredentialsDialog extends DialogFragment {
  private static final String TAG = CredentialsDialog.class.getSimpleName();

  private EpsTextInputEditText usernameField;
  private EpsTextInputEditText passwordField;
  private EpsTextInputEditText confirmPasswordField;

  private String companyId = null;
  /**
   * Set only when INTENT_PASS_CHANGE_KIND is 1; while it is non-null, both the prefill and the
   * save use the project's Erganh pair instead of the company's.
   */
  private String projectId = null;

  /**
   * May stay null; every posted callback checks it before calling.
   */
  private PasswordDialogListener listener;

  /**
   * Returns true when all three fields are empty, or when a username and a password are present
   * and the confirmation matches. Otherwise it marks one field and returns false. For example,
   * "bob", "x", "y" sets the mismatch error on the confirmation field, focuses it and returns
   * false.
   */
  private boolean validateInput() {
    // Errors are reset first so the check at the end reflects only this press.
    usernameField.setError(null);
    passwordField.setError(null);
    confirmPasswordField.setError(null);

    String username = usernameField.getText().toString();
    String password = passwordField.getText().toString();
    String confirmPassword = confirmPasswordField.getText().toString();

    boolean cancel = false;
    View focusView = null;

    // All-empty passes before any error is set, so pressing OK then saves empty strings.
    if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword)) {
      return true;
    }

    // The chain is else-if, so at most one field gets an error per press, in the order username,
    // password, confirmation.
    if (TextUtils.isEmpty(username)) {
      usernameField.setError(getString(ResourceIdsPrimary.credDlgEmptyUsernameError));
      focusView = usernameField;
      cancel = true;
    }
    else if (TextUtils.isEmpty(password)) {
      passwordField.setError(getString(ResourceIdsPrimary.credDlgEmptyPasswdError));
      focusView = passwordField;
      cancel = true;
    }
    else if (!password.equals(confirmPassword)) {
      confirmPasswordField.setError(getString(ResourceIdsPrimary.credDlgMismatchSameUsernameError));
      focusView = confirmPasswordField;
      cancel = true;
    }

    if (cancel) {
      // Focus the first field with an error.
      focusView.requestFocus();
    }

    // Reading the errors back gives the same answer as cancel, because every error was cleared at
    // the start.
    return TextUtils.isEmpty(passwordField.getError()) && TextUtils.isEmpty(confirmPasswordField.getError())
        && TextUtils.isEmpty(usernameField.getError());
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(LayoutRes.dialogCredentials, (ViewGroup) getView());

    // A null company, with no project id, leaves the fields empty.
    final Companies company = AppServices.getRepository().findCompanyByCompanyId(getArguments().getString("INTENT_ID"));
    companyId = getArguments().getString("INTENT_ID");

    // Any kind other than 1 leaves projectId null, so the company branch below is taken.
    if (getArguments().getInt("INTENT_PASS_CHANGE_KIND") == 1) {
      projectId = getArguments().getString("INTENT_SECOND_ID");
    }

    usernameField = view.findViewById(ViewIds.credentialsUsername);
    passwordField = view.findViewById(ViewIds.credentialsPassword);
    confirmPasswordField = view.findViewById(ViewIds.credentialsConfirmPassword);

    // In demo mode, stored passwords go into the fields as they are; otherwise they pass through
    // decryptPadded.
    if (company != null && projectId == null) {
      if (AppServices.getAccountManager().isDemoMode()) {
        // A missing PWSD_KIND_PARAM counts as "ERGANH_PSWD"; any other value selects the Taxisnet
        // pair.
        if (getArguments().getString("PWSD_KIND_PARAM", "ERGANH_PSWD").equals("ERGANH_PSWD")) {
          if (!TextUtils.isEmpty(company.getErganhusername())) {
            usernameField.setText(company.getErganhusername());
          }
          if (!TextUtils.isEmpty(company.getErganhpassword())) {
            passwordField.setText(company.getErganhpassword());
          }
          if (!TextUtils.isEmpty(company.getErganhpassword())) {
            confirmPasswordField.setText(company.getErganhpassword());
          }
        } else{
          if (!TextUtils.isEmpty(company.getTaxisnetusername())) {
            usernameField.setText(company.getTaxisnetusername());
          }
          if (!TextUtils.isEmpty(company.getTaxisnetpassword())) {
            passwordField.setText(company.getTaxisnetpassword());
          }
          if (!TextUtils.isEmpty(company.getTaxisnetpassword())) {
            confirmPasswordField.setText(company.getTaxisnetpassword());
          }
        }
      }
      else {
        // The key is the company id; the project branch keys by the project's company id, so one
        // company shares one key.
        Encryptor encryptor = new Encryptor(company.getCompanyid());

        if (getArguments().getString("PWSD_KIND_PARAM", "ERGANH_PSWD").equals("ERGANH_PSWD")) {
          if (!TextUtils.isEmpty(company.getErganhusername())) {
            usernameField.setText(company.getErganhusername());
          }
          if (!TextUtils.isEmpty(company.getErganhpassword())) {
            passwordField.setText(encryptor.decryptPadded(company.getErganhpassword()));
          }
          if (!TextUtils.isEmpty(company.getErganhpassword())) {
            confirmPasswordField.setText(encryptor.decryptPadded(company.getErganhpassword()));
          }
        } else{
          if (!TextUtils.isEmpty(company.getTaxisnetusername())) {
            usernameField.setText(company.getTaxisnetusername());
          }
          if (!TextUtils.isEmpty(company.getTaxisnetpassword())) {
            passwordField.setText(encryptor.decryptPadded(company.getTaxisnetpassword()));
          }
          if (!TextUtils.isEmpty(company.getTaxisnetpassword())) {
            confirmPasswordField.setText(encryptor.decryptPadded(company.getTaxisnetpassword()));
          }
        }
      }
    }
    else if (projectId != null) {
      // Precondition: INTENT_SECOND_ID must name an existing project. This branch ignores demo
      // mode and PWSD_KIND_PARAM and always decrypts the Erganh password.
      final CompanyProjects project = AppServices.getRepository().findProjectByKey(projectId);
      Encryptor encryptor = new Encryptor(project.getCompanyid());

      if (!TextUtils.isEmpty(project.getErganhusername())) {
        usernameField.setText(project.getErganhusername());
      }
      if (!TextUtils.isEmpty(project.getErganhpassword())) {
        passwordField.setText(encryptor.decryptPadded(project.getErganhpassword()));
      }
      if (!TextUtils.isEmpty(project.getErganhpassword())) {
        confirmPasswordField.setText(encryptor.decryptPadded(project.getErganhpassword()));
      }
    }

    if (getArguments().getString("PWSD_KIND_PARAM", "ERGANH_PSWD").equals("ERGANH_PSWD")) {
      builder.setTitle(ResourceIdsPrimary.credDlgErganhTitle);
    }
    else{
      builder.setTitle(ResourceIdsPrimary.credDlgTaxisnetTitle);
    }

    builder.setView(view);
    // The null listeners are replaced in onShow. The buttons exist only once the dialog is shown,
    // and the replaced handlers keep the dialog open on invalid input.
    builder.setNegativeButton(ResourceIdsPrimary.credDlgCancel, null);
    builder.setPositiveButton(ResourceIdsPrimary.credDlgOk, null);
    builder.setNeutralButton(ResourceIdsPrimary.credDlgClear, null);
    final AlertDialog dialog = builder.create();

    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(final DialogInterface dialogInterface) {
        final AlertDialog dialog = (AlertDialog) dialogInterface;
        final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setText(AppUtils.stripAccents(okButton.getText().toString()));

        okButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            boolean isValid = validateInput();
            if (isValid) {
              // In demo mode nothing is saved, but the cache is still cleared and the listener
              // still told.
              if (!AppServices.getAccountManager().isDemoMode()) {
                // Erganh without a project saves the company pair, and Erganh with a project saves
                // the project pair. Any other kind saves the company's Taxis pair, even when a
                // project id is set.
                if (getArguments().getString("PWSD_KIND_PARAM", "ERGANH_PSWD").equals("ERGANH_PSWD") && projectId == null) {
                  AppServices.getRepository().updateErganhCredentials(companyId, usernameField.getText().toString(), passwordField.getText().toString());
                }
                else if (getArguments().getString("PWSD_KIND_PARAM", "ERGANH_PSWD").equals("ERGANH_PSWD") && projectId != null) {
                  AppServices.getRepository().updateProjectErganhCredentials(projectId, usernameField.getText().toString(), passwordField.getText().toString());
                }
                else{
                  AppServices.getRepository().updateTaxisCredentials(companyId, usernameField.getText().toString(), passwordField.getText().toString());
                }
              }

              AppServices.getRecordCache().clear();
              dialogInterface.dismiss();

              // Posted to the current thread's looper, so the listener runs after this click
              // handler and the dismiss have returned.
              new Handler().post(new Runnable() {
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

        final Button clearButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        clearButton.setText(AppUtils.stripAccents(clearButton.getText().toString()));

        clearButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Clear neither saves nor dismisses; empty values reach the repository only if OK is
            // pressed next.
            usernameField.setText(null);
            passwordField.setText(null);
            confirmPasswordField.setText(null);

            usernameField.setError(null);
            passwordField.setError(null);
            confirmPasswordField.setError(null);
            usernameField.requestFocus();

            new Handler().post(new Runnable() {
              @Override
              public void run() {
                if (listener != null) {
                  listener.onClear();
                }
              }
            });
          }
        });

        final Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setText(AppUtils.stripAccents(cancelButton.getText().toString()));

        cancelButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Cancel dismisses without saving anything.
            dialogInterface.dismiss();

            new Handler().post(new Runnable() {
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
   * A plain field, not stored in the arguments, so it is lost if the system recreates the
   * fragment.
   */
  public void setListener(PasswordDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
    super.onInflate(context, attrs, savedInstanceState);
  }
}
