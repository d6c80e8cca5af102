package events;

/**
 * Login progress: 1 login busy, 2 login ended (Boolean ok, message or Throwable), 5 password reset
 * busy, 6 reset ended (Boolean ok, message), 7 load the demo data.
 */
public class LoginEvent {

    private final int type;
    private final Object[] args;

    public LoginEvent(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
