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

import app.events.RecyclerViewEvent;
import app.models.PieRowModel;
import app.resids.ColorIds;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.utils.FormatUtils;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.github.mikephil.charting.charts.PieChart;

import i3.e_2;

import j3.i_2;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Dashboard card holding a pie chart. model.type picks what updateChart draws; types other than 2
 * and 3 leave the chart as it was.
 */
public class PieChartViewHolder extends RecyclerView.ViewHolder
{
	public final static String TAG = "f";

	private final Context context;
	private TextView titleView;
	private TextView subtitleView;
	private TextView emptyView;
	private PieChart pieChart;
	private ImageButton iconButton;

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
		// The company is looked up on every update, but only kind 2 reads it.
		Companies company = AppServices.getRepository().getCompany(companyId);

		if(kind == 2)
		{
			// Replaces the subtitle set in bind with the current month label and year.
			// Calendar.MONTH is zero-based and is passed on unchanged.
			subtitleView.setText(FormatUtils.joinWithSpaces(
				FormatUtils.getLocalizedLabel(context, Calendar.getInstance().get(Calendar.MONTH), false),
				Integer.toString(Calendar.getInstance().get(Calendar.YEAR))));

			int onTime = AppServices.getRepository().countRecords(2, companyId, "0");
			int late = AppServices.getRepository().countRecords(4, companyId, "0");
			int absent = AppServices.getRepository().countRecords(6, companyId, "0");


			// If all three counts are 0, the empty text is shown, the chart is hidden, and chart
			// setup is skipped.
			if(onTime == 0 && late == 0 && absent == 0)
			{
				emptyView.setVisibility(View.VISIBLE);
				pieChart.setVisibility(View.GONE);

				return;
			}

			emptyView.setVisibility(View.GONE);
			pieChart.setVisibility(View.VISIBLE);

			pieChart.setRotationEnabled(false);
			pieChart.getDescription().g(false);
			pieChart.setDrawHoleEnabled(false);

			ArrayList<j3.k_2> data = new ArrayList<>();
			ArrayList<Integer> colors = new ArrayList<>();

			// Only non-zero counts get a slice. Colours are added in the same order as the
			// entries, so entry i uses colour i.
			if(onTime > 0)
			{
				data.add(new j3.k_2(onTime, context.getString(ResourceIdsPrimary.onTime)));
				// Context.getColor exists from API 23; older devices use Resources.getColor.
				if(Build.VERSION.SDK_INT >= 23)
					colors.add(context.getColor(ColorIds.onTime));
				else
					colors.add(context.getResources().getColor(ColorIds.onTime));
			}

			if(late > 0)
			{
				data.add(new j3.k_2(late, context.getString(ResourceIdsPrimary.late)));
				if(Build.VERSION.SDK_INT >= 23)
					colors.add(context.getColor(ColorIds.late));
				else
					colors.add(context.getResources().getColor(ColorIds.late));
			}

			// The absent slice is shown only when hrmtype is exactly 2. The null check comes first
			// so unboxing cannot throw.
			if(company.getHrmtype() != null && company.getHrmtype() == 2)
			{

				if(absent > 0)
				{
					data.add(new j3.k_2(absent, context.getString(ResourceIdsPrimary.absent)));
					if(Build.VERSION.SDK_INT >= 23)
						colors.add(context.getColor(ColorIds.absent));
					else
						colors.add(context.getResources().getColor(ColorIds.absent));
				}
			}

			j3.j_2 dataSet = new j3.j_2(data, "");
			dataSet.v0(colors);

			j3.f_2<n3.g_2> chartData = new i_2(dataSet);
			chartData.v(16f);
			chartData.u(Color.WHITE);
			chartData.t(new k3.b_2(0));

			pieChart.setData(chartData);
			pieChart.setDrawEntryLabels(false);
			pieChart.n(null);

			e_2 legend = pieChart.getLegend();
			legend.h(16f);
			legend.H(e_2.f_2.BOTTOM);
			legend.F(false);
			legend.I(true);
			// Redraws the chart with the new data.
			pieChart.invalidate();
		}
		else if(kind == 3)
		{
			emptyView.setVisibility(View.GONE);
			pieChart.setVisibility(View.VISIBLE);

			pieChart.setRotationEnabled(false);
			pieChart.getDescription().g(false);
			pieChart.setDrawHoleEnabled(true);

			ArrayList<j3.k_2> data = new ArrayList<>();
			ArrayList<Integer> colors = new ArrayList<>();

			// Fixed values 10, 5 and 3 give a total of 18, shown as the centre text; the hole is
			// enabled so that text has room.
			int total = 10 + 5 + 3;


			data.add(new j3.k_2(10, context.getString(ResourceIdsPrimary.chartFirst)));
			if(Build.VERSION.SDK_INT >= 23)
				colors.add(context.getColor(ColorIds.chartFirst));
			else
				colors.add(context.getResources().getColor(ColorIds.chartFirst));

			data.add(new j3.k_2(5, context.getString(ResourceIdsPrimary.chartSecond)));
			if(Build.VERSION.SDK_INT >= 23)
				colors.add(context.getColor(ColorIds.chartSecond));
			else
				colors.add(context.getResources().getColor(ColorIds.chartSecond));

			data.add(new j3.k_2(3, context.getString(ResourceIdsPrimary.chartThird)));
			if(Build.VERSION.SDK_INT >= 23)
				colors.add(context.getColor(ColorIds.chartThird));
			else
				colors.add(context.getResources().getColor(ColorIds.chartThird));


			j3.j_2 dataSet = new j3.j_2(data, "");
			dataSet.v0(colors);

			j3.f_2<n3.g_2> chartData = new i_2(dataSet);
			chartData.v(15f);
			chartData.u(Color.WHITE);
			chartData.t(new k3.b_2(0));

			pieChart.setData(chartData);
			pieChart.setDrawEntryLabels(false);
			pieChart.setCenterText(String.valueOf(total));
			pieChart.setCenterTextColor(Color.BLACK);
			pieChart.setCenterTextSize(18f);

			e_2 legend = pieChart.getLegend();
			legend.h(16f);
			legend.H(e_2.f_2.BOTTOM);
			legend.F(false);
			legend.I(true);

			pieChart.n(null);
			pieChart.invalidate();
		}

	}

	/**
	 * Sets title and subtitle, then the chart, which may overwrite the subtitle. The empty text is
	 * hidden first, so it only shows for kind 2 with no data.
	 */
	public void bind(PieRowModel model)
	{
		titleView.setText(model.title);
		subtitleView.setText(model.subtitle);

		emptyView.setVisibility(View.GONE);
		updateChart(model.type);

		ImageViewCompat.setImageTintList(iconButton, ColorStateList.valueOf(model.color));

		// The listener is replaced on each bind, so a click posts the model of the latest bind.
		iconButton.setOnClickListener(view -> onIconClick(model, view));
	}

	/**
	 * Posts the card's type so the receiver can tell cards apart.
	 */
	private static void onIconClick(PieRowModel model, View view)
	{
		AppServices.post(
			new RecyclerViewEvent(1, TAG, model.type));
	}
}
