/*
 * Maps QueueItemsWTO objects to the QUEUE_ITEMS_WTO SQLite table for greenDAO's AbstractDao.
 * Properties ordinal n is cursor column offset + n and statement parameter n + 1. createTable and
 * dropTable manage the schema, the two bindValues overloads write an object into a statement, and
 * readKey and the two readEntity overloads read a row back. PERIODTYPE, SHIFTTYPE, TIMEFROM and
 * TIMETO are NOT NULL and are always bound; the other columns are bound only when non-null. After
 * an insert, updateKeyAfterInsert stores the new row id in the object.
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
 * DAO for table "QUEUE_ITEMS_WTO".
*/
public class QueueItemsWTODao extends AbstractDao<QueueItemsWTO, Long> {

    public static final String TABLENAME = "QUEUE_ITEMS_WTO";

    /**
     * Properties of entity QueueItemsWTO, for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int property, so it maps to a NOT NULL INTEGER column and is read without an
         * isNull check.
         */
        public final static Property Periodtype = new Property(1, int.class, "periodtype", false, "PERIODTYPE");
        public final static Property Shifttype = new Property(2, int.class, "shifttype", false, "SHIFTTYPE");
        public final static Property Datefrom = new Property(3, String.class, "datefrom", false, "DATEFROM");
        public final static Property Dateto = new Property(4, String.class, "dateto", false, "DATETO");
        /**
         * Typed String like the nullable columns, but the table makes this column NOT NULL.
         */
        public final static Property Timefrom = new Property(5, String.class, "timefrom", false, "TIMEFROM");
        public final static Property Timeto = new Property(6, String.class, "timeto", false, "TIMETO");
        public final static Property Weekdays = new Property(7, String.class, "weekdays", false, "WEEKDAYS");
        public final static Property Workhours = new Property(8, String.class, "workhours", false, "WORKHOURS");
        public final static Property Notes = new Property(9, String.class, "notes", false, "NOTES");
    }


    public QueueItemsWTODao(DaoConfig config) {
        super(config);
    }
    
    public QueueItemsWTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with no id bound gets one
        // assigned. An insert that puts NULL into any of the four NOT NULL columns fails with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_ITEMS_WTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERIODTYPE\" INTEGER NOT NULL ," + // 1: periodtype
                "\"SHIFTTYPE\" INTEGER NOT NULL ," + // 2: shifttype
                "\"DATEFROM\" TEXT," + // 3: datefrom
                "\"DATETO\" TEXT," + // 4: dateto
                "\"TIMEFROM\" TEXT NOT NULL ," + // 5: timefrom
                "\"TIMETO\" TEXT NOT NULL ," + // 6: timeto
                "\"WEEKDAYS\" TEXT," + // 7: weekdays
                "\"WORKHOURS\" TEXT," + // 8: workhours
                "\"NOTES\" TEXT);"); // 9: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_ITEMS_WTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueueItemsWTO entity) {
        // The statement is reused, so clearing it makes every parameter left unbound below NULL
        // instead of keeping the previous object's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The ints are always bound: periodtype, ordinal 1, goes to parameter 2, and shifttype,
        // ordinal 2, goes to parameter 3.
        stmt.bindLong(2, entity.getPeriodtype());
        stmt.bindLong(3, entity.getShifttype());
 
        String datefrom = entity.getDatefrom();
        if (datefrom != null) {
            stmt.bindString(4, datefrom);
        }
 
        String dateto = entity.getDateto();
        if (dateto != null) {
            stmt.bindString(5, dateto);
        }
        // Bound with no null check, so both times must be non-null; their columns are NOT NULL as
        // well.
        stmt.bindString(6, entity.getTimefrom());
        stmt.bindString(7, entity.getTimeto());
 
        String weekdays = entity.getWeekdays();
        if (weekdays != null) {
            stmt.bindString(8, weekdays);
        }
 
        String workhours = entity.getWorkhours();
        if (workhours != null) {
            stmt.bindString(9, workhours);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload. Android's SQLiteStatement rejects a null in
     * bindString with IllegalArgumentException, so a null timefrom or timeto fails here before
     * SQLite sees it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QueueItemsWTO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPeriodtype());
        stmt.bindLong(3, entity.getShifttype());
 
        String datefrom = entity.getDatefrom();
        if (datefrom != null) {
            stmt.bindString(4, datefrom);
        }
 
        String dateto = entity.getDateto();
        if (dateto != null) {
            stmt.bindString(5, dateto);
        }
        stmt.bindString(6, entity.getTimefrom());
        stmt.bindString(7, entity.getTimeto());
 
        String weekdays = entity.getWeekdays();
        if (weekdays != null) {
            stmt.bindString(8, weekdays);
        }
 
        String workhours = entity.getWorkhours();
        if (workhours != null) {
            stmt.bindString(9, workhours);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset + 0. The offset is where this table's columns begin in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QueueItemsWTO readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly: the ints with getInt and the two times with
        // getString. Nullable columns go through isNull so that NULL maps to null. Argument order
        // must match ordinals 0 to 9.
        QueueItemsWTO entity = new QueueItemsWTO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // periodtype
            cursor.getInt(offset + 2), // shifttype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // datefrom
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateto
            cursor.getString(offset + 5), // timefrom
            cursor.getString(offset + 6), // timeto
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weekdays
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // workhours
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // notes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QueueItemsWTO entity, int offset) {
        // Fills an existing object in place with the same mapping as the constructor form, so the
        // two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPeriodtype(cursor.getInt(offset + 1));
        entity.setShifttype(cursor.getInt(offset + 2));
        entity.setDatefrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimefrom(cursor.getString(offset + 5));
        entity.setTimeto(cursor.getString(offset + 6));
        entity.setWeekdays(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkhours(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNotes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QueueItemsWTO entity, long rowId) {
        // Stores the row id of the inserted row, which makes hasKey true for this object.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QueueItemsWTO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QueueItemsWTO entity) {
        // Needs a non-null entity. A null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the object can take its key back after an insert,
        // so updateKeyAfterInsert is called.
        return true;
    }
    
}
