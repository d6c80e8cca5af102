package app.view;

/**
 * An adapter whose rows a SwipeCallback may drag: asked before a move, told after it.
 */
public interface ItemMoveCallback {

    boolean canMoveItem(int from, int to);

    void onItemMoved(int from, int to);
}
