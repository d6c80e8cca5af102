package app.view;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.adapters.StickyHeader;
import app.binding.RowBindable;
import app.ui.Callback2;

/**
 * Base of the cursor lists. Rows come from the cursor (view type 0); when a section column is set,
 * a section header row (view type 1) goes before each run of rows with the same value of that
 * column. Rows are selected by their "_id": selecting a header selects the assignable rows of its
 * section. Subclasses create the holders and bind them.
 */
public abstract class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements callbacks.CursorCallback, app.adapters.CursorCallback {

    protected Context context;
    private Cursor cursor;
    private SectionStyle sectionStyle;
    private String sectionColumn;
    private boolean sectionsEnabled = true;
    private String defaultSectionTitle = "";
    /** Per adapter position: the cursor position, or -1 - the section index for a header. */
    private int[] positions = new int[0];
    private final List<Section> sections = new ArrayList<>();
    private final LinkedHashSet<Long> selectedIds = new LinkedHashSet<>();
    private final Set<RecyclerView.AdapterDataObserver> observers = new HashSet<>();

    private static class Section {
        final String title;
        final List<Long> ids = new ArrayList<>();
        final List<Long> assignedIds = new ArrayList<>();

        Section(String title) {
            this.title = title;
        }
    }

    public CustomAdapter(Context context, Cursor cursor) {
        this.context = context;
        onCursorLoaded(cursor);
    }

    public abstract void bindSectionViewHolder(RecyclerView.ViewHolder holder, int position, String section, Long[] ids, boolean isChecked);

