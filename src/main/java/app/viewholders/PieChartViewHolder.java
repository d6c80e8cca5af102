/*
 * Fills a dashboard card with a title, a pie chart and a tinted icon. bind sets the texts, hides
 * the empty view and then calls updateChart with the model's destination. For kind 2, updateChart
 * queries the repository for this card's companyId. Kind 3 draws three fixed slices with a total
 * in the centre. Pressing the icon posts the destination under TAG, so companyId must be set
 * before bind for kind 2 to count the right company's jobs.
 */
package app.viewholders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import events.RecyclerViewEvent;
import app.models.PieRowModel;
import app.resids.ColorIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.account.AppUtils;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Dashboard card holding a pie chart. model.destination picks what updateChart draws; others than 2
 * and 3 leave the chart as it was.
 */
public class PieChartViewHolder extends RecyclerView.ViewHolder
{
	/**
	 * This tag is posted with each icon-click event so receivers can pick out this card type.
	 */
	public final static String TAG = "f";

	private final Context context;
	private TextView titleView;
	private TextView subtitleView;
	private TextView emptyView;
	private PieChart pieChart;
	private ImageButton iconButton;

	/**
	 * Used by updateChart to look up the company and count its jobs; callers set it before bind.
	 */
	public String companyId;

	public PieChartViewHolder(View itemView)
	{
		super(itemView);
		context = itemView.getContext();

		titleView = (TextView) itemView.findViewById(ViewIds.cardTitle);
		subtitleView = (TextView) itemView.findViewById(ViewIds.cardSubtitle);
		emptyView = (TextView) itemView.findViewById(ViewIds.cardEmpty);
		pieChart = (PieChart) itemView.findViewById(ViewIds.cardPieChart);
		iconButton = (ImageButton) itemView.findViewById(ViewIds.cardAction);
	}

