package app.list;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBindable;
import app.view.ItemInfo;
import core.AppServices;
import app.view.SectionStyle;

/**
 * List of one transactions section, grouped by date like the obligations list.
 */
public class TransactionsAdapter extends app.view.CustomAdapter {

    public TransactionsAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
        if (AppServices.getInstance().isSectionStyleEnabled()) { setSectionStyle(SectionStyle.defaultStyle()); }
        setSectionColumn("DATE");
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, String section, Long[] ids, boolean isChecked) {
        if ((holder.getItemViewType() == 1) && (holder instanceof RowBindable)) {
            RowBindable row = (RowBindable) holder;
            row.onPayload(viewType, section, ids);
            row.setSelected(isChecked);
        }
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked) {
        if ((holder.getItemViewType() == 0) && (holder instanceof RowBindable)) {
            RowBindable row = (RowBindable) holder;
            row.bind(cursor);
            row.setSelected(isChecked);
        }
    }

    public void bindInfoViewHolder(RecyclerView.ViewHolder holder, int columnId, ItemInfo itemInfo) {
    }
}
