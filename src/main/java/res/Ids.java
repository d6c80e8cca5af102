/*
 * Constants that copy generated R.id values, so views, menu items and floating buttons can be
 * looked up through this class. Each field holds exactly the id of the R field with the same name,
 * and the class has no behaviour of its own.
 */
package res;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's id resources. */
public final class Ids {
    public static final int action_clear_filter = R.id.action_clear_filter;
    public static final int action_employee_info = R.id.action_employee_info;
    public static final int action_filter = R.id.action_filter;
    public static final int fab_change_shift = R.id.fab_change_shift;
    public static final int fab_menu = R.id.fab_menu;
    public static final int fab_overtime = R.id.fab_overtime;
    public static final int jobs_recycler_view = R.id.jobs_recycler_view;
    public static final int select_branch_panel = R.id.select_branch_panel;
    public static final int select_branch_text = R.id.select_branch_text;
    public static final int tab_layout = R.id.tab_layout;
    public static final int toolbar = R.id.toolbar;
    public static final int view_pager = R.id.view_pager;
}
