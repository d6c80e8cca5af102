/*
 * Maps SepeCodes objects to and from rows of the SEPE_CODES SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id in the _id column. The same seven columns appear in the same
 * order in Properties, createTable, both bindValues overloads and both readEntity methods. A
 * column change therefore has to be made in all of them together. On insert the base class binds
 * the entity with bindValues and then passes the new row id to updateKeyAfterInsert.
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
 * DAO for table "SEPE_CODES".
*/
public class SepeCodesDao extends AbstractDao<SepeCodes, Long> {

    public static final String TABLENAME = "SEPE_CODES";

    /**
     * Properties of entity SepeCodes, for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the key mapped to _id. Each ordinal equals the
         * column's position in createTable and its cursor offset, and is one less than its bind
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sepecodeid = new Property(1, String.class, "sepecodeid", false, "SEPECODEID");
        public final static Property Code = new Property(2, Integer.class, "code", false, "CODE");
        public final static Property Descr = new Property(3, String.class, "descr", false, "DESCR");
        public final static Property Isdeleted = new Property(4, Integer.class, "isdeleted", false, "ISDELETED");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        /**
         * A primitive int, matching the NOT NULL column, unlike the nullable Integer properties
         * above it.
         */
        public final static Property Revisionnumber = new Property(6, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    public SepeCodesDao(DaoConfig config) {
        super(config);
    }
    
    public SepeCodesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEPE_CODES\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SEPECODEID\" TEXT," + // 1: sepecodeid
                "\"CODE\" INTEGER," + // 2: code
                "\"DESCR\" TEXT," + // 3: descr
                "\"ISDELETED\" INTEGER," + // 4: isdeleted
                "\"TYPE\" INTEGER," + // 5: type
                "\"REVISIONNUMBER\" INTEGER NOT NULL);"); // 6: revisionnumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEPE_CODES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SepeCodes entity) {
        // SQLite keeps earlier bindings on a reused statement until they are cleared. Clearing
        // first means a null field below leaves its parameter unbound, so it becomes NULL rather
        // than taking the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite picks the value for the INTEGER
            // PRIMARY KEY column, which aliases the rowid.
            stmt.bindLong(1, id);
        }
 
        String sepecodeid = entity.getSepecodeid();
        if (sepecodeid != null) {
            stmt.bindString(2, sepecodeid);
        }
 
        Integer code = entity.getCode();
        if (code != null) {
            stmt.bindLong(3, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(4, descr);
        }
 
        Integer isdeleted = entity.getIsdeleted();
        if (isdeleted != null) {
            stmt.bindLong(5, isdeleted);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
        // Always bound, because the primitive can't be null and the column is NOT NULL.
        stmt.bindLong(7, entity.getRevisionnumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SepeCodes entity) {
        // Makes the same bindings for Android's native statement type; the two overloads must stay
        // in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sepecodeid = entity.getSepecodeid();
        if (sepecodeid != null) {
            stmt.bindString(2, sepecodeid);
        }
 
        Integer code = entity.getCode();
        if (code != null) {
            stmt.bindLong(3, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(4, descr);
        }
 
        Integer isdeleted = entity.getIsdeleted();
        if (isdeleted != null) {
            stmt.bindLong(5, isdeleted);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
        stmt.bindLong(7, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor row. A NULL _id gives a
        // null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SepeCodes readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+6 in Properties order; with offset 2, id comes from
        // column 2 and revisionnumber from column 8. Nullable columns are tested with isNull so
        // SQL NULL becomes Java null, while revisionnumber is read directly because its column is
        // NOT NULL.
        SepeCodes entity = new SepeCodes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sepecodeid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isdeleted
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6) // revisionnumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SepeCodes entity, int offset) {
        // Refills an existing instance in place with the same mapping, overwriting the id too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSepecodeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDescr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsdeleted(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRevisionnumber(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SepeCodes entity, long rowId) {
        // Writes the row id chosen by the database back onto the object. For example, the first
        // row inserted with a null id into an empty table receives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SepeCodes entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SepeCodes entity) {
        // Unlike getKey, this dereferences the entity, so the entity must be non-null. It is true
        // only once an id has been set or assigned on insert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that rows of this table may be updated in place.
        return true;
    }
    
}
