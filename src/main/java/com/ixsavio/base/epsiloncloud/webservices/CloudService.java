/*
 * Declares a Retrofit client for a remote JSON service. Each interface method maps to one POST
 * path and takes a single body object. It returns a Call that sends nothing until the caller
 * executes or enqueues it. The nested request classes are plain holders whose private fields Gson
 * serializes by reflection, so field names become JSON keys and renaming one changes the wire
 * format. Login sends no cookie, register and reset-password embed GUEST_COOKIE, and every other
 * request takes the session cookie as its first constructor argument. Replies decode into
 * CloudResponse or SetEmployeeCloudResponse, whose Result arrives as a plain string for the caller
 * to interpret.
 */
package com.ixsavio.base.epsiloncloud.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import app.account.AppUtils;

import core.AppServices;

public interface CloudService {
	/**
	 * Fills both applicationname and databasealias in the login body, so changing it changes two
	 * values the server receives.
	 */
	public static final String APPNAME = "EpsilonCloud";
	/**
	 * Fixed cookie that CloudRegisterData and CloudResetPasswordData put in their bodies, so those
	 * two requests need no cookie from the caller.
	 */
	public static final String GUEST_COOKIE = "EAAAADBWiXKg7PwNM19PKj4vSmgYz1DnqwpXn+e6OCOdI2Vly7aUKG42MMuiKbUJjQoi4ofsCFBJAUJMWytQCOMMkd8kWGoqCpNu5U/tEnePfBNC4z60AYovHzHxZn8j/kM8OYLAJYZ2zlhSFSPuei4IivoOCc+AO3mQGXGhugxNXGTjTg14lLFWXB1WvLiAtf3aqbDLAhEZnUkr4LI2SdDryCS+mmSACAfSBhOhIwUYjLmBip0Bxzg8M3v27//CUWgZcZDmyHRTviKG2VWMT99iqw7WrWv8ah0J3fahVy6VSvjnvqG35yrF3NNy9G36yFyzPR12BBO/gcfD4V9/zirFF9RsrZlK2QfxMBIJRKvIr+NA0E87r36ySbgp8/uk2EgjZPl+ekSht3I9Sg1+AfEUNlm1B5UoMHGi14fiELt1OkNFcW8G9H4kfz0tG2KBhrZgYsVXCqXM5mn/Bu/Vs0x6EYKnDI/Ny2q8LayxiJ50/v8PuNmHKPFFS3Uub86zf7UDSxVbg0N8VHF/7mRM7UR+4ZbPipKEr4P+whQA96QbU1uHMeVMuXwjTcBhC1ORXMtnJ5qgHKqAa+dCA0iid8we9XTrozEVWzjKpBjlwjpuOWhYuHP6wd0kKbQMu9y4GQIoHcZMf6k3DfKnVHkFfTZdGaWpJbNYbpwVUuT5TtWQurL7Mal+JTPMAiaO7od8bYx1eGpNtIEzQKolEPmjxi1t/oc8VL586ovBOyo31UCM4z4pfxn8jjWJWh1r7XqFq83JOoC32HIol/520NerbWGpWhqfDumDDje65DB+EjQww3Yg5RJOi2KLra5LCYmauOMEZv6nqCAJ4nlyAJXs80DW0tbDXbL+sb8So79uJBzywoWpLS5H8VaziVFhNmPSEKLgXk4bXOfXs8P3SB6qBnaKFdUPSSSN3rVg6jpabGoOPlPs4UFo2JDwAn5qh4jhA3pEdKoFpR8a/ADShn6ueStTs61rbMbvaUxs4NT+HPrsNRqrUQzFR+ZcXAlN+nkgeu91bd3xCWeKVGW+qzxavMfjHeTwUOUiFj0frWi1IQd0iJKBXQi4DTxI/UhziAuTEV0D4QNnidkspMDHzmm7fJYrnyjIXbA2+nR2XVfRhTflD078/a1KPfTOCByYBDh5R8EKkRpZzkyb0L0xn+c2Ru74q6QzNj7pd0rFeDc/Rd7c2DM/QMx/yj5czAmBsU1sGf2jBNYXbILgw1w58AqNxynj1Lep1b6NQRR0NcQimi3jDHkHLVTZdSv4ch5GbOK9G9FEIiAhG59IwjzBioe1+2/oRE5TB8eMNb7FpvrAgWTsiaU36twtPJJgJH4Z/zVzU1hQP+tyYjmfaFmuWUBM8kvBFZ2l6rJ0uR+vdkwPSYqDxMv6V8NFnXhyqg/px+DtbJSQdWvz2FYSSH4QxyPPPyIh5PxOXQWtMuiTeJMB16rGmxBZifdhL5t5j/Pq3fmnwKeDBdjoaRpAfrFzfEZwtLdq4KJ7TKbgRZfefM0THLcOaaC0OC4Z4SxN6nPDb/xQCKbXqkZ05fcH6VI4sHXXD6RZMZwExY86I6Ahl7CsMLxLSfqn9P73TpKGoWtZlbQIxb3K5g3gZhNXPPkl2N6QlCVEHQIcZGqfiwoFqB6BWAEHGprh7kloaFEP9GpSDGHtVTS6RPDj9lD0A2X3ILxwxPhfNMQM5//FLl/HAtBYIMbZ3P7M9EDz8LDvzYR9+JycG3i8QlCfY5FBbeFIb0Ba00O3A+4lXxhIxS2iJhzDRubKJ3pu";

