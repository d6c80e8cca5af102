/*
 * Shows one label row in the documents list and leaves selection to the hosting activity instead
 * of changing its own state. A long press, or a tap while the activity is in selection mode, posts
 * an ActivityEvent with the adapter position and the opposite of the current selected flag. The
 * look of the row changes only when setSelected is called. The label text arrives only through
 * onPayload.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import core.AppServices;
import app.resids.ViewIds;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.DocumentsActivity;
import com.ixsavio.base.views.EpsTextView;

import events.ActivityEvent;

public class DocumentItemViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    private final DocumentsActivity activity;
    private final Context context;
    private final EpsTextView textView;
    private final ImageView iconView;

    public DocumentItemViewHolder(View itemView) {

        super(itemView);
        context = itemView.getContext();
        textView = itemView.findViewById(ViewIds.label);
        iconView = itemView.findViewById(ViewIds.selectedIcon);

        // Null when the row is hosted outside DocumentsActivity; in that case taps, selection
        // requests and payload text all have no effect.
        activity = context instanceof DocumentsActivity ? (DocumentsActivity) context : null;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode a plain tap does nothing.
                if (activity != null && activity.isSelectionMode()) {
                    toggleSelection();
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection();
                return true;
            }
        });
    }

    /**
     * Returns early when the state is unchanged; INVISIBLE keeps the icon's space in the layout,
     * so the label does not shift when the row is selected or cleared.
     */
    private void setSelectedState(boolean selected) {

        if (selected == itemView.isSelected())
            return;

        itemView.setSelected(selected);

        if (itemView.isSelected()) {
            iconView.setVisibility(View.VISIBLE);
        } else if (!itemView.isSelected()) {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleSelection() {

        if (activity != null) {
            // Event id 8 asks for the row at this position to take the inverse of its current
            // selection; nothing changes in this view here.
            AppServices.post(new ActivityEvent(8, DocumentsActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
        }
    }

    @Override
    public void onPayload(final Object... payload) {

        // Only the second payload element is used, and its toString becomes the label; a shorter
        // payload or a null second element leaves the text as it was.
        if (payload.length > 1 && payload[1] != null) {

            if (activity != null) {
                Object data = payload[1];
                textView.setText(data.toString());
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {

        setSelectedState(selected);
    }

    @Override
    public void onRecycled() {
    }

    @Override
    public void bind(Cursor cursor) {
    }

    @Override
    public void onPosition(int bindingAdapterPosition) {
    }
}
