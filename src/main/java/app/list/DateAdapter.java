/*
 * Lists cursor rows grouped into sections by the DATE column, with view type 0 for data rows and 1
 * for section rows. Both bind methods check the holder's own view type and that it is RowBindable
 * before binding, then mark the row selected from isChecked.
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

/**
 * List grouped by date
 */
public class DateAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public DateAdapter(Context ctx,Cursor cursor) {
        super(ctx, cursor);
        if (AppServices.getInstance().isSectionStyleEnabled()) { setSectionStyle(SectionStyle.defaultStyle()); }
        // DATE is the cursor column the superclass is given for sections. The section style is
        // chosen first, and only when the AppServices flag is on.
        setSectionColumn("DATE");
    }

    public boolean canMoveItem(int from,int to) {
        return false;
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, String section, Long[] ids, boolean isChecked) {

        // A section is bound only when the view type is 1 and the holder implements RowBindable.
        if((holder.getItemViewType() == 1)&&(holder instanceof RowBindable)) {
            RowBindable row = (RowBindable) holder;
            // Gives the holder the section title and the ids of that section's rows, along with
            // the int the caller passes as viewType.
            row.onPayload(viewType, section, ids);
            row.setSelected(isChecked);
        }
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor,boolean isChecked) {
        // A cursor row is bound only when the view type is 0 and the holder is RowBindable.
        if((holder.getItemViewType() == 0)&&(holder instanceof RowBindable)) {
            RowBindable row  = (RowBindable) holder;
            row.bind(cursor);
            row.setSelected(isChecked);
        }
    }

    public void bindInfoViewHolder(RecyclerView.ViewHolder holder,int columnId, ItemInfo itemInfo) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent,viewType);
        // A holder from the superclass wins over anything handled below.
        if(holder != null) {
            return holder;
        }

        // The row layouts are inflated, but no holder is created for them
        if(viewType == 0) {
            LayoutInflater.from(context).inflate(LayoutRes.dateItem, parent, false);
        }
        else
        if(viewType == 1) {
            LayoutInflater.from(context).inflate(LayoutRes.dateSectionItem, parent, false);
        }

        return null;
    }


    @Override
    public void onItemMoved(int sectionIndex, int count) {

    }

    @Override
    public int getItemViewType(int position) {
        // Both overrides only delegate, so view types and counts come straight from the
        // superclass.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
