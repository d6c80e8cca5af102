/*
 * Collects an overtime submission, or a cancellation, for one employee or for a list of employees,
 * and hands it off as a RecyclerViewEvent posted through AppServices. The form holds a date range,
 * one or two time windows, a reason and an optional ASE number, and the text shown in those views
 * is itself the data later parsed and sent. onCreateDialog reads the arguments, binds the views,
 * runs the setup methods and then restores saved state. The positive button runs validate, may
 * first ask for company credentials, and then calls submit, which shows a confirmation dialog
 * before posting. In multi-employee mode, loadEmployees fills the shared employees list on a
 * background thread, and the confirm path waits on the fragment's monitor for that load.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.datetimepicker.date.DatePickerDialog;
import com.ixsavio.base.views.datetimepicker.time.TimePickerDialog;

import app.employees.CredentialsDialog;
import events.RecyclerViewEvent;
import listeners.PasswordDialogListener;
import resids.ArrayIds;
import app.resids.ColorIds;
import resids.DimenIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.account.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds its own AlertDialog in onCreateDialog; its views are bound by ButterKnife there, so no
 * field below is usable before that call.
 */
public class CreateOvertimeSubmitionJobFragment extends DialogFragment {

    @BindView(ViewIds.dateChooserPanel)
	RelativeLayout cidDateChooserPanel;
    
    @BindView(ViewIds.secondOvertimePanel)
	RelativeLayout cidSecondOvertimePanel;

    @BindView(ViewIds.reasonPanel)
    RelativeLayout cidReasonPanel;

    @BindView(ViewIds.otherPanelReason)
    EpsTextView cidOtherPanelReason;

    @BindView(ViewIds.daysPanel)
    RelativeLayout cidDaysPanel;

    @BindView(ViewIds.startDate)
    EpsTextView mStartDate;

    @BindView(ViewIds.startDateCaption)
    EpsTextView mStartDateCaption;

    @BindView(ViewIds.endDate)
    EpsTextView mEndDate;

    @BindView(ViewIds.endDateCaption)
    EpsTextView mEndDateCaption;


    @BindView(ViewIds.checkCancel)
    CheckBox mCheckCancel;
    
    @BindView(ViewIds.startTime)
    EpsTextView mStartTime;
    
    @BindView(ViewIds.startTimeCaption)
    EpsTextView mStartTimeCaption;
    
    @BindView(ViewIds.timeChooserPanel)
    RelativeLayout cidTimeChooserPanel;
    
    @BindView(ViewIds.endTime)
    EpsTextView mEndTime;
    
    @BindView(ViewIds.endTimeCaption)
    EpsTextView mEndTimeCaption;
    
    
    @BindView(ViewIds.secondOvertimeSwitch)
    Switch mSecondOvertimeSwitch;
    
    @BindView(ViewIds.secondTimeChooserPanel)
    RelativeLayout cidSecondTimeChooserPanel;
    
    @BindView(ViewIds.secondStartTime)
    EpsTextView mSecondStartTime;
    
    @BindView(ViewIds.secondStartTimeCaption)
    EpsTextView mSecondStartTimeCaption;
    
    @BindView(ViewIds.secondEndTime)
    EpsTextView mSecondEndTime;
    
    @BindView(ViewIds.secondEndTimeCaption)
    EpsTextView mSecondEndTimeCaption;
    

    @BindView(ViewIds.aseNumberEdit)
    EpsTextInputEditText mASENumberEdit;

    @BindView(ViewIds.aseNumberEditTitle)
    EpsTextView mASENumberEditTitle;

    @BindView(ViewIds.aseNumberPanel)
    RelativeLayout cidASENumber;

    @BindView(ViewIds.checkPanel)
    RelativeLayout mcidCheckPanel;

	/**
	 * Index into the parallel overtimeReasonKeys and overtimeReasonValues arrays; onCreateDialog
	 * sets it to -1 before any restore, meaning no reason is chosen yet.
	 */
	private int selectedReasonIndex;
	/**
	 * Reason key sent with the event; validate refuses to go on while it is null or empty, even
	 * for a cancellation.
	 */
	private String selectedReasonKey;
	/**
	 * Reason text shown in cidOtherPanelReason and appended at the end of the summary.
	 */
	private String selectedReasonValue;
    private String companyId;
    private String branchId;
    private String employeeId;
    /**
     * Set only in multi-employee mode from EMPLOYEE_ID_ARRAY; its length is what the confirm
     * thread compares against employees.size() to tell whether loading has finished.
     */
    private long[] employeeIds;
    /**
     * True only when the INTENT_KIND argument is 2; it switches validation, summary text,
     * confirmation dialog and event name.
     */
    private boolean isMultipleEmployees;
    /**
     * Bound to the looper of the thread that constructs the fragment; background work uses it to
     * get back there before touching views.
     */
    private Handler handler = new Handler();
    /**
     * Null in single-employee mode; in multi mode it is filled once by loadEmployees and is also
     * guarded by the fragment's own monitor, which the confirm thread waits on.
     */
    private List<Employees> employees;

