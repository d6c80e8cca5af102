/*
 * Lists document rows from a cursor in sections keyed by the DESCRIPTION column. Data rows (view
 * type 0) get the document layout in a DocumentViewHolder2. Section rows (view type 1) get the
 * document section layout in a DocumentItemViewHolder. Each bind checks the holder's view type and
 * that it is RowBindable before passing the cursor or section data and the checked state.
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
import app.viewholders.DocumentItemViewHolder;
import app.viewholders.DocumentViewHolder2;

/**
 * List grouped by description
 */
public class DescriptionAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public DescriptionAdapter(Context ctx,Cursor cursor) {
        super(ctx, cursor);
        if (AppServices.getInstance().isSectionStyleEnabled()) { setSectionStyle(SectionStyle.defaultStyle()); }
        // The section column is the only section setting made here, after the optional style.
        setSectionColumn("DESCRIPTION");
    }

    public boolean canMoveItem(int from,int to) {
        return false;
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, String section, Long[] ids, boolean isChecked) {

        // A section is bound only when the view type is 1 and the holder implements RowBindable. Any other
        // holder is left as it is.
        if((holder.getItemViewType() == 1)&&(holder instanceof RowBindable)) {
            RowBindable row = (RowBindable) holder;
            // Hands the holder the section title and the ids of its rows, then mirrors isChecked
            // as the selection state.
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
        // A superclass holder takes precedence. Only when the superclass gives none are the
        // layouts below inflated.
        if(holder != null) {
            return holder;
        }

        if(viewType == 0) {
            holder = new DocumentViewHolder2(LayoutInflater.from(context).inflate(LayoutRes.documentItem, parent, false));
        }
        else
        if(viewType == 1) {
            holder = new DocumentItemViewHolder(LayoutInflater.from(context).inflate(LayoutRes.documentSectionItem, parent, false));
        }

        // Stays null for view types other than 0 and 1.
        return holder;
    }


    @Override
    public void onItemMoved(int sectionIndex, int count) {

    }

    @Override
    public long getItemId(int position) {
        // This and the two overrides below add nothing and return the superclass values unchanged.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
