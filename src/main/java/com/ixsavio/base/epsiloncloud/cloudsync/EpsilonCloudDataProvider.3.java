package com.ixsavio.base.epsiloncloud.cloudsync;

import android.content.ContentProvider;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.DaoSession;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.EmployeesUserRights;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.entities.Photos;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployees;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.entities.UserDepartments;

import core.AppServices;
import util.StringHelper;

/**
 * Content provider over the local sync tables. Each operation is picked by the integer code the
 * UriMatcher returns for the URI. Query parameters choose the rows. When no key parameter is
 * given, selection carries the row _id as a decimal string.
 */
public class EpsilonCloudDataProvider extends ContentProvider {

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    public static final Uri countUri = Uri.parse("content://" + authority + "/count");
    public static final Uri kindCountUri = Uri.parse("content://" + authority + "/kindcount");
    public static final Uri excludeTombsUri = Uri.parse("content://" + authority + "/excludetombs");


    public static final Uri departmentsLastRevisionUri = Uri.parse("content://" + authority + "/departments/lastrevision");
    public static final Uri departmentsInsertUri = Uri.parse("content://" + authority + "/departments/insert");
    public static final Uri departmentsDeleteUri = Uri.parse("content://" + authority + "/departments/delete");
    public static final Uri departmentsUpdateUri = Uri.parse("content://" + authority + "/departments/update");
    public static final Uri departmentsUri = Uri.parse("content://" + authority + "/departments");

    public static final Uri employeeUserRightsLastRevisionUri = Uri.parse("content://" + authority + "/employeeuserrights/lastrevision");



    public static final Uri companiesUri = Uri.parse("content://" + authority + "/companies");
    public static final Uri companiesFilterUri = Uri.parse("content://" + authority + "/companies/filter");
    public static final Uri companiesLastSeenUri = Uri.parse("content://" + authority + "/companies/lastseen");
    public static final Uri digitalCompaniesUri = Uri.parse("content://" + authority + "/companies/digital");

    public static final Uri queueItemsUri = Uri.parse("content://" + authority + "/queueitems");
    public static final Uri documentsCurrentYearUri = Uri.parse("content://" + authority + "/documents/currentyear");
    public static final Uri companyProjectsUri = Uri.parse("content://" + authority + "/companyprojects");
    public static final Uri companyProjectsFilterUri = Uri.parse("content://" + authority + "/companyprojects/filter");
    public static final Uri deleteUri = Uri.parse("content://" + authority + "/delete");


    /**
     * Companies
     */

    public static Uri companyUri(String companyid) {
        // The path segment is always 0. The company is identified by the companyid query
        // parameter.
        return companiesUri.buildUpon().appendEncodedPath(String.valueOf(0)).appendQueryParameter("companyid", companyid).build();
    }

    public static Uri lastSeenCompaniesUri() {
        return companiesLastSeenUri.buildUpon().build();
    }

    public static Uri companiesSearchUri(String query) {
        // A query that is empty after StringHelper.trimIfNotEmpty returns the unfiltered companies
        // URI. Otherwise the query is appended as given.
        if (TextUtils.isEmpty(StringHelper.trimIfNotEmpty(query))) return companiesUri;
        return companiesFilterUri.buildUpon().appendQueryParameter("text", query).build();
    }

    public static Uri digitalCompaniesSearchUri(String query) {
        if (TextUtils.isEmpty(StringHelper.trimIfNotEmpty(query))) return digitalCompaniesUri;
        return digitalCompaniesUri.buildUpon().appendQueryParameter("text", query).build();
    }
    /**
     * Company Projects
     */
    public static Uri companyProjectsForCompanyUri(String companyid) {
        // Always sends text as an empty string, whereas companyProjectsSearchUri omits text when
        // the query is blank.
        return companyProjectsFilterUri.buildUpon()
                .appendQueryParameter("companyid", companyid).appendQueryParameter("text", "").build();
    }

