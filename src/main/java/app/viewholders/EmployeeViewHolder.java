/*
 * Renders a group header row for the employee list. Its title comes from onPayload, not from bind,
 * which does nothing. A click and a long click both post an ActivityEvent that carries the adapter
 * position and the opposite of the current selection, so the receiver can toggle it. setSelected
 * shows or hides the header's selection image. The host activity is kept only when the view's
 * context is that activity, and is null otherwise.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.ProjectEmployeesActivity;
import com.ixsavio.base.views.EpsTextView;

import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import events.ActivityEvent;

import core.AppServices;

public class EmployeeViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    private static final String TAG = EmployeeViewHolder4.class.getSimpleName();

    private final Context context;
    private final EpsTextView textView;
    private final ImageView imageView;
    private final ProjectEmployeesActivity activity;

    public EmployeeViewHolder(View view) {
        super(view);
        context = view.getContext();
        textView = (EpsTextView) view.findViewById(ViewIds.headerText);
        imageView = (ImageView) view.findViewById(ViewIds.headerSelection);
        if (context instanceof ProjectEmployeesActivity) {
            activity = (ProjectEmployeesActivity) context;
        } else {
            activity = null;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmployeeViewHolder.this.sendEmployeeEvent();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EmployeeViewHolder.this.sendEmployeeEvent();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    private void setSelectedState(boolean selected) {
        // Returning early when the state already matches skips redundant visibility changes.
        if (selected == itemView.isSelected()) {
            return;
        }
        itemView.setSelected(selected);
        // Selected shows the selection image. Unselected hides it with INVISIBLE, so the header
        // keeps its layout size.
        if (itemView.isSelected()) {
            imageView.setVisibility(View.VISIBLE);
        } else if (!itemView.isSelected()) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void bind(Cursor cursor) {

    }

    @Override
    public void onPayload(Object... payloads) {
        // Only the second payload is read. "0" and "1" pick the two group titles, while any other
        // value, a null, or fewer than two payloads leave the current text.
        if (payloads.length > 1) {
            Object payload = payloads[1];
            if (payload != null) {
                switch (payload.toString()) {
                    case "0": {
                        textView.setText(context.getString(ResourceIdsPrimary.employeeGroupZeroTitle));
                        break;
                    }
                    case "1": {
                        textView.setText(context.getString(ResourceIdsPrimary.employeeGroupOneTitle));
                        break;
                    }
                }
            }
        }
    }

    private void sendEmployeeEvent() {
        // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or a layout
        // is pending, and the event carries that value unchanged.
        AppServices.post(new ActivityEvent(8, ProjectEmployeesActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
    }

    @Override
    public void setSelected(boolean selected) {
        setSelectedState(selected);
    }

    @Override
    public void onPosition(int progress) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

}
