/*
 * Holds the fragment, its AlertDialog and the form views so the click listeners can reach them.
 * When the dialog is shown, it attaches SendClickListener to the positive button and
 * CancelClickListener to the negative one. Each listener keeps this object and reads its fields.
 */
package app.employees;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Spinner;

import com.ixsavio.base.views.EpsTextInputEditText;

import app.account.AppUtils;

class FeedbackShowListener implements DialogInterface.OnShowListener {
  final FeedbackDialog feedbackDialog;
  final AlertDialog dialog;
  final EpsTextInputEditText messageField;
  final Spinner categorySpinner;

  @Override
  public void onShow(final DialogInterface dialogInterface) {
    // The buttons are fetched only here because the dialog creates them when it is shown; the
    // stored dialog is the one being shown.
    final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

    okButton.setText(AppUtils.stripAccents(okButton.getText().toString()));
    // Replacing the handler stops the automatic dismiss, so only FeedbackCallback or Cancel closes
    // the form.
    okButton.setOnClickListener(new SendClickListener(this));

    final Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

    cancelButton.setText(AppUtils.stripAccents(cancelButton.getText().toString()));
    cancelButton.setOnClickListener(new CancelClickListener(this));
  }

  FeedbackShowListener(FeedbackDialog feedbackDialog, AlertDialog dialog, EpsTextInputEditText messageField, Spinner categorySpinner) {
    this.feedbackDialog = feedbackDialog;
    this.dialog = dialog;
    this.messageField = messageField;
    this.categorySpinner = categorySpinner;
  }
}
