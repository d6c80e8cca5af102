package com.ixsavio.base.epsiloncloud.cloudsync;

import android.content.ContentProvider;
import android.content.UriMatcher;
import android.net.Uri;
import com.ixsavio.base.epsiloncloud.entities.DaoSession;
import core.AppServices;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import java.util.ArrayList;
import app.account.AppUtils;
import com.ixsavio.base.epsiloncloud.entities.Branches;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersons;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjects;
import com.ixsavio.base.epsiloncloud.entities.Documents;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.EmployeesUserRights;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.entities.Photos;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployees;
import com.ixsavio.base.epsiloncloud.entities.QueueItems;
import com.ixsavio.base.epsiloncloud.entities.UserDepartments;
import android.content.ContentValues;
import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.BranchesPersonsDao;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjectsDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategories;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategoriesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypes;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesUserRightsDao;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.entities.PhotosDao;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployeesDao;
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
import com.ixsavio.base.epsiloncloud.entities.UserDepartmentsDao;
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.entities.UsersDao;
import app.account.Logger;
import org.greenrobot.greendao.database.Database;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import java.util.Calendar;
import org.greenrobot.greendao.Property;
import java.util.Date;

/**
 * Content provider whose public Uri constants are the addresses callers use and whose static
 * matcher turns an incoming Uri into an int code. The constants and the matcher patterns are kept
 * side by side. A constant whose path has no matching addURI pattern resolves to
 * UriMatcher.NO_MATCH when it is matched.
 */
public class EpsilonCloudDataProvider extends ContentProvider {

	/**
	 * Logging tag taken from the class name, so renaming the class changes the tag.
	 */
	private static final String TAG = EpsilonCloudDataProvider.class.getSimpleName();

	/** The search text of a filter URI, lower-cased without accents, as a quoted LIKE pattern. */
	private static String searchPattern(Uri uri) {
		return DatabaseUtils.sqlEscapeString("%" + AppUtils.stripAccents(uri.getQueryParameter("text").toLowerCase()) + "%");
	}
	
	public static final String authority = AppServices.getAuthority();
	/**
	 * Each Uri is built once, when the class is loaded. It keeps whatever the authority was at
	 * that moment, so a later change to the authority is not reflected here or in the matcher.
	 */
	public static final Uri hasRecordsUri = Uri.parse("content://" + authority + "/hasrecords");
	public static final Uri deleteUri = Uri.parse("content://" + authority + "/delete");
	public static final Uri countUri = Uri.parse("content://" + authority + "/count");
	public static final Uri kindCountUri = Uri.parse("content://" + authority + "/kindcount");
	public static final Uri excludeTombsUri = Uri.parse("content://" + authority + "/excludetombs");

	// DEPARTMENTS
	public static final Uri departmentsLastRevisionUri = Uri.parse("content://" + authority + "/departments/lastrevision");
	public static final Uri departmentsInsertUri = Uri.parse("content://" + authority + "/departments/insert");
	public static final Uri departmentsDeleteUri = Uri.parse("content://" + authority + "/departments/delete");
	public static final Uri departmentsUpdateUri = Uri.parse("content://" + authority + "/departments/update");
	public static final Uri departmentsUri = Uri.parse("content://" + authority + "/departments");

	// EMPLOYEE USER RIGHTS
	public static final Uri employeeUserRightsLastRevisionUri = Uri.parse("content://" + authority + "/employeeuserrights/lastrevision");
	public static final Uri employeeUserRightsInsertUri = Uri.parse("content://" + authority + "/employeeuserrights/insert");
	public static final Uri employeeUserRightsDeleteUri = Uri.parse("content://" + authority + "/employeeuserrights/delete");
	public static final Uri employeeUserRightsUpdateUri = Uri.parse("content://" + authority + "/employeeuserrights/update");
	public static final Uri employeeUserRightsUri = Uri.parse("content://" + authority + "/employeeuserrights");
	
	// TOMBSTONES
	public static final Uri tombstonesLastRevisionUri = Uri.parse("content://" + authority + "/tombstones/lastrevision");
	public static final Uri tombstoneInsertUri = Uri.parse("content://" + authority + "/tombstones/insert");
	public static final Uri tombstonesUri = Uri.parse("content://" + authority + "/tombstones");

	// USERS
	public static final Uri usersUri = Uri.parse("content://" + authority + "/users");
	public static final Uri userInsertUri = Uri.parse("content://" + authority + "/users/insert");
	public static final Uri userUpdateUri = Uri.parse("content://" + authority + "/users/update");
	public static final Uri usersLastRevisionUri = Uri.parse("content://" + authority + "/users/lastrevision");

	// COMPANIES
	public static final Uri companiesUri = Uri.parse("content://" + authority + "/companies");
	public static final Uri companiesFilterUri = Uri.parse("content://" + authority + "/companies/filter");
	public static final Uri companiesUpdateUri = Uri.parse("content://" + authority + "/companies/update");
	public static final Uri companiesInsertUri = Uri.parse("content://" + authority + "/companies/insert");
	public static final Uri companiesDeleteUri = Uri.parse("content://" + authority + "/companies/delete");
	public static final Uri companiesLastSeenUri = Uri.parse("content://" + authority + "/companies/lastseen");
	public static final Uri companiesDigitalUri = Uri.parse("content://" + authority + "/companies/digital");
	public static final Uri companiesLastRevisionUri = Uri.parse("content://" + authority + "/companies/lastrevision");

	// EMPLOYEES
	public static final Uri employeesUri = Uri.parse("content://" + authority + "/employees");
	public static final Uri employeeFilterUri = Uri.parse("content://" + authority + "/employees/filter");
	/**
	 * This path has three segments while employeeUpdateUri has two. UriMatcher needs the segment
	 * count to agree exactly, so the two never resolve to the same code.
	 */
	public static final Uri employeeShiftUpdateUri = Uri.parse("content://" + authority + "/employees/update/shift");
	public static final Uri employeeUpdateUri = Uri.parse("content://" + authority + "/employees/update");
	public static final Uri employeeInsertUri = Uri.parse("content://" + authority + "/employees/insert");
	public static final Uri employeeDeleteUri = Uri.parse("content://" + authority + "/employees/delete");
	public static final Uri employeeLastRevisionUri = Uri.parse("content://" + authority + "/employees/lastrevision");
	public static final Uri employeesDepartmentsUri = Uri.parse("content://" + authority + "/employees/departments");
	public static final Uri employeeCaptionUri = Uri.parse("content://" + authority + "/employees/captionid");
	public static final Uri employeesIsBuilderUri = Uri.parse("content://" + authority + "/employees/isbuilder");
	public static final Uri employeeTinExistsUri = Uri.parse("content://" + authority + "/employees/tinexists");

