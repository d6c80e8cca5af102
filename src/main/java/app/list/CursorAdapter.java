/*
 * Shows each cursor row as a branch item, with no sections, info rows or drag reordering. The
 * section style is applied only when the app-wide AppServices flag is on at construction time.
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
import app.view.SectionStyle;
import app.viewholders.BranchViewHolder;

/**
 * Basic class for displaying records list
 */
public class CursorAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public CursorAdapter(Context ctx, Cursor cursor) {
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
        // The cast assumes every row holder that reaches here is a BranchViewHolder. Any other
        // holder type throws ClassCastException.
        BranchViewHolder row = (BranchViewHolder) holder;
        cursor.moveToPosition(cursor.getPosition());
        row.bind(cursor);
    }

    @Override
    public void bindInfoViewHolder(RecyclerView.ViewHolder holder, int columnId, ItemInfo itemInfo) {

    }

    /**
     * Returning false refuses every drag move, whatever the positions.
     */
    public boolean canMoveItem(int from, int to) {
        return false;
    }

    @Override
    public void onItemMoved(int sectionIndex, int count) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Uses the superclass holder when one is given. Otherwise it inflates the branch row
        // layout, whatever the view type.
        return holder != null ? holder : new BranchViewHolder(LayoutInflater.from(context).inflate(LayoutRes.branchItem, parent, false));
    }
}