    public static Uri companyProjectsSearchUri(String companyid, String query) {
        if (TextUtils.isEmpty(StringHelper.trimIfNotEmpty(query)))
            return companyProjectsFilterUri.buildUpon()
                    .appendQueryParameter("companyid", companyid).build();
        return companyProjectsFilterUri.buildUpon().appendQueryParameter("companyid", companyid).appendQueryParameter("text", query).build();
    }


    public static Uri companyProjectUri(long companyProjectId) {
        return companyProjectsUri.buildUpon().appendEncodedPath(String.valueOf(companyProjectId)).build();
    }

    public static Uri companyProjectByIdUri(String companyProjectid) {
        // The path id is 0, and the project is picked by the companyprojectid parameter.
        // companyProjectUri instead puts the numeric id in the path.
        return companyProjectsUri.buildUpon().appendEncodedPath(String.valueOf(0)).appendQueryParameter("companyprojectid", companyProjectid).build();
    }

    /**
     * Departments
     */

    public static Uri departmentUri(long departmentId) {
        // Carries silent=1, so a delete through this URI does not notify observers.
        return departmentsUri.buildUpon().appendEncodedPath(String.valueOf(departmentId)).appendQueryParameter("silent", "1").build();
    }

    /**
     * Documents
     */

    public static Uri documentsForYearUri(String companyId, Integer year) {
        // A null year is sent as the text "null", because String.valueOf receives it as an Object.
        return documentsCurrentYearUri.buildUpon().appendQueryParameter("companyid", companyId)
                .appendQueryParameter("currentyear", String.valueOf(year)).build();
    }


    private DaoSession daoSession;


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // result is never updated, so callers get 0 whatever was removed.
        int result = 0;

        // Notifications go to the request URI unless a case replaces it.
        Uri notifyUri = uri;

        int match = uriMatcher.match(uri);
        String companyId = uri.getQueryParameter("companyid");
        String companyBranchId = uri.getQueryParameter("companybranchid");
        String companyBranchPersonId = uri.getQueryParameter("companybranchpersonid");
        String employeeId = uri.getQueryParameter("employeeid");
        String groupShiftId = uri.getQueryParameter("groupshiftid");
        String employeeCaptionId = uri.getQueryParameter("employeecaptionid");

        String queueKind = uri.getQueryParameter("queuekind");
        String employeeUserRightsId = uri.getQueryParameter("eurid");
        String syncId = uri.getQueryParameter("syncid");
        String ownerId = uri.getQueryParameter("ownerid");
        String documentTypeId = uri.getQueryParameter("documenttypeid");
        String fiscalYear = uri.getQueryParameter("fiscalyear");
        String companyProjectId = uri.getQueryParameter("companyprojectid");

        // Scopes the per-user deletes below to the signed-in account.
        String userId = AppServices.getAccountManager().getUserId();

