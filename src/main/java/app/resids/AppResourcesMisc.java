/*
 * Copies the ids of the app's menu resources from R.menu into constants, so menu code can name a
 * menu without the generated class. Each value is what MenuInflater.inflate expects as its first
 * argument.
 */
package app.resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's menu resources. */
public final class AppResourcesMisc {
    /**
     * MENU is the only upper-case name here; it still holds R.menu.menu.
     */
    public static final int MENU = R.menu.menu;
    public static final int branchesMenu = R.menu.branches_menu;
    public static final int dashboardMenu = R.menu.dashboard_menu;
    public static final int documentActions = R.menu.document_actions;
    public static final int documentMenu = R.menu.document_menu;
    public static final int documentsHistoryMenu = R.menu.documents_history_menu;
    public static final int employeeActions = R.menu.employee_actions;
    public static final int menuDocuments = R.menu.menu_documents;
    public static final int menu_searchables = R.menu.menu_searchables;
    public static final int obligationsMenu = R.menu.obligations_menu;
    public static final int photosMenu = R.menu.photos_menu;
    public static final int projectEmployeesMenu = R.menu.project_employees_menu;
    public static final int queueMenu = R.menu.queue_menu;
    public static final int shareImageMenu = R.menu.share_image_menu;
    public static final int transactionsMenu = R.menu.transactions_menu;
}
