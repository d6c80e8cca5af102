package resources;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's dimen resources. */
public final class DimenIds {
    public static final int dimenMaxHeight = R.dimen.dimenMaxHeight;
    public static final int dimenMinHeight = R.dimen.dimenMinHeight;
}
