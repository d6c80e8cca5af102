/*
 * Lists photos from a cursor in sections keyed by the CREATION_MONTH_YEAR column, with sections
 * switched on and a period title from string resources as the default section title. Every row
 * counts as assigned. Data rows (view type 0) use a preview or a list layout depending on compact,
 * and section rows (view type 1) use a period layout. Binding checks the holder's view type and
 * that it is RowBindable first. Item count and view type come from the superclass, since they are
 * not overridden here.
 */
package app.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import core.AppServices;
import app.view.ItemInfo;
import app.view.ItemMoveCallback;
import app.binding.RowBindable;
import app.view.SectionStyle;
import app.viewholders.PhotoListViewHolder;
import app.viewholders.PhotoPeriodViewHolder;
import app.viewholders.PhotoPreviewViewHolder;

/**
 * List grouped by creation month and year
 */

public class MonthYearAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    /**
     * When true, data rows use the photo preview layout in a PhotoPreviewViewHolder. Otherwise
     * they use the photo list layout in a PhotoListViewHolder.
     */
    private boolean compact;

    /**
     * Read only by spanSizeLookup, to learn the grid's span count.
     */
    private GridLayoutManager gridManager;

    // Section rows take the whole row width
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        // With a span count of 4, a period row returns 4 and fills its row, while each photo
        // returns 1, so four photos share a row.
        @Override
        public int getSpanSize(int position) {
                    // With no grid manager, every item takes one span. Otherwise sections take
                    // getSpanCount() spans and ordinary rows take one.
                    return gridManager != null ? (isSection(position) ? gridManager.getSpanCount() : 1) : 1 ;
        }
    };

    public MonthYearAdapter(Context ctx,Cursor cursor) {
        super(ctx, cursor);
        if(AppServices.getInstance().isSectionStyleEnabled()) { setSectionStyle(SectionStyle.defaultStyle()); }
        setSectionsEnabled(true);
        setDefaultSectionTitle(ctx.getResources().getString(ResourceIdsPrimary.periodSectionTitle));
        setSectionColumn("CREATION_MONTH_YEAR");
    }

    @Override
    protected boolean isAssigned(Cursor cursor) {
        // Ignores the cursor, so no row is ever treated as unassigned in this list.
        return true;
    }

    public boolean canMoveItem(int from,int to) {
        return false;
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, String section, Long[] ids, boolean isChecked) {

        // A section is bound only when the view type is 1 and the holder implements RowBindable.
        if((holder.getItemViewType() == 1)&&(holder instanceof RowBindable)) {
            RowBindable row = (RowBindable) holder;
            // Passes the section title and the ids of its rows to the holder, together with the
            // caller's viewType argument.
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
        if(holder != null) {
            return holder;
        }

        if(viewType == 0) {
            holder = compact ? (new PhotoPreviewViewHolder(LayoutInflater.from(context).inflate(LayoutRes.photoPreviewItem, parent, false))) :
                    (new PhotoListViewHolder(LayoutInflater.from(context).inflate(LayoutRes.photoListItem, parent, false)));
        }
        else
        if(viewType == 1) {
            holder = new PhotoPeriodViewHolder(LayoutInflater.from(context).inflate(LayoutRes.photoPeriodItem, parent, false));
        }

        // Null when the view type is neither 0 nor 1 and the superclass gave no holder.
        return holder;
    }

    @Override
    public void onItemMoved(int sectionIndex, int count) {

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

}
