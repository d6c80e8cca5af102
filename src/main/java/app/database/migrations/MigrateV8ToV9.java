/*
 * Moves the schema from version 8 to 9 by rebuilding BRANCHES and COMPANIES with their current
 * greenDAO definitions and copying rows back, filling the new columns with fixed values. Errors
 * are logged and version 9 is returned regardless; no sync is requested.
 */
package app.database.migrations;

import app.account.Logger;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import org.greenrobot.greendao.database.Database;

/**
 * Migration Version 8 To Version 9
 * New columns
 * - for branch product and type
 * - for product and owner on company
 */
public class MigrateV8ToV9 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 8;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        super.prepare(db, oldVersion);

        try {
            db.execSQL("ALTER TABLE BRANCHES RENAME TO BRANCHES_OLD;");
            BranchesDao.dropTable(db, true);
            BranchesDao.createTable(db, true);
            // By position, PRODUCT gets 1, BRANCHTYPE gets 0 and REVISIONNUMBER gets 0, so
            // existing revision numbers are discarded; a branch at revision 4 arrives at 0.
            db.execSQL("INSERT INTO BRANCHES (_id, COMPANYBRANCHID, COMPANYID, USERID, BRANCHCODE, BRANCHNAME, E4ARPROT, E4DATEPROT, ADDRESS, CITY, SEARCHFIELD, PRODUCT, BRANCHTYPE, REVISIONNUMBER) SELECT _id, COMPANYBRANCHID, COMPANYID, USERID, BRANCHCODE, BRANCHNAME, E4ARPROT, E4DATEPROT, ADDRESS, CITY, SEARCHFIELD, 1, 0, 0 FROM BRANCHES_OLD;");
            db.execSQL("DROP TABLE BRANCHES_OLD;");

            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");
            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);
            // OWNERID is read from COMPANIES_OLD, so it must already exist there; PRODUCT is set
            // to 2 and REVISIONNUMBER to 0 for every company.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, COMPANYNAME, USERID, OWNERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, REVISIONNUMBER) SELECT _id, COMPANYID, COMPANYNAME, USERID, OWNERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, 2, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, 0 FROM COMPANIES_OLD;");
            db.execSQL("DROP TABLE COMPANIES_OLD;");
        } catch (Exception e) {
            Logger.error("MigrateV8ToV9", e.getMessage());
        }

        return getToVersion();
    }

    public int getToVersion() {
        return 9;
    }

    @Override
    public Migration getNextMigration() {
        // Chains to the step that starts at version 7.
        return new MigrateV7ToV8();
    }
}
