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
import com.ixsavio.base.epsiloncloud.entities.SepeCodes;
import com.ixsavio.base.epsiloncloud.entities.SepeCodesDao;
import com.ixsavio.base.epsiloncloud.entities.UserDepartments;
import com.ixsavio.base.epsiloncloud.entities.UserDepartmentsDao;
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.entities.UsersDao;
import java.util.Date;

import core.AppServices;

/**
 * Content provider that writes sync data to local tables. Each matched URI code selects one entity
 * type, and any cached "HasRecords" flag for that table is cleared so later checks re-read the
 * database.
 */
public class EpsilonCloudDataProvider extends ContentProvider {

    /* Matching Uris */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private DaoSession daoSession;

    /**
     * Always returns 0, whatever rows were changed, so callers must not treat the result as a row
     * count. A URI that does not match a handled code throws IllegalArgumentException.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 9: {
                daoSession.update(AppServices.getEntityConverter().toEntity(values, Jobs.class, JobsDao.Properties.class));
                AppServices.getRecordCache().invalidate("HasRecords:JOBS");
                break;
            }
            case 14: {
                daoSession.update(AppServices.getEntityConverter().toEntity(values, Employees.class, EmployeesDao.Properties.class));
                AppServices.getRecordCache().invalidate("HasRecords:EMPLOYEES");
                break;
            }
            // Partial update: only the shift fields of an existing employee are changed, and the
            // other columns keep their stored values. If no employee matches, nothing is written
            // and no cache key is cleared, but observers are still notified below.
            case 13: {
                Employees e = AppServices.getRepository().findEmployee(
                        values.getAsString(EmployeesDao.Properties.Companyid.columnName),
                        values.getAsString(EmployeesDao.Properties.Companybranchid.columnName),
                        values.getAsString(EmployeesDao.Properties.Employeeid.columnName),
                        true
                );
                if (e != null) {
                    e.setLastshift(values.getAsString(EmployeesDao.Properties.Lastshift.columnName));
                    // Lastshiftchange must be present as epoch milliseconds. A missing value makes
                    // getAsLong return null, and unboxing that throws.
                    e.setLastshiftchange(new Date(values.getAsLong(EmployeesDao.Properties.Lastshiftchange.columnName)));
                    if (values.containsKey(EmployeesDao.Properties.Lastpermanentshift.columnName)) {
                        e.setLastpermanentshift(values.getAsString(EmployeesDao.Properties.Lastpermanentshift.columnName));
                        // Lastpermanentshiftchange is required whenever Lastpermanentshift is
                        // sent, for the same unboxing reason.
                        e.setLastpermanentshiftchange(new Date(values.getAsLong(EmployeesDao.Properties.Lastpermanentshiftchange.columnName)));
                    }
                    daoSession.update(e);
                }
                break;
            }
            case 16: {
                daoSession.update(AppServices.getEntityConverter().toEntity(values, Companies.class, CompaniesDao.Properties.class));
                AppServices.getRecordCache().invalidate("HasRecords:COMPANIES");
                break;
            }
            case 22: {
                Users u = (Users)AppServices.getEntityConverter().toEntity(values, Users.class, UsersDao.Properties.class);
                daoSession.update(u);
                // The cache key is built from the username of the converted entity, so the values
                // must carry the username for the right entry to be cleared.
                AppServices.getRecordCache().invalidate("Users:" + u.getUsername());
                break;
            }
            case 41: {
                daoSession.update(AppServices.getEntityConverter().toEntity(values, QueueItems.class, QueueItemsDao.Properties.class));
                // The plain key and every numbered variant are cleared together, so no cached
                // queue count survives the change.
                AppServices.getRecordCache().invalidate("HasRecords:QUEUE_ITEMS");
                AppServices.getRecordCache().invalidate("HasRecords:QUEUE_ITEMS_3");
                AppServices.getRecordCache().invalidate("HasRecords:QUEUE_ITEMS_0");
                AppServices.getRecordCache().invalidate("HasRecords:QUEUE_ITEMS_1");
                AppServices.getRecordCache().invalidate("HasRecords:QUEUE_ITEMS_2");
                break;
            }
            case 35 : {
                // Some cases clear the cache before writing and others after. When cleared first,
                // a failing update still leaves the cache empty. When cleared after, a failing
                // update leaves the old entry in place.
                AppServices.getRecordCache().invalidate("HasRecords:EMPLOYEES");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, UserDepartments.class, UserDepartmentsDao.Properties.class));
                break;
            }
            case 47 : {
                AppServices.getRecordCache().invalidate("HasRecords:BRANCHES");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, Branches.class, BranchesDao.Properties.class));
                break;
            }
            case 51 : {
                AppServices.getRecordCache().invalidate("HasRecords:BRANCHES_PERSONS");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, BranchesPersons.class, BranchesPersonsDao.Properties.class));
                break;
            }
            case 62 : {
                daoSession.update(AppServices.getEntityConverter().toEntity(values, Photos.class, PhotosDao.Properties.class));
                AppServices.getRecordCache().invalidate("HasRecords:PHOTOS_0");
                AppServices.getRecordCache().invalidate("HasRecords:PHOTOS_1");
                break;
            }
            case 69 : {
                // Changes to user rights, like changes to user departments, clear the EMPLOYEES
                // key rather than a key of their own.
                AppServices.getRecordCache().invalidate("HasRecords:EMPLOYEES");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, EmployeesUserRights.class, EmployeesUserRightsDao.Properties.class));
                break;
            }
            case 77 : {
                AppServices.getRecordCache().invalidate("HasRecords:DOCUMENT_TYPES");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, DocumentTypes.class, DocumentTypesDao.Properties.class));
                break;
            }
            case 83 : {
                AppServices.getRecordCache().invalidate("HasRecords:DOCUMENTS");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, Documents.class, DocumentsDao.Properties.class));
                break;
            }
            case 91 : {
                AppServices.getRecordCache().invalidate("HasRecords:DOCUMENT_CATEGORIES");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, DocumentCategories.class, DocumentCategoriesDao.Properties.class));
                break;
            }
            case 99 : {
                AppServices.getRecordCache().invalidate("HasRecords:COMPANY_PROJECTS");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, CompanyProjects.class, CompanyProjectsDao.Properties.class));
                break;
            }
            case 103 : {
                daoSession.update(AppServices.getEntityConverter().toEntity(values, ProjectEmployees.class, ProjectEmployeesDao.Properties.class));
                AppServices.getRecordCache().invalidate("HasRecords:PROJECT_EMPLOYEES");
                break;
            }
            case 114: {
                AppServices.getRecordCache().invalidate("HasRecords:SEPE_CODES");
                daoSession.update(AppServices.getEntityConverter().toEntity(values, SepeCodes.class, SepeCodesDao.Properties.class));
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }
        // Observers are notified unless the uri asks for a silent update
        if (getContext() != null) {
            // Only a missing "silent" parameter or the exact value "0" notifies observers. Any
            // other value, such as "1" or "true", suppresses the notification.
            if(uri.getQueryParameter("silent") == null || uri.getQueryParameter("silent").equals("0")) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return 0;
    }
}
