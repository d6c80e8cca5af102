package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;

import binding.ViewFinder;

import app.resids.ViewIds;

/**
 * Writes CreateOvertimeSubmitionJobFragment's fields directly, so they must stay non-private, in
 * this package, and keep these names and types.
 */
public class CreateOvertimeSubmitionJobFragment_ViewBinding implements Unbinder {
  private CreateOvertimeSubmitionJobFragment target;

  public CreateOvertimeSubmitionJobFragment_ViewBinding(
      CreateOvertimeSubmitionJobFragment target, View source) {
    this.target = target;

    // These time and date ids are shared with the shift-change binding, so the two layouts use the
    // same id names for these eight views.
    target.mStartTime = ViewFinder.findRequiredViewAsType(source, ViewIds.startTime, "field 'mStartTime'", EpsTextView.class);
    target.mStartTimeCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.startTimeCaption, "field 'mStartTimeCaption'", EpsTextView.class);
    target.mEndTime = ViewFinder.findRequiredViewAsType(source, ViewIds.endTime, "field 'mEndTime'", EpsTextView.class);
    target.mEndTimeCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.endTimeCaption, "field 'mEndTimeCaption'", EpsTextView.class);
    target.mStartDate = ViewFinder.findRequiredViewAsType(source, ViewIds.startDate, "field 'mStartDate'", EpsTextView.class);
    target.mStartDateCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.startDateCaption, "field 'mStartDateCaption'", EpsTextView.class);
    target.mEndDate = ViewFinder.findRequiredViewAsType(source, ViewIds.endDate, "field 'mEndDate'", EpsTextView.class);
    target.mEndDateCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.endDateCaption, "field 'mEndDateCaption'", EpsTextView.class);
    target.mCheckCancel = ViewFinder.findRequiredViewAsType(source, ViewIds.checkCancel, "field 'mCheckCancel'", CheckBox.class);
    target.mcidCheckPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.checkPanel, "field 'mcidCheckPanel'", RelativeLayout.class);
    target.cidDaysPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.daysPanel, "field 'cidDaysPanel'", RelativeLayout.class);
    // Unlike the other cid fields, this one is an EpsTextView rather than a RelativeLayout, and
    // the view in the layout must match that type.
    target.cidOtherPanelReason = ViewFinder.findRequiredViewAsType(source, ViewIds.otherPanelReason, "field 'cidOtherPanelReason'", EpsTextView.class);
    target.cidReasonPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.reasonPanel, "field 'cidReasonPanel'", RelativeLayout.class);
    // The ASE number panel, its edit box and its title are three separate ids, and all three are
    // required.
    target.cidASENumber = ViewFinder.findRequiredViewAsType(source, ViewIds.aseNumberPanel, "field 'cidASENumber'", RelativeLayout.class);
    target.mASENumberEdit = ViewFinder.findRequiredViewAsType(source, ViewIds.aseNumberEdit, "field 'mASENumberEdit'", EpsTextInputEditText.class);
    target.mASENumberEditTitle = ViewFinder.findRequiredViewAsType(source, ViewIds.aseNumberEditTitle, "field 'mASENumberEditTitle'", EpsTextView.class);
    target.cidDateChooserPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.dateChooserPanel, "field 'cidDateChooserPanel'", RelativeLayout.class);
    target.cidTimeChooserPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.timeChooserPanel, "field 'cidTimeChooserPanel'", RelativeLayout.class);
    // The second overtime group has a panel, a switch, its own time chooser, and second start and
    // end times with captions. Every one of these ids must exist in the layout.
    target.cidSecondOvertimePanel = ViewFinder.findRequiredViewAsType(source, ViewIds.secondOvertimePanel, "field 'cidSecondOvertimePanel'", RelativeLayout.class);
    // The view must be an android.widget.Switch or a subclass of it, because the lookup is typed
    // to Switch.
    target.mSecondOvertimeSwitch = ViewFinder.findRequiredViewAsType(source, ViewIds.secondOvertimeSwitch, "field 'mSecondOvertimeSwitch'", Switch.class);
    target.cidSecondTimeChooserPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.secondTimeChooserPanel, "field 'cidSecondTimeChooserPanel'", RelativeLayout.class);
    target.mSecondStartTime = ViewFinder.findRequiredViewAsType(source, ViewIds.secondStartTime, "field 'mSecondStartTime'", EpsTextView.class);
    target.mSecondStartTimeCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.secondStartTimeCaption, "field 'mSecondStartTimeCaption'", EpsTextView.class);
    target.mSecondEndTime = ViewFinder.findRequiredViewAsType(source, ViewIds.secondEndTime, "field 'mSecondEndTime'", EpsTextView.class);
    target.mSecondEndTimeCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.secondEndTimeCaption, "field 'mSecondEndTimeCaption'", EpsTextView.class);
  }
}
