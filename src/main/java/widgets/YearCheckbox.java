package widgets;

import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box for one fiscal year in the documents filter; it shows the year and keeps it.
 */
public class YearCheckbox extends AppCompatCheckBox {

    private final int year;

    public YearCheckbox(Context context, Integer year, boolean checked) {
        super(context);
        this.year = year;
        setText(String.valueOf(year));
        setChecked(checked);
    }

    public int getYear() {
        return year;
    }
}
