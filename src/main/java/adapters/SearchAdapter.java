package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsiloncloud.R;

import app.view.ItemInfo;
import app.view.ItemMoveCallback;
import core.AppServices;
import events.RecyclerViewEvent;

/**
 * Rows of SearchActivity. The search kind tells which columns the cursor holds: companies for
 * kinds 0 and 3, projects for kind 5, and branches for the other kinds. A tap posts the row's _id
 * under SearchKinds.SELECTED.
 */
public class SearchAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    private final int kind;

    public SearchAdapter(Context ctx, Cursor cursor, int kind) {
        super(ctx, cursor);
        this.kind = kind;
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int position, String section, Long[] ids, boolean isChecked) {

    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked) {
        ((ResultViewHolder) holder).bind(cursor, kind);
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
        return holder != null ? holder : new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_item, parent, false));
    }

    /**
     * Title and subtitle of one found record.
     */
    static class ResultViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subtitleView;

        ResultViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rowTitle);
            subtitleView = itemView.findViewById(R.id.rowSubtitle);
        }

        void bind(Cursor cursor, int kind) {
            final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            if (kind == 0 || kind == 3) {
                titleView.setText(text(cursor, "COMPANYNAME"));
                subtitleView.setText(text(cursor, "VAT"));
            } else if (kind == 5) {
                titleView.setText(text(cursor, "NAME"));
                subtitleView.setText(text(cursor, "ADDRESS"));
            } else {
                titleView.setText(text(cursor, "BRANCHNAME"));
                subtitleView.setText(text(cursor, "BRANCHCODE"));
            }
            itemView.setOnClickListener(v -> AppServices.post(new RecyclerViewEvent(1, SearchKinds.SELECTED, id)));
        }

        private static String text(Cursor cursor, String column) {
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
        }
    }
}