	private void updateChart(int kind)
	{
		// The company is looked up on every update, but only kind 2 uses it, to decide whether the
		// absent slice is drawn.
		Companies company = AppServices.getRepository().findCompanyByCompanyId(companyId);

		if(kind == 2)
		{
			// Overwrites the subtitle that bind just set with the current month label and year.
			// Calendar.MONTH is zero-based, so January is passed as 0.
			subtitleView.setText(AppUtils.joinWithSpaces(
				AppUtils.getLocalizedLabel(context, Calendar.getInstance().get(Calendar.MONTH), false),
				Integer.toString(Calendar.getInstance().get(Calendar.YEAR))));

			// Three job counts are taken with query kinds 2, 4 and 6 and the same "0" argument;
			// they become the on-time, late and absent slices.
			int onTime = AppServices.getRepository().countJobs(2, companyId, "0");
			int late = AppServices.getRepository().countJobs(4, companyId, "0");
			int absent = AppServices.getRepository().countJobs(6, companyId, "0");


			// With all three counts at zero, the empty text replaces the chart and no chart data
			// is set.
			if(onTime == 0 && late == 0 && absent == 0)
			{
				emptyView.setVisibility(View.VISIBLE);
				pieChart.setVisibility(View.GONE);

				return;
			}

			emptyView.setVisibility(View.GONE);
			pieChart.setVisibility(View.VISIBLE);

			pieChart.setRotationEnabled(false);
			pieChart.getDescription().setEnabled(false);
			pieChart.setDrawHoleEnabled(false);

			ArrayList<PieEntry> data = new ArrayList<>();
			ArrayList<Integer> colors = new ArrayList<>();

			// A slice and its colour are added together and only for positive counts, so the
			// colours stay aligned index-for-index with the entries. For example, onTime 5 and
			// late 0 give one entry and one colour.
			if(onTime > 0)
			{
				data.add(new PieEntry(onTime, context.getString(ResourceIdsPrimary.onTime)));
				// Context.getColor exists from API 23 onward; older devices fall back to
				// Resources.getColor.
				if(Build.VERSION.SDK_INT >= 23)
					colors.add(context.getColor(ColorIds.onTime));
				else
					colors.add(context.getResources().getColor(ColorIds.onTime));
			}

			if(late > 0)
			{
				data.add(new PieEntry(late, context.getString(ResourceIdsPrimary.late)));
				if(Build.VERSION.SDK_INT >= 23)
					colors.add(context.getColor(ColorIds.late));
				else
					colors.add(context.getResources().getColor(ColorIds.late));
			}

			// The absent slice is drawn only when the company's HRM type is 2. With onTime 0, late
			// 0 and absent 3 under another type, the chart is shown with an empty data set.
			if(company.getHrmtype() != null && company.getHrmtype() == 2)
			{

				if(absent > 0)
				{
					data.add(new PieEntry(absent, context.getString(ResourceIdsPrimary.absent)));
					if(Build.VERSION.SDK_INT >= 23)
						colors.add(context.getColor(ColorIds.absent));
					else
						colors.add(context.getResources().getColor(ColorIds.absent));
				}
			}

			PieDataSet dataSet = new PieDataSet(data, "");
			dataSet.setColors(colors);

			PieData chartData = new PieData(dataSet);
			chartData.setValueTextSize(16f);
			chartData.setValueTextColor(Color.WHITE);
			// Zero decimal places, so a count of 7 is labelled "7" rather than "7.0".
			chartData.setValueFormatter(new DefaultValueFormatter(0));

			pieChart.setData(chartData);
			pieChart.setDrawEntryLabels(false);
			// Clears any highlight left from an earlier binding of this recycled holder.
			pieChart.highlightValues(null);

			Legend legend = pieChart.getLegend();
			legend.setTextSize(16f);
			legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
			legend.setDrawInside(false);
			legend.setWordWrapEnabled(true);
			// Redraws the chart so the new data and legend settings take effect immediately.
			pieChart.invalidate();
		}
		else if(kind == 3)
		{
			emptyView.setVisibility(View.GONE);
			pieChart.setVisibility(View.VISIBLE);

			pieChart.setRotationEnabled(false);
			pieChart.getDescription().setEnabled(false);
			// The hole is enabled here so the centre text set below has room to show; kind 2 turns
			// it off.
			pieChart.setDrawHoleEnabled(true);

			ArrayList<PieEntry> data = new ArrayList<>();
			ArrayList<Integer> colors = new ArrayList<>();

			// The sum of the three fixed slice values 10, 5 and 3, giving 18, which is shown as
			// the centre text; it must be changed together with those values.
			int total = 10 + 5 + 3;


			data.add(new PieEntry(10, context.getString(ResourceIdsPrimary.chartFirst)));
			if(Build.VERSION.SDK_INT >= 23)
				colors.add(context.getColor(ColorIds.chartFirst));
			else
				colors.add(context.getResources().getColor(ColorIds.chartFirst));

			data.add(new PieEntry(5, context.getString(ResourceIdsPrimary.chartSecond)));
			if(Build.VERSION.SDK_INT >= 23)
				colors.add(context.getColor(ColorIds.chartSecond));
			else
				colors.add(context.getResources().getColor(ColorIds.chartSecond));

			data.add(new PieEntry(3, context.getString(ResourceIdsPrimary.chartThird)));
			if(Build.VERSION.SDK_INT >= 23)
				colors.add(context.getColor(ColorIds.chartThird));
			else
				colors.add(context.getResources().getColor(ColorIds.chartThird));


			PieDataSet dataSet = new PieDataSet(data, "");
			dataSet.setColors(colors);

			PieData chartData = new PieData(dataSet);
			chartData.setValueTextSize(15f);
			chartData.setValueTextColor(Color.WHITE);
			chartData.setValueFormatter(new DefaultValueFormatter(0));

			pieChart.setData(chartData);
			pieChart.setDrawEntryLabels(false);
			pieChart.setCenterText(String.valueOf(total));
			pieChart.setCenterTextColor(Color.BLACK);
			pieChart.setCenterTextSize(18f);

			Legend legend = pieChart.getLegend();
			legend.setTextSize(16f);
			legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
			legend.setDrawInside(false);
			legend.setWordWrapEnabled(true);

			pieChart.highlightValues(null);
			pieChart.invalidate();
		}

	}

	public void bind(PieRowModel model)
	{
		titleView.setText(model.title);
		subtitleView.setText(model.subtitle);

		// Reset before updateChart because a recycled holder may still show the empty text; kind 2
		// can show it again.
		emptyView.setVisibility(View.GONE);
		updateChart(model.destination);

		// The icon is tinted with the model colour on each bind.
		ImageViewCompat.setImageTintList(iconButton, ColorStateList.valueOf(model.color));

		// A new listener is set on each bind, capturing the current model, so a recycled holder
		// posts the destination of the row it now shows.
		iconButton.setOnClickListener(view -> onIconClick(model, view));
	}

	/**
	 * Posts the card's destination so the receiver can tell cards apart.
	 */
	private static void onIconClick(PieRowModel model, View view)
	{
		AppServices.post(
			new RecyclerViewEvent(1, TAG, model.destination));
	}
}
