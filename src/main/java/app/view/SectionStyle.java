package app.view;

/**
 * How CustomAdapter draws section header rows.
 */
public class SectionStyle {

    private final int backgroundColor;

    public SectionStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** Light grey headers. */
    public static SectionStyle defaultStyle() {
        return new SectionStyle(0xFFEEEEEE);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
