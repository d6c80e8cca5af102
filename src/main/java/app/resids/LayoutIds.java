/*
 * Holds three fixed integer id constants, readable without any instance.
 */
package app.resids;

public final class LayoutIds {

    public static final int firstId = 2130968831;
    public static final int secondId = 2130969344;
    public static final int thirdId = 2130969842;

}
