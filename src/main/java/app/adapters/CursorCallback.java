package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * What RefreshRecyclerView needs from its adapter: whether its data observer is registered, and
 * the sticky headers with the holders that show them.
 */
public interface CursorCallback {

    boolean isObserverRegistered(RecyclerView.AdapterDataObserver observer);

    List<? extends StickyHeader> getStickyHeaders();

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindStickyHeader(RecyclerView.ViewHolder holder, int index, StickyHeader header);
}
