package res;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's menu resources. */
public final class Menus {
    public static final int jobs_menu = R.menu.jobs_menu;
}
