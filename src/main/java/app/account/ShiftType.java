package app.account;

/**
 * A day/hour type of the digital work-hours card: id (sent as SHIFTTYPE), portal code and label
 * (shown by the spinner through toString).
 */
public class ShiftType {
    private final int id;
    private final String code;
    private final String label;

    public ShiftType(int id, String code, String label) {
        this.id = id;
        this.code = code;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