	/**
	 * Login body with no getters; its fields exist only to be serialized, and the constructor sets
	 * every one of them.
	 */
	class CloudLoginCredentials {
		private String applicationname;
		private String databasealias;
		private String username;
		private String password;
		private String extras;

		public CloudLoginCredentials(String user, String pass) {
			applicationname = APPNAME;
			databasealias = APPNAME;
			this.username = user;
			this.password = pass;
			// The two-character string "{}" goes out as a JSON string value such as "extras":"{}",
			// not as a nested object, because the field is a String.
			extras = "{}";
		}
	}

	/**
	 * No method in this interface returns this type; login returns CloudResponse, whose Result is
	 * a String. administrator and guest are shorts and keep the numbers given to them.
	 */
	class CloudLoginResult {
		public String expired;
		public String created;
		public String username;
		public String cookie;
		public short administrator;
		public short guest;
	}

	/**
	 * The relative path is resolved against the base URL of whatever Retrofit instance creates
	 * this interface; the body is the serialized CloudLoginCredentials.
	 */
	@POST("login")
	Call<CloudResponse> login(@Body CloudLoginCredentials cd);

	/**
	 * The caller supplies only username, password and email; the constructor of CloudRegisterData
	 * adds GUEST_COOKIE.
	 */
	@POST("registeruser")
	Call<CloudResponse> registeruser(@Body CloudRegisterData crd);

	@POST("resetpassword")
	Call<CloudResponse> resetpassword(@Body CloudResetPasswordData rpd);

	@POST("ecAbstract_GetAllUserRoles")
	Call<CloudResponse> getUserRoles(@Body RequestUserRolesParams rp);

	/**
	 * This is the only call with an extra header; the fixed e9xxEnabled value is added to this
	 * request alone, and the other methods send none.
	 */
	@Headers({ "e9xxEnabled: 1" })
	@POST("ecMobile_GetUserData")
	Call<CloudResponse> getUser(@Body RequestUserParams rup);

	@POST("ecMobile_GetAllCompanies_v2")
	Call<CloudResponse> getCompanies(@Body RequestCompaniesParams rcp);

	@POST("ecMobile_GetEmployees")
	Call<CloudResponse> getEmployees(@Body RequestEmployeesParams rep);

	/**
	 * These three employee-changing calls decode into SetEmployeeCloudResponse, which carries a
	 * numeric Code beside the usual Result, Status and Error.
	 */
	@POST("ecMobile_SetEmployee")
	Call<SetEmployeeCloudResponse> setEmployee(@Body RequestSetEmployeeParams request);

	@POST("ecMobile_SetRemoveEmployeeFromProject")
	Call<SetEmployeeCloudResponse> setRemoveEmployeeFromProject(
			@Body RequestSetRemoveEmployeeFromProjectParams request);

