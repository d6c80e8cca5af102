/*
 * Rebuilds COMPANY_PROJECTS from the current CompanyProjectsDao schema, copying every row and
 * giving AUTHENTICATIONTYPE NULL and REVISIONNUMBER 0. The rename, recreate, copy and drop run in
 * that order inside one try. The logout and preference reset after the try run whether or not the
 * SQL succeeded.
 */
package app.database.migrations;

import com.ixsavio.base.epsiloncloud.entities.CompanyProjectsDao;
import database.AbstractMigration;
import database.Migration;
import org.greenrobot.greendao.database.Database;
import app.account.Logger;
import core.AppServices;

/**
 * The 20 to 21 step, after MigrateV19ToV20 (which adds SEARCHFIELD): rebuilds only
 * COMPANY_PROJECTS, adding AUTHENTICATIONTYPE.
 */
public class MigrateCompanyProjectsV19ToV20 extends AbstractMigration {
    @Override
    public int migrate(Database db, int oldVersion) {

        // Called outside the try, so an exception here is not caught by the catch below.
        super.preMigrate(db, oldVersion);

        try
        {
            // Renaming first keeps the old rows while freeing the name for the new schema; the
            // copy below reads from COMPANY_PROJECTS_OLD.
            db.execSQL("ALTER TABLE COMPANY_PROJECTS RENAME TO COMPANY_PROJECTS_OLD");

            CompanyProjectsDao.dropTable(db, true);
            CompanyProjectsDao.createTable(db, true);

            // Columns match by position: the SELECT copies the 35 existing columns, _id and
            // SEARCHFIELD included, then NULL fills AUTHENTICATIONTYPE and 0 fills REVISIONNUMBER.
            db.execSQL("INSERT INTO COMPANY_PROJECTS (_id, COMPANYPROJECTID, USERID, COMPANYID, COMPANYBRANCHID, NAME, AMOE, ADDRESS, ADDRESSNUMBER, COUNTY, CITY, MUNICIPALITY, ZIPCODE, PHONENUMBER, FAX, EMAIL, TPTE, LEGALPERSONNAME, LEGALPERSONSURNAME, LEGALPERSONVAT, LEGALPERSONOBJECT, EFKABRANCH, STARTDATE, ENDDATE, ERGANHUSERNAME, ERGANHPASSWORD, ACTIVE, TYPE, SYNCID, SEPECODE, KALLIKRATISCODE, SEPEDESCR, KALLIKRATISDESCR, INVENTORYDATE, SEARCHFIELD, AUTHENTICATIONTYPE, REVISIONNUMBER)" +
                       "SELECT _id, COMPANYPROJECTID, USERID, COMPANYID, COMPANYBRANCHID, NAME, AMOE, ADDRESS, ADDRESSNUMBER, COUNTY, CITY, MUNICIPALITY, ZIPCODE, PHONENUMBER, FAX, EMAIL, TPTE, LEGALPERSONNAME, LEGALPERSONSURNAME, LEGALPERSONVAT, LEGALPERSONOBJECT, EFKABRANCH, STARTDATE, ENDDATE, ERGANHUSERNAME, ERGANHPASSWORD, ACTIVE, TYPE, SYNCID, SEPECODE, KALLIKRATISCODE, SEPEDESCR, KALLIKRATISDESCR, INVENTORYDATE, SEARCHFIELD, NULL, 0 FROM COMPANY_PROJECTS_OLD;");


            db.execSQL("DROP TABLE COMPANY_PROJECTS_OLD");
        }
        catch (Exception e)
        {
            // A SQL failure is only logged by its message; execution goes on to the account step
            // and the version return.
            Logger.debug("MigrateV19ToV20",e.getMessage());
        }

        // Both branches write welcome_screen_active as 0; only a signed-in user is also logged out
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
        // Returns the step whose getToVersion is 20, which is this step's start version.
        return new MigrateV19ToV20();
    }

    @Override
    public int getStartVersion() {
        return 20;
    }

    public int getToVersion() {
        return 21;
    }
}
