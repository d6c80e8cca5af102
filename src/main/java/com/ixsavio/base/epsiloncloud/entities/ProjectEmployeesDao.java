/*
 * Maps ProjectEmployees objects to and from the PROJECT_EMPLOYEES SQLite table through greenDAO's
 * AbstractDao. Several members must agree on column positions, because each one reads or writes
 * columns by position: the Properties ordinals, the CREATE TABLE column order, the bind positions
 * (ordinal plus one) and the readEntity cursor offsets. An entity is written through one of the
 * two bindValues overloads and read back through readEntity. After an insert, updateKeyAfterInsert
 * copies the row id into the entity, so getKey and hasKey then see it as stored.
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
 * DAO for table "PROJECT_EMPLOYEES".
*/
public class ProjectEmployeesDao extends AbstractDao<ProjectEmployees, Long> {

    public static final String TABLENAME = "PROJECT_EMPLOYEES";

    /**
     * Properties of entity ProjectEmployees, for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal here is the cursor offset readEntity uses for
         * that column and one less than its bind position in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Companyprojectid = new Property(1, String.class, "companyprojectid", false, "COMPANYPROJECTID");
        public final static Property Employeecaptionid = new Property(2, String.class, "employeecaptionid", false, "EMPLOYEECAPTIONID");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Syncid = new Property(4, String.class, "syncid", false, "SYNCID");
        public final static Property Fromcloud = new Property(5, Integer.class, "fromcloud", false, "FROMCLOUD");
        /**
         * Declared as primitive int to match the NOT NULL column, so no null check is made when
         * binding or reading it.
         */
        public final static Property Revisionnumber = new Property(6, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    public ProjectEmployeesDao(DaoConfig config) {
        super(config);
    }
    
    public ProjectEmployeesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this against an existing schema does nothing instead
        // of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so an insert that leaves _id unbound
        // gets a fresh value assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_EMPLOYEES\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"COMPANYPROJECTID\" TEXT," + // 1: companyprojectid
                "\"EMPLOYEECAPTIONID\" TEXT," + // 2: employeecaptionid
                "\"USERID\" TEXT," + // 3: userid
                "\"SYNCID\" TEXT," + // 4: syncid
                "\"FROMCLOUD\" INTEGER," + // 5: fromcloud
                "\"REVISIONNUMBER\" INTEGER NOT NULL);"); // 6: revisionnumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_EMPLOYEES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectEmployees entity) {
        // Clearing matters because the statement is reused; a field that is null now is skipped
        // below, and without the clear it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 as NULL, which SQLite replaces with a new row id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String companyprojectid = entity.getCompanyprojectid();
        if (companyprojectid != null) {
            stmt.bindString(2, companyprojectid);
        }
 
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(3, employeecaptionid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(5, syncid);
        }
 
        Integer fromcloud = entity.getFromcloud();
        if (fromcloud != null) {
            stmt.bindLong(6, fromcloud);
        }
        // Always bound, so a new entity writes 0 here.
        stmt.bindLong(7, entity.getRevisionnumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectEmployees entity) {
        // Does the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement; change both overloads together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companyprojectid = entity.getCompanyprojectid();
        if (companyprojectid != null) {
            stmt.bindString(2, companyprojectid);
        }
 
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(3, employeecaptionid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(5, syncid);
        }
 
        Integer fromcloud = entity.getFromcloud();
        if (fromcloud != null) {
            stmt.bindLong(6, fromcloud);
        }
        stmt.bindLong(7, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them; the result is null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProjectEmployees readEntity(Cursor cursor, int offset) {
        // getLong and getInt return primitives, so each nullable column is checked with isNull
        // first to keep NULL as null; revisionnumber is read directly because its column is NOT
        // NULL.
        ProjectEmployees entity = new ProjectEmployees( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyprojectid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // employeecaptionid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // syncid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // fromcloud
            cursor.getInt(offset + 6) // revisionnumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProjectEmployees entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyprojectid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmployeecaptionid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSyncid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromcloud(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRevisionnumber(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProjectEmployees entity, long rowId) {
        // rowId is the id the insert produced; storing it makes hasKey return true from now on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProjectEmployees entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProjectEmployees entity) {
        // Needs a non-null entity; a null id means the entity has never been inserted or loaded.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
