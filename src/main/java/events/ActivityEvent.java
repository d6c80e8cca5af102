package events;

/**
 * Posted on the EventBus by screens and their rows: a numeric type (1, 2 lifecycle, 3 search text,
 * 4, 5 search open/close, 6 drawer item, 7 options item, 8 selection change, 12 refresh), the
 * screen name it comes from, and the arguments of that type.
 */
public class ActivityEvent {

    private final int type;
    private final String tag;
    private final Object[] args;

    public ActivityEvent(int type, String tag, Object... args) {
        this.type = type;
        this.tag = tag;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public Object[] getArgs() {
        return args;
    }
}
