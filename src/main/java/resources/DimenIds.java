package resources;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's dimen resources. */
public final class DimenIds {
    public static final int dimenMaxHeight = R.dimen.overlay_content_max_height;
    public static final int dimenMinHeight = R.dimen.overlay_content_min_height;
}