	// JOBS
	public static final Uri jobsUri = Uri.parse("content://" + authority + "/jobs");
	public static final Uri jobsUpdateUri = Uri.parse("content://" + authority + "/jobs/update");
	public static final Uri jobsInsertUri = Uri.parse("content://" + authority + "/jobs/insert");
	public static final Uri jobsDeleteUri = Uri.parse("content://" + authority + "/jobs/delete");
	public static final Uri jobsFilterUri = Uri.parse("content://" + authority + "/jobs/filter");
	public static final Uri jobsLastRevisionUri = Uri.parse("content://" + authority + "/jobs/lastrevision");
	public static final Uri jobsProjectJobsExistUri = Uri.parse("content://" + authority + "/jobs/projectjobsexist");
	public static final Uri employeeJobsExistUri = Uri.parse("content://" + authority + "/jobs/employeejobsexist");

	// QUEUEITEMS
	public static final Uri queueItemsUri = Uri.parse("content://" + authority + "/queueitems");
	public static final Uri queueItemsGroupUri = Uri.parse("content://" + authority + "/queueitems/group");
	public static final Uri queueItemsInsertUri = Uri.parse("content://" + authority + "/queueitems/insert");
	public static final Uri queueItemsDeleteUri = Uri.parse("content://" + authority + "/queueitems/delete");
	public static final Uri queueItemsUpdateUri = Uri.parse("content://" + authority + "/queueitems/update");

	// BRANCHES
	public static final Uri branchesUri = Uri.parse("content://" + authority + "/branches");
	public static final Uri branchesFilterUri = Uri.parse("content://" + authority + "/branches/filter");
	public static final Uri branchesInsertUri = Uri.parse("content://" + authority + "/branches/insert");
	public static final Uri branchesDeleteUri = Uri.parse("content://" + authority + "/branches/delete");
	public static final Uri branchesUpdateUri = Uri.parse("content://" + authority + "/branches/update");
	public static final Uri branchesFirstUri = Uri.parse("content://" + authority + "/branches/first");
	public static final Uri branchesDigitalUri = Uri.parse("content://" + authority + "/branches/digital");
	public static final Uri branchesLastRevisionUri = Uri.parse("content://" + authority + "/branches/lastrevision");

	// BRANCHES PERSONS
	public static final Uri branchesPersonsUri = Uri.parse("content://" + authority + "/branchespersons");
	public static final Uri branchesPersonsInsertUri = Uri.parse("content://" + authority + "/branchespersons/insert");
	public static final Uri branchesPersonsDeleteUri = Uri.parse("content://" + authority + "/branchespersons/delete");
	public static final Uri branchesPersonsUpdateUri = Uri.parse("content://" + authority + "/branchespersons/update");
	public static final Uri branchesPersonsLastRevisionUri = Uri.parse("content://" + authority + "/branchespersons/lastrevision");

	// PHOTOS
	public static final Uri photosUri = Uri.parse("content://" + authority + "/photos");
	public static final Uri photosFilterUri = Uri.parse("content://" + authority + "/photos/filter");
	public static final Uri photosUploadUri = Uri.parse("content://" + authority + "/photos/upload");
	public static final Uri photosDeletedUri = Uri.parse("content://" + authority + "/photos/deleted");
	public static final Uri photosInsertUri = Uri.parse("content://" + authority + "/photos/insert");
	public static final Uri photosDeleteUri = Uri.parse("content://" + authority + "/photos/delete");
	public static final Uri photosUpdateUri = Uri.parse("content://" + authority + "/photos/update");

	// DOCUMENTS CATEGORIES
	public static final Uri documentCategoriesUri = Uri.parse("content://" + authority + "/documentcategories");
	public static final Uri documentCategoriesFilterUri = Uri.parse("content://" + authority + "/documentcategories/filter");
	public static final Uri documentCategoriesUpdateUri = Uri.parse("content://" + authority + "/documentcategories/update");
	public static final Uri documentCategoriesInsertUri = Uri.parse("content://" + authority + "/documentcategories/insert");
	public static final Uri documentCategoriesDeleteUri = Uri.parse("content://" + authority + "/documentcategories/delete");
	public static final Uri documentCategoriesLastRevisionUri = Uri.parse("content://" + authority + "/documentcategories/lastrevision");
	
	// DOCUMENTS TYPES
	public static final Uri documentTypesUri = Uri.parse("content://" + authority + "/documenttypes");
	public static final Uri documentTypesUpdateUri = Uri.parse("content://" + authority + "/documenttypes/update");
	public static final Uri documentTypesInsertUri = Uri.parse("content://" + authority + "/documenttypes/insert");
	public static final Uri documentTypesDeleteUri = Uri.parse("content://" + authority + "/documenttypes/delete");
	public static final Uri documentTypesFilterUri = Uri.parse("content://" + authority + "/documenttypes/filter");
	public static final Uri documentTypesLastRevisionUri = Uri.parse("content://" + authority + "/documenttypes/lastrevision");
	public static final Uri documentTypeKindUri = Uri.parse("content://" + authority + "/documenttypes/type");
	
	// DOCUMENTS
	public static final Uri documentsUri = Uri.parse("content://" + authority + "/documents");
	public static final Uri documentsUpdateUri = Uri.parse("content://" + authority + "/documents/update");
	public static final Uri documentsInsertUri = Uri.parse("content://" + authority + "/documents/insert");
	public static final Uri documentsUploadUri = Uri.parse("content://" + authority + "/documents/upload");
	public static final Uri documentsDeleteUri = Uri.parse("content://" + authority + "/documents/delete");
	public static final Uri documentFilterUri = Uri.parse("content://" + authority + "/documents/filter");
	public static final Uri documentMaxUri = Uri.parse("content://" + authority + "/documents/max");
	public static final Uri documentHistoryUri = Uri.parse("content://" + authority + "/documents/history");
	public static final Uri documentsCurrentYearUri = Uri.parse("content://" + authority + "/documents/currentyear");
	public static final Uri documentsLastRevisionUri = Uri.parse("content://" + authority + "/documents/lastrevision");
	
