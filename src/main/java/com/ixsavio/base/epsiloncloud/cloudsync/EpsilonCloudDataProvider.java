package com.ixsavio.base.epsiloncloud.cloudsync;

import android.content.ContentProvider;
import android.content.UriMatcher;
import android.net.Uri;
import com.ixsavio.base.epsiloncloud.entities.DaoSession;
import core.AppServices;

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
	private static final int QUEUE_ITEMS = 35;
	private static final int QUEUE_ITEM = 36;
	private static final int QUEUE_ITEM_INSERT = 37;
	private static final int QUEUE_ITEM_DELETE = 38;
	private static final int QUEUE_ITEM_SELECT_ENTITIES_GROUP = 39;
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
	
}
