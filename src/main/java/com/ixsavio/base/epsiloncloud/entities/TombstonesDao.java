/*
 * Stores and loads Tombstones objects in the TOMBSTONES SQLite table through greenDAO's
 * AbstractDao, with the Long id in _id as the key. Five columns keep one order across Properties,
 * createTable, both bindValues overloads and the read methods, so a column change must be made in
 * all of them at once. After an insert, the base class hands the new row id to
 * updateKeyAfterInsert, which stores it on the entity.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TOMBSTONES".
*/
public class TombstonesDao extends AbstractDao<Tombstones, Long> {

    public static final String TABLENAME = "TOMBSTONES";

    /**
     * Properties of entity Tombstones, for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 double as cursor offsets from the start of this entity's columns; bind
         * indexes run one higher, from 1 to 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tbl = new Property(1, String.class, "tbl", false, "TBL");
        public final static Property Cpk = new Property(2, String.class, "cpk", false, "CPK");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Revisionnumber = new Property(4, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    public TombstonesDao(DaoConfig config) {
        super(config);
    }
    
    public TombstonesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false this is an empty string, so a plain CREATE TABLE fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOMBSTONES\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TBL\" TEXT," + // 1: tbl
                "\"CPK\" TEXT," + // 2: cpk
                "\"USERID\" TEXT," + // 3: userid
                "\"REVISIONNUMBER\" INTEGER NOT NULL);"); // 4: revisionnumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOMBSTONES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tombstones entity) {
        // Clears the values left from the statement's previous use, so a null tbl, cpk or userid
        // binds as NULL rather than keeping an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tbl = entity.getTbl();
        if (tbl != null) {
            stmt.bindString(2, tbl);
        }
 
        String cpk = entity.getCpk();
        if (cpk != null) {
            stmt.bindString(3, cpk);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
        stmt.bindLong(5, entity.getRevisionnumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tombstones entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; a change to one
        // must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tbl = entity.getTbl();
        if (tbl != null) {
            stmt.bindString(2, tbl);
        }
 
        String cpk = entity.getCpk();
        if (cpk != null) {
            stmt.bindString(3, cpk);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
        stmt.bindLong(5, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first lets a NULL _id come back as null, which getLong alone could not
        // tell apart from a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Tombstones readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3, tbl from 4, cpk from 5, userid from 6 and
        // revisionnumber from 7.
        Tombstones entity = new Tombstones( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tbl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cpk
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
            cursor.getInt(offset + 4) // revisionnumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Tombstones entity, int offset) {
        // Overwrites every field of the passed instance, id included, instead of building a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTbl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCpk(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRevisionnumber(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Tombstones entity, long rowId) {
        // Stores the row id SQLite assigned and returns it boxed as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Tombstones entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tombstones entity) {
        // Needs a non-null entity. A tombstone built with the no-argument constructor has no key
        // until it is inserted or given an id.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the base class run its update path on this table.
        return true;
    }
    
}
