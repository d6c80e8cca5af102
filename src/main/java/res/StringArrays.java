package res;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's array resources. */
public final class StringArrays {
    public static final int job_filters = R.array.job_filters;
}
