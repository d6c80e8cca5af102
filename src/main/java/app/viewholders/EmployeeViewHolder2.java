/*
 * Binds one employee row from a database cursor: the name, VAT, project, a colour indicator and a
 * selection highlight. Row clicks post a request to toggle selection to the hosting
 * ProjectEmployeesActivity. The actual highlight is applied only when setSelected is called back.
 * bind keeps premptId, queueId and priority in package fields, and EmployeeMenuListener reads
 * these when its menu is used. When the context is not a ProjectEmployeesActivity, activity is
 * null, clicks post nothing and bind installs no action-button listener.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;
import events.ActivityEvent;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;
import app.account.AppUtils;

import com.ixsavio.base.epsiloncloud.activities.ProjectEmployeesActivity;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.views.EpsActionButton;
import com.ixsavio.base.views.EpsColourIndicator;
import com.ixsavio.base.views.EpsTextView;

public class EmployeeViewHolder2 extends RecyclerView.ViewHolder implements RowBindable
{
	private final static String TAG = EmployeeViewHolder4.class.getSimpleName();

	/**
	 * Derived from TAG, so it changes whenever TAG's class name does.
	 */
	public final static String NOTIFY_TAG = "NOTIFY_" + TAG;

	private final Context context;
	private final EpsTextView nameView;
	private final EpsTextView vatView;
	private final EpsTextView projectView;
	private final EpsColourIndicator colourIndicator;
	private final EpsActionButton actionButton;

	private final View selectedOverlay;
	/**
	 * Both typefaces are derived from nameView's typeface at construction, so the bold and normal
	 * styles keep the same family.
	 */
	private Typeface boldTypeface;
	private Typeface normalTypeface;


	/**
	 * These are written by every bind and read later by EmployeeMenuListener, so they always hold
	 * the most recent row bound to this holder.
	 */
	long premptId;
	long queueId;
	int priority;

	/**
	 * This is null when the row is inflated outside ProjectEmployeesActivity; every click path and
	 * bind check it before using it.
	 */
	@Nullable
	final ProjectEmployeesActivity activity;

	public EmployeeViewHolder2(View itemView)
	{
		super(itemView);

		context = itemView.getContext();

		nameView = (EpsTextView) itemView.findViewById(ViewIds.employeeName);
		vatView = (EpsTextView) itemView.findViewById(ViewIds.employeeVat);
		projectView = (EpsTextView) itemView.findViewById(ViewIds.employeeProject);
		colourIndicator = (EpsColourIndicator) itemView.findViewById(ViewIds.employeeColour);
		actionButton = (EpsActionButton) itemView.findViewById(ViewIds.employeeAction);

		if(context instanceof ProjectEmployeesActivity)
			activity = (ProjectEmployeesActivity) context;
		else activity = null;

		selectedOverlay = itemView.findViewById(ViewIds.selectedOverlay);

		boldTypeface = Typeface.create(nameView.getTypeface(), Typeface.BOLD);
		normalTypeface = Typeface.create(nameView.getTypeface(), Typeface.NORMAL);

		itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(activity != null)
						onRowClicked();
				}
			}
		);

		itemView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					// No null check is made here, but onRowClicked checks activity itself, so a
					// long click outside the activity posts nothing.
					onRowClicked();
					return true;
				}
			}
		);

		colourIndicator.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(activity != null)
						onRowClicked();
				}
			}
		);
	}

	private void setSelectionState(boolean checked)
	{
		// Returns early when the state is unchanged, which avoids resetting colours and visibility
		// on repeated calls with the same value.
		if(checked == itemView.isSelected())
			return;

		itemView.setSelected(checked);

		// A selected row gets a light-grey background and shows the overlay where the colour
		// indicator was; deselecting restores a white background and the indicator.
		if(itemView.isSelected())
		{
			itemView.setBackgroundColor(Color.LTGRAY);
			selectedOverlay.setVisibility(View.VISIBLE);

			colourIndicator.setVisibility(View.INVISIBLE);
		}
		else if(! itemView.isSelected())
		{
			itemView.setBackgroundColor(Color.WHITE);
			selectedOverlay.setVisibility(View.INVISIBLE);

			colourIndicator.setVisibility(View.VISIBLE);
		}
	}

	private void onRowClicked()
	{
		if(activity != null)
		{

			// Posts ActivityEvent code 8 with the adapter position and the requested state, which
			// is the inverse of the current one. An unselected row at position 3 posts (3, true);
			// the highlight changes only when setSelected is called in response.
			AppServices.post(
				new ActivityEvent(8, ProjectEmployeesActivity.class.getSimpleName(), getAdapterPosition(),
					!itemView.isSelected()));
		}

	}

	@Override
	public void bind(Cursor cursor)
	{

		// Name and surname are joined with spaces; when the result is empty, the no-name string is
		// shown instead, but the colour indicator still receives the empty name.
		String fullName = AppUtils.joinWithSpaces(
			cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Name.columnName)),
			cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Surname.columnName)));
		String vat = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Vat.columnName));
		String project = cursor.getString(cursor.getColumnIndex("PROJECTNAME"));
		String employeeId = cursor.getString(cursor.getColumnIndex(EmployeesDao.Properties.Employeecaptionid.columnName));

		// PREMPCLOUD and FROMCLOUD are read as ints and boxed, then handed to the menu listener as
		// the premptCloud and fromCloud extras.
		Integer cloud = cursor.getInt(cursor.getColumnIndex("PREMPCLOUD"));
		Integer fromCloud = cursor.getInt(cursor.getColumnIndex(EmployeesDao.Properties.Fromcloud.columnName));

		premptId = cursor.getLong(cursor.getColumnIndex("PREMPID"));

		queueId = cursor.getLong(cursor.getColumnIndex("QUEUEID"));
		priority = cursor.getInt(cursor.getColumnIndex("priority"));

		nameView.setText(TextUtils.isEmpty(fullName) ? context.getString(ResourceIdsPrimary.noName) : fullName);

		vatView.setText(vat);

		colourIndicator.setIndicator(TAG, fullName, fullName);

		// Priority 1 makes the project text INVISIBLE, which keeps its space in the layout; any
		// other value shows and sets it.
		if(priority == 1)
			projectView.setVisibility(View.INVISIBLE);
		else
		{
			projectView.setVisibility(View.VISIBLE);
			projectView.setText(project);
		}

		if(activity != null)
		{
			// A new menu listener is created on every bind, so it captures this row's caption id
			// and cloud flags.
			actionButton.setOnClickListener(
				new EmployeeMenuListener(EmployeeViewHolder2.this, employeeId, fromCloud, cloud));

			// Bold only when the row has a non-zero queueId and priority 1; every other row is
			// reset to normal so a recycled holder loses stale bolding.
			nameView.setTypeface((queueId != 0 && priority == 1 ? boldTypeface : normalTypeface));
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
		// Called back by the adapter after the event from onRowClicked is handled; this is the
		// only place the highlight is applied.
		setSelectionState(checked);
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}
}
