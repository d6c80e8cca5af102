/*
 * Wraps the platform date picker dialog in a DialogFragment around a single Calendar. newInstance
 * and the setters write the wanted date into that Calendar, and onCreateDialog opens the platform
 * dialog on it with an optional lower bound. The platform callback writes the picked date back
 * into the same Calendar and then passes it to the listener. Months use Calendar's 0-based
 * numbering throughout, so March is 2. The date and the bound are read only when the dialog is
 * created, so later setter calls do not change a dialog already showing.
 */
package com.ixsavio.base.views.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker dialog fragment over the platform's DatePickerDialog. Months are 0-based, as in
 * Calendar. The picked date is reported to the OnDateSetListener.
 */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    public enum Version { VERSION_1, VERSION_2 }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    /**
     * Starts at the current time from getInstance, so a dialog with no date set opens on today.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Null means no lower bound; only its time in millis is read, in onCreateDialog.
     */
    private Calendar minDate;
    private int accentColor;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.setDate(year, monthOfYear, dayOfMonth);
        return dialog;
    }

    public void setVersion(Version version) {
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void setCalendar(Calendar calendar) {
        // Only year, month and day are copied, so this dialog's own Calendar keeps its own time of
        // day.
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        // Calendar is lenient by default, so an out-of-range day rolls over when the fields are
        // read: day 31 of month 3 (April) reads back as 1 May.
        calendar.set(year, monthOfYear, dayOfMonth);
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // setMinDate takes epoch millis, so the bound includes minDate's time of day as well as
        // its date.
        if (minDate != null) dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Stored first, so a dialog created again from this fragment opens on the last picked
        // date.
        setDate(year, month, dayOfMonth);
        // With no listener the pick is only kept in the Calendar.
        if (listener != null) listener.onDateSet(this, year, month, dayOfMonth);
    }
}
