/*
 * Builds a form dialog for an employee under the project given by the "INTENT_ID" argument, using
 * "INTENT_SECOND_ID" as the caption to load that employee. If the repository finds one, the fields
 * are prefilled and the save is flagged as an update. onCreateDialog binds the views, loads the
 * project and employee, prepares the hire-date and step pickers, and rewires the buttons when the
 * dialog is shown. Step choice goes through StepPickerListener and StepPickerSelectionListener,
 * which write selectedStepIndex, stepCode, stepDescription and stepValue directly, which is why
 * those members are package-private. A valid save does not write to the repository itself; it
 * posts a RecyclerViewEvent through AppServices.
 */
package app.employees;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.SepeCodes;
import com.ixsavio.base.layouts.EpsTextInputLayout;
import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.datetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.account.AppUtils;
import app.account.Logger;
import events.RecyclerViewEvent;
import app.resids.ColorIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

/**
 * Fragment for creating/updating employees under a specific project.
 */
public class NewEmployeeDialog extends DialogFragment {

  /**
   * Uses the "dd/MM/yyyy" pattern both to show a stored hire date and to parse the field back to
   * epoch milliseconds on save. It must be created before setupHireDatePicker runs.
   */
  private SimpleDateFormat dateFormat;

  /**
   * True when a stored employee was loaded; it is sent as the last event argument so the receiver
   * can tell an update from a creation.
   */
  private boolean isExistingEmployee;

  /**
   * The company and branch ids are taken from the loaded project rather than from the arguments.
   */
  private String companyId;
  private String companyBranchId;
  private String companyProjectId;

  /**
   * Caption key used to load the employee and passed along in the save event.
   */
  private String secondaryId;

  /**
   * Null when creating a new employee; fillFields and both pickers read it for prefilling.
   */
  private Employees employee;

  /**
   * Written by StepPickerSelectionListener and by the preselection loop in setupStepPicker.
   */
  String stepDescription;

  /**
   * Null until a step is picked or matched from the stored employee; its value is sent in the save
   * event.
   */
  Integer stepCode;

  private EpsTextView titleView;
  private RelativeLayout stepLayout;
  private EpsTextView stepLabel;

  private EpsTextInputEditText nameInput;
  private EpsTextInputEditText surnameInput;
  private EpsTextInputEditText fathersNameInput;
  private EpsTextInputEditText vatInput;
  private EpsTextInputEditText amkaInput;
  private EpsTextInputEditText ikaNumberInput;
  private EpsTextInputEditText hireDateInput;

  /**
   * Shows the chosen step's description; the selection listener sets its text directly.
   */
  EpsTextView stepValue;

  private EpsTextInputEditText salaryInput;
  private EpsTextInputEditText workLicenceInput;

  private EpsTextInputLayout nameLayout;
  private EpsTextInputLayout surnameLayout;
  private EpsTextInputLayout fathersNameLayout;
  private EpsTextInputLayout vatLayout;
  private EpsTextInputLayout amkaLayout;
  private EpsTextInputLayout ikaNumberLayout;
  private EpsTextInputLayout hireDateLayout;
  /**
   * An index into the codes list from setupStepPicker, where -1 means nothing is chosen.
   * StepPickerListener uses it as the preselected row, and validateInputs rejects -1.
   */
  int selectedStepIndex;
  private EpsTextInputLayout salaryLayout;
  private EpsTextInputLayout workLicenceLayout;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Views must be bound before fillFields and the pickers touch them, and the employee must be
   * loaded before both pickers, because each one prefills from it.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // Inflate the layout for the dialog
    View view = inflater.inflate(LayoutRes.dialogNewEmployee, (ViewGroup) getView());

    // --- Default values
    selectedStepIndex = -1;

    // Find views
    bindViews(view);

    // Get project id
    secondaryId = getArguments().getString("INTENT_SECOND_ID");
    // The project is looked up by this id, and its company id scopes the employee lookup below.
    companyProjectId = getArguments().getString("INTENT_ID");

    // Get the project
    CompanyProjects companyproject = AppServices.getRepository()
        .findProjectByKey(companyProjectId);

