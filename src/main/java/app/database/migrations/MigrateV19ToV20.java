/*
 * Rebuilds COMPANIES and COMPANY_PROJECTS from their current Dao schemas, copying every row,
 * filling new columns with NULL and REVISIONNUMBER with 0. COMPANIES goes first in a shared try,
 * so an exception there leaves COMPANY_PROJECTS untouched. The logout and welcome_screen_active
 * reset after the try run either way.
 */
package app.database.migrations;

import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.CompanyProjectsDao;
import database.AbstractMigration;
import database.Migration;
import org.greenrobot.greendao.database.Database;
import app.account.Logger;
import core.AppServices;

public class MigrateV19ToV20 extends AbstractMigration {
    @Override
    public int migrate(Database db, int oldVersion) {

        super.preMigrate(db, oldVersion);

        try
        {
            // Company
            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");

            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);

            // HRMTYPE is now copied from the old table, and LASTSEEN is new and gets NULL; the
            // four username and password columns are still written as NULL.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, TAXISNETUSERNAME, TAXISNETPASSWORD, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, AMKA, HRMTYPE, LASTSEEN, REVISIONNUMBER) SELECT _id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, NULL, NULL, NULL, NULL, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, AMKA, HRMTYPE, NULL, 0 FROM COMPANIES_OLD;");

            db.execSQL("DROP TABLE COMPANIES_OLD;");

            // COMPANY_PROJECTS
            db.execSQL("ALTER TABLE COMPANY_PROJECTS RENAME TO COMPANY_PROJECTS_OLD");

            // COMPANY_PROJECTS must already exist for this rename; MigrateV18ToV19 creates it.
            CompanyProjectsDao.dropTable(db, true);
            CompanyProjectsDao.createTable(db, true);

            // SEARCHFIELD gets NULL and REVISIONNUMBER gets 0. Any column of the recreated table
            // not named here, such as AUTHENTICATIONTYPE, which MigrateCompanyProjectsV19ToV20
            // fills later, takes its column default.
            db.execSQL("INSERT INTO COMPANY_PROJECTS (_id, COMPANYPROJECTID, USERID, COMPANYID, COMPANYBRANCHID, NAME, AMOE, ADDRESS, ADDRESSNUMBER, COUNTY, CITY, MUNICIPALITY, ZIPCODE, PHONENUMBER, FAX, EMAIL, TPTE, LEGALPERSONNAME, LEGALPERSONSURNAME, LEGALPERSONVAT, LEGALPERSONOBJECT, EFKABRANCH, STARTDATE, ENDDATE, ERGANHUSERNAME, ERGANHPASSWORD, ACTIVE, TYPE, SYNCID, SEPECODE, KALLIKRATISCODE, SEPEDESCR, KALLIKRATISDESCR, INVENTORYDATE, SEARCHFIELD, REVISIONNUMBER)" +
                       "SELECT _id, COMPANYPROJECTID, USERID, COMPANYID, COMPANYBRANCHID, NAME, AMOE, ADDRESS, ADDRESSNUMBER, COUNTY, CITY, MUNICIPALITY, ZIPCODE, PHONENUMBER, FAX, EMAIL, TPTE, LEGALPERSONNAME, LEGALPERSONSURNAME, LEGALPERSONVAT, LEGALPERSONOBJECT, EFKABRANCH, STARTDATE, ENDDATE, ERGANHUSERNAME, ERGANHPASSWORD, ACTIVE, TYPE, SYNCID, SEPECODE, KALLIKRATISCODE, SEPEDESCR, KALLIKRATISDESCR, INVENTORYDATE, NULL, 0 FROM COMPANY_PROJECTS_OLD;");

            db.execSQL("DROP TABLE COMPANY_PROJECTS_OLD");
        }
        catch (Exception e)
        {
            // Failures are logged by message only; the method still returns 20.
            Logger.debug("MigrateV19ToV20",e.getMessage());
        }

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
        // MigrateV18ToV19 targets 19, which is this step's start version;
        // MigrateCompanyProjectsV19ToV20 in turn returns this class.
        return new MigrateV18ToV19();
    }

    @Override
    public int getStartVersion() {
        return 19;
    }

    public int getToVersion() {
        return 20;
    }
}