    /**
     * The switch only toggles visibility; the second pair of times is read elsewhere by checking
     * mSecondOvertimeSwitch.isChecked(), so a hidden panel never reaches validation or the event.
     */
    private void setupSecondOvertimeToggle(){
        // initially hide second overtime layout
        cidSecondTimeChooserPanel.setVisibility(View.GONE);

        mSecondOvertimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cidSecondTimeChooserPanel.setVisibility(View.VISIBLE);
                } else {
                    cidSecondTimeChooserPanel.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Wires four time pickers, two per overtime window; each writes HH:mm into its view and, on
     * click, is seeded from that view's current text.
     */
    private void setupTimePickers() {
    	
    	final TimePickerDialog startPicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(final TimePickerDialog view, final int hourOfDay, final int minute,
					final int second) {
				
				// Zero padding keeps the HH:mm shape that validate relies on: hour 9, minute 5
				// becomes "09:05", later read back as 905.
				mStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
				
			}
			
		}, 0, 0, true);
    	
    	startPicker.setVersion(TimePickerDialog.Version.VERSION_1);
    	
    	// Default start and end are both 00:00, so validate rejects the form until at least one of
    	// them is changed.
    	mStartTime.setText("00:00");

        mStartTime.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
				
                // With empty text the picker is shown without being reseeded and keeps whatever
                // initial time it last had.
                if(!TextUtils.isEmpty(mStartTime.getText())) {
                	
                	int h = 0;
                	int m = 0;
                	
                	// Malformed text falls back to 00:00: "9" splits into one part, so reading
                	// parts[1] throws and the catch seeds midnight.
                	try {
                		
                		final String time = mStartTime.getText().toString();
                		final String[] parts = time.split(":");
                		
                		h = Integer.valueOf(parts[0]);
                		m = Integer.valueOf(parts[1]);
                		startPicker.setInitialTime(h, m);
                		
                	} catch (Exception e) {
                		startPicker.setInitialTime(0, 0);
                	}

                }
                // Accent colour is set again on every click, just before showing.
                startPicker.setAccentColor(CreateOvertimeSubmitionJobFragment.this.getResources().getColor(ColorIds.accent));
                // Each picker uses its own tag, so the four dialogs stay distinct in the fragment
                // manager.
                startPicker.show(CreateOvertimeSubmitionJobFragment.this.getFragmentManager(), "TimepickerdialogStart");
            }
        });
        
        // second start time picker setup
        
        final TimePickerDialog secondStartPicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener(){
            @Override
            public void onTimeSet(final TimePickerDialog view, final int hourOfDay, final int minute, final int second){
                mSecondStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
            }
        }, 0, 0, true);
        
        secondStartPicker.setVersion(TimePickerDialog.Version.VERSION_1);
        
        // Same 00:00 default as the first window, so an untouched second window fails the
        // equal-times check once the switch is on.
        mSecondStartTime.setText("00:00");
        
        mSecondStartTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                // Same seeding as the first start picker; a failed parse resets the dial to 00:00.
                if(!TextUtils.isEmpty(mSecondStartTime.getText())){
                    int h = 0;
                    int m = 0;

                    try {
                        final String time = mSecondStartTime.getText().toString();
                        final String[] parts = time.split(":");

                        h = Integer.valueOf(parts[0]);
                        m = Integer.valueOf(parts[1]);
                        secondStartPicker.setInitialTime(h, m);
                    } catch (Exception e) {
                        secondStartPicker.setInitialTime(0, 0);
                    }
                }
                secondStartPicker.setAccentColor(getResources().getColor(ColorIds.accent));
                secondStartPicker.show(CreateOvertimeSubmitionJobFragment.this.getFragmentManager(), "TimepickerdialogSecondStart");
            }
        });
        
        
		final TimePickerDialog endPicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(final TimePickerDialog view, final int hourOfDay, final int minute,
					final int second) {

				mEndTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));

			}

		}, 0, 0, true);
    	
    	endPicker.setVersion(TimePickerDialog.Version.VERSION_1);
    	
    	mEndTime.setText("00:00");
    	
    	mEndTime.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) {

            	// The end pickers skip the empty-text check; empty text makes Integer.valueOf("")
            	// throw, and the catch seeds 00:00 instead.
            	int h, m;

            	try {
            		
            		final String time = mEndTime.getText().toString();
            		final String[] parts = time.split(":");
            		
            		h = Integer.valueOf(parts[0]);
            		m = Integer.valueOf(parts[1]);
            		endPicker.setInitialTime(h, m);
            		
            	} catch (Exception e) {
            		endPicker.setInitialTime(0, 0);
            	}

                endPicker.setAccentColor(CreateOvertimeSubmitionJobFragment.this.getResources().getColor(ColorIds.accent));
                endPicker.show(CreateOvertimeSubmitionJobFragment.this.getFragmentManager(), "TimepickerdialogEnd");
            }
        });
        
        // second end time picker setup
        final TimePickerDialog secondEndPicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener(){
            @Override
            public void onTimeSet(final TimePickerDialog view, final int hourOfDay, final int minute, final int second){
                mSecondEndTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
            }
        }, 0, 0, true);
        
        secondEndPicker.setVersion(TimePickerDialog.Version.VERSION_1);
        mSecondEndTime.setText("00:00");
        mSecondEndTime.setOnClickListener(new View.OnClickListener(){
            @Override 
            public void onClick(final View v){
                int h, m;

                try {
                    final String time = mSecondEndTime.getText().toString();
                    final String[] parts = time.split(":");

                    h = Integer.valueOf((parts[0]));
                    m = Integer.valueOf(parts[1]);
                    secondEndPicker.setInitialTime(h, m);
                } catch (Exception e) {
                    secondEndPicker.setInitialTime(0, 0);
                }
                
                secondEndPicker.setAccentColor(getResources().getColor(ColorIds.accent));
                secondEndPicker.show(CreateOvertimeSubmitionJobFragment.this.getFragmentManager(), "TimepickerdialogSecondEnd");
            }
        });
    }
    
    /**
     * Returns false after showing a snackbar for the first failed rule, in the order below; the
     * time rules apply only when the cancel box is unchecked.
     */
    private boolean validate(final View view) {
    	
    	if (!mCheckCancel.isChecked()) {
    		
    		// Drops the colon and reads HH:mm as a number, "08:30" giving 830; text that does not
    		// parse gives the fallback 0 passed here.
    		int startTime = AppUtils.parseIntOrDefault(mStartTime.getText().toString().replace(":", ""), 0);
    		int endTime = AppUtils.parseIntOrDefault(mEndTime.getText().toString().replace(":", ""), 0);

    		// Only equal times are refused; an end earlier than the start, such as 22:00 to 02:00,
    		// passes this check.
    		if (startTime == endTime) {

				AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorSameStartEndTime);

				return false;

			}
            // if user has selected second overtime
            if(mSecondOvertimeSwitch.isChecked()){
                final int secondStart = AppUtils.parseIntOrDefault(mSecondStartTime.getText().toString().replace(":", ""), 0);
                final int secondEnd = AppUtils.parseIntOrDefault(mSecondEndTime.getText().toString().replace(":", ""), 0);
                if (secondStart == secondEnd) {

                    AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorSameStartEndTime);

                    return false;
                }
                // HHmm numbers are compared as minutes of the day: the second overtime starts at
                // least 20 minutes after the first one ends
                final int preocupedTimeframe = endTime / 100 * 60 + endTime % 100 + 20;
                // Worked case: first end 18:30 gives 18*60+30+20 = 1130; a second start of 18:45
                // gives 1125 and is refused, while 18:50 gives 1130 and passes.
                if(secondStart / 100 * 60 + secondStart % 100 < preocupedTimeframe) {
                    AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorSecondOvertimeTooEarly);

                    return false;
                }
            }
		}
    	
		// The reason is required in both modes and for cancellations too.
		if (TextUtils.isEmpty(selectedReasonKey)) {

			AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorReasonMissing);

			return false;

		}

        // The company must exist in the repository in either mode; the positive-button handler
        // reloads it after validation and relies on this check having passed.
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

        if (company == null) {

            AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorCompanyMissing);

            return false;
        }

        // Same 50-character limit as setLengthLimit in onCreateDialog.
        if (mASENumberEdit.getText().length() > 50) {

            AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorAseNumberTooLong);

            return false;

        }

        // Employee, branch and company registry fields are checked only for a single employee; in
        // multi mode validation ends after the ASE number check.
        if (!isMultipleEmployees) {

            final Employees employee = AppServices.getRepository().findEmployeeByKeys(companyId, branchId, employeeId);

            final Branches branch = AppServices.getRepository().findBranchByCode(branchId);

            final BranchesPersons branchesPerson = AppServices.getRepository().loadBranchesPersonsByKey(branchId, 0);

            if (TextUtils.isEmpty(employee.getVat())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorEmployeeVatMissing);

                return false;

            }
            if (TextUtils.isEmpty(employee.getAmka())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorEmployeeAmkaMissing);

                return false;

            }
            if (TextUtils.isEmpty(employee.getSurname())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorEmployeeSurnameMissing);

                return false;

            }
            if (TextUtils.isEmpty(employee.getName())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorEmployeeNameMissing);

                return false;

            }
            if (employee.getStep() == null) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorEmployeeStepMissing);

                return false;

            }
            if (employee.getWeekdays() == null) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorEmployeeWeekdaysMissing);

                return false;

            }
            // Once this passes the branch is non-null, so the later branch getters can be called
            // without another null check.
            if (branch == null || TextUtils.isEmpty(branch.getBranchcode())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorBranchCodeMissing);

                return false;

            }
            if (TextUtils.isEmpty(branch.getSepecode())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorBranchSepeCodeMissing);

                return false;

            }
            // The company's main code is checked between the branch checks; the order of these
            // blocks decides which message the user sees first.
            if (TextUtils.isEmpty(company.getMainkadcode())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorCompanyMainKadMissing);

                return false;

            }
            if (TextUtils.isEmpty(branch.getKad())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorBranchKadMissing);

                return false;

            }
            if (TextUtils.isEmpty(branch.getVillageid())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorBranchVillageMissing);

                return false;

            }
            if (branchesPerson == null || TextUtils.isEmpty(branchesPerson.getVat())) {

                AppServices.getDialogUtils().showSnackbarById(view, ResourceIdsPrimary.errorBranchPersonVatMissing);

                return false;

            }
        }

		return true;
    	
    }
    
    /**
     * Builds the plain-text body inserted into the confirmation message: employee name, branch
     * code and VAT in single mode, then the dates, and, unless cancelling, the times, ASE number
     * and reason.
     */
    private String buildSummary() {
    	
    	final StringBuilder builder = new StringBuilder();
    	
    	if (!isMultipleEmployees) {

            final Employees employee = AppServices.getRepository().findEmployeeByKeys(companyId, branchId, employeeId);

            final Branches branch = AppServices.getRepository().findBranchByCode(branchId);

            builder.append("\n");
            // Name and surname are joined with a space, with empty parts skipped.
            builder.append(AppUtils.joinNonEmpty(" ", employee.getName(), employee.getSurname()));
            
            if (branch != null && !TextUtils.isEmpty(branch.getBranchcode())) {
                builder.append("\n").append(getResources().getString(ResourceIdsPrimary.labelBranchCode)).append(" : ")
                		.append(branch.getBranchcode()).append("\n");
            }

            if (!TextUtils.isEmpty(employee.getVat())) {
                builder.append(getResources().getString(ResourceIdsPrimary.labelVat)).append(" : ")
                        .append(employee.getVat()).append("\n");
            }

            builder.append("\n");
            
    	}

    	// Shows a single date line when start and end texts match, otherwise a from/to pair.
    	if (!mStartDate.getText().equals(mEndDate.getText())) {
    		
    		builder.append(getResources().getString(ResourceIdsPrimary.labelFromDate)).append(" ")
                    .append(mStartDate.getText().toString())
    				.append(" ").append(getResources().getString(ResourceIdsPrimary.labelToDate)).append(" ")
                    .append(mEndDate.getText().toString());
    		
    	} else {
    		
    		builder.append(getResources().getString(ResourceIdsPrimary.labelDate)).append(" ")
				   .append(mStartDate.getText().toString());
    		
    	}

    	builder.append("\n");

    	// A cancellation summary stops after the dates, because times, ASE number and reason are
    	// shown only for a submission.
    	if (!mCheckCancel.isChecked()) {

            // With the switch on, both windows are listed as start - end pairs instead of the
            // single start/end line.
            if(!mSecondOvertimeSwitch.isChecked()){
                // if one time overtime
                builder.append(getResources().getString(ResourceIdsPrimary.labelStartTime)).append(" ")
                .append(mStartTime.getText().toString()).append(", ")
                .append(getResources().getString(ResourceIdsPrimary.labelEndTime)).append(" ")
                .append(mEndTime.getText().toString());
            } else {
                // if two time overtimes
                builder
                    .append(getResources().getString(ResourceIdsPrimary.labelFirstOvertime)).append(": ")
                    .append(mStartTime.getText().toString())
                    .append(" - ")
                    .append(mEndTime.getText().toString())
                    .append("\n")
                    .append(getResources().getString(ResourceIdsPrimary.labelSecondOvertime)).append(": ")
                    .append(mSecondStartTime.getText().toString())
                    .append(" - ")
                    .append(mSecondEndTime.getText().toString());
            }

            if (!TextUtils.isEmpty(mASENumberEdit.getText().toString())) {

                builder.append("\n")
                        .append(getResources().getString(ResourceIdsPrimary.labelAseNumber))
                        .append(" ").append(mASENumberEdit.getText().toString());

            }

            builder.append("\n\n")
                    .append(getResources().getString(ResourceIdsPrimary.labelReason)).append(":")
                    .append("\n").append(selectedReasonValue);
    		
    	}
    	
    	return builder.toString();
    	
    }
    
    /**
     * One line per loaded employee as "surname name - vat"; it runs on the background thread right
     * after loadEmployees, so it sees the full list.
     */
    private StringBuilder buildEmployeeSummary() {
        final StringBuilder builder = new StringBuilder();

        for (final Employees employee : employees) {

            builder.append(String.format("%s %s - %s\n", employee.getSurname(), employee.getName(),
                    employee.getVat()));

        }

        return builder;

    }
    
    /**
     * Shows a confirmation and, once the user confirms, posts the event and runs callback, which
     * here dismisses the form; nothing is posted if the confirmation is declined.
     */
    private void submit(final Runnable callback) {
    	
    	// The summary is built before the mode branch and is used as the format argument of the
    	// message string in both modes.
    	final String summary = buildSummary();
    	
        if (!isMultipleEmployees) {

            final String title;

            if (!mCheckCancel.isChecked()) {
                title = String.format(getResources().getString(ResourceIdsPrimary.confirmSubmissionMessage),
                        summary);
            } else {
                title = String.format(getResources().getString(ResourceIdsPrimary.confirmCancellationMessage),
                        summary);
            }

            AppServices.getDialogUtils().showMessageDialog(getActivity(), title,
                    new Runnable() {

                @Override
                public void run() {

                    // Field values are read when the user confirms, not when submit is called; the
                    // second window's times are null when the switch is off.
                    AppServices.post(new RecyclerViewEvent(1,
                            "CLICK_CONFIRM_OVERTIME_SUBMISSION_EMPLOYEE",
                            companyId, branchId, employeeId,
                            mCheckCancel.isChecked(),
                            mStartDate.getText().toString(),
                            mEndDate.getText().toString(),
                            mStartTime.getText().toString(),
                            mEndTime.getText().toString(),
                            selectedReasonKey, selectedReasonValue,
                            mASENumberEdit.getText().toString(),
                            mSecondOvertimeSwitch.isChecked()?mSecondStartTime.getText().toString():null,
                            mSecondOvertimeSwitch.isChecked()?mSecondEndTime.getText().toString():null));

                    // The form is dismissed only after the event is posted.
                    callback.run();

                }

            });
            
		} else {

			// Multi mode uses a custom confirmation view, so the employee list can be filled in
			// after the dialog is already showing.
			final LayoutInflater inflater = getActivity().getLayoutInflater();

			// Inflated against the fragment view only for layout params; attach is false, so the
			// view is added by the confirm dialog.
			final View customView = inflater.inflate(LayoutRes.dialogConfirmEmployees,
					(ViewGroup) getView(), false);

            final String title;

            if (!mCheckCancel.isChecked()) {
                title = String.format(getResources().getString(ResourceIdsPrimary.confirmQueueSubmissionMessage), summary);
            } else {
                title = String.format(getResources().getString(ResourceIdsPrimary.confirmQueueCancellationMessage), summary);
            }

			((EpsTextView) customView.findViewById(ViewIds.confirmMessage)).setText(title);
			
			// The dialog appears at once with the title only, and the employee list is filled in
			// later by the delayed task below.
			final AlertDialog alertDialog = AppServices.getDialogUtils().showConfirmDialog(getActivity(), customView,
					new Runnable() {

						@Override
						public void run() {

                            // Dismisses the form first; the queue event follows from the
                            // background thread and the handler.
                            callback.run();

                            // The wait below can block for up to three seconds, so it runs off the
                            // handler's thread.
                            AsyncTask.execute(new Runnable() {

                                @Override
                                public void run() {

                            final List<String> selectedEmployeeIds = new ArrayList<>();

							// waits on the fragment, which loadEmployees notifies when done
							synchronized (CreateOvertimeSubmitionJobFragment.this) {

								// Sizes differ while loading has not finished. wait releases the
								// monitor so that the synchronized loadEmployees can run and
								// notifyAll, with a 3000 ms limit. Because loadEmployees holds the
								// same lock for its whole loop, the list read below is never
								// half-filled: it is complete or, if loading had not begun, empty.
								if (employeeIds.length != employees.size()) {

									try {
										CreateOvertimeSubmitionJobFragment.this.wait(3000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

								}

                                // Collects the ids inside the lock, so the handler runnable works
                                // on its own list and not on the shared employees list.
                                for (final Employees employee : employees) {
                                    selectedEmployeeIds.add(employee.getEmployeeid());
                                }

							}

                            // Goes back to the handler's thread because the event is built from
                            // view text.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {

                                AppServices.post(new RecyclerViewEvent(1,
                                        "CLICK_ADD_TO_OVERTIME_SUBMISSION_QUEUE",
                                        selectedEmployeeIds, companyId, branchId,
                                        mCheckCancel.isChecked(),
                                        mStartDate.getText().toString(),
                                        mEndDate.getText().toString(),
                                        mStartTime.getText().toString(),
                                        mEndTime.getText().toString(),
                                        selectedReasonKey, selectedReasonValue,
                                        mASENumberEdit.getText().toString(),
                                        mSecondOvertimeSwitch.isChecked()?mSecondStartTime.getText().toString():null,
                                        mSecondOvertimeSwitch.isChecked()?mSecondEndTime.getText().toString():null));

                                }

                            });

                                }

                            });

						}

					});
			
			// Starts loading right after the confirmation dialog is shown, in parallel with the
			// user reading it.
			AsyncTask.execute(new Runnable() {

				@Override
				public void run() {

					// If the list was already filled by an earlier submit call, this returns at
					// once and the summary is rebuilt from the same employees.
					loadEmployees();

					final String employeeSummary = buildEmployeeSummary().toString();

					// Waits 1000 ms, then fills the list only if the dialog is still showing and
					// has a window; a dialog closed by then is left alone.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							if (alertDialog != null && alertDialog.isShowing()
									&& alertDialog.getWindow() != null) {

								final View container = alertDialog.getWindow().getDecorView();
								final EpsTextView messageTextView = (EpsTextView) container
										.findViewById(ViewIds.employeeList);
								final View contentView = container.findViewById(ViewIds.employeeListContainer);

								// Both views come from the custom layout; if either is absent the
								// dialog keeps its title only.
								if (messageTextView != null && contentView != null) {

									final String trimmedSummary = employeeSummary.trim();

									// The width is unknown until layout, so the text is measured
									// in the first layout pass with a non-zero width, and the
									// listener removes itself so the resize happens only once.
									contentView
											.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

												@Override
												public void onLayoutChange(final View v, final int left,
														final int top, final int right, final int bottom,
														final int oldLeft, final int oldTop,
														final int oldRight, final int oldBottom) {

													final int width = right - left;

													if (width > 0) {

														contentView
																.removeOnLayoutChangeListener(this);

														final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView
																.getLayoutParams();
														final int maxHeight = AppServices.getDialogUtils().measureTextHeight(
																messageTextView.getTypeface(),
																messageTextView.getTextSize(), trimmedSummary,
																width);

														// Clamps the measured text height between the min
														// and max dimensions: with a min of 100 px, a max of
														// 400 px and 900 px of text, the container becomes
														// 400 px high.
														layoutParams.height = Math.max(getResources()
																.getDimensionPixelSize(DimenIds.summaryMinHeight), Math.min(
																		getResources().getDimensionPixelSize(
																				DimenIds.summaryMaxHeight),
																		maxHeight));

														messageTextView.setText(trimmedSummary);

														// Hiding and showing again makes the window take the
														// new container height and text.
														alertDialog.hide();
														alertDialog.show();

													}

												}

											});

									// Forces a layout pass so the listener above is called.
									contentView.requestLayout();

								}

							}

						}

					}, 1000l);

				}

			});

        }
    }
    
    /**
     * Fills employees once from employeeIds while holding the fragment's monitor, then wakes the
     * confirm thread waiting in submit.
     */
    private synchronized void loadEmployees() {

        // A second call returns early, so repeated submits do not append duplicates; notifyAll is
        // skipped then, but a waiter already sees matching sizes.
        if (employees.size() > 0) {
            return;
        }

        for (final long id : employeeIds) {
            // One repository load per id, in the order given; whatever the load returns is added,
            // so the list size always ends up equal to the id count.
            employees.add(AppServices.getRepository().loadEmployeeById(id, true));
        }

        notifyAll();
        
    }
    
    /**
     * Runs after all setup methods, so saved values overwrite their defaults of 00:00 and today;
     * does nothing on a fresh start.
     */
    private void restoreState(final Bundle savedInstanceState) {

    	if (savedInstanceState == null) {
			return;
		}

    	mCheckCancel.setChecked(savedInstanceState.getBoolean("mCheckCancel"));
    	// Uses the same 0.5 alpha as setupCancelCheck, so a restored cancellation looks as it did
    	// before recreation.
    	cidTimeChooserPanel.setAlpha(mCheckCancel.isChecked() ? 0.5f : 1f);
    	
    	selectedReasonKey = savedInstanceState.getString("mSelectedReasonKey");
		// Restoring the index keeps the same item pre-selected the next time the reason dialog
		// opens.
		selectedReasonIndex = savedInstanceState.getInt("mSelectedReasonIndex");
    	selectedReasonValue = savedInstanceState.getString("mSelectedReasonValue");
		// The reason text is restored directly; it is not looked up again from the arrays.
		cidOtherPanelReason.setText(selectedReasonValue);
    	
        mStartDate.setText(savedInstanceState.getString("mStartDate"));
        mEndDate.setText(savedInstanceState.getString("mEndDate"));
        
    	mStartTime.setText(savedInstanceState.getString("mStartTime"));
        // Time views stay disabled while cancelling, matching the state setupCancelCheck leaves
        // them in.
        mStartTime.setEnabled(!mCheckCancel.isChecked()); 
    	mEndTime.setText(savedInstanceState.getString("mEndTime"));
        mEndTime.setEnabled(!mCheckCancel.isChecked());

        // Visibility follows the switch's current state at the time of the restore.
        cidSecondTimeChooserPanel.setVisibility(mSecondOvertimeSwitch.isChecked()?View.VISIBLE:View.GONE);
        cidSecondTimeChooserPanel.setAlpha(mCheckCancel.isChecked() ? 0.5f : 1f);
        mSecondStartTime.setText(savedInstanceState.getString("mSecondStartTime"));
        mSecondStartTime.setEnabled(!mCheckCancel.isChecked());
        mSecondEndTime.setText(savedInstanceState.getString("mSecondEndTime"));
        mSecondEndTime.setEnabled(!mCheckCancel.isChecked());
    }
    
    /**
     * Keys written here are the ones restoreState reads back; a null bundle is ignored.
     */
    private void saveState(final Bundle outState) {

        if (outState == null) {
        	return;
        }


        outState.putString("mCompanyID", companyId);
        outState.putString("mEmployeeID", employeeId);
        outState.putString("mSelectedReasonKey", selectedReasonKey);
        outState.putInt("mSelectedReasonIndex", selectedReasonIndex);
        outState.putString("mSelectedReasonValue", selectedReasonValue);
        outState.putBoolean("mCheckCancel", mCheckCancel.isChecked());
        outState.putString("mStartDate", mStartDate.getText().toString());
        outState.putString("mEndDate", mEndDate.getText().toString());
        outState.putString("mStartTime", mStartTime.getText().toString());
        outState.putString("mEndTime", mEndTime.getText().toString());
        outState.putBoolean("mSecondOvertimeSwitch", mSecondOvertimeSwitch.isActivated());
        outState.putString("mSecondStartTime", mSecondStartTime.getText().toString());
        outState.putString("mSecondEndTime", mSecondEndTime.getText().toString());
    }

    /**
     * Clicking the box fades the four time views to 0.5 alpha and disables them when checked, and
     * reverses both when unchecked; the enabled state changes when each fade starts.
     */
    private void setupCancelCheck() {

        mCheckCancel.setChecked(false);

        mCheckCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mStartTime.animate().alpha(mCheckCancel.isChecked() ? 0.5f : 1f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mStartTime.setEnabled(!mCheckCancel.isChecked());
                    }
                });

                mEndTime.animate().alpha(mCheckCancel.isChecked() ? 0.5f : 1f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mEndTime.setEnabled(!mCheckCancel.isChecked());
                    }
                });

                mSecondStartTime.animate().alpha(mCheckCancel.isChecked() ? 0.5f : 1f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mSecondStartTime.setEnabled(!mCheckCancel.isChecked());
                    }
                });

                // The alpha test is written the other way round but gives the same result as the
                // three views above.
                mSecondEndTime.animate().alpha(!mCheckCancel.isChecked() ? 1f : 0.5f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mSecondEndTime.setEnabled(!mCheckCancel.isChecked());
                    }
                });

            }
        });
    }

    /**
     * Both dates default to today in dd/MM/yyyy and neither picker allows a day before today.
     */
    private void setupDatePickers() {

        final Calendar now = Calendar.getInstance();

        final DatePickerDialog endPicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(final DatePickerDialog view, final int year, final int monthOfYear,
                    final int dayOfMonth) {

                // monthOfYear is zero-based, so month 0, day 5 is written as "05/01/" followed by
                // the four-digit year.
                mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth,
                        monthOfYear + 1, year));

            }

        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        endPicker.setVersion(DatePickerDialog.Version.VERSION_1);
        // The end picker is built first because the start picker's listener moves its selection
        // and lower bound.
        endPicker.setMinDate(now);

        final DatePickerDialog startPicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(final DatePickerDialog view, final int year, final int monthOfYear,
                    final int dayOfMonth) {

                mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth,
                        monthOfYear + 1, year));

                // the end date can not be before the chosen start date
                endPicker.setDate(year, monthOfYear, dayOfMonth);
                // Only the end picker's selection and minimum change here; the end date text is
                // left as it was until the user picks again.
                final Calendar minDate = Calendar.getInstance();
                minDate.set(year, monthOfYear, dayOfMonth);
                endPicker.setMinDate(minDate);

            }

        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        startPicker.setVersion(DatePickerDialog.Version.VERSION_1);
        startPicker.setMinDate(now);

        // Start and end both show today, so the summary prints a single date line until one of
        // them changes.
        mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)));

        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPicker.setAccentColor(CreateOvertimeSubmitionJobFragment.this.getResources().getColor(ColorIds.accent));
                startPicker.show(CreateOvertimeSubmitionJobFragment.this.getFragmentManager(), "DatepickerdialogStart");
            }
        });

        mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)));

        mEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endPicker.setAccentColor(CreateOvertimeSubmitionJobFragment.this.getResources().getColor(ColorIds.accent));
                endPicker.show(CreateOvertimeSubmitionJobFragment.this.getFragmentManager(), "DatepickerdialogEnd");
            }
        });
    }

    /**
     * Opens a single-choice dialog over the reason values and keeps index, key and value in step
     * from the same position.
     */
    private void setupReasonPicker() {

        cidReasonPanel.setClickable(true);

        cidReasonPanel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The current index is passed as the checked item, so a reopened dialog shows the
                // last choice.
                AppServices.getDialogUtils().showSingleChoiceDialog(getActivity(),
                        getString(ResourceIdsPrimary.reasonDialogTitle), ArrayIds.overtimeReasonValues,
                        selectedReasonIndex, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        selectedReasonIndex = which;
                        // The keys and values arrays are read with the same index, so they must
                        // stay the same length and order.
                        selectedReasonKey = getResources().getStringArray(ArrayIds.overtimeReasonKeys)[which];
                        selectedReasonValue = getResources().getStringArray(ArrayIds.overtimeReasonValues)[which];
                        cidOtherPanelReason.setText(selectedReasonValue);

                        dialog.dismiss();

                    }

                });

            }
        });
    }

    /**
     * Builds the form dialog, reads its arguments, sets up every control and replaces the button
     * handlers once the dialog is shown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.fragmentCreateOvertimeSubmissionJob,
                (ViewGroup) getView());

        // Binding must happen before any setup method, since all of them touch bound views.
        ButterKnife.bind(this, view);

        builder.setView(view);
        // The null listeners are replaced in onShow; setting the button's own click listener there
        // keeps the dialog open when validation fails.
        builder.setPositiveButton(ResourceIdsPrimary.positiveButton, null);
        builder.setNegativeButton(ResourceIdsPrimary.negativeButton, null);

        final Dialog dialog = builder.create();

        // Set before restoreState, so only a restored bundle can bring back a chosen reason.
        selectedReasonIndex = -1;

        companyId = getArguments().getString("INTENT_ID");
        branchId = getArguments().getString("INTENT_SECOND_ID");
        employeeId = getArguments().getString("INTENT_THIRD_ID");

        // A missing INTENT_KIND reads as -1 and so means single-employee mode.
        isMultipleEmployees = getArguments().getInt("INTENT_KIND", -1) == 2;

        if (isMultipleEmployees) {
            employeeIds = getArguments().getLongArray("EMPLOYEE_ID_ARRAY");
            // Empty list sized to the id count; loadEmployees fills it later.
            employees = new ArrayList<>(employeeIds.length);
        }

        // Order matters: the setup calls write defaults and listeners, and restoreState then
        // overwrites the values.
        setupCancelCheck();
        setupReasonPicker();
        setupTimePickers();
        setupDatePickers();
        setupSecondOvertimeToggle();
        restoreState(savedInstanceState);

        // Same 50-character limit that validate enforces.
        mASENumberEdit.setLengthLimit(true, 50, mASENumberEditTitle);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialogInterface) {

                final AlertDialog alertDialog = (AlertDialog) dialogInterface;

                final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Button labels have accents removed before display.
                positiveButton.setText(AppUtils.stripAccents(positiveButton.getText().toString()));
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (validate(v)) {

                            final Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

                            // a single submission needs the company's credentials first
                            if (!isMultipleEmployees && (TextUtils.isEmpty(company.getErganhusername())
                                    || TextUtils.isEmpty(company.getErganhpassword()))) {

                                // The tag lookup prevents a second credentials dialog from
                                // stacking on one already shown.
                                if (getFragmentManager().findFragmentByTag(CredentialsDialog.class.getSimpleName()) == null) {

                                    final CredentialsDialog credentialsDialog = new CredentialsDialog();

                                    final Bundle arguments = new Bundle();
                                    arguments.putString("INTENT_ID", company.getCompanyid());
                                    arguments.putString("PWSD_KIND_PARAM", "ERGANH_PSWD");
                                    credentialsDialog.setArguments(arguments);

                                    // Only onConfirm leads anywhere; cancelling or clearing leaves
                                    // the form open with nothing sent.
                                    credentialsDialog.setListener(new PasswordDialogListener() {

                                        @Override
                                        public void onConfirm() {

                                            // The company is reloaded so values stored through the
                                            // credentials dialog are seen; if either is still
                                            // empty nothing happens.
                                            final Companies updatedCompany = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);

                                            if (!TextUtils.isEmpty(updatedCompany.getErganhusername())
                                                    && !TextUtils.isEmpty(updatedCompany.getErganhpassword())) {

                                                submit(new Runnable() {
                                                    @Override
                                                    public void run() {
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

                                    credentialsDialog.show(getFragmentManager(), CredentialsDialog.class.getSimpleName());

                                }

                            } else {

                                // Reached when both credentials are present, or in multi mode,
                                // where no credential check is made here.
                                submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogInterface.dismiss();
                                    }
                                });

                            }

                        }

                    }

                });

                final Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setText(AppUtils.stripAccents(negativeButton.getText().toString()));
                negativeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closes the form without validating or sending anything.
                        dialogInterface.dismiss();
                    }

                });

            }

        });

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so the form values are added to the same bundle that restoreState
        // reads after recreation.
        saveState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
