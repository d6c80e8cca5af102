/*
 * Assigns the view fields of CreateOvertimeSubmitionJobFragment from its inflated layout by id and
 * type, and sets every one back to null in unbind. There are twenty-five fields. They cover start
 * and end time and date values with their captions, a cancel CheckBox, several RelativeLayout
 * panels and a text-input field with its title. A second group of start and end times sits behind
 * a Switch and its own panels. A missing id or a view of another type stops the binding with an
 * error that names the field. The fragment may read these fields only between construction and
 * unbind, which can be called just once.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;

import com.ixsavio.base.views.EpsTextInputEditText;
import com.ixsavio.base.views.EpsTextView;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class CreateOvertimeSubmitionJobFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CreateOvertimeSubmitionJobFragment target;

  /**
   * All lookups run inside the given source view, so the time and date ids, which the change-shift
   * binding also uses, resolve within this fragment's own layout.
   */
  public CreateOvertimeSubmitionJobFragment_ViewBinding(
      CreateOvertimeSubmitionJobFragment target, View source) {
    this.target = target;

    // Each time and date has a value view and a caption view, bound as separate EpsTextView
    // fields.
    target.mStartTime = Utils.findRequiredViewAsType(source, ViewIds.startTime, "field 'mStartTime'", EpsTextView.class);
    target.mStartTimeCaption = Utils.findRequiredViewAsType(source, ViewIds.startTimeCaption, "field 'mStartTimeCaption'", EpsTextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, ViewIds.endTime, "field 'mEndTime'", EpsTextView.class);
    target.mEndTimeCaption = Utils.findRequiredViewAsType(source, ViewIds.endTimeCaption, "field 'mEndTimeCaption'", EpsTextView.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, ViewIds.startDate, "field 'mStartDate'", EpsTextView.class);
    target.mStartDateCaption = Utils.findRequiredViewAsType(source, ViewIds.startDateCaption, "field 'mStartDateCaption'", EpsTextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, ViewIds.endDate, "field 'mEndDate'", EpsTextView.class);
    target.mEndDateCaption = Utils.findRequiredViewAsType(source, ViewIds.endDateCaption, "field 'mEndDateCaption'", EpsTextView.class);
    // A single CheckBox here, unlike the two in the change-shift binding.
    target.mCheckCancel = Utils.findRequiredViewAsType(source, ViewIds.checkCancel, "field 'mCheckCancel'", CheckBox.class);
    target.mcidCheckPanel = Utils.findRequiredViewAsType(source, ViewIds.checkPanel, "field 'mcidCheckPanel'", RelativeLayout.class);
    target.cidDaysPanel = Utils.findRequiredViewAsType(source, ViewIds.daysPanel, "field 'cidDaysPanel'", RelativeLayout.class);
    // Bound as an EpsTextView, not as a RelativeLayout like the other fields whose names start
    // with cid.
    target.cidOtherPanelReason = Utils.findRequiredViewAsType(source, ViewIds.otherPanelReason, "field 'cidOtherPanelReason'", EpsTextView.class);
    target.cidReasonPanel = Utils.findRequiredViewAsType(source, ViewIds.reasonPanel, "field 'cidReasonPanel'", RelativeLayout.class);
    target.cidASENumber = Utils.findRequiredViewAsType(source, ViewIds.aseNumberPanel, "field 'cidASENumber'", RelativeLayout.class);
    // The input field and its title are separate views: the field is an EpsTextInputEditText and
    // the title an EpsTextView.
    target.mASENumberEdit = Utils.findRequiredViewAsType(source, ViewIds.aseNumberEdit, "field 'mASENumberEdit'", EpsTextInputEditText.class);
    target.mASENumberEditTitle = Utils.findRequiredViewAsType(source, ViewIds.aseNumberEditTitle, "field 'mASENumberEditTitle'", EpsTextView.class);
    target.cidDateChooserPanel = Utils.findRequiredViewAsType(source, ViewIds.dateChooserPanel, "field 'cidDateChooserPanel'", RelativeLayout.class);
    target.cidTimeChooserPanel = Utils.findRequiredViewAsType(source, ViewIds.timeChooserPanel, "field 'cidTimeChooserPanel'", RelativeLayout.class);
    // The second set of times has its own panel, switch and time-chooser panel in addition to the
    // first set.
    target.cidSecondOvertimePanel = Utils.findRequiredViewAsType(source, ViewIds.secondOvertimePanel, "field 'cidSecondOvertimePanel'", RelativeLayout.class);
    // Bound as a plain android.widget.Switch, so the layout must declare that type or a subclass
    // of it.
    target.mSecondOvertimeSwitch = Utils.findRequiredViewAsType(source, ViewIds.secondOvertimeSwitch, "field 'mSecondOvertimeSwitch'", Switch.class);
    target.cidSecondTimeChooserPanel = Utils.findRequiredViewAsType(source, ViewIds.secondTimeChooserPanel, "field 'cidSecondTimeChooserPanel'", RelativeLayout.class);
    // The second start and end times follow the same value-and-caption pattern as the first pair.
    target.mSecondStartTime = Utils.findRequiredViewAsType(source, ViewIds.secondStartTime, "field 'mSecondStartTime'", EpsTextView.class);
    target.mSecondStartTimeCaption = Utils.findRequiredViewAsType(source, ViewIds.secondStartTimeCaption, "field 'mSecondStartTimeCaption'", EpsTextView.class);
    target.mSecondEndTime = Utils.findRequiredViewAsType(source, ViewIds.secondEndTime, "field 'mSecondEndTime'", EpsTextView.class);
    target.mSecondEndTimeCaption = Utils.findRequiredViewAsType(source, ViewIds.secondEndTimeCaption, "field 'mSecondEndTimeCaption'", EpsTextView.class);
  }

  @Override
  public void unbind() {
    CreateOvertimeSubmitionJobFragment target = this.target;
    // Calling unbind a second time throws an IllegalStateException instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-five fields is cleared, which drops the fragment's references to its
    // views.
    target.mStartTime = null;
    target.mStartTimeCaption = null;
    target.mEndTime = null;
    target.mEndTimeCaption = null;
    target.mStartDate = null;
    target.mStartDateCaption = null;
    target.mEndDate = null;
    target.mEndDateCaption = null;
    target.mCheckCancel = null;
    target.mcidCheckPanel = null;
    target.cidDaysPanel = null;
    target.cidOtherPanelReason = null;
    target.cidReasonPanel = null;
    target.cidASENumber = null;
    target.mASENumberEdit = null;
    target.mASENumberEditTitle = null;
    target.cidDateChooserPanel = null;
    target.cidTimeChooserPanel = null;
    target.cidSecondOvertimePanel = null;
    target.mSecondOvertimeSwitch = null;
    target.cidSecondTimeChooserPanel = null;
    target.mSecondStartTime = null;
    target.mSecondStartTimeCaption = null;
    target.mSecondEndTime = null;
    target.mSecondEndTimeCaption = null;
  }
}
