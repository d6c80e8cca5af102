/*
 * Stores and reads the local copy of the cloud data (companies, branches, people, employees,
 * projects, documents, document types, codes, photos, queue items, jobs and users) through a
 * content provider, turning cursor rows into greenDAO entities and entities into ContentValues.
 * Server payloads come in through upsert methods that look a row up by its key, copy the payload
 * fields onto it and then insert or update it. User actions come in through queue methods, which
 * write one queue row per selected employee under a shared group id, and through delete and mark
 * methods. Yes/no answers about whether rows exist are kept in the shared record cache under
 * "HasRecords:" keys, so many non-silent writes remove the matching key, or clear the whole cache,
 * before they notify the affected URIs. Most writes add a "silent" query parameter for the
 * provider. The methods that take a silent flag skip their own cache eviction and notifications
 * when it is set.
 */
package app.cloud.repo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersonsDao;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjectsDao;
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
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.entities.UsersDao;
import com.ixsavio.base.epsiloncloud.jobs.ChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJobEmployee;
import com.ixsavio.base.epsiloncloud.webservices.EFKAService;
import com.ixsavio.base.epsiloncloud.webservices.GSISService;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

import app.account.AppUtils;
import app.account.ObjectCache;
import app.account.ShiftType;
import core.AppServices;
import model.PeriodType;
import crypto.Encryptor;

/**
 * A single instance is shared across the process and created lazily by getInstance. Its only state
 * is the Context it holds; everything else is reached through AppServices: the DAO session, the
 * record cache, the account and job managers and the content-values helper.
 */
public class CloudRepository {
    /**
     * Used for its ContentResolver and, in addPhoto, for a localized month label. It is the
     * Context that was passed to the first getInstance call.
     */
    private final Context context;
    private static CloudRepository instance;

    /**
     * Writes one queue row for one employee's work-hours change: a QueueItems parent of kind 3 and
     * its QueueItemsWTO detail, inserted together in a single call. Kind 3 is the kind whose
     * per-branch cache key queueGroupShiftForBranches removes after calling this in a loop. The
     * current account's user id is stamped on the row.
     */
    private void queueWorkhoursShift(String groupshiftid,
                                     String companyid, String companybranchid, String employeeid, ShiftType shiftType,
                                     PeriodType periodType, String datefrom, String dateto,
                                     String timefrom, String timeto, boolean[] weekdays, String workhours, String notes) {
        QueueItems queueitems = new QueueItems();
        queueitems.setKind(3);
        queueitems.setUserid(AppServices.getAccountManager().getUserId());
        queueitems.setEmployeeid(employeeid);
        queueitems.setCompanyid(companyid);
        queueitems.setCompanybranchid(companybranchid);
        queueitems.setGroupshiftid(groupshiftid);

        QueueItemsWTO queueitemswto = new QueueItemsWTO();

        queueitemswto.setShifttype(shiftType.getId());
        // The period type is stored by its enum ordinal, so reordering the PeriodType constants
        // would change the meaning of rows already stored.
        queueitemswto.setPeriodtype(periodType.ordinal());
        queueitemswto.setDatefrom(datefrom);
        queueitemswto.setDateto(dateto);
        queueitemswto.setTimefrom(timefrom);
        queueitemswto.setTimeto(timeto);
        queueitemswto.setWorkhours(workhours);
        queueitemswto.setNotes(notes);
        // Arrays.toString turns the flags into text. For example, {true, false, true, false,
        // false, false, false} becomes "[true, false, true, false, false, false, false]", and a
        // null array becomes "null".
        queueitemswto.setWeekdays(Arrays.toString(weekdays));
        queueitems.setQitemWTO(queueitemswto);

        // Parent and detail columns are merged into one ContentValues so that a single insert
        // carries both. Where both use the same column name, putAll keeps the detail's value.
        ContentValues values = toQueueItemValues(queueitems);
        values.putAll(toWtoValues(queueitemswto));

        // The insert is silent. The batch caller removes the cache keys and sends the
        // notifications once after the last employee, not once per row.
        context.getContentResolver().insert(
                EpsilonCloudDataProvider.queueItemsInsertUri.buildUpon()
                        .appendQueryParameter("silent", "1")
                        .build(), values);
    }

