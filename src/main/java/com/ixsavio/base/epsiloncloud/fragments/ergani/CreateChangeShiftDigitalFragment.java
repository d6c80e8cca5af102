/*
 * Collects one shift definition and posts it as a RecyclerViewEvent. The shift is either an
 * exceptional set of dates or a weekly pattern, and it carries a day/hour type, start and end
 * dates and times, and weekday toggles. onCreateDialog reads the arguments and wires the pickers
 * and the spinner. The Save button is bound only once the dialog shows, so that validateInput can
 * keep the dialog open. A valid form opens a summary dialog, which DigitalShiftConfirmListener
 * (and, when credentials are missing, CredentialsCallback) forwards to showConfirmation. For the
 * employee kind, a background thread fills the shared employees list under the fragment's monitor
 * while the confirm callback waits on that monitor.
 */
package com.ixsavio.base.epsiloncloud.fragments.ergani;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.views.ToggleDayChooser;
import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.datetimepicker.date.DatePickerDialog;
import com.ixsavio.base.views.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.account.AppUtils;
import app.account.ShiftType;
import app.cloud.repo.ShiftJobManager;
import resids.ArrayRes;
import app.resids.ColorIds;
import resids.DimenRes;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import events.RecyclerViewEvent;

import model.PeriodType;

import core.AppServices;

/**
 * Most of the form state lives in the bound views. The date fields hold dd/MM/yyyy text and the
 * time fields hold HH:mm text, and that text is both parsed by validateInput and sent as-is in the
 * posted events.
 */
public class CreateChangeShiftDigitalFragment extends DialogFragment {

    /**
     * Only the spinner's selection listener assigns dayHourType.
     */
    @BindView(ViewIds.dayHourType) Spinner mDayHourType;
    @BindView(ViewIds.exceptionalShift) RadioButton mExceptionalShift;
    @BindView(ViewIds.startDate) EpsTextView mStartDate;
    @BindView(ViewIds.startTime) EpsTextView mStartTime;
    /**
     * All seven toggles are always passed to getToggleDaysState in Monday-to-Sunday order, so
     * index 0 of the returned array is Monday and index 6 is Sunday.
     */
    @BindView(ViewIds.sat) ToggleDayChooser mSat;
    @BindView(ViewIds.sun) ToggleDayChooser mSun;
    @BindView(ViewIds.mon) ToggleDayChooser mMon;
    @BindView(ViewIds.tue) ToggleDayChooser mTue;
    @BindView(ViewIds.fri) ToggleDayChooser mFri;
    @BindView(ViewIds.wed) ToggleDayChooser mWed;
    @BindView(ViewIds.thu) ToggleDayChooser mThu;
    @BindView(ViewIds.weeklyShift) RadioButton mWeeklyShift;
    @BindView(ViewIds.endDate) EpsTextView mEndDate;
    @BindView(ViewIds.endTime) EpsTextView mEndTime;
    @BindView(ViewIds.deleteEndDate) ImageButton mDeleteEndDate;
    @BindView(ViewIds.timePanel) RelativeLayout mTimePanel;
    /**
     * Exceptional or Weekly. It decides which spinner entries exist, which validation branch runs
     * and which summary layout is built.
     */
    private PeriodType shiftType;
    private ShiftType dayHourType;
    /**
     * Present only when the arguments carry kind 2. Its length is what the confirm callback
     * compares against employees.size() to decide whether loading has finished.
     */
    private long[] employeeIds;
    /**
     * Filled by loadEmployees on a background thread and read by the confirm callback. Both
     * threads touch it inside synchronized blocks on this fragment.
     */
    private List<Employees> employees;
    private String thirdId;

