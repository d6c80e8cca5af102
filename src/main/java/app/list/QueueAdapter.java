/*
 * Shows queued shift groups from a cursor as one flat list. Every position reports view type 0,
 * onCreateViewHolder always inflates shift_item into a ShiftViewHolder, and bindCursorViewHolder
 * fills it from the cursor row. Sections, info rows and moves are ignored.
 */
package app.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsiloncloud.R;

import app.view.ItemInfo;
import app.view.ItemMoveCallback;
import app.viewholders.ShiftViewHolder;

/**
 * The queue list, bound from a cursor of queued shift groups: like SimpleAdapter, with a
 * ShiftViewHolder per row.
 */
public class QueueAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public QueueAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, String section, Long[] ids, boolean isChecked) {
    }

    /**
     * The cast holds because onCreateViewHolder creates no other holder type.
     */
    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked) {
        ((ShiftViewHolder) holder).bind(cursor);
    }

    @Override
    public void bindInfoViewHolder(RecyclerView.ViewHolder holder, int columnId, ItemInfo itemInfo) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike ProjectEmployeesAdapter, this never asks the base class for a holder, whatever
        // viewType is passed.
        return new ShiftViewHolder(LayoutInflater.from(context).inflate(R.layout.shift_item, parent, false));
    }

    public boolean canMoveItem(int from, int to) {
        return false;
    }

    @Override
    public void onItemMoved(int from, int to) {
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
