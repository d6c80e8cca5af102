/*
 * Moves the local database from schema version 21 to 22: EMPLOYEES and QUEUE_ITEMS are rebuilt
 * from their current greenDAO definitions with their rows copied back, and the QueueItemsWTODao
 * table is created. After the SQL, migrate() acts on the account: a logged-in user is logged out,
 * otherwise an expedited sync is requested. getNextMigration() hands back a
 * MigrateCompanyProjectsV19ToV20 instance.
 */
package app.database.migrations;

import app.account.Logger;
import core.AppServices;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsWTODao;
import org.greenrobot.greendao.database.Database;

public class MigrateV21ToV22 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 21;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        // The base class prepare step runs before any SQL.
        super.prepare(db, oldVersion);

        try {
            // Renaming first keeps the old rows reachable while freeing the name. After the
            // rename, dropTable with true finds no EMPLOYEES table to drop, and createTable builds
            // it from the current schema.
            db.execSQL("ALTER TABLE EMPLOYEES RENAME TO EMPLOYEES_OLD;");
            EmployeesDao.dropTable(db, true);
            EmployeesDao.createTable(db, true);
            // Columns are matched by position: REVISIONNUMBER gets the literal 0,
            // HASDIGITALWORKHOURS and DIGITALWORKHOURSAPPLIED get NULL, and the rest are copied,
            // so an old row at revision 7 arrives at 0.
            db.execSQL("INSERT INTO EMPLOYEES (_id, EMPLOYEECAPTIONID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, USERID, USERDATAID, CODE, SURNAME, NAME, FATHERSNAME, MOTHERSNAME, EXP1, EXP2, HIREDATE, FIREDREASON, FIREDDATE, DEPARTMENT, FAMILYTYPEENUM, OMADA, KPK, WORKHOURS, BREAKHOURS, CONTRACTTYPEENUM, WEEKDAYS, DAYHOURS, CONTRACT, WORKOBJECT, EMPLOYEETYPE, CONTRACTTIMEENUM, CONTRACTSTART, CONTRACTEND, TAXOFFICE, IDTYPE, IDNUMBER, IDDATE, PHONENUMBER, CELLNUMBER, EMAIL, ADDRESS, CITY, AMKA, IKANUMBER, BANKNUMBER, IBAN, VACATIONDAYS, SALARY, SALARYAGREED, PAYAMOUNT, COST, CREATIONDATE, UPDATEDATE, REVISIONNUMBER, VAT, SEARCHFIELD, LASTSHIFT, LASTSHIFTCHANGE, LASTPERMANENTSHIFT, LASTPERMANENTSHIFTCHANGE, SEX, BIRTHDATE, CHILDRENNUMBER, EXPYEARS, CHARACTERIZATION, WEEKHOURS, STEP, COMMENTS, SPECIALCASE, LASTWORKHOURCHANGE, ISBUILDER, FROMCLOUD, WORKLICENCENUMBER, HASDIGITALWORKHOURS, DIGITALWORKHOURSAPPLIED, SYNCID) SELECT _id, EMPLOYEECAPTIONID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, USERID, USERDATAID, CODE, SURNAME, NAME, FATHERSNAME, MOTHERSNAME, EXP1, EXP2, HIREDATE, FIREDREASON, FIREDDATE, DEPARTMENT, FAMILYTYPEENUM, OMADA, KPK, WORKHOURS, BREAKHOURS, CONTRACTTYPEENUM, WEEKDAYS, DAYHOURS, CONTRACT, WORKOBJECT, EMPLOYEETYPE, CONTRACTTIMEENUM, CONTRACTSTART, CONTRACTEND, TAXOFFICE, IDTYPE, IDNUMBER, IDDATE, PHONENUMBER, CELLNUMBER, EMAIL, ADDRESS, CITY, AMKA, IKANUMBER, BANKNUMBER, IBAN, VACATIONDAYS, SALARY, SALARYAGREED, PAYAMOUNT, COST, CREATIONDATE, UPDATEDATE, 0, VAT, SEARCHFIELD, LASTSHIFT, LASTSHIFTCHANGE, LASTPERMANENTSHIFT, LASTPERMANENTSHIFTCHANGE, SEX, BIRTHDATE, CHILDRENNUMBER, EXPYEARS, CHARACTERIZATION, WEEKHOURS, STEP, COMMENTS, SPECIALCASE, LASTWORKHOURCHANGE, ISBUILDER, FROMCLOUD, WORKLICENCENUMBER, NULL, NULL, SYNCID FROM EMPLOYEES_OLD;");
            db.execSQL("DROP TABLE EMPLOYEES_OLD;");

            // Created before QUEUE_ITEMS is rebuilt; with true this is skipped if the table
            // already exists.
            QueueItemsWTODao.createTable(db, true);

            db.execSQL("ALTER TABLE QUEUE_ITEMS RENAME TO QUEUE_ITEMS_OLD;");
            QueueItemsDao.dropTable(db, true);
            QueueItemsDao.createTable(db, true);
            // Queue items are copied unchanged except QITEMWTO_ID, which starts as NULL.
            db.execSQL("INSERT INTO QUEUE_ITEMS (_id, KIND, USERID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, GROUPSHIFTID, PROJECTID, EMPLOYEECAPTIONID, QITEM_E4_ID, QITEM_E8_ID, QITEM_E12_ID, QITEMWTO_ID) SELECT _id, KIND, USERID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, GROUPSHIFTID, PROJECTID, EMPLOYEECAPTIONID, QITEM_E4_ID, QITEM_E8_ID, QITEM_E12_ID, NULL FROM QUEUE_ITEMS_OLD;");
            db.execSQL("DROP TABLE QUEUE_ITEMS_OLD;");
        } catch (Exception e) {
            Logger.error("MigrateV21ToV22", e.getMessage());
        }

        // Runs whether or not the SQL above succeeded.
        if (AppServices.getAccountManager().isLoggedIn()) {
            AppServices.getAccountManager().logout();
            // The welcome_screen_active preference is reset to 0 after logout; apply() writes it
            // asynchronously.
            AppServices.getPreferences().edit().putInt("welcome_screen_active", 0).apply();
        } else {
            AppServices.getAccountHelper().requestExpeditedSync();
        }

        return getToVersion();
    }

    public int getToVersion() {
        return 22;
    }

    @Override
    public Migration getNextMigration() {
        return new MigrateCompanyProjectsV19ToV20();
    }
}
