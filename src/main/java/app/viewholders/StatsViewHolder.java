/*
 * Binds the statistics dashboard row: a fixed title, the current month and year as subtitle, and
 * the total of five job counts for the company. The bar chart is looked up but hidden on every
 * bind. Tapping the row or the chart posts the same RecyclerViewEvent, carrying TAG and the row
 * destination.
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

import com.github.mikephil.charting.charts.HorizontalBarChart;

import app.models.PieRowModel;

import events.RecyclerViewEvent;

import java.util.Calendar;
import java.util.Locale;

public class StatsViewHolder extends RecyclerView.ViewHolder {

    // Tag carried by this holder's click events
    public static final String TAG = "k";
    /**
     * Filter for every job count; the owner sets it before bind.
     */
    public String companyId;
    private final Context context;
    private TextView titleView;
    private TextView valueView;
    private ImageView iconView;
    private TextView subtitleView;
    private HorizontalBarChart chart;

    public StatsViewHolder(View itemView) {

        super(itemView);
        context = itemView.getContext();

        titleView = itemView.findViewById(ViewIds.title);
        iconView = itemView.findViewById(ViewIds.icon);
        subtitleView = itemView.findViewById(ViewIds.subtitle);
        valueView = itemView.findViewById(ViewIds.value);
        chart = itemView.findViewById(ViewIds.chart);
    }

    public void bind(final PieRowModel row) {

        titleView.setText(context.getString(ResourceIdsPrimary.statsTitle));
        titleView.setTextColor(row.color);

        // The next lines overwrite the model's subtitle, so the month and year text is what
        // appears.
        subtitleView.setText(row.subtitle);

        String subtitle = "/ " + AppUtils.getLocalizedLabel(context, Calendar.getInstance().get(Calendar.MONTH), false) + " " + Calendar.getInstance().get(Calendar.YEAR);
        subtitleView.setText(subtitle);

        iconView.setImageDrawable(row.icon);
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(row.color));
        // Sums countJobs for job types 7, 8, 2, 4 and 6, each filtered by "0" for this company;
        // counts of 1, 0, 3, 0 and 2 give 6, which shows as "06".
        int notSubmittedCount = AppServices.getRepository().countJobs(7, companyId, "0") + AppServices.getRepository().countJobs(8, companyId, "0") + AppServices.getRepository().countJobs(2, companyId, "0") + AppServices.getRepository().countJobs(4, companyId, "0") + AppServices.getRepository().countJobs(6, companyId, "0");

        if (notSubmittedCount > 0)
            valueView.setText(String.format(Locale.getDefault(), "%02d", notSubmittedCount));
        else
            valueView.setText(String.format(Locale.getDefault(), "%d", notSubmittedCount));

        // Hidden on every bind, while its click listener is still set below.
        chart.setVisibility(View.GONE);

        itemView.setOnClickListener(view -> onItemClick(row, view));
        chart.setOnClickListener(view -> onChartClick(row, view));
    }

    private static void onItemClick(PieRowModel row, View view) {

        AppServices.post(new RecyclerViewEvent(1,
                TAG, row.destination));
    }

    /**
     * Posts the same event as a row tap, so the receiver cannot tell the two apart.
     */
    private static void onChartClick(PieRowModel row, View view) {

        AppServices.post(new RecyclerViewEvent(1,
                TAG, row.destination));
    }
}
