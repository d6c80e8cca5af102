/*
 * Creates, drops and registers the twenty-one DAO tables of one SQLite schema, and hands out
 * sessions over that database. createAllTables and dropAllTables walk the same DAO list, and the
 * constructor registers the same classes so that newSession can pass their configurations to a
 * DaoSession. The open helpers tie the schema to SCHEMA_VERSION: a new database runs onCreate, and
 * DevOpenHelper answers a version change by dropping and recreating every table. newDevSession
 * chains these steps: it opens a writable database, wraps it in a DaoMaster and opens a session.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 22): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helpers pass this value to the platform open helper, which calls onUpgrade when a stored
     * database has a lower version. Adding or changing a table therefore requires raising this
     * number, or existing installs keep their old tables.
     */
    public static final int SCHEMA_VERSION = 22;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes the call fail, so that form suits only a database without these tables.
        BranchesDao.createTable(db, ifNotExists);
        BranchesPersonsDao.createTable(db, ifNotExists);
        CompaniesDao.createTable(db, ifNotExists);
        CompanyProjectsDao.createTable(db, ifNotExists);
        DocumentCategoriesDao.createTable(db, ifNotExists);
        DocumentTypesDao.createTable(db, ifNotExists);
        DocumentsDao.createTable(db, ifNotExists);
        EmployeesDao.createTable(db, ifNotExists);
        EmployeesUserRightsDao.createTable(db, ifNotExists);
        JobsDao.createTable(db, ifNotExists);
        PhotosDao.createTable(db, ifNotExists);
        ProjectEmployeesDao.createTable(db, ifNotExists);
        QueueItemsDao.createTable(db, ifNotExists);
        QueueItemsE12Dao.createTable(db, ifNotExists);
        QueueItemsE4Dao.createTable(db, ifNotExists);
        QueueItemsE8Dao.createTable(db, ifNotExists);
        QueueItemsWTODao.createTable(db, ifNotExists);
        SepeCodesDao.createTable(db, ifNotExists);
        TombstonesDao.createTable(db, ifNotExists);
        UserDepartmentsDao.createTable(db, ifNotExists);
        UsersDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped, so this also works on a database that
        // never had one of these tables.
        BranchesDao.dropTable(db, ifExists);
        BranchesPersonsDao.dropTable(db, ifExists);
        CompaniesDao.dropTable(db, ifExists);
        CompanyProjectsDao.dropTable(db, ifExists);
        DocumentCategoriesDao.dropTable(db, ifExists);
        DocumentTypesDao.dropTable(db, ifExists);
        DocumentsDao.dropTable(db, ifExists);
        EmployeesDao.dropTable(db, ifExists);
        EmployeesUserRightsDao.dropTable(db, ifExists);
        JobsDao.dropTable(db, ifExists);
        PhotosDao.dropTable(db, ifExists);
        ProjectEmployeesDao.dropTable(db, ifExists);
        QueueItemsDao.dropTable(db, ifExists);
        QueueItemsE12Dao.dropTable(db, ifExists);
        QueueItemsE4Dao.dropTable(db, ifExists);
        QueueItemsE8Dao.dropTable(db, ifExists);
        QueueItemsWTODao.dropTable(db, ifExists);
        SepeCodesDao.dropTable(db, ifExists);
        TombstonesDao.dropTable(db, ifExists);
        UserDepartmentsDao.dropTable(db, ifExists);
        UsersDao.dropTable(db, ifExists);
    }
    
    /**
     * Passes SCHEMA_VERSION to the platform helper, so subclasses only choose the context, the
     * name and the cursor factory.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is acceptable here because onCreate runs only when the database is
            // first created and holds none of these tables.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops the tables before recreating them, because onCreate creates them without IF
            // NOT EXISTS and reversing the order would fail on existing tables. For example, an
            // install at version 21 that opens with version 22 loses every row in all twenty-one
            // tables and starts empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and a new DaoMaster over a writable database, so repeated
        // calls open separate sessions.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in StandardDatabase and delegates to the Database
        // constructor, so both constructors register the same DAOs.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO missing from this list has no configuration in daoConfigMap, so sessions from
        // newSession cannot provide it, even though createAllTables made its table.
        registerDaoClass(BranchesDao.class);
        registerDaoClass(BranchesPersonsDao.class);
        registerDaoClass(CompaniesDao.class);
        registerDaoClass(CompanyProjectsDao.class);
        registerDaoClass(DocumentCategoriesDao.class);
        registerDaoClass(DocumentTypesDao.class);
        registerDaoClass(DocumentsDao.class);
        registerDaoClass(EmployeesDao.class);
        registerDaoClass(EmployeesUserRightsDao.class);
        registerDaoClass(JobsDao.class);
        registerDaoClass(PhotosDao.class);
        registerDaoClass(ProjectEmployeesDao.class);
        registerDaoClass(QueueItemsDao.class);
        registerDaoClass(QueueItemsE12Dao.class);
        registerDaoClass(QueueItemsE4Dao.class);
        registerDaoClass(QueueItemsE8Dao.class);
        registerDaoClass(QueueItemsWTODao.class);
        registerDaoClass(SepeCodesDao.class);
        registerDaoClass(TombstonesDao.class);
        registerDaoClass(UserDepartmentsDao.class);
        registerDaoClass(UsersDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope makes a session return the same entity object for a row it has already
        // loaded, until that session's cache is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick another identity scope, such as IdentityScopeType.None, which
        // builds fresh objects for each load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
