/*
 * Constants that copy generated R.string values under the same names, covering logout and PIN
 * reset confirmations, photo name prefixes, database sharing and the messages of a synchronisation
 * run.
 */
package resids;

import com.ixsavio.epsiloncloud.R;

/** Readable names of the app's string resources. */
public final class ResIDs {
    /**
     * Each field holds a resource id; the text comes from a Context's getString or a setText(int)
     * overload.
     */
    public static final int alternateLogoutConfirmMessage = R.string.alternateLogoutConfirmMessage;
    public static final int alternateLogoutTitle = R.string.alternateLogoutTitle;
    public static final int appName = R.string.appName;
    public static final int defaultDaPhotoPrefix = R.string.defaultDaPhotoPrefix;
    public static final int defaultDocPhotoPrefix = R.string.defaultDocPhotoPrefix;
    public static final int logoutConfirmMessage = R.string.logoutConfirmMessage;
    public static final int resetPinConfirmMessage = R.string.resetPinConfirmMessage;
    public static final int shareDatabaseChooserTitle = R.string.shareDatabaseChooserTitle;
    /**
     * The sync fields are listed alphabetically, like the rest of the class, not in the order of
     * any sync run.
     */
    public static final int syncCompaniesMessage = R.string.syncCompaniesMessage;
    public static final int syncCompanyBranchesMessage = R.string.syncCompanyBranchesMessage;
    public static final int syncCompanyProjectsMessage = R.string.syncCompanyProjectsMessage;
    public static final int syncDigitalMessage = R.string.syncDigitalMessage;
    public static final int syncDocumentsMessage = R.string.syncDocumentsMessage;
    public static final int syncEmployeesMessage = R.string.syncEmployeesMessage;
    public static final int syncFinishedMessage = R.string.syncFinishedMessage;
    public static final int syncJobsMessage = R.string.syncJobsMessage;
    public static final int syncStartedMessage = R.string.syncStartedMessage;
    public static final int syncUsersMessage = R.string.syncUsersMessage;
    /**
     * synchronizeTitle and synchronizingTitle are separate resources, so the two titles can be
     * worded differently.
     */
    public static final int synchronizeTitle = R.string.synchronizeTitle;
    public static final int synchronizingTitle = R.string.synchronizingTitle;
}
