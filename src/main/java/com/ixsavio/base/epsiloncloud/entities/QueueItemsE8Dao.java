/*
 * Maps QueueItemsE8 objects to rows of the QUEUE_ITEMS_E8 SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads write an object's
 * fields into an insert or update statement, and readKey and the two readEntity overloads turn a
 * cursor row back into a key or an object. Every method relies on the same column layout: ordinal
 * n in Properties is cursor column offset + n and statement parameter n + 1, so a column that is
 * added or moved has to change in all of them together. After an insert, updateKeyAfterInsert
 * copies the new row id into the object.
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
 * DAO for table "QUEUE_ITEMS_E8".
*/
public class QueueItemsE8Dao extends AbstractDao<QueueItemsE8, Long> {

    /**
     * The same table name is also written out in the createTable and dropTable SQL, so renaming it
     * means changing all three.
     */
    public static final String TABLENAME = "QUEUE_ITEMS_E8";

    /**
     * Properties of entity QueueItemsE8, for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal that bindValues and readEntity use. Only Id is
         * marked as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as INTEGER 0 or 1 because SQLite has no boolean type. Being a primitive boolean,
         * it can never be null.
         */
        public final static Property Canceled = new Property(1, boolean.class, "canceled", false, "CANCELED");
        public final static Property Datefrom = new Property(2, String.class, "datefrom", false, "DATEFROM");
        public final static Property Dateto = new Property(3, String.class, "dateto", false, "DATETO");
        public final static Property Timefrom = new Property(4, String.class, "timefrom", false, "TIMEFROM");
        public final static Property Timeto = new Property(5, String.class, "timeto", false, "TIMETO");
        public final static Property Timefrom2 = new Property(6, String.class, "timefrom2", false, "TIMEFROM2");
        public final static Property Timeto2 = new Property(7, String.class, "timeto2", false, "TIMETO2");
        public final static Property Reasonkey = new Property(8, String.class, "reasonkey", false, "REASONKEY");
        public final static Property Reasonval = new Property(9, String.class, "reasonval", false, "REASONVAL");
        public final static Property Asenum = new Property(10, String.class, "asenum", false, "ASENUM");
    }


    public QueueItemsE8Dao(DaoConfig config) {
        super(config);
    }
    
    public QueueItemsE8Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an insert that leaves it unbound gets a
        // fresh id. CANCELED is the only NOT NULL column, which matches the only value bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_ITEMS_E8\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CANCELED\" INTEGER NOT NULL ," + // 1: canceled
                "\"DATEFROM\" TEXT," + // 2: datefrom
                "\"DATETO\" TEXT," + // 3: dateto
                "\"TIMEFROM\" TEXT," + // 4: timefrom
                "\"TIMETO\" TEXT," + // 5: timeto
                "\"TIMEFROM2\" TEXT," + // 6: timefrom2
                "\"TIMETO2\" TEXT," + // 7: timeto2
                "\"REASONKEY\" TEXT," + // 8: reasonkey
                "\"REASONVAL\" TEXT," + // 9: reasonval
                "\"ASENUM\" TEXT);"); // 10: asenum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_ITEMS_E8\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueueItemsE8 entity) {
        // Statements are reused from one entity to the next. Clearing first makes every parameter
        // left unbound below read as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new rowid on insert, which
        // updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes start at 1, one above the ordinal. For example, canceled has ordinal 1
        // and binds to parameter 2, with true written as 1 and false as 0.
        stmt.bindLong(2, entity.getCanceled() ? 1L: 0L);
 
        // Each nullable string is bound only when present. A null stays NULL in its column because
        // of the clearBindings call above.
        String datefrom = entity.getDatefrom();
        if (datefrom != null) {
            stmt.bindString(3, datefrom);
        }
 
        String dateto = entity.getDateto();
        if (dateto != null) {
            stmt.bindString(4, dateto);
        }
 
        String timefrom = entity.getTimefrom();
        if (timefrom != null) {
            stmt.bindString(5, timefrom);
        }
 
        String timeto = entity.getTimeto();
        if (timeto != null) {
            stmt.bindString(6, timeto);
        }
 
        String timefrom2 = entity.getTimefrom2();
        if (timefrom2 != null) {
            stmt.bindString(7, timefrom2);
        }
 
        String timeto2 = entity.getTimeto2();
        if (timeto2 != null) {
            stmt.bindString(8, timeto2);
        }
 
        String reasonkey = entity.getReasonkey();
        if (reasonkey != null) {
            stmt.bindString(9, reasonkey);
        }
 
        String reasonval = entity.getReasonval();
        if (reasonval != null) {
            stmt.bindString(10, reasonval);
        }
 
        String asenum = entity.getAsenum();
        if (asenum != null) {
            stmt.bindString(11, asenum);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * overloads must list the same columns in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QueueItemsE8 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCanceled() ? 1L: 0L);
 
        String datefrom = entity.getDatefrom();
        if (datefrom != null) {
            stmt.bindString(3, datefrom);
        }
 
        String dateto = entity.getDateto();
        if (dateto != null) {
            stmt.bindString(4, dateto);
        }
 
        String timefrom = entity.getTimefrom();
        if (timefrom != null) {
            stmt.bindString(5, timefrom);
        }
 
        String timeto = entity.getTimeto();
        if (timeto != null) {
            stmt.bindString(6, timeto);
        }
 
        String timefrom2 = entity.getTimefrom2();
        if (timefrom2 != null) {
            stmt.bindString(7, timefrom2);
        }
 
        String timeto2 = entity.getTimeto2();
        if (timeto2 != null) {
            stmt.bindString(8, timeto2);
        }
 
        String reasonkey = entity.getReasonkey();
        if (reasonkey != null) {
            stmt.bindString(9, reasonkey);
        }
 
        String reasonval = entity.getReasonval();
        if (reasonval != null) {
            stmt.bindString(10, reasonval);
        }
 
        String asenum = entity.getAsenum();
        if (asenum != null) {
            stmt.bindString(11, asenum);
        }
    }

    /**
     * Reads only the _id column at offset + 0. The offset is where this table's columns start in
     * the cursor row, for example 0 for a plain query on this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QueueItemsE8 readEntity(Cursor cursor, int offset) {
        // Builds a new object in constructor argument order, which has to match the column
        // ordinals. Each nullable column is checked with isNull first so that NULL maps to Java
        // null. canceled is true for any non-zero stored value, so a stored 1 gives true and 0
        // gives false.
        QueueItemsE8 entity = new QueueItemsE8(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // canceled
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // datefrom
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timefrom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeto
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timefrom2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeto2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reasonkey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reasonval
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // asenum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QueueItemsE8 entity, int offset) {
        // Fills an existing object in place, using the same column mapping as the constructor form
        // above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCanceled(cursor.getShort(offset + 1) != 0);
        entity.setDatefrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimefrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimefrom2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeto2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReasonkey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReasonval(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAsenum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QueueItemsE8 entity, long rowId) {
        // Receives the row id of the inserted row and stores it in the object, so hasKey becomes
        // true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QueueItemsE8 entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QueueItemsE8 entity) {
        // Unlike getKey, this needs a non-null entity. A null id means no key has been assigned
        // yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the object can take its key back after an insert,
        // which is how updateKeyAfterInsert gets called.
        return true;
    }
    
}