	// COMPANY PROJECTS
	public static final Uri companyProjectsUri = Uri.parse("content://" + authority + "/companyprojects");
	public static final Uri companyProjectsFilterUri = Uri.parse("content://" + authority + "/companyprojects/filter");
	public static final Uri companyProjectsFirstUri = Uri.parse("content://" + authority + "/companyprojects/first");
	/**
	 * The naming style differs from its neighbours, but the path follows the same
	 * "/companyprojects/insert" form that is registered in the static block.
	 */
	public static final Uri COMPANY_PROJECTS_INSERT_URI = Uri.parse("content://" + authority + "/companyprojects/insert");
	public static final Uri companyProjectsUpdateUri = Uri.parse("content://" + authority + "/companyprojects/update");
	public static final Uri companyProjectsDeleteUri = Uri.parse("content://" + authority + "/companyprojects/delete");
	public static final Uri companyProjectsLastRevisionUri = Uri.parse("content://" + authority + "/companyprojects/lastrevision");
	
	// PROJECT EMPLOYEES
	public static final Uri projectEmployeesUri = Uri.parse("content://" + authority + "/projectemployees");
	public static final Uri projectEmployeesFilterUri = Uri.parse("content://" + authority + "/projectemployees/filter");
	public static final Uri projectEmployeesInsertUri = Uri.parse("content://" + authority + "/projectemployees/insert");
	public static final Uri projectEmployeesUpdateUri = Uri.parse("content://" + authority + "/projectemployees/update");
	public static final Uri projectEmployeesDeleteUri = Uri.parse("content://" + authority + "/projectemployees/delete");
	public static final Uri projectEmployeesLastRevisionUri = Uri.parse("content://" + authority + "/projectemployees/lastrevision");
	
	// SEPE CODES
	public static final Uri sepeCodesUri = Uri.parse("content://" + authority + "/sepecodes");
	public static final Uri sepeCodesUpdateUri = Uri.parse("content://" + authority + "/sepecodes/update");
	public static final Uri sepeCodesInsertUri = Uri.parse("content://" + authority + "/sepecodes/insert");
	public static final Uri sepeCodesDeleteUri = Uri.parse("content://" + authority + "/sepecodes/delete");
	public static final Uri sepeCodesFilterUri = Uri.parse("content://" + authority + "/sepecodes/filter");
	public static final Uri sepeCodesLastRevisionUri = Uri.parse("content://" + authority + "/sepecodes/lastrevision");

	
	/**
	 * Filled in only inside the static initializer and only read afterwards. The JVM finishes
	 * class initialization before any other thread can use the class, so the registrations are
	 * complete before any match() call.
	 */
	private static final UriMatcher uriMatcher;

	/**
	 * Instance state, unlike the Uri constants and the matcher, which are shared by every
	 * instance.
	 */
	private DaoSession daoSession;
	
