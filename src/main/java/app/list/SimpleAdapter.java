/*
 * Shows every cursor row as a job item with one view type and no sections, info rows or drag
 * reordering. Unlike the other lists, it sets no section style and never asks the superclass to
 * create holders.
 */
package app.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resids.LayoutRes;
import app.view.ItemInfo;
import app.view.ItemMoveCallback;
import app.viewholders.JobViewHolder;

/**
 * Single-type list bound from a cursor
 */
public class SimpleAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public SimpleAdapter(Context ctx,Cursor cursor) {
        super(ctx, cursor);
    }
    public boolean canMoveItem(int from,int to) {
        return false;
    }
    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, String section, Long[] ids, boolean isChecked) {

    }
    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor,boolean isChecked) {
        // The cast holds because onCreateViewHolder builds a JobViewHolder for every view type.
        JobViewHolder row = (JobViewHolder) holder;
        cursor.moveToPosition(cursor.getPosition());
        row.bind(cursor);
    }

    public void bindInfoViewHolder(RecyclerView.ViewHolder holder,int columnId, ItemInfo itemInfo) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bypasses the superclass entirely, whatever view type is asked for.
        return new JobViewHolder(LayoutInflater.from(context).inflate(LayoutRes.jobItem, parent, false));
    }

    @Override
    public void onItemMoved(int sectionIndex, int count) {

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed at 0, so every position uses the one holder type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
