/*
 * Float comparisons with a fixed absolute tolerance of 0.0001, plus a whole-number test for Double
 * values that may be null.
 */
package app.account;

public class FloatUtils {
    public static boolean isNearlyEqual(float a, float b) {
        return Math.abs(a - b) < 0.0001F;
    }

    public static boolean isLessOrEqual(float a, float b) {
        return isNearlyEqual(a,b) || (a < b);
    }

    /**
     * null counts as whole. 2.0 % 1 is 0, giving true, while 2.5 % 1 is 0.5, giving false.
     */
    public static boolean isNullOrWhole(Double value) {
        if (value == null) return true;
        return (value % 1) == 0;
    }

    public static boolean isZero(float a) {
        return isNearlyEqual(a, 0);
    }
}
