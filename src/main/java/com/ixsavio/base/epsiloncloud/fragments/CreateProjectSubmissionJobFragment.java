/*
 * Shows a dialog where the user picks a start and end date, and either a start and end time or a
 * cancel flag, for a project submission job. The confirm button opens a second dialog that
 * summarizes the choices. Accepting it dismisses the form, then a background task waits for the
 * project's employees and posts a RecyclerViewEvent through AppServices on the handler's thread. A
 * separate background task loads those employees by id and, one second later, fills and sizes the
 * employee list inside the confirmation dialog. The two tasks share the employees list and
 * synchronize on the fragment's monitor.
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
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.views.EpsTextView;
import com.ixsavio.base.views.datetimepicker.date.DatePickerDialog;
import com.ixsavio.base.views.datetimepicker.time.TimePickerDialog;

import app.account.AppUtils;
import app.resids.ColorIds;
import resids.DimenIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import events.RecyclerViewEvent;

import core.AppServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CreateProjectSubmissionJobFragment extends DialogFragment {

	private String companyId;
	private CompanyProjects project;
	private String employeeId;
	/**
	 * Taken from the arguments, used to look up the project and sent in the submit event.
	 */
	private String projectId;
	/**
	 * Ids from the arguments; after loading, employees holds one entry per id, so equal lengths
	 * mean loading has finished.
	 */
	private long[] employeeIds;
	/**
	 * Stays empty until loadEmployees fills it on a background thread; guarded by the fragment's
	 * monitor.
	 */
	private List<Employees> employees;
	/**
	 * Created with the constructing thread's looper; background tasks use it to get back to that
	 * thread.
	 */
	private Handler handler = new Handler();

	/**
	 * These fields are filled by ButterKnife.bind in onCreateDialog and are null before that call.
	 */
	@BindView(ViewIds.checkCancel)
	CheckBox mCheckCancel;
	@BindView(ViewIds.startDate)
	EpsTextView mStartDate;
	@BindView(ViewIds.endDate)
	EpsTextView mEndDate;
	@BindView(ViewIds.startTime)
	EpsTextView mStartTime;
	@BindView(ViewIds.endTime)
	EpsTextView mEndTime;

	/**
	 * Builds the text shown in the confirmation dialog. If both date texts are equal, one "single
	 * date" line is written; otherwise a "period: from X to Y" line. The second line is either the
	 * cancel label or "time: start - end". Each line ends in a newline.
	 */
	private String buildSummaryText() {
		StringBuilder builder = new StringBuilder();
		if (mStartDate.getText().equals(mEndDate.getText())) {
			builder.append(getResources().getString(ResourceIdsPrimary.singleDate));
			builder.append(" ");
			builder.append(mStartDate.getText().toString());
		} else {
			builder.append(getResources().getString(ResourceIdsPrimary.period));
			builder.append(": ");
			builder.append(getResources().getString(ResourceIdsPrimary.from));
			builder.append(" ");
			builder.append(mStartDate.getText().toString());
			builder.append(" ");
			builder.append(getResources().getString(ResourceIdsPrimary.to));
			builder.append(" ");
			builder.append(mEndDate.getText().toString());
		}
		builder.append("\n");
		if (mCheckCancel.isChecked()) {
			builder.append(getResources().getString(ResourceIdsPrimary.cancel));
			builder.append("\n");
		} else {
			builder.append(getResources().getString(ResourceIdsPrimary.time));
			builder.append(": ");
			builder.append(mStartTime.getText().toString());
			builder.append(" - ");
			builder.append(mEndTime.getText().toString());
			builder.append("\n");
		}
		return builder.toString();
	}

	/**
	 * Writes one "surname name - vat" line per loaded employee. An empty list gives an empty
	 * builder, and the caller trims the trailing newline.
	 */
	private StringBuilder buildEmployeeList() {
		StringBuilder builder = new StringBuilder();
		for (Employees employee : employees) {
			builder.append(String.format("%s %s - %s\n",
					employee.getSurname(),
					employee.getName(),
					employee.getVat()));
		}
		return builder;
	}

	/**
	 * The runnable runs first when the user accepts; the caller passes one that dismisses the form
	 * dialog. The employee list is filled in separately once it has loaded.
	 */
	private void showSubmitDialog(final Runnable runnable) {
		String input = buildSummaryText();

		View view = getActivity().getLayoutInflater().inflate(LayoutRes.layoutSubmitMessage, (ViewGroup) getView(), false);
		// The summary text is substituted into the localized confirmation template through its
		// format placeholder.
		String data = String.format(getResources().getString(ResourceIdsPrimary.submitConfirmation), input);
		((EpsTextView) view.findViewById(ViewIds.submitMessage)).setText(data);

		final AlertDialog submitDialog = AppServices.getDialogUtils().showConfirmDialog(getActivity(), view, new Runnable() {
			@Override
			public void run() {
				runnable.run();
				// The form values are read here, on the UI thread, before the work moves to a
				// background thread that must not touch views.
				final boolean cancelChecked = mCheckCancel.isChecked();
				final String startDate = mStartDate.getText().toString();
				final String endDate = mEndDate.getText().toString();
				final String startTime = mStartTime.getText().toString();
				final String endTime = mEndTime.getText().toString();
				// Waits on the fragment off the main thread, which loadEmployees() notifies once the employees are loaded
				AsyncTask.execute(new Runnable() {
					@Override
					public void run() {
						final RecyclerViewEvent eventSubmitData;
						synchronized (CreateProjectSubmissionJobFragment.this) {
							// If the loader has not filled the list yet, this waits up to 3
							// seconds for its notifyAll. loadEmployees holds the same monitor for
							// its whole run, so the list seen here is either empty or complete.
							// With no employee ids, both lengths are 0 and there is no wait.
							if (employeeIds.length != employees.size()) {
								try {
									CreateProjectSubmissionJobFragment.this.wait(3000L);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							List<String> items = new ArrayList<>();
							for (Employees employee : employees) {
								items.add(employee.getEmployeecaptionid());
							}
							// The event carries each employee's caption id, the company id, the
							// project's branch id, the project id, the cancel flag and the four
							// date and time strings.
							eventSubmitData = new RecyclerViewEvent(1,
									"CLICK_ADD_TO_PROJECT_SUBMISSION_QUEUE",
									items,
									companyId,
									project.getCompanybranchid(),
									projectId,
									cancelChecked,
									startDate,
									endDate,
									startTime,
									endTime);
						}
						// The event is published back on the handler's thread rather than from the
						// background task.
						handler.post(new Runnable() {
							@Override
							public void run() {
								AppServices.post(eventSubmitData);
							}
						});
					}
				});
			}
		});
		// Loads the employees while the confirmation dialog is already showing, so that opening
		// the dialog is not delayed by the repository calls.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				loadEmployees();
				final String employeeList = buildEmployeeList().toString();
				// After a 1000 ms delay, the list is applied only if the dialog is still showing
				// and has a window.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (submitDialog != null
								&& submitDialog.isShowing()
								&& submitDialog.getWindow() != null) {
							View top = submitDialog.getWindow().getDecorView();
							final EpsTextView summaryView = (EpsTextView) top.findViewById(ViewIds.employeeList);
							final View scrollView = top.findViewById(ViewIds.employeeListContainer);
							if (summaryView != null && scrollView != null) {
								final String trimmedList = employeeList.trim();
								// Measuring the text height needs the container's real width, so
								// this waits for a layout pass with a nonzero width and then
								// removes itself so it runs only once.
								scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
									@Override
									public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
										int width = right - left;
										if (width > 0) {
											scrollView.removeOnLayoutChangeListener(this);
											ViewGroup.LayoutParams params = scrollView.getLayoutParams();
											LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
											int height = AppServices.getDialogUtils().measureTextHeight(summaryView.getTypeface(),
													summaryView.getTextSize(),
													trimmedList,
													width
											);
											// The measured height is clamped between the minHeight
											// and maxHeight dimensions; for example, with 100 and
											// 600 px limits, a measured 900 px becomes 600 and 40
											// px becomes 100.
											layoutParams.height = Math.max(getResources().getDimensionPixelSize(DimenIds.minHeight),
													Math.min(getResources().getDimensionPixelSize(DimenIds.maxHeight), height));
											summaryView.setText(trimmedList);
											submitDialog.hide();
											submitDialog.show();
										}
									}
								});
								// Requests the layout pass that fires the listener above.
								scrollView.requestLayout();
							}
						}
					}
				}, 1000L);
			}
		});
	}

	/**
	 * Synchronized on the fragment, which is the same monitor the submit task waits on. The early
	 * return stops a second confirm from adding duplicate entries. notifyAll wakes a waiting
	 * submit task once every id has been loaded.
	 */
	private synchronized void loadEmployees() {
		if (employees.size() > 0)
			return;
		for (long id : employeeIds) {
			employees.add(AppServices.getRepository().loadEmployeeById(id, true));
		}
		notifyAll();
	}

	/**
	 * Runs after the setup methods, so saved values replace their defaults. The enabled state and
	 * alpha of the time fields are applied directly here because the cancel checkbox listener only
	 * updates them on click.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		mCheckCancel.setChecked(savedInstanceState.getBoolean("mCheckCancel"));
		mStartDate.setText(savedInstanceState.getString("mStartDate"));
		mEndDate.setText(savedInstanceState.getString("mEndDate"));
		mStartTime.setText(savedInstanceState.getString("mStartTime"));
		mStartTime.setEnabled(!mCheckCancel.isChecked());
		mStartTime.setAlpha(mCheckCancel.isChecked() ? 0.5f : 1.0f);
		mEndTime.setText(savedInstanceState.getString("mEndTime"));
		mEndTime.setEnabled(!mCheckCancel.isChecked());
		mEndTime.setAlpha(mCheckCancel.isChecked() ? 0.5f : 1.0f);
	}

	/**
	 * Keys match the ones restoreState reads. The three ids are stored too, but restoreState does
	 * not read them; onCreateDialog takes them from the arguments again.
	 */
	private void saveState(Bundle instanceState) {
		if (instanceState == null) {
			return;
		}
		instanceState.putString("mCompanyID", companyId);
		instanceState.putString("mEmployeeID", employeeId);
		instanceState.putString("mProjectID", projectId);
		instanceState.putBoolean("mCheckCancel", mCheckCancel.isChecked());
		instanceState.putString("mStartDate", mStartDate.getText().toString());
		instanceState.putString("mEndDate", mEndDate.getText().toString());
		instanceState.putString("mStartTime", mStartTime.getText().toString());
		instanceState.putString("mEndTime", mEndTime.getText().toString());
	}

	/**
	 * Starts unchecked. Each click fades both time fields to 0.5 alpha and disables them when
	 * checked, or restores them to 1.0 and enabled when unchecked; the enabled change runs as each
	 * animation starts.
	 */
	private void setupCancelCheckbox() {
		mCheckCancel.setChecked(false);
		mCheckCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mStartTime
						.animate()
						.alpha(mCheckCancel.isChecked() ? 0.5f : 1.0f)
						.withStartAction(new Runnable() {
							@Override
							public void run() {
								mStartTime.setEnabled(!mCheckCancel.isChecked());
							}
						});
				mEndTime
						.animate()
						.alpha(mCheckCancel.isChecked() ? 0.5f : 1.0f)
						.withStartAction(new Runnable() {
							@Override
							public void run() {
								mEndTime.setEnabled(!mCheckCancel.isChecked());
							}
						});
			}
		});
	}

	/**
	 * Both date fields and both pickers start at today. Dates are written as dd/MM/yyyy, with one
	 * added to the zero-based Calendar month; for example, day 5 and month index 2 give "05/03/"
	 * followed by the four-digit year.
	 */
	private void setupDatePickers() {
		Calendar instance = Calendar.getInstance();
		final DatePickerDialog endDatePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
				mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
			}
		}, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
		endDatePicker.setVersion(DatePickerDialog.Version.VERSION_1);
		endDatePicker.setCalendar(instance);
		final DatePickerDialog startDatePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
				mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
				// Choosing a start date passes that date to the end picker through setDate and
				// setCalendar; the end date text is left unchanged.
				endDatePicker.setDate(year, monthOfYear, dayOfMonth);
				Calendar instance = Calendar.getInstance();
				instance.set(year, monthOfYear, dayOfMonth);
				endDatePicker.setCalendar(instance);
			}
		}, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
		startDatePicker.setVersion(DatePickerDialog.Version.VERSION_1);
		startDatePicker.setCalendar(instance);
		mStartDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.YEAR)));
		mStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startDatePicker.setAccentColor(getResources().getColor(ColorIds.accent));
				startDatePicker.show(getFragmentManager(), "DatepickerdialogStart");
			}
		});
		mEndDate.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.YEAR)));
		mEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				endDatePicker.setAccentColor(getResources().getColor(ColorIds.accent));
				endDatePicker.show(getFragmentManager(), "DatepickerdialogEnd");
			}
		});
	}

	/**
	 * Both time fields start at "00:00" and use 24-hour pickers. On click, the field's "HH:mm"
	 * text is parsed back into the picker, so "14:30" becomes hour 14 and minute 30. Text that
	 * cannot be parsed falls back to 0:00.
	 */
	private void setupTimePickers() {
		final TimePickerDialog startTimePicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
				mStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
			}
		}, 0, 0, true);
		startTimePicker.setVersion(TimePickerDialog.Version.VERSION_1);
		mStartTime.setText("00:00");
		mStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The start field skips parsing when its text is empty. The end field below always
				// parses, and its catch handles empty text.
				if (!TextUtils.isEmpty(mStartTime.getText())) {
					try {
						String strTime = mStartTime.getText().toString();
						String[] items = strTime.split(":");
						int hourOfDay = Integer.valueOf(items[0]);
						int minute = Integer.valueOf(items[1]);
						startTimePicker.setTime(hourOfDay, minute);
					} catch (Exception e) {
						startTimePicker.setTime(0, 0);
					}
				}
				startTimePicker.setAccentColor(getResources().getColor(ColorIds.accent));
				startTimePicker.show(getFragmentManager(), "TimepickerdialogStart");
			}
		});
		final TimePickerDialog endTimePicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
				mEndTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
			}
		}, 0, 0, true);
		endTimePicker.setVersion(TimePickerDialog.Version.VERSION_1);
		mEndTime.setText("00:00");
		mEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					String strTime = mEndTime.getText().toString();
					String[] items = strTime.split(":");
					int hourOfDay = Integer.valueOf(items[0]);
					int minute = Integer.valueOf(items[1]);
					endTimePicker.setTime(hourOfDay, minute);
				} catch (Exception e) {
					endTimePicker.setTime(0, 0);
				}
				endTimePicker.setAccentColor(getResources().getColor(ColorIds.accent));
				endTimePicker.show(getFragmentManager(), "TimepickerdialogEnd");
			}
		});
	}

	/**
	 * The view must be bound before the setup methods use its fields. The setup methods set
	 * defaults, and restoreState must come after them so it can overwrite those defaults.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(LayoutRes.layoutCreateJob, (ViewGroup) getView());
		ButterKnife.bind(this, view);

		// Set the layout for the dialog; the button listeners are attached once it is shown
		builder
				.setView(view)
				.setPositiveButton(ResourceIdsPrimary.confirm, null)
				.setNegativeButton(ResourceIdsPrimary.cancel, null);
		final Dialog dialog = builder.create();

		companyId = getArguments().getString("INTENT_ID");
		projectId = getArguments().getString("INTENT_SECOND_ID");
		project = AppServices.getRepository().findProjectByKey(projectId);
		employeeIds = getArguments().getLongArray("PROJECT_EMPLOYEE_ID_ARRAY");
		// Its capacity is sized to the id count; the list stays empty until loadEmployees runs.
		employees = new ArrayList<>(employeeIds.length);

		setupCancelCheckbox();
		setupTimePickers();
		setupDatePickers();
		restoreState(savedInstanceState);

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialogInterface) {
				Button positiveButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
				String text = positiveButton.getText().toString();
				// Accents are removed from both button labels before they are shown.
				text = AppUtils.stripAccents(text);
				positiveButton.setText(text);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showSubmitDialog(new Runnable() {
							@Override
							public void run() {
								dialogInterface.dismiss();
							}
						});
					}
				});
				Button negativeButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
				text = negativeButton.getText().toString();
				text = AppUtils.stripAccents(text);
				negativeButton.setText(text);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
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
		// The form state is added after the superclass has written its own state.
		saveState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
