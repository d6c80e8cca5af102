/*
 * Shows each cursor row as a payroll item, without sections, info rows or drag reordering. The
 * section style is applied only when the AppServices flag is on.
 */
package app.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resids.LayoutRes;
import core.AppServices;
import app.view.ItemInfo;
import app.view.ItemMoveCallback;
import app.binding.RowBindable;
import app.view.SectionStyle;
import app.viewholders.PayrollViewHolder;

/**
 * general adapter
 */
public class PlainAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public PlainAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
        if (AppServices.getInstance().isSectionStyleEnabled()) {
            setSectionStyle(SectionStyle.defaultStyle());
        }
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int position, String section, Long[] ids, boolean isChecked) {

    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked) {
        // No view type is checked here: any RowBindable holder is bound with the cursor and its
        // selection state, and other holders are left as they are.
        if(holder instanceof RowBindable) {
            RowBindable row = (RowBindable) holder;
            row.bind(cursor);
            row.setSelected(isChecked);
        }
    }

    @Override
    public void bindInfoViewHolder(RecyclerView.ViewHolder holder, int columnId, ItemInfo itemInfo) {

    }

    public boolean canMoveItem(int from, int to) {
        return false;
    }

    @Override
    public void onItemMoved(int sectionIndex, int count) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The superclass gets the first chance to create a holder. Every view type it does not
        // handle falls back to the payroll layout, so this method never returns null.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent,viewType);
        if(holder != null) {
            return holder;
        }
        else {
            holder = new PayrollViewHolder(LayoutInflater.from(context).inflate(LayoutRes.payrollItem, parent, false));
        }
        return holder;
    }
}
