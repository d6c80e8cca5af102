/*
 * Moves the schema from version 7 to 8. BRANCHES, COMPANIES, EMPLOYEES and JOBS are each rebuilt
 * by renaming the old table, creating the current greenDAO definition and copying rows back. New
 * JOBS columns are then backfilled from COMPANIES and USERS, and the sync flags are reset. Stored
 * JSON of jobs with kind 0 and kind 2 is parsed and written again through ChangeShiftJob and
 * MassChangeShiftJob using one Gson instance. A failure anywhere in that sequence is logged and
 * skips the remaining steps, yet version 8 is still returned.
 */
package app.database.migrations;

import android.database.Cursor;

import app.account.Logger;
import core.AppServices;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import com.google.gson.Gson;
import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.jobs.ChangeShiftJob;
import com.ixsavio.base.epsiloncloud.jobs.MassChangeShiftJob;
import org.greenrobot.greendao.database.Database;

/**
 * Migration Version 7 To Version 8
 */
public class MigrateV7ToV8 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 7;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        super.prepare(db, oldVersion);

        try {
            db.execSQL("ALTER TABLE BRANCHES RENAME TO BRANCHES_OLD;");
            BranchesDao.dropTable(db, true);
            BranchesDao.createTable(db, true);
            // All branch columns, REVISIONNUMBER included, are copied as they are.
            db.execSQL("INSERT INTO BRANCHES (_id, COMPANYBRANCHID, COMPANYID, USERID, BRANCHCODE, BRANCHNAME, E4ARPROT, E4DATEPROT, ADDRESS, CITY, SEARCHFIELD, REVISIONNUMBER) SELECT _id, COMPANYBRANCHID, COMPANYID, USERID, BRANCHCODE, BRANCHNAME, E4ARPROT, E4DATEPROT, ADDRESS, CITY, SEARCHFIELD, REVISIONNUMBER FROM BRANCHES_OLD;");
            db.execSQL("DROP TABLE BRANCHES_OLD;");

            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");
            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);
            // TOTALMEN, TOTALWOMEN and TOTALCHILDREN are read from COMPANIES_OLD, so they must
            // already exist there; only REVISIONNUMBER is reset to 0.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, COMPANYNAME, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, REVISIONNUMBER) SELECT _id, COMPANYID, COMPANYNAME, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, 0 FROM COMPANIES_OLD;");
            db.execSQL("DROP TABLE COMPANIES_OLD;");

            db.execSQL("ALTER TABLE EMPLOYEES RENAME TO EMPLOYEES_OLD;");
            EmployeesDao.dropTable(db, true);
            EmployeesDao.createTable(db, true);
            // Employees are copied column for column, keeping their revision numbers.
            db.execSQL("INSERT INTO EMPLOYEES (_id, EMPLOYEECAPTIONID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, USERID, USERDATAID, CODE, SURNAME, NAME, FATHERSNAME, MOTHERSNAME, EXP1, EXP2, HIREDATE, FIREDREASON, FIREDDATE, DEPARTMENT, FAMILYTYPEENUM, OMADA, KPK, WORKHOURS, BREAKHOURS, CONTRACTTYPEENUM, WEEKDAYS, DAYHOURS, CONTRACT, WORKOBJECT, EMPLOYEETYPE, CONTRACTTIMEENUM, CONTRACTSTART, CONTRACTEND, TAXOFFICE, IDTYPE, IDNUMBER, IDDATE, PHONENUMBER, CELLNUMBER, EMAIL, ADDRESS, CITY, AMKA, IKANUMBER, BANKNUMBER, IBAN, VACATIONDAYS, SALARY, SALARYAGREED, PAYAMOUNT, COST, CREATIONDATE, UPDATEDATE, REVISIONNUMBER, VAT, SEARCHFIELD, LASTSHIFT, LASTSHIFTCHANGE, LASTPERMANENTSHIFT, LASTPERMANENTSHIFTCHANGE, SEX, BIRTHDATE, CHILDRENNUMBER, EXPYEARS, CHARACTERIZATION, WEEKHOURS, STEP, COMMENTS, SPECIALCASE)SELECT _id, EMPLOYEECAPTIONID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, USERID, USERDATAID, CODE, SURNAME, NAME, FATHERSNAME, MOTHERSNAME, EXP1, EXP2, HIREDATE, FIREDREASON, FIREDDATE, DEPARTMENT, FAMILYTYPEENUM, OMADA, KPK, WORKHOURS, BREAKHOURS, CONTRACTTYPEENUM, WEEKDAYS, DAYHOURS, CONTRACT, WORKOBJECT, EMPLOYEETYPE, CONTRACTTIMEENUM, CONTRACTSTART, CONTRACTEND, TAXOFFICE, IDTYPE, IDNUMBER, IDDATE, PHONENUMBER, CELLNUMBER, EMAIL, ADDRESS, CITY, AMKA, IKANUMBER, BANKNUMBER, IBAN, VACATIONDAYS, SALARY, SALARYAGREED, PAYAMOUNT, COST, CREATIONDATE, UPDATEDATE, REVISIONNUMBER, VAT, SEARCHFIELD, LASTSHIFT, LASTSHIFTCHANGE, LASTPERMANENTSHIFT, LASTPERMANENTSHIFTCHANGE, SEX, BIRTHDATE, CHILDRENNUMBER, EXPYEARS, CHARACTERIZATION, WEEKHOURS, STEP, COMMENTS, SPECIALCASE FROM EMPLOYEES_OLD;");
            db.execSQL("DROP TABLE EMPLOYEES_OLD;");

            db.execSQL("ALTER TABLE JOBS RENAME TO JOBS_OLD;");
            JobsDao.dropTable(db, true);
            JobsDao.createTable(db, true);
            // SYNCEDBEFORE, ISDELETED and REVISIONNUMBER start at 0 for every copied job. USERID
            // and the SUBMISSIONUSER columns are left out here and filled by the updates below.
            db.execSQL("INSERT INTO JOBS (_id, SYNCID, KIND, STATUS, DATA, MESSAGE, STARTED, ENDED, DURATION, COMPANYID, COMPANYBRANCHID, ENTITYID, SEARCHFIELD, SYNCED, SYNCEDBEFORE, ISDELETED, REVISIONNUMBER) SELECT _id, SYNCID, KIND, STATUS, DATA, MESSAGE, STARTED, ENDED, DURATION, COMPANYID, COMPANYBRANCHID, ENTITYID, SEARCHFIELD, SYNCED, 0, 0, 0 FROM JOBS_OLD;");
            db.execSQL("DROP TABLE JOBS_OLD;");

            // USERID is taken from the first COMPANIES row with the same COMPANYID, and a job
            // whose company is not found stays NULL. This must run first, because the next three
            // updates read JOBS.USERID.
            db.execSQL("UPDATE JOBS SET USERID = (SELECT COMPANIES.USERID FROM COMPANIES WHERE COMPANIES.COMPANYID = JOBS.COMPANYID LIMIT 1) WHERE USERID IS NULL");
            db.execSQL("UPDATE JOBS SET SUBMISSIONUSERID = USERID WHERE SUBMISSIONUSERID IS NULL");

            // Names come from the USERS row matching the job's USERID; with no match the subquery
            // yields NULL and the column stays NULL.
            db.execSQL("UPDATE JOBS SET SUBMISSIONUSERFIRSTNAME = (SELECT USERS.FIRSTNAME FROM USERS WHERE USERS.USERID = JOBS.USERID LIMIT 1) WHERE SUBMISSIONUSERFIRSTNAME IS NULL");
            db.execSQL("UPDATE JOBS SET SUBMISSIONUSERLASTNAME = (SELECT USERS.LASTNAME FROM USERS WHERE USERS.USERID = JOBS.USERID LIMIT 1) WHERE SUBMISSIONUSERLASTNAME IS NULL");
            // Order matters: SYNCEDBEFORE is marked before SYNCED is cleared, otherwise no row
            // would still have SYNCED = 1. A job with SYNCED 1 and a SYNCID ends with SYNCEDBEFORE
            // 1 and SYNCED 0, while one without a SYNCID keeps SYNCED 1 and SYNCEDBEFORE 0.
            db.execSQL("UPDATE JOBS SET SYNCEDBEFORE = 1 WHERE SYNCED = 1 AND SYNCID IS NOT NULL");
            db.execSQL("UPDATE JOBS SET SYNCED = 0 WHERE SYNCID IS NOT NULL");

            Gson parser = new Gson();

            // Re-serialize the stored job data of shift change jobs (kind 0) and mass shift change jobs (kind 2)
            Cursor cursor = db.rawQuery("SELECT _id, kind, data FROM JOBS WHERE DATA IS NOT NULL", null);

            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    String data = cursor.getString(2);
                    String fixedData = null;

                    // Column 1 is the kind; any kind other than 0 or 2 leaves fixedData null and
                    // the row untouched.
                    switch (cursor.getInt(1)) {
                        case 0:
                            // Malformed JSON makes Gson throw, which leaves the loop, closes the
                            // cursor in finally and ends the migration in the outer catch.
                            fixedData = runChangeShiftJob(parser, data);
                            break;
                        case 2:
                            // This is the last case, so no break is needed.
                            fixedData = runMassChangeShiftJob(parser, data);
                    }

                    if (fixedData != null) {
                        db.execSQL("UPDATE JOBS SET DATA = ? WHERE _id = ?;", new Object[]{fixedData, cursor.getLong(0)});
                    }
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.error("MigrateV7ToV8", e.getMessage());
        }

        if (!AppServices.getAccountManager().isLoggedIn()) {
            doNothing();
        }


        return getToVersion();
    }

    private static void doNothing() {    }

    public int getToVersion() {
        return 8;
    }

    @Override
    public Migration getNextMigration() {
        // Chains to the step that starts at version 6.
        return new MigrateV6ToV7();
    }

    /**
     * Parses data as a ChangeShiftJob, builds a new ChangeShiftJob from the parsed object and
     * returns that object's JSON, which the caller stores back in DATA.
     */
    private String runChangeShiftJob(Gson parser, String data) {
        ChangeShiftJob jobData = parser.fromJson(data, ChangeShiftJob.class);

        return parser.toJson(new ChangeShiftJob(jobData));
    }

    /**
     * Same round trip as runChangeShiftJob, for MassChangeShiftJob data.
     */
    private String runMassChangeShiftJob(Gson parser, String data) {
        MassChangeShiftJob jobData = parser.fromJson(data, MassChangeShiftJob.class);

        return parser.toJson(new MassChangeShiftJob(jobData));
    }
}
