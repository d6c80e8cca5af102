package resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's array resources. */
public final class ArrayIds {
    public static final int overtimeReasonKeys = R.array.overtimeReasonKeys;
    public static final int overtimeReasonValues = R.array.overtimeReasonLabels;
}