        switch (match) {
            case 11:
                // Drops the cached HasRecords flag for the table so it is not reused after rows
                // are removed.
                AppServices.getRecordCache().remove("HasRecords:JOBS");
                Jobs jobs = new Jobs();
                // selection must hold a numeric _id. Long.valueOf throws NumberFormatException for
                // null or non-numeric text.
                jobs.setId(Long.valueOf(selection));
                daoSession.delete(jobs);
                break;

            case 18:

                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");


                // Precedence is employeecaptionid, then the employeeid and companyid pair (both
                // required), then the _id in selection.
                if (!TextUtils.isEmpty(employeeCaptionId)) {
                    getDatabase().execSQL("DELETE FROM EMPLOYEES WHERE EMPLOYEECAPTIONID = ?", new Object[]{employeeCaptionId});
                } else if (!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(employeeId)) {
                    getDatabase().execSQL("DELETE FROM EMPLOYEES WHERE EMPLOYEEID = ? AND COMPANYID = ?", new Object[]{employeeId, companyId});
                } else {
                    Employees employees = new Employees();
                    employees.setId(Long.valueOf(selection));
                    daoSession.delete(employees);
                }

                break;

            case 19:

                AppServices.getRecordCache().remove("HasRecords:COMPANIES");


                // The companyid parameter wins over selection. URIs from companyUri always carry
                // it.
                if (!TextUtils.isEmpty(companyId)) {
                    getDatabase().execSQL("DELETE FROM COMPANIES WHERE COMPANYID = ?", new Object[]{companyId});
                } else {
                    Companies companies = new Companies();
                    companies.setId(Long.valueOf(selection));
                    daoSession.delete(companies);
                }

                break;

            case 28: //delete all data for the user

                AppServices.getRecordCache().remove("HasRecords:JOBS");
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES_USER_RIGHTS");
                AppServices.getRecordCache().remove("HasRecords:COMPANIES");
                // The queue flags exist unsuffixed and per kind 0 to 2. All of them are cleared
                // because the wipe covers every kind.
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS");
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_0");
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_1");
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_2");
                AppServices.getRecordCache().remove("HasRecords:BRANCHES");
                AppServices.getRecordCache().remove("HasRecords:BRANCHES_PERSONS");
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_0");
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_1");
                AppServices.getRecordCache().remove("HasRecords:DOCUMENTS");
                AppServices.getRecordCache().remove("HasRecords:COMPANY_PROJECTS");
                AppServices.getRecordCache().remove("HasRecords:PROJECT_EMPLOYEES");

                getDatabase().execSQL("DELETE FROM COMPANIES WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM EMPLOYEES WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM TOMBSTONES WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM USER_DEPARTMENTS WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM EMPLOYEES_USER_RIGHTS WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS WHERE USERID = '" + userId + "'");
                // These orphan sweeps only see what QUEUE_ITEMS still holds, so they must run
                // after the QUEUE_ITEMS delete above. Run earlier, they would keep rows that lose
                // their owner a moment later.
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS_E4 WHERE NOT EXISTS(SELECT 1 FROM QUEUE_ITEMS WHERE QUEUE_ITEMS.QITEM_E4_ID = QUEUE_ITEMS_E4._id)");
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS_E8 WHERE NOT EXISTS(SELECT 1 FROM QUEUE_ITEMS WHERE QUEUE_ITEMS.QITEM_E8_ID = QUEUE_ITEMS_E8._id)");
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS_E12 WHERE NOT EXISTS(SELECT 1 FROM QUEUE_ITEMS WHERE QUEUE_ITEMS.QITEM_E12_ID = QUEUE_ITEMS_E12._id)");
                getDatabase().execSQL("DELETE FROM BRANCHES WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM BRANCHES_PERSONS WHERE USERID = '" + userId + "'");
                // Removes jobs whose COMPANYID no longer exists in COMPANIES for any user. It has
                // to follow the COMPANIES delete, and it is not limited to the current user.
                getDatabase().execSQL("DELETE FROM JOBS WHERE NOT EXISTS(SELECT COMPANYID FROM COMPANIES WHERE COMPANYID = JOBS.COMPANYID)");
                getDatabase().execSQL("DELETE FROM PHOTOS WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM DOCUMENTS WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM COMPANY_PROJECTS WHERE USERID = '" + userId + "'");
                getDatabase().execSQL("DELETE FROM PROJECT_EMPLOYEES WHERE USERID = '" + userId + "'");


                // The wipe is reported through this silent=1 copy of the URI, so the check below
                // posts no change notification for it.
                notifyUri = uri.buildUpon().appendQueryParameter("silent", "1").build();

                break;

            case 33:

                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");

                UserDepartments departments = new UserDepartments();
                departments.setId(Long.valueOf(selection));
                daoSession.delete(departments);

                break;


            case 38:

                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS");

                if (!TextUtils.isEmpty(companyProjectId)) {
                    // The cache key mirrors the filter. For example, project 12 and kind 3 give
                    // "HasRecords:QUEUE_ITEMS_12_3", and without a project it is
                    // "HasRecords:QUEUE_ITEMS_3". A null kind becomes the text "null" in the key.
                    AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_" + companyProjectId + "_" + queueKind);
                } else {
                    AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_" + queueKind);
                }


                // A non-null selection deletes exactly one queue item by _id and ignores every
                // filter parameter.
                if (selection != null) {
                    QueueItems items = new QueueItems();
                    items.setId(Long.valueOf(selection));
                    items.__setDaoSession(daoSession);
                    daoSession.delete(items);

                } else {
                    // Filter precedence is employee, then group shift, then project or branch.
                    // Kind and current user always apply. If the branch id is absent, NULL is
                    // bound and "COMPANYBRANCHID = ?" matches no rows.
                    if (!TextUtils.isEmpty(employeeId)) {
                        if (!TextUtils.isEmpty(companyProjectId)) {
                            getDatabase().execSQL("DELETE FROM QUEUE_ITEMS WHERE KIND = ? AND USERID = ? AND EMPLOYEEID = ? AND PROJECTID = ?",
                                    new Object[]{queueKind, userId, employeeId, companyProjectId});
                        } else {
                            getDatabase().execSQL("DELETE FROM QUEUE_ITEMS WHERE KIND = ? AND USERID = ? AND EMPLOYEEID = ? AND COMPANYBRANCHID = ?",
                                    new Object[]{queueKind, userId, employeeId, companyBranchId});
                        }

                    } else if (!TextUtils.isEmpty(groupShiftId)) {
                        getDatabase().execSQL("DELETE FROM QUEUE_ITEMS WHERE KIND = ? AND USERID = ? AND GROUPSHIFTID = ?",
                                new Object[]{queueKind, userId, groupShiftId});
                    } else {
                        if (!TextUtils.isEmpty(companyProjectId)) {
                            getDatabase().execSQL("DELETE FROM QUEUE_ITEMS WHERE KIND = ? AND USERID = ? AND PROJECTID = ?",
                                    new Object[]{queueKind, userId, companyProjectId});
                        } else {
                            getDatabase().execSQL("DELETE FROM QUEUE_ITEMS WHERE KIND = ? AND USERID = ? AND COMPANYBRANCHID = ?",
                                    new Object[]{queueKind, userId, companyBranchId});
                        }
                    }
                }

                // Same orphan sweep as the full wipe, plus QUEUE_ITEMS_WTO. It runs after every
                // queue-item delete path, including the single-row delete by id.
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS_E4 WHERE NOT EXISTS(SELECT 1 FROM QUEUE_ITEMS WHERE QUEUE_ITEMS.QITEM_E4_ID = QUEUE_ITEMS_E4._id)");
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS_E8 WHERE NOT EXISTS(SELECT 1 FROM QUEUE_ITEMS WHERE QUEUE_ITEMS.QITEM_E8_ID = QUEUE_ITEMS_E8._id)");
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS_E12 WHERE NOT EXISTS(SELECT 1 FROM QUEUE_ITEMS WHERE QUEUE_ITEMS.QITEM_E12_ID = QUEUE_ITEMS_E12._id)");
                getDatabase().execSQL("DELETE FROM QUEUE_ITEMS_WTO WHERE NOT EXISTS(SELECT 1 FROM QUEUE_ITEMS WHERE QUEUE_ITEMS.QITEMWTO_ID = QUEUE_ITEMS_WTO._id)");

                break;

            case 46:

                AppServices.getRecordCache().remove("HasRecords:BRANCHES");


                // The branch key parameter wins, otherwise selection is the _id. The same pattern
                // applies to persons, photos and user rights below.
                if (!TextUtils.isEmpty(companyBranchId)) {
                    getDatabase().execSQL("DELETE FROM BRANCHES WHERE COMPANYBRANCHID = ?", new Object[]{companyBranchId});
                } else {
                    Branches branches = new Branches();
                    branches.setId(Long.valueOf(selection));
                    daoSession.delete(branches);
                }


                break;


            case 50:

                AppServices.getRecordCache().remove("HasRecords:BRANCHES_PERSONS");


                if (!TextUtils.isEmpty(companyBranchPersonId)) {
                    getDatabase().execSQL("DELETE FROM BRANCHES_PERSONS WHERE COMPANYBRANCHPERSONID = ?", new Object[]{companyBranchPersonId});
                } else {
                    BranchesPersons persons = new BranchesPersons();
                    persons.setId(Long.valueOf(selection));
                    daoSession.delete(persons);
                }


                break;


            case 61:

                // Both photo flags are cleared because this delete does not distinguish between
                // them.
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_0");
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_1");


                if (!TextUtils.isEmpty(companyBranchId)) {
                    getDatabase().execSQL("DELETE FROM PHOTOS WHERE COMPANYBRANCHID = ?", new Object[]{companyBranchId});
                } else {
                    Photos photos = new Photos();
                    photos.setId(Long.valueOf(selection));
                    daoSession.delete(photos);
                }


                break;

            case 68:

                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");


                if (!TextUtils.isEmpty(employeeUserRightsId)) {
                    getDatabase().execSQL("DELETE FROM EMPLOYEES_USER_RIGHTS WHERE EURID = ?", new Object[]{employeeUserRightsId});
                } else {
                    EmployeesUserRights rights = new EmployeesUserRights();
                    rights.setId(Long.valueOf(selection));
                    daoSession.delete(rights);
                }


                break;

            case 82:

                AppServices.getRecordCache().remove("HasRecords:DOCUMENTS");


                // syncid wins, then a single _id from selection, then the bulk filter by company,
                // owner, fiscal year and document type.
                if (!TextUtils.isEmpty(syncId)) {
                    getDatabase().execSQL("DELETE FROM DOCUMENTS WHERE SYNCID = ?", new Object[]{syncId});
                } else {
                    if (selection != null) {

                        Documents documents = new Documents();
                        documents.setId(Long.valueOf(selection));
                        daoSession.delete(documents);

                    } else {
                        // All five values are bound as given. A missing parameter binds NULL, and
                        // that comparison matches nothing.
                        getDatabase().execSQL("DELETE FROM DOCUMENTS WHERE COMPANYID = ? AND USERID = ? AND OWNERID = ? AND FISCALYEAR = ? AND DOCUMENTTYPEID = ?",
                                new Object[]{companyId, userId, ownerId, fiscalYear, documentTypeId});
                    }
                }


                break;


            case 116:
                AppServices.getRecordCache().remove("HasRecords:COMPANY_PROJECTS");

                if (!TextUtils.isEmpty(syncId)) {
                    getDatabase().execSQL("DELETE FROM COMPANY_PROJECTS WHERE SYNCID = ?", new Object[]{syncId});

                } else {
                    // With neither syncid nor selection, no row is removed, but the cache entry is
                    // still cleared and the change is still notified.
                    if (selection != null) {

                        CompanyProjects project = new CompanyProjects();
                        project.setId(Long.valueOf(selection));
                        daoSession.delete(project);

                    }
                }
                break;

            case 118:
                AppServices.getRecordCache().remove("HasRecords:PROJECT_EMPLOYEES");

                if (!TextUtils.isEmpty(syncId)) {
                    getDatabase().execSQL("DELETE FROM PROJECT_EMPLOYEES WHERE SYNCID = ?", new Object[]{syncId});

                } else {
                    if (selection != null) {

                        ProjectEmployees employees = new ProjectEmployees();
                        employees.setId(Long.valueOf(selection));
                        daoSession.delete(employees);

                    }
                }
                break;


            default:
                // Codes handled by no case, including NO_MATCH (-1), end here.
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (getContext() != null) {
            // Notifies unless a "silent" parameter is present with a value other than "0". So
            // silent=1 suppresses the notification, while silent=0 or no parameter notifies.
            if (!(notifyUri.getQueryParameter("silent") != null && !notifyUri.getQueryParameter("silent").equals("0"))) {
                getContext().getContentResolver().notifyChange(notifyUri, null);
            }
        }

        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Only codes 0 to 8 have a MIME type. Any other URI throws below.
        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/companies";
            case 1:
                return "vnd.android.cursor.dir/employees";
            case 2:
            case 4:
                return "vnd.android.cursor.item/companies";
            case 3:
            case 5:
                return "vnd.android.cursor.item/employees";
            case 6:
                return "vnd.android.cursor.dir/jobs";
            case 7:
            case 8:
                return "vnd.android.cursor.item/jobs";


        }
        throw new IllegalArgumentException("Unsupported URI: " + uri);
    }

}
