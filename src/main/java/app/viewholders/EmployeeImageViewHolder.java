/*
 * Shows a selectable employee row with a title and a check image. bind reads nothing from the
 * cursor, so the title arrives only through onPayload. A tap posts a selection-toggle event only
 * in select mode, a long press always posts it, and setSelected shows or hides the check image.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.EmployeesActivity;
import com.ixsavio.base.views.EpsTextView;

import events.ActivityEvent;

import app.resids.ViewIds;

import core.AppServices;

public class EmployeeImageViewHolder extends RecyclerView.ViewHolder implements RowBindable {
    private final EpsTextView titleView;
    private final ImageView imageView;
    private static final String TAG = EmployeeViewHolder4.class.getSimpleName();

    private final Context context;
    private final EmployeesActivity activity;


    public EmployeeImageViewHolder(final View itemView) {
        super(itemView);

        context = itemView.getContext();
        titleView = itemView.findViewById(ViewIds.selectableTitle);
        imageView = itemView.findViewById(ViewIds.selectedCheck);
        // activity stays null outside an EmployeesActivity, so plain taps do nothing there while
        // long presses still post.
        if (context instanceof EmployeesActivity) {
            this.activity = (EmployeesActivity) context;
        } else {
            this.activity = null;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && activity.isSelectModeEnabled()) {
                    postActionEvent();
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                postActionEvent();
                return true;
            }
        });
    }

    private void updateSelection(boolean selected) {
        // Returns early when the state is unchanged. When unselected, the check is INVISIBLE
        // rather than GONE, so it keeps its layout space.
        if (selected == itemView.isSelected()) {
            return;
        }

        itemView.setSelected(selected);
        if (itemView.isSelected()) {
            imageView.setVisibility(View.VISIBLE);
        } else if (!itemView.isSelected()) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPayload(Object... payloads) {
        // The title is read from the second payload; for example, the payloads (x, "Ann") set the
        // title to Ann. One payload or fewer, or a null second payload, leaves the title
        // unchanged.
        if (payloads.length > 1) {
            Object text = payloads[1];
            if (text != null) {
                titleView.setText(text.toString());
            }
        }
    }

    private void postActionEvent() {
        // Posts code 8 to EmployeesActivity with the adapter position and the inverse of the
        // current selection, even when the context is not an EmployeesActivity.
        AppServices.post(new ActivityEvent(8, EmployeesActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
    }

    @Override
    public void bind(Cursor data) {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void setSelected(boolean selected) {
        updateSelection(selected);
    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
