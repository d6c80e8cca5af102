/*
 * Runs a dialog that builds a shift change for one employee or for a group of employees, checks
 * it, and posts it as an event. onCreateDialog reads the company, branch and employee keys from
 * the arguments, binds the views and sets up the pickers, and puts its own handlers on the three
 * buttons. Save checks the schedule, builds a description from the chosen times, dates and days,
 * and opens an input dialog where the text can be edited. Cancel-task asks for free text. Both
 * paths end in confirmAndSubmit, which asks for confirmation and posts a RecyclerViewEvent. In
 * group mode, a background task loads the employees into a list shared through the fragment's
 * monitor, and the confirm handler waits on that list.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.views.ToggleDayChooser;
import com.ixsavio.base.epsiloncloud.views.ToggleEditChooser;
import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.datetimepicker.date.DatePickerDialog;
import com.ixsavio.base.views.datetimepicker.time.TimePickerDialog;

import app.employees.CredentialsDialog;

import events.RecyclerViewEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import listeners.PasswordDialogListener;

import app.resids.ColorIds;
import resources.DimenIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

import app.account.AppUtils;
import app.account.DialogUtils;

public class CreateChangeShiftJobFragment extends DialogFragment {
    @BindView(ViewIds.datePermanentChooserPanel)
    RelativeLayout cidDatePermanentChooserPanel;
    @BindView(ViewIds.checkPanel)
    RelativeLayout mcidCheckPanel;
    @BindView(ViewIds.timeChooserPanel)
    RelativeLayout cidTimeChooserPanel;
    @BindView(ViewIds.dateChooserPanel)
    RelativeLayout cidDateChooserPanel;
    @BindView(ViewIds.daysPanel)
    RelativeLayout cidDaysPanel;

    // Day-off Panel
    @BindView(ViewIds.checkExceptional)
    CheckBox mCheckExceptional;
    /**
     * Day-off flag: when checked, buildShiftDescription writes ΡΕΠΟ in place of the start-end
     * times, and the time fields are dimmed to half alpha and disabled.
     */
    @BindView(ViewIds.checkDayoff)
    CheckBox mCheckDayoff;

    // Date Panel
    @BindView(ViewIds.startDate)
    EpsTextView mStartDate;
    @BindView(ViewIds.startDateCaption)
    EpsTextView mStartDateCaption;
    @BindView(ViewIds.endDate)
    EpsTextView mEndDate;
    @BindView(ViewIds.endDateCaption)
    EpsTextView mEndDateCaption;

    // Time Panel
    @BindView(ViewIds.startTime)
    EpsTextView mStartTime;
    @BindView(ViewIds.startTimeCaption)
    EpsTextView mStartTimeCaption;
    @BindView(ViewIds.endTime)
    EpsTextView mEndTime;
    @BindView(ViewIds.endTimeCaption)
    EpsTextView mEndTimeCaption;

    // Days
    @BindView(ViewIds.dayMonday)
    ToggleDayChooser mMon;
    @BindView(ViewIds.dayTuesday)
    ToggleDayChooser mTue;
    @BindView(ViewIds.dayWednesday)
    ToggleDayChooser mWed;
    @BindView(ViewIds.dayThursday)
    ToggleDayChooser mThu;
    @BindView(ViewIds.dayFriday)
    ToggleDayChooser mFri;
    @BindView(ViewIds.daySaturday)
    ToggleDayChooser mSat;
    @BindView(ViewIds.daySunday)
    ToggleDayChooser mSun;

    /**
     * The three keys come from the arguments in onCreateDialog and are used for every repository
     * lookup and posted event. employeeId is only meaningful when multipleEmployees is false.
     */
    private String employeeId;
    private String companyId;
    private String branchId;

    /**
     * True only when the INTENT_KIND argument equals 2. This switches validation, the confirm text
     * and the posted event to the group path.
     */
    private boolean multipleEmployees;
    /**
     * Set only in group mode, from EMPLOYEE_ID_ARRAY. Its length is the count the confirm handler
     * compares against employees.size() to tell whether loading has finished.
     */
    private long[] employeeIds;

    /**
     * Used to post the delayed list update from the background task of confirmAndSubmit back to
     * the thread that owns this handler.
     */
    private Handler handler = new Handler();
    /**
     * Created only in group mode, with room for one entry per id. It is filled by loadEmployees
     * and read by the confirm handler and by buildEmployeeList, and access is coordinated through
     * this fragment's monitor.
     */
    private List<Employees> employees;

    /**
     * Returns false and shows a snackbar on the first failed rule. Without the date range, at
     * least one weekday must be toggled. With it, start must not be after end. For a single
     * employee, the employee VAT and the branch code must both be present. Group mode skips the
     * per-employee checks.
     */
    private boolean validateSchedule(View block) {
        if (!mCheckExceptional.isChecked()) {
            if (!mMon.isChecked() && !mTue.isChecked() && !mWed.isChecked() && !mThu.isChecked() && !mFri.isChecked() && !mSat.isChecked() && !mSun.isChecked()) {
                AppServices.getDialogUtils().showSnackbarById(block, ResourceIdsPrimary.noDaySelected);
                return false;
            }
        } else {
            // Dates are stored as day/month/year text by the date pickers, so index 0 is the day,
            // 1 the month and 2 the year.
            String[] start = mStartDate.getText().toString().split("/");
            int startDay = Integer.parseInt(start[0]);
            int startMonth = Integer.parseInt(start[1]);
            int startYear = Integer.parseInt(start[2]);

            String[] end = mEndDate.getText().toString().split("/");
            int endDay = Integer.parseInt(end[0]);
            int endMonth = Integer.parseInt(end[1]);
            int endYear = Integer.parseInt(end[2]);

            // Field-by-field comparison from year down to day. Example: start day 10 month 5 and
            // end day 2 month 6 of the same year passes, because the months differ, so the day
            // test never applies. Equal dates also pass.
            if ((startYear > endYear) ||
                    (startMonth > endMonth && startYear == endYear) ||
                    (startDay > endDay && startMonth == endMonth && startYear == endYear)) {
                AppServices.getDialogUtils().showSnackbarById(block, ResourceIdsPrimary.invalidDateRange);
                return false;
            }
        }


        // Group mode has no single employee or branch to check here. Each employee's VAT appears
        // in the confirm list instead.
        if (!multipleEmployees) {
            Employees employee = AppServices.getRepository().findEmployeeByKeys(companyId, branchId, employeeId);
            Branches branch = AppServices.getRepository().findBranchByCode(branchId);
            if (TextUtils.isEmpty(employee.getVat())) {
                AppServices.getDialogUtils().showSnackbarById(block, ResourceIdsPrimary.employeeVatMissing);
                return false;
            }

            if (branch == null || TextUtils.isEmpty(branch.getBranchcode())) {
                AppServices.getDialogUtils().showSnackbarById(block, ResourceIdsPrimary.branchCodeMissing);
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the text inserted into the confirmation format string. For a single employee it
     * starts with the branch code and VAT lines, each only when present. Then the shift label and
     * description follow on a new line, and the comment block is added only when the comment is
     * not empty.
     */
    private String buildConfirmMessage(String shiftDescription, String comment) {
        Employees employee;
        StringBuilder message = new StringBuilder();

        if (!multipleEmployees) {
            employee = AppServices.getRepository().findEmployeeByKeys(companyId, branchId, employeeId);
            Branches branch = AppServices.getRepository().findBranchByCode(branchId);

            // Repeats validateSchedule's null and empty checks so a missing branch is left out of
            // the text rather than printed.
            if (branch != null && !TextUtils.isEmpty(branch.getBranchcode())) {
                message.append("\n");
                message.append(getResources().getString(ResourceIdsPrimary.branchCodeLabel));
                message.append(" : ");
                message.append(branch.getBranchcode());
                message.append("\n");
            }
            if (!TextUtils.isEmpty(employee.getVat())) {
                message.append(getResources().getString(ResourceIdsPrimary.vatLabel));
                message.append(" : ");
                message.append(employee.getVat());
                message.append("\n");
            }
        }
        message.append(getResources().getString(ResourceIdsPrimary.shiftLabel));
        message.append(" : ");
        message.append("\n");
        message.append(shiftDescription);

        if (!TextUtils.isEmpty(comment)) {
            message.append("\n");
            message.append(getResources().getString(ResourceIdsPrimary.commentLabel));
            message.append(" : ");
            message.append("\n");
            message.append(comment);
        }

        return message.toString();
    }

    /**
     * One line per loaded employee as "surname name - vat". Called only after loadEmployees, since
     * employees is null outside group mode and empty before loading.
     */
    private StringBuilder buildEmployeeList() {
        StringBuilder list = new StringBuilder();
        for (Employees employee : employees) {
            list.append(String.format("%s %s - %s\n", employee.getSurname(), employee.getName(), employee.getVat()));
        }
        return list;
    }

    /**
     * Builds text from the time part, the optional date part and the checked weekdays. Runs of
     * consecutive checked days collapse through formatDayRange and are joined by commas. Example:
     * 09:00 to 17:00 with Mon, Tue, Wed and Fri checked and no date range gives "09:00-17:00
     * ΔΕΥΤΕΡΑ ΕΩΣ ΤΕΤΑΡΤΗ, ΠΑΡΑΣΚΕΥΗ".
     */
    private String buildShiftDescription() {
        StringBuilder desc = new StringBuilder();
        // The trailing space separates the time or day-off part from what follows.
        if (!mCheckDayoff.isChecked()) {
            desc.append(mStartTime.getText());
            desc.append("-");
            desc.append(mEndTime.getText());
            desc.append(" ");
        } else {
            desc.append("ΡΕΠΟ ");
        }

        // Index order matches getDayLabel: 0 is the mMon toggle and 6 is the mSun toggle.
        boolean[] dayChecks = {mMon.isChecked(), mTue.isChecked(), mWed.isChecked(), mThu.isChecked(), mFri.isChecked(), mSat.isChecked(), mSun.isChecked()};

        // With a date range, equal start and end texts yield just the single date and return
        // early, so day toggles are ignored in that case. Otherwise "start ΕΩΣ end" is written and
        // the days follow in parentheses.
        if (mCheckExceptional.isChecked()) {
            if (Objects.equals(mStartDate.getText(), mEndDate.getText())) {
                desc.append(mStartDate.getText());
                return desc.toString();
            }
            desc.append(mStartDate.getText());
            desc.append(" ΕΩΣ ");
            desc.append(mEndDate.getText());
        }

        // rangeStart holds the index where the current run of checked days began, or -1 when
        // outside a run. hasPrevious records that a run was already written, so later runs get a
        // comma.
        int rangeStart = -1;
        boolean hasPrevious = false;
        boolean addSeparator = false;

        // A run is closed and written when an unchecked day follows it. The first run written
        // opens the parenthesis when a date range precedes it.
        for (int i = 0; i < 7; i++) {
            if (dayChecks[i]) {
                if (rangeStart == -1) {
                    rangeStart = i;
                }
            } else {
                if (rangeStart != -1) {
                    if (hasPrevious) {
                        desc.append(", ");
                    } else if (mCheckExceptional.isChecked()) {
                        desc.append(" (");
                        addSeparator = true;
                    }
                    desc.append(formatDayRange(rangeStart, i - 1));
                    hasPrevious = true;
                    rangeStart = -1;
                }
            }
        }
        // Closes a run that reaches Sunday (index 6), since the loop only writes runs when it
        // meets an unchecked day.
        if (rangeStart != -1) {
            if (hasPrevious) {
                desc.append(", ");
            } else if (mCheckExceptional.isChecked()) {
                desc.append(" (");
                addSeparator = true;
            }
            desc.append(formatDayRange(rangeStart, 6));
        }
        // The parenthesis is closed only if it was opened, so a date range with no days checked
        // gets no empty "()".
        if (addSeparator && mCheckExceptional.isChecked()) {
            desc.append(")");
        }

        return desc.toString();
    }

    /**
     * Asks for confirmation, then posts the change and runs onConfirmed, which closes the calling
     * dialogs. For one employee, a message dialog posts CLICK_CONFIRM_CHANGE_SHIFT_EMPLOYEE with
     * the employee key. For a group, a confirm dialog posts CLICK_ADD_TO_CHANGE_SHIFT_QUEUE with
     * the loaded employee ids, while a background task loads employees and fills the dialog's
     * list.
     */
    private void confirmAndSubmit(final String shiftDescription, final String comment, final boolean deferred, final Runnable onConfirmed) {
        final String title = buildConfirmMessage(shiftDescription, comment);

        if (!multipleEmployees) {
            AppServices.getDialogUtils().showMessageDialog(getActivity(), String.format(getResources().getString(ResourceIdsPrimary.confirmShiftChangeMessage), title), new Runnable() {
                @Override
                public void run() {
                    AppServices.post(new RecyclerViewEvent(1, "CLICK_CONFIRM_CHANGE_SHIFT_EMPLOYEE", companyId, branchId, employeeId, shiftDescription, comment, deferred));
                    onConfirmed.run();
                }
            });
        } else {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            final View block = layoutInflater.inflate(LayoutRes.layoutConfirmMessage, (ViewGroup) getView(), false);

            String message = String.format(getResources().getString(ResourceIdsPrimary.confirmShiftChangeMultipleMessage), title);
            ((EpsTextView) block.findViewById(ViewIds.confirmMessageText)).setText(message);

            final AlertDialog confirmDialog = AppServices.getDialogUtils().showConfirmDialog(getActivity(), block, new Runnable() {
                @Override
                public void run() {
                    // Holding the fragment's monitor means this block waits while loadEmployees is
                    // still running. If loading has not yet started or finished, wait(3000)
                    // releases the monitor so loadEmployees can run, and its notifyAll wakes this
                    // thread early. After at most 3 s, the ids of whatever is loaded are posted.
                    synchronized (CreateChangeShiftJobFragment.this) {
                        onConfirmed.run();

                        // Give the background load of the employees time to finish.
                        if (employeeIds.length != employees.size()) {
                            try {
                                CreateChangeShiftJobFragment.this.wait(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Ids are taken from the loaded Employees objects, not from employeeIds,
                        // so the posted list has one entry per loaded employee.
                        List<String> ids = new ArrayList<>();
                        for (Employees employee : employees) {
                            ids.add(employee.getEmployeeid());
                        }

                        AppServices.post(new RecyclerViewEvent(1, "CLICK_ADD_TO_CHANGE_SHIFT_QUEUE", ids, companyId, branchId, shiftDescription, comment, deferred));
                    }
                }
            });

            // Loading runs off the calling thread. The list is built right after loading, and the
            // view update is posted back with a 1000 ms delay so the confirm dialog has time to
            // show.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    CreateChangeShiftJobFragment.this.loadEmployees();
                    final String empList = buildEmployeeList().toString();
                    CreateChangeShiftJobFragment.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have already confirmed or dismissed the dialog, in
                            // which case there is nothing to fill.
                            if (confirmDialog == null || ! confirmDialog.isShowing() || confirmDialog.getWindow() == null) {
                                return;
                            }
                            View rootView = confirmDialog.getWindow().getDecorView();
                            final EpsTextView tView = (EpsTextView) rootView.findViewById(ViewIds.employeeListText);
                            final View linear = rootView.findViewById(ViewIds.employeeListContainer);
                            if (tView == null || linear == null) {
                                return;
                            }
                            final String empList2 = empList.trim();
                            // The height can only be measured once the container has a real width,
                            // so the work waits for the first layout pass with a positive width
                            // and then removes itself so it runs once.
                            linear.addOnLayoutChangeListener (new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    int newWidth = right - left;
                                    if (newWidth <= 0) {
                                        return;
                                    }
                                    linear.removeOnLayoutChangeListener(this);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
                                    int hh = AppServices.getDialogUtils().measureTextHeight(tView.getTypeface(), tView.getTextSize(), empList2, newWidth);
                                    int minh = getResources().getDimensionPixelSize(DimenIds.dimenMinHeight);
                                    int maxh = getResources().getDimensionPixelSize(DimenIds.dimenMaxHeight);
                                    // The measured text height is clamped between the min and max
                                    // dimensions. A long list stops at the max, and a short one is
                                    // at least the min.
                                    params.height = Math.max(minh, Math.min(maxh, hh));
                                    tView.setText(empList2);
                                    // Hiding and showing again makes the dialog lay out with the
                                    // new container height and text.
                                    confirmDialog.hide();
                                    confirmDialog.show();
                                }
                            });
                            linear.requestLayout();
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Formats one run of day indices: a single day gives its label, two adjacent days are joined
     * with a comma, and three or more become "first ΕΩΣ last". Example: (0, 1) gives "ΔΕΥΤΕΡΑ,
     * ΤΡΙΤΗ", and (4, 6) gives "ΠΑΡΑΣΚΕΥΗ ΕΩΣ ΚΥΡΙΑΚΗ".
     */
    private String formatDayRange(int start, int end) {
        if (start == end) {
            return getDayLabel(start);
        }
        if ((end - start) == 1) {
            return getDayLabel(start) + ", " + getDayLabel(end);
        }
        return getDayLabel(start) + " ΕΩΣ " + getDayLabel(end);
    }

    /**
     * Maps indices 0 to 6 in the dayChecks order to fixed labels. Any other value returns an empty
     * string.
     */
    private String getDayLabel(int day) {
        switch (day) {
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
            default:
                return "";
        }
    }

    /**
     * Runs on the background task and holds the same monitor as the confirm handler, so the two
     * never touch employees at once.
     */
    private synchronized void loadEmployees() {
        // A non-empty list means an earlier call already loaded it. This keeps a second
        // confirmAndSubmit from appending the same employees again.
        if (employees.size() > 0) {
            return;
        }

        for (long index : employeeIds) {
            employees.add(AppServices.getRepository().loadEmployeeById(index, true));
        }

        // Wakes a confirm handler that is waiting for the load to finish.
        this.notifyAll();
    }

    /**
     * Called after the setup methods so saved values overwrite their defaults: the checked date
     * range, today's dates, and 09:00 and 17:00. With no saved state, those defaults stay.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        mCheckExceptional.setChecked(savedInstanceState.getBoolean("mCheckExceptional"));
        // Visibility and the enabled state of the time fields are set directly because setChecked
        // here does not go through the click listeners that normally update them.
        cidDateChooserPanel.setVisibility(mCheckExceptional.isChecked() ? View.VISIBLE:View.GONE);
        mCheckDayoff.setChecked(savedInstanceState.getBoolean("mCheckDayoff"));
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
        mStartTime.setEnabled(!mCheckDayoff.isChecked());
        mEndTime.setText(savedInstanceState.getString("mEndTime"));
        mEndTime.setEnabled(!mCheckDayoff.isChecked());
    }

    /**
     * Stores the checkbox, day and text values under the keys restoreState reads. The company and
     * employee ids are also stored, but restoreState does not read them, and onCreateDialog takes
     * the ids from the arguments again.
     */
    private void saveState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        savedInstanceState.putString("mCompanyID", companyId);
        savedInstanceState.putString("mEmployeeID", employeeId);
        savedInstanceState.putBoolean("mCheckExceptional", mCheckExceptional.isChecked());
        savedInstanceState.putBoolean("mCheckDayoff", mCheckDayoff.isChecked());
        savedInstanceState.putBoolean("mMon", mMon.isChecked());
        savedInstanceState.putBoolean("mTue", mTue.isChecked());
        savedInstanceState.putBoolean("mWed", mWed.isChecked());
        savedInstanceState.putBoolean("mThu", mThu.isChecked());
        savedInstanceState.putBoolean("mFri", mFri.isChecked());
        savedInstanceState.putBoolean("mSat", mSat.isChecked());
        savedInstanceState.putBoolean("mSun", mSun.isChecked());
        savedInstanceState.putString("mStartDate", mStartDate.getText().toString());
        savedInstanceState.putString("mEndDate", mEndDate.getText().toString());
        savedInstanceState.putString("mStartTime", mStartTime.getText().toString());
        savedInstanceState.putString("mEndTime", mEndTime.getText().toString());
    }

    /**
     * The date range starts checked. Its click listener shows or hides the date panel to match the
     * checkbox after each tap.
     */
    private void setupCheckListeners() {
        mCheckExceptional.setChecked(true);
        mCheckExceptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCheckExceptional.isChecked()) {
                    cidDateChooserPanel.setVisibility(View.GONE);
                } else {
                    cidDateChooserPanel.setVisibility(View.VISIBLE);
                }
            }
        });

        mCheckDayoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both time fields fade to half alpha while day-off is checked and return to full
                // alpha when it is unchecked. The enabled state changes at the start of each
                // animation.
                mStartTime.animate().alpha(mCheckDayoff.isChecked() ? 0.5f : 1.f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mStartTime.setEnabled(!mCheckDayoff.isChecked());
                    }
                });

                mEndTime.animate().alpha(mCheckDayoff.isChecked() ? 0.5f : 1.f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mEndTime.setEnabled(!mCheckDayoff.isChecked());
                    }
                });
            }
        });
    }

    /**
     * Both date fields start at today's date as dd/MM/yyyy, which is the format validateSchedule
     * splits on "/". Each picker writes its own field only.
     */
    private void setupDatePickers() {
        final Calendar calendar = Calendar.getInstance();

        final DatePickerDialog startPicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                // The picker reports a zero-based month, as Calendar does, so 1 is added to store
                // months 1 to 12.
                mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        startPicker.setVersion(DatePickerDialog.Version.VERSION_1);
        startPicker.setCalendar(calendar);

        mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR)));
        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPicker.setAccentColor(getResources().getColor(ColorIds.colorAccent));
                startPicker.show(getFragmentManager(), "DatepickerdialogStart");
            }
        });

        final DatePickerDialog endPicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        endPicker.setVersion(DatePickerDialog.Version.VERSION_1);
        endPicker.setCalendar(calendar);

        mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR)));
        mEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endPicker.setAccentColor(getResources().getColor(ColorIds.colorAccent));
                endPicker.show(getFragmentManager(), "DatepickerdialogEnd");
            }
        });
    }

    private void setupTimePickers() {
        // The start time defaults to 09:00 and the end time to 17:00. Each picker writes HH:mm in
        // 24-hour form into its own field.
        final TimePickerDialog startPicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog dialog, int hour, int minute, int second) {
                mStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
            }
        }, 0, 0, true);

        startPicker.setVersion(TimePickerDialog.Version.VERSION_1);
        mStartTime.setText("09:00");
        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before opening, the picker is preset from the field's HH:mm text. Text that
                // cannot be split and parsed falls back to 00:00.
                if (! TextUtils.isEmpty(mStartTime.getText())) {
                    try {
                        String[] time = mStartTime.getText().toString().split(":");
                        int hour = Integer.valueOf(time[0]);
                        int minute = Integer.valueOf(time[1]);
                        startPicker.setTime(hour, minute);
                    } catch (Exception e) {
                        startPicker.setTime(0,0);
                    }
                }
                startPicker.setAccentColor(getResources().getColor(ColorIds.colorAccent));
                startPicker.show(getFragmentManager(), "TimepickerdialogStart");
            }
        });

        final TimePickerDialog endPicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog dialog, int hour, int minute, int second) {
                mEndTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
            }
        }, 0, 0, true);

        endPicker.setVersion(TimePickerDialog.Version.VERSION_1);
        mEndTime.setText("17:00");
        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the start field there is no empty check, but empty or malformed text
                // still ends in the catch and presets 00:00.
                try {
                    String[] time = mEndTime.getText().toString().split(":");
                    int hour = Integer.valueOf(time[0]);
                    int minute = Integer.valueOf(time[1]);
                    endPicker.setTime(hour, minute);
                } catch (Exception e) {
                    endPicker.setTime(0,0);
                }
                endPicker.setAccentColor(getResources().getColor(ColorIds.colorAccent));
                endPicker.show(getFragmentManager(), "TimepickerdialogEnd");
            }
        });
    }

    /**
     * Checks the text from the input dialog: a null or blank description is rejected before the
     * company lookup, and a company id with no stored company is rejected too. Failures show a
     * snackbar on the input block and leave it open.
     */
    private boolean validateCompany(View block, String shiftDescription) {
        if (shiftDescription == null || TextUtils.isEmpty(shiftDescription.trim())) {
            AppServices.getDialogUtils().showSnackbarById(block, ResourceIdsPrimary.shiftDescriptionEmpty);
            return false;
        }

        if (AppServices.getRepository().loadCompanyByCompanyId(companyId, false) == null) {
            AppServices.getDialogUtils().showSnackbarById(block, ResourceIdsPrimary.companyNotFound);
            return false;
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        final View dialogBlock = layoutInflater.inflate(LayoutRes.layoutCreateShiftDialog, (ViewGroup) getView());
        ButterKnife.bind(this, dialogBlock);

        dialogBuilder.setView(dialogBlock);
        dialogBuilder.setPositiveButton(ResourceIdsPrimary.positiveButton, null);
        dialogBuilder.setNegativeButton(ResourceIdsPrimary.negativeButton, null);
        dialogBuilder.setNeutralButton(ResourceIdsPrimary.neutralButton, null);

        final Dialog dialog = dialogBuilder.create();

        companyId = getArguments().getString("INTENT_ID");
        branchId = getArguments().getString("INTENT_SECOND_ID");
        employeeId = getArguments().getString("INTENT_THIRD_ID");
        // Group mode only when INTENT_KIND is 2. A missing value reads as -1 and means
        // single-employee mode.
        multipleEmployees = getArguments().getInt("INTENT_KIND", -1) == 2;

        if (multipleEmployees) {
            employeeIds = getArguments().getLongArray("EMPLOYEE_ID_ARRAY");
            employees = new ArrayList<>(employeeIds.length);
        }

        setupCheckListeners();
        setupTimePickers();
        setupDatePickers();

        restoreState(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                AlertDialog dialog = (AlertDialog) dialogInterface;
                Button save = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // Each button label has its accents removed with AppUtils.stripAccents before it
                // is shown.
                save.setText(AppUtils.stripAccents(save.getText().toString()));
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Save path: check the schedule, then open an input dialog whose
                        // description is built from the current selections and locked until the
                        // edit toggle is switched on.
                        if (! validateSchedule(view)) {
                            return;
                        }

                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        final View block = layoutInflater.inflate(LayoutRes.layoutShiftInput, (ViewGroup) view.getParent(), false);

                        final EpsTextInputEditText shiftDesc = (EpsTextInputEditText) block.findViewById(ViewIds.shiftDescriptionInput);
                        shiftDesc.setLengthLimit(true, 200);
                        shiftDesc.setText(buildShiftDescription());
                        shiftDesc.setEnabled(false);

                        final EpsTextInputEditText comment = (EpsTextInputEditText) block.findViewById(ViewIds.commentInput);
                        comment.setLengthLimit(true, 500);

                        final CheckBox deferred = (CheckBox) block.findViewById(ViewIds.exceptionalCheck);
                        // The input dialog's checkbox starts from the date range flag. The value
                        // later passed on is its negation.
                        deferred.setChecked(mCheckExceptional.isChecked());

                        ToggleEditChooser shiftEdit = (ToggleEditChooser) block.findViewById(ViewIds.shiftEditChooser);
                        shiftEdit.setOnSelectedChangeListener(new ToggleEditChooser.OnSelectedChangeListener() {
                            @Override
                            public void onSelectedChanged(boolean isChecked) {
                                shiftDesc.setEnabled(isChecked);
                                shiftDesc.requestFocus();
                            }
                        });

                        AppServices.getDialogUtils().showDialogWithCallbacks(getActivity(), block, new DialogUtils.ButtonCallback() {
                            @Override
                            public void onPositive(final AlertDialog inner, View button) {
                                final String desc = shiftDesc.getText().toString();
                                final String commentStr = comment.getText().toString();
                                final boolean deferredVal = !deferred.isChecked();

                                // Blank descriptions or missing companies stop here with a
                                // snackbar, and the input dialog stays open for correction.
                                if (!validateCompany(block, desc)) {
                                    return;
                                }

                                // Close keyboard.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(block.getWindowToken(), 0);
                                block.requestFocus();

                                Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

                                // A single employee needs the company's Erganh username and
                                // password before submitting. If either is empty, the credentials
                                // dialog opens first. The tag lookup keeps a second tap from
                                // opening another copy while one is already shown.
                                if (!multipleEmployees && (TextUtils.isEmpty(company.getErganhusername()) || TextUtils.isEmpty(company.getErganhpassword()))) {
                                    android.app.FragmentManager fm = getFragmentManager();
                                    if (fm.findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {
                                        CredentialsDialog dialog = new CredentialsDialog();
                                        Bundle args = new Bundle();
                                        args.putString("INTENT_ID", company.getCompanyid());
                                        args.putString("PWSD_KIND_PARAM", "ERGANH_PSWD");
                                        dialog.setArguments(args);
                                        dialog.setListener(new PasswordDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Reloads the company after the credentials dialog
                                                // so the new values are seen. If either field is
                                                // still empty, nothing is submitted and both dialogs
                                                // stay open.
                                                Companies updatedCompany = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
                                                if (!TextUtils.isEmpty(updatedCompany.getErganhusername()) && !TextUtils.isEmpty(updatedCompany.getErganhpassword())) {
                                                    confirmAndSubmit(desc, commentStr, deferredVal, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Closes the input dialog and then this dialog once
                                                            // the change is confirmed.
                                                            if (inner != null && inner.isShowing()) {
                                                                inner.dismiss();
                                                            }

                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onClear() {

                                            }
                                        });
                                        dialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());
                                    }
                                } else {
                                    // Group mode and companies that already have credentials go
                                    // straight to confirmation.
                                    confirmAndSubmit(desc, commentStr, deferredVal, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (inner != null && inner.isShowing()) {
                                                inner.dismiss();
                                            }

                                            dialogInterface.dismiss();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNegative(AlertDialog inner, View button) {

                            }
                        });
                    }
                });

                Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancel.setText(AppUtils.stripAccents(cancel.getText().toString()));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });

                // Cancel-task path: the description is free text with the edit toggle hidden, no
                // schedule check and no credentials prompt. The checkbox starts checked, so the
                // value passed on is false unless it is unchecked.
                Button cancelTask = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                cancelTask.setText(AppUtils.stripAccents(cancelTask.getText().toString()));
                cancelTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        final View block = layoutInflater.inflate(LayoutRes.layoutShiftInput, (ViewGroup) view.getParent(), false);

                        final EpsTextInputEditText shiftDesc = (EpsTextInputEditText) block.findViewById(ViewIds.shiftDescriptionInput);
                        shiftDesc.setLengthLimit(true, 200);

                        final CheckBox deferred = (CheckBox) block.findViewById(ViewIds.exceptionalCheck);
                        deferred.setChecked(true);

                        final EpsTextInputEditText comment = (EpsTextInputEditText) block.findViewById(ViewIds.commentInput);
                        comment.setLengthLimit(true, 500);

                        ToggleEditChooser shiftEdit = (ToggleEditChooser) block.findViewById(ViewIds.shiftEditChooser);
                        shiftEdit.setVisibility(View.INVISIBLE);

                        AppServices.getDialogUtils().showDialogWithCallbacks(getActivity(), block, new DialogUtils.ButtonCallback() {
                            @Override
                            public void onPositive(final AlertDialog inner, View button) {
                                String desc = shiftDesc.getText().toString();
                                String commentStr = comment.getText().toString();
                                boolean deferredVal = !deferred.isChecked();

                                // Only the description and the company are checked before
                                // confirmation here.
                                if (!validateCompany(block, desc)) {
                                    return;
                                }

                                // Close keyboard.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(block.getWindowToken(), 0);
                                block.requestFocus();

                                confirmAndSubmit(desc, commentStr, deferredVal, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (inner != null && inner.isShowing()) {
                                            inner.dismiss();
                                        }

                                        dialogInterface.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onNegative(AlertDialog inner, View button) {

                            }
                        });
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Adds the form values to the bundle after the superclass state, and onCreateDialog passes
        // that bundle to restoreState on recreation.
        saveState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