	@POST("ecMobile_SetDeleteEmployee")
	Call<SetEmployeeCloudResponse> setDeleteEmployee(@Body RequestSetDeleteEmployeeParams request);

	@POST("ecMobile_GetUserRightsToEmployees")
	Call<CloudResponse> getEmployeeUserRights(@Body CloudEmployeeUserRightsParams rp);

	/**
	 * The mass form sends one cookie with an array of ErganiSubmissionMobile entries; the single
	 * form below sends the same fields flat beside the cookie.
	 */
	@POST("ecMobile_SetMassWorkHourSubmission")
	Call<CloudResponse> setMassWorkHourSubmission(@Body RequestMassShiftChangesParams rfep);

	@POST("ecMobile_SetWorkHourSubmission")
	Call<CloudResponse> setWorkHourSubmission(@Body RequestShiftChangesParams rfep);

	@POST("ecMobile_GetTombStones")
	Call<CloudResponse> getTombStones(@Body CloudTombStonesParams tbp);

	@POST("ecMobile_GetUserDepartments")
	Call<CloudResponse> getUserDepartments(@Body CloudUserDepartmentsParams deps);

	@POST("ecMobile_GetCompanyBranchesPersons")
	Call<CloudResponse> getBranchesPersons(@Body RequestCompanyBranchesPersonsParams request);

	@POST("ecMobile_GetAllCompanyBranches")
	Call<CloudResponse> getBranches(@Body RequestCompanyBranchesParams request);

	@POST("ecMobile_GetJobs")
	Call<CloudResponse> getJobs(@Body RequestGetJobsParams request);

	@POST("ecMobile_SetJobs")
	Call<CloudResponse> setJobs(@Body RequestSetJobsParams sjp);

	@POST("ecMobile_GetCompanyProjects")
	Call<CloudResponse> getCompanyProjects(@Body RequestCompanyProjectsParams request);

	@POST("ecMobile_GetProjectEmployees")
	Call<CloudResponse> getProjectEmployees(@Body RequestProjectEmployeesParams request);

	@POST("ecMobile_SetProjectsEmployees")
	Call<CloudResponse> setProjectEmployees(@Body RequestSetProjectEmployeesParams rps);

	/**
	 * The body builds its own package name and platform value, so the caller passes only cookie,
	 * device id and token.
	 */
	@POST("ecMobile_SetDeviceEndpoint")
	Call<CloudResponse> setDeviceEndpoint(@Body RequestSetFCMParams rfep);

	@POST("ecMobile_GetSepeCodes")
	Call<CloudResponse> getSepeCodes(@Body RequestSepeCodesParams request);

	@POST("ecMobile_GetDocuments_v4")
	Call<CloudResponse> getDocuments(@Body RequestDocumentsParams request);

	@POST("ecMobile_GetDocumentTypes_v2")
	Call<CloudResponse> getDocumentTypes(@Body RequestDocumentTypesParams request);

	@POST("ecMobile_GetDocumentCategories_v1")
	Call<CloudResponse> getDocumentCategories(@Body RequestDocumentCategoriesParams request);

	@POST("ecMobile_SetDocuments_v4")
	Call<CloudResponse> setDocuments(@Body RequestSetDocumentsParams sdp);

	@POST("ecMobile_AllowErganiSubmission")
	Call<CloudResponse> allowErganiSubmission(@Body ErganiSubmissionParams esp);

	/**
	 * The caller passes only cookie and device id; RequestSetTermsParams fills the rest from
	 * app-wide state when it is constructed.
	 */
	@POST("ecMobile_SetTermsAccepted")
	Call<CloudResponse> setTermsAccepted(@Body RequestSetTermsParams rfep);

	/**
	 * The body pairs the session cookie with an ownerId.
	 */
	@POST("ecMobile_GetUrl")
	Call<CloudResponse> GetUrlByCookie(@Body RequestSASParams request);

	static class CloudResponse {
		@Expose
		@SerializedName("Result")
		public String result;

