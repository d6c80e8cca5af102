/*
 * Shows a project's employees from a cursor and lets the base CustomAdapter split the rows into
 * sections by the priority column. onCreateViewHolder lets the base class go first and builds its
 * own holders only for type 0 (employee row) and type 1 (section header). The bind methods then
 * drive those holders through RowBindable. Moving rows is refused, and info rows and move
 * callbacks do nothing.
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
import app.viewholders.EmployeeViewHolder;
import app.viewholders.EmployeeViewHolder2;

/**
 * Employees of a company project, grouped by the "priority" column: 1 for the employees of the
 * project itself, 0 for the company's other employees.
 */
public class ProjectEmployeesAdapter extends app.view.CustomAdapter implements ItemMoveCallback {

    public ProjectEmployeesAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
        // The section style is set only when the app-wide setting enables it; otherwise nothing is
        // set here.
        if (AppServices.getInstance().isSectionStyleEnabled()) { setSectionStyle(SectionStyle.defaultStyle()); }
        setSectionColumn("priority");
    }

    public boolean canMoveItem(int from, int to) {
        // Returns false for every pair, so no move is allowed.
        return false;
    }

    @Override
    public void bindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, String section, Long[] ids, boolean isChecked) {
        // Only a type 1 holder that implements RowBindable receives the section name and ids; any
        // other holder is left unbound.
        if ((holder.getItemViewType() == 1) && (holder instanceof RowBindable)) {
            RowBindable row = (RowBindable) holder;
            row.onPayload(viewType, section, ids);
            row.setSelected(isChecked);
        }
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked) {
        // Rows use the same guard: a type 0 RowBindable holder is bound to the cursor's current
        // row and takes the checked state.
        if ((holder.getItemViewType() == 0) && (holder instanceof RowBindable)) {
            RowBindable row = (RowBindable) holder;
            row.bind(cursor);
            row.setSelected(isChecked);
        }
    }

    public void bindInfoViewHolder(RecyclerView.ViewHolder holder, int columnId, ItemInfo itemInfo) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 gives an employee row, 1 a section header, any other type what the base class gives.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A holder from the base class wins, even for view types 0 and 1.
        if (holder != null) {
            return holder;
        }
        if (viewType == 0) {
            holder = new EmployeeViewHolder2(LayoutInflater.from(context).inflate(LayoutRes.projectEmployeeItem, parent, false));
        } else if (viewType == 1) {
            holder = new EmployeeViewHolder(LayoutInflater.from(context).inflate(LayoutRes.projectEmployeeSectionItem, parent, false));
        }
        return holder;
    }

    @Override
    public void onItemMoved(int sectionIndex, int count) {

    }
}
