/*
 * Turns shift-change requests into stored job rows and hands each one to a background service for
 * submission. Both entry points follow the same path. createJob inserts a Jobs row through the
 * content resolver and returns its id. The request then becomes either daily (kind 7) or weekly
 * (kind 8) web-service models, which the Expose-only Gson serializes into the payload's
 * shiftparams. saveJobData stores that payload, and an Intent whose action names the period type
 * starts ErganhService. The other public methods read, finish, cancel and deserialize job rows by
 * that same id.
 */
package app.cloud.repo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.ixsavio.base.epsiloncloud.cloudsync.EpsilonCloudDataProvider;
import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.Employees;
import com.ixsavio.base.epsiloncloud.entities.Jobs;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.entities.Users;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.ChangeWTOShiftJobEmployee;
import com.ixsavio.base.epsiloncloud.services.ErganhService;
import com.ixsavio.base.epsiloncloud.views.ToggleDayChooser;
import com.ixsavio.base.epsiloncloud.webservices.ErganiWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.account.AppUtils;
import app.account.Logger;
import app.model.WeekDay;
import app.model.WorkType;
import app.resids.ResourceIdsPrimary;
import core.AppServices;

/**
 * Keeps no per-request state. Each call builds its models in local variables and reads or writes
 * job rows by id, so the only shared fields are the context, the two Gson instances and the date
 * format.
 */
public class ShiftJobManager {
    /**
     * Used only as the log tag when createJob finds no user.
     */
    private static final String TAG = "d";

    /**
     * Created on the first getInstance call and then reused, so every caller shares the first
     * Context it was given.
     */
    private static ShiftJobManager instance;
    private final Context context;
    /**
     * Plain Gson that handles every field. It parses the incoming request JSON, reads EMPDATA and
     * reads and writes the whole job payload stored in the job's data column.
     */
    private final Gson serializer;
    /**
     * Serializes only fields marked with Expose. It is used for the shiftparams models, so any
     * field of those models without the annotation is left out of shiftparams.
     */
    private final Gson gson;
    /**
     * Day/month/year pattern, matching the strings parsed elsewhere with "dd/MM/yyyy".
     * formatDatesByWeekday uses it to turn each selected Date back into text.
     */
    private final SimpleDateFormat dateFormat;

