package events;

/**
 * A system broadcast (sync, download and job actions) passed on over the EventBus: the
 * broadcast's action and the extras read from it.
 */
public class BroadcastEvent {

    private final String action;
    private final Object[] args;

    public BroadcastEvent(String action, Object... args) {
        this.action = action;
        this.args = args;
    }

    public String getAction() {
        return action;
    }

    public Object[] getArgs() {
        return args;
    }
}