	// Match codes for the URIs registered below
	private static final int COMPANIES = 0;
	/**
	 * Codes start at 0. UriMatcher.NO_MATCH is -1, so an unmatched Uri can never be mistaken for
	 * COMPANIES.
	 */
	private static final int EMPLOYEES = 1;
	private static final int COMPANY = 2;
	private static final int EMPLOYEE = 3;
	private static final int FILTER_COMPANIES = 4;
	private static final int FILTER_EMPLOYEES = 5;
	private static final int JOBS = 6;
	private static final int JOB = 7;
	private static final int FILTER_JOBS = 8;
	private static final int JOBS_UPDATE = 9;
	private static final int JOBS_INSERT = 10;
	private static final int JOBS_DELETE = 11;
	private static final int EMPLOYEE_SHIFT_UPDATE = 13;
	private static final int EMPLOYEE_UPDATE = 14;
	private static final int EMPLOYEE_INSERT = 15;
	private static final int COMPANIES_UPDATE = 16;
	private static final int COMPANIES_INSERT = 17;
	private static final int EMPLOYEES_DELETE = 18;
	private static final int COMPANIES_DELETE = 19;
	private static final int USER = 20;
	private static final int USERS_INSERT = 21;
	private static final int USERS_UPDATE = 22;
	private static final int USERS_LASTREVISION = 23;
	private static final int COMPANIES_LASTREVISION = 24;
	private static final int EMPLOYEES_LASTREVISION = 25;
	private static final int TOMBSTONES_LASTREVISION = 26;
	private static final int TOMBSTONE_INSERT = 27;
	private static final int DELETE = 28;
	private static final int HAS_RECORDS = 29;
	private static final int COUNT = 30;	
	private static final int DEPARTMENTS_LASTVERSION = 31;
	private static final int DEPARTMENTS_INSERT = 32;
	private static final int DEPARTMENTS_DELETE = 33;
	private static final int DEPARTMENTS = 34;
	private static final int DEPARTMENTS_UPDATE = 35;
	private static final int QUEUE_ITEMS = 40;
	private static final int QUEUE_ITEM = 36;
	private static final int QUEUE_ITEM_INSERT = 37;
	private static final int QUEUE_ITEM_DELETE = 38;
	private static final int QUEUE_ITEM_SELECT_ENTITIES_GROUP = 39;
	private static final int QUEUE_ITEM_UPDATE = 41;
	private static final int EMPLOYEES_DEPARTMENTS = 42;
	private static final int BRANCHES = 43;
	private static final int BRANCH = 44;
	private static final int BRANCHES_INSERT = 45;
	private static final int BRANCHES_DELETE = 46;
	private static final int BRANCHES_UPDATE = 47;
	private static final int BRANCH_PERSON = 48;
	private static final int BRANCH_PERSON_INSERT = 49;
	private static final int BRANCH_PERSON_DELETE = 50;
	private static final int BRANCH_PERSON_UPDATE = 51;
	private static final int BRANCHES_LASTREVISION = 52;
	private static final int BRANCH_PERSON_LASTREVISION = 53;
	private static final int BRANCHES_PERSONS = 54;
	private static final int FILTER_BRANCHES = 55;
	private static final int JOBS_LAST_REVISION = 56;
	private static final int SYNC_JOBS_WITH_LOCAL = 57;
	private static final int PHOTOS = 58;
	private static final int PHOTO = 59;
	private static final int PHOTOS_INSERT = 60;
	private static final int PHOTOS_DELETE = 61;
	private static final int PHOTOS_UPDATE = 62;
	private static final int FILTER_PHOTOS = 63;
	private static final int PHOTOS_UPLOAD = 64;
	private static final int PHOTOS_DELETED = 65;
	private static final int EMPLOYEE_USER_RIGHTS_LASTREVISION = 66;
	private static final int EMPLOYEE_USER_RIGHTS_INSERT = 67;
	private static final int EMPLOYEE_USER_RIGHTS_DELETE = 68;
	private static final int EMPLOYEE_USER_RIGHTS_UPDATE = 69;
	private static final int EMPLOYEE_USER_RIGHT = 70;
	private static final int KLASS_EXCLUDE_TOMBS = 71;
	private static final int EMPLOYEE_CAPTION_ID = 72;
	private static final int DOCUMENT_TYPES = 73;
	private static final int DOCUMENT_TYPES_ID = 74;
	private static final int DOCUMENT_TYPES_INSERT = 75;
	private static final int DOCUMENT_TYPES_DELETE = 76;
	private static final int DOCUMENT_TYPES_UPDATE = 77;
	private static final int DOCUMENT_TYPES_LASTREVISION = 78;
	private static final int DOCUMENTS = 79;
	private static final int DOCUMENTS_ID = 80;
	private static final int DOCUMENTS_INSERT = 81;
	private static final int DOCUMENTS_DELETE = 82;
	private static final int DOCUMENTS_UPDATE = 83;
	private static final int DOCUMENTS_LASTREVISION = 84;
	private static final int DOCUMENT_TYPES_TYPE = 85;
	private static final int DOCUMENTS_UPLOAD = 86;
	private static final int DOCUMENT_CATEGORIES = 87;
	private static final int DOCUMENT_CATEGORIES_ID = 88;
	private static final int DOCUMENT_CATEGORIES_INSERT = 89;
	private static final int DOCUMENT_CATEGORIES_DELETE = 90;
	private static final int DOCUMENT_CATEGORIES_UPDATE = 91;
	private static final int DOCUMENT_CATEGORIES_LASTREVISION = 92;
	private static final int FILTER_DOCUMENTS = 93;
	private static final int MAX_DOCUMENT = 94;
	private static final int FILTER_DOCUMENT_CATEGORIES = 95;
	private static final int DOCUMENT_HISTORY = 96;
	private static final int COMPANY_PROJECT = 97;
	private static final int COMPANY_PROJECTS_INSERT = 98;
	private static final int COMPANY_PROJECTS_UPDATE = 99;
	private static final int COMPANY_PROJECT_LAST_REVISION = 100;
	private static final int PROJECT_EMPLOYEE = 101;
	private static final int PROJECT_EMPLOYEE_INSERT = 102;
	private static final int PROJECT_EMPLOYEE_UPDATE = 103;
	private static final int PROJECT_EMPLOYEE_LAST_REVISION = 104;
	private static final int FILTER_PROJECTS_BY_COMPANY_ID = 105;
	private static final int FILTER_PROJECT_EMPLOYEES = 106;
	private static final int EMPLOYEES_IS_BUILDER = 107;
	private static final int PROJECT_EMPLOYEES = 108;
	private static final int EMPLOYEE_TIN_VALID = 109;
	private static final int SEPE_CODES = 110;
	private static final int SEPE_CODE_ID = 111;
	private static final int SEPE_CODES_INSERT = 112;
	private static final int SEPE_CODES_DELETE = 113;
	private static final int SEPE_CODES_UPDATE = 114;
	private static final int SEPE_CODES_LAST_REVISION = 115;
	private static final int DELETE_COMPANY_PROJECT = 116;
	private static final int PROJECT_JOBS_EXIST = 117;
	private static final int PROJECT_EMPLOYEE_DELETE = 118;
	private static final int EMPLOYEE_JOBS_EXIST = 119;
	private static final int DOCUMENTS_CURRENT_YEAR = 120;
	
	private static final int COMPANIES_LAST_SEEN = 121;
	private static final int COMPANIES_DIGITAL = 122;
	private static final int BRANCHES_FIRST = 123;
	private static final int BRANCHES_DIGITAL = 124;
	private static final int COMPANY_PROJECTS_FIRST = 125;
	
	/**
	 * Matched by the "kindcount" path, not "count". Because UriMatcher compares whole segments,
	 * neither path can match the other.
	 */
	private static final int COUNT_KIND = 126;

