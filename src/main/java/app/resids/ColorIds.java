/*
 * Gives each colour resource the app uses a constant named like the resource, copied from the
 * generated R.color class. The values are resource ids, not colours. Getting the ARGB value still
 * needs a lookup such as ContextCompat.getColor, which resolves night-mode and other qualified
 * variants of the resource.
 */
package app.resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's color resources. */
public final class ColorIds {
    /**
     * ERROR, error and errorColor are three separate resources that only their names tell apart.
     */
    public static final int ERROR = R.color.ERROR;
    public static final int absent = R.color.absent;
    /**
     * accent and colorAccent are separate resources, as are statusBar and colorStatusBar, and
     * toolbar and colorToolbar.
     */
    public static final int accent = R.color.accent;
    public static final int actionBarColor = R.color.actionBarColor;
    public static final int buttonDisabledBackground = R.color.buttonDisabledBackground;
    public static final int buttonEnabledBackground = R.color.buttonEnabledBackground;
    public static final int buttonText = R.color.buttonText;
    public static final int chartFirst = R.color.chartFirst;
    public static final int chartSecond = R.color.chartSecond;
    public static final int chartThird = R.color.chartThird;
    /**
     * The numbered colours from 15 to 23 keep their resource names, so any meaning they carry lies
     * in the resources themselves.
     */
    public static final int color15 = R.color.color15;
    public static final int color16 = R.color.color16;
    public static final int color17 = R.color.color17;
    public static final int color18 = R.color.color18;
    public static final int color19 = R.color.color19;
    public static final int color20 = R.color.color20;
    public static final int color21 = R.color.color21;
    public static final int color22 = R.color.color22;
    public static final int color23 = R.color.color23;
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorFourth = R.color.colorFourth;
    public static final int colorHome = R.color.colorHome;
    public static final int colorSecond = R.color.colorSecond;
    /**
     * There are two separate snackbar action colours, colorSnackbarAction and snackbarActionColor.
     */
    public static final int colorSnackbarAction = R.color.colorSnackbarAction;
    public static final int colorStatusBar = R.color.colorStatusBar;
    public static final int colorStatusBarNormal = R.color.colorStatusBarNormal;
    public static final int colorThird = R.color.colorThird;
    public static final int colorToolbar = R.color.colorToolbar;
    public static final int colorToolbarNormal = R.color.colorToolbarNormal;
    public static final int colorToolbarSelection = R.color.colorToolbarSelection;
    public static final int disabled = R.color.disabled;
    public static final int enabled = R.color.enabled;
    public static final int error = R.color.error;
    public static final int errorColor = R.color.errorColor;
    public static final int gallery_button_tint = R.color.gallery_button_tint;
    public static final int jobMessageText = R.color.jobMessageText;
    public static final int labelNormal = R.color.labelNormal;
    public static final int late = R.color.late;
    public static final int menuIconEnabled = R.color.menuIconEnabled;
    public static final int onTime = R.color.onTime;
    public static final int primary_text_color = R.color.primary_text_color;
    /**
     * selected and unselected also exist in DrawableIds for drawables of the same names, so the
     * class name decides which resource type is meant.
     */
    public static final int selected = R.color.selected;
    public static final int selectionBar = R.color.selectionBar;
    public static final int snackbarActionColor = R.color.snackbarActionColor;
    public static final int statusBar = R.color.statusBar;
    public static final int toolbar = R.color.toolbar;
    public static final int toolbarBackground = R.color.toolbarBackground;
    public static final int toolbarSelectModeBackground = R.color.toolbarSelectModeBackground;
    public static final int unselected = R.color.unselected;
    /**
     * These three fit FragmentPage.background, which takes a colour resource id.
     */
    public static final int welcomePageOneBackground = R.color.welcomePageOneBackground;
    public static final int welcomePageThreeBackground = R.color.welcomePageThreeBackground;
    public static final int welcomePageTwoBackground = R.color.welcomePageTwoBackground;
}
