/*
 * Maps QueueItemsE12 objects to and from the QUEUE_ITEMS_E12 SQLite table through greenDAO's
 * AbstractDao. Several members address columns by position and must stay aligned: the Properties
 * ordinals, the CREATE TABLE order, the bind positions (ordinal plus one) and the readEntity
 * cursor offsets. The canceled flag is converted between boolean and 1 or 0 on the way in and out,
 * while the six string columns pass through unchanged or as NULL. After an insert,
 * updateKeyAfterInsert writes the row id back so the entity counts as stored.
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
 * DAO for table "QUEUE_ITEMS_E12".
*/
public class QueueItemsE12Dao extends AbstractDao<QueueItemsE12, Long> {

    public static final String TABLENAME = "QUEUE_ITEMS_E12";

    /**
     * Properties of entity QueueItemsE12, for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boolean property: it is written as 1 or 0, and any nonzero stored value reads back as
         * true.
         */
        public final static Property Canceled = new Property(1, boolean.class, "canceled", false, "CANCELED");
        public final static Property Datefrom = new Property(2, String.class, "datefrom", false, "DATEFROM");
        public final static Property Dateto = new Property(3, String.class, "dateto", false, "DATETO");
        public final static Property Timefrom = new Property(4, String.class, "timefrom", false, "TIMEFROM");
        public final static Property Timeto = new Property(5, String.class, "timeto", false, "TIMETO");
        public final static Property Timefrom2 = new Property(6, String.class, "timefrom2", false, "TIMEFROM2");
        public final static Property Timeto2 = new Property(7, String.class, "timeto2", false, "TIMETO2");
    }


    public QueueItemsE12Dao(DaoConfig config) {
        super(config);
    }
    
    public QueueItemsE12Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is an INTEGER PRIMARY KEY, it is SQLite's row id, so leaving it unbound on
        // insert makes SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_ITEMS_E12\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"CANCELED\" INTEGER NOT NULL," + // 1: canceled
                "\"DATEFROM\" TEXT," + // 2: datefrom
                "\"DATETO\" TEXT," + // 3: dateto
                "\"TIMEFROM\" TEXT," + // 4: timefrom
                "\"TIMETO\" TEXT," + // 5: timeto
                "\"TIMEFROM2\" TEXT," + // 6: timefrom2
                "\"TIMETO2\" TEXT);"); // 7: timeto2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_ITEMS_E12\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueueItemsE12 entity) {
        // The statement is reused across entities; clearing first makes every null string skipped
        // below end up as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 as NULL, so SQLite assigns a new row id.
            stmt.bindLong(1, id);
        }
        // Always bound, true as 1 and false as 0, so the NOT NULL column is never left empty.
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
            // Position 8 is the last column; bind positions are always one above the Properties
            // ordinals.
            stmt.bindString(8, timeto2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QueueItemsE12 entity) {
        // Does the same binding for a raw Android SQLiteStatement; keep it identical to the
        // DatabaseStatement overload.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first of this entity's columns, starting at offset, and returns null when
        // _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QueueItemsE12 readEntity(Cursor cursor, int offset) {
        // The nullable columns are checked with isNull first. canceled is read as a short, so a
        // stored 2 also reads as true, not only 1.
        QueueItemsE12 entity = new QueueItemsE12( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // canceled
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // datefrom
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timefrom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeto
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timefrom2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // timeto2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QueueItemsE12 entity, int offset) {
        // Refills an existing instance field by field, using the same offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCanceled(cursor.getShort(offset + 1) != 0);
        entity.setDatefrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimefrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimefrom2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeto2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QueueItemsE12 entity, long rowId) {
        // Stores the id the insert produced, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QueueItemsE12 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QueueItemsE12 entity) {
        // Needs a non-null entity; a null id means the entity has not been inserted or loaded.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