    private ShiftJobManager(Context context) {
        this.context = context;
        this.serializer = new Gson();
        this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static ShiftJobManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShiftJobManager(context);
        }
        return instance;
    }

    /**
     * Each element is one JSON object string and yields exactly one job row, one saved payload and
     * one service start. The employees and branch here come from the nested EMPDATA JSON, not from
     * a repository lookup.
     */
    public void startShiftChangeJobs(ArrayList<String> shiftJobsList) {
        for (String shiftJson : shiftJobsList) {
            Bundle extras = new Bundle();
            String action;
            String companyID, employeeID;

            // Every key read below must be present. JsonObject.get returns null for a missing key,
            // so the following getAs call throws and the elements after this one are not
            // processed.
            JsonObject object = serializer.fromJson(shiftJson, JsonObject.class);

            companyID = object.get("COMPANYID").getAsString();

            // Only the company's name and credentials are used, for the service extras below.
            Companies company = AppServices.getRepository().loadCompanyByCompanyId(companyID, false);

            // 7: ημερήσια, 8: εβδομαδιαία αλλαγή ωραρίου
            int shiftType = object.get("SHIFTPERIODTYPE").getAsInt() == 0 ? 7 : 8;

            // The EMPLOYEES text is stored as the job's entity id and is also forwarded unchanged
            // in the extras.
            employeeID = object.get("EMPLOYEES").getAsString();

            action = shiftType == 7 ? "ACTION_DIGITAL_CHANGE_SHIFT_DAILY" : "ACTION_DIGITAL_CHANGE_SHIFT_WEEKLY";

            // The job row exists before any model is built, so its id is known when the payload is
            // saved.
            long jobID = createJob(shiftType, companyID, object.get("COMPANYBRANCHID").getAsString(), employeeID);

            WorkType workType = toWorkType(object.get("SHIFTTYPE").getAsInt());

            // EMPDATA is a JSON string nested inside the outer object. The full serializer parses
            // it, and its branch and employees array feed the models below.
            ChangeWTOShiftJob wtoShiftJob = serializer.fromJson(object.get("EMPDATA").getAsString(), ChangeWTOShiftJob.class);

            // WORKDAYS arrives as text such as "[true, false, true]". parseBooleanArray gives the
            // flags, and getSelectedWeekdays turns them into the Calendar-based numbers that the
            // daily date filter compares against.
            List<Integer> workDays = getSelectedWeekdays(parseBooleanArray(object.get("WORKDAYS").getAsString()));
            String startDate = object.get("STARTDATE").getAsString();
            // The localized no-end-date label becomes an empty string. That empty value is what
            // reaches getDatesBetween and the weekly payload's enddate.
            String endDate = (object.get("ENDDATE").getAsString().equals(context.getString(ResourceIdsPrimary.no_end_date)))
                    ? "" : object.get("ENDDATE").getAsString();

            if (shiftType == 8) {
                // Only weekly jobs record the end date on the payload itself.
                wtoShiftJob.enddate = endDate;
            }

            // Computed for both period types, but only the daily branch reads it.
            List<Date> dateRange = AppUtils.getDatesBetween(startDate, endDate);

            String branchCode = wtoShiftJob.branch;

            String startTime = object.get("STARTTIME").getAsString();
            String endTime = object.get("ENDTIME").getAsString();
            String notes = object.get("NOTES").getAsString();

            if (shiftType == 7) {
                // One date string is kept for each date in the range whose weekday is selected.
                // For example, a Monday-to-Sunday range with Monday and Wednesday selected gives 2
                // dates. With 3 employees in EMPDATA, the next call then builds 6 daily entries.
                List<String> dates = formatDatesByWeekday(workDays, dateRange);

                List<ErganiWebService.ErgazomenoiWTODailyModel> dailyModels =
                        buildDailyModelsFromJobEmployees(Arrays.asList(wtoShiftJob.employees),
                                dates, startTime, endTime, workType);

                ErganiWebService.WTOS wtos = buildWtos(branchCode, dailyModels, notes);

                ErganiWebService.WTODailyModel data = new ErganiWebService.WTODailyModel();
                data.wtos = wtos;

                // shiftparams holds the Expose-only JSON. The payload is later saved with the full
                // serializer, so this text ends up as a JSON string embedded in the job's JSON.
                wtoShiftJob.shiftparams = gson.toJson(data, ErganiWebService.WTODailyModel.class);

            } else {
                // The weekly builder takes the raw flags rather than Calendar numbers, because
                // getWorkdaysByState does its own Sunday reordering.
                List<ErganiWebService.ErgazomenoiWeekWTO> weekWTOS =
                        buildWeeklyModelsFromJobEmployees(Arrays.asList(wtoShiftJob.employees),
                                parseBooleanArray(object.get("WORKDAYS").getAsString()), startDate, endDate,
                                startTime, endTime, workType);

                ErganiWebService.WTOSWeek week = buildWeeklyWtos(branchCode, weekWTOS,
                        startDate, endDate, notes);

                ErganiWebService.WTOWeekModel data = new ErganiWebService.WTOWeekModel();
                data.wtos = week;

                wtoShiftJob.shiftparams = gson.toJson(data, ErganiWebService.WTOWeekModel.class);
            }

            // Set after the models so the payload's shifttype matches the job kind passed to
            // createJob.
            wtoShiftJob.shifttype = shiftType;

            // Saved before the service starts, so the service can load the payload using the JOBID
            // extra.
            saveJobData(jobID, wtoShiftJob);

            extras.putString("COMPANYID", companyID);
            extras.putString("COMPANYNAME", company.getCompanyname());
            extras.putString("EMPLOYEES", object.get("EMPLOYEES").getAsString());
            extras.putLong("JOBID", jobID);
            extras.putInt("SHIFTPERIODTYPE", object.get("SHIFTPERIODTYPE").getAsInt());

            // The submission credentials come from the company row and travel to the service in
            // the extras.
            extras.putString("USERNAME", company.getErganhusername());
            extras.putString("PASSWORD", company.getErganhpassword());
            // EMPLOYEECAPTIONIDS is semicolon-separated text. TextUtils.split gives an empty array
            // for empty text.
            extras.putStringArray("EMPLOYEECAPTIONIDS", TextUtils.split(object.get("EMPLOYEECAPTIONIDS").getAsString(), ";"));

            Intent service = new Intent(this.context, ErganhService.class);
            service.setAction(action);
            service.putExtras(extras);
            // The service is started once for each list element, in list order.
            this.context.startService(service);
        }
    }

    /*
    Λαμβάνει ως είσοδο Bundle με τα δεδομένα της αλλαγής ωραρίου, δημιουργεί την εργασία
    και ξεκινά την αποστολή μέσω του ErganhService.
     */
    public void startShiftChange(Bundle data) {
        String action;

        // The Bundle must contain every key read below. getString returns null for a missing key,
        // and calls such as equals on ENDDATE would then throw.
        int shiftPeriodType = data.getInt("SHIFTPERIODTYPE");
        // 7: ημερήσια, 8: εβδομαδιαία αλλαγή ωραρίου
        int shiftType = shiftPeriodType == 0 ? 7 : 8;
        String employeeID = data.getString("EMPLOYEEID");
        String branchCode = data.getString("BRANCHCODE");

        action = shiftType == 7 ? "ACTION_DIGITAL_CHANGE_SHIFT_DAILY" : "ACTION_DIGITAL_CHANGE_SHIFT_WEEKLY";
        // The job row is created first. If there is no user it comes back as -1, and the method
        // returns before anything is stored or started.
        long jobID = createJob(shiftType, data.getString("COMPANYID"), data.getString("COMPANYBRANCHID"), employeeID);
        if (jobID == -1L) {
            return;
        }

        WorkType workType = toWorkType(data.getInt("SHIFTTYPE"));

        // JOBID is written into the caller's own Bundle, which is later forwarded as the Intent
        // extras.
        data.putLong("JOBID", jobID);

        // createJob stores no data, so parseJobData finds null data and returns a fresh instance
        // of the payload class.
        ChangeWTOShiftJob wtoShiftJob = getJobData(jobID, ChangeWTOShiftJob.class);
        wtoShiftJob.companyid = data.getString("COMPANYID");
        wtoShiftJob.companyname = data.getString("COMPANYNAME");
        wtoShiftJob.companybranchid = data.getString("COMPANYBRANCHID");
        String wtoBranch = "";
        // The Integer round trip drops leading zeros, so "007" becomes "7". A null or non-numeric
        // code throws and leaves the branch as an empty string.
        try {
            wtoBranch = Integer.valueOf(branchCode).toString();
        } catch (Exception ignored) {
        }

        wtoShiftJob.branch = wtoBranch;

        wtoShiftJob.shifttype = shiftType;

        List<Integer> workDays = getSelectedWeekdays(data.getBooleanArray("WORKDAYS"));
        String startDate = data.getString("STARTDATE");
        String endDate = (data.getString("ENDDATE").equals(context.getString(ResourceIdsPrimary.no_end_date)))
                ? "" : data.getString("ENDDATE");

        // Weekly payloads carry both period bounds. Daily ones keep the dates only inside
        // shiftparams.
        if (shiftType == 8) {
            wtoShiftJob.startdate = startDate;
            wtoShiftJob.enddate = endDate;
        }

        List<Date> dateRange = AppUtils.getDatesBetween(startDate, endDate);

        // The employee row is looked up by company, branch and employee id. Its fields fill both
        // the payload entry and the models below.
        Employees employee = AppServices.getRepository().findEmployeeByKeys(data.getString("COMPANYID"),
                data.getString("COMPANYBRANCHID"), employeeID);

        // This entry point always submits exactly one employee.
        wtoShiftJob.employees = new ChangeWTOShiftJobEmployee[1];
        ChangeWTOShiftJobEmployee changeWtoEmployee = new ChangeWTOShiftJobEmployee();

        changeWtoEmployee.employeeid = employee.getEmployeeid();
        changeWtoEmployee.employeecaptionid = employee.getEmployeecaptionid();
        changeWtoEmployee.vat = employee.getVat();
        changeWtoEmployee.name = employee.getName();
        changeWtoEmployee.surname = employee.getSurname();
        // The SHIFT text is kept only on the payload entry. The models below use STARTTIME and
        // ENDTIME instead.
        changeWtoEmployee.workhours = data.getString("SHIFT");
        changeWtoEmployee.comments = data.getString("NOTES");

        // Stored as the enum ordinal, so changing the declaration order of WorkType changes what
        // stored payloads mean.
        changeWtoEmployee.worktype = workType.ordinal();

        wtoShiftJob.employees[0] = changeWtoEmployee;

        if (shiftType == 7) {
            List<String> dates = formatDatesByWeekday(workDays, dateRange);

            List<ErganiWebService.ErgazomenoiWTODailyModel> dailyModels = buildDailyModelsFromEmployees(Collections.singletonList(employee),
                    dates, data.getString("STARTTIME"),
                    data.getString("ENDTIME"), workType);

            // wtoBranch is already normalized. buildWtos normalizes again, which leaves a numeric
            // code unchanged.
            ErganiWebService.WTOS wtos = buildWtos(wtoBranch, dailyModels,
                    data.getString("NOTES"));

            ErganiWebService.WTODailyModel wtoDailyModel = new ErganiWebService.WTODailyModel();
            wtoDailyModel.wtos = wtos;

            wtoShiftJob.shiftparams = gson.toJson(wtoDailyModel, ErganiWebService.WTODailyModel.class);

        } else {
            List<ErganiWebService.ErgazomenoiWeekWTO> weekWTOS =
                    buildWeeklyModels(Collections.singletonList(employee),
                            data.getBooleanArray("WORKDAYS"), startDate, endDate,
                            data.getString("STARTTIME"), data.getString("ENDTIME"), workType);

            ErganiWebService.WTOSWeek week = buildWeeklyWtos(wtoBranch, weekWTOS,
                    startDate, endDate, data.getString("NOTES"));

            ErganiWebService.WTOWeekModel wtoWeekModel = new ErganiWebService.WTOWeekModel();
            wtoWeekModel.wtos = week;

            wtoShiftJob.shiftparams = gson.toJson(wtoWeekModel, ErganiWebService.WTOWeekModel.class);
        }

        saveJobData(jobID, wtoShiftJob);

        Intent service = new Intent(this.context, ErganhService.class);
        service.setAction(action);
        // The whole Bundle, including JOBID and every input key, is forwarded to the service.
        service.putExtras(data);
        this.context.startService(service);
    }


    /**
     * Builds one entry per employee per date, employees in the outer loop. Each entry has a single
     * analytic with the work type's name and the same start and end times. For example, 2
     * employees and 3 dates give 6 entries, and an empty date list gives an empty result.
     */
    private List<ErganiWebService.ErgazomenoiWTODailyModel> buildDailyModelsFromEmployees(List<Employees> employees, List<String> datesWork,
                                                                                          String startTime, String endTime, WorkType workType) {
        List<ErganiWebService.ErgazomenoiWTODailyModel> workersDocument = new ArrayList<>();

        for (Employees employee : employees) {
            for (String dateWork : datesWork) {
                ErganiWebService.ErgazomenoiWTODailyModel dailyWto = new ErganiWebService.ErgazomenoiWTODailyModel();

                dailyWto.vat = employee.getVat();
                dailyWto.name = employee.getName();
                dailyWto.surname = employee.getSurname();

                dailyWto.date = dateWork;

                ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                List<ErganiWebService.ErgazomenosWTOAnalyticModel> dailyAnalytics = new ArrayList<>();
                dailyAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(workType.toString(),
                        startTime, endTime));

                analyticsModel.ergazomenosWTOAnalytics = dailyAnalytics;

                dailyWto.employeeModel = analyticsModel;

                workersDocument.add(dailyWto);
            }
        }
        return workersDocument;
    }

    /**
     * Same construction as buildDailyModelsFromEmployees, but it reads the public fields of the
     * payload's employee objects. The two builders must stay in step so both entry points produce
     * the same shape.
     */
    private List<ErganiWebService.ErgazomenoiWTODailyModel> buildDailyModelsFromJobEmployees(List<ChangeWTOShiftJobEmployee> employees, List<String> datesWork,
                                                                                             String startTime, String endTime, WorkType workType) {
        List<ErganiWebService.ErgazomenoiWTODailyModel> workersDocument = new ArrayList<>();

        for (ChangeWTOShiftJobEmployee employee : employees) {
            for (String dateWork : datesWork) {
                ErganiWebService.ErgazomenoiWTODailyModel dailyWto = new ErganiWebService.ErgazomenoiWTODailyModel();

                dailyWto.vat = employee.vat;
                dailyWto.name = employee.name;
                dailyWto.surname = employee.surname;

                dailyWto.date = dateWork;

                ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                List<ErganiWebService.ErgazomenosWTOAnalyticModel> dailyAnalytics = new ArrayList<>();
                dailyAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(workType.toString(),
                        startTime, endTime));

                analyticsModel.ergazomenosWTOAnalytics = dailyAnalytics;

                dailyWto.employeeModel = analyticsModel;

                workersDocument.add(dailyWto);
            }
        }
        return workersDocument;
    }

    /**
     * Wraps the entries in a single WTODaily inside a one-element list. The protocol fields and
     * from/to dates are left empty, since each employee entry carries its own date.
     */
    private ErganiWebService.WTOS buildWtos(String branchCode, List<ErganiWebService.ErgazomenoiWTODailyModel> workerDaily, String notes) {
        ErganiWebService.WTOS wto = new ErganiWebService.WTOS();

        ErganiWebService.WTODaily daily = new ErganiWebService.WTODaily();

        daily.comments = notes;
        daily.protocolDate = "";
        daily.protocolNumber = "";

        daily.fromDate = "";
        daily.toDate = "";

        ErganiWebService.ErgazomenoiDailyModel workersDocument = new ErganiWebService.ErgazomenoiDailyModel();
        workersDocument.wtoEmployeesDaily = workerDaily;

        daily.employees = workersDocument;

        // Same normalization as startShiftChange. A non-numeric or null code leaves the branch
        // code empty.
        String code = "";
        try {
            code = Integer.valueOf(branchCode).toString();

        } catch (Exception ignored) {
        }

        daily.branchCode = code;

        List<ErganiWebService.WTODaily> dailiesList = new ArrayList<>();
        dailiesList.add(daily);

        wto.wto = dailiesList;

        return wto;
    }

