/*
 * Upgrades the database from version 10 to 11 with three table rebuilds, each renaming the old
 * table, recreating it through its DAO, copying rows back and dropping the renamed copy. BRANCHES
 * and COMPANIES are copied column for column with REVISIONNUMBER set to 0. Each QUEUE_ITEMS row is
 * split: its shift fields move into a new QUEUE_ITEMS_E4 row, and the rest goes back into
 * QUEUE_ITEMS, linked through QITEM_E4_ID. All steps share one try, so the first exception skips
 * everything after it and is only logged, and version 11 is returned either way.
 */
package app.database.migrations;

import android.database.Cursor;

import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsDao;
import com.ixsavio.base.epsiloncloud.entities.QueueItemsE4Dao;

import schema.AbstractMigration;
import schema.Migration;

import app.account.Logger;

import core.AppServices;

public class Migration10To11 extends AbstractMigration {
    @Override
    public int migrate(final org.greenrobot.greendao.database.Database db, int migrationID) {
        // Runs the base class preparation before any SQL, as each migration in this package does.
        super.prepareMigration(db, migrationID);
        try {
            db.execSQL("ALTER TABLE BRANCHES RENAME TO BRANCHES_OLD;");
            // With true, the drop tolerates a missing table and the create an existing one, so the
            // pair does not fail after the rename has freed the name.
            BranchesDao.dropTable(db, true);
            BranchesDao.createTable(db, true);
            // Columns pair by position; the 18th target, REVISIONNUMBER, takes the literal 0, so
            // every copied branch starts at revision 0.
            db.execSQL("INSERT INTO BRANCHES (_id, COMPANYBRANCHID, " +
                    "COMPANYID, USERID, BRANCHCODE, BRANCHNAME, E4ARPROT, E4DATEPROT, ADDRESS, " +
                    "CITY, SEARCHFIELD, PRODUCT, BRANCHTYPE, CODEDOY, CODEINNER, CMPCODE, FRIENDLYNAME, REVISIONNUMBER)" +
                    " SELECT _id, COMPANYBRANCHID, " +
                    "COMPANYID, USERID, BRANCHCODE, BRANCHNAME, E4ARPROT, E4DATEPROT, ADDRESS, " +
                    "CITY, SEARCHFIELD, PRODUCT, BRANCHTYPE, CODEDOY, CODEINNER, CMPCODE, FRIENDLYNAME, 0 FROM " +
                    "BRANCHES_OLD;");
            db.execSQL("DROP TABLE BRANCHES_OLD;");

            db.execSQL("ALTER TABLE COMPANIES RENAME TO COMPANIES_OLD;");
            CompaniesDao.dropTable(db, true);
            CompaniesDao.createTable(db, true);
            // Same pattern over 20 columns, with REVISIONNUMBER last and again filled with 0.
            db.execSQL("INSERT INTO COMPANIES (_id, COMPANYID, " +
                    "COMPANYNAME, USERID, OWNERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, " +
                    "POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, PRODUCT, " +
                    "TOTALMEN, TOTALWOMEN, TOTALCHILDREN, REVISIONNUMBER) SELECT _id, COMPANYID, " +
                    "COMPANYNAME, USERID, OWNERID, VAT, PHONENUMBER, CELLNUMBER, ADDRESS, " +
                    "POSTCODE, CITY, MAINKAD, ERGANHUSERNAME, ERGANHPASSWORD, SEARCHFIELD, PRODUCT, " +
                    "TOTALMEN, TOTALWOMEN, TOTALCHILDREN, 0 FROM COMPANIES_OLD;");
            db.execSQL("DROP TABLE COMPANIES_OLD;");


            // The nested try ensures QUEUE_ITEMS_OLD is dropped once the rename has happened, even
            // if recreating or copying throws.
            db.execSQL("ALTER TABLE QUEUE_ITEMS RENAME TO QUEUE_ITEMS_OLD;");
            try {
                QueueItemsDao.dropTable(db, true);
                QueueItemsDao.createTable(db, true);
                // QUEUE_ITEMS_E4 must exist before the loop below inserts into it.
                QueueItemsE4Dao.createTable(db, true);

                // The select order fixes the cursor indices used below: 0 is _id, 1 to 5 are
                // USERID through GROUPSHIFTID, and 6, 7, 8 are SHIFT, NOTES, ISSHIFTPERMANENT;
                // reordering it changes which value lands in each target column.
                final Cursor cursor = db.rawQuery(
                        "SELECT " +
                                "_id, " +
                                "USERID, EMPLOYEEID, COMPANYID, COMPANYBRANCHID, GROUPSHIFTID, " +
                                "SHIFT, NOTES, ISSHIFTPERMANENT FROM QUEUE_ITEMS_OLD"
                        , null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // The E4 row gets no explicit _id; ISSHIFTPERMANENT is read as an int
                            // and bound as text, so 1 becomes "1".
                            db.execSQL("INSERT INTO QUEUE_ITEMS_E4 (SHIFT, NOTES, ISSHIFTPERMANENT) VALUES (?, ?, ?)", new String[]{
                                    cursor.getString(6),
                                    cursor.getString(7),
                                    String.valueOf(cursor.getInt(8)),
                            });
                            // Takes the largest E4 _ID as the id of the row just inserted; for
                            // example, if rows 1 to 4 exist and the insert adds row 5, QITEM_E4_ID
                            // becomes 5.
                            final Cursor cursor2 = db.rawQuery("SELECT MAX(_ID) FROM QUEUE_ITEMS_E4", null);
                            if (cursor2 != null) {
                                if (cursor2.moveToNext()) {
                                    try {
                                        // Reuses the old _id so each migrated queue item keeps its
                                        // id, and sets KIND to 0 for every migrated row.
                                        db.execSQL("INSERT INTO QUEUE_ITEMS (_id, " +
                                                        "KIND, " +
                                                        "USERID, " +
                                                        "EMPLOYEEID, " +
                                                        "COMPANYID, " +
                                                        "COMPANYBRANCHID, " +
                                                        "GROUPSHIFTID, " +
                                                        "QITEM_E4_ID" +
                                                        ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new String[]{
                                                String.valueOf(cursor.getLong(0)),
                                                String.valueOf(0),
                                                cursor.getString(1),
                                                cursor.getString(2),
                                                cursor.getString(3),
                                                cursor.getString(4),
                                                cursor.getString(5),
                                                String.valueOf(cursor2.getLong(0)),
                                        });
                                    } finally {
                                        cursor2.close();
                                    }
                                }

                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // Reached only if the loop finishes without an exception; a failure goes straight
                // to the finally block and leaves this cache entry in place.
                AppServices.getRecordCache().remove("HasRecords:QUEUE_ITEMS_0");
            } finally {
                // Runs even when the copy throws; the exception then continues to the outer catch.
                db.execSQL("DROP TABLE QUEUE_ITEMS_OLD;");
            }
        } catch (Exception e) {
            // Catches failures from every step above, logs only the message, and lets the method
            // go on to return version 11.
            Logger.d("MigrateV10ToV11", e.getMessage());
        }
        return getEndVersion();
    }

    @Override
    public Migration getNextMigration() {
        // Points one step lower in the version chain, to the 9 to 10 migration.
        return new Migration9To10();
    }

    @Override
    public int getStartVersion() {
        return 10;
    }

    public int getEndVersion() {
        return 11;
    }
}