    /**
     * A Handler created without a Looper binds to the looper of the thread that constructs the
     * fragment. Work posted to it from the background loader runs on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The layout must be inflated and bound before any setup method below touches the bound
        // fields.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutRes.dialogChangeShift, (ViewGroup) getView());
        ButterKnife.bind(this, rootView);
        builder.setView(rootView);

        // A non-null listener here would let AlertDialog dismiss the dialog on every click, even
        // when validation fails.
        builder.setPositiveButton(ResourceIdsPrimary.save, null); // Set to null. We override the onclick
        builder.setNegativeButton(ResourceIdsPrimary.cancel, null);
        final AlertDialog dialog = builder.create();

        // INTENT_ID, INTENT_SECOND_ID and INTENT_THIRD_ID identify the company, the branch and a
        // third key. The single-employee path later uses that third key to look up the employee.
        Bundle context = getArguments();
        if (null != context) {
            companyId = context.getString("INTENT_ID");
            branchId = context.getString("INTENT_SECOND_ID");
            thirdId = context.getString("INTENT_THIRD_ID");

            int kind = context.getInt("INTENT_KIND", -1);
            // A missing kind defaults to -1, so any value other than 2 follows the single-employee
            // path.
            isEmployeeKind = kind == 2;

            if (isEmployeeKind) {
                // When kind is 2 the array must be present, because its length sizes the employees
                // list. The list stays empty until loadEmployees runs.
                employeeIds = context.getLongArray("EMPLOYEE_ID_ARRAY");
                employees = new ArrayList<>(employeeIds.length);
            }
        }

        // Order matters here. setupShiftTypeButtons sets shiftType before setupDayHourSpinner
        // reads it, and restoreState runs last so that saved values replace the defaults written
        // by the setup calls.
        setupShiftTypeButtons();
        setupDatePickers();
        setupTimePickers();
        restoreState(savedInstanceState);

        // Must show dialog to find the positive and negative buttons.
        dialog.setOnShowListener(dialogInterface -> {
            // getButton only returns the buttons after the dialog has been shown, so they are
            // bound here rather than in onCreateDialog.
            bindDialogButtons(dialog, dialogInterface);
        });

        return dialog;
    }
    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////
    String companyId;
    private String branchId;
    /**
     * True only when the arguments carry kind 2. DigitalShiftConfirmListener reads it to skip the
     * credentials check.
     */
    boolean isEmployeeKind;
    /**
     * Buttons to choose if its Exceptional or Weekly Shift.
     */

    private void setupShiftTypeButtons() {
        shiftType = PeriodType.Exceptional;
        mExceptionalShift.setChecked(true);

        // Set on click listeners to select shift type
        mExceptionalShift.setOnClickListener(this::onExceptionalSelected);

        mWeeklyShift.setOnClickListener(this::onWeeklySelected);

        setupDayHourSpinner();
    }

    /**
     * Setups the 3 buttons of Start Date, End Date and Delete destination date.
     */

    private void setupDatePickers() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog datepickerStart = DatePickerDialog.newInstance(this::onStartDatePicked, year, month, day);
        datepickerStart.setVersion(DatePickerDialog.Version.VERSION_1);
        datepickerStart.setMinDate(calendar);
        // Calendar.MONTH is zero-based, so month index 2 is written as 03. Combined with %02d
        // padding, this always gives the dd/MM/yyyy form that validateInput splits on "/".
        mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", day, month + 1, year));
        mStartDate.setOnClickListener(v -> showStartDatePicker(datepickerStart, v));

        DatePickerDialog datepickerEnd = DatePickerDialog.newInstance(this::onEndDatePicked, year, month, day);
        datepickerEnd.setVersion(DatePickerDialog.Version.VERSION_1);
        datepickerEnd.setMinDate(calendar);
        mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", day, month + 1, year));
        mEndDate.setOnClickListener(v -> showEndDatePicker(datepickerEnd, v));

