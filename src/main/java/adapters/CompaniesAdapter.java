package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsiloncloud.R;

import app.view.ItemInfo;
import app.view.ItemMoveCallback;
import holders.CompanyViewHolder;

/**
 * The companies of CompaniesActivity, one CompanyViewHolder per cursor row.
 */
public class CompaniesAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public CompaniesAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int position, String section, Long[] ids, boolean isChecked) {

    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked) {
        ((CompanyViewHolder) holder).bind(cursor);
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
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder != null ? holder : new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.search_item, parent, false));
    }
}