	static {
		// The root is built with NO_MATCH, so match() returns -1 for any Uri whose authority or
		// path is not registered below. Callers must treat -1 as "unknown Uri" and not as a valid
		// code.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Patterns are written without the leading slash used in the constants above. UriMatcher
		// works on path segments, so "/hasrecords" in a Uri and "hasrecords" here refer to the
		// same single segment.
		uriMatcher.addURI(authority, "hasrecords", HAS_RECORDS);
		uriMatcher.addURI(authority, "count", COUNT);
		uriMatcher.addURI(authority, "kindcount", COUNT_KIND);
		uriMatcher.addURI(authority, "delete", DELETE);
		uriMatcher.addURI(authority, "excludetombs", KLASS_EXCLUDE_TOMBS);
		uriMatcher.addURI(authority, "tombstones/lastrevision", TOMBSTONES_LASTREVISION);
		uriMatcher.addURI(authority, "tombstones/insert", TOMBSTONE_INSERT);
		
		uriMatcher.addURI(authority, "departments/lastrevision", DEPARTMENTS_LASTVERSION);
		uriMatcher.addURI(authority, "departments/insert", DEPARTMENTS_INSERT);
		uriMatcher.addURI(authority, "departments/delete", DEPARTMENTS_DELETE);
		uriMatcher.addURI(authority, "departments/update", DEPARTMENTS_UPDATE);
		// "#" accepts only a segment made entirely of digits. For example, departments/7 gives
		// DEPARTMENTS, while departments/abc and a bare /departments give NO_MATCH. Any caller
		// using this code has to append a numeric id.
		uriMatcher.addURI(authority, "departments/#", DEPARTMENTS);
		
		uriMatcher.addURI(authority, "companies", COMPANIES);
		// companies/42 gives COMPANY (2) and companies/filter gives FILTER_COMPANIES (4). A word
		// such as "filter" can never satisfy "#", so these literal siblings do not compete with
		// the id pattern.
		uriMatcher.addURI(authority, "companies/#", COMPANY);
		// UriMatcher checks sibling patterns in the order they were added and stops at the first
		// hit. That order only matters for patterns that can match the same segment. "#" and a
		// literal word never can, but a "*" pattern added earlier would swallow every literal
		// registered after it.
		uriMatcher.addURI(authority, "companies/filter", FILTER_COMPANIES);
		uriMatcher.addURI(authority, "companies/update", COMPANIES_UPDATE);
		uriMatcher.addURI(authority, "companies/insert", COMPANIES_INSERT);
		uriMatcher.addURI(authority, "companies/delete", COMPANIES_DELETE);
		uriMatcher.addURI(authority, "companies/lastseen", COMPANIES_LAST_SEEN);
		uriMatcher.addURI(authority, "companies/digital", COMPANIES_DIGITAL);
		uriMatcher.addURI(authority, "companies/lastrevision", COMPANIES_LASTREVISION);
		
		uriMatcher.addURI(authority, "employees", EMPLOYEES);
		uriMatcher.addURI(authority, "employees/#", EMPLOYEE);
		uriMatcher.addURI(authority, "employees/filter", FILTER_EMPLOYEES);
		// Registered as a separate three-segment path. A Uri such as employees/update/shift/5 has
		// four segments and matches neither this pattern nor employees/update.
		uriMatcher.addURI(authority, "employees/update/shift", EMPLOYEE_SHIFT_UPDATE);
		uriMatcher.addURI(authority, "employees/update", EMPLOYEE_UPDATE);
		uriMatcher.addURI(authority, "employees/insert", EMPLOYEE_INSERT);
		uriMatcher.addURI(authority, "employees/delete", EMPLOYEES_DELETE);
		uriMatcher.addURI(authority, "employees/lastrevision", EMPLOYEES_LASTREVISION);
		uriMatcher.addURI(authority, "employees/departments", EMPLOYEES_DEPARTMENTS);
		uriMatcher.addURI(authority, "employees/captionid", EMPLOYEE_CAPTION_ID);
		uriMatcher.addURI(authority, "employees/isbuilder", EMPLOYEES_IS_BUILDER);
		uriMatcher.addURI(authority, "employees/tinexists", EMPLOYEE_TIN_VALID);
		
		// The bare "jobs" pattern matches only the single-segment path. jobs/5 resolves to JOB and
		// not JOBS, because UriMatcher does not treat a shorter pattern as a prefix.
		uriMatcher.addURI(authority, "jobs", JOBS);
		uriMatcher.addURI(authority, "jobs/#", JOB);
		uriMatcher.addURI(authority, "jobs/filter", FILTER_JOBS);
		uriMatcher.addURI(authority, "jobs/update", JOBS_UPDATE);
		uriMatcher.addURI(authority, "jobs/insert", JOBS_INSERT);
		uriMatcher.addURI(authority, "jobs/delete", JOBS_DELETE);
		uriMatcher.addURI(authority, "jobs/lastrevision", JOBS_LAST_REVISION);
		uriMatcher.addURI(authority, "jobs/sync", SYNC_JOBS_WITH_LOCAL);
		uriMatcher.addURI(authority, "jobs/projectjobsexist", PROJECT_JOBS_EXIST);
		uriMatcher.addURI(authority, "jobs/employeejobsexist", EMPLOYEE_JOBS_EXIST);
		
		// Only paths under "users/" are listed here. The bare "users" segment has no pattern of
		// its own, so usersUri resolves to NO_MATCH.
		uriMatcher.addURI(authority, "users/#", USER);
		uriMatcher.addURI(authority, "users/insert", USERS_INSERT);
		uriMatcher.addURI(authority, "users/update", USERS_UPDATE);
		uriMatcher.addURI(authority, "users/lastrevision", USERS_LASTREVISION);
		
		uriMatcher.addURI(authority, "queueitems", QUEUE_ITEMS);
		// Registering the "group" pattern before "queueitems/#" makes no difference to the result.
		// A numeric segment cannot equal "group", and "group" contains non-digits.
		uriMatcher.addURI(authority, "queueitems/group", QUEUE_ITEM_SELECT_ENTITIES_GROUP);
		uriMatcher.addURI(authority, "queueitems/#", QUEUE_ITEM);
		uriMatcher.addURI(authority, "queueitems/insert", QUEUE_ITEM_INSERT);
		uriMatcher.addURI(authority, "queueitems/delete", QUEUE_ITEM_DELETE);
		uriMatcher.addURI(authority, "queueitems/update", QUEUE_ITEM_UPDATE);
		
		uriMatcher.addURI(authority, "branches", BRANCHES);
		uriMatcher.addURI(authority, "branches/#", BRANCH);
		uriMatcher.addURI(authority, "branches/filter", FILTER_BRANCHES);
		uriMatcher.addURI(authority, "branches/insert", BRANCHES_INSERT);
		uriMatcher.addURI(authority, "branches/update", BRANCHES_UPDATE);
		uriMatcher.addURI(authority, "branches/delete", BRANCHES_DELETE);
		uriMatcher.addURI(authority, "branches/first", BRANCHES_FIRST);
		uriMatcher.addURI(authority, "branches/digital", BRANCHES_DIGITAL);
		uriMatcher.addURI(authority, "branches/lastrevision", BRANCHES_LASTREVISION);
		
		uriMatcher.addURI(authority, "branchespersons", BRANCHES_PERSONS);
		uriMatcher.addURI(authority, "branchespersons/#", BRANCH_PERSON);
		uriMatcher.addURI(authority, "branchespersons/insert", BRANCH_PERSON_INSERT);
		uriMatcher.addURI(authority, "branchespersons/update", BRANCH_PERSON_UPDATE);
		uriMatcher.addURI(authority, "branchespersons/delete", BRANCH_PERSON_DELETE);
		uriMatcher.addURI(authority, "branchespersons/lastrevision", BRANCH_PERSON_LASTREVISION);
		
		uriMatcher.addURI(authority, "photos", PHOTOS);
		uriMatcher.addURI(authority, "photos/filter", FILTER_PHOTOS);
		// photos/12 gives PHOTO. photos/filter, photos/upload and photos/deleted stay separate
		// codes because their second segment is not all digits.
		uriMatcher.addURI(authority, "photos/#", PHOTO);
		uriMatcher.addURI(authority, "photos/insert", PHOTOS_INSERT);
		uriMatcher.addURI(authority, "photos/delete", PHOTOS_DELETE);
		uriMatcher.addURI(authority, "photos/update", PHOTOS_UPDATE);
		uriMatcher.addURI(authority, "photos/upload", PHOTOS_UPLOAD);
		uriMatcher.addURI(authority, "photos/deleted", PHOTOS_DELETED);
		
		uriMatcher.addURI(authority, "employeeuserrights/lastrevision", EMPLOYEE_USER_RIGHTS_LASTREVISION);
		uriMatcher.addURI(authority, "employeeuserrights/insert", EMPLOYEE_USER_RIGHTS_INSERT);
		uriMatcher.addURI(authority, "employeeuserrights/delete", EMPLOYEE_USER_RIGHTS_DELETE);
		uriMatcher.addURI(authority, "employeeuserrights/update", EMPLOYEE_USER_RIGHTS_UPDATE);
		// employeeuserrights/# expects a numeric id. The literal action paths above it resolve on
		// their own regardless of order.
		uriMatcher.addURI(authority, "employeeuserrights/#", EMPLOYEE_USER_RIGHT);
		
		uriMatcher.addURI(authority, "documentcategories", DOCUMENT_CATEGORIES);
		uriMatcher.addURI(authority, "documentcategories/filter", FILTER_DOCUMENT_CATEGORIES);
		uriMatcher.addURI(authority, "documentcategories/#", DOCUMENT_CATEGORIES_ID);
		uriMatcher.addURI(authority, "documentcategories/insert", DOCUMENT_CATEGORIES_INSERT);
		uriMatcher.addURI(authority, "documentcategories/update", DOCUMENT_CATEGORIES_UPDATE);
		uriMatcher.addURI(authority, "documentcategories/delete", DOCUMENT_CATEGORIES_DELETE);
		uriMatcher.addURI(authority, "documentcategories/lastrevision", DOCUMENT_CATEGORIES_LASTREVISION);
		
		uriMatcher.addURI(authority, "documenttypes", DOCUMENT_TYPES);
		// documenttypes/3 gives DOCUMENT_TYPES_ID. documenttypes/type is a different code,
		// registered further down.
		uriMatcher.addURI(authority, "documenttypes/#", DOCUMENT_TYPES_ID);
		uriMatcher.addURI(authority, "documenttypes/insert", DOCUMENT_TYPES_INSERT);
		uriMatcher.addURI(authority, "documenttypes/update", DOCUMENT_TYPES_UPDATE);
		uriMatcher.addURI(authority, "documenttypes/delete", DOCUMENT_TYPES_DELETE);
		uriMatcher.addURI(authority, "documenttypes/lastrevision", DOCUMENT_TYPES_LASTREVISION);
		uriMatcher.addURI(authority, "documenttypes/type", DOCUMENT_TYPES_TYPE);
		
		uriMatcher.addURI(authority, "documents", DOCUMENTS);
		uriMatcher.addURI(authority, "documents/filter", FILTER_DOCUMENTS);
		// documents/2024 gives DOCUMENTS_ID because every segment made only of digits fits "#". A
		// numeric segment can never reach the literal "currentyear" pattern.
		uriMatcher.addURI(authority, "documents/#", DOCUMENTS_ID);
		uriMatcher.addURI(authority, "documents/insert", DOCUMENTS_INSERT);
		uriMatcher.addURI(authority, "documents/update", DOCUMENTS_UPDATE);
		uriMatcher.addURI(authority, "documents/delete", DOCUMENTS_DELETE);
		uriMatcher.addURI(authority, "documents/upload", DOCUMENTS_UPLOAD);
		uriMatcher.addURI(authority, "documents/max", MAX_DOCUMENT);
		uriMatcher.addURI(authority, "documents/history", DOCUMENT_HISTORY);
		uriMatcher.addURI(authority, "documents/currentyear", DOCUMENTS_CURRENT_YEAR);
		uriMatcher.addURI(authority, "documents/lastrevision", DOCUMENTS_LASTREVISION);
		
		// There is no pattern for the bare "companyprojects" segment, only for its subpaths. A Uri
		// naming only that segment resolves to NO_MATCH.
		uriMatcher.addURI(authority, "companyprojects/filter", FILTER_PROJECTS_BY_COMPANY_ID);
		uriMatcher.addURI(authority, "companyprojects/#", COMPANY_PROJECT);
		// "first" is literal text, so companyprojects/first cannot be taken for an id by the "#"
		// pattern registered just above it.
		uriMatcher.addURI(authority, "companyprojects/first", COMPANY_PROJECTS_FIRST);
		uriMatcher.addURI(authority, "companyprojects/insert", COMPANY_PROJECTS_INSERT);
		uriMatcher.addURI(authority, "companyprojects/update", COMPANY_PROJECTS_UPDATE);
		uriMatcher.addURI(authority, "companyprojects/delete", DELETE_COMPANY_PROJECT);
		uriMatcher.addURI(authority, "companyprojects/lastrevision", COMPANY_PROJECT_LAST_REVISION);
		
		uriMatcher.addURI(authority, "projectemployees", PROJECT_EMPLOYEES);
		uriMatcher.addURI(authority, "projectemployees/filter", FILTER_PROJECT_EMPLOYEES);
		// projectemployees/9 gives PROJECT_EMPLOYEE, while the bare projectemployees path gives
		// PROJECT_EMPLOYEES. The matcher tells them apart only by segment count.
		uriMatcher.addURI(authority, "projectemployees/#", PROJECT_EMPLOYEE);
		uriMatcher.addURI(authority, "projectemployees/insert", PROJECT_EMPLOYEE_INSERT);
		uriMatcher.addURI(authority, "projectemployees/update", PROJECT_EMPLOYEE_UPDATE);
		uriMatcher.addURI(authority, "projectemployees/delete", PROJECT_EMPLOYEE_DELETE);
		uriMatcher.addURI(authority, "projectemployees/lastrevision", PROJECT_EMPLOYEE_LAST_REVISION);
		
		uriMatcher.addURI(authority, "sepecodes", SEPE_CODES);
		// sepecodes/15 gives SEPE_CODE_ID. An id with a sign or decimal point, such as
		// sepecodes/-1 or sepecodes/1.5, is not all digits and gives NO_MATCH.
		uriMatcher.addURI(authority, "sepecodes/#", SEPE_CODE_ID);
		uriMatcher.addURI(authority, "sepecodes/insert", SEPE_CODES_INSERT);
		uriMatcher.addURI(authority, "sepecodes/update", SEPE_CODES_UPDATE);
		uriMatcher.addURI(authority, "sepecodes/delete", SEPE_CODES_DELETE);
		uriMatcher.addURI(authority, "sepecodes/lastrevision", SEPE_CODES_LAST_REVISION);
	}
	

/**
 * Holds the provider's authority and the fixed content URIs, plus static builders. The builders
 * add path ids and query parameters to those URIs; each parameter name is spelled out in its
 * builder.
 */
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

/**
 * Content provider over the local sync tables. Each operation is picked by the integer code the
 * UriMatcher returns for the URI. Query parameters choose the rows. When no key parameter is
 * given, selection carries the row _id as a decimal string.
 */









