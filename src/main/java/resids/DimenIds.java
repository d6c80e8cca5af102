/*
 * Constants that copy generated R.dimen values, in some cases under names that differ from the
 * resource names.
 */
package resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's dimen resources. */
public final class DimenIds {
    public static final int button_margin = R.dimen.button_margin;
    public static final int maxHeight = R.dimen.overlay_content_max_height;
    public static final int minHeight = R.dimen.overlay_content_min_height;
    public static final int polygon_padding = R.dimen.polygon_padding;
    /**
     * summaryMaxHeight and summaryMinHeight point to the same resources as maxHeight and
     * minHeight, so both pairs always resolve to identical sizes.
     */
    public static final int summaryMaxHeight = R.dimen.overlay_content_max_height;
    public static final int summaryMinHeight = R.dimen.overlay_content_min_height;
}