    public abstract void bindCursorViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, boolean isChecked);

    public abstract void bindInfoViewHolder(RecyclerView.ViewHolder holder, int columnId, ItemInfo itemInfo);

    /** Whether the cursor's current row may be selected. */
    protected boolean isAssigned(Cursor cursor) {
        return true;
    }

    public void setSectionStyle(SectionStyle sectionStyle) {
        this.sectionStyle = sectionStyle;
    }

    public void setSectionColumn(String sectionColumn) {
        this.sectionColumn = sectionColumn;
        rebuild();
    }

    public void setSectionsEnabled(boolean sectionsEnabled) {
        this.sectionsEnabled = sectionsEnabled;
        rebuild();
    }

    /** The title of the section of rows whose section column is empty. */
    public void setDefaultSectionTitle(String defaultSectionTitle) {
        this.defaultSectionTitle = defaultSectionTitle;
        rebuild();
    }

    /** Shows the loaded cursor; the selection keeps the ids still present. */
    @Override
    public void onCursorLoaded(Cursor cursor) {
        this.cursor = cursor;
        rebuild();
    }

    public Cursor getCursor() {
        return cursor;
    }

    private void rebuild() {
        sections.clear();
        if (cursor == null || cursor.isClosed()) {
            positions = new int[0];
            notifyDataSetChanged();
            return;
        }
        int column = sectionsEnabled && sectionColumn != null ? cursor.getColumnIndex(sectionColumn) : -1;
        List<Integer> list = new ArrayList<>();
        Set<Long> present = new HashSet<>();
        String last = null;
        for (int i = 0; cursor.moveToPosition(i); i++) {
            long id = idAt(i);
            present.add(id);
            if (column >= 0) {
                String title = cursor.getString(column);
                if (TextUtils.isEmpty(title)) {
                    title = defaultSectionTitle;
                }
                if (sections.isEmpty() || !title.equals(last)) {
                    sections.add(new Section(title));
                    list.add(-sections.size());
                    last = title;
                }
                Section section = sections.get(sections.size() - 1);
                section.ids.add(id);
                if (isAssigned(cursor)) {
                    section.assignedIds.add(id);
                }
            }
            list.add(i);
        }
        positions = new int[list.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = list.get(i);
        }
        selectedIds.retainAll(present);
        notifyDataSetChanged();
    }

    private long idAt(int cursorPosition) {
        cursor.moveToPosition(cursorPosition);
        int column = cursor.getColumnIndex("_id");
        return column >= 0 ? cursor.getLong(column) : cursorPosition;
    }

    public boolean isSection(int position) {
        return position >= 0 && position < positions.length && positions[position] < 0;
    }

    @Override
    public int getItemCount() {
        return positions.length;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= positions.length) {
            return RecyclerView.NO_ID;
        }
        return isSection(position) ? positions[position] : idAt(positions[position]);
    }

    /** The base class has no row types of its own: subclasses create every holder. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSection(position)) {
            Section section = sections.get(-positions[position] - 1);
            if (sectionStyle != null) {
                holder.itemView.setBackgroundColor(sectionStyle.getBackgroundColor());
            }
            bindSectionViewHolder(holder, position, section.title, section.ids.toArray(new Long[0]),
                    !section.assignedIds.isEmpty() && selectedIds.containsAll(section.assignedIds));
        } else {
            long id = idAt(positions[position]);
            bindCursorViewHolder(holder, cursor, selectedIds.contains(id));
        }
        if (holder instanceof RowBindable) {
            ((RowBindable) holder).onPosition(position);
        }
    }

    /** A change posted with updateItem goes to the row as its only argument. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || !(holder instanceof Callback2)) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            ((Callback2) holder).invoke(new Object[]{payload});
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof RowBindable) {
            ((RowBindable) holder).onRecycled();
        }
    }

    // SELECTION

    /** Selects the row at position, or the assignable rows of the section whose header it is. */
    public void selectItem(int position) {
        if (isSection(position)) {
            selectedIds.addAll(sections.get(-positions[position] - 1).assignedIds);
            notifyDataSetChanged();
        } else if (position >= 0 && position < positions.length) {
            long id = idAt(positions[position]);
            if (isAssigned(cursor)) {
                selectedIds.add(id);
                notifySelectionChanged(position);
            }
        }
    }

    public void deselectItem(int position) {
        if (isSection(position)) {
            selectedIds.removeAll(sections.get(-positions[position] - 1).ids);
            notifyDataSetChanged();
        } else if (position >= 0 && position < positions.length) {
            selectedIds.remove(idAt(positions[position]));
            notifySelectionChanged(position);
        }
    }

    private void notifySelectionChanged(int position) {
        notifyItemChanged(position);
        for (int i = position - 1; i >= 0; i--) {
            if (isSection(i)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void select(int position) {
        selectItem(position);
    }

    public void deselect(int position) {
        deselectItem(position);
    }

    /** The "_id"s of the selected rows, in the order they were selected. */
    public List<Long> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }

    public List<Long> getSelectedItems() {
        return getSelectedIds();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public int getSelectedItemCount() {
        return getSelectedCount();
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void clearSelectedItems() {
        clearSelection();
    }

    // ROWS

    /** Binds every row again. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Drops the rows and the selection until the next cursor is loaded. */
    public void reset() {
        selectedIds.clear();
        onCursorLoaded(null);
    }

    /** The adapter position of the row with this "_id", or -1. */
    public int findPosition(long id) {
        for (int i = 0; i < positions.length; i++) {
            if (!isSection(i) && idAt(positions[i]) == id) {
                return i;
            }
        }
        return -1;
    }

    /** Passes payload to the row at position (see onBindViewHolder with payloads). */
    public void updateItem(int position, Object payload) {
        if (position >= 0 && position < positions.length) {
            notifyItemChanged(position, payload);
        }
    }

    // REFRESHRECYCLERVIEW

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        observers.add(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        observers.remove(observer);
    }

    @Override
    public boolean isObserverRegistered(RecyclerView.AdapterDataObserver observer) {
        return observers.contains(observer);
    }

    /** The lists keep no sticky headers. */
    @Override
    public List<? extends StickyHeader> getStickyHeaders() {
        return Collections.emptyList();
    }

    @Override
    public void bindStickyHeader(RecyclerView.ViewHolder holder, int index, StickyHeader header) {
    }
}
