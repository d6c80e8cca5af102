/*
 * Opens a single-choice list of the step labels for NewEmployeeDialog, preselecting its current
 * selectedStepIndex (-1 selects nothing), and passes the user's pick to a
 * StepPickerSelectionListener that holds this listener.
 */
package app.employees;

import android.view.View;

import java.util.List;

import app.resids.ResourceIdsPrimary;
import core.AppServices;

class StepPickerListener implements View.OnClickListener {

  final NewEmployeeDialog dialog;
  final String[] labels;
  final List codes;

  StepPickerListener(NewEmployeeDialog dialog, String[] labels, List codes) {
    this.dialog = dialog;
    this.labels = labels;
    this.codes = codes;
  }

  @Override
  public void onClick(View v) {
    AppServices.getDialogUtils()
        .showSingleChoiceListDialog(dialog.getActivity(),
            dialog.getString(ResourceIdsPrimary.selectStepTitle),
            labels, dialog.selectedStepIndex,
            new StepPickerSelectionListener(this));
  }
}
