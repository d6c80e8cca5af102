package com.ixsavio.base.views.datetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * A time picker dialog fragment over the platform's TimePickerDialog. The picked time is reported
 * to the OnTimeSetListener with 0 seconds.
 */
public class TimePickerDialog extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {

    public enum Version { VERSION_1, VERSION_2 }

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private int hour, minute;
    private boolean is24HourMode;
    private int accentColor;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.setInitialTime(hourOfDay, minute);
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setVersion(Version version) {
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void setInitialTime(int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
    }

    public void setTime(int hourOfDay, int minute) {
        setInitialTime(hourOfDay, minute);
    }

    public void setCurrentTime(int hourOfDay, int minute) {
        setInitialTime(hourOfDay, minute);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.TimePickerDialog(getActivity(), this, hour, minute, is24HourMode);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        setInitialTime(hourOfDay, minute);
        if (listener != null) listener.onTimeSet(this, hourOfDay, minute, 0);
    }
}