		@Expose
		@SerializedName("Status")
		public String status;

		@Expose
		@SerializedName("Error")
		public String error;
	}

	/**
	 * Code is an Integer, so a reply without it leaves null rather than 0; unboxing it straight
	 * into an int would throw NullPointerException.
	 */
	static class SetEmployeeCloudResponse {
		@Expose
		@SerializedName("Result")
		public String result;

		@Expose
		@SerializedName("Status")
		public String status;

		@Expose
		@SerializedName("Error")
		public String error;

		@Expose
		@SerializedName("Code")
		public Integer code;
	}

	/**
	 * Maps a single lowercase "response" key; no method in this interface declares it as a return
	 * type.
	 */
	static class ResponseCode {
		@Expose
		@SerializedName("response")
		public String response;
	}

	static class RequestUserRolesParams {
		private String cookie;

		public RequestUserRolesParams(String cookie) {
			this.cookie = cookie;
		}
	}

	static class RequestUserParams {
		private String cookie;

		public RequestUserParams(String cookie) {
			this.cookie = cookie;
		}
	}

	/**
	 * This cookie-plus-int-revision shape repeats across most fetch requests; the revision is
	 * copied unchanged into the body.
	 */
	static class RequestCompaniesParams {
		private String cookie;
		private int revision;

		public RequestCompaniesParams(String cookie, int revision) {
			this.cookie = cookie;
			this.revision = revision;
		}
	}

	/**
	 * companyID keeps its uppercase ID in the JSON key, unlike the companyId spelling in other
	 * classes here.
	 */
	static class RequestEmployeesParams {
		private String cookie;
		private String companyID;
		private int revision;

		public RequestEmployeesParams(String cookie, String companyID, int revision) {
			this.cookie = cookie;
			this.companyID = companyID;
			this.revision = revision;
		}
	}

	/**
	 * Payload nested under "data" by RequestSetEmployeeParams. hireDate is a long, salaryAgreed a
	 * double and step an int, so all three go out as JSON numbers, with salaryAgreed 1200 written
	 * as 1200.0.
	 */
	public static class NewEmployeeMobile {
		private String companyId;
		private String ownerId;
		private String name;
		private String surname;
		private String fathersName;
		private String vat;
		private String amka;
		private String ama;
		private long hireDate;
		private double salaryAgreed;
		private int step;
		private String licenseNumber;
		private String branchId;

		public NewEmployeeMobile(String companyId, String ownerId, String name, String surname, String fathersName,
				String vat, String amka, String ama, long hireDate, double salaryAgreed, int step,
				String licenseNumber, String branchId) {
			this.companyId = companyId;
			this.ownerId = ownerId;
			this.name = name;
			this.surname = surname;
			this.fathersName = fathersName;
			this.vat = vat;
			this.amka = amka;
			this.ama = ama;
			this.hireDate = hireDate;
			this.salaryAgreed = salaryAgreed;
			this.step = step;
			this.licenseNumber = licenseNumber;
			this.branchId = branchId;
		}
	}

	/**
	 * Produces JSON shaped like {"cookie":"…","data":{"companyId":"…",…}}; a null data field is
	 * dropped by Gson's default null handling.
	 */
	static class RequestSetEmployeeParams {
		private String cookie;
		private NewEmployeeMobile data;

		public RequestSetEmployeeParams(String cookie, NewEmployeeMobile data) {
			this.cookie = cookie;
			this.data = data;
		}
	}

	/**
	 * Deletion is keyed by employeeCaptionID with uppercase ID, while the project-removal request
	 * below uses employeeCaptionID and projectID.
	 */
	static class RequestSetDeleteEmployeeParams {
		private String cookie;
		private String employeeCaptionID;

		public RequestSetDeleteEmployeeParams(String cookie, String employeeCaptionID) {
			this.cookie = cookie;
			this.employeeCaptionID = employeeCaptionID;
		}
	}

	static class RequestSetRemoveEmployeeFromProjectParams {
		private String cookie;
		private String employeeCaptionID;
		private String projectID;

