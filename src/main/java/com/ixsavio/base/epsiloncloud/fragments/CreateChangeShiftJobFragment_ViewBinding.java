/*
 * Assigns the view fields of CreateChangeShiftJobFragment from its inflated layout by id and type,
 * and sets every one back to null in unbind. There are twenty-two fields: eight EpsTextView
 * fields, one value and one caption for each of start time, end time, start date and end date,
 * plus two CheckBoxes, seven ToggleDayChooser views for Monday to Sunday, and five RelativeLayout
 * panels. A missing id or a view of another type stops the binding with an error naming the field.
 * The fragment can use these fields only between construction and unbind.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ixsavio.base.epsiloncloud.views.ToggleDayChooser;
import com.ixsavio.base.views.EpsTextView;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class CreateChangeShiftJobFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses this null to refuse a second call.
   */
  private CreateChangeShiftJobFragment target;

  /**
   * Every lookup is made inside the given source view only, so ids shared with other layouts
   * resolve within this fragment's view.
   */
  public CreateChangeShiftJobFragment_ViewBinding(CreateChangeShiftJobFragment target,
      View source) {
    this.target = target;

    // Values and their captions are separate views, so each time and date has two fields.
    target.mStartTime = Utils.findRequiredViewAsType(source, ViewIds.startTime, "field 'mStartTime'", EpsTextView.class);
    target.mStartTimeCaption = Utils.findRequiredViewAsType(source, ViewIds.startTimeCaption, "field 'mStartTimeCaption'", EpsTextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, ViewIds.endTime, "field 'mEndTime'", EpsTextView.class);
    target.mEndTimeCaption = Utils.findRequiredViewAsType(source, ViewIds.endTimeCaption, "field 'mEndTimeCaption'", EpsTextView.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, ViewIds.startDate, "field 'mStartDate'", EpsTextView.class);
    target.mStartDateCaption = Utils.findRequiredViewAsType(source, ViewIds.startDateCaption, "field 'mStartDateCaption'", EpsTextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, ViewIds.endDate, "field 'mEndDate'", EpsTextView.class);
    target.mEndDateCaption = Utils.findRequiredViewAsType(source, ViewIds.endDateCaption, "field 'mEndDateCaption'", EpsTextView.class);
    // Both checkboxes are looked up as CheckBox, so the layout must declare them with that type or
    // a subclass of it.
    target.mCheckExceptional = Utils.findRequiredViewAsType(source, ViewIds.checkExceptional, "field 'mCheckExceptional'", CheckBox.class);
    target.mCheckDayoff = Utils.findRequiredViewAsType(source, ViewIds.checkDayoff, "field 'mCheckDayoff'", CheckBox.class);
    // One ToggleDayChooser per weekday, bound in order from Monday to Sunday.
    target.mMon = Utils.findRequiredViewAsType(source, ViewIds.dayMonday, "field 'mMon'", ToggleDayChooser.class);
    target.mTue = Utils.findRequiredViewAsType(source, ViewIds.dayTuesday, "field 'mTue'", ToggleDayChooser.class);
    target.mWed = Utils.findRequiredViewAsType(source, ViewIds.dayWednesday, "field 'mWed'", ToggleDayChooser.class);
    target.mThu = Utils.findRequiredViewAsType(source, ViewIds.dayThursday, "field 'mThu'", ToggleDayChooser.class);
    target.mFri = Utils.findRequiredViewAsType(source, ViewIds.dayFriday, "field 'mFri'", ToggleDayChooser.class);
    target.mSat = Utils.findRequiredViewAsType(source, ViewIds.daySaturday, "field 'mSat'", ToggleDayChooser.class);
    target.mSun = Utils.findRequiredViewAsType(source, ViewIds.daySunday, "field 'mSun'", ToggleDayChooser.class);
    // The five container panels are typed as RelativeLayout and bound like the other views.
    target.mcidCheckPanel = Utils.findRequiredViewAsType(source, ViewIds.checkPanel, "field 'mcidCheckPanel'", RelativeLayout.class);
    target.cidDaysPanel = Utils.findRequiredViewAsType(source, ViewIds.daysPanel, "field 'cidDaysPanel'", RelativeLayout.class);
    target.cidDatePermanentChooserPanel = Utils.findRequiredViewAsType(source, ViewIds.datePermanentChooserPanel, "field 'cidDatePermanentChooserPanel'", RelativeLayout.class);
    target.cidDateChooserPanel = Utils.findRequiredViewAsType(source, ViewIds.dateChooserPanel, "field 'cidDateChooserPanel'", RelativeLayout.class);
    target.cidTimeChooserPanel = Utils.findRequiredViewAsType(source, ViewIds.timeChooserPanel, "field 'cidTimeChooserPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreateChangeShiftJobFragment target = this.target;
    // Calling unbind again throws an IllegalStateException rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views.
    target.mStartTime = null;
    target.mStartTimeCaption = null;
    target.mEndTime = null;
    target.mEndTimeCaption = null;
    target.mStartDate = null;
    target.mStartDateCaption = null;
    target.mEndDate = null;
    target.mEndDateCaption = null;
    target.mCheckExceptional = null;
    target.mCheckDayoff = null;
    target.mMon = null;
    target.mTue = null;
    target.mWed = null;
    target.mThu = null;
    target.mFri = null;
    target.mSat = null;
    target.mSun = null;
    target.mcidCheckPanel = null;
    target.cidDaysPanel = null;
    target.cidDatePermanentChooserPanel = null;
    target.cidDateChooserPanel = null;
    target.cidTimeChooserPanel = null;
  }
}
