/*
 * Exercises the local data layer that AppServices opens at app start. The checks cover the schema
 * of the opened database, an upgrade of a hand-built version 20 file through DbOpenHelper, a
 * direct Migration10To11 run on an in-memory database, and provider queries over rows the
 * repository writes. tables and one read sqlite_master and single values. asVersion20 rebuilds a
 * table without its newer columns. signInDemoUser stores user U1, so repository writes and
 * provider queries made afterwards carry that user id.
 */
package com.ixsavio.base.epsiloncloud.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsavio.base.epsiloncloud.entities.BranchesDao;
import com.ixsavio.base.epsiloncloud.entities.CompaniesDao;
import com.ixsavio.base.epsiloncloud.entities.DaoMaster;
import com.ixsavio.base.epsiloncloud.entities.TombstonesDao;
import com.ixsavio.base.epsiloncloud.webservices.ServiceDataStructure;
import com.ixsavio.epsiloncloud.R;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.database.migrations.Migration10To11;
import core.AppServices;
import database.DbOpenHelper;

/** The database, its migrations, the provider and the repository, through the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The application context gives both the resolver and the database paths used by the
        // legacy file.
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // The record cache is a process-wide singleton; each test starts with a new database.
        AppServices.getRecordCache().clear();
    }

    private static Set<String> tables(Database db) {
        Set<String> names = new HashSet<>();
        // sqlite_master also lists internal tables. Callers only test membership, so the extra
        // names do no harm.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (c.moveToNext()) names.add(c.getString(0));
        c.close();
        return names;
    }

    private static String one(Database db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        // Returns null when the query yields no row. Callers then compare against null.
        String out = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return out;
    }

    /** Signs in as the demo user and stores that user with cloud user id U1, as a sync would. */
    private void signInDemoUser() {
        // With demo mode on, storing a user with the demo user name makes getUserId answer U1. The
        // company test reads U1 back as the row's USERID.
        AppServices.getAccountManager().enableDemoMode();
        ServiceDataStructure.UserData user = new ServiceDataStructure.UserData();
        user.POEMAIL = context.getString(R.string.demo_username);
        user.ACPOSEIDONUSERID = "U1";
        user.ACFIRSTNAME = "Maria";
        AppServices.getRepository().upsertUser(user);
    }

    @Test
    public void appStartOpensDatabaseWithEveryTableOfSchema22() {
        Database db = AppServices.getDaoSession().getDatabase();
        Set<String> names = tables(db);
        // Each DAO's table must exist in the opened database. The DAO name is the assertion
        // message, so a failure names the missing table.
        for (AbstractDao<?, ?> dao : AppServices.getDaoSession().getAllDaos()) {
            assertTrue(dao.getTablename(), names.contains(dao.getTablename()));
        }
        // 21 DAOs; adding or removing an entity changes this count.
        assertEquals(21, AppServices.getDaoSession().getAllDaos().size());
        // user_version holds the schema version the open helper left, 22 after a fresh start.
        assertEquals("22", one(db, "PRAGMA user_version"));
    }

    /** Drops the columns that came after version 20, the way version 20 created these tables. */
    private static void asVersion20(SQLiteDatabase db, String table, String... newer) {
        List<String> cols = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) cols.add(c.getString(1));
        c.close();
        for (String n : newer) cols.remove(n);
        db.execSQL("DROP TABLE " + table);
        // The rebuilt table keeps only the remaining column names, with no types, which SQLite
        // accepts. The replace turns _id back into the integer primary key so inserted _id values
        // stay row ids.
        db.execSQL("CREATE TABLE " + table + " (" + String.join(", ", cols).replace("_id", "_id INTEGER PRIMARY KEY") + ")");
    }

    @Test
    public void version20DatabaseIsUpgradedTo22KeepingItsRows() {
        // A separate file named legacy, so the app's own database is left alone.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("legacy"), null);
        // Builds today's tables first. The following calls strip them back to the version 20
        // shape.
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        asVersion20(old, "COMPANY_PROJECTS", "AUTHENTICATIONTYPE");
        asVersion20(old, "EMPLOYEES", "HASDIGITALWORKHOURS", "DIGITALWORKHOURSAPPLIED");
        asVersion20(old, "QUEUE_ITEMS", "QITEMWTO_ID");
        // Version 20 had no QUEUE_ITEMS_WTO. The upgrade must create it, as checked after opening.
        old.execSQL("DROP TABLE QUEUE_ITEMS_WTO");
        // The rows use fixed _id values so each can be found again after the tables are rebuilt.
        old.execSQL("INSERT INTO COMPANY_PROJECTS (_id, COMPANYPROJECTID, USERID, NAME, SEARCHFIELD, REVISIONNUMBER) VALUES (5, 'P1', 'U1', 'Site', 'site', 7)");
        old.execSQL("INSERT INTO EMPLOYEES (_id, EMPLOYEEID, USERID, SURNAME, REVISIONNUMBER) VALUES (3, 'E1', 'U1', 'Papadopoulos', 9)");
        old.execSQL("INSERT INTO QUEUE_ITEMS (_id, KIND, USERID, EMPLOYEEID, QITEM_E4_ID) VALUES (4, 0, 'U1', 'E1', 1)");
        // user_version 20 is what makes the open helper run the steps from 20 up to 22.
        old.setVersion(20);
        old.close();

        Database db = new DbOpenHelper(context, "legacy").openEncryptedDatabase("<database-passphrase>");

        assertEquals("22", one(db, "PRAGMA user_version"));
        assertTrue(tables(db).contains("QUEUE_ITEMS_WTO"));
        // No COMPANY_PROJECTS_OLD table may remain once the upgrade has finished.
        assertFalse(tables(db).contains("COMPANY_PROJECTS_OLD"));
        // The row survives, and the added AUTHENTICATIONTYPE column exists and is NULL for it.
        assertEquals("Site", one(db, "SELECT NAME FROM COMPANY_PROJECTS WHERE COMPANYPROJECTID = 'P1' AND AUTHENTICATIONTYPE IS NULL"));
        // The 20 to 21 step restarts the revision, so the next download fetches the projects again.
        assertEquals("0", one(db, "SELECT REVISIONNUMBER FROM COMPANY_PROJECTS WHERE _id = 5"));
        assertEquals("Papadopoulos", one(db, "SELECT SURNAME FROM EMPLOYEES WHERE _id = 3 AND HASDIGITALWORKHOURS IS NULL"));
        // The queue row keeps its employee. The new QITEMWTO_ID link starts NULL.
        assertEquals("E1", one(db, "SELECT EMPLOYEEID FROM QUEUE_ITEMS WHERE _id = 4 AND QITEMWTO_ID IS NULL"));
        db.close();
    }

    @Test
    public void companyWrittenByRepositoryIsListedThroughCompaniesUri() {
        signInDemoUser();
        ServiceDataStructure.CompanyData company = new ServiceDataStructure.CompanyData();
        company.ECID = "C1";
        // The padded name comes back as Alpha SA, so upsertCompany stores it trimmed.
        company.ECCOMPANYNAME = " Alpha SA ";
        company.ECVAT = "094014201";
        company.ECREVISIONNUMBER = 12;
        AppServices.getRepository().upsertCompany(company, AppServices.getAccountManager().getUserId());

        Cursor c = resolver.query(EpsilonCloudDataProvider.companiesUri, null, null, null, "COMPANYNAME");
        assertTrue(c.moveToFirst());
        assertEquals("Alpha SA", c.getString(c.getColumnIndexOrThrow("COMPANYNAME")));
        assertEquals("U1", c.getString(c.getColumnIndexOrThrow("USERID")));
        c.close();
        // The full name is built from the stored user. trim allows for name parts that were left
        // empty.
        assertEquals("Maria", AppServices.getAccountManager().getUserFullName().trim());
    }

    @Test
    public void aSearchWithAnApostropheFindsTheCompany() {
        signInDemoUser();
        ServiceDataStructure.CompanyData company = new ServiceDataStructure.CompanyData();
        company.ECID = "C2";
        // The apostrophe goes into the search uri. A count of 1 shows the provider finds it
        // without breaking its query.
        company.ECCOMPANYNAME = "Kapa's Bakery";
        AppServices.getRepository().upsertCompany(company, AppServices.getAccountManager().getUserId());

        Cursor c = resolver.query(EpsilonCloudDataProvider.companiesSearchUri("Kapa's"), null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void shiftChangesQueuedByRepositoryAreListedAsOneGroupOnTheQueueScreen() {
        signInDemoUser();
        String userId = AppServices.getAccountManager().getUserId();
        // Two employees of the same company and branch are queued in one call, so they share one
        // group.
        for (String id : new String[]{"E1", "E2"}) {
            ServiceDataStructure.EmployeeData employee = new ServiceDataStructure.EmployeeData();
            employee.ECID = "K" + id;
            employee.ECEMPLOYEEID = id;
            employee.ECCOMPANYID = "C1";
            employee.ECCOMPANYBRANCHID = "B1";
            AppServices.getRepository().upsertEmployee(employee, userId);
        }
        AppServices.getRepository().queueEmployeeShifts(Arrays.asList("E1", "E2"), "C1", "B1", "09:00-17:00", "note", true);

        // The queue query for branch B1 returns one row per group. CNT counts members, 2 here, and
        // the shift and permanent flag come from the call.
        Cursor c = resolver.query(EpsilonCloudDataProvider.buildProjectQueueUri("B1", "", 0), null, null, null, null);
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("CNT")));
        assertEquals("09:00-17:00", c.getString(c.getColumnIndexOrThrow("SFT")));
        // The boolean true passed to queueEmployeeShifts is stored as 1.
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("ISSHIFTPERMANENT")));
        c.close();
    }

    @Test
    public void lastRevisionIsTheHighestOfTheSignedInUser() {
        signInDemoUser();
        // Tombstones with revisions 4 and 11 for U1.
        for (int revision : new int[]{4, 11}) {
            ContentValues v = new ContentValues();
            v.put(TombstonesDao.Properties.Tbl.columnName, "ECCOMPANIES");
            v.put(TombstonesDao.Properties.Cpk.columnName, "C" + revision);
            v.put(TombstonesDao.Properties.Revisionnumber.columnName, revision);
            v.put(TombstonesDao.Properties.Userid.columnName, "U1");
            resolver.insert(EpsilonCloudDataProvider.tombstoneInsertUri, v);
        }
        ContentValues other = new ContentValues();
        other.put(TombstonesDao.Properties.Revisionnumber.columnName, 99);
        other.put(TombstonesDao.Properties.Userid.columnName, "U2");
        // Revision 99 belongs to U2. A maximum taken over all users would answer 99, not 11.
        resolver.insert(EpsilonCloudDataProvider.tombstoneInsertUri, other);

        Cursor c = resolver.query(EpsilonCloudDataProvider.tombstonesLastRevisionUri, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(11, c.getInt(0));
        c.close();
    }

    @Test
    public void version10QueueItemBecomesAKind0ItemWithItsShiftDetail() {
        // create(null) gives an in-memory database, so the migration runs without touching any
        // file.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        // Branches and companies tables are present when the migration runs.
        BranchesDao.createTable(db, false);
        CompaniesDao.createTable(db, false);
        // The version 10 queue layout keeps shift, notes and permanent flag inline on QUEUE_ITEMS.
        db.execSQL("CREATE TABLE QUEUE_ITEMS (_id INTEGER PRIMARY KEY, USERID TEXT, EMPLOYEEID TEXT, COMPANYID TEXT, "
                + "COMPANYBRANCHID TEXT, GROUPSHIFTID TEXT, SHIFT TEXT, NOTES TEXT, ISSHIFTPERMANENT INTEGER NOT NULL)");
        db.execSQL("INSERT INTO QUEUE_ITEMS VALUES (8, 'U1', 'E1', 'C1', 'B1', 'G1', '09:00-17:00', 'note', 1)");

        // migrate returns the version it leaves the database at, 11.
        assertEquals(11, new Migration10To11().migrate(db, 10));

        // Row 8 keeps its id and employee and becomes KIND 0.
        assertEquals("0|E1", one(db, "SELECT KIND || '|' || EMPLOYEEID FROM QUEUE_ITEMS WHERE _id = 8"));
        // The shift and permanent flag move to QUEUE_ITEMS_E4, reached through QITEM_E4_ID.
        assertEquals("09:00-17:00|1", one(db, "SELECT E4.SHIFT || '|' || E4.ISSHIFTPERMANENT FROM QUEUE_ITEMS Q "
                + "JOIN QUEUE_ITEMS_E4 E4 ON E4._id = Q.QITEM_E4_ID WHERE Q._id = 8"));
        // No QUEUE_ITEMS_OLD table remains after the migration.
        assertFalse(tables(db).contains("QUEUE_ITEMS_OLD"));
        db.close();
    }
}
