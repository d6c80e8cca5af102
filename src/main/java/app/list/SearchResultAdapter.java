/*
 * Shows a list of PieRowModel items instead of cursor rows. The superclass gets a null cursor, and
 * item count, view types and binding are all overridden to read from the items list. Each item's
 * type field picks both the holder that is created and the binding branch, and the current query
 * string is copied into the holder before bind.
 */
package app.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.models.PieRowModel;
import app.resids.LayoutRes;
import core.AppServices;
import app.view.ItemInfo;
import app.view.ItemMoveCallback;
import app.view.SectionStyle;
import app.viewholders.CountViewHolder;
import app.viewholders.PieChartViewHolder;
import app.viewholders.StatsViewHolder;
import app.viewholders.SummaryViewHolder;
import app.viewholders.SummaryViewHolder2;

public class SearchResultAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    private ArrayList<PieRowModel> items;

    /**
     * Hides the inherited context field; the layouts here are inflated with this one.
     */
    private Context context;

    /**
     * Read at bind time, so a changed query reaches only rows bound after the change.
     */
    private String query;

    public SearchResultAdapter(Context context, ArrayList<PieRowModel> items) {
        super(context, null);
        this.context = context;
        this.items = items;
        if (AppServices.getInstance().isSectionStyleEnabled()) {
            setSectionStyle(SectionStyle.defaultStyle());
        }
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int position, String section, Long[] ids, boolean isChecked) {

    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder having built the holder from the same type value.
        // For example, an item with type 3 gets a PieChartViewHolder there and is cast to one
        // here. A type outside 0 to 4 is left unbound.
        PieRowModel model = items.get(position);
        if(model.type == 0) {
            SummaryViewHolder2 row = (SummaryViewHolder2) holder;
            // Type 0 gets the query as filter, type 2 as key, and types 1, 3 and 4 as companyId.
            row.filter = query;
            row.bind(model);
        }
        else if(model.type == 2) {
            SummaryViewHolder row = (SummaryViewHolder) holder;
            row.key = query;
            row.bind(model);
        }
        else if(model.type == 1) {
            CountViewHolder row = (CountViewHolder) holder;
            row.companyId = query;
            row.bind(model);
        }
        else if(model.type == 3) {
            PieChartViewHolder row = (PieChartViewHolder) holder;
            row.companyId = query;
            row.bind(model);
        }
        else if(model.type == 4) {

            StatsViewHolder row = (StatsViewHolder) holder;
            row.companyId = query;
            row.bind(model);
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

        switch(viewType) {
            case 3:
                return new PieChartViewHolder(LayoutInflater.from(context).inflate(LayoutRes.pieChartItem, parent, false));
            case 1:
                return new CountViewHolder(LayoutInflater.from(context).inflate(LayoutRes.countItem, parent, false));
            case 0:
                return new SummaryViewHolder2(LayoutInflater.from(context).inflate(LayoutRes.filteredHistoryItem, parent, false));
            case 2:
                return new SummaryViewHolder(LayoutInflater.from(context).inflate(LayoutRes.summaryItem, parent, false));
            case 4:
                return new StatsViewHolder(LayoutInflater.from(context).inflate(LayoutRes.statsItem, parent, false));
        }

        // Unknown view types yield no holder.
        return null;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Replaces the list without sending any change notification, so the RecyclerView shows the new
     * items only after a notify call or a rebind.
     */
    public void setItems(ArrayList<PieRowModel> items) {
        this.items = items;
    }
}