    companyId = companyproject.getCompanyid();
    companyBranchId = companyproject.getCompanybranchid();

    // Get the Employee
    employee = AppServices.getRepository().loadEmployeeByCaption(companyId, secondaryId, true);

    // Created before setupHireDatePicker, which formats the stored hire date with it.
    dateFormat = new SimpleDateFormat("dd/MM/yyyy", java.util.Locale.getDefault());

    // Fill the components
    if (employee != null) {
      fillFields();
      isExistingEmployee = true;
    } else
      isExistingEmployee = false;

    // Runs after fillFields, so the hire date and step are set here rather than there.
    setupHireDatePicker();
    setupStepPicker();

    builder.setView(view);

    // As in the other dialogs, null listeners here are replaced in onShow so a failed save does
    // not close the dialog.
    builder.setPositiveButton(ResourceIdsPrimary.buttonSave, null);

    builder.setNegativeButton(ResourceIdsPrimary.buttonCancel, null);

    // Create the AlertDialog object and return it
    final Dialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInter) {

        AlertDialog alertDialog = (AlertDialog) dialogInter;

        Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setText(AppUtils.stripAccents(positiveBtn.getText().toString()));

        positiveBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // The connectivity check comes before validation, so offline users get only a toast,
            // no field errors, and the dialog stays open.
            if (!AppUtils.isNetworkConnected(getActivity())) {
              Toast.makeText(getActivity(), ResourceIdsPrimary.errorNoConnection, Toast.LENGTH_LONG).show();
              return;
            }

            if (validateInputs()) {
              // Stays 0 if parsing fails; the failure is only logged, and the event is still
              // posted.
              long hiredatetimestamp = 0L;
              try {
                hiredatetimestamp = dateFormat.parse(hireDateInput.getText().toString()).getTime();
              } catch (Exception ex) {
                Logger.d("New Employee Fragment", ex.getMessage());
              }

              // Replacing the comma lets decimal text written with a comma parse, e.g. "1234,50"
              // becomes 1234.5. Validation has already ensured the field is not empty.
              Double salary = Double.valueOf(salaryInput.getText().toString().replace(',', '.'));

              // The save is handed off as an event carrying every form value. The receiver of
              // "CLICK_CONFIRM_CREATE_EMPLOYEE" does the actual create or update.
              AppServices.post(new RecyclerViewEvent(1,
                  "CLICK_CONFIRM_CREATE_EMPLOYEE",
                  secondaryId, companyId, companyBranchId,
                  nameInput.getText().toString(),
                  surnameInput.getText().toString(),
                  fathersNameInput.getText().toString(),
                  vatInput.getText().toString(),
                  amkaInput.getText().toString(),
                  ikaNumberInput.getText().toString(),
                  hiredatetimestamp,
                  stepCode,
                  salary,
                  workLicenceInput.getText().toString().isEmpty() ? "" : workLicenceInput.getText().toString(),
                  isExistingEmployee));

              // Dismissal happens only on this valid path; invalid input keeps the form open with
              // its errors.
              dialogInter.dismiss();
            }
          }
        });

        // Getting the negative button and changing it's text
        Button negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeBtn.setText(AppUtils.stripAccents(negativeBtn.getText().toString()));

        negativeBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialogInter.dismiss();
          }
        });
      }
    });

    return dialog;
  }

  /**
   * Checks every field without stopping at the first failure, so all errors show at once, and
   * clears the error on fields that pass. The work licence is not checked, so it is optional.
   */
  private boolean validateInputs() {
    boolean isValidData = true;

    if (nameInput.getText().toString().isEmpty()) {
      nameLayout.setError(getResources()
          .getText(ResourceIdsPrimary.errorNameRequired));
      isValidData = false;
    } else
      nameLayout.setError(null);

    if (surnameInput.getText().toString().isEmpty()) {
      surnameLayout
          .setError(getResources()
              .getText(ResourceIdsPrimary.errorSurnameRequired));
      isValidData = false;
    } else
      surnameLayout.setError(null);

    if (fathersNameInput.getText().toString().isEmpty()) {
      fathersNameLayout
          .setError(getResources()
              .getText(ResourceIdsPrimary.errorFathersNameRequired));
      isValidData = false;
    } else
      fathersNameLayout.setError(null);

    if (vatInput.getText().toString().isEmpty()) {
      vatLayout.setError(getResources()
          .getText(ResourceIdsPrimary.errorVatRequired));
      isValidData = false;
    } else {
      // An already used VAT number is shown as an error but does not block saving
      if (AppServices.getRepository().countEmployeeRecords(companyId, vatInput.getText().toString()) == 1) {
        // Shows the duplicate warning only when the count is exactly 1, and leaves isValidData
        // unchanged.
        vatLayout
            .setError(getResources()
                .getText(ResourceIdsPrimary.errorVatExists));
      } else
        vatLayout.setError(null);
    }

    if (amkaInput.getText().toString().isEmpty()) {
      amkaLayout
          .setError(getResources()
              .getText(ResourceIdsPrimary.errorAmkaRequired));
      isValidData = false;
    } else {
      // A non-empty value must also pass AppUtils.isLuhnValid, or it is marked invalid and blocks
      // the save.
      if (!AppUtils.isLuhnValid(amkaInput.getText().toString())) {
        amkaLayout
            .setError(getResources()
                .getText(ResourceIdsPrimary.errorAmkaInvalid));
        isValidData = false;
      } else
        amkaLayout.setError(null);
    }

    if (ikaNumberInput.getText().toString().isEmpty()) {
      ikaNumberLayout
          .setError(getResources()
              .getText(ResourceIdsPrimary.errorIkaNumberRequired));
      isValidData = false;
    } else
      ikaNumberLayout.setError(null);

    if (hireDateInput.getText().toString().isEmpty()) {
      hireDateLayout
          .setError(getResources()
              .getText(ResourceIdsPrimary.errorHireDateRequired));
      isValidData = false;
    } else
      hireDateLayout.setError(null);

    // The step has no text input layout to carry an error, so a missing choice is shown by
    // colouring its label with the error colour.
    if (selectedStepIndex == -1) {
      stepLabel.setTextColor(getResources().getColor(ColorIds.error));
      isValidData = false;
    } else
      stepLabel.setTextColor(getResources().getColor(ColorIds.labelNormal));

    // Only emptiness is checked here; the numeric conversion happens in the save handler.
    if (salaryInput.getText().toString().isEmpty()) {
      salaryLayout
          .setError(getResources()
              .getText(ResourceIdsPrimary.errorSalaryRequired));
      isValidData = false;
    } else
      salaryLayout.setError(null);

    return isValidData;
  }

  /**
   * Creates one date picker that opens on today's date and is reused on every tap, and fills the
   * hire-date field so it starts non-empty.
   */
  private void setupHireDatePicker() {
    final Calendar calendar = Calendar.getInstance(); // Calendar
    final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // Calendar months are zero-based, hence month + 1; for example, day 5 of month 0 is
        // written as "05/01/" followed by the four-digit year, which matches the dateFormat
        // pattern.
        String date = String.format(Locale.getDefault(), "%02d/%02d/%04d",
            dayOfMonth, month + 1, year);

        hireDateInput.setText(date);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);

    // A stored hire date is shown through dateFormat; otherwise today's date is prefilled. If
    // formatting throws, the failure is only logged and the field stays empty.
    if (employee != null && employee.getHiredate() != null) {
      try {
        String date = AppUtils.formatDate(employee.getHiredate(), dateFormat);
        hireDateInput.setText(date);

      } catch (Exception ex) {
        Logger.d("NewEmployeeFragment", "Unable to parse hireDate: " + ex.getMessage());
      }
    } else {
      String date = String.format(Locale.getDefault(), "%02d/%02d/%04d",
          calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
      hireDateInput.setText(date);
    }

    hireDateInput.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The accent colour is applied on each tap, just before the shared picker is shown.
        datePickerDialog.setAccentColor(
            getResources().getColor(ColorIds.accent));
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
      }
    });

  }

  /**
   * Builds one label per step code as the description followed by the code in parentheses, e.g.
   * description "X" with code 12 gives "X (12)". It also preselects the employee's stored step
   * when there is one.
   */
  private void setupStepPicker() {
    List<SepeCodes> codes = AppServices.getRepository()
        .listAllSepeCodes();
    String[] levels = new String[codes.size()];

    // Iterate the Steps
    for (int i = 0; i < codes.size(); i++) {
      levels[i] = codes.get(i)
          .getDescr()
          + " (" + codes.get(i)
              .getCode()
              .toString()
          + ")";
      // Preselection happens only when the employee has both a step and a work object; otherwise
      // the index stays -1 and the label stays empty.
      if (employee != null && employee.getStep() != null && employee.getWorkobject() != null) {
        if (codes.get(i)
            .getCode()
            .equals(employee.getStep())) {
          // If more than one code matches, the last match wins, because the loop does not break.
          selectedStepIndex = i;
          stepCode = codes.get(i)
              .getCode();
          stepDescription = codes.get(i)
              .getDescr();
          stepValue.setText(stepDescription);
        }
      }
    }

    stepLayout.setClickable(true);
    // The labels and codes share positions, so the picked row index maps straight back to its code
    // in the selection listener.
    stepLayout.setOnClickListener(new StepPickerListener(NewEmployeeDialog.this, levels, codes));
  }

  /**
   * Looks up every input and its wrapping layout; it must run before any method that reads or
   * writes these fields.
   */
  private void bindViews(View view) {
    titleView = view.findViewById(ViewIds.employeeTitle);
    stepLayout = view.findViewById(ViewIds.employeeStepLayout);
    stepLabel = view.findViewById(ViewIds.employeeStepLabel);

    nameInput = view.findViewById(ViewIds.employeeNameInput);
    surnameInput = view.findViewById(ViewIds.employeeSurnameInput);
    fathersNameInput = view.findViewById(ViewIds.employeeFathersNameInput);

    vatInput = view.findViewById(ViewIds.employeeVatInput);
    amkaInput = view.findViewById(ViewIds.employeeAmkaInput);
    ikaNumberInput = view.findViewById(ViewIds.employeeIkaNumberInput);

    hireDateInput = view.findViewById(ViewIds.employeeHireDateInput);

    stepValue = view.findViewById(ViewIds.employeeStepValue);

    salaryInput = view.findViewById(ViewIds.employeeSalaryInput);

    workLicenceInput = view.findViewById(ViewIds.employeeWorkLicenceInput);

    // layouts
    nameLayout = view.findViewById(ViewIds.employeeNameLayout);
    surnameLayout = view.findViewById(ViewIds.employeeSurnameLayout);
    fathersNameLayout = view.findViewById(ViewIds.employeeFathersNameLayout);

    vatLayout = view.findViewById(ViewIds.employeeVatLayout);
    amkaLayout = view.findViewById(ViewIds.employeeAmkaLayout);
    ikaNumberLayout = view.findViewById(ViewIds.employeeIkaNumberLayout);

    hireDateLayout = view.findViewById(ViewIds.employeeHireDateLayout);

    salaryLayout = view.findViewById(ViewIds.employeeSalaryLayout);

    workLicenceLayout = view.findViewById(ViewIds.employeeWorkLicenceLayout);
  }

  /**
   * Switches the title to the edit text and copies the stored values into the inputs. The hire
   * date and step are filled separately by their pickers.
   */
  private void fillFields() {
    // Set the title
    titleView.setText(getResources()
        .getText(ResourceIdsPrimary.editEmployeeTitle));

    // Set the input fields data
    nameInput.setText(employee.getName());
    surnameInput.setText(employee.getSurname());
    fathersNameInput.setText(employee.getFathersname());

    vatInput.setText(employee.getVat());
    amkaInput.setText(employee.getAmka());
    ikaNumberInput.setText(employee.getIkanumber());

    // Formats the salary with two decimals in the default locale, e.g. 1234.5 becomes "1234,50"
    // where the locale uses a decimal comma; the save handler turns the comma back into a dot.
    salaryInput.setText(String.format(Locale.getDefault(), "%.2f", employee.getSalaryagreed()));

    workLicenceInput.setText(employee
        .getWorklicencenumber());
  }

}
