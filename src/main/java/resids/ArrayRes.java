package resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's array resources. */
public final class ArrayRes {
    public static final int dayHourTypes = R.array.dayHourTypes;
}
