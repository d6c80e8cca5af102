package com.ixsavio.base.epsiloncloud.cloudsync;

import android.content.ContentProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersonsDao;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjectsDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategoriesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesUserRightsDao;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.entities.PhotosDao;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.SepeCodesDao;
import com.ixsavio.base.epsiloncloud.entities.TombstonesDao;
import com.ixsavio.base.epsiloncloud.entities.UserDepartmentsDao;
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.entities.UsersDao;
import java.util.Calendar;
import org.greenrobot.greendao.Property;
import core.AppServices;
import app.account.AppUtils;

public class EpsilonCloudDataProvider extends ContentProvider {
    public static final Uri employeeUserRightsLastRevisionUri = Uri.parse("content://" + EpsilonCloudDataProvider.authority + "/employeeuserrights/lastrevision");
    public static final Uri queueItemsUri = Uri.parse("content://" + EpsilonCloudDataProvider.authority + "/queueitems");
    public static final Uri COMPANY_PROJECTS_INSERT_URI = Uri.parse("content://" + EpsilonCloudDataProvider.authority + "/companyprojects/insert");
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Uri notifyUri = uri;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String rawQuery = new String();
        int match = uriMatcher.match(uri);
        if (match == 20) {
            // user lookup, by username when given, else by row id
            qb.setTables("USERS");
            String usernameParameter = uri.getQueryParameter("username");
            String[] userArgs;
            if (TextUtils.isEmpty(usernameParameter)) {
                qb.appendWhere(UsersDao.Properties.Id.columnName + "=" + uri.getLastPathSegment());
                userArgs = selectionArgs;
            } else {
                qb.appendWhere("LOWER(" + UsersDao.Properties.Username.columnName + ") = ?");
                userArgs = new String[]{usernameParameter.toLowerCase()};
            }
            return getDatabase().rawQuery(qb.buildQuery(projection, selection, null, null, sortOrder, null), userArgs);
        }
        String having = uri.getQueryParameter("having");
        String groupBy = uri.getQueryParameter("group");
        String tables = uri.getQueryParameter("tables");
        String companyId = uri.getQueryParameter("companyid");
        String employeeId = uri.getQueryParameter("employeeid");
        String companyBranchId = uri.getQueryParameter("companybranchid");
        String companyBranchPersonId = uri.getQueryParameter("companybranchpersonid");
        String userId = AppServices.getAccountManager().getUserId();
        String isDeleted = uri.getQueryParameter("isdeleted");
        String syncId = uri.getQueryParameter("syncid");
        String photoKind = uri.getQueryParameter("photokind");
        String queueKind = uri.getQueryParameter("queuekind");
        String employeeCaptionId = uri.getQueryParameter("employeecaptionid");
        String documentTypeId = uri.getQueryParameter("documenttypeid");
        String ownerId = uri.getQueryParameter("ownerid");
        String identifier = uri.getQueryParameter("identifier");
        String documentCategoryId = uri.getQueryParameter("documentcategoryid");
        String fiscalYear = uri.getQueryParameter("fiscalyear");
        String type = uri.getQueryParameter("type");
        String companyFType = uri.getQueryParameter("companyftype");
        String documentOrder = uri.getQueryParameter("documentorder");
        String companyProjectId = uri.getQueryParameter("companyprojectid");
        String employeeTin = uri.getQueryParameter("employeetin");
        String sepeCodeId = uri.getQueryParameter("sepecodeid");
        String branchProduct = uri.getQueryParameter("branchproduct");
        String jobKind = uri.getQueryParameter("jobkind");
        String currentYear = uri.getQueryParameter("currentyear");
        String product = uri.getQueryParameter("product");
        String creationMonth = uri.getQueryParameter("creationmonth");
        String username = AppServices.getAccountManager().getUsername();
        long now = AppUtils.currentTimestamp();
        String[] selfieldArgs;
        String orderBy;
        String querySelection;
        String[] selectFields;
        String limit;
        resolved: {
            sortFromArgs: {
                defaultSelection: {
                    noLimit: {
                        selectionAndSort: {
                            defaultProjection: {
                                defaultArgs: {
                                    limitKept: {
                                        limitCleared: {
                                            selectionKept: {
                                                defaultSelectionOnly: {
                                                    customGrouping: {
                                                        sortKept: {
                                                            allSet: {
                                                                defaultsForArgs: {
                                                                    customSort: {
                                                                        switch (match) {
                                                                            case 0:
                                                                                qb.setTables("COMPANIES");
                                                                                qb.appendWhere(CompaniesDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelection;
                                                                            case 1: {
                                                                                StringBuilder tablesBuilder = new StringBuilder();
                                                                                tablesBuilder.append("EMPLOYEES");
                                                                                Users user = AppServices.getRepository().getUserByUsername(username);
                                                                                if (user != null
                                                                                        && user.getFilterdepartments() == 1) {
                                                                                    tablesBuilder.append("\n");
                                                                                    tablesBuilder.append("INNER JOIN EMPLOYEES_USER_RIGHTS ON EMPLOYEES.USERID = EMPLOYEES_USER_RIGHTS.USERID AND EMPLOYEES.EMPLOYEECAPTIONID = EMPLOYEES_USER_RIGHTS.EMPLOYEECAPTIONID");
                                                                                }
                                                                                tablesBuilder.append("\n");
                                                                                if (!TextUtils.isEmpty(companyProjectId)) {
                                                                                    tablesBuilder.append("LEFT JOIN QUEUE_ITEMS ON QUEUE_ITEMS.KIND = "
                                                                                            + queueKind
                                                                                            + " AND EMPLOYEES.EMPLOYEECAPTIONID = QUEUE_ITEMS.EMPLOYEECAPTIONID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID\n");
                                                                                    tablesBuilder.append("INNER JOIN COMPANY_PROJECTS ON COMPANY_PROJECTS.COMPANYPROJECTID = QUEUE_ITEMS.PROJECTID");
                                                                                } else {
                                                                                    tablesBuilder.append("LEFT JOIN QUEUE_ITEMS ON QUEUE_ITEMS.KIND = "
                                                                                            + queueKind
                                                                                            + " AND  EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID");
                                                                                }
                                                                                qb.setTables(tablesBuilder.toString());
                                                                                selectFields = new String[]{"EMPLOYEES.*",
                                                                                        "QUEUE_ITEMS._ID AS QUEUEID",
                                                                                        "QUEUE_ITEMS.GROUPSHIFTID AS QUEUEGROUPSHIFT",
                                                                                        "QUEUE_ITEMS.KIND AS QUEUEKIND"};
                                                                                String groupShiftId = uri.getQueryParameter("groupshiftid");
                                                                                if (!TextUtils.isEmpty(groupShiftId)) {
                                                                                    qb.appendWhere("QUEUE_ITEMS.GROUPSHIFTID = '"
                                                                                            + groupShiftId + "' AND ");
                                                                                } else if (!TextUtils.isEmpty(queueKind)) {
                                                                                    selectFields = new String[]{queueKind
                                                                                            + " AS QUEUE_TYPE",
                                                                                            "MAX(COALESCE(EMPLOYEES.DEPARTMENT, '')) AS DEPARTMENT",
                                                                                            "MAX(COALESCE(EMPLOYEES.NAME, '')) AS NAME",
                                                                                            "MAX(COALESCE(EMPLOYEES.SURNAME, '')) AS SURNAME",
                                                                                            "MAX(COALESCE(EMPLOYEES.VAT, '')) AS VAT",
                                                                                            "EMPLOYEES.DAYHOURS AS DAYHOURS",
                                                                                            "EMPLOYEES.HASDIGITALWORKHOURS",
                                                                                            "EMPLOYEES.DIGITALWORKHOURSAPPLIED",
                                                                                            "MAX(QUEUE_ITEMS._ID) AS QUEUEID",
                                                                                            "MAX(COALESCE(QUEUE_ITEMS.GROUPSHIFTID, '')) AS QUEUEGROUPSHIFT",
                                                                                            "EMPLOYEES._ID",
                                                                                            "QUEUE_ITEMS.KIND AS QUEUEKIND"};
                                                                                    groupBy = "EMPLOYEES._ID, QUEUE_ITEMS.KIND";
                                                                                }
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                if (!TextUtils.isEmpty(companyProjectId)) {
                                                                                    qb.appendWhere(" COMPANY_PROJECTS."
                                                                                            + CompanyProjectsDao.Properties.Companybranchid.columnName
                                                                                            + " = ? AND ");
                                                                                } else {
                                                                                    qb.appendWhere(" EMPLOYEES."
                                                                                            + EmployeesDao.Properties.Companybranchid.columnName
                                                                                            + " = ? AND ");
                                                                                }
                                                                                Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                qb.appendWhere("(EMPLOYEES." + firedDate.columnName
                                                                                        + " IS NULL OR EMPLOYEES." + firedDate.columnName
                                                                                        + " <= 0 OR EMPLOYEES." + firedDate.columnName + " >= "
                                                                                        + now + ")");
                                                                                selfieldArgs = new String[]{userId, companyBranchId};
                                                                                break selectionAndSort;
                                                                            }
                                                                            case 2:
                                                                                qb.setTables("COMPANIES");
                                                                                if (TextUtils.isEmpty(companyId)) {
                                                                                    qb.appendWhere(CompaniesDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + CompaniesDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break defaultSelection;
                                                                                }
                                                                                qb.appendWhere(CompaniesDao.Properties.Companyid.columnName
                                                                                        + "=? AND "
                                                                                        + CompaniesDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{companyId, userId};
                                                                                break defaultSelection;
                                                                            case 3:
                                                                                qb.setTables("EMPLOYEES");
                                                                                if (!TextUtils.isEmpty(employeeId)
                                                                                        && !TextUtils.isEmpty(companyId)
                                                                                        && !TextUtils.isEmpty(companyBranchId)) {
                                                                                    qb.appendWhere(EmployeesDao.Properties.Employeeid.columnName
                                                                                            + "=? AND "
                                                                                            + EmployeesDao.Properties.Companyid.columnName
                                                                                            + "=? AND "
                                                                                            + EmployeesDao.Properties.Companybranchid.columnName
                                                                                            + "=? AND "
                                                                                            + EmployeesDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{employeeId,
                                                                                            companyId, companyBranchId, userId};
                                                                                    querySelection = selection;
                                                                                    orderBy = sortOrder;
                                                                                    break defaultProjection;
                                                                                }
                                                                                qb.appendWhere(EmployeesDao.Properties.Id.columnName
                                                                                        + "=" + uri.getLastPathSegment()
                                                                                        + " AND "
                                                                                        + EmployeesDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelection;
                                                                            case 4:
                                                                                qb.setTables("COMPANIES");
                                                                                qb.appendWhere(CompaniesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(CompaniesDao.Properties.Searchfield.columnName
                                                                                        + " LIKE '%"
                                                                                        + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                        .toLowerCase()) + "%'");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelection;
                                                                            case 5: {
                                                                                StringBuilder tablesBuilder = new StringBuilder();
                                                                                tablesBuilder.append("EMPLOYEES");
                                                                                Users user = AppServices.getRepository().getUserByUsername(username);
                                                                                if (user != null
                                                                                        && user.getFilterdepartments() == 1) {
                                                                                    tablesBuilder.append("\n");
                                                                                    tablesBuilder.append("INNER JOIN EMPLOYEES_USER_RIGHTS ON EMPLOYEES.USERID = EMPLOYEES_USER_RIGHTS.USERID AND EMPLOYEES.EMPLOYEECAPTIONID = EMPLOYEES_USER_RIGHTS.EMPLOYEECAPTIONID");
                                                                                }
                                                                                qb.setTables(tablesBuilder.append("\n")
                                                                                        .append("LEFT JOIN QUEUE_ITEMS ON QUEUE_ITEMS.KIND = "
                                                                                        + queueKind
                                                                                        + " AND  EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID")
                                                                                        .toString());
                                                                                selectFields = new String[]{"EMPLOYEES.*",
                                                                                        "QUEUE_ITEMS._ID AS QUEUEID",
                                                                                        "QUEUE_ITEMS.GROUPSHIFTID AS QUEUEGROUPSHIFT",
                                                                                        "QUEUE_ITEMS.KIND AS QUEUEKIND"};
                                                                                String groupShiftId = uri.getQueryParameter("groupshiftid");
                                                                                if (!TextUtils.isEmpty(groupShiftId)) {
                                                                                    qb.appendWhere("QUEUE_ITEMS.GROUPSHIFTID = '"
                                                                                            + groupShiftId + "' AND ");
                                                                                } else if (!TextUtils.isEmpty(queueKind)) {
                                                                                    selectFields = new String[]{queueKind
                                                                                            + " AS QUEUE_TYPE",
                                                                                            "MAX(COALESCE(EMPLOYEES.DEPARTMENT, '')) AS DEPARTMENT",
                                                                                            "MAX(COALESCE(EMPLOYEES.NAME, '')) AS NAME",
                                                                                            "MAX(COALESCE(EMPLOYEES.SURNAME, '')) AS SURNAME",
                                                                                            "MAX(COALESCE(EMPLOYEES.VAT, '')) AS VAT",
                                                                                            "EMPLOYEES.DAYHOURS AS DAYHOURS",
                                                                                            "EMPLOYEES.HASDIGITALWORKHOURS",
                                                                                            "EMPLOYEES.DIGITALWORKHOURSAPPLIED",
                                                                                            "MAX(QUEUE_ITEMS._ID) AS QUEUEID",
                                                                                            "MAX(COALESCE(QUEUE_ITEMS.GROUPSHIFTID, '')) AS QUEUEGROUPSHIFT",
                                                                                            "EMPLOYEES._ID",
                                                                                            "QUEUE_ITEMS.KIND AS QUEUEKIND"};
                                                                                    groupBy = "EMPLOYEES._ID, QUEUE_ITEMS.KIND";
                                                                                }
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Userid.columnName
                                                                                        + "=? AND EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Companybranchid.columnName
                                                                                        + " = ? AND ");
                                                                                Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                qb.appendWhere("(EMPLOYEES." + firedDate.columnName
                                                                                        + " IS NULL OR EMPLOYEES." + firedDate.columnName
                                                                                        + " <= 0 OR EMPLOYEES." + firedDate.columnName + " >= "
                                                                                        + now + ") AND ");
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Searchfield.columnName
                                                                                        + " LIKE '%"
                                                                                        + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                        .toLowerCase()) + "%'");
                                                                                selfieldArgs = new String[]{userId, companyBranchId};
                                                                                break selectionAndSort;
                                                                            }
                                                                            case 6:
                                                                                querySelection = selection;
                                                                                qb.setTables("JOBS");
                                                                                if (!TextUtils.isEmpty(companyId)) {
                                                                                    qb.appendWhere(JobsDao.Properties.Companyid.columnName
                                                                                            + " = '" + companyId + "'");
                                                                                } else if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                    qb.appendWhere(JobsDao.Properties.Companybranchid.columnName
                                                                                            + " = '" + companyBranchId + "'");
                                                                                }
                                                                                if (!TextUtils.isEmpty(employeeId)) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Entityid.columnName
                                                                                            + " LIKE '%" + employeeId + "%' ");
                                                                                } else {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Kind.columnName
                                                                                            + " in (7,8,2,4,6)");
                                                                                }
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("completed"))
                                                                                        && uri.getQueryParameter("completed")
                                                                                        .equals("1")) {
                                                                                    Property status = JobsDao.Properties.Status;
                                                                                    qb.appendWhere(" AND (" + status.columnName + " = 4 or "
                                                                                            + status.columnName + " IN (-1,0,2))");
                                                                                }
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("failed"))
                                                                                        && uri.getQueryParameter("failed")
                                                                                        .equals("1")) {
                                                                                    Property status = JobsDao.Properties.Status;
                                                                                    qb.appendWhere(" AND (" + status.columnName + " = 1 or "
                                                                                            + status.columnName + " = 3 or " + status.columnName
                                                                                            + " IN (-1,0,2))");
                                                                                }
                                                                                if (!TextUtils.isEmpty(isDeleted)) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Isdeleted.columnName + " = "
                                                                                            + isDeleted);
                                                                                }
                                                                                if (!TextUtils.isEmpty(userId)) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Userid.columnName + " = '"
                                                                                            + userId + "'");
                                                                                }
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("jobs_kind"))) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Kind.columnName + " IN "
                                                                                            + uri.getQueryParameter("jobs_kind"));
                                                                                }
                                                                                break defaultArgs;
                                                                            case 7:
                                                                                querySelection = selection;
                                                                                qb.setTables("JOBS");
                                                                                qb.appendWhere(JobsDao.Properties.Id.columnName
                                                                                        + "=" + uri.getLastPathSegment());
                                                                                break defaultArgs;
                                                                            case 8:
                                                                                querySelection = selection;
                                                                                qb.setTables("JOBS");
                                                                                if (!TextUtils.isEmpty(companyId)) {
                                                                                    qb.appendWhere(JobsDao.Properties.Companyid.columnName
                                                                                            + " = '" + companyId + "'");
                                                                                } else if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                    qb.appendWhere(JobsDao.Properties.Companybranchid.columnName
                                                                                            + " = '" + companyBranchId + "'");
                                                                                }
                                                                                if (!TextUtils.isEmpty(employeeId)) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Entityid.columnName
                                                                                            + " LIKE '%" + employeeId + "%' ");
                                                                                } else {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Kind.columnName
                                                                                            + " in (7,8,2,4,6)");
                                                                                }
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("completed"))
                                                                                        && uri.getQueryParameter("completed")
                                                                                        .equals("1")) {
                                                                                    Property status = JobsDao.Properties.Status;
                                                                                    qb.appendWhere(" AND (" + status.columnName + " = 4 or "
                                                                                            + status.columnName + " IN (-1,0,2))");
                                                                                }
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("failed"))
                                                                                        && uri.getQueryParameter("failed")
                                                                                        .equals("1")) {
                                                                                    Property status = JobsDao.Properties.Status;
                                                                                    qb.appendWhere(" AND (" + status.columnName + " = 1 or "
                                                                                            + status.columnName + " = 3 or " + status.columnName
                                                                                            + " IN (-1,0,2))");
                                                                                }
                                                                                if (!TextUtils.isEmpty(isDeleted)) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Isdeleted.columnName + " = "
                                                                                            + isDeleted);
                                                                                }
                                                                                if (!TextUtils.isEmpty(userId)) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Userid.columnName + " = '"
                                                                                            + userId + "'");
                                                                                }
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("jobs_kind"))) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + JobsDao.Properties.Kind.columnName + " IN "
                                                                                            + uri.getQueryParameter("jobs_kind"));
                                                                                }
                                                                                qb.appendWhere(" AND "
                                                                                        + JobsDao.Properties.Searchfield.columnName
                                                                                        + " LIKE '%"
                                                                                        + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                        .toLowerCase()) + "%'");
                                                                                break defaultArgs;
                                                                            case 23:
                                                                                querySelection = selection;
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("USERS");
                                                                                selfieldArgs = selectionArgs;
                                                                                orderBy = sortOrder;
                                                                                break noLimit;
                                                                            case 24:
                                                                                querySelection = selection;
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("COMPANIES");
                                                                                qb.appendWhere(CompaniesDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                orderBy = sortOrder;
                                                                                break noLimit;
                                                                            case 25:
                                                                                querySelection = selection;
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("EMPLOYEES");
                                                                                qb.appendWhere(EmployeesDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                orderBy = sortOrder;
                                                                                break noLimit;
                                                                            case 26:
                                                                                querySelection = selection;
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("TOMBSTONES");
                                                                                qb.appendWhere(TombstonesDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                orderBy = sortOrder;
                                                                                break noLimit;
                                                                            case 29: {
                                                                                // the selection names the table to list
                                                                                switch (selection) {
                                                                                    case "PHOTOS":
                                                                                        qb.setTables("PHOTOS");
                                                                                        qb.appendWhere(PhotosDao.Properties.Deleted.columnName
                                                                                                + " = 0 AND ");
                                                                                        qb.appendWhere(PhotosDao.Properties.Companybranchid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(PhotosDao.Properties.Userid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(PhotosDao.Properties.Kind.columnName
                                                                                                + " = " + photoKind);
                                                                                        selfieldArgs = new String[]{companyBranchId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "PROJECT_EMPLOYEES":
                                                                                        qb.setTables("PROJECT_EMPLOYEES");
                                                                                        qb.appendWhere(ProjectEmployeesDao.Properties.Companyprojectid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(ProjectEmployeesDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        selfieldArgs = new String[]{companyProjectId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "QUEUE_ITEMS":
                                                                                        qb.setTables("QUEUE_ITEMS");
                                                                                        if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                            qb.appendWhere(QueueItemsDao.Properties.Companybranchid.columnName
                                                                                                    + " = '" + companyBranchId + "' AND ");
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(companyProjectId)) {
                                                                                            qb.appendWhere(QueueItemsDao.Properties.Projectid.columnName
                                                                                                    + " = '" + companyProjectId + "' AND ");
                                                                                        }
                                                                                        qb.appendWhere(QueueItemsDao.Properties.Companyid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(QueueItemsDao.Properties.Userid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(QueueItemsDao.Properties.Kind.columnName
                                                                                                + " = " + queueKind);
                                                                                        selfieldArgs = new String[]{companyId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "DOCUMENTS":
                                                                                        qb.setTables("DOCUMENTS\nINNER JOIN DOCUMENT_TYPES ON DOCUMENT_TYPES.DOCUMENTTYPEID = DOCUMENTS.DOCUMENTTYPEID\nINNER JOIN DOCUMENT_CATEGORIES ON DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID = DOCUMENT_TYPES.DOCUMENTCATEGORYID");
                                                                                        qb.appendWhere(DocumentsDao.Properties.Companyid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(DocumentsDao.Properties.Fiscalyear.columnName
                                                                                                + " IN "
                                                                                                + uri.getQueryParameter("filtered_years")
                                                                                                + " AND ");
                                                                                        qb.appendWhere("DOCUMENT_CATEGORIES."
                                                                                                + DocumentCategoriesDao.Properties.Documentcategoryid.columnName
                                                                                                + " IN "
                                                                                                + uri.getQueryParameter("filtered_categories"));
                                                                                        selfieldArgs = new String[]{companyId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "JOBS":
                                                                                        qb.setTables("JOBS");
                                                                                        if (!TextUtils.isEmpty(employeeId)) {
                                                                                            qb.appendWhere(JobsDao.Properties.Entityid.columnName
                                                                                                    + " LIKE '%" + employeeId
                                                                                                    + "%' AND "
                                                                                                    + JobsDao.Properties.Companybranchid.columnName
                                                                                                    + "=? AND isDeleted = "
                                                                                                    + isDeleted + " AND ");
                                                                                        } else {
                                                                                            qb.appendWhere(JobsDao.Properties.Companybranchid.columnName
                                                                                                    + " = ? AND "
                                                                                                    + JobsDao.Properties.Kind.columnName
                                                                                                    + " in (7,8,2,4,6) AND isDeleted = "
                                                                                                    + isDeleted + " AND ");
                                                                                        }
                                                                                        qb.appendWhere(JobsDao.Properties.Userid.columnName
                                                                                                + " = ?");
                                                                                        selfieldArgs = new String[]{companyBranchId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "DOCUMENT_CATEGORIES":
                                                                                        qb.setTables("DOCUMENT_CATEGORIES");
                                                                                        selectFields = projection;
                                                                                        selfieldArgs = selectionArgs;
                                                                                        break;
                                                                                    case "DOCUMENT_TYPES":
                                                                                        qb.setTables("DOCUMENT_TYPES");
                                                                                        selectFields = projection;
                                                                                        selfieldArgs = selectionArgs;
                                                                                        break;
                                                                                    case "BRANCHES":
                                                                                        qb.setTables("BRANCHES");
                                                                                        qb.appendWhere(BranchesDao.Properties.Companyid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(BranchesDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        selfieldArgs = new String[]{companyId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "EMPLOYEES": {
                                                                                        Users user = AppServices.getRepository().getUserByUsername(username);
                                                                                        selectFields = new String[]{"EMPLOYEES._id"};
                                                                                        if (user != null
                                                                                                && user.getFilterdepartments() == 1) {
                                                                                            qb.setTables("EMPLOYEES\nINNER JOIN EMPLOYEES_USER_RIGHTS ON EMPLOYEES.USERID = EMPLOYEES_USER_RIGHTS.USERID AND EMPLOYEES.EMPLOYEECAPTIONID = EMPLOYEES_USER_RIGHTS.EMPLOYEECAPTIONID");
                                                                                        } else {
                                                                                            qb.setTables("EMPLOYEES");
                                                                                        }
                                                                                        qb.appendWhere(EmployeesDao.Properties.Companybranchid.columnName
                                                                                                + " = ? AND ");
                                                                                        Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                        qb.appendWhere("(" + firedDate.columnName + " IS NULL OR "
                                                                                                + firedDate.columnName + " <= 0 OR " + firedDate.columnName + " >= " + now
                                                                                                + ") AND ");
                                                                                        qb.appendWhere("EMPLOYEES."
                                                                                                + EmployeesDao.Properties.Userid.columnName
                                                                                                + " = ?");
                                                                                        selfieldArgs = new String[]{companyBranchId, userId};
                                                                                        break;
                                                                                    }
                                                                                    case "BRANCHES_PERSONS":
                                                                                        qb.setTables("BRANCHES_PERSONS");
                                                                                        qb.appendWhere(BranchesPersonsDao.Properties.Companybranchid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(BranchesPersonsDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        selfieldArgs = new String[]{companyBranchId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "COMPANIES":
                                                                                        qb.setTables("COMPANIES");
                                                                                        qb.appendWhere(CompaniesDao.Properties.Userid.columnName
                                                                                                + " = ?");
                                                                                        selfieldArgs = new String[]{userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    case "COMPANY_PROJECTS":
                                                                                        qb.setTables("COMPANY_PROJECTS");
                                                                                        qb.appendWhere(CompanyProjectsDao.Properties.Companyid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(CompanyProjectsDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        selfieldArgs = new String[]{companyId, userId};
                                                                                        selectFields = projection;
                                                                                        break;
                                                                                    default:
                                                                                        selectFields = projection;
                                                                                        selfieldArgs = selectionArgs;
                                                                                        break;
                                                                                }
                                                                                notifyUri = uri.buildUpon()
                                                                                        .appendQueryParameter("silent", "1")
                                                                                        .build();
                                                                                limit = "1";
                                                                                querySelection = null;
                                                                                break limitKept;
                                                                            }
                                                                            case 30: {
                                                                                // the selection names the table to count
                                                                                switch (selection) {
                                                                                    case "PHOTOS":
                                                                                        qb.setTables("PHOTOS");
                                                                                        qb.appendWhere(PhotosDao.Properties.Deleted.columnName
                                                                                                + " = 0 AND ");
                                                                                        if (!TextUtils.isEmpty(companyId)) {
                                                                                            qb.appendWhere(PhotosDao.Properties.Companyid.columnName
                                                                                                    + " = '" + companyId + "' AND ");
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                            qb.appendWhere(PhotosDao.Properties.Companybranchid.columnName
                                                                                                    + " = '" + companyBranchId + "' AND ");
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(creationMonth)) {
                                                                                            qb.appendWhere(PhotosDao.Properties.CreationMonthYear.columnName
                                                                                                    + " = '" + creationMonth
                                                                                                    + currentYear + "' AND ");
                                                                                        }
                                                                                        qb.appendWhere(PhotosDao.Properties.Userid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(PhotosDao.Properties.Kind.columnName
                                                                                                + " = " + photoKind);
                                                                                        selfieldArgs = new String[]{userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    case "PROJECT_EMPLOYEES":
                                                                                        qb.setTables("PROJECT_EMPLOYEES");
                                                                                        qb.appendWhere(ProjectEmployeesDao.Properties.Companyprojectid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(ProjectEmployeesDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        selfieldArgs = new String[]{companyProjectId, userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    case "QUEUE_ITEMS":
                                                                                        qb.setTables("QUEUE_ITEMS");
                                                                                        if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                            qb.appendWhere(QueueItemsDao.Properties.Companybranchid.columnName
                                                                                                    + " = '" + companyBranchId + "' AND ");
                                                                                        } else if (!TextUtils.isEmpty(companyProjectId)) {
                                                                                            qb.appendWhere(QueueItemsDao.Properties.Projectid.columnName
                                                                                                    + " = '" + companyProjectId + "' AND ");
                                                                                        }
                                                                                        qb.appendWhere(QueueItemsDao.Properties.Userid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(QueueItemsDao.Properties.Kind.columnName
                                                                                                + " = " + queueKind);
                                                                                        selfieldArgs = new String[]{userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    case "DOCUMENTS":
                                                                                        qb.setTables("DOCUMENTS");
                                                                                        qb.appendWhere(DocumentsDao.Properties.Companyid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        if (!TextUtils.isEmpty(documentTypeId)) {
                                                                                            qb.appendWhere("AND "
                                                                                                    + DocumentsDao.Properties.Documenttypeid.columnName
                                                                                                    + " = '" + documentTypeId + "'");
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(documentOrder)) {
                                                                                            qb.appendWhere(" AND "
                                                                                                    + DocumentsDao.Properties.DocumentOrder.columnName
                                                                                                    + " = " + documentOrder);
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(fiscalYear)) {
                                                                                            qb.appendWhere(" AND "
                                                                                                    + DocumentsDao.Properties.Fiscalyear.columnName
                                                                                                    + " = " + fiscalYear);
                                                                                        }
                                                                                        selfieldArgs = new String[]{companyId, userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    case "JOBS":
                                                                                        qb.setTables("JOBS");
                                                                                        if (!TextUtils.isEmpty(employeeId)) {
                                                                                            qb.appendWhere(JobsDao.Properties.Entityid.columnName
                                                                                                    + " LIKE '%" + employeeId
                                                                                                    + "%' AND "
                                                                                                    + JobsDao.Properties.Companybranchid.columnName
                                                                                                    + "=? AND isDeleted = "
                                                                                                    + isDeleted + " AND ");
                                                                                            selfieldArgs = new String[]{companyBranchId, userId};
                                                                                        } else if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                            qb.appendWhere(JobsDao.Properties.Companybranchid.columnName
                                                                                                    + " = ? AND "
                                                                                                    + JobsDao.Properties.Kind.columnName
                                                                                                    + " in (7,8,2,4,6) AND isDeleted = "
                                                                                                    + isDeleted + " AND ");
                                                                                            selfieldArgs = new String[]{companyBranchId, userId};
                                                                                        } else {
                                                                                            // jobs started since the first day of this month
                                                                                            Calendar calendar = Calendar.getInstance();
                                                                                            calendar.set(11, 0);
                                                                                            calendar.clear(12);
                                                                                            calendar.clear(13);
                                                                                            calendar.clear(14);
                                                                                            calendar.set(5, 1);
                                                                                            String monthStart = String.valueOf(calendar.getTimeInMillis());
                                                                                            qb.appendWhere(JobsDao.Properties.Kind.columnName
                                                                                                    + " =  " + jobKind
                                                                                                    + " AND isDeleted = " + isDeleted
                                                                                                    + " AND " + JobsDao.Properties.Started.columnName
                                                                                                    + " > " + monthStart + " AND ");
                                                                                            qb.appendWhere(JobsDao.Properties.Companyid.columnName
                                                                                                    + " = ? AND ");
                                                                                            qb.appendWhere(JobsDao.Properties.Status.columnName
                                                                                                    + " = 4 AND ");
                                                                                            selfieldArgs = new String[]{companyId, userId};
                                                                                        }
                                                                                        qb.appendWhere(JobsDao.Properties.Userid.columnName
                                                                                                + " = ?");
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    case "DOCUMENT_CATEGORIES":
                                                                                        qb.setTables("DOCUMENT_CATEGORIES");
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        selfieldArgs = selectionArgs;
                                                                                        break;
                                                                                    case "DOCUMENT_TYPES":
                                                                                        qb.setTables("DOCUMENT_TYPES");
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        selfieldArgs = selectionArgs;
                                                                                        break;
                                                                                    case "BRANCHES":
                                                                                        qb.setTables("BRANCHES");
                                                                                        qb.appendWhere(BranchesDao.Properties.Companyid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(BranchesDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        selfieldArgs = new String[]{companyId, userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        groupBy = "IFNULL(BRANCHES.CODEDOY, BRANCHES.COMPANYBRANCHID)";
                                                                                        break;
                                                                                    case "EMPLOYEES": {
                                                                                        Users user = AppServices.getRepository().getUserByUsername(username);
                                                                                        if (user != null
                                                                                                && user.getFilterdepartments() == 1) {
                                                                                            qb.setTables("EMPLOYEES\nINNER JOIN EMPLOYEES_USER_RIGHTS ON EMPLOYEES.USERID = EMPLOYEES_USER_RIGHTS.USERID AND EMPLOYEES.EMPLOYEECAPTIONID = EMPLOYEES_USER_RIGHTS.EMPLOYEECAPTIONID");
                                                                                        } else {
                                                                                            qb.setTables("EMPLOYEES");
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(companyId)) {
                                                                                            qb.appendWhere(EmployeesDao.Properties.Companyid.columnName
                                                                                                    + " = '" + companyId + "' AND ");
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                            qb.appendWhere(EmployeesDao.Properties.Companybranchid.columnName
                                                                                                    + " = '" + companyBranchId + "' AND ");
                                                                                        }
                                                                                        Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                        qb.appendWhere("(" + firedDate.columnName + " IS NULL OR "
                                                                                                + firedDate.columnName + " <= 0 OR " + firedDate.columnName + " >= " + now
                                                                                                + ") AND ");
                                                                                        qb.appendWhere("EMPLOYEES."
                                                                                                + EmployeesDao.Properties.Userid.columnName
                                                                                                + " = ?");
                                                                                        selectFields = new String[]{"COUNT(EMPLOYEES._id)"};
                                                                                        selfieldArgs = new String[]{userId};
                                                                                        break;
                                                                                    }
                                                                                    case "BRANCHES_PERSONS":
                                                                                        qb.setTables("BRANCHES_PERSONS");
                                                                                        qb.appendWhere(BranchesPersonsDao.Properties.Companybranchid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(BranchesPersonsDao.Properties.Userid.columnName
                                                                                                + " = ? ");
                                                                                        selfieldArgs = new String[]{companyBranchId, userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    case "COMPANIES":
                                                                                        qb.setTables("COMPANIES");
                                                                                        qb.appendWhere(CompaniesDao.Properties.Userid.columnName
                                                                                                + " = ?");
                                                                                        selfieldArgs = new String[]{userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    case "COMPANY_PROJECTS":
                                                                                        qb.setTables("COMPANY_PROJECTS");
                                                                                        qb.appendWhere(CompanyProjectsDao.Properties.Companyid.columnName
                                                                                                + " = ? AND ");
                                                                                        qb.appendWhere(CompanyProjectsDao.Properties.Userid.columnName
                                                                                                + " = ?");
                                                                                        selfieldArgs = new String[]{companyId, userId};
                                                                                        selectFields = new String[]{"COUNT(_id)"};
                                                                                        break;
                                                                                    default:
                                                                                        selectFields = projection;
                                                                                        selfieldArgs = selectionArgs;
                                                                                        break;
                                                                                }
                                                                                notifyUri = uri.buildUpon()
                                                                                        .appendQueryParameter("silent", "1")
                                                                                        .build();
                                                                                if (!TextUtils.isEmpty(groupBy)) {
                                                                                    // grouped counts are counted again over a subquery
                                                                                    tables = String.format("(%s)",
                                                                                            qb.buildQuery(new String[]{"COUNT(_id) _id"},
                                                                                            null, groupBy, having,
                                                                                            sortOrder, null));
                                                                                    qb = new SQLiteQueryBuilder();
                                                                                    orderBy = sortOrder;
                                                                                    groupBy = null;
                                                                                    querySelection = null;
                                                                                } else {
                                                                                    orderBy = sortOrder;
                                                                                    querySelection = null;
                                                                                }
                                                                                limit = null;
                                                                                break resolved;
                                                                            }
                                                                            case 31:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("USER_DEPARTMENTS");
                                                                                qb.appendWhere(UserDepartmentsDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 34: {
                                                                                qb.setTables("USER_DEPARTMENTS");
                                                                                String userDepartmentId = uri.getQueryParameter("userdepartmentid");
                                                                                if (TextUtils.isEmpty(userDepartmentId)) {
                                                                                    qb.appendWhere(UserDepartmentsDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + UserDepartmentsDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                qb.appendWhere(UserDepartmentsDao.Properties.Userdepartmentid.columnName
                                                                                        + "= ? AND "
                                                                                        + UserDepartmentsDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{userDepartmentId, userId};
                                                                                break defaultsForArgs;
                                                                            }
                                                                            case 35:
                                                                                qb.setTables("QUEUE_ITEMS");
                                                                                qb.appendWhere("QUEUE_ITEMS."
                                                                                        + QueueItemsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                    qb.appendWhere("QUEUE_ITEMS."
                                                                                            + QueueItemsDao.Properties.Companybranchid.columnName
                                                                                            + " = '" + companyBranchId + "' AND ");
                                                                                } else if (!TextUtils.isEmpty(companyProjectId)) {
                                                                                    qb.appendWhere("QUEUE_ITEMS."
                                                                                            + QueueItemsDao.Properties.Projectid.columnName
                                                                                            + " = '" + companyProjectId + "' AND ");
                                                                                }
                                                                                qb.appendWhere("QUEUE_ITEMS."
                                                                                        + QueueItemsDao.Properties.Kind.columnName
                                                                                        + " = " + queueKind);
                                                                                if (!TextUtils.isEmpty(employeeId)) {
                                                                                    qb.appendWhere(" AND QUEUE_ITEMS."
                                                                                            + QueueItemsDao.Properties.Employeeid.columnName
                                                                                            + " = ?");
                                                                                    selfieldArgs = new String[]{userId, employeeId};
                                                                                    break;
                                                                                }
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("groupshiftid"))) {
                                                                                    qb.appendWhere(" AND QUEUE_ITEMS."
                                                                                            + QueueItemsDao.Properties.Groupshiftid.columnName
                                                                                            + " = '"
                                                                                            + uri.getQueryParameter("groupshiftid")
                                                                                            + "'");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                selfieldArgs = new String[]{userId};
                                                                                break;
                                                                            case 36:
                                                                                qb.setTables("QUEUE_ITEMS");
                                                                                qb.appendWhere(QueueItemsDao.Properties.Id.columnName
                                                                                        + "=" + uri.getLastPathSegment());
                                                                                querySelection = selection;
                                                                                break defaultArgs;
                                                                            case 39: {
                                                                                // queue items grouped by shift, joined with the detail table of their kind
                                                                                StringBuilder joins = new StringBuilder();
                                                                                int kind = Integer.parseInt(queueKind);
                                                                                if (kind != 0) {
                                                                                    if (kind != 1) {
                                                                                        if (kind != 2) {
                                                                                            if (kind != 3) {
                                                                                                selectFields = projection;
                                                                                            } else {
                                                                                                joins.append(" INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID ");
                                                                                                joins.append(" INNER JOIN QUEUE_ITEMS_WTO ON QUEUE_ITEMS_WTO._id = QUEUE_ITEMS.QITEMWTO_ID ");
                                                                                                selectFields = new String[]{"MAX(QUEUE_ITEMS._ID) AS _id",
                                                                                                        "3 AS QK",
                                                                                                        "COUNT(QUEUE_ITEMS.GROUPSHIFTID) CNT",
                                                                                                        "GROUPSHIFTID",
                                                                                                        "MAX(QUEUE_ITEMS_WTO.WORKHOURS) SFT",
                                                                                                        "MAX(COALESCE(EMPLOYEES.NAME, '')) NAME",
                                                                                                        "MAX(COALESCE(EMPLOYEES.SURNAME, '')) SURNAME",
                                                                                                        "QUEUE_ITEMS_WTO.PERIODTYPE PERIOD"};
                                                                                                groupBy = "QUEUE_ITEMS.GROUPSHIFTID";
                                                                                            }
                                                                                        } else {
                                                                                            joins.append(" INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEECAPTIONID = QUEUE_ITEMS.EMPLOYEECAPTIONID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID ");
                                                                                            joins.append(" INNER JOIN QUEUE_ITEMS_E12 ON QUEUE_ITEMS_E12._id = QUEUE_ITEMS.QITEM_E12_ID ");
                                                                                            selectFields = new String[]{"MAX(QUEUE_ITEMS._ID) AS _id",
                                                                                                    "2 AS QK",
                                                                                                    "COUNT(QUEUE_ITEMS.GROUPSHIFTID) CNT",
                                                                                                    "GROUPSHIFTID",
                                                                                                    "MAX(QUEUE_ITEMS_E12.DATEFROM) DATEFROM",
                                                                                                    "MAX(QUEUE_ITEMS_E12.DATETO) DATETO",
                                                                                                    "MAX(QUEUE_ITEMS_E12.TIMEFROM) TIMEFROM",
                                                                                                    "MAX(QUEUE_ITEMS_E12.TIMETO) TIMETO",
                                                                                                    "MAX(QUEUE_ITEMS_E12.TIMEFROM2) TIMEFROM2",
                                                                                                    "MAX(QUEUE_ITEMS_E12.TIMETO2) TIMETO2",
                                                                                                    "MAX(COALESCE(EMPLOYEES.NAME, '')) NAME",
                                                                                                    "MAX(COALESCE(EMPLOYEES.SURNAME, '')) SURNAME",
                                                                                                    "QUEUE_ITEMS_E12.CANCELED"};
                                                                                            groupBy = "QUEUE_ITEMS.GROUPSHIFTID, QUEUE_ITEMS_E12.CANCELED";
                                                                                        }
                                                                                    } else {
                                                                                        joins.append(" INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID ");
                                                                                        joins.append(" INNER JOIN QUEUE_ITEMS_E8 ON QUEUE_ITEMS_E8._id = QUEUE_ITEMS.QITEM_E8_ID ");
                                                                                        selectFields = new String[]{"MAX(QUEUE_ITEMS._ID) AS _id",
                                                                                                "1 AS QK",
                                                                                                "COUNT(QUEUE_ITEMS.GROUPSHIFTID) CNT",
                                                                                                "GROUPSHIFTID",
                                                                                                "MAX(QUEUE_ITEMS_E8.DATEFROM) DATEFROM",
                                                                                                "MAX(QUEUE_ITEMS_E8.DATETO) DATETO",
                                                                                                "MAX(QUEUE_ITEMS_E8.TIMEFROM) TIMEFROM",
                                                                                                "MAX(QUEUE_ITEMS_E8.TIMETO) TIMETO",
                                                                                                "MAX(QUEUE_ITEMS_E8.TIMEFROM2) TIMEFROM2",
                                                                                                "MAX(QUEUE_ITEMS_E8.TIMETO2) TIMETO2",
                                                                                                "MAX(QUEUE_ITEMS_E8.REASONVAL) REASON",
                                                                                                "MAX(QUEUE_ITEMS_E8.ASENUM) ASENUM",
                                                                                                "MAX(COALESCE(EMPLOYEES.NAME, '')) NAME",
                                                                                                "MAX(COALESCE(EMPLOYEES.SURNAME, '')) SURNAME",
                                                                                                "QUEUE_ITEMS_E8.CANCELED"};
                                                                                        groupBy = "QUEUE_ITEMS.GROUPSHIFTID, QUEUE_ITEMS_E8.CANCELED";
                                                                                    }
                                                                                } else {
                                                                                    joins.append(" INNER JOIN EMPLOYEES ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID AND EMPLOYEES.COMPANYBRANCHID = QUEUE_ITEMS.COMPANYBRANCHID AND EMPLOYEES.USERID = QUEUE_ITEMS.USERID ");
                                                                                    joins.append(" INNER JOIN QUEUE_ITEMS_E4 ON QUEUE_ITEMS_E4._id = QUEUE_ITEMS.QITEM_E4_ID ");
                                                                                    selectFields = new String[]{"MAX(QUEUE_ITEMS._ID) AS _id",
                                                                                            "0 AS QK",
                                                                                            "COUNT(QUEUE_ITEMS.GROUPSHIFTID) CNT",
                                                                                            "GROUPSHIFTID",
                                                                                            "MAX(QUEUE_ITEMS_E4.SHIFT) SFT",
                                                                                            "MAX(COALESCE(EMPLOYEES.NAME, '')) NAME",
                                                                                            "MAX(COALESCE(EMPLOYEES.SURNAME, '')) SURNAME",
                                                                                            "QUEUE_ITEMS_E4.ISSHIFTPERMANENT"};
                                                                                    groupBy = "QUEUE_ITEMS.GROUPSHIFTID, QUEUE_ITEMS_E4.ISSHIFTPERMANENT";
                                                                                }
                                                                                qb.setTables("QUEUE_ITEMS" + joins);
                                                                                qb.appendWhere("QUEUE_ITEMS."
                                                                                        + QueueItemsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                    qb.appendWhere("QUEUE_ITEMS."
                                                                                            + QueueItemsDao.Properties.Companybranchid.columnName
                                                                                            + " = '" + companyBranchId + "' AND ");
                                                                                }
                                                                                if (!TextUtils.isEmpty(companyProjectId)) {
                                                                                    qb.appendWhere("QUEUE_ITEMS."
                                                                                            + QueueItemsDao.Properties.Projectid.columnName
                                                                                            + " = '" + companyProjectId + "' AND ");
                                                                                }
                                                                                qb.appendWhere("QUEUE_ITEMS."
                                                                                        + QueueItemsDao.Properties.Kind.columnName
                                                                                        + " = " + queueKind);
                                                                                selfieldArgs = new String[]{userId};
                                                                                querySelection = selection;
                                                                                orderBy = sortOrder;
                                                                                break customGrouping;
                                                                            }
                                                                            case 42: {
                                                                                qb.setTables("EMPLOYEES");
                                                                                qb.appendWhere(EmployeesDao.Properties.Companybranchid.columnName
                                                                                        + " = ? AND ");
                                                                                Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                qb.appendWhere("(" + firedDate.columnName + " IS NULL OR "
                                                                                        + firedDate.columnName + " <= 0 OR " + firedDate.columnName + " >= " + now
                                                                                        + ") AND ");
                                                                                qb.appendWhere(EmployeesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                String department = uri.getQueryParameter("department");
                                                                                if (department != null) {
                                                                                    qb.appendWhere(EmployeesDao.Properties.Department.columnName
                                                                                            + " = ?");
                                                                                    selfieldArgs = new String[]{companyBranchId, userId,
                                                                                            department};
                                                                                } else {
                                                                                    qb.appendWhere(EmployeesDao.Properties.Department.columnName
                                                                                            + " IS NULL");
                                                                                    selfieldArgs = new String[]{companyBranchId, userId};
                                                                                }
                                                                                notifyUri = uri.buildUpon()
                                                                                        .appendQueryParameter("silent", "1")
                                                                                        .build();
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            }
                                                                            case 43:
                                                                                qb.setTables("BRANCHES");
                                                                                qb.appendWhere(BranchesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(BranchesDao.Properties.Companyid.columnName
                                                                                        + " = ?");
                                                                                if (branchProduct != null) {
                                                                                    qb.appendWhere(" AND "
                                                                                            + BranchesDao.Properties.Product.columnName
                                                                                            + " = " + branchProduct);
                                                                                }
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                break;
                                                                            case 44:
                                                                                qb.setTables("BRANCHES");
                                                                                if (TextUtils.isEmpty(companyBranchId)) {
                                                                                    qb.appendWhere(BranchesDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + BranchesDao.Properties.Userid.columnName + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                qb.appendWhere(BranchesDao.Properties.Companybranchid.columnName
                                                                                        + "=? AND "
                                                                                        + BranchesDao.Properties.Userid.columnName + "=?");
                                                                                selfieldArgs = new String[]{companyBranchId, userId};
                                                                                break;
                                                                            case 48:
                                                                                qb.setTables("BRANCHES_PERSONS");
                                                                                if (TextUtils.isEmpty(companyBranchPersonId)) {
                                                                                    qb.appendWhere(BranchesPersonsDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + BranchesPersonsDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                qb.appendWhere(BranchesPersonsDao.Properties.Companybranchpersonid.columnName
                                                                                        + "=? AND "
                                                                                        + BranchesPersonsDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{companyBranchPersonId, userId};
                                                                                break;
                                                                            case 52:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("BRANCHES");
                                                                                qb.appendWhere(BranchesDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 53:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("BRANCHES_PERSONS");
                                                                                qb.appendWhere(BranchesPersonsDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 54: {
                                                                                qb.setTables("BRANCHES_PERSONS");
                                                                                qb.appendWhere(BranchesPersonsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                String personType = uri.getQueryParameter("persontype");
                                                                                if (!TextUtils.isEmpty(personType)) {
                                                                                    qb.appendWhere(BranchesPersonsDao.Properties.Persontype.columnName
                                                                                            + " = " + personType + " AND ");
                                                                                }
                                                                                qb.appendWhere(BranchesPersonsDao.Properties.Companybranchid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId, companyBranchId};
                                                                                break;
                                                                            }
                                                                            case 55:
                                                                                qb.setTables("BRANCHES");
                                                                                qb.appendWhere(BranchesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(BranchesDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(BranchesDao.Properties.Searchfield.columnName
                                                                                        + " LIKE '%"
                                                                                        + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                        .toLowerCase()) + "%'");
                                                                                if (!TextUtils.isEmpty(branchProduct)) {
                                                                                    qb.appendWhere("AND "
                                                                                            + BranchesDao.Properties.Product.columnName
                                                                                            + " = " + branchProduct);
                                                                                }
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                break;
                                                                            case 56:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("JOBS");
                                                                                qb.appendWhere(JobsDao.Properties.Userid.columnName
                                                                                        + " =?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 57:
                                                                                qb.setTables("JOBS");
                                                                                qb.appendWhere(JobsDao.Properties.Syncid.columnName
                                                                                        + "=? AND "
                                                                                        + CompaniesDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{syncId, userId};
                                                                                break;
                                                                            case 58:
                                                                                qb.setTables("PHOTOS");
                                                                                qb.appendWhere(PhotosDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Deleted.columnName
                                                                                        + " = 0 AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Companybranchid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Kind.columnName
                                                                                        + " = " + photoKind);
                                                                                selfieldArgs = new String[]{userId, companyBranchId};
                                                                                break;
                                                                            case 59:
                                                                                qb.setTables("PHOTOS");
                                                                                qb.appendWhere(PhotosDao.Properties.Id.columnName
                                                                                        + "=" + uri.getLastPathSegment());
                                                                                querySelection = selection;
                                                                                break defaultArgs;
                                                                            case 63:
                                                                                qb.setTables("PHOTOS");
                                                                                qb.appendWhere(PhotosDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Deleted.columnName
                                                                                        + " = 0 AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Companybranchid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Kind.columnName
                                                                                        + " = " + photoKind + " AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Searchfield.columnName
                                                                                        + " LIKE '%"
                                                                                        + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                        .toLowerCase()) + "%'");
                                                                                selfieldArgs = new String[]{userId, companyBranchId};
                                                                                break;
                                                                            case 64:
                                                                                qb.setTables("PHOTOS");
                                                                                qb.appendWhere(PhotosDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Deleted.columnName
                                                                                        + " = 0 AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Synced.columnName
                                                                                        + " = 0");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break;
                                                                            case 65:
                                                                                qb.setTables("PHOTOS");
                                                                                qb.appendWhere(PhotosDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(PhotosDao.Properties.Deleted.columnName
                                                                                        + " <> 0");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break;
                                                                            case 66:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("EMPLOYEES_USER_RIGHTS");
                                                                                qb.appendWhere(EmployeesUserRightsDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 70: {
                                                                                qb.setTables("EMPLOYEES_USER_RIGHTS");
                                                                                String userRightsId = uri.getQueryParameter("userrightsid");
                                                                                if (TextUtils.isEmpty(userRightsId)) {
                                                                                    qb.appendWhere(EmployeesUserRightsDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + EmployeesUserRightsDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                qb.appendWhere(EmployeesUserRightsDao.Properties.Eurid.columnName
                                                                                        + "= ? AND "
                                                                                        + EmployeesUserRightsDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{userRightsId, userId};
                                                                                break defaultsForArgs;
                                                                            }
                                                                            case 71: {
                                                                                // returns a row only when the user has no data in any synced table
                                                                                Cursor cursor = getDatabase()
                                                                                        .rawQuery("SELECT _ID FROM EMPLOYEES WHERE USERID = ? LIMIT 1",
                                                                                        new String[]{userId});
                                                                                boolean isEmpty;
                                                                                if (cursor != null) {
                                                                                    isEmpty = !cursor.moveToFirst();
                                                                                    cursor.close();
                                                                                } else {
                                                                                    isEmpty = false;
                                                                                }
                                                                                if (isEmpty) {
                                                                                    Cursor tableCursor = getDatabase()
                                                                                            .rawQuery("SELECT _ID FROM COMPANIES WHERE USERID = ? LIMIT 1",
                                                                                            new String[]{userId});
                                                                                    if (tableCursor != null) {
                                                                                        isEmpty = !tableCursor.moveToFirst();
                                                                                        tableCursor.close();
                                                                                    }
                                                                                }
                                                                                if (isEmpty) {
                                                                                    Cursor tableCursor = getDatabase()
                                                                                            .rawQuery("SELECT _ID FROM BRANCHES WHERE USERID = ? LIMIT 1",
                                                                                            new String[]{userId});
                                                                                    if (tableCursor != null) {
                                                                                        isEmpty = !tableCursor.moveToFirst();
                                                                                        tableCursor.close();
                                                                                    }
                                                                                }
                                                                                if (isEmpty) {
                                                                                    Cursor tableCursor = getDatabase()
                                                                                            .rawQuery("SELECT _ID FROM BRANCHES_PERSONS WHERE USERID = ? LIMIT 1",
                                                                                            new String[]{userId});
                                                                                    if (tableCursor != null) {
                                                                                        isEmpty = !tableCursor.moveToFirst();
                                                                                        tableCursor.close();
                                                                                    }
                                                                                }
                                                                                if (isEmpty) {
                                                                                    Cursor tableCursor = getDatabase()
                                                                                            .rawQuery("SELECT _ID FROM EMPLOYEES_USER_RIGHTS WHERE USERID = ? LIMIT 1",
                                                                                            new String[]{userId});
                                                                                    if (tableCursor != null) {
                                                                                        isEmpty = !tableCursor.moveToFirst();
                                                                                        tableCursor.close();
                                                                                    }
                                                                                }
                                                                                return isEmpty ? getDatabase().rawQuery("SELECT 1", null) : null;
                                                                            }
                                                                            case 72:
                                                                                qb.setTables("EMPLOYEES");
                                                                                qb.appendWhere(EmployeesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(EmployeesDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(EmployeesDao.Properties.Employeecaptionid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId, companyId,
                                                                                        employeeCaptionId};
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            case 73:
                                                                                qb.setTables("DOCUMENT_TYPES");
                                                                                querySelection = selection;
                                                                                break defaultArgs;
                                                                            case 74:
                                                                                qb.setTables("DOCUMENT_TYPES");
                                                                                if (TextUtils.isEmpty(documentTypeId)) {
                                                                                    qb.appendWhere(DocumentTypesDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment());
                                                                                    querySelection = selection;
                                                                                    break defaultArgs;
                                                                                }
                                                                                qb.appendWhere(DocumentTypesDao.Properties.Documenttypeid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{documentTypeId};
                                                                                break;
                                                                            case 78:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("DOCUMENT_TYPES");
                                                                                querySelection = selection;
                                                                                selfieldArgs = selectionArgs;
                                                                                break selectionKept;
                                                                            case 79:
                                                                                qb.setTables("DOCUMENTS");
                                                                                qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Ownerid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Identifier.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Fiscalyear.columnName
                                                                                        + " = " + fiscalYear);
                                                                                selfieldArgs = new String[]{userId, companyId,
                                                                                        ownerId, identifier};
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            case 80:
                                                                                qb.setTables("DOCUMENTS");
                                                                                if (TextUtils.isEmpty(syncId)) {
                                                                                    qb.appendWhere(DocumentsDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + DocumentsDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                qb.appendWhere(DocumentsDao.Properties.Syncid.columnName
                                                                                        + "=? AND "
                                                                                        + DocumentsDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{syncId, userId};
                                                                                break;
                                                                            case 84:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("DOCUMENTS");
                                                                                qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                        + " =?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 85:
                                                                                qb.setTables("DOCUMENT_TYPES");
                                                                                qb.appendWhere(DocumentTypesDao.Properties.Type.columnName
                                                                                        + " = " + type);
                                                                                querySelection = selection;
                                                                                break defaultArgs;
                                                                            case 86:
                                                                                qb.setTables("DOCUMENTS");
                                                                                qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Revisionnumber.columnName
                                                                                        + " = 0");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break;
                                                                            case 87:
                                                                                qb.setTables("DOCUMENT_CATEGORIES");
                                                                                querySelection = selection;
                                                                                break defaultArgs;
                                                                            case 88:
                                                                                qb.setTables("DOCUMENT_CATEGORIES");
                                                                                if (TextUtils.isEmpty(documentCategoryId)) {
                                                                                    qb.appendWhere(DocumentCategoriesDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment());
                                                                                    querySelection = selection;
                                                                                    break defaultArgs;
                                                                                }
                                                                                qb.appendWhere(DocumentCategoriesDao.Properties.Documentcategoryid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{documentCategoryId};
                                                                                break;
                                                                            case 92:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("DOCUMENT_CATEGORIES");
                                                                                querySelection = selection;
                                                                                selfieldArgs = selectionArgs;
                                                                                break selectionKept;
                                                                            case 93: {
                                                                                // latest document versions; the excluded types are added back by a union query
                                                                                StringBuilder joins = new StringBuilder()
                                                                                        .append(" INNER JOIN DOCUMENT_TYPES ON DOCUMENT_TYPES.DOCUMENTTYPEID = DOCUMENTS.DOCUMENTTYPEID ")
                                                                                        .append(" INNER JOIN DOCUMENT_CATEGORIES ON DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID = DOCUMENT_TYPES.DOCUMENTCATEGORYID ");
                                                                                selectFields = new String[]{"DOCUMENTS.*, DOCUMENT_CATEGORIES.DESCRIPTION, DOCUMENT_CATEGORIES.DOCUMENT_CATEGORY_ORDER, MAX(DOCUMENTS.VERSION)"};
                                                                                qb.setTables("DOCUMENTS"
                                                                                        + joins.toString());
                                                                                qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                Property shortDescr = DocumentTypesDao.Properties.Shortdescr;
                                                                                qb.appendWhere(shortDescr.columnName + " <> '\u03959' AND ");
                                                                                qb.appendWhere(shortDescr.columnName + " <> '\u03a62' AND ");
                                                                                qb.appendWhere(shortDescr.columnName
                                                                                        + " <> '\u0395\u03b9\u03b4\u03bf\u03c0\u03bf\u03b9\u03b7\u03c4\u03ae\u03c1\u03b9\u03bf \u0395\u03a6\u039a\u0391' AND ");
                                                                                qb.appendWhere("DOCUMENT_CATEGORIES."
                                                                                        + DocumentCategoriesDao.Properties.Documentcategoryid.columnName
                                                                                        + " IN "
                                                                                        + uri.getQueryParameter("filtered_categories")
                                                                                        + " AND ");
                                                                                if (!TextUtils.isEmpty(uri.getQueryParameter("filtered_years"))) {
                                                                                    qb.appendWhere(DocumentsDao.Properties.Fiscalyear.columnName
                                                                                            + " IN "
                                                                                            + uri.getQueryParameter("filtered_years"));
                                                                                } else {
                                                                                    qb.appendWhere(DocumentsDao.Properties.Fiscalyear.columnName
                                                                                            + " = " + fiscalYear);
                                                                                }
                                                                                rawQuery = !TextUtils.isEmpty(uri.getQueryParameter("filtered_years"))
                                                                                        ? "SELECT DOCUMENTS.*, DOCUMENT_CATEGORIES.DESCRIPTION, DOCUMENT_CATEGORIES.DOCUMENT_CATEGORY_ORDER, MAX(DOCUMENTS.VERSION) FROM DOCUMENTS INNER JOIN DOCUMENT_TYPES ON DOCUMENTS.DOCUMENTTYPEID = DOCUMENT_TYPES.DOCUMENTTYPEID INNER JOIN DOCUMENT_CATEGORIES ON DOCUMENT_TYPES.DOCUMENTCATEGORYID = DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID WHERE DOCUMENTS.COMPANYID = '"
                                                                                        + companyId
                                                                                        + "' AND DOCUMENTS.FISCALYEAR IN "
                                                                                        + uri.getQueryParameter("filtered_years")
                                                                                        + " AND DOCUMENTS.USERID = '" + userId
                                                                                        + "' AND DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID IN "
                                                                                        + uri.getQueryParameter("filtered_categories")
                                                                                        + " AND (DOCUMENT_TYPES.SHORTDESCR = '\u03959' OR DOCUMENT_TYPES.SHORTDESCR  = '\u03a62' OR DOCUMENT_TYPES.SHORTDESCR = '\u0395\u03b9\u03b4\u03bf\u03c0\u03bf\u03b9\u03b7\u03c4\u03ae\u03c1\u03b9\u03bf \u0395\u03a6\u039a\u0391') GROUP BY DOCUMENTS.DOCUMENTTYPEID, DOCUMENTS.DOCUMENT_ORDER, DOCUMENTS.FISCALYEAR"
                                                                                        : " SELECT DOCUMENTS.*, DOCUMENT_CATEGORIES.DESCRIPTION, DOCUMENT_CATEGORIES.DOCUMENT_CATEGORY_ORDER, MAX(DOCUMENTS.VERSION) FROM DOCUMENTS INNER JOIN DOCUMENT_TYPES ON DOCUMENTS.DOCUMENTTYPEID = DOCUMENT_TYPES.DOCUMENTTYPEID INNER JOIN DOCUMENT_CATEGORIES ON DOCUMENT_TYPES.DOCUMENTCATEGORYID = DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID WHERE DOCUMENTS.COMPANYID = '"
                                                                                        + companyId
                                                                                        + "' AND DOCUMENTS.FISCALYEAR = "
                                                                                        + fiscalYear
                                                                                        + " AND DOCUMENTS.USERID = '" + userId
                                                                                        + "' AND DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID IN "
                                                                                        + uri.getQueryParameter("filtered_categories")
                                                                                        + " AND (DOCUMENT_TYPES.SHORTDESCR = '\u03959' OR DOCUMENT_TYPES.SHORTDESCR  = '\u03a62' OR DOCUMENT_TYPES.SHORTDESCR = '\u0395\u03b9\u03b4\u03bf\u03c0\u03bf\u03b9\u03b7\u03c4\u03ae\u03c1\u03b9\u03bf \u0395\u03a6\u039a\u0391') GROUP BY DOCUMENTS.DOCUMENTTYPEID, DOCUMENTS.DOCUMENT_ORDER, DOCUMENTS.FISCALYEAR";
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                querySelection = selection;
                                                                                groupBy = "DOCUMENT_TYPES.DOCUMENTTYPEID, DOCUMENTS.FISCALYEAR";
                                                                                break limitCleared;
                                                                            }
                                                                            case 94:
                                                                                selectFields = new String[]{"MAX(date)"};
                                                                                qb.setTables("DOCUMENTS");
                                                                                qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                        + " =? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Companyid.columnName
                                                                                        + " =? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Fiscalyear.columnName
                                                                                        + " =?");
                                                                                selfieldArgs = new String[]{userId, companyId,
                                                                                        fiscalYear};
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            case 95:
                                                                                qb.setTables(new StringBuilder()
                                                                                        .append("DOCUMENT_CATEGORIES")
                                                                                        .append("\n")
                                                                                        .append("INNER JOIN DOCUMENT_TYPES ON DOCUMENT_TYPES.DOCUMENTCATEGORYID = DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID")
                                                                                        .toString());
                                                                                selectFields = new String[]{"DISTINCT DOCUMENT_CATEGORIES.*"};
                                                                                qb.appendWhere("DOCUMENT_TYPES."
                                                                                        + DocumentTypesDao.Properties.Isdeleted.columnName
                                                                                        + " = 0 AND (");
                                                                                if (Integer.valueOf(companyFType).intValue()
                                                                                        != 0
                                                                                        && Integer.valueOf(companyFType)
                                                                                        .intValue() != 6) {
                                                                                    Property category = DocumentTypesDao.Properties.Category;
                                                                                    qb.appendWhere("DOCUMENT_TYPES." + category.columnName
                                                                                            + " = 0 OR ");
                                                                                    qb.appendWhere("DOCUMENT_TYPES." + category.columnName
                                                                                            + " = 2)");
                                                                                } else {
                                                                                    Property category = DocumentTypesDao.Properties.Category;
                                                                                    qb.appendWhere("DOCUMENT_TYPES." + category.columnName
                                                                                            + " = 0 OR ");
                                                                                    qb.appendWhere("DOCUMENT_TYPES." + category.columnName
                                                                                            + " = 1 OR ");
                                                                                    qb.appendWhere("DOCUMENT_TYPES." + category.columnName
                                                                                            + " = 3)");
                                                                                }
                                                                                querySelection = selection;
                                                                                orderBy = "DOCUMENT_CATEGORIES.DOCUMENT_CATEGORY_ORDER ASC";
                                                                                limit = null;
                                                                                selfieldArgs = selectionArgs;
                                                                                break resolved;
                                                                            case 96: {
                                                                                StringBuilder joins = new StringBuilder()
                                                                                        .append(" INNER JOIN DOCUMENT_TYPES ON DOCUMENT_TYPES.DOCUMENTTYPEID = DOCUMENTS.DOCUMENTTYPEID ")
                                                                                        .append(" INNER JOIN DOCUMENT_CATEGORIES ON DOCUMENT_CATEGORIES.DOCUMENTCATEGORYID = DOCUMENT_TYPES.DOCUMENTCATEGORYID ");
                                                                                selectFields = new String[]{"DOCUMENTS.*, DOCUMENT_TYPES.SHORTDESCR"};
                                                                                qb.setTables("DOCUMENTS"
                                                                                        + joins.toString());
                                                                                qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Fiscalyear.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere("DOCUMENTS."
                                                                                        + DocumentsDao.Properties.Documenttypeid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.DocumentOrder.columnName
                                                                                        + " = " + documentOrder);
                                                                                selfieldArgs = new String[]{userId, companyId,
                                                                                        fiscalYear, documentTypeId};
                                                                                querySelection = selection;
                                                                                limit = null;
                                                                                break limitKept;
                                                                            }
                                                                            case 97:
                                                                                qb.setTables("COMPANY_PROJECTS");
                                                                                if (TextUtils.isEmpty(companyProjectId)) {
                                                                                    qb.appendWhere(CompanyProjectsDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + CompanyProjectsDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                qb.appendWhere(CompanyProjectsDao.Properties.Companyprojectid.columnName
                                                                                        + "=? AND "
                                                                                        + CompanyProjectsDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{companyProjectId, userId};
                                                                                break;
                                                                            case 100:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("COMPANY_PROJECTS");
                                                                                qb.appendWhere(CompanyProjectsDao.Properties.Userid.columnName
                                                                                        + " =?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 101:
                                                                                qb.setTables("PROJECT_EMPLOYEES");
                                                                                if (TextUtils.isEmpty(companyProjectId)
                                                                                        && TextUtils.isEmpty(employeeCaptionId)) {
                                                                                    qb.appendWhere(ProjectEmployeesDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment()
                                                                                            + " AND "
                                                                                            + ProjectEmployeesDao.Properties.Userid.columnName
                                                                                            + "=?");
                                                                                    selfieldArgs = new String[]{userId};
                                                                                    break;
                                                                                }
                                                                                qb.appendWhere(ProjectEmployeesDao.Properties.Companyprojectid.columnName
                                                                                        + "=? AND "
                                                                                        + ProjectEmployeesDao.Properties.Employeecaptionid.columnName
                                                                                        + "=? AND "
                                                                                        + ProjectEmployeesDao.Properties.Userid.columnName
                                                                                        + "=?");
                                                                                selfieldArgs = new String[]{companyProjectId,
                                                                                        employeeCaptionId, userId};
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            case 104:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("PROJECT_EMPLOYEES");
                                                                                qb.appendWhere(ProjectEmployeesDao.Properties.Userid.columnName
                                                                                        + " =?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 105:
                                                                                qb.setTables("COMPANY_PROJECTS");
                                                                                qb.appendWhere(CompanyProjectsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(CompanyProjectsDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                if (uri.getQueryParameter("text") != null) {
                                                                                    qb.appendWhere(CompanyProjectsDao.Properties.Searchfield.columnName
                                                                                            + " LIKE '%"
                                                                                            + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                            .toLowerCase()) + "%' AND ");
                                                                                }
                                                                                qb.appendWhere(CompanyProjectsDao.Properties.Active.columnName
                                                                                        + " = 1");
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                orderBy = "COMPANY_PROJECTS.NAME ASC";
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break customSort;
                                                                            case 106: {
                                                                                StringBuilder tablesBuilder = new StringBuilder();
                                                                                tablesBuilder.append("EMPLOYEES");
                                                                                selectFields = new String[]{"EMPLOYEES.*",
                                                                                        "PROJECT_EMPLOYEES._id AS PREMPID",
                                                                                        "PROJECT_EMPLOYEES.COMPANYPROJECTID",
                                                                                        "PROJECT_EMPLOYEES.FROMCLOUD AS PREMPCLOUD",
                                                                                        "QUEUE_ITEMS._id AS QUEUEID",
                                                                                        "QUEUE_ITEMS.GROUPSHIFTID AS QUEUEGROUPSHIFT",
                                                                                        "QUEUE_ITEMS.KIND AS QUEUEKIND",
                                                                                        "COMPANY_PROJECTS.NAME AS PROJECTNAME",
                                                                                        "CASE WHEN COMPANY_PROJECTS.COMPANYPROJECTID = '"
                                                                                        + companyProjectId
                                                                                        + "'THEN 1 ELSE 0 END AS priority"};
                                                                                tablesBuilder.append("\n");
                                                                                tablesBuilder.append("LEFT JOIN PROJECT_EMPLOYEES ON EMPLOYEES.EMPLOYEECAPTIONID = PROJECT_EMPLOYEES.EMPLOYEECAPTIONID");
                                                                                tablesBuilder.append("\n");
                                                                                tablesBuilder.append("LEFT JOIN COMPANY_PROJECTS ON PROJECT_EMPLOYEES.COMPANYPROJECTID = COMPANY_PROJECTS.COMPANYPROJECTID");
                                                                                tablesBuilder.append("\n");
                                                                                tablesBuilder.append("LEFT JOIN QUEUE_ITEMS ON EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID");
                                                                                Users user = AppServices.getRepository().getUserByUsername(username);
                                                                                if (user != null
                                                                                        && user.getFilterdepartments() == 1) {
                                                                                    tablesBuilder.append("\n");
                                                                                    tablesBuilder.append("INNER JOIN EMPLOYEES_USER_RIGHTS ON EMPLOYEES.USERID = EMPLOYEES_USER_RIGHTS.USERID AND EMPLOYEES.EMPLOYEECAPTIONID = EMPLOYEES_USER_RIGHTS.EMPLOYEECAPTIONID");
                                                                                }
                                                                                qb.setTables(tablesBuilder.toString());
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Userid.columnName
                                                                                        + "= ? AND ");
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Companyid.columnName
                                                                                        + "= ? AND ");
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Isbuilder.columnName
                                                                                        + "= 1 AND ");
                                                                                Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                qb.appendWhere("(EMPLOYEES." + firedDate.columnName
                                                                                        + " IS NULL OR EMPLOYEES." + firedDate.columnName
                                                                                        + " <= 0 OR EMPLOYEES." + firedDate.columnName + " >= "
                                                                                        + now + ")AND ");
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Searchfield.columnName
                                                                                        + " LIKE '%"
                                                                                        + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                        .toLowerCase()) + "%'");
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                querySelection = selection;
                                                                                groupBy = "EMPLOYEES.VAT";
                                                                                orderBy = "priority DESC, EMPLOYEES.SURNAME";
                                                                                break customGrouping;
                                                                            }
                                                                            case 107: {
                                                                                selectFields = new String[]{"COUNT(EMPLOYEES._id)"};
                                                                                qb.setTables("EMPLOYEES");
                                                                                Users user = AppServices.getRepository().getUserByUsername(username);
                                                                                if (user != null
                                                                                        && user.getFilterdepartments() == 1) {
                                                                                    qb.setTables("EMPLOYEES\nINNER JOIN EMPLOYEES_USER_RIGHTS ON EMPLOYEES.USERID = EMPLOYEES_USER_RIGHTS.USERID AND EMPLOYEES.EMPLOYEECAPTIONID = EMPLOYEES_USER_RIGHTS.EMPLOYEECAPTIONID");
                                                                                } else {
                                                                                    qb.setTables("EMPLOYEES");
                                                                                }
                                                                                qb.appendWhere(EmployeesDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                qb.appendWhere("(" + firedDate.columnName + " IS NULL OR "
                                                                                        + firedDate.columnName + " <= 0 OR " + firedDate.columnName + " >= " + now
                                                                                        + ") AND ");
                                                                                qb.appendWhere(EmployeesDao.Properties.Isbuilder.columnName
                                                                                        + " = 1 AND ");
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{companyId, userId};
                                                                                querySelection = selection;
                                                                                orderBy = sortOrder;
                                                                                break sortKept;
                                                                            }
                                                                            case 108: {
                                                                                StringBuilder tablesBuilder = new StringBuilder();
                                                                                tablesBuilder.append("EMPLOYEES");
                                                                                selectFields = new String[]{"EMPLOYEES.*",
                                                                                        "PROJECT_EMPLOYEES._id AS PREMPID",
                                                                                        "PROJECT_EMPLOYEES.COMPANYPROJECTID",
                                                                                        "PROJECT_EMPLOYEES.FROMCLOUD AS PREMPCLOUD",
                                                                                        "QUEUE_ITEMS._id AS QUEUEID",
                                                                                        "QUEUE_ITEMS.GROUPSHIFTID AS QUEUEGROUPSHIFT",
                                                                                        "QUEUE_ITEMS.KIND AS QUEUEKIND",
                                                                                        "COMPANY_PROJECTS.NAME AS PROJECTNAME",
                                                                                        "max (CASE WHEN COMPANY_PROJECTS.COMPANYPROJECTID = '"
                                                                                        + companyProjectId
                                                                                        + "'THEN 1 ELSE 0 END) AS priority"};
                                                                                tablesBuilder.append("\n");
                                                                                tablesBuilder.append("LEFT JOIN PROJECT_EMPLOYEES ON EMPLOYEES.EMPLOYEECAPTIONID = PROJECT_EMPLOYEES.EMPLOYEECAPTIONID");
                                                                                tablesBuilder.append("\n");
                                                                                tablesBuilder.append("LEFT JOIN COMPANY_PROJECTS ON PROJECT_EMPLOYEES.COMPANYPROJECTID = COMPANY_PROJECTS.COMPANYPROJECTID");
                                                                                tablesBuilder.append("\n");
                                                                                tablesBuilder.append("LEFT JOIN QUEUE_ITEMS ON QUEUE_ITEMS.KIND = 2 AND EMPLOYEES.EMPLOYEEID = QUEUE_ITEMS.EMPLOYEEID");
                                                                                Users user = AppServices.getRepository().getUserByUsername(username);
                                                                                if (user != null
                                                                                        && user.getFilterdepartments() == 1) {
                                                                                    tablesBuilder.append("\n");
                                                                                    tablesBuilder.append("INNER JOIN EMPLOYEES_USER_RIGHTS ON EMPLOYEES.USERID = EMPLOYEES_USER_RIGHTS.USERID AND EMPLOYEES.EMPLOYEECAPTIONID = EMPLOYEES_USER_RIGHTS.EMPLOYEECAPTIONID");
                                                                                }
                                                                                qb.setTables(tablesBuilder.toString());
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Userid.columnName
                                                                                        + "= ? AND ");
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Companyid.columnName
                                                                                        + "= ? AND ");
                                                                                qb.appendWhere("EMPLOYEES."
                                                                                        + EmployeesDao.Properties.Isbuilder.columnName
                                                                                        + "= 1 AND ");
                                                                                Property firedDate = EmployeesDao.Properties.Fireddate;
                                                                                qb.appendWhere("(EMPLOYEES." + firedDate.columnName
                                                                                        + " IS NULL OR EMPLOYEES." + firedDate.columnName
                                                                                        + " <= 0 OR EMPLOYEES." + firedDate.columnName + " >= "
                                                                                        + now + ")");
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                querySelection = selection;
                                                                                groupBy = "EMPLOYEES.VAT";
                                                                                orderBy = "priority DESC, EMPLOYEES.SURNAME";
                                                                                break customGrouping;
                                                                            }
                                                                            case 109:
                                                                                selectFields = new String[]{"COUNT(_id)"};
                                                                                qb.setTables("EMPLOYEES");
                                                                                qb.appendWhere(EmployeesDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(EmployeesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(EmployeesDao.Properties.Vat.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{companyId, userId,
                                                                                        employeeTin};
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            case 110:
                                                                                qb.setTables("SEPE_CODES");
                                                                                qb.appendWhere(SepeCodesDao.Properties.Isdeleted.columnName
                                                                                        + " = 0 AND ");
                                                                                qb.appendWhere(SepeCodesDao.Properties.Type.columnName
                                                                                        + " = 1");
                                                                                orderBy = "DESCR ASC";
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                selfieldArgs = selectionArgs;
                                                                                break customSort;
                                                                            case 111:
                                                                                qb.setTables("SEPE_CODES");
                                                                                if (TextUtils.isEmpty(sepeCodeId)) {
                                                                                    qb.appendWhere(SepeCodesDao.Properties.Id.columnName
                                                                                            + "=" + uri.getLastPathSegment());
                                                                                    querySelection = selection;
                                                                                    break defaultArgs;
                                                                                }
                                                                                qb.appendWhere(SepeCodesDao.Properties.Sepecodeid.columnName
                                                                                        + "= ?");
                                                                                selfieldArgs = new String[]{sepeCodeId};
                                                                                break;
                                                                            case 115:
                                                                                selectFields = new String[]{"MAX(revisionnumber)"};
                                                                                qb.setTables("SEPE_CODES");
                                                                                querySelection = selection;
                                                                                selfieldArgs = selectionArgs;
                                                                                break selectionKept;
                                                                            case 117:
                                                                                selectFields = new String[]{"COUNT(_id)"};
                                                                                qb.setTables("JOBS");
                                                                                qb.appendWhere(JobsDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(JobsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(JobsDao.Properties.Companybranchid.columnName
                                                                                        + " = '" + companyBranchId + "' AND ");
                                                                                if (!TextUtils.isEmpty(employeeId)) {
                                                                                    qb.appendWhere(JobsDao.Properties.Entityid.columnName
                                                                                            + " LIKE '%" + employeeId
                                                                                            + "%' AND ");
                                                                                }
                                                                                qb.appendWhere(JobsDao.Properties.Kind.columnName
                                                                                        + " IN "
                                                                                        + uri.getQueryParameter("jobs_kind"));
                                                                                selfieldArgs = new String[]{companyId, userId};
                                                                                break defaultSelectionOnly;
                                                                            case 119:
                                                                                selectFields = new String[]{"COUNT(_id)"};
                                                                                qb.setTables("JOBS");
                                                                                qb.appendWhere(JobsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(JobsDao.Properties.Data.columnName
                                                                                        + " LIKE '%" + employeeCaptionId + "%'");
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelectionOnly;
                                                                            case 120:
                                                                                selectFields = new String[]{"COUNT(_id)"};
                                                                                qb.setTables("DOCUMENTS");
                                                                                qb.appendWhere(DocumentsDao.Properties.Userid.columnName
                                                                                        + " =? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Companyid.columnName
                                                                                        + " =? AND ");
                                                                                qb.appendWhere(DocumentsDao.Properties.Fiscalyear.columnName
                                                                                        + " =?");
                                                                                selfieldArgs = new String[]{userId, companyId,
                                                                                        currentYear};
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            case 121:
                                                                                qb.setTables("COMPANIES");
                                                                                qb.appendWhere(CompaniesDao.Properties.Userid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId};
                                                                                orderBy = "LASTSEEN DESC, COMPANYNAME ASC";
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break customSort;
                                                                            case 122: {
                                                                                StringBuilder joins = new StringBuilder()
                                                                                        .append(" INNER JOIN BRANCHES ON COMPANIES.COMPANYID = BRANCHES.COMPANYID");
                                                                                selectFields = new String[]{"DISTINCT COMPANIES.*"};
                                                                                qb.setTables("COMPANIES"
                                                                                        + joins.toString());
                                                                                qb.appendWhere("COMPANIES.USERID = ? AND ");
                                                                                if (uri.getQueryParameter("text") != null) {
                                                                                    qb.appendWhere("COMPANIES.SEARCHFIELD LIKE '%"
                                                                                            + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                            .toLowerCase()) + "%' AND ");
                                                                                }
                                                                                qb.appendWhere("BRANCHES.PRODUCT = 2");
                                                                                selfieldArgs = new String[]{userId};
                                                                                querySelection = selection;
                                                                                orderBy = sortOrder;
                                                                                break allSet;
                                                                            }
                                                                            case 123:
                                                                                qb.setTables("BRANCHES");
                                                                                qb.appendWhere(BranchesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(BranchesDao.Properties.Companyid.columnName
                                                                                        + " = ? ");
                                                                                if (!TextUtils.isEmpty(branchProduct)) {
                                                                                    qb.appendWhere("AND "
                                                                                            + BranchesDao.Properties.Product.columnName
                                                                                            + " = " + branchProduct);
                                                                                }
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                orderBy = "BRANCHCODE ASC";
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break customSort;
                                                                            case 124:
                                                                                qb.setTables("BRANCHES");
                                                                                qb.appendWhere(BranchesDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(BranchesDao.Properties.Companyid.columnName
                                                                                        + " = ? AND ");
                                                                                if (uri.getQueryParameter("text") != null) {
                                                                                    qb.appendWhere("BRANCHES.SEARCHFIELD LIKE '%"
                                                                                            + AppUtils.stripAccents(uri.getQueryParameter("text")
                                                                                            .toLowerCase()) + "%' AND ");
                                                                                }
                                                                                qb.appendWhere(BranchesDao.Properties.Product.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId, companyId,
                                                                                        product};
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break selectionKept;
                                                                            case 125:
                                                                                qb.setTables("COMPANY_PROJECTS");
                                                                                qb.appendWhere(CompanyProjectsDao.Properties.Userid.columnName
                                                                                        + " = ? AND ");
                                                                                qb.appendWhere(CompanyProjectsDao.Properties.Companyid.columnName
                                                                                        + " = ?");
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                orderBy = "NAME ASC";
                                                                                selectFields = projection;
                                                                                querySelection = selection;
                                                                                break customSort;
                                                                            case 126:
                                                                                qb.setTables("QUEUE_ITEMS");
                                                                                if (!TextUtils.isEmpty(companyBranchId)) {
                                                                                    qb.appendWhere(QueueItemsDao.Properties.Companybranchid.columnName
                                                                                            + " = '" + companyBranchId + "' AND ");
                                                                                }
                                                                                qb.appendWhere(QueueItemsDao.Properties.Kind.columnName
                                                                                        + " = " + queueKind + " AND ");
                                                                                qb.appendWhere(QueueItemsDao.Properties.Userid.columnName
                                                                                        + " = '" + userId + "'");
                                                                                selectFields = new String[]{"COUNT(_id)"};
                                                                                querySelection = selection;
                                                                                selfieldArgs = selectionArgs;
                                                                                break selectionKept;
                                                                            default:
                                                                                throw new IllegalArgumentException("Unknown URI: "
                                                                                        + uri);
                                                                        }
                                                                        selectFields = projection;
                                                                        querySelection = selection;
                                                                        orderBy = sortOrder;
                                                                    }
                                                                    break sortKept;
                                                                }
                                                                selectFields = projection;
                                                                querySelection = selection;
                                                                orderBy = sortOrder;
                                                            }
                                                        }
                                                    }
                                                    limit = null;
                                                    break resolved;
                                                }
                                                querySelection = selection;
                                            }
                                        }
                                        limit = null;
                                    }
                                    break sortFromArgs;
                                }
                                selfieldArgs = selectionArgs;
                                orderBy = sortOrder;
                            }
                            limit = null;
                            selectFields = projection;
                            break resolved;
                        }
                        querySelection = selection;
                        orderBy = sortOrder;
                    }
                    limit = null;
                    break resolved;
                }
                querySelection = selection;
                limit = null;
                selectFields = projection;
            }
            orderBy = sortOrder;
        }
        if (!TextUtils.isEmpty(tables)) {
            qb.setTables(tables);
        }
        if (rawQuery.isEmpty()) {
            Cursor cursor = getDatabase().rawQuery(qb.buildQuery(selectFields, querySelection, groupBy, having, orderBy, limit), selfieldArgs);
            if (getContext() != null
                    && (notifyUri.getQueryParameter("silent") == null || notifyUri.getQueryParameter("silent").equals("0"))) {
                cursor.setNotificationUri(getContext().getContentResolver(), notifyUri);
            }
            return cursor;
        }
        // union of the built query with the raw query prepared above
        SQLiteQueryBuilder unionBuilder = new SQLiteQueryBuilder();
        Cursor cursor = getDatabase()
                .rawQuery(unionBuilder.buildUnionQuery(new String[]{qb.buildQuery(selectFields, querySelection, groupBy, having,
                null, limit), rawQuery}, orderBy, limit), selfieldArgs);
        if (getContext() != null
                && (notifyUri.getQueryParameter("silent") == null || notifyUri.getQueryParameter("silent").equals("0"))) {
            cursor.setNotificationUri(getContext().getContentResolver(), notifyUri);
        }
        return cursor;
    }
}