		public RequestSetRemoveEmployeeFromProjectParams(String cookie, String employeeCaptionID, String projectID) {
			this.cookie = cookie;
			this.employeeCaptionID = employeeCaptionID;
			this.projectID = projectID;
		}
	}

	static class CloudEmployeeUserRightsParams {
		private String cookie;
		private int revision;

		public CloudEmployeeUserRightsParams(String cookie, int revision) {
			this.cookie = cookie;
			this.revision = revision;
		}
	}

	/**
	 * Holds the same seven fields as RequestShiftChangesParams minus the cookie; keep both field
	 * lists in step so single and mass submissions send identical keys.
	 */
	static class ErganiSubmissionMobile {
		private String companyId;
		private String employeeId;
		private long startDate;
		private int permanent;
		private String workHours;
		private String comments;
		private String erganiId;

		public ErganiSubmissionMobile(String companyId, String employeeId, long startDate,
				int permanent, String workHours, String comments, String erganiId) {
			this.companyId = companyId;
			this.employeeId = employeeId;
			this.startDate = startDate;
			this.permanent = permanent;
			this.workHours = workHours;
			this.comments = comments;
			this.erganiId = erganiId;
		}
	}

	/**
	 * The single-submission body puts the cookie beside the submission fields instead of wrapping
	 * them, unlike RequestMassShiftChangesParams.
	 */
	static class RequestShiftChangesParams {
		private String cookie;
		private String companyId;
		private String employeeId;
		private long startDate;
		private int permanent;
		private String workHours;
		private String comments;
		private String erganiId;

		public RequestShiftChangesParams(String cookie, String companyId, String employeeId,
				long startDate, int permanent, String workHours, String comments,
				String erganiId) {
			this.cookie = cookie;
			this.companyId = companyId;
			this.employeeId = employeeId;
			this.startDate = startDate;
			this.permanent = permanent;
			this.workHours = workHours;
			this.comments = comments;
			this.erganiId = erganiId;
		}
	}

	/**
	 * The array is sent as a JSON array; an empty array is sent as [] while a null one is omitted
	 * under Gson's defaults.
	 */
	static class RequestMassShiftChangesParams {
		private String cookie;
		private ErganiSubmissionMobile[] submissions;

		public RequestMassShiftChangesParams(String cookie, ErganiSubmissionMobile[] submissions) {
			this.cookie = cookie;
			this.submissions = submissions;
		}
	}

	static class CloudTombStonesParams {
		private String cookie;
		private int revision;

		public CloudTombStonesParams(String cookie, int revision) {
			this.cookie = cookie;
			this.revision = revision;
		}
	}

	/**
	 * Carries both a single employeecaptionId and an employeeCaptionList array. The keys differ in
	 * letter case and are sent exactly as spelled, as is the lowercase companybranchId.
	 */
	static class ErganiSubmissionParams {
		private String cookie;
		private String userId;
		private int kind;
		private String companyId;
		private String employeecaptionId;
		private String companybranchId;
		private String[] employeeCaptionList;

		public ErganiSubmissionParams(String cookie, String userId, int kind, String companyId,
				String employeecaptionId, String companybranchId, String[] employeeCaptionList) {
			this.cookie = cookie;
			this.userId = userId;
			this.kind = kind;
			this.companyId = companyId;
			this.employeecaptionId = employeecaptionId;
			this.companybranchId = companybranchId;
			this.employeeCaptionList = employeeCaptionList;
		}
	}

	static class CloudUserDepartmentsParams {
		private String cookie;
		private int revision;

		public CloudUserDepartmentsParams(String cookie, int revision) {
			this.cookie = cookie;
			this.revision = revision;
		}
	}

	static class RequestCompanyBranchesParams {
		private String cookie;
		private int revision;

