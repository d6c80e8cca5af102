/*
 * Binds a pie-summary row model into the title, subtitle, value and detail texts and a tinted
 * icon, and makes the whole row post a click event with the row id.
 */
package app.viewholders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.models.PieRowModel;

import events.RecyclerViewEvent;

import app.resids.ViewIds;

import core.AppServices;

public class SummaryViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "d";

    public String key;

    private TextView titleView;
    private TextView subtitleView;
    private TextView valueView;
    private TextView detailView;
    private ImageView iconView;

    public SummaryViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(ViewIds.summaryTitle);
        iconView = (ImageView) view.findViewById(ViewIds.summaryIcon);
        subtitleView = (TextView) view.findViewById(ViewIds.summarySubtitle);
        valueView = (TextView) view.findViewById(ViewIds.summaryValue);
        detailView = (TextView) view.findViewById(ViewIds.summaryDetail);
    }

    public void bind(PieRowModel row) {
        titleView.setText(row.title);
        titleView.setTextColor(row.color);
        // Title and icon are dimmed to 0.5 and 0.3 alpha while keeping the row colour, and the
        // subtitle uses that colour at full opacity.
        titleView.setAlpha(0.5f);
        subtitleView.setTextColor(row.color);
        subtitleView.setText(row.subtitle);
        valueView.setText(row.value);
        detailView.setText(row.detail);
        iconView.setImageDrawable(row.icon);
        iconView.setAlpha(0.3f);
        // The tint recolours the icon drawable with the row colour.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(row.color));
        itemView.setClickable(true);
        // The listener is replaced on every bind, so a recycled holder posts the id of the row
        // bound last.
        itemView.setOnClickListener(view -> onItemClicked(row, view));
    }

    private static void onItemClicked(PieRowModel row, View view) {
        // The event carries TAG and the clicked row's id.
        AppServices.post(new RecyclerViewEvent(1, TAG, row.id));
    }

}