        // Clearing writes the noEndDate text, which buildSummaryText recognises and leaves out.
        mDeleteEndDate.setOnClickListener(this::clearEndDate);
    }

    /**
     * Sets up the Start Time and End Time pickers.
     */

    private void setupTimePickers() {
        TimePickerDialog timepickerStart = TimePickerDialog.newInstance(this::onStartTimePicked, 0, 0, true);
        timepickerStart.setVersion(TimePickerDialog.Version.VERSION_1);
        mStartTime.setText(getString(ResourceIdsPrimary.defaultStartTime));
        mStartTime.setOnClickListener(v -> showStartTimePicker(timepickerStart, v));

        TimePickerDialog timepickerEnd = TimePickerDialog.newInstance(this::onEndTimePicked, 0, 0,true);
        timepickerEnd.setVersion(TimePickerDialog.Version.VERSION_1);
        mEndTime.setText(getString(ResourceIdsPrimary.defaultEndTime));
        mEndTime.setOnClickListener(v -> showEndTimePicker(timepickerEnd, v));
    }

    /**
     * Exceptional mode offers ids 0 to 3, while Weekly offers only ids 0 and 1. Each label is
     * taken from the same index of the dayHourTypes string array, so that array needs at least
     * four entries. The adapter is rebuilt every time the shift type changes.
     */
    private void setupDayHourSpinner() {
        final List<ShiftType> dayHourTypes = new ArrayList<>();
        dayHourTypes.add(new ShiftType(0, "ΕΡΓ", getResources().getStringArray(ArrayRes.dayHourTypes)[0]));
        dayHourTypes.add(new ShiftType(1, "ΤΗΛ", getResources().getStringArray(ArrayRes.dayHourTypes)[1]));
        if (shiftType == PeriodType.Exceptional) {
            dayHourTypes.add(new ShiftType(2, "ΜΕ", getResources().getStringArray(ArrayRes.dayHourTypes)[2]));
            dayHourTypes.add(new ShiftType(3, "ΑΝ", getResources().getStringArray(ArrayRes.dayHourTypes)[3]));
        }
        final ArrayAdapter<ShiftType> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dayHourTypes);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        mDayHourType.setAdapter(dataAdapter);
        mDayHourType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The list captured by this listener is the one built in this call, so positions
                // always match the current adapter.
                dayHourType = dayHourTypes.get(position);
                // Each new selection also resets the times to their defaults, or clears them.
                updateTimePanel();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }


    /**
     * Empty constructor required for DialogFragment
     */
    public CreateChangeShiftDigitalFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////


    /**
     * Dismiss dialog
     */
    private static void dismissDialog(AlertDialog dialog,View v) {
        dialog.dismiss();
    }

    /**
     * Single-employee path. It posts the type id, the shift type ordinal, the raw date and time
     * texts, the Monday-to-Sunday toggle states, and the summary text and comments. It then runs
     * dismissTask, which closes the summary dialog and the shift dialog.
     */
    private void submitConfirmed(String shiftName,String shiftDes,Runnable dismissTask) {
        AppServices.post(new RecyclerViewEvent(1,
                "CLICK_CONFIRM_DIGITAL_SHIFT_EMPLOYEE",
                companyId,
                branchId,
                thirdId,
                dayHourType.getId(),
                shiftType.ordinal(),
                mStartDate.getText().toString(),
                mEndDate.getText().toString(),
                mStartTime.getText().toString(),
                mEndTime.getText().toString(),
                AppServices.getShiftJobManager().getToggleDaysState(new ToggleDayChooser[]{mMon,mTue,mWed,mThu,mFri,mSat,mSun}),
                shiftName,
                shiftDes));
        dismissTask.run();

    }final void showConfirmation(String shiftName,String shiftDes,Runnable dismissTask) {
        // Adds the branch code and VAT lines for the single-employee path, then the summary and
        // any comments.
        String s = buildConfirmMessage(shiftName,shiftDes);

        if (!isEmployeeKind) {

            AppServices.getDialogUtils().showMessageDialog(getActivity(),
                    String.format(getResources().getString(ResourceIdsPrimary.confirmShiftFormat), s),
                    () -> submitConfirmed(shiftName, shiftDes,dismissTask));
        }
        else {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogLayout = inflater.inflate(LayoutRes.dialogConfirmMessage, (ViewGroup) getView(), false);

            String dialogMessage = String.format(getResources().getString(ResourceIdsPrimary.confirmShiftEmployeesFormat), s);
            EpsTextView messageTextView = dialogLayout.findViewById(ViewIds.confirmMessage);
            messageTextView.setText(dialogMessage);

            final AlertDialog confirmDialog = AppServices.getDialogUtils().showConfirmDialog(getActivity(), dialogLayout, new Runnable() {
                @Override
                public void run() {
                    // Taking the fragment's monitor keeps this callback and loadEmployees from
                    // touching employees at the same time.
                    synchronized (CreateChangeShiftDigitalFragment.this) {
                        // The dialogs are closed before any waiting, so the UI is not left showing
                        // while employees are still being loaded.
                        dismissTask.run();
                        // loadEmployees adds exactly one entry per id, so equal sizes mean loading
                        // has finished and the wait is skipped.
                        if (CreateChangeShiftDigitalFragment.this.employeeIds.length != CreateChangeShiftDigitalFragment.this.employees.size()) {
                            try {
                                // wait releases the monitor so the loader can enter its
                                // synchronized block. It returns on the loader's notifyAll or
                                // after 3000 ms, whichever comes first. After a timeout the event
                                // carries only the employees loaded so far.
                                CreateChangeShiftDigitalFragment.this.wait(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // This local list shadows the employeeIds field. It holds the string ids
                        // returned by getEmployeeid, not the long ids from the arguments.
                        List<String> employeeIds = new ArrayList<>();
                        for (Employees employee : CreateChangeShiftDigitalFragment.this.employees) {
                            employeeIds.add(employee.getEmployeeid());
                        }
                        // Unlike submitConfirmed, this event carries the ShiftType and PeriodType
                        // objects themselves rather than an id and an ordinal.
                        AppServices.post(new RecyclerViewEvent(1,
                                "CLICK_ADD_TO_DIGITAL_SHIFT_QUEUE",
                                companyId,
                                branchId,
                                employeeIds,
                                dayHourType,
                                shiftType,
                                mStartDate.getText().toString(),
                                mEndDate.getText().toString(),
                                mStartTime.getText().toString(),
                                mEndTime.getText().toString(),
                                AppServices.getShiftJobManager().getToggleDaysState(new ToggleDayChooser[]{mMon,mTue,mWed,mThu,mFri,mSat,mSun}),
                                shiftName,
                                shiftDes));

                    }
                }
            });

            // Runs off the UI thread. It loads the employees and builds their text there, then
            // hands the view update back through handler after 1000 ms.
            Runnable loadEmployees = () -> {
                loadEmployees();
                final String employeesString = buildEmployeeListText().toString();
                handler.postDelayed(() -> {
                    // By then the confirm dialog may already be dismissed, or its window may not
                    // exist. In either case the update is dropped.
                    if (confirmDialog != null && confirmDialog.isShowing() && confirmDialog.getWindow() != null) {
                        View decorView = confirmDialog.getWindow().getDecorView();
                        final EpsTextView message = decorView.findViewById(ViewIds.confirmEmployees);
                        final View content = decorView.findViewById(ViewIds.confirmEmployeesContainer);
                        if (message != null && content != null) {

                            final String messageText = employeesString.toString().trim();

                            // The container's width is unknown until layout. The listener waits
                            // for the first pass with a positive width and removes itself, so the
                            // sizing runs only once.
                            content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    int width = right - left;
                                    if (width > 0) {
                                        content.removeOnLayoutChangeListener(this);
                                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                                        // The text height is measured at the container's actual
                                        // width, so the line wrapping matches what will be drawn.
                                        int height = AppServices.getDialogUtils().measureTextHeight(message.getTypeface(), message.getTextSize(), messageText, width);
                                        // Clamps the height between minHeight and maxHeight. For
                                        // example, if the limits were 100 and 600 px, a measured
                                        // 900 would give 600 and a measured 40 would give 100.
                                        height = Math.max(getResources().getDimensionPixelSize(DimenRes.minHeight), Math.min(getResources().getDimensionPixelSize(DimenRes.maxHeight), height));
                                        linearLayoutParams.height = height;
                                        message.setText(messageText);
                                        // Hiding and re-showing makes the dialog window re-measure
                                        // with the new container height and text.
                                        confirmDialog.hide();
                                        confirmDialog.show();
                                    }
                                }
                            });
                            // Forces a layout pass, which fires the listener added above.
                            content.requestLayout();
                        }
                    }
                }, 1000);

            };

            // AsyncTask.execute queues the runnable on AsyncTask's serial background executor.
            AsyncTask.execute(loadEmployees);

        }

    }



    /**
     * On positive button click, verify the data and show the confirmation dialog.
     */
    private void bindDialogButtons(final AlertDialog dialog,final DialogInterface dialogInterface) {
        // Accents are stripped from both button labels. The positive button validates instead of
        // dismissing, and the negative button dismisses.
        Button positive = dialog.getButton(Dialog.BUTTON_POSITIVE);
        positive.setText(AppUtils.stripAccents(positive.getText().toString()));
        positive.setOnClickListener(v -> validateAndSave(dialogInterface, v));

        Button negative = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        negative.setText(AppUtils.stripAccents(negative.getText().toString()));
        negative.setOnClickListener(v->dismissDialog(dialog,v));
    }

    private void validateAndSave(final DialogInterface dialogInterface, final View buttonView) {
        // Rebuilds the full date range from the two fields on every Save. selectedDates() then
        // filters this list by weekday.
        selectedDates = AppUtils.getDatesBetween(mStartDate.getText().toString(), mEndDate.getText().toString());

        if (validateInput(buttonView)) {
            showSummaryDialog(buttonView,dialogInterface);
        }
    }

    /**
     * Holds the whole range set in validateAndSave. validateInput replaces it with the
     * weekday-filtered list in Exceptional mode, and buildSummaryText iterates it.
     */
    List<Date> selectedDates;

    /**
     * If no weekdays selected, we create shifts for all days.
     */
    List<Date> selectedDates() {
        // Example: a Monday-to-Sunday range with only Tuesday and Thursday checked yields two
        // dates. With no weekday checked, the unfiltered field list itself is returned.
        final List<Date> selectedDates = new ArrayList<>();
        final List<Integer> selectedDays = selectedDayNumbers();
        final Calendar cal = Calendar.getInstance();
        if (selectedDays.size() > 0) {
            for (final Date date : this.selectedDates) {
                cal.setTime(date);
                if (selectedDays.contains(cal.get(Calendar.DAY_OF_WEEK))) {
                    selectedDates.add(date);
                }
            }

            return selectedDates;
        } else {
            return this.selectedDates;
        }
    }

    private List<Integer> selectedDayNumbers() {
        // Returns Calendar constants, which match Calendar.DAY_OF_WEEK, so the filter in
        // selectedDates() can compare them directly.
        final List<Integer> selectedDays = new ArrayList<>();
        if (mMon.isChecked()) selectedDays.add(Calendar.MONDAY);
        if (mTue.isChecked()) selectedDays.add(Calendar.TUESDAY);
        if (mWed.isChecked()) selectedDays.add(Calendar.WEDNESDAY);
        if (mThu.isChecked()) selectedDays.add(Calendar.THURSDAY);
        if (mFri.isChecked()) selectedDays.add(Calendar.FRIDAY);
        if (mSat.isChecked()) selectedDays.add(Calendar.SATURDAY);
        if (mSun.isChecked()) selectedDays.add(Calendar.SUNDAY);
        return selectedDays;
    }

    /**
     * The end picker is created with this listener. showEndDatePicker replaces it with
     * onShiftEndDatePicked.
     */
    private void onEndDatePicked(final DatePickerDialog dialog, final int year, final int monthOfYear, final int dayOfMonth) {
        mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
    }


    ///////////////////////////////////////////////////////////////////////////
    // Panels customization
    ///////////////////////////////////////////////////////////////////////////

    private void updateTimePanel() {
        // Ids 0 and 1 show the time panel with default times. Any other id hides it and empties
        // both times, so the summary and the events then carry empty time text.
        if (dayHourType.getId() == 1 || dayHourType.getId() == 0) {
            mTimePanel.setVisibility(View.VISIBLE);
            mStartTime.setText(getString(ResourceIdsPrimary.defaultStartTime));
            mEndTime.setText(getString(ResourceIdsPrimary.defaultEndTime));
        } else {
            mTimePanel.setVisibility(View.GONE);
            mStartTime.setText("");
            mEndTime.setText("");
        }
    }

    private boolean validateInput(final View buttonView) {
        // Weekly mode only requires one checked weekday. The dates are not parsed, because the end
        // date may hold the noEndDate text.
        if (shiftType == PeriodType.Weekly) {
            if ( !(mMon.isChecked() || mTue.isChecked() || mWed.isChecked() || mThu.isChecked() || mFri.isChecked() || mSat.isChecked() || mSun.isChecked())) {
                AppServices.getDialogUtils().showSnackbarById(buttonView, ResourceIdsPrimary.errorNoWeekdays);
                return false;
            }
        } else {
            final List<Date> selectedDates = selectedDates();
            if (selectedDates.size() == 0) {
                AppServices.getDialogUtils().showSnackbarById(buttonView, ResourceIdsPrimary.errorNoDates);
                return false;
            } else {
                // The filtered list replaces the field so that the summary lists only the matching
                // dates.
                this.selectedDates = selectedDates;
            }

            // These fields hold dd/MM/yyyy text, so index 0 is the day, index 1 the month and
            // index 2 the year.
            final String[] startDateStrings = mStartDate.getText().toString().split("/");
            int startDay = Integer.parseInt(startDateStrings[0]);
            int startMonth = Integer.parseInt(startDateStrings[1]);
            int startYear = Integer.parseInt(startDateStrings[2]);

            final String[] endDateStrings = mEndDate.getText().toString().split("/");
            int endDay = Integer.parseInt(endDateStrings[0]);
            int endMonth = Integer.parseInt(endDateStrings[1]);
            int endYear = Integer.parseInt(endDateStrings[2]);


            // Compares year, then month, then day, and equal dates pass. For example, a start day
            // of 10 and an end day of 9 in the same month and year fails.
            if (startYear > endYear || (startMonth > endMonth && startYear == endYear) || (startDay > endDay && startMonth == endMonth && startYear == endYear)) {
                AppServices.getDialogUtils().showSnackbarById(buttonView, ResourceIdsPrimary.errorEndBeforeStart);
                return false;
            }
        }

        // The single-employee path needs the employee's VAT and the branch code. Both are looked
        // up from the repository by the argument keys.
        if (!isEmployeeKind) {
            Employees emp = AppServices.getRepository().findEmployeeByKeys(companyId, branchId, thirdId);
            Branches branch = AppServices.getRepository().findBranchByCode(branchId);

            if (TextUtils.isEmpty(emp.getVat())) {
                AppServices.getDialogUtils().showSnackbarById(buttonView, ResourceIdsPrimary.errorMissingVat);
                return false;
            }
            if (null == branch || TextUtils.isEmpty(branch.getBranchcode())) {
                AppServices.getDialogUtils().showSnackbarById(buttonView, ResourceIdsPrimary.errorMissingBranchCode);
                return false;
            }
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A null bundle means a first creation, so the defaults written by the setup methods stay.
        if (null == savedInstanceState) {
            return;
        }

        mExceptionalShift.setChecked(savedInstanceState.getBoolean("mExceptionalShift"));
        mWeeklyShift.setChecked(savedInstanceState.getBoolean("mWeeklyShift"));
        mMon.setChecked(savedInstanceState.getBoolean("mMon"));
        mTue.setChecked(savedInstanceState.getBoolean("mTue"));
        mWed.setChecked(savedInstanceState.getBoolean("mWed"));
        mThu.setChecked(savedInstanceState.getBoolean("mThu"));
        mFri.setChecked(savedInstanceState.getBoolean("mFri"));
        mSat.setChecked(savedInstanceState.getBoolean("mSat"));
        mSun.setChecked(savedInstanceState.getBoolean("mSun"));
        mStartDate.setText(savedInstanceState.getString("mStartDate"));
        mEndDate.setText(savedInstanceState.getString("mEndDate"));
        mStartTime.setText(savedInstanceState.getString("mStartTime"));
        mEndTime.setText(savedInstanceState.getString("mEndTime"));
    }

    /**
     * The summary dialog shows the type code in its title, scrollable summary text and a comments
     * field that takes focus with the keyboard. Its buttons go to DigitalShiftConfirmListener,
     * which gets both this layout and the shift dialog so it can read the text and dismiss both
     * later.
     */
    private void showSummaryDialog(final View buttonView,final DialogInterface dialogInterface) {
        final Activity context = getActivity();

        if (null == context) {
            return;
        }

        LayoutInflater inflater = context.getLayoutInflater();
        // The layout is inflated against the button's parent for layout parameters but not
        // attached to it.
        View dialogLayout = inflater.inflate(LayoutRes.dialogSummary, (ViewGroup) buttonView.getParent(), false);
        EpsTextView title = dialogLayout.findViewById(ViewIds.summaryTitle);
        title.append(": ");
        title.append(dayHourType.getCode());
        EpsTextView message = dialogLayout.findViewById(ViewIds.summaryText);
        message.setText(buildSummaryText());
        message.setMovementMethod(new ScrollingMovementMethod());

        EpsTextInputEditText addendum = dialogLayout.findViewById(ViewIds.summaryComments);
        addendum.focusWithKeyboard(true,500);

        AppServices.getDialogUtils().showDialogWithCallbacks(getActivity(), dialogLayout,new DigitalShiftConfirmListener(this,dialogLayout,dialogInterface));

    }



    /**
     * Build the text to show in summary.
     */
    private String buildSummaryText() {
        final StringBuilder sb = new StringBuilder();

        sb.append(dayHourType.getCode()).append(" ");
        if (shiftType == PeriodType.Exceptional) {
            for (Date date : selectedDates) {

                // Only ids 0 and 1 keep times, because updateTimePanel clears the times for the
                // others.
                if (dayHourType.getId() == 0|| dayHourType.getId() == 1) {
                    sb.append(mStartTime.getText()).append("-").append(mEndTime.getText()).append(" ");
                }

                sb.append(AppUtils.formatMillis(date.getTime(), "dd/MM/yyyy")).append("\n");
            }
        } else {
            // The Weekly spinner offers only ids 0 and 1, so times are always printed here.
            sb.append(mStartTime.getText()).append("-").append(mEndTime.getText()).append(" ");

            sb.append("ΑΠΟ").append(" ").append(mStartDate.getText()).append(" ");
            // The noEndDate text, set by clearEndDate or resetDates, marks an open-ended shift, so
            // no end part is added.
            if (!mEndDate.getText().toString().equals(getString(ResourceIdsPrimary.noEndDate))) {
                sb.append("ΕΩΣ").append(" ").append(mEndDate.getText());
            }
            sb.append(" ");

            sb.append(buildWeekdaysText());
        }

        return sb.toString();
    }

    /**
     * The first line joins the runs of consecutive checked days, from Monday through Sunday. The
     * second line is a label chosen by how many days are unchecked, followed by the unchecked day
     * names. For example, Monday to Friday checked gives a single run from index 0 to 4, then two
     * unchecked days, label entry 3, and the names of indexes 5 and 6.
     */
    private StringBuilder buildWeekdaysText() {
        final StringBuilder sb = new StringBuilder();

        ShiftJobManager jobs = AppServices.getShiftJobManager();

        boolean[] weekdayStates = jobs.getToggleDaysState(new ToggleDayChooser[]{mMon, mTue, mWed, mThu, mFri, mSat, mSun});

        // A startRun of -1 means no run is open. count counts the checked days.
        int startRun = -1;
        int count = 0;
        boolean prependComma = false;
        for (int w = 0; w < weekdayStates.length; w++) {
            if (weekdayStates[w]) {
                count++;
                if (startRun == -1) {
                    startRun = w;
                }
            } else {
                if (startRun != -1) {
                    if (prependComma) {
                        sb.append(", ");
                    }

                    // An unchecked day at w closes the run that ended at w - 1.
                    sb.append(dayRangeText(startRun, w - 1));
                    prependComma = true;
                }
                startRun = -1;
            }
        }

        // A run that reaches Sunday has no unchecked day after it, so it is closed here at index
        // 6.
        if (startRun != -1) {
            if (prependComma) {
                sb.append(", ");
            }

            sb.append(dayRangeText(startRun, 6));
        }

        sb.append("\n");

        // More than two unchecked days selects array entry 2, one or two selects entry 3, and none
        // adds no label.
        if (weekdayStates.length - count > 2) {
            sb.append(getResources().getStringArray(ArrayRes.dayHourTypes)[2]);
        }
        else if (weekdayStates.length - count > 0) {
            sb.append(getResources().getStringArray(ArrayRes.dayHourTypes)[3]);
        }

        sb.append(" ");

        prependComma = false;
        for (int w = 0; w < weekdayStates.length; w++) {
            if (!weekdayStates[w]) {
                if (prependComma) {
                    sb.append(", ");
                }
                sb.append(dayName(w));

                prependComma = true;
            }
        }

        return sb;
    }

    /**
     * The index follows the Monday-to-Sunday toggle order. Anything outside 0 to 6 returns an
     * empty string.
     */
    private String dayName(int weekdayNumber) {
        switch (weekdayNumber) {
            case 0:
                return "ΔΕΥΤΕΡΑ";
            case 1:
                return "ΤΡΙΤΗ";
            case 2:
                return "ΤΕΤΑΡΤΗ";
            case 3:
                return "ΠΕΜΠΤΗ";
            case 4:
                return "ΠΑΡΑΣΚΕΥΗ";
            case 5:
                return "ΣΑΒΒΑΤΟ";
            case 6:
                return "ΚΥΡΙΑΚΗ";
        }

        return "";
    }

    /**
     * A single day gives one name, two adjacent days give both names joined by a comma, and three
     * or more give the first and last names joined by a range word.
     */
    private String dayRangeText(int startRun, int w) {
        if (startRun == w) {
            return dayName(startRun);
        } else if (w - startRun == 1) {
            return dayName(startRun) + ", " + dayName(w);
        } else {
            return dayName(startRun) + " ΕΩΣ " + dayName(w);
        }
    }

    private StringBuilder buildEmployeeListText() {
        final StringBuilder sb = new StringBuilder();
        // Writes one line per employee: surname, name and VAT.
        for (Employees employee : employees) {
            sb.append(String.format("%s %s - %s\n", employee.getSurname(), employee.getName(), employee.getVat()));
        }
        return sb;
    }

    private void loadEmployees() {
        // Holds the monitor for the whole load, so a waiting confirm callback sees either none or
        // all of the employees.
        synchronized (this) {
            // A non-empty list means an earlier confirmation already loaded it, so entries are not
            // added twice.
            if (employees.size() > 0) {
                return;
            }

            for (long empId : employeeIds) {
                employees.add(AppServices.getRepository().loadEmployeeById(empId, true));
            }

            // Wakes a confirm callback that is waiting in showConfirmation.
            this.notifyAll();
        }
    }

    private String buildConfirmMessage(final String shiftName,final String shiftDesc) {
        final StringBuilder sb = new StringBuilder();
        // Only the single-employee path adds branch and VAT lines, and each line only when its
        // value is present.
        if (!isEmployeeKind) {
            Employees emp = AppServices.getRepository().findEmployeeByKeys(companyId, branchId, thirdId);
            Branches branch = AppServices.getRepository().findBranchByCode(branchId);

            if (null != branch && !TextUtils.isEmpty(branch.getBranchcode())) {
                sb.append("\n").append(getResources().getString(ResourceIdsPrimary.branchCodeLabel)).append(" : ").append(branch.getBranchcode()).append("\n");
            }
            if ( !TextUtils.isEmpty(emp.getVat())) {
                sb.append(getResources().getString(ResourceIdsPrimary.vatLabel)).append(" : ").append(emp.getVat()).append("\n");
            }
        }
        sb.append(getResources().getString(ResourceIdsPrimary.summaryLabel)).append(" : ").append("\n").append(shiftName);
        if (!TextUtils.isEmpty(shiftDesc)) {
            sb.append("\n").append(getResources().getString(ResourceIdsPrimary.commentsLabel)).append(" : ").append("\n").append(shiftDesc);
        }

        return sb.toString();
    }

    private void showStartDatePicker(DatePickerDialog datepickerStart,View v) {
        datepickerStart.setAccentColor(getResources().getColor(ColorIds.accent));
        // The picker is shown through the activity's platform FragmentManager, and only while the
        // fragment is attached to an activity.
        if (getActivity() != null && getActivity().getFragmentManager() != null) {
            datepickerStart.show(getActivity().getFragmentManager(), "DatepickerdialogStart");
        }
    }
    private void onStartDatePicked(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
    }
    private void showEndDatePicker(DatePickerDialog datepickerEnd,View v) {
        datepickerEnd.setAccentColor(getResources().getColor(ColorIds.accent));
        if (getActivity() != null && getActivity().getFragmentManager() != null) {
            datepickerEnd.show(getActivity().getFragmentManager(), "DatepickerdialogEnd");
        }
        // Swapped in after show. From then on, picks go to onShiftEndDatePicked instead of
        // onEndDatePicked.
        datepickerEnd.setOnDateSetListener(this::onShiftEndDatePicked);
    }

    private void onShiftEndDatePicked(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Only Weekly mode reveals the clear button, because only Weekly shifts may be left
        // without an end date.
        if (shiftType == PeriodType.Weekly) {
            mDeleteEndDate.setVisibility(View.VISIBLE);
        }
        mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
    }
    private void clearEndDate(View v) {
        mEndDate.setText(getString(ResourceIdsPrimary.noEndDate));
        mDeleteEndDate.setVisibility(View.GONE);
    }

    /**
     * Switching the type rebuilds the spinner so that it offers that mode's entries, then resets
     * days, times and dates.
     */
    private void onExceptionalSelected(View v) {
        shiftType = PeriodType.Exceptional;
        setupDayHourSpinner();
        resetDayChoosers();
        resetTimes();
        resetDates();
    }
    private void onWeeklySelected(View v) {
        shiftType = PeriodType.Weekly;
        setupDayHourSpinner();
        resetDayChoosers();
        resetTimes();
        resetDates();
    }

    private void resetDates() {
        Calendar calendar = Calendar.getInstance();
        // The start date is today. The end date is today in Exceptional mode and the noEndDate
        // text in Weekly mode. The clear button is always hidden.
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", day, month + 1, year));

        if (shiftType == PeriodType.Exceptional) {
            mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", day, month + 1, year));
        } else {
            mEndDate.setText(getString(ResourceIdsPrimary.noEndDate));
        }

        mDeleteEndDate.setVisibility(View.GONE);
    }

    private void resetDayChoosers() {
        // Weekly mode defaults to Monday through Friday checked. Exceptional mode clears every
        // day. Saturday and Sunday always start unchecked.
        mMon.setChecked(shiftType == PeriodType.Weekly);
        mTue.setChecked(shiftType == PeriodType.Weekly);
        mWed.setChecked(shiftType == PeriodType.Weekly);
        mThu.setChecked(shiftType == PeriodType.Weekly);
        mFri.setChecked(shiftType == PeriodType.Weekly);
        mSat.setChecked(false);
        mSun.setChecked(false);
    }

    private void resetTimes() {
        mStartTime.setText(getString(ResourceIdsPrimary.defaultStartTime));
        mEndTime.setText(getString(ResourceIdsPrimary.defaultEndTime));
    }

    private void showStartTimePicker(TimePickerDialog timepickerStart,View v) {

        // Reset default timepicker to the time displayed in the textview
        if (!TextUtils.isEmpty(mStartTime.getText())) {
            try {
                String[] timeTabs = mStartTime.getText().toString().split(":");
                timepickerStart.setCurrentTime(Integer.parseInt(timeTabs[0]), Integer.parseInt(timeTabs[1]));
            } catch (Exception ignored) {
                timepickerStart.setCurrentTime(0, 0);
            }
        }

        timepickerStart.setAccentColor(getResources().getColor(ColorIds.accent));
        if (getActivity() != null && getActivity().getFragmentManager() != null) {
            timepickerStart.show(getActivity().getFragmentManager(), "TimepickerdialogStart");
        }
    }
    private void onStartTimePicked(TimePickerDialog dialog, int hourOfDay, int minute, int second) {
        // The seconds argument is ignored, and the time is written as zero-padded HH:mm.
        mStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
    }
    private void showEndTimePicker(TimePickerDialog timepickerEnd,View v) {

        // Reset default timepicker to the time displayed in the textview
        try {
            // Unlike the start picker, this one parses even empty text. The parse then fails, so
            // the picker opens at 00:00.
            String[] timeTabs = mEndTime.getText().toString().split(":");
            timepickerEnd.setCurrentTime(Integer.parseInt(timeTabs[0]), Integer.parseInt(timeTabs[1]));
        } catch (Exception ignored) {
            timepickerEnd.setCurrentTime(0, 0);
        }

        timepickerEnd.setAccentColor(getResources().getColor(ColorIds.accent));
        if (getActivity() != null && getActivity().getFragmentManager() != null) {
            timepickerEnd.show(getActivity().getFragmentManager(), "TimepickerdialogEnd");
        }
    }
    private void onEndTimePicked(TimePickerDialog dialog, int hourOfDay, int minute, int second) {
        mEndTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
    }

}
