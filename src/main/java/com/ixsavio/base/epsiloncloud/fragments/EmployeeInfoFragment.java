/*
 * Shows one employee's stored details in a read-only dialog with a single OK button.
 * onCreateDialog reads the employee id from the fragment arguments, loads the employee and its
 * branch from the repository, inflates the layout and has ButterKnife fill the view fields, then
 * bindDetails appends each value to its label. Three copy buttons put the shown TIN, AMKA or shift
 * value on the clipboard and confirm it with a toast. The view fields are set only by
 * ButterKnife.bind, so bindDetails must run after it.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.Employees;

import java.util.Date;
import java.util.Locale;

import app.account.AppUtils;
import app.account.FloatUtils;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import core.AppServices;

public class EmployeeInfoFragment extends DialogFragment {

	/**
	 * Read from the "INTENT_ID" argument in onCreateDialog; getLong yields 0 when that key is
	 * absent.
	 */
	private long employeeId;

	/**
	 * These thirteen fields stay null until ButterKnife.bind in onCreateDialog assigns them from
	 * the inflated layout.
	 */
	@BindView(ViewIds.EMPLOYEE_INFO_TITLE) TextView mInfoTitle;
	@BindView(ViewIds.EMPLOYEE_INFO_BRANCH) TextView mBranch;
	@BindView(ViewIds.EMPLOYEE_INFO_FATHERSNAME) TextView mFathersname;
	@BindView(ViewIds.EMPLOYEE_INFO_MOTHERSNAME) TextView mMothersname;
	@BindView(ViewIds.EMPLOYEE_INFO_TIN) TextView mTin;
	@BindView(ViewIds.COPY_TIN) ImageButton mCopyTin;
	@BindView(ViewIds.EMPLOYEE_INFO_AMKA) TextView mAmka;
	@BindView(ViewIds.COPY_AMKA) ImageButton mCopyAmka;
	@BindView(ViewIds.EMPLOYEE_INFO_WORKOBJECT) TextView mWorkobject;
	@BindView(ViewIds.EMPLOYEE_INFO_SHIFT) TextView mShift;
	@BindView(ViewIds.COPY_SHIFT) ImageButton mCopyShift;
	@BindView(ViewIds.EMPLOYEE_INFO_DAYHOURS) TextView mDayhours;
	@BindView(ViewIds.EMPLOYEE_INFO_HAS_DIGITAL) TextView mHasDigital;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// requireArguments throws IllegalStateException if the fragment was created without an
		// arguments bundle.
		employeeId = requireArguments().getLong("INTENT_ID");

		Employees employee = AppServices.getRepository().findEmployeeById(employeeId);
		// The branch is looked up by the employee's company branch id and may come back null,
		// which the check below handles.
		Branches branch = AppServices.getRepository().findBranchByCode(employee.getCompanybranchid());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.EMPLOYEE_INFO, (ViewGroup) getView());
		// Must run before any view field is touched, since it is what assigns every bound view.
		ButterKnife.bind(this, view);

		// Without a branch neither the title nor any detail is filled, so the dialog shows only
		// the layout's own texts.
		if (branch != null) {
			mInfoTitle.setText(AppUtils.joinWithSpaces(employee.getName(), employee.getSurname()));

			bindDetails(branch, employee);
		}

		builder.setView(view);
		// The listener is null here; the real click handler is attached once the dialog is shown.
		builder.setPositiveButton(ResourceIdsPrimary.OK, null);
		final Dialog dialog = builder.create();
		// getButton gives nothing before the dialog is shown, so the handler can only be attached
		// in onShow. The tap then runs dismiss() and nothing else.
		dialog.setOnShowListener(new DialogInterface.OnShowListener(){
			@Override
			public void onShow(DialogInterface arg0) {
				((AlertDialog)arg0).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});
			}
		});
		return dialog;
	}

	/**
	 * Each label keeps its layout text and gets ": value" appended, with "-" when the value is
	 * empty. For a branch with code "12" and name "Main" the branch line gains ": 12- Main"; with
	 * only the name it gains ": Main"; with neither it gains ": -".
	 */
	private void bindDetails(Branches branch, Employees employee) {
		String branchinfo = "";
		if (!TextUtils.isEmpty(branch.getBranchcode())) {
			branchinfo = ": " + branch.getBranchcode();
			if (!TextUtils.isEmpty(branch.getBranchname())) branchinfo = branchinfo + "- " + branch.getBranchname();
		}
		else if (!TextUtils.isEmpty(branch.getBranchname())) branchinfo = ": " + branch.getBranchname();
		else branchinfo = ": " + "-";
		mBranch.append(branchinfo);

		mFathersname.append(": " + (TextUtils.isEmpty(employee.getFathersname()) ? "-" : employee.getFathersname()));
		mMothersname.append(": " + (TextUtils.isEmpty(employee.getMothersname()) ? "-" : employee.getMothersname()));
		mTin.append(": " + (TextUtils.isEmpty(employee.getVat()) ? "-" : employee.getVat()));
		// INVISIBLE rather than GONE keeps the button's space, so the row keeps its shape when
		// there is nothing to copy.
		if (TextUtils.isEmpty(employee.getVat())) mCopyTin.setVisibility(View.INVISIBLE);
		mCopyTin.setOnClickListener(view -> copyVat(employee, view));
		mAmka.append(": " + (TextUtils.isEmpty(employee.getAmka()) ? "-" : employee.getAmka()));
		if (TextUtils.isEmpty(employee.getAmka())) mCopyAmka.setVisibility(View.INVISIBLE);
		mCopyAmka.setOnClickListener(view -> copyAmka(employee, view));
		String workscope = ": ";
		// Same scheme as the branch line: step 3 with work object "Sales" gives ": 3- Sales", a
		// null step falls back to the work object alone, and then to "-".
		if (employee.getStep() != null) {
			workscope = workscope + employee.getStep();
			if (!TextUtils.isEmpty(employee.getWorkobject())) workscope = workscope + "- " + employee.getWorkobject();
		}
		else if (!TextUtils.isEmpty(employee.getWorkobject())) workscope = workscope + employee.getWorkobject();
		else workscope = workscope + "-";
		mWorkobject.append(workscope);
		mShift.append(": " + (TextUtils.isEmpty(employee.getLastpermanentshift()) ? "-" : employee.getLastpermanentshift()));
		if (TextUtils.isEmpty(employee.getLastpermanentshift())) mCopyShift.setVisibility(View.INVISIBLE);
		mCopyShift.setOnClickListener(view -> copyShift(employee, view));
		// When FloatUtils.isNullOrWhole accepts the value the format drops decimals, otherwise it
		// keeps two: %.0f prints 8.0 as "8", %.2f prints 7.5 as "7.50".
		String dayHoursFormat = FloatUtils.isNullOrWhole(employee.getDayhours()) ? "%.0f" : "%.2f";
		// Null and exactly zero hours both show "-"; formatting uses the device locale, so the
		// decimal mark may be a comma.
		mDayhours.append(": " + ((employee.getDayhours() == null || employee.getDayhours() == 0.0) ? "-" : String.format(Locale.getDefault(), dayHoursFormat, employee.getDayhours())));
		mHasDigital.append(": " + hasDigitalWorkHoursText(employee));
	}

	/**
	 * Copies the vat value to the clipboard through the application context, then shows a long
	 * toast whose text is the VAT_COPIED format string filled with that value.
	 */
	private void copyVat(Employees employee, View v) {
		AppUtils.copyToClipboard(AppServices.getAppContext(), employee.getVat());
		String text = String.format(getString(ResourceIdsPrimary.VAT_COPIED), employee.getVat());
		Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
		// The message view is looked up and centered only below SDK level 30; on newer levels the
		// toast keeps its default text layout.
		if (Build.VERSION.SDK_INT < 30) {
			TextView toastText = toast.getView().findViewById(android.R.id.message);
			if (toastText != null)
				toastText.setGravity(Gravity.CENTER);
		}
		toast.show();
	}

	/**
	 * Same steps as copyVat, for the amka value and the AMKA_COPIED message.
	 */
	private void copyAmka(Employees employee, View v) {
		AppUtils.copyToClipboard(AppServices.getAppContext(), employee.getAmka());
		String text = String.format(getString(ResourceIdsPrimary.AMKA_COPIED), employee.getAmka());
		Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
		if (Build.VERSION.SDK_INT < 30) {
			TextView toastText = toast.getView().findViewById(android.R.id.message);
			if (toastText != null)
				toastText.setGravity(Gravity.CENTER);
		}
		toast.show();
	}

	/**
	 * Same steps as copyVat, for the last permanent shift and the SHIFT_COPIED message.
	 */
	private void copyShift(Employees employee, View v) {
		AppUtils.copyToClipboard(AppServices.getAppContext(), employee.getLastpermanentshift());
		String text = String.format(getString(ResourceIdsPrimary.SHIFT_COPIED), employee.getLastpermanentshift());
		Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
		if (Build.VERSION.SDK_INT < 30) {
			TextView toastText = toast.getView().findViewById(android.R.id.message);
			if (toastText != null)
				toastText.setGravity(Gravity.CENTER);
		}
		toast.show();
	}

	/**
	 * Yields YES only when the flag is 1 and the applied date lies before the current time; a flag
	 * of 0, a flag of 1 with a date now or later, or any other flag value such as 2 yields NO.
	 */
	private String hasDigitalWorkHoursText(Employees employee) {
		return employee.getHasdigitalworkhours() == 0
				? getString(ResourceIdsPrimary.NO)
				: (employee.getHasdigitalworkhours() == 1 && employee.getDigitalworkhoursapplied()
				.before(new Date())) ? getString(ResourceIdsPrimary.YES) : getString(ResourceIdsPrimary.NO);
	}

}
