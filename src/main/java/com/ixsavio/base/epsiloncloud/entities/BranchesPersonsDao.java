/*
 * Maps BranchesPersons objects to and from rows of the BRANCHES_PERSONS SQLite table on top of
 * greenDAO's AbstractDao, keyed by a nullable Long in the _id column. Four places share one
 * ten-column order: the Properties ordinals, the columns in createTable, the statement bind
 * indexes (ordinal plus one) and the cursor offsets in readKey and readEntity. Adding or moving a
 * column means changing all four together. On insert the base class fills the statement through
 * bindValues, and updateKeyAfterInsert writes the row id SQLite returns back onto the entity.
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
 * DAO for table "BRANCHES_PERSONS".
 */
public class BranchesPersonsDao extends AbstractDao<BranchesPersons, Long> {

    /**
     * Name of the table in SQLite; createTable and dropTable repeat it as a quoted literal instead
     * of using this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "BRANCHES_PERSONS";

    /**
     * Properties of entity BranchesPersons.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; each property's ordinal is its column's
         * position, which is also the cursor offset used when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Companybranchpersonid = new Property(1, String.class, "companybranchpersonid", false, "COMPANYBRANCHPERSONID");
        public final static Property Companybranchid = new Property(2, String.class, "companybranchid", false, "COMPANYBRANCHID");
        public final static Property Companyid = new Property(3, String.class, "companyid", false, "COMPANYID");
        public final static Property Userid = new Property(4, String.class, "userid", false, "USERID");
        /**
         * Typed as primitive int, so this column and Revisionnumber are declared NOT NULL and are
         * always bound, unlike the String columns.
         */
        public final static Property Persontype = new Property(5, int.class, "persontype", false, "PERSONTYPE");
        public final static Property Surname = new Property(6, String.class, "surname", false, "SURNAME");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Vat = new Property(8, String.class, "vat", false, "VAT");
        public final static Property Revisionnumber = new Property(9, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    public BranchesPersonsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also takes the DaoSession this DAO belongs to and hands it to the base class.
     */
    public BranchesPersonsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid: inserting with it left
        // NULL makes SQLite choose the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"BRANCHES_PERSONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPANYBRANCHPERSONID\" TEXT," + // 1: companybranchpersonid
                "\"COMPANYBRANCHID\" TEXT," + // 2: companybranchid
                "\"COMPANYID\" TEXT," + // 3: companyid
                "\"USERID\" TEXT," + // 4: userid
                "\"PERSONTYPE\" INTEGER NOT NULL ," + // 5: persontype
                "\"SURNAME\" TEXT," + // 6: surname
                "\"NAME\" TEXT," + // 7: name
                "\"VAT\" TEXT," + // 8: vat
                "\"REVISIONNUMBER\" INTEGER NOT NULL );"); // 9: revisionnumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRANCHES_PERSONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BranchesPersons entity) {
        // The statement may be reused across entities and null fields are handled by not binding
        // them, so without this clear a skipped column would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so every bind index here is the property ordinal plus
        // one; column 0 (_id) binds at index 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companybranchpersonid = entity.getCompanybranchpersonid();
        if (companybranchpersonid != null) {
            stmt.bindString(2, companybranchpersonid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(3, companybranchid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(4, companyid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(5, userid);
        }
        // Primitive values are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getPersontype());
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(7, surname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(9, vat);
        }
        stmt.bindLong(10, entity.getRevisionnumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BranchesPersons entity) {
        // Same binding as the DatabaseStatement overload above, for the raw Android
        // SQLiteStatement; both must stay identical or rows written through one path would differ
        // from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companybranchpersonid = entity.getCompanybranchpersonid();
        if (companybranchpersonid != null) {
            stmt.bindString(2, companybranchpersonid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(3, companybranchid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(4, companyid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(5, userid);
        }
        stmt.bindLong(6, entity.getPersontype());
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(7, surname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(9, vat);
        }
        stmt.bindLong(10, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so a query with extra
        // leading columns still finds the key; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BranchesPersons readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first so a NULL becomes null in the entity.
        // Worked example: with offset 3, id comes from cursor column 3 and revisionnumber from
        // column 12. The two int columns are read directly because the schema keeps them NOT NULL.
        BranchesPersons entity = new BranchesPersons( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companybranchpersonid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companybranchid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userid
            cursor.getInt(offset + 5), // persontype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // surname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vat
            cursor.getInt(offset + 9) // revisionnumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BranchesPersons entity, int offset) {
        // Overwrites every field of an existing instance in the same column order, so no value
        // from the instance's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanybranchpersonid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanybranchid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersontype(cursor.getInt(offset + 5));
        entity.setSurname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRevisionnumber(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BranchesPersons entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey true afterwards, so
        // later updates and deletes can address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BranchesPersons entity) {
        // Accepts a null entity and answers null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BranchesPersons entity) {
        // Unlike getKey this dereferences entity, so it must not be null; true means the entity
        // already carries a database id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates against existing rows for this entity
        // type.
        return true;
    }

}
