/*
 * Adds four tables and rebuilds COMPANIES, EMPLOYEES, QUEUE_ITEMS and JOBS from their current Dao
 * schemas, copying every row and filling each new column with NULL. The rebuilds run one after
 * another inside a single try. Each one renames to _OLD, recreates the table, runs INSERT ...
 * SELECT and drops the old table, so an exception leaves every later table in its old layout.
 * After the try, whatever happened, a signed-in user is logged out and welcome_screen_active is
 * set to 0.
 */
package app.database.migrations;

import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjectsDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import com.ixsavio.base.epsiloncloud.entities.ProjectEmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE12Dao;
import com.ixsavio.base.epsiloncloud.entities.SepeCodesDao;
import database.AbstractMigration;
import database.Migration;
import org.greenrobot.greendao.database.Database;
import app.account.Logger;
import core.AppServices;

public class MigrateV18ToV19 extends AbstractMigration {
    @Override
    public int migrate(Database db, int oldVersion) {
        // Called before the try, so an exception here is not caught below.
        super.preMigrate(db, oldVersion);

        // The new tables are created before the rebuilds; with createTable(db, true), any table
        // already bearing one of these names is left as it is.
        try {

            // create new tables (COMPANY_PROJECTS,SEPE_CODES,PROJECT_EMPLOYEES,QUEUE_ITEMS_E12)
            CompanyProjectsDao.createTable(db, true);
            SepeCodesDao.createTable(db, true);
            ProjectEmployeesDao.createTable(db, true);
            QueueItemsE12Dao.createTable(db, true);

            // Company
            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");

            // The rename has just freed the name, so dropTable with true has nothing to drop and
            // createTable builds the new layout.
            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);

            // HRMTYPE is new and gets NULL; the four username and password columns are written as
            // NULL again rather than copied.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, TAXISNETUSERNAME, TAXISNETPASSWORD, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, AMKA, HRMTYPE, REVISIONNUMBER) SELECT _id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, NULL, NULL, NULL, NULL, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, AMKA, NULL, 0 FROM COMPANIES_OLD;");

            db.execSQL("DROP TABLE COMPANIES_OLD;");


            // EMPLOYEES
            db.execSQL("ALTER TABLE EMPLOYEES RENAME TO EMPLOYEES_OLD;");

            EmployeesDao.dropTable(db, true);
            EmployeesDao.createTable(db, true);

            // Most columns copy across. REVISIONNUMBER, which sits between UPDATEDATE and VAT,
            // gets 0, and the four trailing new columns ISBUILDER, FROMCLOUD, WORKLICENCENUMBER
            // and SYNCID get NULL.
            db.execSQL("INSERT INTO EMPLOYEES (_id, EMPLOYEECAPTIONID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, USERID, USERDATAID, CODE, SURNAME, NAME, FATHERSNAME, MOTHERSNAME, EXP1, EXP2, HIREDATE, FIREDREASON, FIREDDATE, DEPARTMENT, FAMILYTYPEENUM, OMADA, KPK, WORKHOURS, BREAKHOURS, CONTRACTTYPEENUM, WEEKDAYS, DAYHOURS, CONTRACT, WORKOBJECT, EMPLOYEETYPE, CONTRACTTIMEENUM, CONTRACTSTART, CONTRACTEND, TAXOFFICE, IDTYPE, IDNUMBER, IDDATE, PHONENUMBER, CELLNUMBER, EMAIL, ADDRESS, CITY, AMKA, IKANUMBER, BANKNUMBER, IBAN, VACATIONDAYS, SALARY, SALARYAGREED, PAYAMOUNT, COST, CREATIONDATE, UPDATEDATE, REVISIONNUMBER, VAT, SEARCHFIELD, LASTSHIFT, LASTSHIFTCHANGE, LASTPERMANENTSHIFT, LASTPERMANENTSHIFTCHANGE, SEX, BIRTHDATE, CHILDRENNUMBER, EXPYEARS, CHARACTERIZATION, WEEKHOURS, STEP, COMMENTS, SPECIALCASE, LASTWORKHOURCHANGE, ISBUILDER, FROMCLOUD, WORKLICENCENUMBER, SYNCID) SELECT _id, EMPLOYEECAPTIONID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, USERID, USERDATAID, CODE, SURNAME, NAME, FATHERSNAME, MOTHERSNAME, EXP1, EXP2, HIREDATE, FIREDREASON, FIREDDATE, DEPARTMENT, FAMILYTYPEENUM, OMADA, KPK, WORKHOURS, BREAKHOURS, CONTRACTTYPEENUM, WEEKDAYS, DAYHOURS, CONTRACT, WORKOBJECT, EMPLOYEETYPE, CONTRACTTIMEENUM, CONTRACTSTART, CONTRACTEND, TAXOFFICE, IDTYPE, IDNUMBER, IDDATE, PHONENUMBER, CELLNUMBER, EMAIL, ADDRESS, CITY, AMKA, IKANUMBER, BANKNUMBER, IBAN, VACATIONDAYS, SALARY, SALARYAGREED, PAYAMOUNT, COST, CREATIONDATE, UPDATEDATE, 0, VAT, SEARCHFIELD, LASTSHIFT, LASTSHIFTCHANGE, LASTPERMANENTSHIFT, LASTPERMANENTSHIFTCHANGE, SEX, BIRTHDATE, CHILDRENNUMBER, EXPYEARS, CHARACTERIZATION, WEEKHOURS, STEP, COMMENTS, SPECIALCASE, LASTWORKHOURCHANGE, NULL, NULL, NULL, NULL FROM EMPLOYEES_OLD;");

            db.execSQL("DROP TABLE EMPLOYEES_OLD;");


            // QUEUE_ITEMS
            db.execSQL("ALTER TABLE QUEUE_ITEMS RENAME TO QUEUE_ITEMS_OLD;");

            QueueItemsDao.dropTable(db, true);
            QueueItemsDao.createTable(db, true);

            // PROJECTID, EMPLOYEECAPTIONID and QITEM_E12_ID are new and get NULL; no
            // REVISIONNUMBER is written for this table.
            db.execSQL("INSERT INTO QUEUE_ITEMS (_id, KIND, USERID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, GROUPSHIFTID, PROJECTID, EMPLOYEECAPTIONID, QITEM_E4_ID, QITEM_E8_ID, QITEM_E12_ID)" +
                       "SELECT _id, KIND, USERID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, GROUPSHIFTID, NULL, NULL, QITEM_E4_ID, QITEM_E8_ID, NULL FROM QUEUE_ITEMS_OLD");

            // Each _OLD table is dropped only after its copy, so if the INSERT throws, the old
            // rows remain in the _OLD table.
            db.execSQL("DROP TABLE QUEUE_ITEMS_OLD;");


            // JOBS
            db.execSQL("ALTER TABLE JOBS RENAME TO JOBS_OLD;");

            JobsDao.dropTable(db, true);
            JobsDao.createTable(db, true);

            // PROJECTID gets NULL, and REVISIONNUMBER, between ISDELETED and
            // SUBMISSIONUSERFIRSTNAME, gets 0; every other JOBS column, SYNCED and ISDELETED
            // included, is copied.
            db.execSQL("INSERT INTO JOBS (_id, SYNCID, KIND, USERID, STATUS, DATA, MESSAGE, STARTED, ENDED, DURATION, COMPANYID, COMPANYBRANCHID, PROJECTID, ENTITYID, SEARCHFIELD, SYNCED, SYNCEDBEFORE, ISDELETED, REVISIONNUMBER, SUBMISSIONUSERFIRSTNAME, SUBMISSIONUSERLASTNAME, SUBMISSIONUSERID, DOCREFERENCE) " +
                       "SELECT _id, SYNCID, KIND, USERID, STATUS, DATA, MESSAGE, STARTED, ENDED, DURATION, COMPANYID, COMPANYBRANCHID, NULL, ENTITYID, SEARCHFIELD, SYNCED, SYNCEDBEFORE, ISDELETED, 0, SUBMISSIONUSERFIRSTNAME, SUBMISSIONUSERLASTNAME, SUBMISSIONUSERID, DOCREFERENCE FROM JOBS_OLD;");

            db.execSQL("DROP TABLE JOBS_OLD;");

        } catch(Exception e) {
            // Only the message is logged, and the method returns 19 even when a rebuild did not
            // finish.
            Logger.debug("MigrateV18ToV19",e.getMessage());
        }

        // Both branches reset welcome_screen_active to 0; only a signed-in user is logged out
        // first.
        if ( AppServices.getAccountManager().isLoggedIn() ) {
            AppServices.getAccountManager().logout();
            AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();
        } else {
            AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();
        }

        return getToVersion();
    }

    @Override
    public Migration getNextMigration() {
        // MigrateV17ToV18 targets 18, which is this step's start version.
        return new MigrateV17ToV18();
    }

    @Override
    public int getStartVersion() {
        return 18;
    }

    public int getToVersion() {
        return 19;
    }
}
