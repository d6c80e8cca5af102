/*
 * Binds the fragment's five view fields to the views with matching ids under a given root view,
 * and sets those fields back to null on unbind.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextView;

import app.resids.ViewIds;

import butterknife.internal.Utils;

public class CreateProjectSubmissionJobFragment_ViewBinding implements Unbinder {
	private CreateProjectSubmissionJobFragment target;

	public CreateProjectSubmissionJobFragment_ViewBinding(CreateProjectSubmissionJobFragment target, View source) {
		this.target = target;

		// Each lookup finds the view by id and casts it to the field's type; the quoted text names
		// the field in the error raised when the view is missing or of the wrong type.
		target.mCheckCancel = Utils.findRequiredViewAsType(source, ViewIds.checkCancel, "field 'mCheckCancel'", CheckBox.class);
		target.mStartDate = Utils.findRequiredViewAsType(source, ViewIds.startDate, "field 'mStartDate'", EpsTextView.class);
		target.mEndDate = Utils.findRequiredViewAsType(source, ViewIds.endDate, "field 'mEndDate'", EpsTextView.class);
		target.mStartTime = Utils.findRequiredViewAsType(source, ViewIds.startTime, "field 'mStartTime'", EpsTextView.class);
		target.mEndTime = Utils.findRequiredViewAsType(source, ViewIds.endTime, "field 'mEndTime'", EpsTextView.class);
	}

	@Override
	public void unbind() {
		// Clears the view fields set on the fragment and drops the target reference.
		CreateProjectSubmissionJobFragment target = this.target;
		// After the first unbind, target is null, so any later call returns immediately.
		if (target == null) return;
		this.target = null;

		target.mCheckCancel = null;
		target.mStartDate = null;
		target.mEndDate = null;
		target.mStartTime = null;
		target.mEndTime = null;
	}
}
