/*
 * Binds a shift row from a cursor whose QK column selects one of four layouts: 0 and 3 show the
 * SFT text, while 1 and 2 build a title from time ranges and dates. The subtitle shows an employee
 * name, or a count when the row groups several entries. The detail line depends on the kind and on
 * the cancelled flag. bind stores groupShiftId and shiftKind, and the click listeners set up in
 * the constructor read them later. The delete button posts DELETE_TAG only after the user confirms
 * a dialog. A row click posts TAG with the group id and visible text for kinds 0, 1 and 2.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;
import events.RecyclerViewEvent;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.account.AppUtils;

import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ShiftViewHolder extends RecyclerView.ViewHolder implements RowBindable
{
	/**
	 * Posted with row clicks, together with groupShiftId and a text built from the views.
	 */
	public final static String TAG = "f0";
	private String groupShiftId;


	public final static String DELETE_TAG = "DELETE_" + ShiftViewHolder.class.getSimpleName();
	public final static String NOTIFY_DELETE_TAG = "NOTIFY_DELETE_" + ShiftViewHolder.class.getSimpleName();
	public final static String NOTIFY_DELETE_TAG_ALT = "NOTIFY_DELETE_" + ShiftViewHolder.class.getSimpleName();

	/**
	 * Holds the QK value from the last bind; the row click listener uses it to decide what text to
	 * post.
	 */
	private int shiftKind;

	private final Context context;
	private final EpsTextView titleView;
	private final EpsTextView subtitleView;
	private final EpsTextView detailView;
	private final EpsActionButton actionButton;

	SimpleDateFormat dateFormat;

	public ShiftViewHolder(View itemView)
	{
		super(itemView);

		context = itemView.getContext();

		titleView = (EpsTextView) itemView.findViewById(ViewIds.shiftTitle);
		subtitleView = (EpsTextView) itemView.findViewById(ViewIds.shiftSubtitle);
		detailView = (EpsTextView) itemView.findViewById(ViewIds.shiftDetail);
		actionButton = (EpsActionButton) itemView.findViewById(ViewIds.shiftDelete);

		dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

		actionButton.setVisibility(View.VISIBLE);
		actionButton.setEnabled(true);

		actionButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{

					// The delete event is posted only from the dialog's confirm callback. The
					// adapter position is read at that moment and may be -1 if the row was removed
					// while the dialog was open.
					AppServices.getDialogUtils().showMessageDialog(context, context.getResources().getString(ResourceIdsPrimary.confirmDelete), new Runnable()
						{
							@Override
							public void run()
							{
								AppServices.post(
									new RecyclerViewEvent(1, DELETE_TAG, groupShiftId, getAdapterPosition()));
							}
						}
					);
				}
			}
		);

		itemView.setClickable(true);
		itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Kind 0 posts only the title. Kinds 1 and 2 post the title and detail joined
					// by a newline. Kind 3 and any other value post nothing.
					if(shiftKind == 0)
						AppServices.post(new RecyclerViewEvent(1, TAG, groupShiftId, titleView.getText().toString()));
					else if(shiftKind == 1 || shiftKind == 2)
					{
						String details = titleView.getText().toString() + "\n" + detailView.getText().toString();

						AppServices.post(new RecyclerViewEvent(1, TAG, groupShiftId, details));

					}
				}
			}
		);
	}


	@Override
	public void bind(Cursor cursor)
	{
		groupShiftId = cursor.getString(cursor.getColumnIndex("GROUPSHIFTID"));

		// QK chooses which columns are read below: TIMEFROM, DATEFROM, CANCELED and the others are
		// used only for kinds 1 and 2.
		shiftKind = cursor.getInt(cursor.getColumnIndex("QK"));

		if(shiftKind == 0 || shiftKind == 3)
			titleView.setText(cursor.getString(cursor.getColumnIndex("SFT")));
		else if(shiftKind == 1)
		{
			String startDate = cursor.getString(cursor.getColumnIndex("DATEFROM"));
			String endDate = cursor.getString(cursor.getColumnIndex("DATETO"));

			StringBuilder builder = new StringBuilder();
			int cancelled = cursor.getInt(cursor.getColumnIndex("CANCELED"));

			// A row that is not cancelled gets its time range first. When both second-range
			// columns are non-null, two labelled lines such as "First: 08:00 - 12:00" and "Second:
			// 14:00 - 18:00" are built. A cancelled row shows dates only.
			if(cancelled == 0)
			{
				if(cursor.getString(cursor.getColumnIndex("TIMEFROM2")) != null && cursor.getString(cursor.getColumnIndex("TIMETO2")) != null)
				{
					builder.append(context.getString(ResourceIdsPrimary.shiftChangeFirst)).append(": ").append(cursor.getString(cursor.getColumnIndex("TIMEFROM"))).append(" - ").append(cursor.getString(cursor.getColumnIndex("TIMETO")));
					builder.append("\n").append(context.getString(ResourceIdsPrimary.shiftChangeSecond)).append(": ").append(cursor.getString(cursor.getColumnIndex("TIMEFROM2"))).append(" - ").append(cursor.getString(cursor.getColumnIndex("TIMETO2")));
				}
				else
					builder.append(cursor.getString(cursor.getColumnIndex("TIMEFROM"))).append(" - ").append(cursor.getString(cursor.getColumnIndex("TIMETO")));

				builder.append("\n");
			}

			builder.append(startDate);

			// The end date is appended after the dateTo label only when it is non-empty and
			// differs from the start date, so a one-day entry shows a single date.
			if(! TextUtils.isEmpty(endDate) && ! startDate.equals(endDate))
				builder.append(" ").append(context.getString(ResourceIdsPrimary.dateTo)).append(" ").append(endDate);

			titleView.setText(builder.toString());
		}
		else if(shiftKind == 2)
		{

			String startDate = cursor.getString(cursor.getColumnIndex("DATEFROM"));
			String endDate = cursor.getString(cursor.getColumnIndex("DATETO"));

			// Built the same way as kind 1, but with the leave labels in place of the shift-change
			// labels.
			StringBuilder builder = new StringBuilder();
			int cancelled = cursor.getInt(cursor.getColumnIndex("CANCELED"));

			if(cancelled == 0)
			{
				if(cursor.getString(cursor.getColumnIndex("TIMEFROM2")) != null && cursor.getString(cursor.getColumnIndex("TIMETO2")) != null)
				{
					builder.append(context.getString(ResourceIdsPrimary.leaveFirst)).append(": ").append(cursor.getString(cursor.getColumnIndex("TIMEFROM"))).append(" - ").append(cursor.getString(cursor.getColumnIndex("TIMETO")));
					builder.append("\n").append(context.getString(ResourceIdsPrimary.leaveSecond)).append(": ").append(cursor.getString(cursor.getColumnIndex("TIMEFROM2"))).append(" - ").append(cursor.getString(cursor.getColumnIndex("TIMETO2")));
				}
				else
					builder.append(cursor.getString(cursor.getColumnIndex("TIMEFROM"))).append(" - ").append(cursor.getString(cursor.getColumnIndex("TIMETO")));

				builder.append("\n");
			}

			builder.append(startDate);

			if(! TextUtils.isEmpty(endDate) && ! startDate.equals(endDate))
				builder.append(" ").append(context.getString(ResourceIdsPrimary.dateTo)).append(" ").append(endDate);

			titleView.setText(builder.toString());
		}

		String name = AppUtils.joinWithSpaces(cursor.getString(cursor.getColumnIndex("NAME")), cursor.getString(cursor.getColumnIndex("SURNAME")));

		int cnt = cursor.getInt(cursor.getColumnIndex("CNT"));

		// When CNT is above 1, the row stands for a group, and the kind-specific count string is
		// formatted with it; for example, CNT 3 fills the format's integer with 3. Otherwise the
		// joined name is shown.
		if(cnt > 1)
		{
			if(shiftKind == 2)
				subtitleView.setText(String.format(Locale.getDefault(), context.getString(ResourceIdsPrimary.leaveCount), cnt));
			else
				subtitleView.setText(String.format(Locale.getDefault(), context.getString(ResourceIdsPrimary.shiftCount), cnt));
		}
		else subtitleView.setText(name);

		// Reset on every bind because a non-cancelled kind 2 row hides this view, and a recycled
		// holder would otherwise keep it hidden.
		detailView.setVisibility(View.VISIBLE);

		if(shiftKind == 3)
		{
			// Unlike the other reads, this throws IllegalArgumentException when the PERIOD column
			// is absent.
			int period = cursor.getInt(cursor.getColumnIndexOrThrow("PERIOD"));
			if(period == 0)
				detailView.setText(ResourceIdsPrimary.periodZero);
			else
				detailView.setText(ResourceIdsPrimary.periodOther);
		}

		if(shiftKind == 0)
		{
			int shiftPermanent = cursor.getInt(cursor.getColumnIndex("ISSHIFTPERMANENT"));
			if(shiftPermanent == 1)
				detailView.setText(ResourceIdsPrimary.shiftPermanent);
			else
				detailView.setText(ResourceIdsPrimary.shiftNotPermanent);

		}
		else if(shiftKind == 1)
		{
			int cancelled = cursor.getInt(cursor.getColumnIndex("CANCELED"));
			if(cancelled == 0)
			{
				StringBuilder builder = new StringBuilder();
				// The reason comes first; ASENUM is added on its own line only when it is
				// non-empty.
				String reason = cursor.getString(cursor.getColumnIndex("REASON"));

				String asenum = cursor.getString(cursor.getColumnIndex("ASENUM"));
				builder.append(reason);
				if(! TextUtils.isEmpty(asenum))
					builder.append("\n").append(asenum);

				detailView.setText(builder.toString());
			}
			else
				detailView.setText(context.getString(ResourceIdsPrimary.shiftChangeCancelled));
		}
		else if(shiftKind == 2)
		{
			int cancelled = cursor.getInt(cursor.getColumnIndex("CANCELED"));
			// For kind 2, only a cancelled row shows detail text; otherwise the detail is cleared
			// and removed from the layout.
			if(cancelled == 1)
				detailView.setText(context.getString(ResourceIdsPrimary.leaveCancelled));
			else
			{
				detailView.setText("");
				detailView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPosition(int position)
	{

	}

	@Override
	public void onPayload(Object... extras)
	{

	}

	@Override
	public void onRecycled()
	{

	}

	@Override
	public void setSelected(boolean checked)
	{

	}
}
