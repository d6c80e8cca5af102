/*
 * Maps Photos entities to the PHOTOS table through greenDAO. Properties fixes each field's column
 * ordinal and column name. createTable and dropTable issue the DDL. The two bindValues overloads
 * write an entity into a statement, and the readEntity overloads read a cursor row back. Statement
 * parameters are the ordinal plus one, and cursor reads are the offset plus the ordinal, so
 * Properties, the CREATE TABLE column list, bindValues and readEntity must keep the same order.
 * Nullable wrapper fields are bound only when non-null and come back null from a NULL column. The
 * primitive fields creationdate, kind, synced and deleted are always bound and read directly, to
 * match their NOT NULL columns.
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
 * DAO for table "PHOTOS".
*/
public class PhotosDao extends AbstractDao<Photos, Long> {

    /**
     * The same table name appears quoted inside the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "PHOTOS";

    /**
     * Properties of entity Photos, for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are the ordinal, Java type, property name, primary-key flag and column
         * name. The "_id" column name is the one CustomAdapter reads row ids from.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Companybranchid = new Property(1, String.class, "companybranchid", false, "COMPANYBRANCHID");
        public final static Property Companyid = new Property(2, String.class, "companyid", false, "COMPANYID");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Filename = new Property(4, String.class, "filename", false, "FILENAME");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Docreference = new Property(6, String.class, "docreference", false, "DOCREFERENCE");
        /**
         * A primitive long, so reads take getLong without a null check. A NULL in the column would
         * come back as 0.
         */
        public final static Property Creationdate = new Property(7, long.class, "creationdate", false, "CREATIONDATE");
        public final static Property CreationMonthYear = new Property(8, String.class, "creationMonthYear", false, "CREATION_MONTH_YEAR");
        public final static Property Searchfield = new Property(9, String.class, "searchfield", false, "SEARCHFIELD");
        public final static Property Lastsynceddate = new Property(10, Long.class, "lastsynceddate", false, "LASTSYNCEDDATE");
        public final static Property Kind = new Property(11, int.class, "kind", false, "KIND");
        public final static Property Synced = new Property(12, int.class, "synced", false, "SYNCED");
        public final static Property Deleted = new Property(13, int.class, "deleted", false, "DELETED");
    }


    public PhotosDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also hands greenDAO the session the DAO belongs to.
     */
    public PhotosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets creation run on a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias of SQLite's rowid. An insert whose id is
        // left NULL therefore gets a generated id, which updateKeyAfterInsert copies back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTOS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"COMPANYBRANCHID\" TEXT," + // 1: companybranchid
                "\"COMPANYID\" TEXT," + // 2: companyid
                "\"USERID\" TEXT," + // 3: userid
                "\"FILENAME\" TEXT," + // 4: filename
                "\"DESC\" TEXT," + // 5: desc
                "\"DOCREFERENCE\" TEXT," + // 6: docreference
                "\"CREATIONDATE\" INTEGER NOT NULL," + // 7: creationdate
                "\"CREATION_MONTH_YEAR\" TEXT," + // 8: creationMonthYear
                "\"SEARCHFIELD\" TEXT," + // 9: searchfield
                "\"LASTSYNCEDDATE\" INTEGER," + // 10: lastsynceddate
                "\"KIND\" INTEGER NOT NULL," + // 11: kind
                "\"SYNCED\" INTEGER NOT NULL," + // 12: synced
                "\"DELETED\" INTEGER NOT NULL);"); // 13: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTOS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Photos entity) {
        // Null fields are skipped rather than bound, so without clearing first, a reused statement
        // would keep the previous entity's value in those slots. clearBindings resets every slot
        // to NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so an insert lets SQLite choose the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(2, companybranchid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(3, companyid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(5, filename);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String docreference = entity.getDocreference();
        if (docreference != null) {
            stmt.bindString(7, docreference);
        }
        // Slot 8 is column ordinal 7. It is always bound because the field is a primitive long and
        // the column is NOT NULL.
        stmt.bindLong(8, entity.getCreationdate());
 
        String creationMonthYear = entity.getCreationMonthYear();
        if (creationMonthYear != null) {
            stmt.bindString(9, creationMonthYear);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(10, searchfield);
        }
 
        Long lastsynceddate = entity.getLastsynceddate();
        if (lastsynceddate != null) {
            stmt.bindLong(11, lastsynceddate);
        }
        // Slots 12 to 14 hold ordinals 11 to 13. They are always bound because these int fields
        // cannot be null.
        stmt.bindLong(12, entity.getKind());
        stmt.bindLong(13, entity.getSynced());
        stmt.bindLong(14, entity.getDeleted());
    }

    /**
     * This overload takes the platform SQLiteStatement and binds exactly like the
     * DatabaseStatement one above. Any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Photos entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(2, companybranchid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(3, companyid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(5, filename);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String docreference = entity.getDocreference();
        if (docreference != null) {
            stmt.bindString(7, docreference);
        }
        stmt.bindLong(8, entity.getCreationdate());
 
        String creationMonthYear = entity.getCreationMonthYear();
        if (creationMonthYear != null) {
            stmt.bindString(9, creationMonthYear);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(10, searchfield);
        }
 
        Long lastsynceddate = entity.getLastsynceddate();
        if (lastsynceddate != null) {
            stmt.bindLong(11, lastsynceddate);
        }
        stmt.bindLong(12, entity.getKind());
        stmt.bindLong(13, entity.getSynced());
        stmt.bindLong(14, entity.getDeleted());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the PHOTOS columns start partway along a wider cursor row, for example
        // after another table's columns in a join. The key is always at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Photos readEntity(Cursor cursor, int offset) {
        // Arguments follow the Photos constructor's order. For example, creationdate is read from
        // offset + 7, so with offset 3 it comes from cursor column 10.
        Photos entity = new Photos( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companybranchid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filename
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // docreference
            cursor.getLong(offset + 7), // creationdate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creationMonthYear
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // searchfield
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // lastsynceddate
            cursor.getInt(offset + 11), // kind
            cursor.getInt(offset + 12), // synced
            cursor.getInt(offset + 13) // deleted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Photos entity, int offset) {
        // This overload overwrites every field of an existing instance instead of creating a new
        // one, including setting to null those whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanybranchid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDocreference(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreationdate(cursor.getLong(offset + 7));
        entity.setCreationMonthYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSearchfield(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastsynceddate(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setKind(cursor.getInt(offset + 11));
        entity.setSynced(cursor.getInt(offset + 12));
        entity.setDeleted(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Photos entity, long rowId) {
        // Copies the rowid the insert produced into the entity. For example, an insert returning
        // 42 leaves getId() at 42, matching the row's "_id".
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Photos entity) {
        // Gives null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Photos entity) {
        // False for an entity that has not yet been inserted with an id. This tells greenDAO
        // whether the entity already has a row key.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
