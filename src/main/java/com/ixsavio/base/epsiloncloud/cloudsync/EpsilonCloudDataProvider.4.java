package com.ixsavio.base.epsiloncloud.cloudsync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersonsDao;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjectsDao;
import com.ixsavio.base.epsiloncloud.entities.DaoSession;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategories;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategoriesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypes;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypesDao;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesUserRights;
import com.ixsavio.base.epsiloncloud.entities.EmployeesUserRightsDao;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.entities.Photos;
import com.ixsavio.base.epsiloncloud.entities.PhotosDao;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployees;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE12;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE12Dao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE4;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE4Dao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE8;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE8Dao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsWTO;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsWTODao;
import com.ixsavio.base.epsiloncloud.entities.SepeCodes;
import com.ixsavio.base.epsiloncloud.entities.SepeCodesDao;
import com.ixsavio.base.epsiloncloud.entities.TombstonesDao;
import com.ixsavio.base.epsiloncloud.entities.UserDepartments;
import com.ixsavio.base.epsiloncloud.entities.UserDepartmentsDao;
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.entities.UsersDao;
import app.account.Logger;
import org.greenrobot.greendao.database.Database;
import core.AppServices;

/**
 * Content provider that turns inserts into greenDAO entities. Each URI code picks an entity class,
 * the ContentValues are mapped onto it, and the URI of the new row is returned. Observers are
 * notified unless the request asks for silence.
 */
public class EpsilonCloudDataProvider extends ContentProvider {
    private static final String TAG = EpsilonCloudDataProvider.class.getSimpleName();

    public static final Uri hasRecordsUri = Uri.parse("content://" + AUTHORITY + "/hasrecords");
    public static final Uri departmentsDeleteUri = Uri.parse("content://" + AUTHORITY + "/departments/delete");
    public static final Uri departmentsUri = Uri.parse("content://" + AUTHORITY + "/departments");
    public static final Uri employeeUserRightsDeleteUri = Uri.parse("content://" + AUTHORITY + "/employeeuserrights/delete");
    public static final Uri tombstonesLastRevisionUri = Uri.parse("content://" + AUTHORITY + "/tombstones/lastrevision");
    public static final Uri usersUri = Uri.parse("content://" + AUTHORITY + "/users");
    public static final Uri usersLastRevisionUri = Uri.parse("content://" + AUTHORITY + "/users/lastrevision");
    public static final Uri companiesLastSeenUri = Uri.parse("content://" + AUTHORITY + "/companies/lastseen");
    public static final Uri employeesDepartmentsUri = Uri.parse("content://" + AUTHORITY + "/employees/departments");
    public static final Uri employeesIsBuilderUri = Uri.parse("content://" + AUTHORITY + "/employees/isbuilder");
    public static final Uri jobsUri = Uri.parse("content://" + AUTHORITY + "/jobs");
    public static final Uri jobsDeleteUri = Uri.parse("content://" + AUTHORITY + "/jobs/delete");
    public static final Uri jobsLastRevisionUri = Uri.parse("content://" + AUTHORITY + "/jobs/lastrevision");
    public static final Uri jobsProjectJobsExistUri = Uri.parse("content://" + AUTHORITY + "/jobs/projectjobsexist");
    public static final Uri queueItemsUri = Uri.parse("content://" + AUTHORITY + "/queueitems");

    private DaoSession daoSession;

    private static final UriMatcher uriMatcher;

    static {
        // Unmatched URIs give NO_MATCH, which reaches the default branch of insert() and throws.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Returns null only if a branch leaves insertedUri unset; every supported branch sets it. An
     * unsupported URI throws before any observer is notified.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        UriMatcher matcher = uriMatcher;
        int match = matcher.match(uri);
        Uri insertedUri = null;

        switch (match) {
            case 45: {
                AppServices.getRecordCache().mark("HasRecordsBRANCHES");
                // The session insert returns the new row id, which becomes the id segment of the
                // returned URI.
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, Branches.class, BranchesDao.Properties.class));
                insertedUri = buildBranchByIdUri(id);
                break;
            }

