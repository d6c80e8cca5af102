/*
 * Moves the schema from version 6 to 7. EMPLOYEES is recreated empty, and COMPANIES and JOBS are
 * rebuilt under their current greenDAO definitions with their rows copied across. Each job still
 * without a SYNCID then receives a random UUID. No sync is requested in this step.
 */
package app.database.migrations;

import android.database.Cursor;

import app.account.Logger;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;
import com.ixsavio.base.epsiloncloud.entities.JobsDao;
import org.greenrobot.greendao.database.Database;

import java.util.UUID;

public class MigrateV6ToV7 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 6;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        super.prepare(db, oldVersion);

        try {
            // No rows are copied into the new EMPLOYEES table, so existing employees are gone
            // after this step.
            EmployeesDao.dropTable(db, true);
            EmployeesDao.createTable(db, true);

            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");
            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);
            // REVISIONNUMBER is reset to 0 for every copied company; the other columns keep their
            // values.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, COMPANYNAME, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, REVISIONNUMBER) SELECT _id, COMPANYID, COMPANYNAME, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, 0 FROM COMPANIES_OLD;");
            db.execSQL("DROP TABLE COMPANIES_OLD;");

            db.execSQL("ALTER TABLE JOBS RENAME TO JOBS_OLD;");
            JobsDao.dropTable(db, true);
            JobsDao.createTable(db, true);
            // SYNCID is not in the column list, so copied jobs start with it unset, which the
            // query below picks up as NULL.
            db.execSQL("INSERT INTO JOBS (_id, KIND, STATUS, DATA, MESSAGE, STARTED, ENDED, DURATION, COMPANYID, ENTITYID, SEARCHFIELD, SYNCED) SELECT _id, KIND, STATUS, DATA, MESSAGE, STARTED, ENDED, DURATION, COMPANYID, ENTITYID, SEARCHFIELD, SYNCED FROM JOBS_OLD;");
            db.execSQL("DROP TABLE JOBS_OLD;");

            Cursor cursor = db.rawQuery("SELECT _id FROM JOBS WHERE SYNCID IS NULL", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each job gets a separate random UUID string, keyed by the row id read from
                    // cursor column 0.
                    db.execSQL("UPDATE JOBS SET SYNCID = ? WHERE _id = ?;", new Object[]{UUID.randomUUID().toString(), cursor.getLong(0)});
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error("MigrateV6ToV7", e.getMessage());
        }

        return getToVersion();
    }

    public int getToVersion() {
        return 7;
    }

    @Override
    public Migration getNextMigration() {
        return new MigrateV5ToV6();
    }
}
