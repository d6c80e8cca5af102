package com.ixsavio.base.epsiloncloud.cloudsync;

import android.content.ContentProvider;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;
import com.ixsavio.base.epsiloncloud.entities.DaoSession;

import java.util.ArrayList;

import app.account.AppUtils;
import core.AppServices;

/**
 * Holds the provider's authority and the fixed content URIs, plus static builders. The builders
 * add path ids and query parameters to those URIs; each parameter name is spelled out in its
 * builder.
 */
public class EpsilonCloudDataProvider extends ContentProvider {
    private DaoSession daoSession;
    public static final String authority = AppServices.getAuthority();
    public static final Uri employeeUserRightsInsertUri=Uri.parse("content://"+authority+"/employeeuserrights/insert");
    public static final Uri employeeUserRightsDeleteUri=Uri.parse("content://"+authority+"/employeeuserrights/delete");
    public static final Uri employeeUserRightsUpdateUri=Uri.parse("content://"+authority+"/employeeuserrights/update");
    public static final Uri employeeUserRightsUri=Uri.parse("content://"+authority+"/employeeuserrights");
    public static final Uri tombstonesLastRevisionUri=Uri.parse("content://"+authority+"/tombstones/lastrevision");
    public static final Uri tombstoneInsertUri=Uri.parse("content://"+authority+"/tombstones/insert");
    public static final Uri tombstonesUri=Uri.parse("content://"+authority+"/tombstones");
    public static final Uri usersUri=Uri.parse("content://"+authority+"/users");
    public static final Uri userInsertUri=Uri.parse("content://"+authority+"/users/insert");
    public static final Uri userUpdateUri=Uri.parse("content://"+authority+"/users/update");
    public static final Uri usersLastRevisionUri=Uri.parse("content://"+authority+"/users/lastrevision");
    public static final Uri companiesUri=Uri.parse("content://"+authority+"/companies");
    public static final Uri companiesFilterUri=Uri.parse("content://"+authority+"/companies/filter");
    public static final Uri companiesUpdateUri=Uri.parse("content://"+authority+"/companies/update");
    public static final Uri companiesInsertUri=Uri.parse("content://"+authority+"/companies/insert");
    public static final Uri companiesDeleteUri=Uri.parse("content://"+authority+"/companies/delete");
    public static final Uri companiesLastSeenUri=Uri.parse("content://"+authority+"/companies/lastseen");
    public static final Uri companiesDigitalUri=Uri.parse("content://"+authority+"/companies/digital");
    public static final Uri companiesLastRevisionUri=Uri.parse("content://"+authority+"/companies/lastrevision");
    public static final Uri employeesUri=Uri.parse("content://"+authority+"/employees");
    public static final Uri employeeFilterUri=Uri.parse("content://"+authority+"/employees/filter");
    public static final Uri employeeShiftUpdateUri=Uri.parse("content://"+authority+"/employees/update/shift");
    public static final Uri employeeUpdateUri=Uri.parse("content://"+authority+"/employees/update");
    public static final Uri employeeInsertUri=Uri.parse("content://"+authority+"/employees/insert");
    public static final Uri employeeDeleteUri=Uri.parse("content://"+authority+"/employees/delete");
    public static final Uri employeeLastRevisionUri=Uri.parse("content://"+authority+"/employees/lastrevision");
    public static final Uri employeeCaptionUri=Uri.parse("content://"+authority+"/employees/captionid");
    public static final Uri employeesIsBuilderUri=Uri.parse("content://"+authority+"/employees/isbuilder");
    public static final Uri employeeTinExistsUri=Uri.parse("content://"+authority+"/employees/tinexists");
    public static final Uri jobsUri=Uri.parse("content://"+authority+"/jobs");
    public static final Uri employeeJobsExistUri=Uri.parse("content://"+authority+"/jobs/employeejobsexist");
    public static final Uri branchesFirstUri=Uri.parse("content://"+authority+"/branches/first");
    public static final Uri documentCategoriesUri=Uri.parse("content://"+authority+"/documentcategories");
    public static final Uri documentCategoriesFilterUri=Uri.parse("content://"+authority+"/documentcategories/filter");
    public static final Uri documentTypesUri=Uri.parse("content://"+authority+"/documenttypes");
    public static final Uri documentTypeKindUri=Uri.parse("content://"+authority+"/documenttypes/type");
    public static final Uri documentsUri=Uri.parse("content://"+authority+"/documents");
    public static final Uri documentFilterUri=Uri.parse("content://"+authority+"/documents/filter");
    public static final Uri documentMaxUri=Uri.parse("content://"+authority+"/documents/max");
    public static final Uri documentHistoryUri=Uri.parse("content://"+authority+"/documents/history");
    public static final Uri companyProjectsUri=Uri.parse("content://"+authority+"/companyprojects");
    public static final Uri companyProjectsFirstUri=Uri.parse("content://"+authority+"/companyprojects/first");
    /**
     * fiscalYear is boxed. String.valueOf on a null Integer yields the text "null", which is what
     * gets sent.
     */
    public static Uri buildDocumentMaxUri(String companyId, Integer fiscalYear) {
        return documentMaxUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("fiscalyear", String.valueOf(fiscalYear))
                .build();
    }
    public static Uri buildDocumentUri(long entityId) {
        return documentsUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }
    /**
     * Every parameter is appended even when its value is empty. A null fiscalYear is sent as
     * "null".
     */
    public static Uri buildDocumentSearchUri(String employeeCaptionId,String companyId, String ownerId, String searchName, Integer fiscalYear,String documentTypeId) {
        return  documentsUri.buildUpon()
                .appendQueryParameter("userid", employeeCaptionId)
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("ownerid", ownerId)
                .appendQueryParameter("identifier", searchName)
                .appendQueryParameter("documenttypeid", documentTypeId)
                .appendQueryParameter("fiscalyear", String.valueOf(fiscalYear))
                .build();
    }
    /**
     * A null fiscalYear or documentOrder is sent as the text "null".
     */
    public static Uri buildDocumentHistoryUri(String companyId, String documentTypeId, Integer fiscalYear,Integer documentOrder) {
        return documentHistoryUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("fiscalyear", String.valueOf(fiscalYear))
                .appendQueryParameter("documenttypeid", documentTypeId)
                .appendQueryParameter("documentorder", String.valueOf(documentOrder))
                .build();
    }
    public static Uri buildDocumentCategoryUri(long entityId) {
        return documentCategoriesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }
    /**
     * A null companyFType is sent as the text "null".
     */
    public static Uri buildDocumentCategoryFilterUri( Integer companyFType) {
        return documentCategoriesFilterUri.buildUpon()
                .appendQueryParameter("companyftype", String.valueOf(companyFType))
                .build();
    }
    public static Uri buildDocumentCategoryByIdUri(String documentCategoryId) {
        // The path id is always 0 here. The document category is named by the "documentcategoryid"
        // query parameter instead.
        return documentCategoriesUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("documentcategoryid", documentCategoryId)
                .build();
    }
    public static Uri buildDocumentTypeUri(long entityId) {
        return documentTypesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }
    public static Uri buildDocumentTypeByIdUri(String documentTypeId) {
        // The path id is always 0; the lookup value travels in "documenttypeid".
        return documentTypesUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("documenttypeid", documentTypeId)
                .build();
    }
    public static Uri buildDocumentTypeByKindUri(int kindId) {
        return documentTypeKindUri.buildUpon()
                .appendQueryParameter("type", String.valueOf(kindId))
                .build();
    }
    public static Uri buildEmployeeUri(long entityId) {
        return employeesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }
    public static Uri buildEmployeeLookupUri(String companyId, String branchId, String employeeId) {
        // The path id is always 0. The employee is named by the company, branch and employee
        // parameters together.
        return employeesUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("employeeid", employeeId)
                .appendQueryParameter("companybranchid", branchId)
                .build();
    }
    public static Uri buildEmployeeIsBuilderUri(String companyId) {
        return employeesIsBuilderUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .build();
    }
    /**
     * This targets the plain employees URI, with no path id, filtered by branch and shift group.
     */
    public static Uri buildEmployeeShiftGroupUri( String branchId, String groupId) {
        return employeesUri.buildUpon()
                .appendQueryParameter("companybranchid", branchId)
                .appendQueryParameter("groupshiftid", groupId)
                .build();
    }
    public static Uri buildEmployeeTinExistsUri(String companyId, String tin) {
        return employeeTinExistsUri.buildUpon()
                .appendQueryParameter("employeetin", tin)
                .appendQueryParameter("companyid", companyId)
                .build();
    }
    /**
     * A null, empty or blank search falls back to the unfiltered employees URI without "text".
     * Otherwise searchString is sent exactly as passed, not the trimmed form.
     */
    public static Uri buildEmployeeSearchUri(String branchId, String searchString) {
        if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(searchString))) {
            return employeesUri.buildUpon()
                    .appendQueryParameter("companybranchid", branchId)
                    .build();
        }
        return employeeFilterUri.buildUpon()
                .appendQueryParameter("companybranchid", branchId)
                .appendQueryParameter("text", searchString)
                .build();
    }
    /**
     * The user-rights builders and buildTombstoneUri are the only ones that add silent=1.
     */
    public static Uri buildUserRightsUri(long entityId) {
        return employeeUserRightsUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .appendQueryParameter("silent", "1")
                .build();
    }
    public static Uri buildUserRightsByIdUri(String entityId) {
        // The path id is always 0; the lookup value travels in "userrightsid".
        return employeeUserRightsUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("userrightsid", entityId)
                .appendQueryParameter("silent", "1")
                .build();
    }
    public static Uri buildEmployeeCaptionUri(String companyId, String captionId) {
        return employeeCaptionUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("employeecaptionid", captionId)
                .build();
    }

    // Several years or categories are passed as a parenthesised list, e.g. (2020,2021) or ('a','b')
    public static Uri buildDocumentFilterUri(String filter, ArrayList<Integer> years, ArrayList<String> categories) {
        // Only a single year goes out as "fiscalyear". Any other count goes out as a parenthesised
        // list under "filtered_years", e.g. [2020, 2021] becomes "(2020,2021)". An empty list
        // gives "()" and a null list throws.
        Uri.Builder builder = documentFilterUri.buildUpon();
        // The companyid parameter takes the filter argument as it stands.
        builder.appendQueryParameter("companyid", filter);
        if (years.size() == 1) {
            builder.appendQueryParameter("fiscalyear", String.valueOf(years.get(0)));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("(");
            for (int j = 0; j < years.size(); j++) {
                if (j < years.size() - 1) {
                    stringBuilder.append(String.valueOf(years.get(j)) + ",");
                } else {
                    stringBuilder.append(years.get(j));
                }
            }
            stringBuilder.append(")");
            builder.appendQueryParameter("filtered_years", String.valueOf(stringBuilder));
        }
        // Categories are always wrapped in parentheses, even when there is only one, e.g. ["a"]
        // becomes "('a')". An empty list gives "()".
        if (categories.size() == 1) {
            // DatabaseUtils.sqlEscapeString quotes each value and doubles any embedded single
            // quote, so a category O'Neil becomes 'O''Neil' inside the list.
            builder.appendQueryParameter("filtered_categories", String.valueOf(new StringBuilder().append("(").append(DatabaseUtils.sqlEscapeString(String.valueOf(categories.get(0))) + ")")));
        } else {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("(");
            for (int j = 0; j < categories.size(); j++) {
                if (j < categories.size() - 1) {
                    stringBuilder1.append(DatabaseUtils.sqlEscapeString(String.valueOf(categories.get(j))) + ",");
                } else {
                    stringBuilder1.append(DatabaseUtils.sqlEscapeString(String.valueOf(categories.get(j))));
                }
            }
            stringBuilder1.append(")");
            builder.appendQueryParameter("filtered_categories", String.valueOf(stringBuilder1));
        }
        return builder.build();
    }

    /**
     * A null branchProduct omits "branchproduct" entirely, so it is not sent as the text "null".
     */
    public static Uri buildFirstBranchUri(String companyId, Integer branchProduct) {
        if(branchProduct==null) {
            return branchesFirstUri.buildUpon()
                    .appendQueryParameter("companyid", companyId)
                    .build();
        }
        return branchesFirstUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("branchproduct", String.valueOf(branchProduct))
                .build();
    }
    public static Uri buildFirstCompanyProjectUri(String companyId) {
        return companyProjectsFirstUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .build();
    }
    /**
     * completed selects the status filter: 1 adds completed=1, 2 adds failed=1, and any other
     * value adds neither. isdeleted=0 is always sent. An empty or null employeeId leaves out
     * "employeeid", widening the result to the whole branch.
     */
    public static Uri buildJobsUri(String branchId, String employeeId, int completed) {
        Uri.Builder builder = jobsUri.buildUpon();

        if (TextUtils.isEmpty(employeeId)) {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        } else {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("employeeid", employeeId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        }
        if (completed == 1) {
            builder.appendQueryParameter("completed", "1");
        } else if (completed == 2) {
            builder.appendQueryParameter("failed", "1");
        }

        return builder.build();
    }

    /**
     * Same parameters as buildJobsUri, plus jobs_kind "(5,6)".
     */
    public static Uri buildJobsKind56Uri(String branchId, String employeeId, int completed) {

        Uri.Builder builder = jobsUri.buildUpon();

        if (TextUtils.isEmpty(employeeId)) {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        } else {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("employeeid", employeeId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        }
        if (completed == 1) {
            builder.appendQueryParameter("completed", "1");
        } else if (completed == 2) {
            builder.appendQueryParameter("failed", "1");
        }
        builder.appendQueryParameter("jobs_kind", "(5,6)");
        return builder.build();
    }

    /**
     * Same parameters as buildJobsUri, plus jobs_kind "(0,2,7,8)".
     */
    public static Uri buildJobsKind0278Uri(String branchId, String employeeId, int completed) {

        Uri.Builder builder = jobsUri.buildUpon();

        if (TextUtils.isEmpty(employeeId)) {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        } else {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("employeeid", employeeId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        }
        if (completed == 1) {
            builder.appendQueryParameter("completed", "1");
        } else if (completed == 2) {
            builder.appendQueryParameter("failed", "1");
        }
        builder.appendQueryParameter("jobs_kind", "(0,2,7,8)");
        return builder.build();
    }

    /**
     * Same parameters as buildJobsUri, plus jobs_kind "(3,4)".
     */
    public static Uri buildJobsKind34Uri(String branchId, String employeeId, int completed) {

        Uri.Builder builder = jobsUri.buildUpon();

        if (TextUtils.isEmpty(employeeId)) {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        } else {
            builder.appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("employeeid", employeeId)
                    .appendQueryParameter("isdeleted", String.valueOf(0));
        }
        if (completed == 1) {
            builder.appendQueryParameter("completed", "1");
        } else if (completed == 2) {
            builder.appendQueryParameter("failed", "1");
        }
        builder.appendQueryParameter("jobs_kind", "(3,4)");
        return builder.build();
    }

    public static Uri buildJobEmployeeExistUri(String entityId) {
        Uri.Builder uri = employeeJobsExistUri.buildUpon();
        uri.appendQueryParameter("employeecaptionid", entityId);
        return uri.build();
    }

    /**
     * Even a lookup by row id carries isdeleted=0.
     */
    public static Uri buildJobUri(long entityId) {
        return jobsUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .appendQueryParameter("isdeleted", "0")
                .build();
    }

    public static Uri buildBranchJobsUri(String companyId, String branchId, String employeeId,boolean isBuilder) {
        Uri.Builder uri = jobsProjectJobsExistUri.buildUpon();
        uri.appendQueryParameter("companyid", companyId);
        uri.appendQueryParameter("companybranchid", branchId);
        // With no employeeId, no "employeeid" parameter is sent at all.
        if (!TextUtils.isEmpty(employeeId)) {
            uri.appendQueryParameter("employeeid", employeeId);
        }
        // Builders get jobs_kind "(6)" and everyone else "(5,6)". Like the other jobs_kind values,
        // this is a parenthesised list.
        if(isBuilder){
            uri.appendQueryParameter("jobs_kind", "(" + 6 + ")");
        }else {
            uri.appendQueryParameter("jobs_kind", String.valueOf(new StringBuilder().append("(").append(5).append(",").append(6).append(")")));
        }
        return uri.build();
    }

    public static Uri buildJobSyncUri(String entityId) {
        // appendPath encodes "sync", whereas numeric ids elsewhere use appendEncodedPath because
        // digits need no encoding.
        return jobsUri.buildUpon()
                .appendPath("sync")
                .appendQueryParameter("syncid", entityId)
                .build();
    }

    public static Uri buildCompanyProjectQueueUri(String companyProjectId, int queueKind) {
        return queueItemsUri.buildUpon()
                .appendQueryParameter("companyprojectid", companyProjectId)
                .appendQueryParameter("queuekind", String.valueOf(queueKind))
                .build();
    }

    public static Uri buildPhotoByIdUri(long entityId) {
        return photosUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }

    public static Uri buildBranchQueueUri(String branchId, int queueKind) {
        return queueItemsUri.buildUpon()
                .appendQueryParameter("companybranchid", branchId)
                .appendQueryParameter("queuekind", String.valueOf(queueKind))
                .build();
    }

    public static Uri buildPhotoSearchUri(String branchId, String searchString, int photoKind) {

        // A blank search returns the unfiltered photos URI. "photokind" is sent either way.
        if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(searchString))) {
            return photosUri.buildUpon()
                    .appendQueryParameter("companybranchid", branchId)
                    .appendQueryParameter("photokind", String.valueOf(photoKind))
                    .build();
        }
        return photosFilterUri.buildUpon()
                .appendQueryParameter("companybranchid", branchId)
                .appendQueryParameter("photokind", String.valueOf(photoKind))
                .appendQueryParameter("text", searchString)
                .build();
    }
    public static Uri buildEmployeeQueueUri(String branchId, String employeeId, int queueKind) {
        return queueItemsUri.buildUpon()
                .appendQueryParameter("companybranchid", branchId)
                .appendQueryParameter("employeeid", employeeId)
                .appendQueryParameter("queuekind", String.valueOf(queueKind))
                .build();
    }

    public static Uri buildProjectEmployeeByIdUri(long entityId) {
        return projectEmployeesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }

    public static Uri buildQueueByIdUri(long entityId) {
        return queueItemsUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }

    public static Uri buildProjectEmployeeCaptionUri(String companyProjectId, String employeeCaptionId) {
        // The path id is always 0. The row is named by project and caption ids together.
        return projectEmployeesUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("companyprojectid", companyProjectId)
                .appendQueryParameter("employeecaptionid", employeeCaptionId)
                .build();
    }
    public static Uri buildProjectQueueUri(String branchId, String companyProjectId, int queueKind) {
        return queueItemsGroupUri.buildUpon()
                .appendQueryParameter("companybranchid", branchId)
                .appendQueryParameter("companyprojectid", companyProjectId)
                .appendQueryParameter("queuekind", String.valueOf(queueKind))
                .build();
    }

    public static Uri buildProjectSearchUri(String companyId, String projectId, String searchString) {
        // A blank search returns the unfiltered project-employees URI without "text".
        if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(searchString))) {
            return projectEmployeesUri.buildUpon()
                    .appendQueryParameter("companyid", companyId)
                    .appendQueryParameter("companyprojectid", projectId)
                    .build();
        }
        return projectEmployeesFilterUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("companyprojectid", projectId)
                .appendQueryParameter("text", searchString)
                .build();
    }

    public static Uri buildBranchByIdUri(long entityId) {
        return branchesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }
    public static Uri buildSepeCodeByIdUri(long entityId) {
        return sepeCodesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }

    public static Uri buildBranchByCompanyBranchUri(String branchId) {
        // The path id is always 0; the lookup value travels in "companybranchid".
        return branchesUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("companybranchid", branchId)
                .build();
    }

    public static Uri buildSepeCodeByCodeUri(String code) {
        // The path id is always 0; the lookup value travels in "sepecodeid".
        return sepeCodesUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("sepecodeid", code)
                .build();
    }

    /**
     * isBuilder is an int and is sent as given under "product".
     */
    public static Uri buildProductUri(String companyId,int isBuilder) {
        return branchesDigitalUri.buildUpon()
                .appendQueryParameter("companyid", companyId)
                .appendQueryParameter("product", String.valueOf(isBuilder))
                .build();
    }
    public static Uri buildTombstoneUri(long entityId) {
        return tombstonesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .appendQueryParameter("silent", "1")
                .build();
    }

    public static Uri buildPersonUri(long entityId) {
        return branchesPersonsUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }

    public static Uri buildUserUri(long entityId) {
        return usersUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }

    public static Uri buildPersonByBranchUri(String entityId) {
        // The path id is always 0; the lookup value travels in "companybranchpersonid".
        return branchesPersonsUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("companybranchpersonid", entityId)
                .build();
    }
    public static Uri buildUserByNameUri(String entityId) {
        // The path id is always 0; the lookup value travels in "username".
        return usersUri.buildUpon()
                .appendEncodedPath(String.valueOf(0))
                .appendQueryParameter("username", entityId)
                .build();
    }
    public static Uri buildPersonTypeUri(String companyBranchId, int personType) {
        return branchesPersonsUri.buildUpon()
                .appendQueryParameter("companybranchid", companyBranchId)
                .appendQueryParameter("persontype", String.valueOf(personType))
                .build();
    }
    /**
     * There are four variants: builder or not, times showProduct present or null. A null
     * showProduct omits "branchproduct" rather than sending the text "null". Each variant uses
     * branchesFilterUri only when the search text is non-blank.
     */
    public static Uri buildBranchSearchUri(String companyId, String searchString, boolean isBuilder, Integer showProduct) {
        if(!isBuilder) {
            if (showProduct != null) {
                if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(searchString))) {
                    // For non-builder searches, every URI also carries a "group" expression.
                    // Branches that share a BRANCHES.CODEDOY collapse together, and those with a
                    // null CODEDOY fall back to their own COMPANYBRANCHID.
                    return branchesUri.buildUpon()
                            .appendQueryParameter("group", "IFNULL(BRANCHES.CODEDOY, BRANCHES.COMPANYBRANCHID)")
                            .appendQueryParameter("companyid", companyId)
                            .appendQueryParameter("branchproduct", String.valueOf(showProduct))
                            .build();
                }
                return branchesFilterUri.buildUpon()
                        .appendQueryParameter("group", "IFNULL(BRANCHES.CODEDOY, BRANCHES.COMPANYBRANCHID)")
                        .appendQueryParameter("companyid", companyId)
                        .appendQueryParameter("text", searchString)
                        .appendQueryParameter("branchproduct", String.valueOf(showProduct))
                        .build();
            } else {
                if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(searchString))) {
                    return branchesUri.buildUpon()
                            .appendQueryParameter("group", "IFNULL(BRANCHES.CODEDOY, BRANCHES.COMPANYBRANCHID)")
                            .appendQueryParameter("companyid", companyId)
                            .build();
                }
                return branchesFilterUri.buildUpon()
                        .appendQueryParameter("group", "IFNULL(BRANCHES.CODEDOY, BRANCHES.COMPANYBRANCHID)")
                        .appendQueryParameter("companyid", companyId)
                        .appendQueryParameter("text", searchString)
                        .build();
            }
        }else{
            if(showProduct!=null){
                if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(searchString))) {
                    return branchesUri.buildUpon()
                            .appendQueryParameter("companyid", companyId)
                            .appendQueryParameter("branchproduct", String.valueOf(showProduct))
                            .build();
                }
                return branchesFilterUri.buildUpon()
                        .appendQueryParameter("companyid", companyId)
                        .appendQueryParameter("branchproduct", String.valueOf(showProduct))
                        .appendQueryParameter("text", searchString)
                        .build();
            }else {
                // This check runs on searchString directly, not on AppUtils.trimIfNotEmpty's
                // result as the other three variants do.
                if (TextUtils.isEmpty(searchString)) {
                    return branchesUri.buildUpon()
                            .appendQueryParameter("companyid", companyId)
                            .build();
                }
                return branchesFilterUri.buildUpon()
                        .appendQueryParameter("companyid", companyId)
                        .appendQueryParameter("text", searchString)
                        .build();
            }
        }
    }

    /**
     * This builds on buildProductUri, so "companyid" and "product" always come first. "text" is
     * appended only when AppUtils.trimIfNotEmpty's result is non-empty, and the original
     * searchString is what gets sent.
     */
    public static Uri buildProductSearchUri(String companyId, int isBuilder, String searchString) {
        if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(searchString))) {
            return buildProductUri(companyId, isBuilder);
        }
        return buildProductUri(companyId, isBuilder).buildUpon()
                .appendQueryParameter("text", searchString)
                .build();
    }

    public static Uri buildCompanyUri(long entityId) {
        return companiesUri.buildUpon()
                .appendEncodedPath(String.valueOf(entityId))
                .build();
    }
}