/*********** WEEKLY *****************************************************************************************/

    private List<ErganiWebService.ErgazomenoiWeekWTO> buildWeeklyModels(List<Employees> employees, boolean[] workDays, String startDate, String endDate,
                                                                         String startTime, String endTime, WorkType workType) {
        // Produces weekday-based entries for each employee. If the period is at most 7 days with a
        // parsed end date, only work days are emitted. Otherwise rest days are added with an empty
        // time range.
        List<ErganiWebService.ErgazomenoiWeekWTO> workersDocument = new ArrayList<>();

        // If ed is null, the length check below is skipped and the longer-period branch runs.
        Date sd = AppUtils.parseDate(startDate, "dd/MM/yyyy");
        Date ed = AppUtils.parseDate(endDate, "dd/MM/yyyy");

        // Work and rest days come from the same flags, so together they cover all 7 positions.
        // Monday-to-Friday flags give 5 work days and 2 rest days.
        List<WeekDay> workdaysWeek = getWorkdaysByState(true, workDays);
        List<WeekDay> restdaysWeek = getWorkdaysByState(false, workDays);

        for (Employees employee : employees) {
            // Δημιουργία workersDocument ανάλογα αν η περίοδος είναι εβδομάδα ή λιγότερο.
            // Αλλιώς οι ημέρες μη εργασίας αποστέλλονται σαν ΔΙΑΛΕΙΜΜΑ (rest/noexp)
            if (ed != null && AppUtils.daysBetween(sd, ed) <= 7L) {
                // In the short-period case rest days produce no entries at all.
                for (WeekDay day : workdaysWeek) {
                    ErganiWebService.ErgazomenoiWeekWTO weekWto = new ErganiWebService.ErgazomenoiWeekWTO();

                    weekWto.vat = employee.getVat();
                    weekWto.name = employee.getName();
                    weekWto.surname = employee.getSurname();

                    weekWto.weekDay = day.ordinal();

                    ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                    List<ErganiWebService.ErgazomenosWTOAnalyticModel> weekAnalytics = new ArrayList<>();
                    weekAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(workType.toString(),
                            startTime, endTime));

                    analyticsModel.ergazomenosWTOAnalytics = weekAnalytics;

                    weekWto.employeeModel = analyticsModel;

                    workersDocument.add(weekWto);
                }
            } else {
                // Starts as Rest. If there are more than two rest days it becomes NoWork on the
                // first rest iteration, and since the list size never changes, every rest day then
                // gets NoWork. With 2 rest days both are Rest; with 3, all three are NoWork.
                WorkType wType = WorkType.Rest;

                for (WeekDay day : workdaysWeek) {
                    ErganiWebService.ErgazomenoiWeekWTO weekWto = new ErganiWebService.ErgazomenoiWeekWTO();

                    weekWto.vat = employee.getVat();
                    weekWto.name = employee.getName();
                    weekWto.surname = employee.getSurname();

                    weekWto.weekDay = day.ordinal();

                    ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                    List<ErganiWebService.ErgazomenosWTOAnalyticModel> weekAnalytics = new ArrayList<>();
                    weekAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(workType.toString(),
                            startTime, endTime));

                    analyticsModel.ergazomenosWTOAnalytics = weekAnalytics;

                    weekWto.employeeModel = analyticsModel;

                    workersDocument.add(weekWto);
                }
                for (WeekDay day : restdaysWeek) {
                    // Για περισσότερες από 2 ημέρες μη εργασίας αποστέλλεται τύπος NoWork
                    if (restdaysWeek.size() > 2) {
                        wType = WorkType.NoWork;
                    }
                    ErganiWebService.ErgazomenoiWeekWTO weekWto = new ErganiWebService.ErgazomenoiWeekWTO();

                    weekWto.vat = employee.getVat();
                    weekWto.name = employee.getName();
                    weekWto.surname = employee.getSurname();

                    weekWto.weekDay = day.ordinal();

                    ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                    List<ErganiWebService.ErgazomenosWTOAnalyticModel> weekAnalytics = new ArrayList<>();

                    // Rest entries carry empty start and end times.
                    weekAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(wType.toString(), "", ""));

                    analyticsModel.ergazomenosWTOAnalytics = weekAnalytics;

                    weekWto.employeeModel = analyticsModel;

                    workersDocument.add(weekWto);
                }

            }
        }

        return workersDocument;
    }

    /**
     * Same construction as buildWeeklyModels, reading the payload's employee objects instead of
     * Employees rows. Changes must be made in both.
     */
    private List<ErganiWebService.ErgazomenoiWeekWTO> buildWeeklyModelsFromJobEmployees(List<ChangeWTOShiftJobEmployee> employees, boolean[] workDays, String startDate, String endDate,
                                                                                         String startTime, String endTime, WorkType workType) {
        List<ErganiWebService.ErgazomenoiWeekWTO> workersDocument = new ArrayList<>();

        Date sd = AppUtils.parseDate(startDate, "dd/MM/yyyy");
        Date ed = AppUtils.parseDate(endDate, "dd/MM/yyyy");

        List<WeekDay> workdaysWeek = getWorkdaysByState(true, workDays);
        List<WeekDay> restdaysWeek = getWorkdaysByState(false, workDays);

        for (ChangeWTOShiftJobEmployee employee : employees) {
            // Δημιουργία workersDocument ανάλογα αν η περίοδος είναι εβδομάδα ή λιγότερο.
            // Αλλιώς οι ημέρες μη εργασίας αποστέλλονται σαν ΔΙΑΛΕΙΜΜΑ (rest/noexp)
            if (ed != null && AppUtils.daysBetween(sd, ed) <= 7L) {
                for (WeekDay day : workdaysWeek) {
                    ErganiWebService.ErgazomenoiWeekWTO weekWto = new ErganiWebService.ErgazomenoiWeekWTO();

                    weekWto.vat = employee.vat;
                    weekWto.name = employee.name;
                    weekWto.surname = employee.surname;

                    weekWto.weekDay = day.ordinal();

                    ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                    List<ErganiWebService.ErgazomenosWTOAnalyticModel> weekAnalytics = new ArrayList<>();
                    weekAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(workType.toString(),
                            startTime, endTime));

                    analyticsModel.ergazomenosWTOAnalytics = weekAnalytics;

                    weekWto.employeeModel = analyticsModel;

                    workersDocument.add(weekWto);
                }
            } else {
                // Same Rest/NoWork choice as in buildWeeklyModels: NoWork for every rest day once
                // there are more than two.
                WorkType wType = WorkType.Rest;

                for (WeekDay day : workdaysWeek) {
                    ErganiWebService.ErgazomenoiWeekWTO weekWto = new ErganiWebService.ErgazomenoiWeekWTO();

                    weekWto.vat = employee.vat;
                    weekWto.name = employee.name;
                    weekWto.surname = employee.surname;

                    weekWto.weekDay = day.ordinal();

                    ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                    List<ErganiWebService.ErgazomenosWTOAnalyticModel> weekAnalytics = new ArrayList<>();
                    weekAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(workType.toString(),
                            startTime, endTime));

                    analyticsModel.ergazomenosWTOAnalytics = weekAnalytics;

                    weekWto.employeeModel = analyticsModel;

                    workersDocument.add(weekWto);
                }
                for (WeekDay day : restdaysWeek) {
                    // Για περισσότερες από 2 ημέρες μη εργασίας αποστέλλεται τύπος NoWork
                    if (restdaysWeek.size() > 2) {
                        wType = WorkType.NoWork;
                    }
                    ErganiWebService.ErgazomenoiWeekWTO weekWto = new ErganiWebService.ErgazomenoiWeekWTO();

                    weekWto.vat = employee.vat;
                    weekWto.name = employee.name;
                    weekWto.surname = employee.surname;

                    weekWto.weekDay = day.ordinal();

                    ErganiWebService.ErgazomenosAnalyticsModel analyticsModel = new ErganiWebService.ErgazomenosAnalyticsModel();

                    List<ErganiWebService.ErgazomenosWTOAnalyticModel> weekAnalytics = new ArrayList<>();

                    weekAnalytics.add(new ErganiWebService.ErgazomenosWTOAnalyticModel(wType.toString(), "", ""));

                    analyticsModel.ergazomenosWTOAnalytics = weekAnalytics;

                    weekWto.employeeModel = analyticsModel;

                    workersDocument.add(weekWto);
                }

            }
        }

        return workersDocument;
    }

    /**
     * Expects at least 7 flags in Monday-first order, since remove(6) takes the seventh. It
     * returns the WeekDay constants at the positions whose flag equals state. For Monday-to-Friday
     * true, the reordered list is [false, true, true, true, true, true, false], so state true
     * selects the constants at indices 1 to 5.
     */
    private List<WeekDay> getWorkdaysByState(Boolean state,
                                             boolean[] workdays) {
        List<Boolean> wDays = AppUtils.toBooleanList(workdays);

        // η Κυριακή μεταφέρεται από το τέλος στην αρχή της εβδομάδας
        Boolean sunState = wDays.remove(6);
        wDays.add(0, sunState);

        List<WeekDay> workDays = new ArrayList<>();
        WeekDay[] weeks = WeekDay.values();

        for (int i = 0; i < wDays.size(); i++) {
            if (wDays.get(i) == state) {
                workDays.add(weeks[i]);
            }
        }

        return workDays;
    }

    private List<String> formatDatesByWeekday(List<Integer> weekDays, List<Date> dateRange) {

        // With an empty weekday list, every date in the range is kept.
        List<String> collectedDates = new ArrayList<>();
        Calendar c = Calendar.getInstance();

        for (Date date : dateRange) {
            if (weekDays.size() > 0) {
                c.setTime(date);
                // Calendar weekday values (0-6, 0 για Κυριακή)
                if (weekDays.contains(c.get(Calendar.DAY_OF_WEEK) - 1))
                    collectedDates.add(AppUtils.formatDate(date, dateFormat));
            } else {
                collectedDates.add(AppUtils.formatDate(date, dateFormat));
            }
        }

        return collectedDates;
    }

    /**
     * Maps the request's numeric shift type to WorkType. Codes 0 to 3 are mapped explicitly, and
     * any other value, negative included, falls back to Work.
     */
    private WorkType toWorkType(int type) {
        switch (type) {
            case 0:
                return WorkType.Work;
            case 1:
                return WorkType.RemoteWork;
            case 2:
                return WorkType.NoWork;
            case 3:
                return WorkType.Rest;
            default:
                return WorkType.Work;
        }
    }

    /**
     * Wraps the weekly entries in a single WTOWeek inside a one-element list. Both entry points
     * call it.
     */
    public ErganiWebService.WTOSWeek buildWeeklyWtos(String branchCode, List<ErganiWebService.ErgazomenoiWeekWTO> workerWeek,
                                                     String startDate, String endDate, String notes) {
        ErganiWebService.WTOSWeek wto = new ErganiWebService.WTOSWeek();

        ErganiWebService.WTOWeek week = new ErganiWebService.WTOWeek();

        week.comments = notes;

        ErganiWebService.ErgazomenoiWeekModel workersDocument = new ErganiWebService.ErgazomenoiWeekModel();
        workersDocument.wtoEmployeesWeekly = workerWeek;

        week.employees = workersDocument;
        week.fromDate = startDate;
        // Το toDate δίνεται μόνο όταν υπάρχει ημερομηνία λήξης
        if (!endDate.equals(context.getString(ResourceIdsPrimary.no_end_date))) {
            week.toDate = endDate;
        }
        week.branchCode = branchCode;

        List<ErganiWebService.WTOWeek> weeklyList = new ArrayList<>();
        weeklyList.add(week);

        wto.wto = weeklyList;

        return wto;
    }

    /**
     * Returns the new row id, parsed from the last path segment of the URI that the insert
     * returns, or -1 when the current account has no user row. The row starts with status -1.
     * finishJob later sets it to 1 or 4, and cancelJob sets it to 0.
     */
    private long createJob(int jobType, String companyID, String branchID, String referenceID) {
        Users user = AppServices.getRepository().getOrLoadUser(AppServices.getAccountManager().getUsername());

        if (user == null) {
            Logger.i(TAG, "Can't create job! User is empty!");
            return -1L;
        }

        Jobs job = new Jobs();
        // A random UUID serves as the row's sync id. It is separate from the numeric id this
        // method returns.
        job.setSyncid(UUID.randomUUID().toString());

        job.setKind(jobType);
        job.setStatus(-1);
        job.setStarted(System.currentTimeMillis());
        job.setSyncedbefore(0);
        job.setIsdeleted(0);

        job.setSubmissionuserfirstname(user.getFirstname());
        job.setSubmissionuserlastname(user.getLastname());
        job.setSubmissionuserid(user.getUserid());
        job.setUserid(user.getUserid());

        // Empty or null ids leave the matching column unset instead of storing an empty value.
        if (!TextUtils.isEmpty(companyID)) {
            job.setCompanyid(companyID);
        }

        if (!TextUtils.isEmpty(branchID)) {
            job.setCompanybranchid(branchID);
        }

        if (!TextUtils.isEmpty(referenceID)) {
            job.setEntityid(referenceID);
        }

        Uri uri = this.context.getContentResolver().insert(EpsilonCloudDataProvider.jobsInsertUri, this.toContentValues(job));

        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Status becomes 1 on success or 4 on failure. The duration in milliseconds is the end time
     * minus the start time recorded by createJob. An unknown id changes nothing.
     */
    public void finishJob(long jobID, String message, boolean success) {
        long ended = System.currentTimeMillis();
        Jobs job = getJob(jobID);
        if (job != null) {
            job.setStatus(success ? 1 : 4);
            if (!TextUtils.isEmpty(message)) {
                // An empty message keeps whatever message the row already has.
                job.setMessage(message);
            }
            job.setEnded(ended);
            job.setDuration(job.getEnded() - job.getStarted());
            this.context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, this.toContentValues(job), null, null);
        }
    }

    /**
     * Reads the first row, starting at column offset 0, into a Jobs entity. The cursor is closed
     * on both paths, and no row gives null.
     */
    public Jobs getJob(long jobID) {
        Cursor cursor = this.context.getContentResolver().query(EpsilonCloudDataProvider.buildJobUri(jobID)
                , null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            Jobs job = AppServices.getDaoSession().getJobsDao().readEntity(cursor, 0);
            cursor.close();
            return job;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * The cast to T is unchecked, so a wrong type argument only fails where the result is used.
     */
    public <T> T getJobData(long jobID, Class type) {
        Jobs job = this.getJob(jobID);
        return parseJobData(job, type);
    }

    /**
     * A null job gives null. Null data gives a new empty instance of the class, or null if it
     * cannot be created. Otherwise the stored JSON is parsed with the full serializer.
     */
    public <T> T parseJobData(Jobs job, Class type) {
        if (job != null) {
            if (job.getData() == null) {
                try {
                    return (T) AppUtils.newInstanceOf(type);
                } catch (Exception e) {
                    return null;
                }
            } else {
                return (T) serializer.fromJson(job.getData(), type);
            }
        }
        return null;
    }

    /**
     * Replaces the whole data column with the full-serializer JSON of data. An unknown id or an
     * empty JSON string leaves the row untouched.
     */
    public <T> void saveJobData(long jobID, T data) {
        Jobs job = this.getJob(jobID);
        if (job != null) {
            String json = this.serializer.toJson(data);
            if (!TextUtils.isEmpty(json)) {
                job.setData(json);
                this.context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, this.toContentValues(job), null, null);
            }
        }
    }

    /**
     * Sets status 0 and the optional message. Unlike finishJob, it records no end time or
     * duration.
     */
    public void cancelJob(long jobID, String message) {
        Jobs job = this.getJob(jobID);
        if (job != null) {
            job.setStatus(0);
            if (!TextUtils.isEmpty(message)) {
                job.setMessage(message);
            }
            this.context.getContentResolver().update(EpsilonCloudDataProvider.jobsUpdateUri, this.toContentValues(job), null, null);
        }
    }

    /**
     * Converts the entity to column values using the Jobs DAO property list. The insert and update
     * calls above all depend on this conversion.
     */
    private ContentValues toContentValues(Jobs job) {
        return AppServices.getDialogUtils().toContentValues(job, JobsDao.Properties.class);
    }

    /**
     * Position i becomes (i + 1) % 7, so Sunday at index 6 gives 0, e.g. [true, false, true]
     * gives [1, 3]. formatDatesByWeekday
     * compares these with DAY_OF_WEEK - 1.
     */
    private List<Integer> getSelectedWeekdays(boolean[] workdays) {
        List<Integer> weekdays = new ArrayList<>();

        for (int i = 0; i < workdays.length; i++) {
            if (workdays[i])
                weekdays.add((i + 1) % 7);
        }
        return weekdays;
    }

    /**
     * Expects text like "[true, false]" with exactly ", " between values. Any token other than a
     * case-insensitive "true" becomes false. "[]" becomes "", which splits into one empty token,
     * so the result is a single false.
     */
    private boolean[] parseBooleanArray(String boolArrayString) {
        boolArrayString = boolArrayString.replace("[", "").replace("]", "");
        String[] boolValStrings = boolArrayString.split(", ");
        boolean[] toReturn = new boolean[boolValStrings.length];
        for (int i = 0; i < toReturn.length; i++) {
            toReturn[i] = Boolean.parseBoolean(boolValStrings[i]);
        }
        return toReturn;
    }

    /**
     * The flags keep the order of the chooser array, which must match the weekday order expected
     * by getSelectedWeekdays and getWorkdaysByState.
     */
    public boolean[] getToggleDaysState(ToggleDayChooser[] daysChooser) {
        boolean[] state = new boolean[daysChooser.length];
        for (int i = 0; i < daysChooser.length; i++) {
            state[i] = daysChooser[i].isChecked();
        }
        return state;
    }

    /**
     * Uses the full serializer, so every field is read. fromJsonWithGson below reads only fields
     * marked with Expose.
     */
    public <T> T fromJson(String serialized, Class type) {
        return (T) this.serializer.fromJson(serialized, type);
    }

    public <T> T fromJsonWithGson(String serialized, Class type) {
        return (T) this.gson.fromJson(serialized, type);
    }

}
