/*
 * Connects the sixteen view fields of CreateChangeShiftDigitalFragment to its layout and later
 * releases them: two radio buttons, seven ToggleDayChooser views from Monday to Sunday, start and
 * end date texts with a delete end date button, a day hour type spinner, a time panel, and start
 * and end time texts. The constructor assigns every field from the source view by id, and unbind
 * nulls them all, so the fragment may use these views only between the two.
 */
package com.ixsavio.base.epsiloncloud.fragments.ergani;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.ixsavio.base.epsiloncloud.views.ToggleDayChooser;
import com.ixsavio.base.views.EpsTextView;

import butterknife.internal.Utils;

import app.resids.ViewIds;

public class CreateChangeShiftDigitalFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CreateChangeShiftDigitalFragment target;

  public CreateChangeShiftDigitalFragment_ViewBinding(CreateChangeShiftDigitalFragment target,
      View source) {
    this.target = target;
    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class, so the layout must contain all sixteen views.
    target.mExceptionalShift = Utils.findRequiredViewAsType(source, ViewIds.EXCEPTIONAL_SHIFT, "field 'mExceptionalShift'", RadioButton.class);
    target.mWeeklyShift = Utils.findRequiredViewAsType(source, ViewIds.WEEKLY_SHIFT, "field 'mWeeklyShift'", RadioButton.class);
    // One ToggleDayChooser per weekday, each found by its own id.
    target.mMon = Utils.findRequiredViewAsType(source, ViewIds.DAY_MON, "field 'mMon'", ToggleDayChooser.class);
    target.mTue = Utils.findRequiredViewAsType(source, ViewIds.DAY_TUE, "field 'mTue'", ToggleDayChooser.class);
    target.mWed = Utils.findRequiredViewAsType(source, ViewIds.DAY_WED, "field 'mWed'", ToggleDayChooser.class);
    target.mThu = Utils.findRequiredViewAsType(source, ViewIds.DAY_THU, "field 'mThu'", ToggleDayChooser.class);
    target.mFri = Utils.findRequiredViewAsType(source, ViewIds.DAY_FRI, "field 'mFri'", ToggleDayChooser.class);
    target.mSat = Utils.findRequiredViewAsType(source, ViewIds.DAY_SAT, "field 'mSat'", ToggleDayChooser.class);
    target.mSun = Utils.findRequiredViewAsType(source, ViewIds.DAY_SUN, "field 'mSun'", ToggleDayChooser.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, ViewIds.START_DATE, "field 'mStartDate'", EpsTextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, ViewIds.END_DATE, "field 'mEndDate'", EpsTextView.class);
    target.mDeleteEndDate = Utils.findRequiredViewAsType(source, ViewIds.DELETE_END_DATE, "field 'mDeleteEndDate'", ImageButton.class);
    target.mDayHourType = Utils.findRequiredViewAsType(source, ViewIds.DAY_HOUR_TYPE, "field 'mDayHourType'", Spinner.class);
    target.mTimePanel = Utils.findRequiredViewAsType(source, ViewIds.TIME_PANEL, "field 'mTimePanel'", RelativeLayout.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, ViewIds.START_TIME, "field 'mStartTime'", EpsTextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, ViewIds.END_TIME, "field 'mEndTime'", EpsTextView.class);
  }

  @Override
  public void unbind() {
    CreateChangeShiftDigitalFragment target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExceptionalShift = null;
    target.mWeeklyShift = null;
    target.mMon = null;
    target.mTue = null;
    target.mWed = null;
    target.mThu = null;
    target.mFri = null;
    target.mSat = null;
    target.mSun = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mDeleteEndDate = null;
    target.mDayHourType = null;
    target.mTimePanel = null;
    target.mStartTime = null;
    target.mEndTime = null;
  }
}
