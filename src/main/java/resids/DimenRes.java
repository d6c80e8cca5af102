package resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's dimen resources. */
public final class DimenRes {
    public static final int maxHeight = R.dimen.overlay_content_max_height;
    public static final int minHeight = R.dimen.overlay_content_min_height;
}
