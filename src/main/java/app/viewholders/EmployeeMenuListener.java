/*
 * Handles the action button on an employee row by showing a popup menu and turning the chosen item
 * into a RecyclerViewEvent posted through AppServices. Which items appear depends on the holder's
 * priority and queueId at the moment the button is pressed. MenuItemListener reads premptId and
 * queueId from the holder when an item is chosen, not when the listener was built, so it sees
 * whatever the holder was last bound to. The caption id and both cloud flags, by contrast, are
 * fixed when EmployeeViewHolder2.bind creates this listener.
 */
package app.viewholders;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import events.RecyclerViewEvent;
import app.resids.AppResourcesMisc;
import app.resids.ViewIds;
import core.AppServices;

class EmployeeMenuListener implements  View.OnClickListener
{
	final EmployeeViewHolder2 holder;
	final String employeeCaptionId;
	final Integer fromCloud;
	final Integer premptCloud;

	@Override
	public void onClick(View v)
	{
		// The popup is anchored to the pressed view and hosted by the holder's activity; bind only
		// installs this listener when that activity is non-null.
		PopupMenu addelMenu = new PopupMenu(holder.activity, v);
		addelMenu.inflate(AppResourcesMisc.employeeActions);

		// With priority 0, only edit and delete remain visible. Otherwise delete is hidden and
		// queue-remove stays visible only while queueId is non-zero.
		if(holder.priority == 0)
		{
			addelMenu.getMenu().findItem(ViewIds.actionRemoveEmployee).setVisible(false);
			addelMenu.getMenu().findItem(ViewIds.actionQueueRemove).setVisible(false);
		}
		else
		{
			if(holder.queueId == 0)
				addelMenu.getMenu().findItem(ViewIds.actionQueueRemove).setVisible(false);

			addelMenu.getMenu().findItem(ViewIds.actionDeleteEmployee).setVisible(false);
		}

		addelMenu.setOnMenuItemClickListener(new MenuItemListener(EmployeeMenuListener.this));
		addelMenu.show();
	}

	EmployeeMenuListener(EmployeeViewHolder2 holder, String employeeCaptionId, Integer fromCloud, Integer premptCloud)
	{
		this.holder = holder;
		this.employeeCaptionId = employeeCaptionId;
		this.fromCloud = fromCloud;
		this.premptCloud = premptCloud;
	}

	class MenuItemListener implements PopupMenu.OnMenuItemClickListener
	{
		final EmployeeMenuListener menuListener;

		@Override
		public boolean onMenuItemClick(MenuItem menuItem)
		{
			// Each branch posts event code 1 with its own tag, and receivers read the extras by
			// position, so their order must stay as built.
			if(menuItem.getItemId() == ViewIds.actionQueueRemove)
			{
				// The queueId check is repeated here because the holder may have been rebound
				// after the menu was shown.
				if(menuListener.holder.queueId != 0)
				{
					Object[] extras = {menuListener.holder.queueId};
					AppServices.post(
						new RecyclerViewEvent(1, "CLICK_QUEUE_REMOVE_EMPLOYEE_CLICK",
							extras));
				}
			}
			else if(menuItem.getItemId() == ViewIds.actionEditEmployee)
			{
				Object[] extras = { menuListener.employeeCaptionId, menuListener.fromCloud};
				AppServices.post(
					new RecyclerViewEvent(1, "CLICK_EDIT_PROJECT_EMPLOYEE", extras));
			}
			else if(menuItem.getItemId() == ViewIds.actionRemoveEmployee)
			{
				// inQueue is true for any non-zero queueId; for example, queueId 42 gives true.
				boolean inQueue = (menuListener.holder.queueId != 0);

				Object[] extras = {menuListener.holder.premptId, menuListener.premptCloud, inQueue, menuListener.employeeCaptionId};
				AppServices.post(
					new RecyclerViewEvent(1, "CLICK_REMOVE_PROJECT_EMPLOYEE", extras));
			}
			else if(menuItem.getItemId() == ViewIds.actionDeleteEmployee)
			{
				boolean inQueue = (menuListener.holder.queueId != 0);

				Object[] extras = {menuListener.employeeCaptionId, menuListener.fromCloud, inQueue};
				AppServices.post(
					new RecyclerViewEvent(1, "CLICK_DELETE_EMPLOYEE", extras));
			}

			// True is returned for every item, including ids matched by no branch, so the click
			// always counts as handled.
			return true;
		}

		MenuItemListener(EmployeeMenuListener menuListener)
		{
			this.menuListener = menuListener;
		}
	}
}
