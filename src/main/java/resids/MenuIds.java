package resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's menu resources. */
public final class MenuIds {
    public static final int employeesMenu = R.menu.employees_menu;
    public static final int queue_menu = R.menu.queue_menu;
}