            case 49: {
                AppServices.getRecordCache().mark("HasRecordsBRANCHES_PERSONS");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, BranchesPersons.class, BranchesPersonsDao.Properties.class));
                insertedUri = buildPersonUri(id);
                break;
            }

            case 17: {
                AppServices.getRecordCache().mark("HasRecords:COMPANIES");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, Companies.class, CompaniesDao.Properties.class));
                insertedUri = buildCompanyUri(id);
                break;
            }

            case 32: {
                AppServices.getRecordCache().mark("HasRecords:EMPLOYEES");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, UserDepartments.class, UserDepartmentsDao.Properties.class));
                insertedUri = departmentUri(id);
                break;
            }

            case 75: {
                AppServices.getRecordCache().mark("HasRecordsDOCUMENT_TYPES");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, DocumentTypes.class, DocumentTypesDao.Properties.class));
                insertedUri = buildDocumentTypeUri(id);
                break;
            }
            case 81: {
                AppServices.getRecordCache().mark("HasRecordsDOCUMENTS");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, Documents.class, DocumentsDao.Properties.class));
                insertedUri = buildDocumentUri(id);
                break;
            }
            case 89: {
                AppServices.getRecordCache().mark("HasRecordsDOCUMENT_CATEGORIES");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, DocumentCategories.class, DocumentCategoriesDao.Properties.class));
                insertedUri = buildDocumentCategoryUri(id);
                break;
            }
            case 60: {
                AppServices.getRecordCache().mark("HasRecordsPHOTOS");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, Photos.class, PhotosDao.Properties.class));
                insertedUri = buildPhotoByIdUri(id);
                break;
            }

            case 112: {
                AppServices.getRecordCache().mark("HasRecordsSEPE_CODES");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, SepeCodes.class, SepeCodesDao.Properties.class));
                insertedUri = buildSepeCodeByIdUri(id);
                break;
            }

            case 27: {
                // Tombstones go through raw SQL on getDatabase() rather than the session, so only
                // this branch can fill a missing daoSession field. Every column is bound as a
                // string taken from the values.
                getDatabase().execSQL("INSERT INTO TOMBSTONES (TBL, CPK, USERID, REVISIONNUMBER) VALUES (?,?,?,?)", new String[]{values.getAsString(TombstonesDao.Properties.Tbl.columnName),
                        values.getAsString(TombstonesDao.Properties.Cpk.columnName),
                        values.getAsString(TombstonesDao.Properties.Userid.columnName),
                        values.getAsString(TombstonesDao.Properties.Revisionnumber.columnName)});
                // execSQL gives back no row id, so the returned URI always carries 0 instead of
                // the tombstone's id.
                insertedUri = buildTombstoneUri(0L);
                break;
            }

            case 37: {
                AppServices.getRecordCache().mark("HasRecordsQUEUE_ITEMS");
                // The queue item is mapped first only to read its kind. It is not stored until its
                // detail record has an id.
                QueueItems items = (QueueItems) AppServices.contentMapper().toEntity(values, QueueItems.class, QueueItemsDao.Properties.class);

                // The queue item's kind decides which detail record is stored alongside it
                if (items.getKind() == 0) {
                    QueueItemsE4 e4 = (QueueItemsE4) AppServices.contentMapper().toEntity(values, QueueItemsE4.class, QueueItemsE4Dao.Properties.class);
                    Long e4Id = daoSession.insert(e4);
                    items.setQitemE4Id(e4Id);
                } else if (items.getKind() == 1) {
                    QueueItemsE8 e8 = (QueueItemsE8) AppServices.contentMapper().toEntity(values, QueueItemsE8.class, QueueItemsE8Dao.Properties.class);
                    Long e8Id = daoSession.insert(e8);
                    items.setQitemE8Id(e8Id);
                } else if (items.getKind() == 2) {
                    QueueItemsE12 e12 = (QueueItemsE12) AppServices.contentMapper().toEntity(values, QueueItemsE12.class, QueueItemsE12Dao.Properties.class);
                    Long e12Id = daoSession.insert(e12);
                    items.setQitemE12Id(e12Id);
                } else if (items.getKind() == 3) {
                    QueueItemsWTO wto = (QueueItemsWTO) AppServices.contentMapper().toEntity(values, QueueItemsWTO.class, QueueItemsWTODao.Properties.class);
                    Long wtoId = daoSession.insert(wto);
                    items.setQitemwtoId(wtoId);
                }

                // The item is inserted after its detail link is set. Moving this above the kind
                // checks would store the item without that id.
                Long id = daoSession.insert(items);

                insertedUri = buildQueueByIdUri(id);
                break;
            }

            case 98: {
                AppServices.getRecordCache().mark("HasRecordsCOMPANY_PROJECTS");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, CompanyProjects.class, CompanyProjectsDao.Properties.class));
                insertedUri = companyProjectUri(id);
                break;
            }

            case 67: {
                AppServices.getRecordCache().mark("HasRecords:EMPLOYEES");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, EmployeesUserRights.class, EmployeesUserRightsDao.Properties.class));
                insertedUri = buildUserRightsUri(id);
                break;
            }

            case 15: {
                AppServices.getRecordCache().mark("HasRecords:EMPLOYEES");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, Employees.class, EmployeesDao.Properties.class));
                insertedUri = buildEmployeeUri(id);
                break;
            }

            case 21: {
                // Marked twice: before the insert with the raw USERNAME value, which may be null,
                // and after it with the mapped entity's username.
                AppServices.getRecordCache().mark(String.format("Users:%s", values.get("USERNAME")));
                Users user = (Users) AppServices.contentMapper().toEntity(values, Users.class,
                        UsersDao.Properties.class);
                Long id = daoSession.insert(user);
                insertedUri = buildUserUri(id);
                AppServices.getRecordCache().mark("Users:" + user.getUsername());
                break;
            }

            case 10: {
                AppServices.getRecordCache().mark("HasRecords:JOBS");
                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, Jobs.class, JobsDao.Properties.class));
                insertedUri = buildJobUri(id);
                break;
            }

            case 102: {
                AppServices.getRecordCache().mark("HasRecords:PROJECT_EMPLOYEES");

                Long id = daoSession.insert(AppServices.contentMapper().toEntity(values, ProjectEmployees.class, ProjectEmployeesDao.Properties.class));
                insertedUri = buildProjectEmployeeByIdUri(id);
                break;
            }

            default: {
                // Only codes handled above are accepted. Nothing is written or notified for any
                // other URI.
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }

        // Notification is skipped unless "silent" is absent or exactly "0". Any other value, such
        // as "1" or "true", suppresses it. Observers get the request URI, not the URI of the new
        // row.
        if (getContext() != null
                && (uri.getQueryParameter("silent") == null || uri.getQueryParameter("silent").equals("0"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return insertedUri;
    }

    /**
     * Throws whenever AppServices has no session, even if the field is already set. If onCreate
     * ran before the session existed, the field is filled here on first use.
     */
    protected Database getDatabase() {
        if (AppServices.getDaoSession() == null)
            throw new IllegalStateException("DaoSession must be set during content provider is active");
        if (daoSession == null)
            daoSession = AppServices.getDaoSession();

        return daoSession.getDatabase();
    }

    @Override
    public boolean onCreate() {
        Logger.debug(TAG, "Epsilon Cloud Content Provider started");

        // May store null if AppServices has no session yet. Every insert branch except tombstones
        // reads this field directly and never passes through getDatabase().
        daoSession = AppServices.getDaoSession();
        return true;
    }
}
