/*
 * Wraps the platform time picker dialog in a DialogFragment. Hour, minute, the 24-hour flag and
 * the accent colour live in fields; onSaveInstanceState writes them to the Bundle and onCreate
 * reads them back, so they survive the fragment being recreated. onCreateDialog builds the
 * platform dialog from those fields. onTimeSet stores the picked time and forwards it with seconds
 * always 0. The listener is not kept in the Bundle, so onCreate falls back to the hosting activity
 * when it implements OnTimeSetListener.
 */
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
    /**
     * The hour is held as 0 to 23 and passed to the platform dialog as is; is24HourMode changes
     * only how it is shown.
     */
    private int hour, minute;
    private boolean is24HourMode;
    private int accentColor;

    /**
     * These keys are shared by onSaveInstanceState and onCreate, so a key must stay the same in
     * both or the value reads back as 0 or false.
     */
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_IS_24_HOUR_MODE = "is24HourMode";
    private static final String KEY_ACCENT_COLOR = "accentColor";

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

    /**
     * Same effect as setInitialTime: it only sets the fields, so a dialog already showing keeps
     * its time.
     */
    public void setTime(int hourOfDay, int minute) {
        setInitialTime(hourOfDay, minute);
    }

    public void setCurrentTime(int hourOfDay, int minute) {
        setInitialTime(hourOfDay, minute);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first creation, which leaves the values from newInstance and the setters in
        // place.
        if (savedInstanceState != null) {
            hour = savedInstanceState.getInt(KEY_HOUR);
            minute = savedInstanceState.getInt(KEY_MINUTE);
            is24HourMode = savedInstanceState.getBoolean(KEY_IS_24_HOUR_MODE);
            accentColor = savedInstanceState.getInt(KEY_ACCENT_COLOR);
        }
        // A listener from newInstance wins. Otherwise the host activity is used, which covers a
        // recreated fragment whose listener field starts out null.
        if (listener == null && getActivity() instanceof OnTimeSetListener) {
            listener = (OnTimeSetListener) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_HOUR, hour);
        outState.putInt(KEY_MINUTE, minute);
        outState.putBoolean(KEY_IS_24_HOUR_MODE, is24HourMode);
        outState.putInt(KEY_ACCENT_COLOR, accentColor);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built fresh from the fields on each call, after onCreate has already restored them.
        return new android.app.TimePickerDialog(getActivity(), this, hour, minute, is24HourMode);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        setInitialTime(hourOfDay, minute);
        // The platform picker has no seconds, so 0 is always passed.
        if (listener != null) listener.onTimeSet(this, hourOfDay, minute, 0);
    }
}
