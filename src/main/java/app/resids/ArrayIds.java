/*
 * Holds the ids of four array resources copied from R.array; reading their items still takes a
 * Resources call such as getStringArray or obtainTypedArray.
 */
package app.resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's array resources. */
public final class ArrayIds {
    public static final int overtimeReasonKeys = R.array.overtimeReasonKeys;
    public static final int overtimeReasonLabels = R.array.overtimeReasonLabels;
    public static final int reserved_names = R.array.reserved_names;
    public static final int reserved_names_debug = R.array.reserved_names_debug;
}
