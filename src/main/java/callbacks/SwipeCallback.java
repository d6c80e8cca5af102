package callbacks;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ItemMoveCallback;

/**
 * ItemTouchHelper callback of the lists: rows are dragged (long press) only when dragEnabled and
 * the adapter allows the move, swiped only when swipeEnabled, and dropped over other rows only
 * when dropOverEnabled.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    private final ItemMoveCallback adapter;
    private final boolean dragEnabled;
    private final boolean swipeEnabled;
    private final boolean dropOverEnabled;

    public SwipeCallback(ItemMoveCallback adapter, boolean dragEnabled, boolean swipeEnabled, boolean dropOverEnabled) {
        this.adapter = adapter;
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
        this.dropOverEnabled = dropOverEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
                swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return dropOverEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (!adapter.canMoveItem(from, to)) {
            return false;
        }
        adapter.onItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The lists have no swipe action: the row is put back.
        if (viewHolder.getBindingAdapter() != null) {
            viewHolder.getBindingAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
        }
    }
}
