package app.adapters;

/**
 * A header that RefreshRecyclerView keeps above the list, made with the adapter's holder of its
 * view type.
 */
public interface StickyHeader {

    int getViewType();
}
