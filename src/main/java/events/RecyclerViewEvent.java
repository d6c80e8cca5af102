package events;

/**
 * Posted on the EventBus by list rows and dialogs: a numeric type (1 click/confirm, 3 notify),
 * a tag naming the action (a holder's TAG or an action string), and the action's arguments.
 */
public class RecyclerViewEvent {

    private final int type;
    private final String tag;
    private final Object[] args;

    public RecyclerViewEvent(int type, String tag, Object... args) {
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
