/*
 * Shows one header row in the documents history list and asks for selection changes through an
 * ActivityEvent instead of changing its own state. A long press, or a tap while
 * DocumentsHistoryActivity is in selection mode, posts event 8 with the adapter position and the
 * inverse of the current flag. setSelected then shows or hides the selection icon. The header text
 * comes only from onPayload.
 */
package app.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import core.AppServices;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import app.binding.RowBindable;

import com.ixsavio.base.epsiloncloud.activities.DocumentsActivity;
import com.ixsavio.base.epsiloncloud.activities.DocumentsHistoryActivity;
import com.ixsavio.base.views.EpsTextView;

import events.ActivityEvent;

public class HistoryItemViewHolder extends RecyclerView.ViewHolder implements RowBindable {

    private static final String TAG = DocumentItemViewHolder.class.getSimpleName();

    private final DocumentsHistoryActivity activity;
    private final Context context;

    private final EpsTextView textView;
    private final ImageView iconView;

    public HistoryItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        textView = itemView.findViewById(ViewIds.label);
        iconView = itemView.findViewById(ViewIds.selectedIcon);

        // Null when hosted anywhere else, which turns off both selection requests and payload
        // text.
        activity = context instanceof DocumentsHistoryActivity ? (DocumentsHistoryActivity) context : null;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null && activity.isSelectionMode()) {
                    toggleSelection();
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                toggleSelection();
                return true;
            }
        });
    }

    /**
     * A repeated call with the same value returns early; the icon keeps its layout space while
     * hidden.
     */
    private void setSelectedState(boolean selected) {
        if (selected == itemView.isSelected()) {
            return;
        }
        itemView.setSelected(selected);

        if (itemView.isSelected()) {
            iconView.setVisibility(View.VISIBLE);
        } else if (!itemView.isSelected()) {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleSelection() {
        if (activity != null) {
            // Event id 8 carries the position and the requested state; nothing changes in this
            // view until setSelected is called.
            AppServices.post(new ActivityEvent(8,
                    DocumentsActivity.class.getSimpleName(), getAdapterPosition(), !itemView.isSelected()));
        }
    }

    @Override
    public void onPayload(Object... o) {
        // The second payload element is put into the localized header format; a payload with one
        // element or a null second element leaves the text unchanged.
        if (o.length > 1 && o[1] != null && activity != null) {
            textView.setText(String.format(context.getString(ResourceIdsPrimary.headerFormat), o[1].toString()));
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
    public void onPosition(int position) {

    }
}
