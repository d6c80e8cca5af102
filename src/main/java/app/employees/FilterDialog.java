/*
 * Lets the user pick months from twelve chips and an all-months switch, which are kept in step
 * both ways. On OK it posts a RecyclerViewEvent for either the transactions or the obligations
 * filter. onCreateDialog creates the dialog before setupViews, because chip changes call
 * updateOkButton, which reads it. setupViews adds the chips, checks the current month and only
 * then attaches the switch listener. OK stays enabled only while at least one month is checked.
 */
package app.employees;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Calendar;
import java.util.Objects;

import events.RecyclerViewEvent;
import app.account.AppUtils;
import app.resids.ColorIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

public class FilterDialog extends DialogFragment {
  AlertDialog dialog;
  ChipGroup monthChips;
  Switch filterSwitch;

  /**
   * With no chips the loop is skipped and this returns true.
   */
  private boolean allMonthsChecked() {
    for (int i = 0; i < monthChips.getChildCount(); i++) {
      Chip monthChip = (Chip) monthChips.getChildAt(i);
      if (!monthChip.isChecked()) {
        return false;
      }
    }

    return true;
  }

  /**
   * With no chips this returns false, so OK would be disabled.
   */
  private boolean anyMonthChecked() {
    for (int i = 0; i < monthChips.getChildCount(); i++) {
      Chip monthChip = (Chip) monthChips.getChildAt(i);
      if (monthChip.isChecked()) {
        return true;
      }
    }

    return false;
  }

  private void onMonthChipChanged(CompoundButton view, boolean isChecked) {
    syncSwitchState();
    updateOkButton();
  }

  /**
   * Turning the switch on checks each unchecked chip in turn. The first chip's listener calls
   * syncSwitchState, which sees months still unchecked and turns the switch back off; the nested
   * call clears nothing because not all months are checked yet. The loop still goes on, and the
   * last chip turns the switch on again, leaving all twelve checked.
   */
  private void onFilterSwitchChanged(CompoundButton view, boolean isChecked) {
    if (isChecked) {
      for (int i = 0; i < monthChips.getChildCount(); i++) {
        Chip monthChip = (Chip) monthChips.getChildAt(i);
        if (!monthChip.isChecked()) {
          monthChip.setChecked(true);
        }
      }
    }
    else if (allMonthsChecked()) {
      monthChips.clearCheck();
    }

    updateOkButton();
  }

  private void addMonthChips() {
    // Chip i gets id i and sits at child index i - 1, so January has id 1 and index 0.
    for (int i = 1; i <= 12; i++) {
      Chip monthChip = (Chip) LayoutInflater.from(getActivity()).inflate(LayoutRes.itemMonthChip, null);
      monthChip.setId(i);
      switch (i) {
        case 1:
          monthChip.setText(ResourceIdsPrimary.monthJanuary);
          break;
        case 2:
          monthChip.setText(ResourceIdsPrimary.monthFebruary);
          break;
        case 3:
          monthChip.setText(ResourceIdsPrimary.monthMarch);
          break;
        case 4:
          monthChip.setText(ResourceIdsPrimary.monthApril);
          break;
        case 5:
          monthChip.setText(ResourceIdsPrimary.monthMay);
          break;
        case 6:
          monthChip.setText(ResourceIdsPrimary.monthJune);
          break;
        case 7:
          monthChip.setText(ResourceIdsPrimary.monthJuly);
          break;
        case 8:
          monthChip.setText(ResourceIdsPrimary.monthAugust);
          break;
        case 9:
          monthChip.setText(ResourceIdsPrimary.monthSeptember);
          break;
        case 10:
          monthChip.setText(ResourceIdsPrimary.monthOctober);
          break;
        case 11:
          monthChip.setText(ResourceIdsPrimary.monthNovember);
          break;
        case 12:
          monthChip.setText(ResourceIdsPrimary.monthDecember);
          break;
      }
      monthChip.setOnCheckedChangeListener((view, isChecked) -> onMonthChipChanged(view, isChecked));
      monthChips.addView(monthChip);
    }
  }

  private void setupViews(View view) {
    filterSwitch = view.findViewById(ViewIds.filterAllMonthsSwitch);
    monthChips = view.findViewById(ViewIds.filterMonthsChipGroup);

    addMonthChips();

    // Calendar.MONTH counts from 0, matching the child index; March gives 2, the third chip, whose
    // id is 3.
    int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    Chip currentMonthChip = (Chip) monthChips.getChildAt(currentMonth);
    currentMonthChip.setChecked(true);
    // Attached last, so the setup-time check above cannot trigger onFilterSwitchChanged.
    filterSwitch.setOnCheckedChangeListener((button, isChecked) -> onFilterSwitchChanged(button, isChecked));
  }

  private void updateOkButton() {
    View okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    // Before the dialog is shown there is no button, for example when setupViews checks the
    // current month.
    if (okButton == null) {
      return;
    }

    if (anyMonthChecked()) {
      if (!okButton.isActivated()) {
        okButton.setEnabled(true);
        okButton.setBackgroundColor(getResources().getColor(ColorIds.buttonEnabledBackground));
      }
    }
    else {
      okButton.setEnabled(false);
      okButton.setBackgroundColor(getResources().getColor(ColorIds.buttonDisabledBackground));
    }
  }

  /**
   * setChecked notifies the switch listener only when the state actually changes.
   */
  private void syncSwitchState() {
    if (allMonthsChecked()) {
      filterSwitch.setChecked(true);
    }
    else {
      filterSwitch.setChecked(false);
    }
  }

  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(LayoutRes.dialogFilter, (ViewGroup) getView());

    builder.setView(view);

    builder.setPositiveButton(ResourceIdsPrimary.filterOk, null);
    builder.setNegativeButton(ResourceIdsPrimary.filterCancel, null);

    // Must precede setupViews, since chip listeners reach dialog through updateOkButton.
    dialog = builder.create();
    setupViews(view);

    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      private void applyFilter(View view) {
        // requireArguments throws if the fragment has no arguments. Any kind other than
        // "TRANSACTIONS_FILTER", including a missing one, posts the obligations event.
        if (Objects.equals(requireArguments().getString("FILTER_KIND_PARAM"), "TRANSACTIONS_FILTER")) {
          AppServices.post(new RecyclerViewEvent(1, "TRANSACTIONS_FILTER"));
        }
        else {
          AppServices.post(new RecyclerViewEvent(1, "OBLIGATIONS_FILTER"));
        }
      }

      @Override
      public void onShow(DialogInterface dialogInterface) {
        final AlertDialog alertDialog = (AlertDialog) dialogInterface;
        final Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        okButton.setText(AppUtils.stripAccents(okButton.getText().toString()));
        // Set as enabled on show, which matches the state then, because setupViews always checks
        // the current month first.
        okButton.setBackgroundColor(getResources().getColor(ColorIds.buttonEnabledBackground));
        okButton.setTextColor(getResources().getColor(ColorIds.buttonText));

        // The custom handler must dismiss explicitly; Cancel keeps the default handler, which
        // dismisses on its own.
        okButton.setOnClickListener(view -> {
          applyFilter(view);
          FilterDialog.this.dismiss();
        });

        final TextView cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setText(AppUtils.stripAccents(cancelButton.getText().toString()));
      }
    });

    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

}
