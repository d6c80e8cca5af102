package events;

/**
 * Loader steps of a screen passed on over the EventBus: 1 load requested, 2 loader created,
 * 3 load finished, 4 loader reset, with the loader's tag.
 */
public class CursorLoaderEvent {

    private final int type;
    private final String tag;

    public CursorLoaderEvent(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
