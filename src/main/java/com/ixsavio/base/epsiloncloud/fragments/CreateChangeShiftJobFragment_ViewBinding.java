package com.ixsavio.base.epsiloncloud.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ixsavio.base.epsiloncloud.views.ToggleDayChooser;
import com.ixsavio.base.views.EpsTextView;

import binding.ViewFinder;

import app.resids.ViewIds;

/**
 * Writes CreateChangeShiftJobFragment's fields directly, so those fields must stay non-private, in
 * this package, and keep the names and types used here.
 */
public class CreateChangeShiftJobFragment_ViewBinding implements Unbinder {
  private CreateChangeShiftJobFragment target;

  public CreateChangeShiftJobFragment_ViewBinding(CreateChangeShiftJobFragment target,
      View source) {
    this.target = target;

    // The start and end time and date views, with their captions, use the same ids as the overtime
    // binding. Each layout used with either binding must define all eight.
    target.mStartTime = ViewFinder.findRequiredViewAsType(source, ViewIds.startTime, "field 'mStartTime'", EpsTextView.class);
    target.mStartTimeCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.startTimeCaption, "field 'mStartTimeCaption'", EpsTextView.class);
    target.mEndTime = ViewFinder.findRequiredViewAsType(source, ViewIds.endTime, "field 'mEndTime'", EpsTextView.class);
    target.mEndTimeCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.endTimeCaption, "field 'mEndTimeCaption'", EpsTextView.class);
    target.mStartDate = ViewFinder.findRequiredViewAsType(source, ViewIds.startDate, "field 'mStartDate'", EpsTextView.class);
    target.mStartDateCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.startDateCaption, "field 'mStartDateCaption'", EpsTextView.class);
    target.mEndDate = ViewFinder.findRequiredViewAsType(source, ViewIds.endDate, "field 'mEndDate'", EpsTextView.class);
    target.mEndDateCaption = ViewFinder.findRequiredViewAsType(source, ViewIds.endDateCaption, "field 'mEndDateCaption'", EpsTextView.class);
    target.mCheckExceptional = ViewFinder.findRequiredViewAsType(source, ViewIds.checkExceptional, "field 'mCheckExceptional'", CheckBox.class);
    target.mCheckDayoff = ViewFinder.findRequiredViewAsType(source, ViewIds.checkDayoff, "field 'mCheckDayoff'", CheckBox.class);
    // There is one toggle per weekday, each with its own id, and all seven must be present in the
    // layout.
    target.mMon = ViewFinder.findRequiredViewAsType(source, ViewIds.dayMonday, "field 'mMon'", ToggleDayChooser.class);
    target.mTue = ViewFinder.findRequiredViewAsType(source, ViewIds.dayTuesday, "field 'mTue'", ToggleDayChooser.class);
    target.mWed = ViewFinder.findRequiredViewAsType(source, ViewIds.dayWednesday, "field 'mWed'", ToggleDayChooser.class);
    target.mThu = ViewFinder.findRequiredViewAsType(source, ViewIds.dayThursday, "field 'mThu'", ToggleDayChooser.class);
    target.mFri = ViewFinder.findRequiredViewAsType(source, ViewIds.dayFriday, "field 'mFri'", ToggleDayChooser.class);
    target.mSat = ViewFinder.findRequiredViewAsType(source, ViewIds.daySaturday, "field 'mSat'", ToggleDayChooser.class);
    target.mSun = ViewFinder.findRequiredViewAsType(source, ViewIds.daySunday, "field 'mSun'", ToggleDayChooser.class);
    // The panels are looked up as RelativeLayout, so changing any of them to another container
    // type in the layout breaks the typed lookup.
    target.mcidCheckPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.checkPanel, "field 'mcidCheckPanel'", RelativeLayout.class);
    target.cidDaysPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.daysPanel, "field 'cidDaysPanel'", RelativeLayout.class);
    target.cidDatePermanentChooserPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.datePermanentChooserPanel, "field 'cidDatePermanentChooserPanel'", RelativeLayout.class);
    target.cidDateChooserPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.dateChooserPanel, "field 'cidDateChooserPanel'", RelativeLayout.class);
    target.cidTimeChooserPanel = ViewFinder.findRequiredViewAsType(source, ViewIds.timeChooserPanel, "field 'cidTimeChooserPanel'", RelativeLayout.class);
  }
}
