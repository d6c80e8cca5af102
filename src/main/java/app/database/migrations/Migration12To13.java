/*
 * Upgrades from version 12 to 13 by rebuilding EMPLOYEES and QUEUE_ITEMS_E8 through the rename,
 * recreate, copy and drop sequence, filling the columns the old tables lack with constants.
 * Employees get REVISIONNUMBER 0 and LASTWORKHOURCHANGE NULL; E8 items get NULL in TIMEFROM2 and
 * TIMETO2. Afterwards the user is logged out with welcome_screen_active set to 0, or, when no one
 * is logged in, the repository's companies are cleared, and 13 is returned whether or not the SQL
 * succeeded.
 */
package app.database.migrations;

import android.content.SharedPreferences;

import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE8Dao;

import schema.AbstractMigration;
import schema.Migration;

import app.account.Logger;

import core.AppServices;

/**
 * Εισαγωγή δύο νέων πεδίων στις αναφορές άδονων:
 * timeFrom2 – timeTo2
 */
public class Migration12To13 extends AbstractMigration {

    @Override
    public int migrate(final org.greenrobot.greendao.database.Database db, int migrationID) {
        super.prepareMigration(db, migrationID);

        try {
            // Renaming first keeps the existing rows readable under EMPLOYEES_OLD while the DAO
            // builds the new EMPLOYEES table under the original name.
            db.execSQL("ALTER TABLE EMPLOYEES RENAME TO EMPLOYEES_OLD;");
            EmployeesDao.dropTable(db, true);
            EmployeesDao.createTable(db, true);
            // Both lists have 69 entries and match strictly by position: entry 53 is the literal 0
            // for REVISIONNUMBER and entry 69 the NULL for LASTWORKHOURCHANGE, so adding a column
            // to one list without the other shifts every later value. The closing parenthesis
            // before SELECT separates the tokens, which is why no space is needed there.
            db.execSQL("INSERT INTO EMPLOYEES (_id, " +
                    "EMPLOYEECAPTIONID, " +
                    "EMPLOYEEID, " +
                    "COMPANYID, " +
                    "COMPANYBRANCHID, " +
                    "USERID, " +
                    "USERDATAID, " +
                    "CODE, " +
                    "SURNAME, " +
                    "NAME, " +
                    "FATHERSNAME, " +
                    "MOTHERSNAME, " +
                    "EXP1, " +
                    "EXP2, " +
                    "HIREDATE, " +
                    "FIREDREASON, " +
                    "FIREDDATE, " +
                    "DEPARTMENT, " +
                    "FAMILYTYPEENUM, " +
                    "OMADA, " +
                    "KPK, " +
                    "WORKHOURS, " +
                    "BREAKHOURS, " +
                    "CONTRACTTYPEENUM, " +
                    "WEEKDAYS, " +
                    "DAYHOURS, " +
                    "CONTRACT, " +
                    "WORKOBJECT, " +
                    "EMPLOYEETYPE, " +
                    "CONTRACTTIMEENUM, " +
                    "CONTRACTSTART, " +
                    "CONTRACTEND, " +
                    "TAXOFFICE, " +
                    "IDTYPE, " +
                    "IDNUMBER, " +
                    "IDDATE, " +
                    "PHONENUMBER, " +
                    "CELLNUMBER, " +
                    "EMAIL, " +
                    "ADDRESS, " +
                    "CITY, " +
                    "AMKA, " +
                    "IKANUMBER, " +
                    "BANKNUMBER, " +
                    "IBAN, " +
                    "VACATIONDAYS, " +
                    "SALARY, " +
                    "SALARYAGREED, " +
                    "PAYAMOUNT, " +
                    "COST, " +
                    "CREATIONDATE, " +
                    "UPDATEDATE, " +
                    "REVISIONNUMBER, " +
                    "VAT, " +
                    "SEARCHFIELD, " +
                    "LASTSHIFT, " +
                    "LASTSHIFTCHANGE, " +
                    "LASTPERMANENTSHIFT, " +
                    "LASTPERMANENTSHIFTCHANGE, " +
                    "SEX, BIRTHDATE, " +
                    "CHILDRENNUMBER, " +
                    "EXPYEARS, " +
                    "CHARACTERIZATION, " +
                    "WEEKHOURS, " +
                    "STEP, " +
                    "COMMENTS, " +
                    "SPECIALCASE, " +
                    "LASTWORKHOURCHANGE)" +
                    "SELECT _id, " +
                    "EMPLOYEECAPTIONID, " +
                    "EMPLOYEEID, " +
                    "COMPANYID, " +
                    "COMPANYBRANCHID, " +
                    "USERID, " +
                    "USERDATAID, " +
                    "CODE, " +
                    "SURNAME, " +
                    "NAME, " +
                    "FATHERSNAME, " +
                    "MOTHERSNAME, " +
                    "EXP1, " +
                    "EXP2, " +
                    "HIREDATE, " +
                    "FIREDREASON, " +
                    "FIREDDATE, " +
                    "DEPARTMENT, " +
                    "FAMILYTYPEENUM, " +
                    "OMADA, " +
                    "KPK, " +
                    "WORKHOURS, " +
                    "BREAKHOURS, " +
                    "CONTRACTTYPEENUM, " +
                    "WEEKDAYS, " +
                    "DAYHOURS, " +
                    "CONTRACT, " +
                    "WORKOBJECT, " +
                    "EMPLOYEETYPE, " +
                    "CONTRACTTIMEENUM, " +
                    "CONTRACTSTART, " +
                    "CONTRACTEND, " +
                    "TAXOFFICE, " +
                    "IDTYPE, " +
                    "IDNUMBER, " +
                    "IDDATE, " +
                    "PHONENUMBER, " +
                    "CELLNUMBER, " +
                    "EMAIL, " +
                    "ADDRESS, " +
                    "CITY, " +
                    "AMKA, " +
                    "IKANUMBER, " +
                    "BANKNUMBER, " +
                    "IBAN, " +
                    "VACATIONDAYS, " +
                    "SALARY, " +
                    "SALARYAGREED, " +
                    "PAYAMOUNT, " +
                    "COST, " +
                    "CREATIONDATE, " +
                    "UPDATEDATE, " +
                    "0, " +
                    "VAT, " +
                    "SEARCHFIELD, " +
                    "LASTSHIFT, " +
                    "LASTSHIFTCHANGE, " +
                    "LASTPERMANENTSHIFT, " +
                    "LASTPERMANENTSHIFTCHANGE, " +
                    "SEX, " +
                    "BIRTHDATE, " +
                    "CHILDRENNUMBER, " +
                    "EXPYEARS, " +
                    "CHARACTERIZATION, " +
                    "WEEKHOURS, " +
                    "STEP, " +
                    "COMMENTS, " +
                    "SPECIALCASE, " +
                    "NULL " +
                    "FROM EMPLOYEES_OLD" +
                    ";");
            // Dropped only after the copy succeeds; if the insert throws, control jumps to the
            // catch and this drop is skipped.
            db.execSQL("DROP TABLE EMPLOYEES_OLD;");
            // Same sequence for QUEUE_ITEMS_E8, whose insert list places TIMEFROM2 and TIMETO2
            // between TIMETO and REASONKEY.
            db.execSQL("ALTER TABLE QUEUE_ITEMS_E8 RENAME TO QUEUE_ITEMS_E8_OLD;");
            QueueItemsE8Dao.dropTable(db, true);
            QueueItemsE8Dao.createTable(db, true);
            // Eleven columns on each side; existing items get NULL for both second time fields, so
            // code reading them must handle NULL for rows carried over from version 12.
            db.execSQL("INSERT INTO QUEUE_ITEMS_E8 (_id, CANCELED, DATEFROM, DATETO, TIMEFROM, TIMETO, " +
                    "TIMEFROM2, TIMETO2, " +
                    "REASONKEY, REASONVAL, ASENUM) " +
                    "SELECT _id, CANCELED, DATEFROM, DATETO, TIMEFROM, TIMETO, NULL, NULL, REASONKEY, REASONVAL, ASENUM " +
                    "FROM QUEUE_ITEMS_E8_OLD");
            db.execSQL("DROP TABLE QUEUE_ITEMS_E8_OLD");
        } catch (Exception e) {
            // Logs the message only; the remaining statements are skipped, but the account reset
            // below still runs.
            Logger.d("MigrateV12ToV13", e.getMessage());
        }

        // Logging out a signed-in user, or clearing companies otherwise, runs after the table
        // steps whatever their outcome.
        if (AppServices.getAccountManager().isLoggedIn()) {
            AppServices.getAccountManager().logout();
            final SharedPreferences preferences = AppServices.getPreferences();
            preferences.edit().putInt("welcome_screen_active", 0).apply();
        } else {
            AppServices.getRepository().clearCompanies();
        }
        return getEndVersion();
    }

    @Override
    public Migration getNextMigration() {
        // Next in the chain is the 11 to 12 migration, one version lower.
        return new Migration11To12();
    }

    @Override
    public int getStartVersion() {
        return 12;
    }

    public int getEndVersion() {
        return 13;
    }
}
