/*
 * Applies a row picked in the step list to NewEmployeeDialog. It stores the index, copies the code
 * and description from the SepeCodes at that same position, shows the description, then closes the
 * list.
 */
package app.employees;

import android.content.DialogInterface;

import com.ixsavio.base.epsiloncloud.entities.SepeCodes;

class StepPickerSelectionListener implements DialogInterface.OnClickListener {

  final StepPickerListener listener;

  StepPickerSelectionListener(StepPickerListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    listener.dialog.selectedStepIndex = which;

    listener.dialog.stepCode = ((SepeCodes) listener.codes.get(which))
        .getCode();
    listener.dialog.stepDescription = ((SepeCodes) listener.codes.get(which)).getDescr();

    listener.dialog.stepValue.setText(listener.dialog.stepDescription);

    dialog.dismiss();
  }

}
