/*
 * Holds one fixed int constant, 0x7f140002, inlined wherever it is read.
 */
package app.resids;

public final class ResourceIdsTertiary
{
    public static final int resTertiaryA = 0x7f140002;
}
