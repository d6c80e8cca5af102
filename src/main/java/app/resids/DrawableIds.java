/*
 * Exposes the drawable resource ids the app uses as constants copied from R.drawable. Most are
 * under camel-case names, and some keep the resource's own snake-case name. Each value is only an
 * id; callers still load the drawable, for example with ContextCompat.getDrawable, or with
 * AppCompatResources.getDrawable for vector resources.
 */
package app.resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's drawable resources. */
public final class DrawableIds {
    /**
     * back and drawableBack are two different resources, as are homeIcon and iconHome, and
     * ic_notification and notificationIcon.
     */
    public static final int back = R.drawable.back;
    public static final int drawableBack = R.drawable.drawable_back;
    public static final int drawableClose = R.drawable.drawable_close;
    /**
     * The kind one and kind zero variants come as separate FAB, icon and queue drawables; no
     * constant here maps a kind number to one of them.
     */
    public static final int drawableFabKindOne = R.drawable.drawable_fab_kind_one;
    public static final int drawableFabKindZero = R.drawable.drawable_fab_kind_zero;
    public static final int drawableKindOneIcon = R.drawable.drawable_kind_one_icon;
    public static final int drawableKindZeroIcon = R.drawable.drawable_kind_zero_icon;
    public static final int homeIcon = R.drawable.home_icon;
    public static final int icExpenses = R.drawable.ic_expenses;
    public static final int icOtherIncome = R.drawable.ic_other_income;
    public static final int icPurchases = R.drawable.ic_purchases;
    public static final int icSales = R.drawable.ic_sales;
    /**
     * Snake-case constants such as ic_close repeat the resource name unchanged.
     */
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_mirror_off = R.drawable.ic_mirror_off;
    public static final int ic_mirror_on = R.drawable.ic_mirror_on;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_shutter_accounting = R.drawable.ic_shutter_accounting;
    public static final int ic_shutter_document = R.drawable.ic_shutter_document;
    public static final int iconFourth = R.drawable.icon_fourth;
    public static final int iconHome = R.drawable.icon_home;
    public static final int iconSecond = R.drawable.icon_second;
    public static final int iconThird = R.drawable.icon_third;
    public static final int logo = R.drawable.logo;
    public static final int massChangeShift = R.drawable.mass_change_shift;
    public static final int navIconClose = R.drawable.nav_icon_close;
    public static final int navIconDefault = R.drawable.nav_icon_default;
    /**
     * navigationIcon, navIconDefault, navIconClose, selectModeNavigationIcon and
     * selectionNavigation are five distinct ids.
     */
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int overtimeSubmission = R.drawable.overtime_submission;
    public static final int photoPlaceholder = R.drawable.photo_placeholder;
    public static final int project_submission = R.drawable.project_submission;
    public static final int queueKindOneIcon = R.drawable.queue_kind_one_icon;
    public static final int queueKindZeroIcon = R.drawable.queue_kind_zero_icon;
    public static final int queuedIcon = R.drawable.queued_icon;
    public static final int queuedSelectableIcon = R.drawable.queued_selectable_icon;
    public static final int selectModeNavigationIcon = R.drawable.select_mode_navigation_icon;
    /**
     * selected and unselected share their names with ColorIds constants of another resource type.
     */
    public static final int selected = R.drawable.selected;
    public static final int selectionNavigation = R.drawable.selection_navigation;
    public static final int statusBackgroundCompleted = R.drawable.status_background_completed;
    public static final int statusBackgroundDefault = R.drawable.status_background_default;
    public static final int statusBackgroundError = R.drawable.status_background_error;
    public static final int syncPendingBadge = R.drawable.sync_pending_badge;
    public static final int syncedBadge = R.drawable.synced_badge;
    public static final int tabIconFirst = R.drawable.tab_icon_first;
    public static final int tabIconSecond = R.drawable.tab_icon_second;
    public static final int unselected = R.drawable.unselected;
}
