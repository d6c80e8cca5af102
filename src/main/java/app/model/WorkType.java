package app.model;

/**
 * The kind of a digital work-hours entry. Jobs store the ordinal; the portal gets the code from
 * toString(), the same codes as the day/hour type spinner (ΕΡΓ, ΤΗΛ, ΜΕ, ΑΝ).
 */
public enum WorkType {
    Work("ΕΡΓ"), RemoteWork("ΤΗΛ"), NoWork("ΜΕ"), Rest("ΑΝ");

    private final String code;

    WorkType(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
