/*
 * Maps QueueItemsE4 objects to and from the QUEUE_ITEMS_E4 SQLite table through greenDAO's
 * AbstractDao. Column positions must agree across the Properties ordinals, the CREATE TABLE order,
 * the bind positions (ordinal plus one) and the readEntity offsets. The flag is converted between
 * boolean and 1 or 0. After an insert, updateKeyAfterInsert copies the row id into the entity.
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
 * DAO for table "QUEUE_ITEMS_E4".
*/
public class QueueItemsE4Dao extends AbstractDao<QueueItemsE4, Long> {

    public static final String TABLENAME = "QUEUE_ITEMS_E4";

    /**
     * Properties of entity QueueItemsE4, for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Shift = new Property(1, String.class, "shift", false, "SHIFT");
        public final static Property Notes = new Property(2, String.class, "notes", false, "NOTES");
        /**
         * Written as 1 or 0; any nonzero stored value reads back as true.
         */
        public final static Property Isshiftpermanent = new Property(3, boolean.class, "isshiftpermanent", false, "ISSHIFTPERMANENT");
    }


    public QueueItemsE4Dao(DaoConfig config) {
        super(config);
    }
    
    public QueueItemsE4Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left as it is instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an unbound id on insert gets a new
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_ITEMS_E4\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SHIFT\" TEXT," + // 1: shift
                "\"NOTES\" TEXT," + // 2: notes
                "\"ISSHIFTPERMANENT\" INTEGER NOT NULL);"); // 3: isshiftpermanent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_ITEMS_E4\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueueItemsE4 entity) {
        // Clearing matters because the statement is reused; a null shift or notes is skipped below
        // and must end up as NULL, not the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shift = entity.getShift();
        if (shift != null) {
            stmt.bindString(2, shift);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(3, notes);
        }
        // Always bound, so the NOT NULL column gets 1 for true and 0 for false.
        stmt.bindLong(4, entity.getIsshiftpermanent() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QueueItemsE4 entity) {
        // Does the same binding for a raw Android SQLiteStatement; keep it in step with the
        // overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shift = entity.getShift();
        if (shift != null) {
            stmt.bindString(2, shift);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(3, notes);
        }
        stmt.bindLong(4, entity.getIsshiftpermanent() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QueueItemsE4 readEntity(Cursor cursor, int offset) {
        // shift and notes are checked with isNull to keep NULL as null, and the flag is read as a
        // short compared with 0.
        QueueItemsE4 entity = new QueueItemsE4( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shift
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notes
            cursor.getShort(offset + 3) != 0 // isshiftpermanent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QueueItemsE4 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShift(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsshiftpermanent(cursor.getShort(offset + 3) != 0);
     }
    
    /**
     * Stores the id the insert produced, so hasKey returns true from now on.
     */
    @Override
    protected final Long updateKeyAfterInsert(QueueItemsE4 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QueueItemsE4 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QueueItemsE4 entity) {
        // Needs a non-null entity; a null id means it was never inserted or loaded.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
