/*
 * Moves UserDepartments objects to and from rows of the USER_DEPARTMENTS SQLite table through
 * greenDAO's AbstractDao, keyed by the Long id in _id. Six columns share one order across
 * Properties, createTable, both bindValues overloads and both readEntity methods. Cursor offsets
 * equal the ordinals and bind indexes are one higher, so a column change must touch all of them.
 * Inserts bind through bindValues, and the resulting row id is copied onto the entity by
 * updateKeyAfterInsert.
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
 * DAO for table "USER_DEPARTMENTS".
*/
public class UserDepartmentsDao extends AbstractDao<UserDepartments, Long> {

    public static final String TABLENAME = "USER_DEPARTMENTS";

    /**
     * Properties of entity UserDepartments, for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key; each ordinal here is also the cursor offset that readKey and
         * readEntity add to their offset argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userdepartmentid = new Property(1, String.class, "userdepartmentid", false, "USERDEPARTMENTID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Branchcode = new Property(3, String.class, "branchcode", false, "BRANCHCODE");
        public final static Property Departmentcode = new Property(4, String.class, "departmentcode", false, "DEPARTMENTCODE");
        /**
         * Declared int.class, not Integer, because the entity field is primitive and the column is
         * NOT NULL.
         */
        public final static Property Revisionnumber = new Property(5, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    public UserDepartmentsDao(DaoConfig config) {
        super(config);
    }
    
    public UserDepartmentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating a table that already exists does nothing instead of raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only REVISIONNUMBER is NOT NULL; every TEXT column accepts NULL, which matches the null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEPARTMENTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERDEPARTMENTID\" TEXT," + // 1: userdepartmentid
                "\"USERID\" TEXT," + // 2: userid
                "\"BRANCHCODE\" TEXT," + // 3: branchcode
                "\"DEPARTMENTCODE\" TEXT," + // 4: departmentcode
                "\"REVISIONNUMBER\" INTEGER NOT NULL);"); // 5: revisionnumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEPARTMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDepartments entity) {
        // Without this, a field that is null on this entity but was set on the last bound one
        // would carry the old value into the new row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound key lets SQLite assign the rowid, which is how a new row gets its id.
            stmt.bindLong(1, id);
        }
 
        String userdepartmentid = entity.getUserdepartmentid();
        if (userdepartmentid != null) {
            stmt.bindString(2, userdepartmentid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String branchcode = entity.getBranchcode();
        if (branchcode != null) {
            stmt.bindString(4, branchcode);
        }
 
        String departmentcode = entity.getDepartmentcode();
        if (departmentcode != null) {
            stmt.bindString(5, departmentcode);
        }
        // Bound on every call; the primitive getter cannot yield null.
        stmt.bindLong(6, entity.getRevisionnumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDepartments entity) {
        // The same six bindings in the same order for Android's SQLiteStatement; keep it identical
        // to the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userdepartmentid = entity.getUserdepartmentid();
        if (userdepartmentid != null) {
            stmt.bindString(2, userdepartmentid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String branchcode = entity.getBranchcode();
        if (branchcode != null) {
            stmt.bindString(4, branchcode);
        }
 
        String departmentcode = entity.getDepartmentcode();
        if (departmentcode != null) {
            stmt.bindString(5, departmentcode);
        }
        stmt.bindLong(6, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserDepartments readEntity(Cursor cursor, int offset) {
        // Builds a new object from columns offset to offset+5. With offset 0, userdepartmentid is
        // column 1 and departmentcode column 4; any NULL text column becomes a null field.
        UserDepartments entity = new UserDepartments( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userdepartmentid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // branchcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // departmentcode
            cursor.getInt(offset + 5) // revisionnumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDepartments entity, int offset) {
        // Reuses a caller-supplied instance, replacing all six fields, including the id, with this
        // row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserdepartmentid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBranchcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRevisionnumber(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserDepartments entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserDepartments entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDepartments entity) {
        // Dereferences the entity without a null check, so the caller must pass a non-null object.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the base class issue updates for this table.
        return true;
    }
    
}
