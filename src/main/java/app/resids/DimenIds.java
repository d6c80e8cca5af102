package app.resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's dimen resources. */
public final class DimenIds {
    public static final int overlay_content_max_height = R.dimen.overlay_content_max_height;
    public static final int overlay_content_min_height = R.dimen.overlay_content_min_height;
}