    public static final Uri digitalCompaniesUri = Uri.parse("content://" + authority + "/companies/digital");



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
        if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(query))) return companiesUri;
        return companiesFilterUri.buildUpon().appendQueryParameter("text", query).build();
    }

    public static Uri digitalCompaniesSearchUri(String query) {
        if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(query))) return digitalCompaniesUri;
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
        if (TextUtils.isEmpty(AppUtils.trimIfNotEmpty(query)))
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


/**
 * Content provider that turns inserts into greenDAO entities. Each URI code picks an entity class,
 * the ContentValues are mapped onto it, and the URI of the new row is returned. Observers are
 * notified unless the request asks for silence.
 */




    static {
        // Unmatched URIs give NO_MATCH, which reaches the default branch of insert() and throws.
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
                AppServices.getRecordCache().remove("HasRecords:BRANCHES");
                // The session insert returns the new row id, which becomes the id segment of the
                // returned URI.
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, Branches.class, BranchesDao.Properties.class));
                insertedUri = buildBranchByIdUri(id);
                break;
            }

            case 49: {
                AppServices.getRecordCache().remove("HasRecords:BRANCHES_PERSONS");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, BranchesPersons.class, BranchesPersonsDao.Properties.class));
                insertedUri = buildPersonUri(id);
                break;
            }

            case 17: {
                AppServices.getRecordCache().remove("HasRecords:COMPANIES");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, Companies.class, CompaniesDao.Properties.class));
                insertedUri = buildCompanyUri(id);
                break;
            }

            case 32: {
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, UserDepartments.class, UserDepartmentsDao.Properties.class));
                insertedUri = departmentUri(id);
                break;
            }

            case 75: {
                AppServices.getRecordCache().remove("HasRecords:DOCUMENT_TYPES");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, DocumentTypes.class, DocumentTypesDao.Properties.class));
                insertedUri = buildDocumentTypeUri(id);
                break;
            }
            case 81: {
                AppServices.getRecordCache().remove("HasRecords:DOCUMENTS");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, Documents.class, DocumentsDao.Properties.class));
                insertedUri = buildDocumentUri(id);
                break;
            }
            case 89: {
                AppServices.getRecordCache().remove("HasRecords:DOCUMENT_CATEGORIES");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, DocumentCategories.class, DocumentCategoriesDao.Properties.class));
                insertedUri = buildDocumentCategoryUri(id);
                break;
            }
            case 60: {
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_0");
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_1");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, Photos.class, PhotosDao.Properties.class));
                insertedUri = buildPhotoByIdUri(id);
                break;
            }

            case 112: {
                AppServices.getRecordCache().remove("HasRecords:SEPE_CODES");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, SepeCodes.class, SepeCodesDao.Properties.class));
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
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS");
                // The queue item is mapped first only to read its kind. It is not stored until its
                // detail record has an id.
                QueueItems items = (QueueItems) AppServices.getDialogUtils().fillObjectFromValues(values, QueueItems.class, QueueItemsDao.Properties.class);

                // The queue item's kind decides which detail record is stored alongside it
                if (items.getKind() == 0) {
                    QueueItemsE4 e4 = (QueueItemsE4) AppServices.getDialogUtils().fillObjectFromValues(values, QueueItemsE4.class, QueueItemsE4Dao.Properties.class);
                    Long e4Id = daoSession.insert(e4);
                    items.setQitemE4Id(e4Id);
                } else if (items.getKind() == 1) {
                    QueueItemsE8 e8 = (QueueItemsE8) AppServices.getDialogUtils().fillObjectFromValues(values, QueueItemsE8.class, QueueItemsE8Dao.Properties.class);
                    Long e8Id = daoSession.insert(e8);
                    items.setQitemE8Id(e8Id);
                } else if (items.getKind() == 2) {
                    QueueItemsE12 e12 = (QueueItemsE12) AppServices.getDialogUtils().fillObjectFromValues(values, QueueItemsE12.class, QueueItemsE12Dao.Properties.class);
                    Long e12Id = daoSession.insert(e12);
                    items.setQitemE12Id(e12Id);
                } else if (items.getKind() == 3) {
                    QueueItemsWTO wto = (QueueItemsWTO) AppServices.getDialogUtils().fillObjectFromValues(values, QueueItemsWTO.class, QueueItemsWTODao.Properties.class);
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
                AppServices.getRecordCache().remove("HasRecords:COMPANY_PROJECTS");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, CompanyProjects.class, CompanyProjectsDao.Properties.class));
                insertedUri = companyProjectUri(id);
                break;
            }

            case 67: {
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, EmployeesUserRights.class, EmployeesUserRightsDao.Properties.class));
                insertedUri = buildUserRightsUri(id);
                break;
            }

            case 15: {
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, Employees.class, EmployeesDao.Properties.class));
                insertedUri = buildEmployeeUri(id);
                break;
            }

            case 21: {
                // Marked twice: before the insert with the raw USERNAME value, which may be null,
                // and after it with the mapped entity's username.
                AppServices.getRecordCache().remove(String.format("Users:%s", values.get("USERNAME")));
                Users user = (Users) AppServices.getDialogUtils().fillObjectFromValues(values, Users.class,
                        UsersDao.Properties.class);
                Long id = daoSession.insert(user);
                insertedUri = buildUserUri(id);
                AppServices.getRecordCache().remove("Users:" + user.getUsername());
                break;
            }

            case 10: {
                AppServices.getRecordCache().remove("HasRecords:JOBS");
                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, Jobs.class, JobsDao.Properties.class));
                insertedUri = buildJobUri(id);
                break;
            }

            case 102: {
                AppServices.getRecordCache().remove("HasRecords:PROJECT_EMPLOYEES");

                Long id = daoSession.insert(AppServices.getDialogUtils().fillObjectFromValues(values, ProjectEmployees.class, ProjectEmployeesDao.Properties.class));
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
        long now = System.currentTimeMillis();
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
                                                                                Users user = AppServices.getRepository().getOrLoadUser(username);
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
                                                                                        + " LIKE "
                                                                                        + searchPattern(uri));
                                                                                selfieldArgs = new String[]{userId};
                                                                                break defaultSelection;
                                                                            case 5: {
                                                                                StringBuilder tablesBuilder = new StringBuilder();
                                                                                tablesBuilder.append("EMPLOYEES");
                                                                                Users user = AppServices.getRepository().getOrLoadUser(username);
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
                                                                                        + " LIKE "
                                                                                        + searchPattern(uri));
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
                                                                                        + " LIKE "
                                                                                        + searchPattern(uri));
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
                                                                                        Users user = AppServices.getRepository().getOrLoadUser(username);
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
                                                                                        Users user = AppServices.getRepository().getOrLoadUser(username);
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
                                                                            case 40:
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
                                                                                        + " LIKE "
                                                                                        + searchPattern(uri));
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
                                                                                        + " LIKE "
                                                                                        + searchPattern(uri));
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
                                                                                if (Integer.parseInt(companyFType) != 0
                                                                                        && Integer.parseInt(companyFType) != 6) {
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
                                                                                            + " LIKE "
                                                                                            + searchPattern(uri) + " AND ");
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
                                                                                Users user = AppServices.getRepository().getOrLoadUser(username);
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
                                                                                        + " LIKE "
                                                                                        + searchPattern(uri));
                                                                                selfieldArgs = new String[]{userId, companyId};
                                                                                querySelection = selection;
                                                                                groupBy = "EMPLOYEES.VAT";
                                                                                orderBy = "priority DESC, EMPLOYEES.SURNAME";
                                                                                break customGrouping;
                                                                            }
                                                                            case 107: {
                                                                                selectFields = new String[]{"COUNT(EMPLOYEES._id)"};
                                                                                qb.setTables("EMPLOYEES");
                                                                                Users user = AppServices.getRepository().getOrLoadUser(username);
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
                                                                                Users user = AppServices.getRepository().getOrLoadUser(username);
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
                                                                                    qb.appendWhere("COMPANIES.SEARCHFIELD LIKE "
                                                                                            + searchPattern(uri) + " AND ");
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
                                                                                    qb.appendWhere("BRANCHES.SEARCHFIELD LIKE "
                                                                                            + searchPattern(uri) + " AND ");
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

/**
 * Content provider that writes sync data to local tables. Each matched URI code selects one entity
 * type, and any cached "HasRecords" flag for that table is cleared so later checks re-read the
 * database.
 */

    /* Matching Uris */


    /**
     * Always returns 0, whatever rows were changed, so callers must not treat the result as a row
     * count. A URI that does not match a handled code throws IllegalArgumentException.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 9: {
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, Jobs.class, JobsDao.Properties.class));
                AppServices.getRecordCache().remove("HasRecords:JOBS");
                break;
            }
            case 14: {
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, Employees.class, EmployeesDao.Properties.class));
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
                break;
            }
            // Partial update: only the shift fields of an existing employee are changed, and the
            // other columns keep their stored values. If no employee matches, nothing is written
            // and no cache key is cleared, but observers are still notified below.
            case 13: {
                Employees e = AppServices.getRepository().loadEmployeeByKeys(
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
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, Companies.class, CompaniesDao.Properties.class));
                AppServices.getRecordCache().remove("HasRecords:COMPANIES");
                break;
            }
            case 22: {
                Users u = (Users)AppServices.getDialogUtils().fillObjectFromValues(values, Users.class, UsersDao.Properties.class);
                daoSession.update(u);
                // The cache key is built from the username of the converted entity, so the values
                // must carry the username for the right entry to be cleared.
                AppServices.getRecordCache().remove("Users:" + u.getUsername());
                break;
            }
            case 41: {
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, QueueItems.class, QueueItemsDao.Properties.class));
                // The plain key and every numbered variant are cleared together, so no cached
                // queue count survives the change.
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS");
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_3");
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_0");
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_1");
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_2");
                break;
            }
            case 35 : {
                // Some cases clear the cache before writing and others after. When cleared first,
                // a failing update still leaves the cache empty. When cleared after, a failing
                // update leaves the old entry in place.
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, UserDepartments.class, UserDepartmentsDao.Properties.class));
                break;
            }
            case 47 : {
                AppServices.getRecordCache().remove("HasRecords:BRANCHES");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, Branches.class, BranchesDao.Properties.class));
                break;
            }
            case 51 : {
                AppServices.getRecordCache().remove("HasRecords:BRANCHES_PERSONS");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, BranchesPersons.class, BranchesPersonsDao.Properties.class));
                break;
            }
            case 62 : {
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, Photos.class, PhotosDao.Properties.class));
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_0");
                AppServices.getRecordCache().remove("HasRecords:PHOTOS_1");
                break;
            }
            case 69 : {
                // Changes to user rights, like changes to user departments, clear the EMPLOYEES
                // key rather than a key of their own.
                AppServices.getRecordCache().remove("HasRecords:EMPLOYEES");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, EmployeesUserRights.class, EmployeesUserRightsDao.Properties.class));
                break;
            }
            case 77 : {
                AppServices.getRecordCache().remove("HasRecords:DOCUMENT_TYPES");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, DocumentTypes.class, DocumentTypesDao.Properties.class));
                break;
            }
            case 83 : {
                AppServices.getRecordCache().remove("HasRecords:DOCUMENTS");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, Documents.class, DocumentsDao.Properties.class));
                break;
            }
            case 91 : {
                AppServices.getRecordCache().remove("HasRecords:DOCUMENT_CATEGORIES");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, DocumentCategories.class, DocumentCategoriesDao.Properties.class));
                break;
            }
            case 99 : {
                AppServices.getRecordCache().remove("HasRecords:COMPANY_PROJECTS");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, CompanyProjects.class, CompanyProjectsDao.Properties.class));
                break;
            }
            case 103 : {
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, ProjectEmployees.class, ProjectEmployeesDao.Properties.class));
                AppServices.getRecordCache().remove("HasRecords:PROJECT_EMPLOYEES");
                break;
            }
            case 114: {
                AppServices.getRecordCache().remove("HasRecords:SEPE_CODES");
                daoSession.update(AppServices.getDialogUtils().fillObjectFromValues(values, SepeCodes.class, SepeCodesDao.Properties.class));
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
