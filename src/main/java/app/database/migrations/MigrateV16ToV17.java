/*
 * Rebuilds COMPANIES and DOCUMENTS from their current Dao schemas, copying every row while new
 * columns get NULL and REVISIONNUMBER gets 0. Both rebuilds share one try, so an exception in the
 * COMPANIES step skips the DOCUMENTS step. The logout and welcome_screen_active reset that follow
 * run either way.
 */
package app.database.migrations;

import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;
import database.AbstractMigration;
import database.Migration;
import org.greenrobot.greendao.database.Database;
import app.account.Logger;
import core.AppServices;

public class MigrateV16ToV17 extends AbstractMigration {
    @Override
    public int migrate(Database db, int oldVersion) {

        super.preMigrate(db, oldVersion);

        try {
            // COMPANIES
            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");

            // dropTable(db, true) only drops a table still named COMPANIES, which the rename has
            // just moved; createTable then builds the new layout under that name.
            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);

            // AMKA is the one COMPANIES column filled with NULL; the other old columns are copied
            // in place and REVISIONNUMBER gets 0.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, TAXISNETUSERNAME, TAXISNETPASSWORD, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, AMKA, REVISIONNUMBER) SELECT _id, COMPANYID, COMPANYNAME, OWNERID, USERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, TAXISNETUSERNAME, TAXISNETPASSWORD, MAINKADCODE, SEARCHFIELD, PRODUCT, TOTALMEN, TOTALWOMEN, TOTALCHILDREN, FTYPE, NULL, 0 FROM COMPANIES_OLD;");

            db.execSQL("DROP TABLE COMPANIES_OLD;");


            // DOCUMENTS
            db.execSQL("ALTER TABLE DOCUMENTS RENAME TO DOCUMENTS_OLD;");

            DocumentsDao.dropTable(db, true);
            DocumentsDao.createTable(db, true);

            // PAYMENT_CODE, AMOUNT and DUE_DATE get NULL and REVISIONNUMBER gets 0; _id is copied,
            // so row ids stay the same.
            db.execSQL("INSERT INTO DOCUMENTS (_id, SYNCID, USERID, OWNERID, COMPANYID, DOCUMENTTYPEID, IDENTIFIER, DESCR, DATE, FISCALYEAR, REFERENCE, FILESIZE, SUBMISSIONDATE, FRIENDLY_NAME, DOCUMENT_ORDER, VERSION, PAYMENT_CODE, AMOUNT, DUE_DATE, REVISIONNUMBER) SELECT _id, SYNCID, USERID, OWNERID, COMPANYID, DOCUMENTTYPEID, IDENTIFIER, DESCR, DATE, FISCALYEAR, REFERENCE, FILESIZE, SUBMISSIONDATE, FRIENDLY_NAME, DOCUMENT_ORDER, VERSION, NULL, NULL, NULL, 0 FROM DOCUMENTS_OLD;");

            // The old table is dropped only after its copy, so if the INSERT throws, DOCUMENTS_OLD
            // keeps its rows.
            db.execSQL("DROP TABLE DOCUMENTS_OLD;");

        } catch(Exception e) {
            // Logged and swallowed, so the method still returns 17 after a failed step.
            Logger.debug("MigrateV16ToV17",e.getMessage());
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
        return new Migration15To16();
    }

    @Override
    public int getStartVersion() {
        return 16;
    }

    /**
     * MigrateV17ToV18 returns this class as its next migration, matching its start version 17 to
     * this target.
     */
    public int getToVersion() {
        return 17;
    }
}
