package events;

/**
 * Posted when the onscreen keyboard opens (action 1) or closes (action 2).
 */
public class KeyboardEvent {

    private final int action;

    public KeyboardEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
