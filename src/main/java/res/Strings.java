/*
 * Constants that copy generated R.string values under the same names, so screen titles, tab
 * labels, filter options and error texts can be referenced through this class.
 */
package res;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's string resources. */
public final class Strings {
    /**
     * Each field holds a resource id, not the text itself; resolve it with a Context's getString
     * or pass it to a setText(int) overload.
     */
    public static final int action_swipe = R.string.action_swipe;
    public static final int action_tab_select = R.string.action_tab_select;
    public static final int delete_job_failed = R.string.delete_job_failed;
    public static final int filter_dialog_title = R.string.filter_dialog_title;
    public static final int filter_none = R.string.filter_none;
    public static final int filter_option_one = R.string.filter_option_one;
    public static final int filter_option_two = R.string.filter_option_two;
    public static final int jobs_title = R.string.jobs_title;
    public static final int kind_company = R.string.kind_company;
    public static final int kind_employee = R.string.kind_employee;
    public static final int share_type_company = R.string.share_type_company;
    public static final int share_type_employee = R.string.share_type_employee;
    public static final int tab_all_jobs = R.string.tab_all_jobs;
    /**
     * These fields keep the resource names exactly as they are, digits included.
     */
    public static final int tab_jobs_kind_0278 = R.string.tab_jobs_kind_0278;
    public static final int tab_jobs_kind_34 = R.string.tab_jobs_kind_34;
    public static final int tab_jobs_kind_56 = R.string.tab_jobs_kind_56;
}
