/*
 * Maps EmployeesUserRights objects to rows of one SQLite table through greenDAO's AbstractDao
 * hooks. createTable defines five columns plus a unique index on the pair employeecaptionid and
 * userid. The two bindValues overloads write an entity's fields into statement slots 1 to 5, while
 * the readEntity methods read cursor columns offset to offset+4 back in that same order. The
 * column order in createTable, the slot numbers, the cursor indexes and the Properties ordinals
 * all have to stay aligned, or values land in the wrong fields.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EmployeesUserRightsDao extends AbstractDao<EmployeesUserRights, Long> {

    /**
     * This must match the table name used inside the SQL strings below.
     */
    public final static String TABLENAME = "EMPLOYEES_USER_RIGHTS";

    public EmployeesUserRightsDao(DaoConfig config) {
        super(config);
    }

    public EmployeesUserRightsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statements, so ifNotExists
        // makes the whole setup repeatable against an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a
        // value when none is bound. The unique index that follows rejects a second row with the
        // same employeecaptionid and userid pair.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEES_USER_RIGHTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EURID\" TEXT," + // 1: eurid
                "\"EMPLOYEECAPTIONID\" TEXT," + // 2: employeecaptionid
                "\"USERID\" TEXT," + // 3: userid
                "\"REVISIONNUMBER\" INTEGER NOT NULL );");
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EMPLOYEES_USER_RIGHTS_EMPLOYEECAPTIONID_USERID ON \"EMPLOYEES_USER_RIGHTS\"" +
                " (\"EMPLOYEECAPTIONID\" ASC,\"USERID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEES_USER_RIGHTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeesUserRights entity) {
        // Clearing the bindings is needed because null fields are skipped rather than bound.
        // Without the clear, a reused statement would keep the previous entity's value in that
        // slot; with it, the slot is written as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert SQLite generates the key, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eurid = entity.getEurid();
        if (eurid != null) {
            stmt.bindString(2, eurid);
        }
 
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(3, employeecaptionid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
        // This slot is always bound because the value is a primitive int and the column is NOT
        // NULL.
        stmt.bindLong(5, entity.getRevisionnumber());
    }

    /**
     * This is the same mapping for Android's own SQLiteStatement. Any change to the overload above
     * must be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmployeesUserRights entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eurid = entity.getEurid();
        if (eurid != null) {
            stmt.bindString(2, eurid);
        }
 
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(3, employeecaptionid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
        stmt.bindLong(5, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key, and a SQL NULL there becomes a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmployeesUserRights readEntity(Cursor cursor, int offset) {
        // The cursor columns are read relative to offset, in the same order as the constructor
        // parameters. Revisionnumber is read without a null check because its column is NOT NULL.
        EmployeesUserRights entity = new EmployeesUserRights(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eurid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // employeecaptionid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
            cursor.getInt(offset + 4) // revisionnumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmployeesUserRights entity, int offset) {
        // This overwrites all five fields of an existing instance in place instead of creating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEurid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmployeecaptionid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRevisionnumber(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmployeesUserRights entity, long rowId) {
        // This stores the rowid SQLite assigned, so the entity has a key right after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmployeesUserRights entity) {
        // This returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmployeesUserRights entity) {
        // Unlike getKey, this dereferences the entity directly and so expects a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this table.
        return true;
    }
    
    /**
     * Properties of entity EmployeesUserRights.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal from 0 to 4 matches the column position used in bindValues and readEntity;
         * only Id is marked as the primary key, and it maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Eurid = new Property(1, String.class, "eurid", false, "EURID");
        public final static Property Employeecaptionid = new Property(2, String.class, "employeecaptionid", false, "EMPLOYEECAPTIONID");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Revisionnumber = new Property(4, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


}
