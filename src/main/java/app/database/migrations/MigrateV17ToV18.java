/*
 * Rebuilds COMPANIES in the same column layout as the previous step. Every row is copied except
 * the four ERGANH and TAXISNET username and password columns, which are set to NULL, and
 * REVISIONNUMBER, which is reset to 0. The logout and welcome_screen_active reset after the try
 * run whether or not the rebuild succeeded.
 */
package app.database.migrations;

import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import database.AbstractMigration;
import database.Migration;
import org.greenrobot.greendao.database.Database;
import app.account.Logger;
import core.AppServices;

public class MigrateV17ToV18  extends AbstractMigration {
    @Override
    public int migrate(Database db, int oldVersion) {

        super.preMigrate(db, oldVersion);

        try {
            // COMPANIES
            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");

            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);

            // By position, the four NULLs after MAINKAD land on ERGANHUSERNAME, ERGANHPASSWORD,
            // TAXISNETUSERNAME and TAXISNETPASSWORD, so values stored there are discarded.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, TAXISNETUSERNAME, TAXISNETPASSWORD, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, AMKA, REVISIONNUMBER) SELECT _id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, NULL, NULL, NULL, NULL, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, AMKA, 0 FROM COMPANIES_OLD;");

            db.execSQL("DROP TABLE COMPANIES_OLD;");

        } catch(Exception e) {
            Logger.debug("MigrateV17ToV18",e.getMessage());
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
        // MigrateV16ToV17 targets 17, which is this step's start version.
        return new MigrateV16ToV17();
    }

    @Override
    public int getStartVersion() {
        return 17;
    }

    public int getToVersion() {
        return 18;
    }
}
