package events;

/**
 * Asks the login screen to show a page: 1 the login form, 2 the password reset form.
 */
public class NavigationEvent {

    private final int type;

    public NavigationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
