/*
 * Binds a summary card that shows a title, a tinted icon and, for type 0, a count of employees
 * fetched from the repository using the public filter field, which must be set before bind. A
 * click posts the model type under TAG.
 */
package app.viewholders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import events.RecyclerViewEvent;
import app.models.PieRowModel;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

import java.util.Locale;

public class SummaryViewHolder2 extends RecyclerView.ViewHolder
{
	private TextView titleView;
	private TextView countView;
	private ImageView iconView;


	public String filter;

	public final static String TAG = "h";


	public SummaryViewHolder2(View itemView)
	{
		super(itemView);

		titleView = (TextView) itemView.findViewById(ViewIds.cardTitle);
		iconView = (ImageView) itemView.findViewById(ViewIds.cardIcon);
		countView = (TextView) itemView.findViewById(ViewIds.cardCount);
	}

	public void bind(PieRowModel model)
	{

		titleView.setTextColor(model.color);
		titleView.setText(model.title);

		iconView.setImageDrawable(model.icon);
		ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(model.color));


		// Type 0 replaces the model title with the employees label. Positive counts are
		// zero-padded to two digits, so 7 shows "07" and 12 shows "12", while zero shows "0".
		if(model.type == 0)
		{
			int count = AppServices.getRepository().countEmployees("EMPLOYEES", filter, null, null, null);
			titleView.setText(AppServices.getAppContext().getString(ResourceIdsPrimary.employees));
			if(count > 0)
				countView.setText(String.format(Locale.getDefault(), "%02d", count));
			else countView.setText(String.format(Locale.getDefault(), "%d", count));
		}

		// A new listener is set on each bind, so it posts the type of the model currently bound.
		itemView.setOnClickListener(view -> onItemClick(model, view));
	}

	private static void onItemClick(PieRowModel model, View view)
	{
		AppServices.post(
			new RecyclerViewEvent(1, TAG, model.type));
	}
}
