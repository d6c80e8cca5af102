package widgets;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.resids.ResourceIdsSecondary;

/**
 * A check box for one fiscal year in the documents filter; it shows the year and keeps it.
 */
public class YearCheckbox extends AppCompatCheckBox {

    private final int year;

    public YearCheckbox(Context context, Integer year, boolean checked) {
        // Built on the application context, whose theme is not AppCompat: the app theme gives
        // the box its style.
        super(new ContextThemeWrapper(context, ResourceIdsSecondary.appTheme));
        this.year = year;
        setText(String.valueOf(year));
        setChecked(checked);
    }

    public int getYear() {
        return year;
    }
}
