package resources;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's array resources. */
public final class DialogIds {
    public static final int taxpayerTypeItems = R.array.taxpayerTypeItems;
}
