package app.database.migrations;

import com.ixsavio.base.epsiloncloud.entities.BranchesDao;

import schema.AbstractMigration;
import schema.Migration;

import app.account.Logger;

/**
 * Moves the schema from 9 to 10. Branches get the columns CODEDOY, CODEINNER, CMPCODE and
 * FRIENDLYNAME (empty on every copied row), and QUEUE_ITEMS is created in the form that
 * Migration10To11 reads: one row per queued shift, with SHIFT, NOTES and ISSHIFTPERMANENT.
 */
public class Migration9To10 extends AbstractMigration {
    @Override
    public int migrate(final org.greenrobot.greendao.database.Database db, int migrationID) {
        super.prepareMigration(db, migrationID);
        try {
            db.execSQL("ALTER TABLE BRANCHES RENAME TO BRANCHES_OLD;");
            BranchesDao.dropTable(db, true);
            BranchesDao.createTable(db, true);
            db.execSQL("INSERT INTO BRANCHES (_id, COMPANYBRANCHID, COMPANYID, USERID, BRANCHCODE, BRANCHNAME, " +
                    "E4ARPROT, E4DATEPROT, ADDRESS, CITY, SEARCHFIELD, PRODUCT, BRANCHTYPE, REVISIONNUMBER) " +
                    "SELECT _id, COMPANYBRANCHID, COMPANYID, USERID, BRANCHCODE, BRANCHNAME, " +
                    "E4ARPROT, E4DATEPROT, ADDRESS, CITY, SEARCHFIELD, PRODUCT, BRANCHTYPE, REVISIONNUMBER FROM BRANCHES_OLD;");
            db.execSQL("DROP TABLE BRANCHES_OLD;");

            db.execSQL("CREATE TABLE IF NOT EXISTS \"QUEUE_ITEMS\" (\"_id\" INTEGER PRIMARY KEY, " +
                    "\"USERID\" TEXT, \"EMPLOYEEID\" TEXT, \"COMPANYID\" TEXT, \"COMPANYBRANCHID\" TEXT, " +
                    "\"GROUPSHIFTID\" TEXT, \"SHIFT\" TEXT, \"NOTES\" TEXT, \"ISSHIFTPERMANENT\" INTEGER NOT NULL);");
        } catch (Exception e) {
            Logger.d("MigrateV9ToV10", e.getMessage());
        }
        return getEndVersion();
    }

    @Override
    public Migration getNextMigration() {
        return new MigrateV8ToV9();
    }

    @Override
    public int getStartVersion() {
        return 9;
    }

    public int getEndVersion() {
        return 10;
    }
}
