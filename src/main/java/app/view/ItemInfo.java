package app.view;

/**
 * The content of an information row of a CustomAdapter list.
 */
public interface ItemInfo {

    CharSequence getText();
}