    /**
     * Writes one queue row of kind 2 together with its QueueItemsE12 detail. Unlike the other
     * queue writers, it also records the employee caption id and the project id. Kind 2 is the
     * kind that the project-scoped cache key "HasRecords:QUEUE_ITEMS_<project>_2" covers.
     */
    private void queueEmployeeCancellation(String employeeId, String employeeCaptionId, String companyId, String companyBranchId, String groupshiftId, String projectId, boolean iscancelled, String datefrom, String dateto, String timefrom, String timeto) {
        QueueItems queueitems = new QueueItems();
        queueitems.setKind(2);
        queueitems.setUserid(AppServices.getAccountManager().getUserId());
        queueitems.setEmployeeid(employeeId);
        queueitems.setEmployeecaptionid(employeeCaptionId);
        queueitems.setCompanyid(companyId);
        queueitems.setCompanybranchid(companyBranchId);
        queueitems.setGroupshiftid(groupshiftId);
        // Set the projectid
        queueitems.setProjectid(projectId);

        // Create the QueueE12 object
        QueueItemsE12 queueitemse12 = new QueueItemsE12();
        queueitemse12.setCanceled(iscancelled);
        queueitemse12.setDatefrom(datefrom);
        queueitemse12.setDateto(dateto);
        queueitemse12.setTimefrom(timefrom);
        queueitemse12.setTimeto(timeto);

        // Attach the QueueE12 to the QueueItem
        queueitems.setQitemE12(queueitemse12);

        // Convert and insert
        ContentValues values = toQueueItemValues(queueitems);
        values.putAll(toE12Values(queueitemse12));

        // The insert is silent. queueProjectEmployeeChanges removes the project's cache key and
        // notifies observers after the whole batch.
        context.getContentResolver().insert(EpsilonCloudDataProvider.queueItemsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), values);
    }

    /**
     * Writes one queue row of kind 0 with a QueueItemsE4 detail holding the shift text, notes and
     * permanent flag. Kind 0 matches the per-branch key that queueEmployeeShifts removes.
     */
    private void queueEmployeeShift(String employeeId, String companyId, String branchId, String groupShiftId, String shift, String notes, boolean isPermanent) {
        QueueItems queueitems = new QueueItems();
        queueitems.setKind(0);
        queueitems.setUserid(AppServices.getAccountManager().getUserId());
        queueitems.setEmployeeid(employeeId);
        queueitems.setCompanyid(companyId);
        queueitems.setCompanybranchid(branchId);
        queueitems.setGroupshiftid(groupShiftId);

        QueueItemsE4 queueitemse4 = new QueueItemsE4();
        queueitemse4.setShift(shift);
        queueitemse4.setNotes(notes);
        queueitemse4.setIsshiftpermanent(isPermanent);

        queueitems.setQitemE4(queueitemse4);

        ContentValues values = toQueueItemValues(queueitems);
        values.putAll(toE4Values(queueitemse4));

        context.getContentResolver().insert(EpsilonCloudDataProvider.queueItemsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), values);
    }

    /**
     * Writes one queue row of kind 1 with a QueueItemsE8 detail holding a cancel flag, two time
     * ranges and the reason key, reason value and asenum values. Kind 1 matches the per-branch key
     * that queueEmployeeLeaves removes.
     */
    private void queueEmployeeLeave(String employeeId, String companyId, String branchId, String groupShiftId, boolean canceled, String dateFrom, String dateTo, String timeFrom, String timeTo, String outRef, String outRefId, String asenum, String timeFrom2, String timeTo2) {
        QueueItems queueitems = new QueueItems();
        queueitems.setKind(1);
        queueitems.setUserid(AppServices.getAccountManager().getUserId());
        queueitems.setEmployeeid(employeeId);
        queueitems.setCompanyid(companyId);
        queueitems.setCompanybranchid(branchId);
        queueitems.setGroupshiftid(groupShiftId);

        QueueItemsE8 queueitemse8 = new QueueItemsE8();
        queueitemse8.setCanceled(canceled);
        queueitemse8.setDatefrom(dateFrom);
        queueitemse8.setDateto(dateTo);
        queueitemse8.setTimefrom(timeFrom);
        queueitemse8.setTimeto(timeTo);
        queueitemse8.setReasonkey(outRef);
        queueitemse8.setReasonval(outRefId);
        queueitemse8.setAsenum(asenum);
        queueitemse8.setTimefrom2(timeFrom2);
        queueitemse8.setTimeto2(timeTo2);

        // The merge into ContentValues below follows the same rule as the other queue writers: the
        // detail's columns overwrite any of the parent's with the same name.
        queueitems.setQitemE8(queueitemse8);

        ContentValues values = toQueueItemValues(queueitems);
        values.putAll(toE8Values(queueitemse8));

        context.getContentResolver().insert(EpsilonCloudDataProvider.queueItemsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), values);
    }

    // Helper method to link employees to a project
    private void linkEmployeeToProject(Employees employee, String companyProjectKey) {
        // Looks up the link by project key and the employee's caption id. When no link exists, a
        // new one is built with the current user, a random sync id, fromcloud 1 and revision
        // number 0. Revision 0 is the value listUnrevisedProjectEmployees selects on, so new links
        // show up there.
        ProjectEmployees prjEmployee = findProjectEmployee(companyProjectKey, employee.getEmployeecaptionid());
        boolean isNew = false;

        if (prjEmployee == null) {
            prjEmployee = new ProjectEmployees();
            prjEmployee.setCompanyprojectid(companyProjectKey);
            prjEmployee.setEmployeecaptionid(employee.getEmployeecaptionid());
            prjEmployee.setUserid(AppServices.getAccountManager().getUserId());
            prjEmployee.setSyncid(UUID.randomUUID().toString());
            prjEmployee.setFromcloud(1);
            prjEmployee.setRevisionnumber(0);
            isNew = true;
        }

        // Nothing in this method changes a link that was found, so an existing link is written
        // back through the update URI with the values it already had.
        if (isNew) {
            context.getContentResolver().insert(
                    EpsilonCloudDataProvider.projectEmployeesInsertUri.buildUpon()
                            .appendQueryParameter("silent", "1")
                            .build(),
                    toProjectEmployeeValues(prjEmployee)
            );
        } else {
            context.getContentResolver().update(
                    EpsilonCloudDataProvider.projectEmployeesUpdateUri.buildUpon()
                            .appendQueryParameter("silent", "1")
                            .build(),
                    toProjectEmployeeValues(prjEmployee),
                    null,
                    null
            );
        }
    }

    /**
     * Asks the provider to delete the document rows that match company, owner, fiscal year and
     * document type, with all four filters sent as query parameters. The three document save paths
     * call it just before inserting a replacement for document types 0, 4 and 8.
     */
    private void deleteDocumentsByKey(String companyKey, String ownerKey, int fiscalYear, String documentTypeKey) {
        // The second buildUpon only appends silent. The result is the same URI as appending all
        // five parameters in one builder, with silent last.
        Uri deletionUri = EpsilonCloudDataProvider.documentsDeleteUri.buildUpon()
                .appendQueryParameter("companyid", companyKey)
                .appendQueryParameter("ownerid", ownerKey)
                .appendQueryParameter("fiscalyear", String.valueOf(fiscalYear))
                .appendQueryParameter("documenttypeid", documentTypeKey)
                .build()
                .buildUpon()
                .appendQueryParameter("silent", "1")
                .build();

        // Fire the deletion
        context.getContentResolver().delete(deletionUri, null, null);
    }

    /**
     * Later calls return the first instance and ignore ctx, so the Context passed on the very
     * first call is the one every method uses from then on.
     */
    public static CloudRepository getInstance(Context ctx) {
        if (instance == null) {
            instance = new CloudRepository(ctx);
        }
        return instance;
    }

    private CloudRepository(Context context) {
        this.context = context;
    }

    /**
     * Reads the first row the provider returns for the queue id and closes the cursor on both
     * paths. The DAO session is attached after reading so that the item's greenDAO relation
     * getters can reach it. Returns null when there is no cursor or no row.
     */
    public QueueItems getQueueItem(long itemID) {
        Cursor cursor = context.getContentResolver().query(EpsilonCloudDataProvider.buildQueueByIdUri(itemID), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            QueueItems item = AppServices.getDaoSession().getQueueItemsDao().readEntity(cursor, 0);
            cursor.close();
            item.__setDaoSession(AppServices.getDaoSession());
            return item;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Only an existing company is touched; an unknown key does nothing. The update goes through
     * the non-silent companies URI.
     */
    public void updateCompanyLastSeen(String companyKey) {
        Companies company = findCompanyByCompanyId(companyKey);
        if (company != null) {
            // The whole record cache is dropped, not one key. Every cached HasRecords answer,
            // cached user and cached owner id is therefore computed again on next use.
            AppServices.getRecordCache().clear();
            company.setLastseen(new Date(System.currentTimeMillis()));
            context.getContentResolver().update(EpsilonCloudDataProvider.companiesUpdateUri, toCompanyValues(company), null, null);
        }
    }

    /**
     * Looks a company up by its numeric row id. With silent set, the provider receives silent=1.
     * Returns null when the provider gives no cursor or the cursor is empty.
     */
    public Companies loadCompanyById(long itemID, boolean silent) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildCompanyUri(itemID);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Companies company = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                company = AppServices.getDaoSession().getCompaniesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return company;
    }

    /**
     * Returns null when the provider gives no cursor, but an empty list when the cursor has no
     * rows, so callers must handle both. The finally block closes the cursor even if reading an
     * entity throws.
     */
    public List<QueueItems> listQueueItemsByGroup(String groupkey, int kind) {
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildBranchQueueUri(groupkey, kind), null, null, null, null);
        if (cur != null) {
            List<QueueItems> list = new java.util.ArrayList<>();
            try {
                while (cur.moveToNext()) {
                    // Each item gets the DAO session, as in getQueueItem, so that its related
                    // detail can be resolved later.
                    QueueItems item = AppServices.getDaoSession().getQueueItemsDao().readEntity(cur, 0);
                    item.__setDaoSession(AppServices.getDaoSession());
                    list.add(item);
                }
            } finally {
                cur.close();
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Does nothing when userId is empty or null. The project is looked up by the payload's ECID
     * through findProjectByKey, which is a non-silent read.
     */
    public void upsertCompanyProject(ServiceDataStructure.CompanyProjectsData srvData, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        CompanyProjects projects = findProjectByKey(srvData.ECID);
        boolean isNew = false;
        // Project id, company, branch and user are set only when a new project is created. An
        // existing project keeps the company, branch and user it already had, even when the
        // payload names others.
        if (projects == null) {
            projects = new CompanyProjects();
            projects.setCompanyprojectid(srvData.ECID);
            projects.setCompanyid(srvData.ECCOMPANYID);
            projects.setCompanybranchid(srvData.ECCOMPANYBRANCHID);
            projects.setUserid(userId);
            isNew = true;
        }

        projects.setName(srvData.ECNAME);
        projects.setAmoe(srvData.ECAMOE);
        projects.setEfkabranch(srvData.ECEFKABRANCH);
        // Each date goes through AppUtils.parseIsoDate, the same conversion used for the start,
        // end and inventory dates, so all project dates use one format.
        projects.setStartdate(AppUtils.parseIsoDate(srvData.ECSTARTDATE));
        projects.setEnddate(AppUtils.parseIsoDate(srvData.ECENDDATE));
        // The credentials are stored exactly as the payload carries them. The Encryptor step
        // appears only in the update*Credentials methods.
        projects.setErganhusername(srvData.ECERGANIUSERNAME);
        projects.setErganhpassword(srvData.ECERGANIPASSWD);
        projects.setActive(srvData.ECACTIVE);
        projects.setType(srvData.ECTYPE);
        projects.setAddress(srvData.ECADDRESS);
        projects.setAddressnumber(srvData.ECADDRESSNUMBER);
        projects.setCounty(srvData.ECCOUNTY);
        projects.setCity(srvData.ECCITY);
        projects.setZipcode(srvData.ECZIPCODE);
        projects.setMunicipality(srvData.ECMUNICIPALITY);
        projects.setPhonenumber(srvData.ECPHONENUMBER);
        projects.setFax(srvData.ECFAX);
        projects.setEmail(srvData.ECEMAIL);
        projects.setTpte(srvData.ECTPTE);
        projects.setLegalpersonname(srvData.ECLEGALPERSONNAME);
        projects.setLegalpersonsurname(srvData.ECLEGALPERSONSURNAME);
        projects.setLegalpersonvat(srvData.ECLEGALPERSONVAT);
        projects.setLegalpersonobject(srvData.ECLEGALPERSONOBJECT);
        projects.setSyncid(srvData.ECSYNCID);
        projects.setSepecode(srvData.ECSEPECODE);
        projects.setSepedescr(srvData.ECSEPEDESCR);
        projects.setKallikratiscode(srvData.ECKALLIKRATISCODE);
        projects.setKallikratisdescr(srvData.ECKALLIKRATISDESCR);
        projects.setInventorydate(AppUtils.parseIsoDate(srvData.ECINVENTORYDATE));
        // The search field joins the trimmed project name and AMOE. trimIfNotEmpty is applied to
        // each part first, so an empty or null part still goes through buildSearchKey unchanged.
        projects.setSearchfield(AppUtils.buildSearchKey(
                AppUtils.trimIfNotEmpty(srvData.ECNAME),
                AppUtils.trimIfNotEmpty(srvData.ECAMOE)));
        projects.setAuthenticationtype(srvData.ECAUTHENTICATIONTYPE);
        projects.setRevisionnumber(srvData.ECREVISIONNUMBER);

        // Both the insert and the update are silent. No cache key is removed here, so cached
        // HasRecords answers stay as they are until some other write removes or clears them.
        if (isNew) {
            // Insert through ContentProvider
            context.getContentResolver().insert(
                    EpsilonCloudDataProvider.COMPANY_PROJECTS_INSERT_URI.buildUpon()
                            .appendQueryParameter("silent", "1")
                            .build(),
                    toProjectValues(projects));
        } else {
            // Update through ContentProvider
            context.getContentResolver().update(EpsilonCloudDataProvider.companyProjectsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(),
                    toProjectValues(projects), null, null);
        }
    }

    /**
     * Same reading rules as listQueueItemsByGroup: null for no cursor, an empty list for no rows,
     * and the session attached to each item. The provider URI filters by company, branch and queue
     * kind.
     */
    public List<QueueItems> listQueueItemsForBranch(String companyKey, String branchKey, int kind) {

        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildEmployeeQueueUri(companyKey, branchKey, kind), null, null, null, null);
        if (cur != null) {
            // Build list of QueueItems
            List<QueueItems> list = new java.util.ArrayList<>();
            try {
                while (cur.moveToNext()) {
                    QueueItems item = AppServices.getDaoSession().getQueueItemsDao().readEntity(cur, 0);
                    item.__setDaoSession(AppServices.getDaoSession());
                    list.add(item);
                }
            } finally {
                cur.close();
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Upserts a document category keyed by the payload's ECID. There is no user check here, unlike
     * the company-scoped upserts. Order, category, description, deleted flag and revision are
     * copied from the payload on both insert and update.
     */
    public void upsertDocumentCategory(ServiceDataStructure.DocumentCategoriesData srvData) {
        DocumentCategories category = loadDocumentCategory(srvData.ECID);
        boolean isNew = false;
        if (category == null) {
            category = new DocumentCategories();
            category.setDocumentcategoryid(srvData.ECID);
            isNew = true;
        }
        category.setDocumentCategoryOrder(srvData.ECORDER);
        category.setCategory(srvData.ECCATEGORY);
        category.setDescription(srvData.ECDESCRIPTION);
        category.setIsdeleted(srvData.ECISDELETED);
        category.setRevisionnumber(srvData.ECREVISIONNUMBER);
        if (isNew) {
            context.getContentResolver().insert(EpsilonCloudDataProvider.documentCategoriesInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toCategoryValues(category));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.documentCategoriesUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toCategoryValues(category), null, null);
        }
    }

    // DirectPersistence (no cache)
    public Companies loadCompanyByCompanyId(String companyid, boolean silent) {
        // Looks a company up by its company key rather than by row id. upsertCompany calls it with
        // silent true, and findCompanyByCompanyId calls it with silent false.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.companyUri(companyid);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Companies company = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                company = AppServices.getDaoSession().getCompaniesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return company;
    }

    /**
     * The branch filter is added only when it is non-empty, while queuekind is always added. For
     * example, ("B1", 3) queries kindCountUri?companybranchid=B1&queuekind=3, and (null, 0)
     * queries only queuekind=0.
     */
    public int countQueueItemsByKind(String companybranchid, int queuekind) {
        Uri uri = EpsilonCloudDataProvider.kindCountUri;
        if (!TextUtils.isEmpty(companybranchid)) {
            uri = uri.buildUpon().appendQueryParameter("companybranchid", companybranchid).build();
        }
        uri = uri.buildUpon().appendQueryParameter("queuekind", String.valueOf(queuekind)).build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int out = 0;
        // The count is read from the first column of the first row. It stays 0 when the cursor is
        // empty.
        if (cursor.moveToFirst()) {
            out = cursor.getInt(0);
        }
        cursor.close();
        return out;
    }

    /**
     * Upserts a document type keyed by the payload's ECID, found through loadDocumentTypeById (the
     * string-id lookup, not the kind lookup). Category id, type, names, order, deleted flag and
     * revision are copied on both paths.
     */
    public void upsertDocumentType(ServiceDataStructure.DocumentTypesData srvData) {
        DocumentTypes documentType = loadDocumentTypeById(srvData.ECID);

        boolean isNew = false;
        if (documentType == null) {
            documentType = new DocumentTypes();
            documentType.setDocumenttypeid(srvData.ECID);
            isNew = true;
        }

        documentType.setDocumentTypeOrder(srvData.ECORDER);
        documentType.setDocumentcategoryid(srvData.ECDOCCATEGORYID);
        documentType.setType(srvData.ECTYPE);
        documentType.setCategory(srvData.ECCATEGORY);
        documentType.setShortdescr(srvData.ECSHORTDESCR);
        documentType.setDescr(srvData.ECDESCR);
        documentType.setIsdeleted(srvData.ECISDELETED);
        documentType.setRevisionnumber(srvData.ECREVISIONNUMBER);

        if (isNew) {
            context.getContentResolver().insert(EpsilonCloudDataProvider.documentTypesInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentTypeValues(documentType));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.documentTypesUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentTypeValues(documentType), null, null);
        }
    }

    /**
     * Returns the first row of the last-seen companies query, read silently. Returns null when
     * there is no cursor or no row. updateCompanyLastSeen is the method here that writes the
     * last-seen stamp.
     */
    public Companies loadCurrentCompany()
    {
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.lastSeenCompaniesUri().buildUpon()
                        .appendQueryParameter("silent", "1")
                        .build()
                , null, null, null, null);

        Companies company = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                company = AppServices.getDaoSession().getCompaniesDao().readEntity(cur, 0);
            }
            cur.close();
        }
        return company;
    }

    /**
     * Looks a SEPE code up through the by-code URI and returns the first matching row or null.
     * upsertSepeCode passes the payload's ECID here.
     */
    public SepeCodes loadSepeCode(String e1code) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildSepeCodeByCodeUri(e1code);
        Cursor cur = resolver.query(uri, null, null, null, null);
        SepeCodes code = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                code = AppServices.getDaoSession().getSepeCodesDao().readEntity(cur, 0);
            }
            cur.close();
        }
        return code;
    }

    /**
     * Saves one EFKA result as a document row for the given company and user. The company's owner
     * id and the type found from model.documentType (by kind, not by string id) are used both to
     * look up an existing document and to fill a new one.
     */
    public void saveEfkaDocument(EFKAService.EfkaResponseModel model, String userid, String companyKey) {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyKey, false);
        DocumentTypes documenttype = AppServices.getRepository().loadDocumentType(model.documentType);
        Documents document = findDocument(userid, companyKey, company.getOwnerid(), model.identifier, model.fiscalYear, documenttype.getDocumenttypeid());
        // A new row is built when no document matches, and also for types 0, 4 and 8 even when one
        // does. Those three types are replaced, not edited. For type 4 with an existing match, the
        // old rows are deleted below and a fresh row with a new sync id is inserted. For type 1
        // with a match, the found row is updated in place and keeps its sync id.
        boolean isNew = ((document == null) || (documenttype.getType() == 0 || documenttype.getType() == 4 || documenttype.getType() == 8));

        if (isNew) {
            document = new Documents();
            document.setUserid(userid);
            document.setCompanyid(companyKey);
            document.setOwnerid(company.getOwnerid());
            // New rows get an upper-case random UUID as sync id. upsertDocument takes the sync id
            // from the server payload instead.
            document.setSyncid(UUID.randomUUID().toString().toUpperCase());
            document.setDocumenttypeid(documenttype.getDocumenttypeid());
        }

        // The current time is formatted as an ISO string with milliseconds and parsed back, so the
        // stored date goes through the same parseIsoDate conversion as dates that come from the
        // server.
        String isoNormalDate = AppUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS");

        document.setFriendlyName(model.friendlyName);
        document.setIdentifier(model.identifier);
        document.setSubmissiondate(model.dateDescription);
        document.setDescr(model.description);
        document.setDocumentOrder(model.order);
        document.setVersion(model.version);
        document.setFiscalyear(model.fiscalYear);
        document.setPaymentCode(model.paymentCode);
        document.setDueDate(model.dueDate);
        // The amount arrives as text and is converted by parseEuroAmount. upsertDocument stores
        // the payload's ECAMOUNT as it is.
        document.setAmount(AppUtils.parseEuroAmount(model.amount));
        document.setDate(AppUtils.parseIsoDate(isoNormalDate));

        if (isNew) {
            // The delete must run before the insert. It matches on company, owner, fiscal year and
            // type, which are exactly the values the new row carries, so doing it afterwards would
            // remove the row just written.
            if (documenttype.getType() == 0 || documenttype.getType() == 4 || documenttype.getType() == 8) {
                deleteDocumentsByKey(document.getCompanyid(), document.getOwnerid(),
                        document.getFiscalyear(), document.getDocumenttypeid());
            }

            context.getContentResolver().insert(EpsilonCloudDataProvider.documentsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentValues(document));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.documentsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentValues(document), null, null);
        }
    }

    /**
     * Always returns a list, empty when there is no cursor or no rows. The query is silent.
     */
    public List<SepeCodes> listAllSepeCodes() {
        List<SepeCodes> descriptors = new java.util.ArrayList<>();

        Cursor cur = context.getContentResolver().query(
                EpsilonCloudDataProvider.sepeCodesUri.buildUpon()
                        .appendQueryParameter("silent", "1")
                        .build(), null, null, null, null);

        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    descriptors.add(AppServices.getDaoSession().getSepeCodesDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }

        return descriptors;
    }

    /**
     * Attaches a file reference to an EFKA document that already exists. The fiscal year is
     * narrowed from long to int for the lookup. When no document matches identifier, year, type,
     * company, owner and user, the method returns without writing anything.
     */
    public void attachEfkaFile(EFKAService.EfkaResponseSelectedFileModel model, String userid, String companyKey, long fiscalYear, int EfkaDocTypeNumber) {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyKey, false);
        DocumentTypes documenttype = AppServices.getRepository().loadDocumentType(EfkaDocTypeNumber);

        Documents document = findDocument(userid, companyKey, company.getOwnerid(), model.identifier, (int) fiscalYear, documenttype.getDocumenttypeid());

        if (document == null) {
            return;
        } else {
            document.setReference(model.referenceUrl);
            document.setFilesize(model.fileSize);
            // The revision number is reset to 0 whenever a file is attached, whatever its value
            // was before.
            document.setRevisionnumber(0);

            context.getContentResolver().update(EpsilonCloudDataProvider.documentsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentValues(document), null, null);
        }
    }

    // DirectPersistence (no cache)
    public CompanyProjects loadProjectById(long itemID, boolean silent) {
        // Looks a project up by its numeric row id; silent adds silent=1 for the provider. Returns
        // null when there is no cursor or no row.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.companyProjectUri(itemID);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        CompanyProjects project = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                project = AppServices.getDaoSession().getCompanyProjectsDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return project;
    }

    /**
     * Returns the integer in the first column of the first row from sepeCodesLastRevisionUri.
     * Returns 0 when there is no cursor or the cursor is empty.
     */
    public int countUnsyncedRecords() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.sepeCodesLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Works like saveEfkaDocument, with the same replace rule for types 0, 4 and 8 and the same
     * order of deleting before inserting. The difference is that the GSIS model carries no payment
     * code, amount or due date, so those columns are not set. The document's user is
     * aade_doc_userId.
     */
    public void saveGsisDocument(GSISService.GsisResponseModel model, String aade_doc_userId, String companyKey) {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyKey, false);
        DocumentTypes documenttype = AppServices.getRepository().loadDocumentType(model.documentType);
        Documents document = findDocument(aade_doc_userId, companyKey, company.getOwnerid(), model.identifier, model.fiscalYear, documenttype.getDocumenttypeid());
        // An existing match of a type other than 0, 4 or 8 is updated in place and keeps its sync
        // id. A new or replaced row gets a fresh upper-case UUID.
        boolean isNew = document == null || documenttype.getType() == 0 || documenttype.getType() == 4 || documenttype.getType() == 8;

        if (isNew) {
            document = new Documents();
            document.setUserid(aade_doc_userId);
            document.setCompanyid(companyKey);
            document.setOwnerid(company.getOwnerid());
            document.setSyncid(UUID.randomUUID().toString().toUpperCase());
            document.setDocumenttypeid(documenttype.getDocumenttypeid());
        }

        String isoNormalDate = AppUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
        // Now update the parameters.
        document.setFriendlyName(model.friendlyName);
        document.setIdentifier(model.identifier);
        document.setSubmissiondate(model.dateDescription);
        document.setDescr(model.description);
        document.setDocumentOrder(model.order);
        document.setVersion(model.version);
        document.setFiscalyear(model.fiscalYear);
        document.setDate(AppUtils.parseIsoDate(isoNormalDate));

        if (isNew) {
            // As in the EFKA path, all stored rows for this company, owner, year and type are
            // removed first, so that only the row inserted next remains for that key.
            if (documenttype.getType() == 0 || documenttype.getType() == 4 || documenttype.getType() == 8) {
                deleteDocumentsByKey(document.getCompanyid(), document.getOwnerid(),
                        document.getFiscalyear(), document.getDocumenttypeid());
            }

            context.getContentResolver().insert(
                    EpsilonCloudDataProvider.documentsInsertUri.buildUpon()
                            .appendQueryParameter("silent", "1")
                            .build(),
                    toDocumentValues(document));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.documentsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentValues(document), null, null);
        }
    }

    /**
     * Lists the company's branches sorted by the branch code column. The three listBranchesByKindN
     * methods differ only in the last argument of the search URI (0, 1 or 2). Each returns an
     * empty list when there is no cursor or no rows.
     */
    public List<Branches> listBranchesByKind1(String companyKey) {
        ArrayList<Branches> list = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(
                EpsilonCloudDataProvider.buildBranchSearchUri(companyKey, null, true, 1), null, null, null, BranchesDao.Properties.Branchcode.columnName);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getBranchesDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Works like attachEfkaFile for GSIS documents. The document must already exist with the same
     * identifier, fiscal year (narrowed to int) and type; otherwise nothing is written. The
     * revision number is reset to 0.
     */
    public void attachGsisFile(GSISService.GsisResponseSelectedFileModel model, String aade_doc_userId, String companyKey, long fiscalYear,
                               int GsisDocTypeNumber) {
        Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyKey, false);
        DocumentTypes documenttype = AppServices.getRepository().loadDocumentType(GsisDocTypeNumber);

        Documents document = findDocument(aade_doc_userId, companyKey, company.getOwnerid(), model.identifier, (int) fiscalYear, documenttype.getDocumenttypeid());

        if (document == null) {
            return;
        } else {
            document.setReference(model.referenceUrl);
            document.setFilesize(model.fileSize);
            document.setRevisionnumber(0);

            context.getContentResolver().update(EpsilonCloudDataProvider.documentsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentValues(document), null, null);
        }
    }

    /**
     * Looks a project up by its string project key; findProjectByKey is the non-silent form of
     * this call. Returns null when there is no cursor or no row.
     */
    public CompanyProjects loadProjectByCompanyProjectId(String projectId, boolean silent) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.companyProjectByIdUri(projectId);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        CompanyProjects project = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                project = AppServices.getDaoSession().getCompanyProjectsDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return project;
    }

    /**
     * Same as listBranchesByKind1, with 2 as the last argument of the search URI.
     */
    public List<Branches> listBranchesByKind2(String companyKey) {
        ArrayList<Branches> list = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(
                EpsilonCloudDataProvider.buildBranchSearchUri(companyKey, null, true, 2), null, null, null, BranchesDao.Properties.Branchcode.columnName);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getBranchesDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Applies a server document payload. The type is found by its string id (ECDOCUMENTTYPEID),
     * and the existing document by user, company, owner, identifier, fiscal year and type. userId
     * is not checked for emptiness here, unlike most other upserts.
     */
    public void upsertDocument(ServiceDataStructure.DocumentsData dataObj, String userId) {
        DocumentTypes docType = AppServices.getRepository().loadDocumentTypeById(dataObj.ECDOCUMENTTYPEID);
        Documents document = findDocument(userId, dataObj.ECCOMPANYID, dataObj.ECOWNERID,
                dataObj.ECIDENTIFIER, dataObj.ECFISCALYEAR, dataObj.ECDOCUMENTTYPEID);

        // Same replace rule as the service save paths. With no match, or for types 0, 4 and 8, a
        // new entity is built that carries the payload's sync id. Otherwise the found row is
        // updated with the payload's values.
        boolean isNew = ((document == null) || (docType.getType() == 0 || docType.getType() == 4 || docType.getType() == 8));
        if (isNew) {
            document = new Documents();

            document.setCompanyid(dataObj.ECCOMPANYID);
            document.setOwnerid(dataObj.ECOWNERID);
            document.setDocumenttypeid(dataObj.ECDOCUMENTTYPEID);
            document.setSyncid(dataObj.ECSYNCID);
        }

        //Update record values
        document.setIdentifier(dataObj.ECIDENTIFIER);
        document.setUserid(userId);
        document.setDate(AppUtils.parseIsoDate(dataObj.ECDATE));
        document.setDescr(dataObj.ECDESCR);
        document.setFilesize(dataObj.ECFILESIZE);
        document.setFiscalyear(dataObj.ECFISCALYEAR);
        document.setReference(dataObj.ECREFERENCE);
        document.setSubmissiondate(dataObj.ECSUBMISSIONDATE);
        document.setFriendlyName(dataObj.ECFRIENDLYNAME);
        document.setVersion(dataObj.ECVERSION);
        document.setDocumentOrder(dataObj.ECORDER);
        document.setPaymentCode(dataObj.ECPAYMENTCODE);
        document.setAmount(dataObj.ECAMOUNT);
        document.setDueDate(dataObj.ECDUEDATE);
        document.setRevisionnumber(dataObj.ECREVISIONNUMBER);

        if (isNew) {
            // The existing rows for the four keys are deleted before the insert, so a replaceable
            // type keeps a single row per company, owner, year and type.
            if (docType.getType() == 0 || docType.getType() == 4 || docType.getType() == 8) {
                //Replace existing docs with the same document type id
                deleteDocumentsByKey(document.getCompanyid(), document.getOwnerid(),
                        document.getFiscalyear(), document.getDocumenttypeid());
            }

            context.getContentResolver().insert(EpsilonCloudDataProvider.documentsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentValues(document));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.documentsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toDocumentValues(document), null, null);
        }
    }

    /**
     * Counts through countUri with the selection "COMPANY_PROJECTS". The company filter is added
     * only when the key is non-empty, so an empty key asks for the count without a company
     * parameter.
     */
    public int countCompanyProjects(String companyKey) {
        int out = 0;

        Uri uri = EpsilonCloudDataProvider.countUri;

        if(!TextUtils.isEmpty(companyKey))
        {
            uri = uri.buildUpon().appendQueryParameter("companyid",companyKey).build();
        }

        Cursor cur = context.getContentResolver().query(uri, null, "COMPANY_PROJECTS", null, null);

        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }

        return out;
    }

    /**
     * Same as listBranchesByKind1, with 0 as the last argument of the search URI.
     */
    public List<Branches> listBranchesByKind0(String companyKey) {
        ArrayList<Branches> list = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(
                EpsilonCloudDataProvider.buildBranchSearchUri(companyKey, null, true, 0), null, null, null, BranchesDao.Properties.Branchcode.columnName);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getBranchesDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Applies an employee payload. Empty userId skips it. The employee is first looked up by
     * company, branch and employee id, and then, if not found, by caption id anywhere in the
     * company.
     */
    public void upsertEmployee(ServiceDataStructure.EmployeeData srvData, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        // Example: the payload has ECID "E1" and employee id "7" in branch B2. If no row has
        // (company, B2, 7) but caption E1 exists in B1, the caption lookup finds it. The row is
        // moved to B2 and takes the payload's work hours as its last permanent shift. It is then
        // updated, not inserted.
        Employees employee = loadEmployeeByKeys(srvData.ECCOMPANYID, srvData.ECCOMPANYBRANCHID, srvData.ECEMPLOYEEID,true);
        boolean isNew = false;
        if (employee == null) {
            // fallback to caption lookup across all branches
            employee = loadEmployeeByCaption(srvData.ECCOMPANYID, srvData.ECID, true);
            if (employee == null) {
                isNew = true;
            } else {
                // Ensure branch assignment updated to the payload's branch
                employee.setCompanybranchid(srvData.ECCOMPANYBRANCHID);
                // On this path the last permanent shift is reset to the payload's work hours. A
                // row found directly by its keys with the same caption keeps its stored last
                // permanent shift.
                employee.setLastpermanentshift(srvData.ECWORKHOURS);
            }
        }
        // For a row found by its keys whose caption differs from the payload's ECID, the else-if
        // below moves it to the payload's caption, company and branch and resets its last
        // permanent shift to the payload's work hours. A new row starts from the payload's
        // caption, employee id, company and branch.
        if (isNew) {
            employee = new Employees();
            employee.setEmployeecaptionid(srvData.ECID);
            employee.setEmployeeid(srvData.ECEMPLOYEEID);
            employee.setCompanyid(srvData.ECCOMPANYID);
            employee.setCompanybranchid(srvData.ECCOMPANYBRANCHID);
        } else if(!employee.getEmployeecaptionid().equals(srvData.ECID)){
            //Reassign to the caption id from the payload
            employee.setEmployeecaptionid(srvData.ECID);
            employee.setCompanyid(srvData.ECCOMPANYID);
            employee.setCompanybranchid(srvData.ECCOMPANYBRANCHID);
            employee.setLastpermanentshift(srvData.ECWORKHOURS);
        }

        // The current user owns the row after every upsert, new or not.
        employee.setUserid(userId);

        // The search field is built from the trimmed name, surname and VAT, the same fields later
        // set on the row.
        employee.setSearchfield(AppUtils.buildSearchKey(
                AppUtils.trimIfNotEmpty(srvData.ECNAME),
                AppUtils.trimIfNotEmpty(srvData.ECSURNAME),
                AppUtils.trimIfNotEmpty(srvData.ECVAT)));
        employee.setVat(srvData.ECVAT);
        employee.setUserdataid(srvData.ECUSERDATAID);
        employee.setCode(AppUtils.trimIfNotEmpty(srvData.ECCODE));
        employee.setSurname(AppUtils.trimIfNotEmpty(srvData.ECSURNAME));
        employee.setName(AppUtils.trimIfNotEmpty(srvData.ECNAME));
        employee.setFathersname(AppUtils.trimIfNotEmpty(srvData.ECFATHERSNAME));
        employee.setMothersname(AppUtils.trimIfNotEmpty(srvData.ECMOTHERSNAME));
        employee.setExp1(srvData.ECEXP1);
        employee.setExp2(srvData.ECEXP2);
        // All date fields from the payload go through parseIsoDate, as in the other upserts.
        employee.setHiredate(AppUtils.parseIsoDate(srvData.ECHIREDDATE));
        employee.setFiredreason(srvData.ECFIREDREASON);
        employee.setFireddate(AppUtils.parseIsoDate(srvData.ECFIREDDATE));
        employee.setDepartment(srvData.ECDEPARTMENT);
        employee.setFamilytypeenum(srvData.ECFAMILYTYPEENUM);
        employee.setOmada(srvData.ECOMADA);
        employee.setKpk(srvData.ECKPK);
        employee.setWorkhours(srvData.ECWORKHOURS);
        employee.setBreakhours(srvData.ECBREAKHOURS);
        employee.setContracttypeenum(srvData.ECCONTRACTTYPEENUM);
        employee.setWeekdays(srvData.ECWEEKDAYS);
        employee.setDayhours(srvData.ECDAYHOURS);
        employee.setContract(srvData.ECCONTRACT);
        employee.setWorkobject(srvData.ECWORKOBJECT);
        employee.setEmployeetype(srvData.ECEMPLOYEETYPE);
        employee.setContracttimeenum(srvData.ECCONTRACTTIMEENUM);
        employee.setContractstart(AppUtils.parseIsoDate(srvData.ECCONTRACTSTART));
        employee.setContractend(AppUtils.parseIsoDate(srvData.ECCONTRACTEND));
        employee.setTaxoffice(srvData.ECTAXOFFICE);
        employee.setIdtype(srvData.ECIDTYPE);
        employee.setIdnumber(srvData.ECIDNUMBER);
        employee.setIddate(AppUtils.parseIsoDate(srvData.ECIDDATE));
        employee.setPhonenumber(srvData.ECPHONENUMBER);
        employee.setCellnumber(srvData.ECCELLNUMBER);
        employee.setEmail(srvData.ECEMAIL);
        employee.setAddress(srvData.ECADDRESS);
        employee.setCity(srvData.ECCITY);
        employee.setAmka(srvData.ECAMKA);
        employee.setIkanumber(srvData.ECIKANUMBER);
        employee.setBanknumber(srvData.ECBANKNUMBER);
        employee.setIban(srvData.ECIBAN);
        employee.setVacationdays(srvData.ECVACATIONDAYS);
        employee.setSalary(srvData.ECSALARY);
        employee.setSalaryagreed(srvData.ECSALARYAGREED);
        employee.setPayamount(srvData.ECPAYAMOUNT);
        employee.setCost(srvData.ECCOST);
        employee.setCreationdate(AppUtils.parseIsoDate(srvData.ECCREATIONDATE));
        employee.setUpdatedate(AppUtils.parseIsoDate(srvData.ECUPDATEDATE));
        employee.setRevisionnumber(srvData.ECREVISIONNUMBER);
        employee.setSex(srvData.ECSEX);
        employee.setBirthdate(AppUtils.parseIsoDate(srvData.ECBIRTHDATE));
        employee.setChildrennumber(srvData.ECCHILDRENNUMBER);
        employee.setExpyears(srvData.ECEXPYEARS);
        employee.setCharacterization(srvData.ECCHARACTERIZATION);
        employee.setWeekhours(srvData.ECWEEKHOURS);
        employee.setStep(srvData.ECSTEP);
        employee.setComments(srvData.ECCOMMENTS);
        employee.setSpecialcase(srvData.ECSPECIALCASE);
        employee.setIsbuilder(srvData.ECISBUILDER);
        employee.setFromcloud(srvData.ECFROMCLOUD);
        employee.setWorklicencenumber(srvData.ECWORKLICENCENUMBER);
        employee.setHasdigitalworkhours(srvData.ECHASDIGITALWORKHOURS);
        employee.setDigitalworkhoursapplied(AppUtils.parseIsoDate(srvData.ECDIGITALWORKHOURSAPPLIED));
        employee.setSyncid(srvData.ECSYNCID);

        if (isNew) {
            // A new employee starts with its workhours as the permanent shift
            employee.setLastpermanentshift(employee.getWorkhours());
            context.getContentResolver().insert(
                    EpsilonCloudDataProvider.employeeInsertUri.buildUpon()
                            .appendQueryParameter("silent", "1")
                            .build(),
                    toEmployeeValues(employee));
        } else {
            // Existing employees are updated silently. No HasRecords key is removed here.
            context.getContentResolver().update(EpsilonCloudDataProvider.employeeUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(),
                    toEmployeeValues(employee), null, null);
        }
    }

    /**
     * Returns the first integer from companyProjectsLastRevisionUri. Returns 0 when there is no
     * cursor or no row.
     */
    public int countPendingEmployeeRecords() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.companyProjectsLastRevisionUri, null, null, null, null);

        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Returns the first integer from tombstonesLastRevisionUri. Returns 0 when there is no cursor
     * or no row.
     */
    public int countPendingEmployeeChanges() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.tombstonesLastRevisionUri, null, null, null, null);

        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Applies a queued shift change by updating the employee's shift fields.
     */
    public void applyChangeShiftJob(long itemID) {
        Jobs job = AppServices.getJobManager().getJob(itemID);
        // Only a job of kind 0 in status 4 is applied. A missing job or any other kind or status
        // leaves the employees untouched.
        if (job != null && job.getStatus() == 4 && job.getKind() == 0) {
            ChangeShiftJob shiftJob = (ChangeShiftJob) AppServices.getJobManager().parseJobData(
                    job, ChangeShiftJob.class);

            ContentValues values = new ContentValues();
            // Company, branch and employee id are sent in the values together with the shift
            // columns, because the update passes no selection of its own.
            values.put(EmployeesDao.Properties.Companyid.columnName, shiftJob.companyid);
            values.put(EmployeesDao.Properties.Companybranchid.columnName, shiftJob.companybranchid);
            values.put(EmployeesDao.Properties.Employeeid.columnName, shiftJob.employeeid);
            values.put(EmployeesDao.Properties.Lastshift.columnName, shiftJob.shift);
            // The change time is the job's start time, not the time this method runs.
            values.put(EmployeesDao.Properties.Lastshiftchange.columnName, job.getStarted());

            // The permanent columns are written only for a permanent change. A temporary change
            // moves only the last shift and its time.
            if (shiftJob.ispermanent) {
                values.put(EmployeesDao.Properties.Lastpermanentshift.columnName, shiftJob.shift);
                values.put(EmployeesDao.Properties.Lastpermanentshiftchange.columnName, job.getStarted());
            }

            context.getContentResolver().update(
                    EpsilonCloudDataProvider.employeeShiftUpdateUri,
                    values,
                    null,
                    null);
        }
    }

    /**
     * Counts through countUri. Each filter (company, employee, branch, deleted flag) is added only
     * when it is non-empty, and the caller's selection string is passed to the provider as it is.
     * For example, ("X", "C1", null, "", "0") sends companyid=C1&isdeleted=0 with selection "X".
     */
    public int countEmployees(String selection, String companyKey, String empKey, String branchKey, String isDeleted) {
        int out = 0;
        Uri uri = EpsilonCloudDataProvider.countUri;
        if (!TextUtils.isEmpty(companyKey)) {
            uri = uri.buildUpon().appendQueryParameter("companyid", companyKey).build();
        }
        if (!TextUtils.isEmpty(empKey)) {
            uri = uri.buildUpon().appendQueryParameter("employeeid", empKey).build();
        }
        if (!TextUtils.isEmpty(branchKey)) {
            uri = uri.buildUpon().appendQueryParameter("companybranchid", branchKey).build();
        }
        if (!TextUtils.isEmpty(isDeleted)) {
            uri = uri.buildUpon().appendQueryParameter("isdeleted", isDeleted).build();
        }
        Cursor cur = context.getContentResolver().query(uri, null, selection, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    public Users getOrLoadUser(final String userId) {
        // The cache key is the user name with a "Users:" prefix, for example "Users:u1". A later
        // lookup for the same name reads from the cache until the cache is cleared.
        final String cacheKey = String.format("Users:%s", userId);
        return (Users) AppServices.getRecordCache().getOrCompute(cacheKey, new Callable<Users>() {
            @Override
            public Users call() {
                Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildUserByNameUri(userId), null, null, null, null);
                if (cur != null) {
                    Users user = null;
                    if (cur.moveToFirst()) {
                        user = AppServices.getDaoSession().getUsersDao().readEntity(cur, 0);
                    }
                    cur.close();

                    // A missing user is created with only its user name and then read back. The
                    // returned entity is therefore the stored row, including whatever the insert
                    // filled in, rather than the bare object built here.
                    if (user == null) {
                        user = new Users();
                        user.setUsername(userId);

                        context.getContentResolver().insert(EpsilonCloudDataProvider.userInsertUri, toUserValues(user));

                        cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildUserByNameUri(userId), null, null, null, null);
                        if (cur != null) {
                            if (cur.moveToFirst()) {
                                user = AppServices.getDaoSession().getUsersDao().readEntity(cur, 0);
                            } else {
                                // If the insert produced no row that the name query can find, the
                                // result is null.
                                user = null;
                            }
                            cur.close();
                        }
                    }
                    return user;
                }
                // A null cursor on the first query gives null, and nothing is inserted.
                return null;
            }
        });
    }

    /**
     * Applies a mass change shift job by updating multiple employees' shift fields.
     */
    public void applyMassChangeShiftJob(long itemID) {
        Jobs job = AppServices.getJobManager().getJob(itemID);
        // Only a job of kind 2 in status 4 is applied. Any other job leaves the employees
        // untouched.
        if (job != null && job.getStatus() == 4 && job.getKind() == 2) {
            MassChangeShiftJob massShiftJob = (MassChangeShiftJob) AppServices.getJobManager().parseJobData(
                    job, MassChangeShiftJob.class);

            // Process each employee in the job
            for (MassChangeShiftJobEmployee employee : massShiftJob.employees) {
                // Each employee is written with its own update. Company and branch come from the
                // job, and the employee id and shift come from the entry. With no entries in the
                // list, nothing is written.
                ContentValues values = new ContentValues();
                values.put(EmployeesDao.Properties.Companyid.columnName, massShiftJob.companyid);
                values.put(EmployeesDao.Properties.Companybranchid.columnName, massShiftJob.companybranchid);
                values.put(EmployeesDao.Properties.Employeeid.columnName, employee.employeeid);
                // For mass changes, the shift value is the entry's work hours.
                values.put(EmployeesDao.Properties.Lastshift.columnName, employee.workhours);
                values.put(EmployeesDao.Properties.Lastshiftchange.columnName, job.getStarted());

                // The permanent columns are written only for entries flagged permanent, so one job
                // can mix permanent and temporary changes.
                if (employee.ispermanent) {
                    values.put(EmployeesDao.Properties.Lastpermanentshift.columnName, employee.workhours);
                    values.put(EmployeesDao.Properties.Lastpermanentshiftchange.columnName, job.getStarted());
                }

                context.getContentResolver().update(
                        EpsilonCloudDataProvider.employeeShiftUpdateUri,
                        values,
                        null,
                        null);
            }
        }
    }

    /**
     * Reads the first column of the document max URI as an int, or 0 when there is no cursor or no
     * row. getKeyedLong runs the same query and reads it as a long.
     */
    public int countRecordsByKey(String orderBy, Integer doctype) {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildDocumentMaxUri(orderBy, doctype), null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Queries the DAO directly instead of going through the provider, for every user. The result
     * includes the links created by linkEmployeeToProject, which start at revision 0.
     */
    public List<ProjectEmployees> listUnrevisedProjectEmployees() {
        List<ProjectEmployees> list = AppServices.getDaoSession().getProjectEmployeesDao().queryBuilder()
                .where(ProjectEmployeesDao.Properties.Revisionnumber.eq(0))
                .list();
        return list;
    }

    /**
     * Upserts a user-rights row keyed by the payload's ECID. Empty userId skips it. The payload's
     * entity id is stored as the employee caption id, and the user and revision are set on both
     * insert and update.
     */
    public void upsertEmployeeUserRights(ServiceDataStructure.EmployeesUserRightsData srvData, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        EmployeesUserRights log = loadEmployeeUserRights(srvData.ECID);
        boolean isNew = false;
        if (log == null) {
            log = new EmployeesUserRights();
            log.setEurid(srvData.ECID);
            isNew = true;
        }

        log.setEmployeecaptionid(srvData.ECENTITYID);
        log.setRevisionnumber(srvData.ECREVISIONNUMBER);
        log.setUserid(userId);

        if (isNew) {
            context.getContentResolver().insert(EpsilonCloudDataProvider.employeeUserRightsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toUserRightsValues(log));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.employeeUserRightsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toUserRightsValues(log), null, null);
        }
    }

    /**
     * Not silent, unlike the other list reads. Returns an empty list when there is no cursor or no
     * rows.
     */
    public ArrayList<Companies> listAllCompanies() {
        ArrayList<Companies> list = new ArrayList<>();

        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.companiesUri, null, null, null, null);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getCompaniesDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Answers from the record cache, computing the answer through hasRecordsUri with the selection
     * "DOCUMENTS" when needed. With no cache at all, it returns false without querying.
     */
    public boolean hasDocumentRecords(String companyKey, ArrayList<String> categories, ArrayList<Integer> years) {
        ObjectCache cache = AppServices.getRecordCache();
        if (cache == null) {
            return false;
        }
        // Example: years [y1, y2], company "C1" and categories ["a", "b"] give the key
        // "HasRecords:DOCUMENTS_C1_y1_y2_[a, b]". The categories part is the list's toString. With
        // no years, the key is "HasRecords:DOCUMENTS_C1_[a, b]".
        StringBuilder fKeyBuilder = new StringBuilder();
        fKeyBuilder.append("%s_%s");
        for (int i = 0; i < years.size(); i++) {
            fKeyBuilder.append("_");
            fKeyBuilder.append(years.get(i));
        }
        final String filterKey = fKeyBuilder.toString();

        Boolean has = (Boolean) cache.getOrCompute(String.format("HasRecords:%s", String.format(Locale.getDefault(), filterKey, "DOCUMENTS", companyKey) + "_" + categories), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Uri query = EpsilonCloudDataProvider.hasRecordsUri.buildUpon()
                        .appendQueryParameter("companyid", companyKey)
                        .build();

                // Builds a quoted, comma-separated list in parentheses. ["a", "b"] becomes
                // "('a','b')", and an empty list becomes "()".
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for (int i = 0; i < categories.size(); i++) {
                    if (i < categories.size() - 1) {
                        sb.append("'" + categories.get(i) + "',");
                    } else {
                        sb.append("'" + categories.get(i) + "'");
                    }
                }
                sb.append(")");

                query = query.buildUpon()
                        .appendQueryParameter("filtered_categories", sb.toString())
                        .build();

                // Years are written without quotes, so [y1, y2] becomes "(y1,y2)".
                sb = new StringBuilder();
                sb.append("(");
                for (int j = 0; j < years.size(); j++) {
                    if (j < years.size() - 1) {
                        sb.append(years.get(j) + ",");
                    } else {
                        sb.append(years.get(j));
                    }
                }
                sb.append(")");

                query = query.buildUpon()
                        .appendQueryParameter("filtered_years", sb.toString())
                        .build();

                Cursor cur = context.getContentResolver().query(query, null, "DOCUMENTS", null, null);
                if (cur != null) {
                    // Any row at all counts as true. The row contents are not read.
                    boolean has = cur.moveToFirst();
                    cur.close();
                    return has;
                } else {
                    return Boolean.FALSE;
                }
            }
        });
        // A null from the cache reads as false.
        return has != null && has.booleanValue();
    }

    /**
     * Only an existing company is changed. The whole record cache is cleared, and the update goes
     * through the non-silent companies URI.
     */
    public void updateErganhCredentials(String companyKey, String username, String password) {
        Companies company = findCompanyByCompanyId(companyKey);
        if (company != null) {
            // The Encryptor is built from the company key. The project credential path builds it
            // from the project's company id, so one company's company and project credentials use
            // the same key string.
            Encryptor encrypter = new Encryptor(companyKey);
            AppServices.getRecordCache().clear();
            // An empty or null user name is stored as null, and likewise an empty password. Only a
            // non-empty password is encrypted.
            if (TextUtils.isEmpty(username)) {
                company.setErganhusername(null);
            } else {
                company.setErganhusername(username);
            }

            if (TextUtils.isEmpty(password)) {
                company.setErganhpassword(null);
            } else {
                String encrypted = encrypter.encryptString(password);
                company.setErganhpassword(encrypted);
            }

            context.getContentResolver().update(EpsilonCloudDataProvider.companiesUpdateUri, toCompanyValues(company), null, null);
        }
    }

    /**
     * Answers from the record cache under a key built from "PHOTOS" and kindOr; for example, kind
     * 1 gives "HasRecords:PHOTOS_1". The company and branch filters are added to the query only
     * when they are non-empty. Returns false when there is no cache.
     */
    public boolean hasPhotoRecords(String key, String branch, int kindOr) {
        ObjectCache cache = AppServices.getRecordCache();
        if (cache == null) {
            return false;
        }

        String filterKey = "%s_%d";
        final String cacheKey = filterKey;
        Boolean has = (Boolean) cache.getOrCompute(String.format("HasRecords:%s", String.format(Locale.getDefault(), cacheKey, "PHOTOS", kindOr)), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Uri baseUri = EpsilonCloudDataProvider.hasRecordsUri;
                if (!TextUtils.isEmpty(key)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companyid", key).build();
                }
                if (!TextUtils.isEmpty(branch)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companybranchid", branch).build();
                }
                baseUri = baseUri.buildUpon().appendQueryParameter("photokind", String.valueOf(kindOr)).build();

                Cursor cur = context.getContentResolver().query(baseUri, null, "PHOTOS", null, null);
                if (cur != null) {
                    boolean has = cur.moveToFirst();
                    cur.close();
                    return has;
                } else {
                    return Boolean.FALSE;
                }
            }
        });
        return has != null && has.booleanValue();
    }

    /**
     * Only an existing project is changed. The whole record cache is cleared, and the update goes
     * through the non-silent projects URI.
     */
    public void updateProjectErganhCredentials(String projectKey, String username, String password) {
        CompanyProjects project = findProjectByKey(projectKey);
        if (project != null) {
            // The key is the project's company id, so a project's credentials are encrypted the
            // same way as its company's.
            Encryptor encrypter = new Encryptor(project.getCompanyid());
            AppServices.getRecordCache().clear();
            if (TextUtils.isEmpty(username)) {
                project.setErganhusername(null);
            } else {
                project.setErganhusername(username);
            }

            if (TextUtils.isEmpty(password)) {
                project.setErganhpassword(null);
            } else {
                String encrypted = encrypter.encryptString(password);
                project.setErganhpassword(encrypted);
            }

            context.getContentResolver().update(EpsilonCloudDataProvider.companyProjectsUpdateUri, toProjectValues(project), null, null);
        }
    }

    // DirectPersistence (no cache)
    public Documents loadDocumentById(long itemID, boolean silent) {
        // Looks a document up by its numeric row id; silent adds silent=1. Returns null when there
        // is no cursor or no row.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildDocumentUri(itemID);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Documents document = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                document = AppServices.getDaoSession().getDocumentsDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return document;
    }

    /**
     * Caches the answer for queue kind 2 under "HasRecords:QUEUE_ITEMS_<project>_2"; for example,
     * project "P1" gives "HasRecords:QUEUE_ITEMS_P1_2". queueProjectEmployeeChanges and the
     * project-scoped queue deletes remove exactly this key. The company id filters the query but
     * is not part of the key.
     */
    public boolean hasQueueItemsForProject(String companyId, String companyProjectKey) {
        ObjectCache cache = AppServices.getRecordCache();
        if (cache == null) {
            return false;
        }
        Boolean has = (Boolean) cache.getOrCompute(String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", companyProjectKey, 2), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Uri baseUri = EpsilonCloudDataProvider.hasRecordsUri;
                if (!TextUtils.isEmpty(companyId)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyId).build();
                }
                if (!TextUtils.isEmpty(companyProjectKey)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companyprojectid", companyProjectKey).build();
                }
                baseUri = baseUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(2)).build();

                Cursor cur = context.getContentResolver().query(baseUri, null, "QUEUE_ITEMS", null, null);
                if (cur != null) {
                    boolean has = cur.moveToFirst();
                    cur.close();
                    return has;
                } else {
                    return Boolean.FALSE;
                }
            }
        });
        return has != null && has.booleanValue();
    }

    /**
     * Writes the photo back. With silent set, the provider gets silent=1 and this method does no
     * cache or notification work. Without it, the photos entry is removed from the cache and both
     * photo URIs are notified.
     */
    public void updatePhoto(Photos photo, boolean silent) {
        ContentResolver cr = context.getContentResolver();
        Uri baseUri = EpsilonCloudDataProvider.photosUpdateUri;
        if (silent) {
            baseUri = baseUri.buildUpon().appendQueryParameter("silent", "1").build();
        }
        cr.update(baseUri, toPhotoValues(photo), null, null);

        if (!silent) {
            String key = String.format("HasRecords:%s", "PHOTOS");

            AppServices.getRecordCache().remove(key);
            // Both the plain list URI and the filtered URI are notified, so observers of either
            // view reload.
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosFilterUri, null);
        }

    }

    /**
     * Searches with all six keys and returns the first matching row, or null. The three document
     * save paths and the two attach paths use it to decide between insert and update.
     */
    public Documents findDocument(String userId, String companyIdKey, String ownerId, String identifier, Integer fiscalYear, String documenttypeId) {
        Uri uri = EpsilonCloudDataProvider.buildDocumentSearchUri(userId, companyIdKey, ownerId, identifier, fiscalYear, documenttypeId);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        Documents document = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                document = AppServices.getDaoSession().getDocumentsDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return document;
    }

    /**
     * Caches per branch and kind under "HasRecords:QUEUE_ITEMS_<branch>_<kind>"; for example,
     * branch "B1" with kind 0 gives "HasRecords:QUEUE_ITEMS_B1_0". The queue writers and the
     * branch deletes remove that same key. The company id filters the query but is not part of the
     * key.
     */
    public boolean hasQueueItemsForBranch(String companyId, String companyBranchKey, int kind) {
        ObjectCache cache = AppServices.getRecordCache();
        if (cache == null) {
            return false;
        }

        Boolean has = (Boolean) cache.getOrCompute(String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", companyBranchKey, kind), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Uri baseUri = EpsilonCloudDataProvider.hasRecordsUri;
                if (!TextUtils.isEmpty(companyId)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyId).build();
                }
                if (!TextUtils.isEmpty(companyBranchKey)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companybranchid", companyBranchKey).build();
                }
                baseUri = baseUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(kind)).build();

                Cursor cur = context.getContentResolver().query(baseUri, null, "QUEUE_ITEMS", null, null);
                if (cur != null) {
                    boolean has = cur.moveToFirst();
                    cur.close();
                    return has;
                } else {
                    return Boolean.FALSE;
                }
            }
        });
        return has != null && has.booleanValue();
    }

    /**
     * Upserts a project-employee link keyed by project id and caption id. Empty userId skips it.
     * User and sync id are set only for a new link, while fromcloud and revision are taken from
     * the payload on both paths.
     */
    public void upsertProjectEmployee(ServiceDataStructure.ProjectsEmployeesData srvData, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        ProjectEmployees log = findProjectEmployee(srvData.ECPROJECTID, srvData.ECEMPLOYEECAPTIONID);
        boolean isNew = false;

        if (log == null) {
            log = new ProjectEmployees();
            log.setCompanyprojectid(srvData.ECPROJECTID);
            log.setEmployeecaptionid(srvData.ECEMPLOYEECAPTIONID);
            log.setUserid(userId);
            log.setSyncid(srvData.ECSYNCID);
            isNew = true;
        }

        log.setFromcloud(srvData.ECFROMCLOUD);
        log.setRevisionnumber(srvData.ECREVISIONNUMBER);

        if (isNew) {
            context.getContentResolver().insert(EpsilonCloudDataProvider.projectEmployeesInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toProjectEmployeeValues(log));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.projectEmployeesUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toProjectEmployeeValues(log), null, null);
        }
    }

    /**
     * Returns the categories for the given type filter, which is passed to the URI builder as it
     * is, null included. Returns an empty list when there is no cursor or no rows.
     */
    public ArrayList<DocumentCategories> listDocumentCategories(Integer categoryType) {
        // Fetch list via ContentProvider with category filter
        ArrayList<DocumentCategories> list = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildDocumentCategoryFilterUri(categoryType), null, null, null, null);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getDocumentCategoriesDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }

        return list;
    }

    /**
     * The key serves both as the cache suffix ("HasRecords:<key>") and as the selection string
     * passed to the provider. Each filter is added only when it is non-empty. Returns false when
     * there is no cache.
     */
    public boolean hasEmployeeRecords(String key, String companyKey, String empKey, String branchKey, String isDeleted) {
        ObjectCache cache = AppServices.getRecordCache();
        if (cache == null) {
            return false;
        }

        Boolean has = (Boolean) cache.getOrCompute(String.format("HasRecords:%s", key), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Uri baseUri = EpsilonCloudDataProvider.hasRecordsUri;
                if (!TextUtils.isEmpty(companyKey)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyKey).build();
                }
                if (!TextUtils.isEmpty(empKey)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("employeeid", empKey).build();
                }
                if (!TextUtils.isEmpty(branchKey)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("companybranchid", branchKey).build();
                }
                if (!TextUtils.isEmpty(isDeleted)) {
                    baseUri = baseUri.buildUpon().appendQueryParameter("isdeleted", isDeleted).build();
                }

                Cursor cur = context.getContentResolver().query(baseUri, null, key, null, null);
                if (cur != null) {
                    boolean has = cur.moveToFirst();
                    cur.close();
                    return has;
                } else {
                    return Boolean.FALSE;
                }
            }
        });
        return has != null && has.booleanValue();
    }

    /**
     * Upserts a SEPE code keyed by the payload's ECID through loadSepeCode. Code, type,
     * description, deleted flag and revision are copied on both paths.
     */
    public void upsertSepeCode(ServiceDataStructure.SepeCodesData srvData) {
        SepeCodes code = loadSepeCode(srvData.ECID);
        boolean isNew = false;

        if (code == null) {
            code = new SepeCodes();
            code.setSepecodeid(srvData.ECID);
            isNew = true;
        }

        code.setCode(srvData.ECCODE);
        code.setType(srvData.ECTYPE);
        code.setDescr(srvData.ECDESCR);
        code.setIsdeleted(srvData.ECISDELETED);
        code.setRevisionnumber(srvData.ECREVISIONNUMBER);

        if (isNew) {
            context.getContentResolver().insert(EpsilonCloudDataProvider.sepeCodesInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toSepeCodeValues(code));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.sepeCodesUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toSepeCodeValues(code), null, null);
        }
    }

    /**
     * Returns the first integer from documentCategoriesLastRevisionUri. Returns 0 when there is no
     * cursor or no row.
     */
    public int countQueuedChanges() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.documentCategoriesLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Follows the same steps as updateErganhCredentials, but for the Taxisnet fields: empty values
     * become null, a non-empty password is encrypted with the company key, the whole cache is
     * cleared and a non-silent update follows.
     */
    public void updateTaxisCredentials(String companyKey, String username, String password) {
        Companies company = findCompanyByCompanyId(companyKey);
        if (company != null) {
            Encryptor encrypter = new Encryptor(companyKey);
            AppServices.getRecordCache().clear();
            if (TextUtils.isEmpty(username)) {
                company.setTaxisnetusername(null);
            } else {
                company.setTaxisnetusername(username);
            }

            if (TextUtils.isEmpty(password)) {
                company.setTaxisnetpassword(null);
            } else {
                String encrypted = encrypter.encryptString(password);
                company.setTaxisnetpassword(encrypted);
            }

            context.getContentResolver().update(EpsilonCloudDataProvider.companiesUpdateUri, toCompanyValues(company), null, null);
        }
    }

    /**
     * Looks a category up by its string id and returns the first row or null.
     * upsertDocumentCategory passes the payload's ECID.
     */
    public DocumentCategories loadDocumentCategory(String type) {
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildDocumentCategoryByIdUri(type), null, null, null, null);
        DocumentCategories cat = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                cat = AppServices.getDaoSession().getDocumentCategoriesDao().readEntity(cur, 0);
            }
            cur.close();
        }
        return cat;
    }

    /**
     * Skips payloads with no email, because the email is the user name used for the lookup.
     */
    public void upsertUser(ServiceDataStructure.UserData srvData) {
        if (TextUtils.isEmpty(srvData.POEMAIL))
            return;

        // getOrLoadUser creates the row when it is missing, so the update below normally finds an
        // existing row to change.
        Users user = getOrLoadUser(srvData.POEMAIL);
        user.setFirstname(AppUtils.trimIfNotEmpty(srvData.ACFIRSTNAME));
        user.setLastname(AppUtils.trimIfNotEmpty(srvData.ACLASTNAME));
        user.setCreationdate(AppUtils.parseIsoDate(srvData.ACCREATIONDATE));
        user.setUpdatedate(AppUtils.parseIsoDate(srvData.ACUPDATEDATE));
        user.setPasswordlastchange(AppUtils.parseIsoDate(srvData.ACPASSWORDLASTCHANGE));
        user.setEmail(srvData.POEMAIL);
        user.setMobilenumber(srvData.ACCELLNUMBER);
        user.setPhonenumber(srvData.ACPHONENUMBER);
        // Revision and terms-accepted values arrive as text. Anything parseIntOrDefault cannot
        // read becomes 0.
        user.setRevisionnumber(AppUtils.parseIntOrDefault(srvData.ACREVISIONNUMBER, 0));
        user.setTermsaccepted(AppUtils.parseIntOrDefault(srvData.ACTERMSACCEPTED, 0));
        user.setUserid(srvData.ACPOSEIDONUSERID);
        user.setVat(AppUtils.trimIfNotEmpty(srvData.ACVAT));
        user.setVerifexpiration(AppUtils.parseIsoDate(srvData.ACVERIFEXPIRATION));
        user.setVerificationcode(srvData.ACVERIFICATIONCODE);
        // Only the exact value 1 is kept; 2 or -1 are stored as 0.
        user.setFilterdepartments(srvData.FilterDepartments == 1 ? 1 : 0);
        context.getContentResolver().update(EpsilonCloudDataProvider.userUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toUserValues(user), null, null);
    }

    /**
     * Runs the same query as countRecordsByKey but reads the first column as a long, so values
     * above the int range keep their value. Returns 0 when there is no cursor or no row.
     */
    public long getKeyedLong(String orderBy, Integer selection) {
        long out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildDocumentMaxUri(orderBy, selection), null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getLong(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Queues one work-hours row per employee. All rows share one random group id, which is the
     * value deleteQueueItemsByGroupShift filters on to remove the whole batch.
     */
    public void queueGroupShiftForBranches(String companykey, String branchkey, List<String> employees,
                                           ShiftType shiftType, PeriodType periodType, String datefrom, String dateto,
                                           String timefrom, String timeto, boolean[] weekdays, String workhours, String notes)
    {
        String groupShiftKey = UUID.randomUUID().toString();
        for (String employee : employees) {
            queueWorkhoursShift(groupShiftKey, companykey, branchkey, employee,  shiftType, periodType, datefrom,
                    dateto, timefrom, timeto, weekdays, workhours, notes);
        }

        // Invalidate caches
        String hasAllKey = String.format("HasRecords:%s", "QUEUE_ITEMS");
        // Removes the overall queue entry and the branch's kind-3 entry, which is the same key
        // hasQueueItemsForBranch builds. The next check after this batch therefore queries again.
        AppServices.getRecordCache().remove(hasAllKey);
        String hasBranchKey = String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", branchkey, 3);
        AppServices.getRecordCache().remove(hasBranchKey);

        // Notify observers
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsInsertUri, null);
        // The employee views are notified too, because they show queued changes per employee.
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeeFilterUri, null);
    }

    /**
     * Deletes through deleteUri with no selection and no silent parameter. No cache key is removed
     * here.
     */
    public void clearCompanies() {
        context.getContentResolver().delete(EpsilonCloudDataProvider.deleteUri, null, null);
    }

    /**
     * Looks a document type up by its numeric kind, as the EFKA and GSIS paths use it.
     * loadDocumentTypeById looks it up by string id instead.
     */
    public DocumentTypes loadDocumentType(int docid) {
        // Query document type by kind via ContentProvider
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildDocumentTypeByKindUri(docid), null, null, null, null);
        DocumentTypes found = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                found = AppServices.getDaoSession().getDocumentTypesDao().readEntity(cur, 0);
            }
            cur.close();
        }
        return found;
    }

    public void queueProjectEmployeeChanges(List<String> selectedKeys, String companykey, String branchkey, String projectkey, boolean iscancelled, String datefrom, String dateto, String timefrom, String timeto) {
        // One random group id is shared by every row of this batch, so the whole batch can later
        // be removed together.
        String groupkey = UUID.randomUUID().toString();
        for (String key : selectedKeys) {
            // Employees are found by caption anywhere in the company, silently. The employee id
            // written on the queue row comes from the stored employee.
            Employees emp = loadEmployeeByCaption(companykey, key, true);

            // Queue the cancellation
            queueEmployeeCancellation(emp.getEmployeeid(), key, companykey, branchkey, groupkey, projectkey, iscancelled, datefrom, dateto, timefrom, timeto);

            // Link employee to project directly
            linkEmployeeToProject(emp, projectkey);
        }

        // Invalidate caches
        String hasAllKey = String.format("HasRecords:%s", "QUEUE_ITEMS");
        AppServices.getRecordCache().remove(hasAllKey);
        // Kind 2 matches the key hasQueueItemsForProject caches for this project.
        String hasProjectKey = String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", projectkey, 2);
        AppServices.getRecordCache().remove(hasProjectKey);

        // Notify queue observers
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsInsertUri, null);
        // Also notify project-employees URIs
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesUri, null);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesFilterUri, null);
    }

    /**
     * Looks a document type up by its string id and returns the first row or null.
     */
    public DocumentTypes loadDocumentTypeById(String type) {
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildDocumentTypeByIdUri(type), null, null, null, null);
        DocumentTypes found = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                found = AppServices.getDaoSession().getDocumentTypesDao().readEntity(cur, 0);
            }
            cur.close();
        }
        return found;
    }

    /**
     * Returns the first integer from documentTypesLastRevisionUri. Returns 0 when there is no
     * cursor or no row.
     */
    public int countPendingDocumentTypes() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.documentTypesLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    public void queueEmployeeShifts(List<String> selectedKeys, String companykey, String branchkey, String worksshift, String notes, boolean isPermanent)
    {
        // All shift rows of this call share one random group id.
        String groupkey = UUID.randomUUID().toString();
        for (String key : selectedKeys) {
            queueEmployeeShift(key, companykey, branchkey, groupkey, worksshift, notes, isPermanent);
        }

        // Invalidate caches so group queue detects new items
        String hasAllKey = String.format("HasRecords:%s", "QUEUE_ITEMS");
        AppServices.getRecordCache().remove(hasAllKey);
        // Kind 0 matches the per-branch key hasQueueItemsForBranch caches for these rows.
        String hasBranchKey = String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", branchkey, 0);
        AppServices.getRecordCache().remove(hasBranchKey);

        // Notify observers
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsInsertUri, null);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeeFilterUri, null);
    }

    /**
     * Each filter is added only when present. Null fiscal year or order is left out, but 0 is sent
     * as "0". The selection is "DOCUMENTS", the same name hasDocumentRecords passes.
     */
    public int countDocuments(String companyKey, String key, Integer fiscalYear, Integer orderField) {
        int out = 0;
        Uri baseUri = EpsilonCloudDataProvider.countUri;
        if (!TextUtils.isEmpty(companyKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyKey).build();
        }
        if (!TextUtils.isEmpty(key)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("documenttypeid", key).build();
        }
        if (orderField != null) {
            baseUri = baseUri.buildUpon().appendQueryParameter("documentorder", String.valueOf(orderField)).build();
        }
        if (fiscalYear != null) {
            baseUri = baseUri.buildUpon().appendQueryParameter("fiscalyear", String.valueOf(fiscalYear)).build();
        }
        Cursor cur = context.getContentResolver().query(baseUri, null, "DOCUMENTS", null, null);

        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Reads the documents returned by documentsUploadUri silently. Returns an empty list when
     * there is no cursor or no rows.
     */
    public List<Documents> listPendingDocuments() {
        List<Documents> list = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.documentsUploadUri.buildUpon()
                .appendQueryParameter("silent", "1")
                .build(), null, null, null, null);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getDocumentsDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    public void queueEmployeeLeaves(List<String> selectedKeys, String companykey, String branchkey, boolean iscancelled, String datefrom, String dateto, String timefrom, String timeto, String outRef, String outRefId, String asenum, String timefrom2, String timeto2)
    {
        // All leave rows of this call share one random group id.
        String groupkey = UUID.randomUUID().toString();
        for (String key : selectedKeys) {
            queueEmployeeLeave(key, companykey, branchkey, groupkey, iscancelled, datefrom, dateto, timefrom, timeto, outRef, outRefId, asenum, timefrom2, timeto2);
        }
        // Invalidate caches so group queue detects new items
        String hasAllKey = String.format("HasRecords:%s", "QUEUE_ITEMS");
        AppServices.getRecordCache().remove(hasAllKey);
        // Kind 1 matches the per-branch key hasQueueItemsForBranch caches for leave rows.
        String hasBranchKey = String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", branchkey, 1);
        AppServices.getRecordCache().remove(hasBranchKey);

        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsInsertUri, null);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeeFilterUri, null);
    }

    /**
     * Returns the first integer from documentsLastRevisionUri. Returns 0 when there is no cursor
     * or no row.
     */
    public int countPendingCompanyProjects() {
        int out = 0;

        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.documentsLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }

        return out;
    }

    /**
     * Creates a new photo row for the current user. It starts unsynced and not deleted, with
     * section stored as its kind and the creation time in milliseconds.
     */
    public void addPhoto(String companyKey, String branchKey, int section, String filename, String notes, boolean silent) {
        Photos photo = new Photos();
        photo.setUserid(AppServices.getAccountManager().getUserId());
        photo.setCompanyid(companyKey);
        photo.setCompanybranchid(branchKey);
        photo.setFilename(filename);
        photo.setDesc(notes);
        photo.setSynced(0);
        photo.setDeleted(0);
        photo.setKind(section);
        photo.setCreationdate(System.currentTimeMillis());
        // Calendar.MONTH starts at 0, so March (2) with a four-digit year Y gives "02" followed by
        // Y, and December gives "11" followed by Y.
        photo.setCreationMonthYear(String.format(Locale.getDefault(), "%02d%d",
                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.YEAR)));

        // build search field from month label, year and notes
        photo.setSearchfield(AppUtils.buildSearchKey(
                AppUtils.trimIfNotEmpty(AppUtils.getLocalizedLabel(context, Calendar.getInstance().get(Calendar.MONTH), false)),
                Integer.toString(Calendar.getInstance().get(Calendar.YEAR)),
                AppUtils.trimIfNotEmpty(notes)));

        // Silent inserts skip the cache eviction and notifications below. A caller doing several
        // silent inserts can finish with notifyPhotosChanged.
        Uri baseUri = EpsilonCloudDataProvider.photosInsertUri;
        if (silent) {
            baseUri = baseUri.buildUpon().appendQueryParameter("silent", "1").build();
        }
        context.getContentResolver().insert(baseUri, toPhotoValues(photo));

        if (!silent) {
            String key = String.format("HasRecords:%s", "PHOTOS");

            AppServices.getRecordCache().remove(key);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosFilterUri, null);
        }
    }

    // Returns whether the provider answers the query at all
    public boolean isSyncAvailable() {
        Uri excludeTombsUri = EpsilonCloudDataProvider.excludeTombsUri;
        android.database.Cursor cur = context.getContentResolver().query(excludeTombsUri, null, null, null, null);
        // A cursor, even an empty one, counts as available. Only a null result gives false.
        if (cur != null) {
            cur.close();
            return true;
        }
        return false;
    }

    // DirectPersistence (no cache)
    public Employees loadEmployeeById(long itemID, boolean silent) {
        // Looks an employee up by its numeric row id; silent adds silent=1. Returns null when
        // there is no cursor or no row.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildEmployeeUri(itemID);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Employees employee = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                employee = AppServices.getDaoSession().getEmployeesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return employee;
    }

    /**
     * Looks an employee up by company, branch and employee id; upsertEmployee passes the payload's
     * employee id as keybranch. Returns the first row or null.
     */
    public Employees loadEmployeeByKeys(String companykey, String branchkey, String keybranch, boolean silent) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildEmployeeLookupUri(companykey, branchkey, keybranch);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Employees employee = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                employee = AppServices.getDaoSession().getEmployeesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return employee;
    }

    /**
     * Removes the row outright, unlike markPhotoDeleted, which keeps it with deleted set to 1. The
     * id is passed as the selection string, and no cache key is removed and no change is notified
     * here.
     */
    public void deletePhotoById(long itemID) {
        // Delete by id
        context.getContentResolver().delete(
                EpsilonCloudDataProvider.photosDeleteUri.buildUpon().appendQueryParameter("silent", "1").build(),
                String.valueOf(itemID),
                null
        );
    }

    /**
     * Non-silent form of loadEmployeeById.
     */
    public Employees findEmployeeById(long itemID) {
        return loadEmployeeById(itemID, false);
    }

    /**
     * Non-silent form of loadEmployeeByKeys.
     */
    public Employees findEmployeeByKeys(String companykey, String branchkey, String keybranch) {
        return loadEmployeeByKeys(companykey, branchkey, keybranch, false);
    }

    /**
     * Deletes silently by caption and company, both sent as query parameters. No cache key is
     * removed and no change is notified.
     */
    public void deleteEmployeeByCaptionAndCompany(String caption, String companykey) {
        Uri uri = EpsilonCloudDataProvider.employeeDeleteUri
                .buildUpon()
                .appendQueryParameter("employeecaptionid", caption)
                .appendQueryParameter("companyid", companykey)
                .build();
        context.getContentResolver().delete(
                uri.buildUpon().appendQueryParameter("silent", "1").build(),
                null,
                null
        );
    }

    /**
     * Looks an employee up by caption anywhere in the company, with no branch filter.
     * upsertEmployee uses it as its fallback lookup.
     */
    public Employees loadEmployeeByCaption(String companykey, String caption, boolean silent) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildEmployeeCaptionUri(companykey, caption);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        Employees employee = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                employee = AppServices.getDaoSession().getEmployeesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return employee;
    }

    /**
     * Removes all queue rows of one group and kind. When not silent, it then removes the matching
     * cache keys and notifies either the project or the employee views.
     */
    public void deleteQueueItemsByGroupShift(String groupShiftKey, String companyProjectKey, int mQueueSection, boolean silent) {
        Uri uri = EpsilonCloudDataProvider.queueItemsDeleteUri
                .buildUpon()
                .appendQueryParameter("groupshiftid", groupShiftKey)
                .appendQueryParameter("queuekind", String.valueOf(mQueueSection))
                .build();

        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        // Rows are read first so their branches are known once they are gone
        List<String> groupBranches = new ArrayList<>();
        // The cursor is skipped (left null) when silent, since no keys are removed then, and for
        // kind 2, whose key is per project rather than per branch. In both cases the branch list
        // stays empty.
        Cursor groupItems = silent || mQueueSection == 2 ? null : context.getContentResolver().query(EpsilonCloudDataProvider.queueItemsUri.buildUpon()
                .appendQueryParameter("groupshiftid", groupShiftKey).appendQueryParameter("queuekind", String.valueOf(mQueueSection)).build(), null, null, null, null);
        if (groupItems != null) {
            while (groupItems.moveToNext()) {
                groupBranches.add(groupItems.getString(groupItems.getColumnIndexOrThrow(QueueItemsDao.Properties.Companybranchid.columnName)));
            }
            groupItems.close();
        }
        // Delete via ContentProvider with filters in the URI
        context.getContentResolver().delete(uri, null, null);

        if (!silent) {
            // Kind 2 rows belong to a project, so only that project's key is removed, and the
            // project-employee views are notified instead of the employee views.
            if (mQueueSection == 2) {
                // Reset cached hasrecords for project queue
                String key = String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", companyProjectKey, 2);
                AppServices.getRecordCache().remove(key);

                // Refresh project employees and their filtered views
                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesUri, null);
                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesFilterUri, null);

                // Ensure queue items observers refresh
                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsUri, null);
                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsGroupUri, null);
            } else {
                // For other kinds, the overall "HasRecords:QUEUE_ITEMS" entry and the per-branch
                // keys of the deleted rows are removed.
                String key = String.format("HasRecords:%s", "QUEUE_ITEMS");
                AppServices.getRecordCache().remove(key);
                // One key per deleted row is removed. A branch that appears several times is
                // simply removed again.
                for (String branch : groupBranches) {
                    AppServices.getRecordCache().remove(String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", branch, mQueueSection));
                }
                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeeFilterUri, null);

                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsUri, null);
                context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsGroupUri, null);
            }
        }
    }

    /**
     * Deletes one queue row, with its id passed as the selection string. When not silent, it
     * removes the overall queue entry and notifies the employee and queue URIs.
     */
    public void deleteQueueItem(long id, boolean silent) {
        // Delete by id via ContentProvider. Use id string as selection.
        android.content.ContentResolver cr = context.getContentResolver();
        Uri baseUri = EpsilonCloudDataProvider.queueItemsDeleteUri;
        if (silent) {
            baseUri = baseUri.buildUpon().appendQueryParameter("silent", "1").build();
        }
        cr.delete(baseUri, String.valueOf(id), null);

        if (!silent) {
            String key = String.format("HasRecords:%s", "QUEUE_ITEMS");

            AppServices.getRecordCache().remove(key);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeeFilterUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsGroupUri, null);
        }
    }

    /**
     * Counts the rows the company query returns, using getCount, rather than reading a count
     * column as the other count methods do.
     */
    public int countRecordsForCompany(String companyid) {
        int out = 0;
        Cursor cur = context.getContentResolver().query(
                EpsilonCloudDataProvider.companyUri(companyid).buildUpon().appendQueryParameter("silent", "1").build(),
                null, null, null, null);
        if (cur != null) {
            out = cur.getCount();
            cur.close();
        }
        return out;
    }

    /**
     * Soft delete: the row stays, with deleted set to 1. An unknown id does nothing.
     */
    public void markPhotoDeleted(long id, boolean silent) {
        Photos photo = loadPhotoById(id);
        if (photo != null) {
            photo.setDeleted(1);
            updatePhoto(photo, silent);
        }
    }

    /**
     * Looks a user-rights row up by its string id and returns the first row or null.
     */
    public EmployeesUserRights loadEmployeeUserRights(String id) {
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildUserRightsByIdUri(id), null, null, null, null);
        EmployeesUserRights rights = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                rights = AppServices.getDaoSession().getEmployeesUserRightsDao().readEntity(cur, 0);
            }
            cur.close();
        }
        return rights;
    }

    /**
     * Returns the first integer from employeeUserRightsLastRevisionUri. Returns 0 when there is no
     * cursor or no row.
     */
    public int countPendingEmployeeUserRights() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.employeeUserRightsLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    public void markPhotosDeleted(List<Long> ids, boolean silent) {
        for (Long id : ids) {
            // Each photo is marked silently, so the cache and the observers are handled only once
            // below instead of once per photo.
            markPhotoDeleted(id, true);
        }
        if (!silent) {
            String key = String.format("HasRecords:%s", "PHOTOS");

            AppServices.getRecordCache().remove(key);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosFilterUri, null);
        }
    }

    /**
     * Returns the first integer from employeeLastRevisionUri. Returns 0 when there is no cursor or
     * no row.
     */
    public int countPendingEmployees() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.employeeLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * The employees of a project, through the provider's PROJECT_EMPLOYEES count.
     */
    public int countProjectEmployees(String companyProjectKey) {
        int out = 0;
        // The project parameter is added unconditionally, unlike the other counts that skip empty
        // keys.
        Uri uri = EpsilonCloudDataProvider.countUri.buildUpon().appendQueryParameter("companyprojectid", companyProjectKey).build();
        Cursor cur = context.getContentResolver().query(uri, null, "PROJECT_EMPLOYEES", null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Returns the first integer of the silent TIN-exists query for the company and filter key, or
     * 0.
     */
    public int countEmployeeRecords(String companyKey, String filterKey) {
        int out = 0;
        Cursor cur = context.getContentResolver().query(
                EpsilonCloudDataProvider.buildEmployeeTinExistsUri(companyKey, filterKey).buildUpon().appendQueryParameter("silent", "1").build(),
                null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Removes the queue rows of one branch and kind. When not silent, it removes exactly that
     * branch's key for that kind and notifies the employee and queue URIs.
     */
    public void deleteQueueItemsByBranch(String companybranchKey, int kind, boolean silent) {
        Uri uri = EpsilonCloudDataProvider.queueItemsDeleteUri
                .buildUpon()
                .appendQueryParameter("companybranchid", companybranchKey)
                .appendQueryParameter("queuekind", String.valueOf(kind))
                .build();

        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }
        // Delete via ContentProvider where conditions are present in the URI query params
        context.getContentResolver().delete(uri, null, null);

        if (!silent) {
            AppServices.getRecordCache()
                    .remove(String.format(Locale.getDefault(), "HasRecords:%s_%s_%d",
                            "QUEUE_ITEMS",
                            companybranchKey,
                            kind));

            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeeFilterUri, null);

            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsGroupUri, null);
        }
    }

    // DirectPersistence (no cache)
    public Branches loadBranchByKey(String key, Integer mBranchSection) {
        // Returns the first branch the first-branch URI gives for the key and section, or null.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildFirstBranchUri(key, mBranchSection);

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Branches branch = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                branch = AppServices.getDaoSession().getBranchesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return branch;
    }

    /**
     * Removes one employee's queue rows of one kind in one branch. When not silent, it removes
     * only the overall queue entry and notifies the employee and queue URIs.
     */
    public void deleteQueueItemsByBranchEmployee(String companyBranchKey, String employeeKey, int mQueueSection, boolean silent) {
        Uri uri = EpsilonCloudDataProvider.queueItemsDeleteUri
                .buildUpon()
                .appendQueryParameter("companybranchid", companyBranchKey)
                .appendQueryParameter("employeeid", employeeKey)
                .appendQueryParameter("queuekind", String.valueOf(mQueueSection))
                .build();

        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        context.getContentResolver().delete(uri, null, null);
        if (!silent) {
            String key = String.format("HasRecords:%s", "QUEUE_ITEMS");

            AppServices.getRecordCache().remove(key);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeesUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.employeeFilterUri, null);

            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsGroupUri, null);
        }
    }

    // DirectPersistence (no cache)
    public CompanyProjects loadProjectByKey(String key) {
        // Returns the first project the first-project URI gives for the key, or null.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildFirstCompanyProjectUri(key);

        Cursor cursor = resolver.query(uri, null, null, null, null);
        CompanyProjects companyProject = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                companyProject = AppServices.getDaoSession().getCompanyProjectsDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return companyProject;
    }

    /**
     * Filters by branch, employee, project and kind. When not silent, the key removed always uses
     * kind 2, the kind hasQueueItemsForProject caches, whatever mQueueSection is.
     */
    public void deleteQueueItemsByProjectEmployee(String companyBranchKey, String companyProjectKey, String employeeKey, int mQueueSection, boolean silent)
    {
        Uri uri = EpsilonCloudDataProvider.queueItemsDeleteUri
                .buildUpon()
                .appendQueryParameter("companybranchid", companyBranchKey)
                .appendQueryParameter("employeeid", employeeKey)
                .appendQueryParameter("companyprojectid", companyProjectKey)
                .appendQueryParameter("queuekind", String.valueOf(mQueueSection))
                .build();

        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }
        // Delete via ContentProvider; conditions are in the URI
        context.getContentResolver().delete(uri, null, null);
        if (!silent) {
            String key = String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", companyProjectKey, 2);

            AppServices.getRecordCache().remove(key);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesFilterUri, null);

            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsGroupUri, null);
        }
    }

    /**
     * The company's jobs that are not deleted (the dashboard opens its job screens only when
     * there are any).
     */
    public List<Jobs> getJobs(String companyKey) {
        // Queries the DAO directly rather than through the provider, and returns only rows with
        // isdeleted 0 for the company.
        return AppServices.getDaoSession().getJobsDao().queryBuilder()
                .where(com.ixsavio.base.epsiloncloud.entities.JobsDao.Properties.Companyid.eq(companyKey),
                        com.ixsavio.base.epsiloncloud.entities.JobsDao.Properties.Isdeleted.eq(0))
                .list();
    }

    /**
     * Counts through countUri with the selection "JOBS". The job kind is always sent, while
     * company and deleted flag are sent only when non-empty.
     */
    public int countJobs(int kindOf, String companyKey, String isDeleted) {
        int out = 0;
        Uri baseUri = EpsilonCloudDataProvider.countUri;
        if (!TextUtils.isEmpty(companyKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyKey).build();
        }
        if (!TextUtils.isEmpty(isDeleted)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("isdeleted", isDeleted).build();
        }
        baseUri = baseUri.buildUpon().appendQueryParameter("jobkind", String.valueOf(kindOf)).build();

        Cursor cur = context.getContentResolver().query(baseUri, null, "JOBS", null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Counts the project jobs (kinds 5 and 6, the jobs list's fourth tab) of an employee or, without
     * one, of a branch; silent skips change notification.
     */
    public int countJobs(String companyKey, String branchKey, String employeeKey, boolean silent) {
        int out = 0;
        Uri uri = EpsilonCloudDataProvider.buildJobsKind56Uri(branchKey, employeeKey, 0);
        if (silent) uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
        if (cur != null) {
            // Counts returned rows with getCount rather than reading a count column.
            out = cur.getCount();
            cur.close();
        }
        return out;
    }

    /**
     * Removes all kind-2 queue rows of a project. When not silent, it removes that project's key
     * and notifies the project-employee and queue URIs.
     */
    public void deleteQueueItemsByProject(String key, boolean silent) {
        Uri uri = EpsilonCloudDataProvider.queueItemsDeleteUri
                .buildUpon()
                .appendQueryParameter("companyprojectid", key)
                .appendQueryParameter("queuekind", String.valueOf(2))
                .build();

        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        context.getContentResolver().delete(uri, null, null);

        if (!silent) {
            String key2 = String.format(Locale.getDefault(), "HasRecords:%s_%s_%d", "QUEUE_ITEMS", key, 2);
            AppServices.getRecordCache().remove(key2);

            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.projectEmployeesFilterUri, null);

            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsUri, null);
            context.getContentResolver().notifyChange(EpsilonCloudDataProvider.queueItemsGroupUri, null);
        }
    }

    // DirectPersistence (no cache)
    public Photos loadPhotoById(long id) {
        // Looks a photo up by id and returns the first row or null. markPhotoDeleted uses it
        // before marking.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildPhotoByIdUri(id);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        Photos photo = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                photo = AppServices.getDaoSession().getPhotosDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return photo;
    }

    /**
     * Reads the rows of photosDeletedUri silently, sorted by CREATIONDATE. Returns an empty list
     * when there is no cursor or no rows.
     */
    public List<Photos> listPhotosByCreationDate() {
        List<Photos> list = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.photosDeletedUri.buildUpon()
                .appendQueryParameter("silent", "1")
                .build(), null, null, null, "CREATIONDATE");
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getPhotosDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Reads the rows of photosUploadUri silently, sorted by CREATIONDATE. Returns an empty list
     * when there is no cursor or no rows.
     */
    public List<Photos> listPendingPhotos() {
        List<Photos> list = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.photosUploadUri.buildUpon()
                .appendQueryParameter("silent", "1")
                .build(), null, null, null, "CREATIONDATE");
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(AppServices.getDaoSession().getPhotosDao().readEntity(cur, 0));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    // DirectPersistence (no cache)
    public Branches loadBranchById(long itemID, boolean silent) {
        // Looks a branch up by numeric row id; silent adds silent=1. Returns null when there is no
        // cursor or no row.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildBranchByIdUri(itemID);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Branches branch = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                branch = AppServices.getDaoSession().getBranchesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return branch;
    }

    /**
     * Returns the owner id through the record cache, or null when there is no cache. Clearing the
     * cache, as the company update methods do, makes the next call query again.
     */
    public String loadOwnerIdOfCompany(String companyId) {
        ObjectCache cache = AppServices.getRecordCache();
        if (cache == null) {
            return null;
        }

        // The raw company id is the cache key, with no prefix. The query reads the database
        // directly with the id as a bound argument and takes at most one row.
        return (String) cache.getOrCompute(companyId, new Callable<String>() {
            @Override
            public String call() {
                // Query the database directly
                Cursor cursor = AppServices.getDaoSession().getDatabase()
                        .rawQuery("SELECT OWNERID FROM COMPANIES WHERE COMPANYID = ? LIMIT 1", new String[]{companyId});
                if (cursor != null) {
                    try {
                        if (cursor.moveToNext()) {
                            return cursor.getString(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Counts photos through countUri with the selection "PHOTOS". The photo kind is always sent.
     * When a month is given, the current year from the device clock is sent with it, so a month
     * filter refers to this year.
     */
    public int countPhotosByMonth(String companyKey, String branchKey, int section, String month) {
        int out = 0;
        Uri baseUri = EpsilonCloudDataProvider.countUri;

        if (!TextUtils.isEmpty(companyKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyKey).build();
        }
        if (!TextUtils.isEmpty(branchKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companybranchid", branchKey).build();
        }
        if (!TextUtils.isEmpty(month)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("creationmonth", month).build();
            baseUri = baseUri.buildUpon().appendQueryParameter("currentyear", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))).build();
        }
        baseUri = baseUri.buildUpon().appendQueryParameter("photokind", String.valueOf(section)).build();

        Cursor cur = context.getContentResolver().query(baseUri, null, "PHOTOS", null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Looks a branch up through the company-branch URI. upsertBranch reaches it through
     * findBranchByCode with the payload's ECID.
     */
    public Branches loadBranchByCode(String branchCode, boolean silent) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildBranchByCompanyBranchUri(branchCode);
        if (silent) {
            uri = uri.buildUpon().appendQueryParameter("silent", "1").build();
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        Branches branch = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                branch = AppServices.getDaoSession().getBranchesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return branch;
    }

    /**
     * Performs the same cache eviction and notifications as a non-silent updatePhoto or addPhoto,
     * so a caller that did silent photo writes can publish them all at once.
     */
    public void notifyPhotosChanged() {
        String key = String.format("HasRecords:%s", "PHOTOS");

        AppServices.getRecordCache().remove(key);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosUri, null);
        context.getContentResolver().notifyChange(EpsilonCloudDataProvider.photosFilterUri, null);
    }

    /**
     * Looks a branch person up by id and returns the first row or null. upsertBranchPerson passes
     * the payload's ECID.
     */
    public BranchesPersons loadBranchesPersonsById(String detailsKey) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildPersonByBranchUri(detailsKey);

        Cursor cursor = resolver.query(uri, null, null, null, null);
        BranchesPersons person = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                person = AppServices.getDaoSession().getBranchesPersonsDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return person;
    }

    /**
     * Looks a project-employee link up by project key and caption; silent adds silent=1. Returns
     * the first row or null.
     */
    public ProjectEmployees loadProjectEmployee(String key, String caption, boolean silent) {
        ContentResolver resolver = context.getContentResolver();
        Uri baseUri = EpsilonCloudDataProvider.buildProjectEmployeeCaptionUri(key, caption);
        Uri uri = baseUri;
        if (silent) {
            uri = baseUri.buildUpon().appendQueryParameter("silent", "1").build();
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        ProjectEmployees projectEmployee = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                projectEmployee = AppServices.getDaoSession().getProjectEmployeesDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return projectEmployee;
    }

    /**
     * Returns the first branch person of the given type for the key, or null.
     */
    public BranchesPersons loadBranchesPersonsByKey(String key, int mchoice) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = EpsilonCloudDataProvider.buildPersonTypeUri(key, mchoice);

        Cursor cursor = resolver.query(uri, null, null, null, null);
        BranchesPersons person = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                person = AppServices.getDaoSession().getBranchesPersonsDao().readEntity(cursor, 0);
            }
            cursor.close();
        }
        return person;
    }

    /**
     * Returns the first integer from projectEmployeesLastRevisionUri. Returns 0 when there is no
     * cursor or no row.
     */
    public int countPendingProjectEmployees() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.projectEmployeesLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Upserts a branch keyed by the payload's ECID. Empty userId skips it.
     */
    public void upsertBranch(ServiceDataStructure.BranchesData srvData, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        Branches branch = findBranchByCode(srvData.ECID);
        boolean isNew = false;
        if (branch == null) {
            branch = new Branches();
            // Branch id and company are set only for a new branch. An existing branch keeps its
            // company.
            branch.setCompanybranchid(srvData.ECID);
            branch.setCompanyid(srvData.ECCOMPANYID);
            isNew = true;
        }

        branch.setUserid(userId);
        branch.setBranchcode(srvData.ECBRANCHCODE);
        branch.setBranchname(srvData.ECBRANCHNAME);
        branch.setE4arprot(srvData.ECE4ARPROT);
        branch.setE4dateprot(AppUtils.parseIsoDate(srvData.ECE4DATEPROT));
        // Street and number are stored joined by a space in the address, and they also feed the
        // search field separately after trimming.
        branch.setAddress(AppUtils.joinWithSpaces(srvData.ECADDRESS, srvData.ECNUMBER));
        branch.setCity(srvData.ECCITY);
        branch.setSearchfield(AppUtils.buildSearchKey(
                AppUtils.trimIfNotEmpty(srvData.ECBRANCHNAME),
                AppUtils.trimIfNotEmpty(srvData.ECADDRESS),
                AppUtils.trimIfNotEmpty(srvData.ECNUMBER)));
        branch.setRevisionnumber(srvData.ECREVISIONNUMBER);
        branch.setCodedoy(srvData.ECBRANCHCODEDOY);
        branch.setCodeinner(srvData.ECBRANCHCODEINNER);
        branch.setProduct(srvData.ECPRODUCTCODE);
        branch.setBranchtype(srvData.ECBRANCHTYPE);
        branch.setCmpcode(srvData.ECCMPCODE);
        branch.setFriendlyname(srvData.ECFRIENDLYNAME);
        branch.setKad(srvData.ECKAD);
        branch.setVillageid(srvData.ECVILLAGEID);
        branch.setSepecode(srvData.ECSEPECODE);

        if (isNew) {
            // Both the insert and the update are silent. No cache key is removed.
            context.getContentResolver().insert(EpsilonCloudDataProvider.branchesInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toBranchValues(branch));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.branchesUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toBranchValues(branch), null, null);
        }
    }

    /**
     * Returns the first integer from branchesLastRevisionUri. Returns 0 when there is no cursor or
     * no row.
     */
    public int countPendingBranches() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.branchesLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Counts kind-2 queue rows with the selection "QUEUE_ITEMS". Company and project are sent only
     * when non-empty.
     */
    public int countQueueItemsByProject(String companyKey, String companyProjectKey) {
        int out = 0;
        Uri baseUri = EpsilonCloudDataProvider.countUri;
        if (!TextUtils.isEmpty(companyKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyKey).build();
        }
        if (!TextUtils.isEmpty(companyProjectKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companyprojectid", companyProjectKey).build();
        }
        baseUri = baseUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(2)).build();

        Cursor cur = context.getContentResolver().query(baseUri, null, "QUEUE_ITEMS", null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Upserts a branch person keyed by the payload's ECID. Empty userId skips it. Branch and
     * company are set only for a new row.
     */
    public void upsertBranchPerson(ServiceDataStructure.BranchesPersonsData srvData, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        BranchesPersons log = loadBranchesPersonsById(srvData.ECID);
        boolean isNew = false;
        if (log == null) {
            log = new BranchesPersons();
            log.setCompanybranchpersonid(srvData.ECID);
            log.setCompanybranchid(srvData.ECCOMPANYBRANCHID);
            log.setCompanyid(srvData.ECCOMPANYID);
            isNew = true;
        }

        log.setUserid(userId);
        log.setPersontype(srvData.ECPERSONTYPE);
        log.setSurname(srvData.ECSURNAME);
        log.setName(srvData.ECNAME);
        log.setVat(srvData.ECVAT);
        log.setRevisionnumber(srvData.ECREVISIONNUMBER);

        if (isNew) {
            context.getContentResolver().insert(EpsilonCloudDataProvider.branchesPersonsInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toBranchesPersonsValues(log));
        } else {
            context.getContentResolver().update(EpsilonCloudDataProvider.branchesPersonsUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(), toBranchesPersonsValues(log), null, null);
        }
    }

    /**
     * Returns the first integer from branchesPersonsLastRevisionUri. Returns 0 when there is no
     * cursor or no row.
     */
    public int countPendingBranchesPersons() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.branchesPersonsLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Returns null when the provider gives no cursor and an empty list when there are no rows.
     * Each item gets the DAO session attached.
     */
    public List<QueueItems> listQueueItemsByProject(String key) {
        List<QueueItems> list = null;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.buildCompanyProjectQueueUri(key, 2), null, null, null, null);
        if (cur != null) {
            list = new ArrayList<>();
            try {
                while (cur.moveToNext()) {
                    QueueItems item = AppServices.getDaoSession().getQueueItemsDao().readEntity(cur, 0);
                    item.__setDaoSession(AppServices.getDaoSession());
                    list.add(item);
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Only an existing company is changed. The whole record cache is cleared before the non-silent
     * update.
     */
    public void updateAmka(String companyid, String amka) {
        Companies company = findCompanyByCompanyId(companyid);
        if (company != null) {
            AppServices.getRecordCache().clear();
            company.setAmka(amka);
            context.getContentResolver().update(EpsilonCloudDataProvider.companiesUpdateUri, toCompanyValues(company), null, null);
        }
    }

    /**
     * Returns the first integer of the silent is-builder query for the key, or 0.
     */
    public int countRowsMapped(String key) {
        int rows = 0;

        Uri baseUri = EpsilonCloudDataProvider.buildEmployeeIsBuilderUri(key);
        Cursor cur = context.getContentResolver().query(baseUri.buildUpon().appendQueryParameter("silent", "1").build(), null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                rows = cur.getInt(0);
            }
            cur.close();
        }
        return rows;
    }

    /**
     * Returns the first integer of the silent branch-jobs query built from company, branch, flag
     * pattern and unset, or 0.
     */
    public int countRowsWithFlag(String companyKey, String branchKey, String flagValueLike, boolean unset) {
        int rows = 0;

        Uri baseUri = EpsilonCloudDataProvider.buildBranchJobsUri(companyKey, branchKey, flagValueLike, unset);
        Cursor cur = context.getContentResolver().query(baseUri.buildUpon().appendQueryParameter("silent", "1").build(), null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                rows = cur.getInt(0);
            }
            cur.close();
        }
        return rows;
    }

    /**
     * Upserts a company keyed by the payload's ECID, looked up silently. Empty userId skips it.
     * Only the company id is fixed at creation; every other field, user included, is overwritten
     * on each call.
     */
    public void upsertCompany(ServiceDataStructure.CompanyData srvData, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        Companies company = loadCompanyByCompanyId(srvData.ECID, true);
        boolean isNew = false;
        if (company == null) {
            company = new Companies();
            company.setCompanyid(srvData.ECID);
            isNew = true;
        }

        company.setUserid(userId);
        company.setCompanyname(AppUtils.trimIfNotEmpty(srvData.ECCOMPANYNAME));
        company.setVat(AppUtils.trimIfNotEmpty(srvData.ECVAT));
        company.setPhonenumber(srvData.ECPHONENUMBER);
        company.setCellnumber(srvData.ECCELLNUMBER);
        company.setAddress(srvData.ECADDRESS);
        company.setPostcode(srvData.ECPOSTCODE);
        company.setCity(srvData.ECCITY);
        company.setMainkad(srvData.ECMAINKAD);
        company.setMainkadcode(srvData.ECMAINKADCODE);
        company.setSearchfield(AppUtils.buildSearchKey(
                AppUtils.trimIfNotEmpty(srvData.ECCOMPANYNAME),
                AppUtils.trimIfNotEmpty(srvData.ECVAT)));
        company.setRevisionnumber(srvData.ECREVISIONNUMBER);
        company.setTotalmen(srvData.ECTOTALMEN);
        company.setTotalwomen(srvData.ECTOTALWOMEN);
        company.setTotalchildren(srvData.ECTOTALCHILDREN);
        company.setOwnerid(srvData.ECOWNERID);
        company.setProduct(srvData.ECPRODUCT);
        company.setFtype(srvData.ECFTYPE);
        company.setAmka(srvData.ECAMKA);
        company.setHrmtype(srvData.ECHRMTYPE);
        // Both sets of credentials are stored exactly as the payload carries them. No Encryptor
        // step runs here.
        company.setErganhusername(srvData.ECAPDUSERNAME);
        company.setErganhpassword(srvData.ECAPDPASSWD);
        company.setTaxisnetusername(srvData.ECTAXISUSERNAME);
        company.setTaxisnetpassword(srvData.ECTAXISPASSWORD);

        // Both the insert and the update are silent. No cache key is removed.
        if (isNew) {
            context.getContentResolver().insert(EpsilonCloudDataProvider.companiesInsertUri.buildUpon().appendQueryParameter("silent", "1").build(), toCompanyValues(company));
        } else {
            context.getContentResolver().update(
                    EpsilonCloudDataProvider.companiesUpdateUri.buildUpon().appendQueryParameter("silent", "1").build(),
                    toCompanyValues(company),
                    null,
                    null
            );
        }
    }

    /**
     * Returns the first integer from companiesLastRevisionUri. Returns 0 when there is no cursor
     * or no row.
     */
    public int countPendingCompanies() {
        int out = 0;
        Cursor cur = context.getContentResolver().query(EpsilonCloudDataProvider.companiesLastRevisionUri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Counts queue rows of one kind with the selection "QUEUE_ITEMS". Company and branch are sent
     * only when non-empty.
     */
    public int countQueueItemsByBranch(String companyKey, String companyBranchKey, int section) {
        int out = 0;
        Uri baseUri = EpsilonCloudDataProvider.countUri;
        if (!TextUtils.isEmpty(companyKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companyid", companyKey).build();
        }
        if (!TextUtils.isEmpty(companyBranchKey)) {
            baseUri = baseUri.buildUpon().appendQueryParameter("companybranchid", companyBranchKey).build();
        }
        baseUri = baseUri.buildUpon().appendQueryParameter("queuekind", String.valueOf(section)).build();

        Cursor cur = context.getContentResolver().query(baseUri, null, "QUEUE_ITEMS", null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                out = cur.getInt(0);
            }
            cur.close();
        }
        return out;
    }

    /**
     * Only an existing company is changed. The whole record cache is cleared before the non-silent
     * update.
     */
    public void updateFtype(String companyid, Integer ftype) {
        Companies company = findCompanyByCompanyId(companyid);
        if (company != null) {
            AppServices.getRecordCache().clear();
            company.setFtype(ftype);
            context.getContentResolver().update(EpsilonCloudDataProvider.companiesUpdateUri, toCompanyValues(company), null, null);
        }
    }

    /**
     * Each to*Values helper passes the entity and its DAO's Properties class to the shared
     * toContentValues helper, so every write in this class builds its columns the same way.
     */
    private ContentValues toBranchValues(Branches branch) {
        return AppServices.getDialogUtils().toContentValues(branch, BranchesDao.Properties.class);
    }


    private ContentValues toBranchesPersonsValues(BranchesPersons person) {
        return AppServices.getDialogUtils().toContentValues(person, BranchesPersonsDao.Properties.class);
    }

    private ContentValues toCompanyValues(Companies company) {
        return AppServices.getDialogUtils().toContentValues(company, CompaniesDao.Properties.class);
    }

    private ContentValues toProjectValues(CompanyProjects project) {
        return AppServices.getDialogUtils().toContentValues(project, CompanyProjectsDao.Properties.class);
    }

    private ContentValues toDocumentValues(Documents document) {
        return AppServices.getDialogUtils().toContentValues(document, DocumentsDao.Properties.class);
    }

    private ContentValues toCategoryValues(DocumentCategories category) {
        return AppServices.getDialogUtils().toContentValues(category, DocumentCategoriesDao.Properties.class);
    }

    private ContentValues toDocumentTypeValues(DocumentTypes documentType) {
        return AppServices.getDialogUtils().toContentValues(documentType, DocumentTypesDao.Properties.class);
    }

    private ContentValues toEmployeeValues(Employees employees) {
        return AppServices.getDialogUtils().toContentValues(employees, EmployeesDao.Properties.class);
    }

    private ContentValues toUserRightsValues(EmployeesUserRights log) {
        return AppServices.getDialogUtils().toContentValues(log, EmployeesUserRightsDao.Properties.class);
    }

    private ContentValues toPhotoValues(Photos photo) {
        return AppServices.getDialogUtils().toContentValues(photo, PhotosDao.Properties.class);
    }

    private ContentValues toProjectEmployeeValues(ProjectEmployees log) {
        return AppServices.getDialogUtils().toContentValues(log, ProjectEmployeesDao.Properties.class);
    }

    private ContentValues toWtoValues(QueueItemsWTO queueitemswto) {
        return AppServices.getDialogUtils().toContentValues(queueitemswto, QueueItemsWTODao.Properties.class);
    }

    /**
     * The parent values that every queue writer merges its detail values into.
     */
    private ContentValues toQueueItemValues(QueueItems queueitems) {
        return AppServices.getDialogUtils().toContentValues(queueitems, QueueItemsDao.Properties.class);
    }

    private ContentValues toE12Values(QueueItemsE12 e12) {
        return AppServices.getDialogUtils().toContentValues(e12, QueueItemsE12Dao.Properties.class);
    }

    private ContentValues toE4Values(QueueItemsE4 e4) {
        return AppServices.getDialogUtils().toContentValues(e4, QueueItemsE4Dao.Properties.class);
    }

    private ContentValues toE8Values(QueueItemsE8 e8) {
        return AppServices.getDialogUtils().toContentValues(e8, QueueItemsE8Dao.Properties.class);
    }

    private ContentValues toSepeCodeValues(SepeCodes code) {
        return AppServices.getDialogUtils().toContentValues(code, SepeCodesDao.Properties.class);
    }

    private ContentValues toUserValues(Users user) {
        return AppServices.getDialogUtils().toContentValues(user, UsersDao.Properties.class);
    }

    // Companies convenience wrappers
    public Companies findCompanyById(long companyId) {
        // Each find* wrapper below is the non-silent form of the matching load* method.
        return loadCompanyById(companyId,false);
    }

    public Companies findCompanyByCompanyId(String pdc) {
        return loadCompanyByCompanyId(pdc,false);
    }

    // CompanyProjects convenience wrappers
    public CompanyProjects findProjectById(long projectId) {
        return loadProjectById(projectId,false);
    }

    public CompanyProjects findProjectByKey(String projectKey) {
        return loadProjectByCompanyProjectId(projectKey,false);
    }

    // Documents convenience wrappers
    public Documents findDocumentById(long documentId) {
        return loadDocumentById(documentId,false);
    }

    // Branches convenience wrappers
    public Branches findBranchById(long branchId) {
        return loadBranchById(branchId, false);
    }

    public Branches findBranchByCode(String branchCode) {
        return loadBranchByCode(branchCode, false);
    }

    // ProjectEmployees convenience wrapper
    public ProjectEmployees findProjectEmployee(String key, String caption) {
        return loadProjectEmployee(key, caption, false);
    }

    /**
     * How many project links of the current user name the employee; an employee still linked to
     * a project is in use.
     */
    public int getEmployeeUsageCount(String employeeCaptionId) {
        // Counts directly in the DAO, only among rows of the current user. The long count is
        // narrowed to int.
        return (int) AppServices.getDaoSession().getProjectEmployeesDao().queryBuilder()
                .where(ProjectEmployeesDao.Properties.Employeecaptionid.eq(employeeCaptionId),
                        ProjectEmployeesDao.Properties.Userid.eq(AppServices.getAccountManager().getUserId()))
                .count();
    }

    /**
     * Deletes one link by its id, which is passed as the selection string, and does so silently.
     * No cache key is removed and no change is notified.
     */
    public void deleteProjectEmployeeById(long itemID) {
        context.getContentResolver().delete(
                EpsilonCloudDataProvider.projectEmployeesDeleteUri.buildUpon().appendQueryParameter("silent", "1").build(),
                String.valueOf(itemID),
                null
        );
    }
}