		/**
		 * The constructor parameter rev is stored as revision, so the JSON key stays revision; the
		 * same holds for the other classes taking rev below, except RequestDocumentsParams.
		 */
		public RequestCompanyBranchesParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	static class RequestCompanyBranchesPersonsParams {
		private String cookie;
		private int revision;

		public RequestCompanyBranchesPersonsParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	static class RequestGetJobsParams {
		private String cookie;
		private int revision;

		public RequestGetJobsParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	/**
	 * Each element of RequestSetJobsParams.submissionData. syncedBefore and isDeleted are ints,
	 * not booleans, so they serialize as numbers.
	 */
	static class MobileJobsParams {
		private String syncId;
		private int kind;
		private int status;
		private String data;
		private String message;
		private long started;
		private long ended;
		private long duration;
		private String companyId;
		private String companyBranchId;
		private String companyProjectId;
		private String entityId;
		private int syncedBefore;
		private int isDeleted;
		private long submissionTime;
		private String docReference;

		public MobileJobsParams(String syncId, int kind, int status, String data, String message,
				long started, long ended, long duration, String companyId, String companyBranchId,
				String companyProjectId, String entityId, int syncedBefore, int isDeleted,
				long submitTime, String docReference) {
			this.syncId = syncId;
			this.kind = kind;
			this.status = status;
			this.data = data;
			this.message = message;
			this.started = started;
			this.ended = ended;
			this.duration = duration;
			this.companyId = companyId;
			this.companyBranchId = companyBranchId;
			this.companyProjectId = companyProjectId;
			this.entityId = entityId;
			this.syncedBefore = syncedBefore;
			this.isDeleted = isDeleted;
			// The parameter submitTime lands in submissionTime, which is the key the server
			// receives.
			this.submissionTime = submitTime;
			this.docReference = docReference;
		}
	}

	static class RequestSetJobsParams {
		private String cookie;
		private MobileJobsParams[] submissionData;

		/**
		 * The array passed as gepd is sent under the key submissionData.
		 */
		public RequestSetJobsParams(String cookie, MobileJobsParams[] gepd) {
			this.cookie = cookie;
			this.submissionData = gepd;
		}
	}

	static class RequestCompanyProjectsParams {
		private String cookie;
		private int revision;

		public RequestCompanyProjectsParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	static class RequestProjectEmployeesParams {
		private String cookie;
		private int revision;

		public RequestProjectEmployeesParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	/**
	 * fromCloud is an Integer, so a null value is left out of the JSON under Gson's defaults,
	 * while an int field would always send a number.
	 */
	static class ProjectEmployeesParams {
		private String employeeCaptionId;
		private String companyProjectId;
		private Integer fromCloud;
		private String syncId;

		public ProjectEmployeesParams(String empCapId, String projId, Integer fromCloud,
				String syncId) {
			this.employeeCaptionId = empCapId;
			this.companyProjectId = projId;
			this.fromCloud = fromCloud;
			this.syncId = syncId;
		}
	}

	/**
	 * Sends the cookie with an array of ProjectEmployeesParams under "data".
	 */
	static class RequestSetProjectEmployeesParams {
		private String cookie;
		private ProjectEmployeesParams[] data;

		public RequestSetProjectEmployeesParams(String cookie, ProjectEmployeesParams[] data) {
			this.cookie = cookie;
			this.data = data;
		}
	}

	/**
	 * The cookie is always GUEST_COOKIE; no constructor takes one from the caller.
	 */
	static class CloudRegisterData {
		private String username;
		private String password;
		private String email;
		private String cookie;

		public CloudRegisterData(String username, String password, String email) {
			this.username = username;
			this.password = password;
			this.email = email;
			this.cookie = GUEST_COOKIE;
		}
	}

	/**
	 * Only an email and GUEST_COOKIE go out, so a reset can be requested without any session.
	 */
	static class CloudResetPasswordData {
		private String email;
		private String cookie;

		public CloudResetPasswordData(String email) {
			this.email = email;
			this.cookie = GUEST_COOKIE;
		}
	}

	static class RequestSepeCodesParams {
		private String cookie;
		private int revision;

		public RequestSepeCodesParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	/**
	 * platform is always 0 and packageName is read from the app context while constructing. If
	 * AppServices.getAppContext() returns null, getPackageName() throws NullPointerException and
	 * no request object is created.
	 */
	static class RequestSetFCMParams {
		private String cookie;
		private String deviceId;
		private String firebaseToken;
		private short platform;
		private String packageName;

		public RequestSetFCMParams(String cookie, String deviceId, String firebaseToken) {
			this.cookie = cookie;
			this.deviceId = deviceId;
			this.firebaseToken = firebaseToken;
			this.platform = 0;
			this.packageName = AppServices.getAppContext().getPackageName();
		}
	}

	static class RequestDocumentCategoriesParams {
		private String cookie;
		private int revision;

		public RequestDocumentCategoriesParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	static class RequestDocumentTypesParams {
		private String cookie;
		private int revision;

		public RequestDocumentTypesParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revision = rev;
		}
	}

	/**
	 * Uses the key revisionNumber, whereas every sibling fetch request sends revision; renaming it
	 * to match would change what the server receives.
	 */
	static class RequestDocumentsParams {
		private String cookie;
		private int revisionNumber;

		public RequestDocumentsParams(String cookie, int rev) {
			this.cookie = cookie;
			this.revisionNumber = rev;
		}
	}

	/**
	 * The documents array goes out under "documents", with each element serialized from
	 * DocumentsParams.
	 */
	static class RequestSetDocumentsParams {
		private String cookie;
		private DocumentsParams[] documents;

		public RequestSetDocumentsParams(String cookie, DocumentsParams[] docs) {
			this.cookie = cookie;
			this.documents = docs;
		}
	}

	/**
	 * date is a long while submissiondate and duedate are Strings, so the caller must format the
	 * latter two itself; filesize is an int.
	 */
	static class DocumentsParams {
		private String companyId;
		private long date;
		private int fiscalyear;
		private String descr;
		private String documentTypeId;
		private String reference;
		private String submissiondate;
		private int filesize;
		private String syncId;
		private String identifier;
		private String ownerId;
		private String friendlyName;
		private int order;
		private int version;
		private double amount;
		private String duedate;
		private String paymentcode;

		/**
		 * The constructor takes paymentcode, amount, duedate in that order, not the field order,
		 * and maps owner to ownerId and friendlyname to friendlyName. Positional callers must
		 * follow this parameter list.
		 */
		public DocumentsParams(String companyId, long date, int fiscalyear, String descr,
				String documentTypeId, String reference, String submissiondate, int filesize,
				String syncId, String identifier, String owner, String friendlyname, int order,
				int version, String paymentcode, double amount, String duedate) {
			this.companyId = companyId;
			this.date = date;
			this.fiscalyear = fiscalyear;
			this.descr = descr;
			this.documentTypeId = documentTypeId;
			this.reference = reference;
			this.submissiondate = submissiondate;
			this.filesize = filesize;
			this.syncId = syncId;
			this.identifier = identifier;
			this.ownerId = owner;
			this.friendlyName = friendlyname;
			this.order = order;
			this.version = version;
			this.amount = amount;
			this.duedate = duedate;
			this.paymentcode = paymentcode;
		}
	}

	static class RequestSetTermsParams {
		private String cookie;
		private String ip;
		private short termsaccepted;
		private String deviceId;
		private String packageName;
		private String version;
		private short platform;

		/**
		 * termsaccepted is fixed at 1 and platform at 0. ip comes from
		 * AppUtils.getLocalIpAddress(true), and version is String.valueOf of
		 * AppServices.versionCode, so 42 becomes "42". Every value is read from global state at
		 * construction, so building it early captures whatever those sources hold at that moment.
		 */
		public RequestSetTermsParams(String cookie, String deviceId) {
			this.cookie = cookie;
			this.ip = AppUtils.getLocalIpAddress(true);
			this.termsaccepted = 1;
			this.deviceId = deviceId;
			this.packageName = AppServices.getAppContext().getPackageName();
			this.version = String.valueOf(AppServices.versionCode);
			this.platform = 0;
		}
	}

	/**
	 * Only cookie and ownerId are sent for GetUrlByCookie.
	 */
	static class RequestSASParams {
		private String cookie;
		private String ownerId;

		public RequestSASParams(String cookie, String ownerId) {
			this.cookie = cookie;
			this.ownerId = ownerId;
		}
	}
}
