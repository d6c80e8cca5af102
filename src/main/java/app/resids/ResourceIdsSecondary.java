/*
 * Holds two fixed int literals sharing the high half 0x7f12, plus an alias of R.style.AppTheme.
 */
package app.resids;

import com.ixsavio.epsiloncloud.R;

public final class ResourceIdsSecondary
{
    public static final int resSecondaryA = 0x7f12000b;

    public static final int resSecondaryB = 0x7f120469;

    public static final int appTheme = R.style.AppTheme;
}
