/*
 * Upgrades from version 13 to 14: COMPANIES is rebuilt with FTYPE NULL and REVISIONNUMBER 0 for
 * every copied row, then the document category, document type and document tables are created.
 * Errors in that part are logged and skipped. The user is then logged out with
 * welcome_screen_active reset to 0, or the companies are cleared, and 14 is returned.
 */
package app.database.migrations;

import android.content.SharedPreferences;

import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategoriesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentTypesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;

import schema.AbstractMigration;
import schema.Migration;

import app.account.Logger;

import core.AppServices;

/**
 * Εισαγωγή του πεδίου ftype στις εταιρείες.
 */
public class Migration13To14 extends AbstractMigration {

    @Override
    public int migrate(final org.greenrobot.greendao.database.Database db, int migrationID) {
        super.prepareMigration(db, migrationID);
        try {
            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");
            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);
            // The two lists hold 24 entries each and pair by position, the last two being NULL for
            // FTYPE and 0 for REVISIONNUMBER; OWNERID comes before USERID here, in the same order
            // in both lists.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, " +
                    "COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, " +
                    "POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, TAXISNETUSERNAME, " +
                    "TAXISNETPASSWORD, MAINKADCODE, SEARCHFIELD, PRODUCT, " +
                    "TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, REVISIONNUMBER) " +
                    "SELECT _id, COMPANYID, " +
                    "COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, " +
                    "POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, TAXISNETUSERNAME, " +
                    "TAXISNETPASSWORD, MAINKADCODE, SEARCHFIELD, PRODUCT, " +
                    "TOTALMEN, TOTALWOMEN, TOTALCHILDREN, NULL, 0 FROM COMPANIES_OLD;");
            db.execSQL("DROP TABLE COMPANIES_OLD;");

            // With true, each create is skipped if the table already exists; these tables are
            // reached only when the COMPANIES rebuild did not throw.
            DocumentCategoriesDao.createTable(db, true);
            DocumentTypesDao.createTable(db, true);
            DocumentsDao.createTable(db, true);
        } catch (Exception e) {
            Logger.d("MigrateV13ToV14", e.getMessage());
        }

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
        return new Migration12To13();
    }

    @Override
    public int getStartVersion() {
        return 13;
    }

    public int getEndVersion() {
        return 14;
    }
}
