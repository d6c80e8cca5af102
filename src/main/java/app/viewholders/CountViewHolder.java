/*
 * Binds a dashboard row that shows one count from the repository, chosen by the row model's
 * destination, together with a title, the count and a subtitle giving the period or the sync
 * freshness. Each of the three count queries filters on the public companyId, so the owner sets it
 * before bind. Clicking the row posts a RecyclerViewEvent carrying TAG and the destination, and
 * the receiver of that event decides where to go.
 */
package app.viewholders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AppUtils;
import core.AppServices;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import app.models.PieRowModel;

import events.RecyclerViewEvent;

import java.util.Calendar;
import java.util.Locale;

/**
 * One row whose title, count and subtitle depend on row.destination. Others than 0, 1 and 4 set only
 * colour, icon and click, so recycled holders keep texts from an earlier bind.
 */
public class CountViewHolder extends RecyclerView.ViewHolder {

    // Tag carried by this holder's click events
    public static final String TAG = "m";
    /**
     * Company whose records are counted; this class never assigns it, so it stays null until the
     * owner sets it.
     */
    public String companyId;
    private final Context context;
    private TextView titleView;
    private TextView countView;
    private ImageView iconView;
    private TextView subtitleView;

    /**
     * Looks up the four child views once, so bind only has to set their contents.
     */
    public CountViewHolder(View itemView) {

        super(itemView);
        context = itemView.getContext();

        titleView = itemView.findViewById(ViewIds.title);
        countView = itemView.findViewById(ViewIds.value);
        iconView = itemView.findViewById(ViewIds.icon);
        subtitleView = itemView.findViewById(ViewIds.subtitle);
    }

    /**
     * Year from a Calendar in the default time zone and locale, used as the year filter for the
     * documents count.
     */
    public static int currentYear() {

        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public void bind(final PieRowModel row) {

        titleView.setTextColor(row.color);

        // The row destination selects which count is shown
        if (row.destination == 0) {
            // Counts "EMPLOYEES" rows for the company, with the other three filters passed as
            // null.
            int documentCount = AppServices.getRepository().countEmployees("EMPLOYEES", companyId, null, null, null);

            titleView.setText(AppServices.getAppContext().getString(ResourceIdsPrimary.employeesTitle));
            // Positive counts are padded to two digits, so 7 shows as "07" while 12 stays "12";
            // zero or anything below it is shown unpadded.
            if (documentCount > 0) {
                countView.setText(String.format(Locale.getDefault(), "%02d", documentCount));
            } else {
                countView.setText(String.format(Locale.getDefault(), "%d", documentCount));
            }

            // Preferences give 0 when no sync time was ever stored, and AppUtils turns the stored
            // time into relative text.
            String freshness = AppUtils.formatRelativeTime(context, AppServices.getPreferences().getLong("lastsyncupdate", 0));
            String subtitle = "/ " + freshness;
            subtitleView.setText(subtitle);
        } else if (row.destination == 1) {
            // Counts the company's documents for the current year, with an empty string and null
            // for the other two filters.
            int documentCount = AppServices.getRepository().countDocuments(companyId, "", currentYear(), null);

            titleView.setText(AppServices.getAppContext().getString(ResourceIdsPrimary.documentsTitle));
            if (documentCount > 0) {
                countView.setText(String.format(Locale.getDefault(), "%02d", documentCount));
            } else {
                countView.setText(String.format(Locale.getDefault(), "%d", documentCount));
            }

            // The subtitle is the fixed label followed by the current year.
            String subtitle = "/ Έτος " + Calendar.getInstance().get(Calendar.YEAR);
            subtitleView.setText(subtitle);
        } else if (row.destination == 4) {

            // Calendar.MONTH is zero-based and is formatted to two digits here, so March is passed
            // as "02".
            int payrolsCount = AppServices.getRepository().countPhotosByMonth(companyId, null, 0, String.format(Locale.getDefault(), "%02d", Calendar.getInstance().get(Calendar.MONTH)));


            titleView.setText(AppServices.getAppContext().getString(ResourceIdsPrimary.payrollsTitle));
            if (payrolsCount > 0) {
                countView.setText(String.format(Locale.getDefault(), "%02d", payrolsCount));
            } else {
                countView.setText(String.format(Locale.getDefault(), "%d", payrolsCount));
            }

            // The month label comes from AppUtils for the zero-based month, followed by the year
            // from a separate Calendar instance.
            String subtitle = "/ " + AppUtils.getLocalizedLabel(context, Calendar.getInstance().get(Calendar.MONTH), false) + " " + Calendar.getInstance().get(Calendar.YEAR);
            subtitleView.setText(subtitle);
        }

        // The icon and its tint follow the row colour on every bind, whatever the destination is.
        iconView.setImageDrawable(row.icon);
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(row.color));

        // Only the row destination travels with the event; the receiver picks the screen.
        itemView.setOnClickListener(view -> onItemClick(row, view));
    }

    /**
     * Static, so the listener holds no reference to the holder; it posts event id 1 with TAG and
     * the row destination.
     */
    private static void onItemClick(PieRowModel row, View view) {

        AppServices.post(new RecyclerViewEvent(1,
                TAG, row.destination));
    }
}
