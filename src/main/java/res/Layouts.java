package res;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's layout resources. */
public final class Layouts {
    public static final int activity_jobs = R.layout.activity_jobs;
    public static final int section_jobs_fragment = R.layout.section_jobs_fragment;
}
