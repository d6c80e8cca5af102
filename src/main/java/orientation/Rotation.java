package orientation;

/**
 * How far the device is turned clockwise from its natural orientation, in steps of 90 degrees.
 */
public enum Rotation {
    CLOCKWISE_0(0), CLOCKWISE_90(90), CLOCKWISE_180(180), CLOCKWISE_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }

    /**
     * The step nearest to an angle in degrees, e.g. 100 gives CLOCKWISE_90, 350 gives CLOCKWISE_0.
     */
    public static Rotation fromDegrees(int degrees) {
        return values()[((degrees + 45) / 90) % 4];
    }
}
