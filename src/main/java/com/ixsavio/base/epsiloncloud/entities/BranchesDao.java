/*
 * Maps Branches objects to rows of the SQLite table BRANCHES and back, using greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads or deletes entities. The
 * ordinals in Properties fix a single column order that createTable, both bindValues overloads and
 * both readEntity methods share: ordinal n is cursor offset n and statement parameter n + 1.
 * createTable has to run before any other method touches the table, and dropTable removes the
 * table together with its index. The key is the nullable Long id in column _id, and after an
 * insert updateKeyAfterInsert copies the row id that SQLite assigned back into the entity.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BRANCHES".
 */
public class BranchesDao extends AbstractDao<Branches, Long> {

    /**
     * The SQL in createTable and dropTable spells out the quoted table name instead of using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "BRANCHES";

    /**
     * Properties of entity Branches.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only primary-key property, and it supplies the Long key type given to
         * AbstractDao; its column is named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Companybranchid = new Property(1, String.class, "companybranchid", false, "COMPANYBRANCHID");
        public final static Property Companyid = new Property(2, String.class, "companyid", false, "COMPANYID");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Branchcode = new Property(4, String.class, "branchcode", false, "BRANCHCODE");
        public final static Property Branchname = new Property(5, String.class, "branchname", false, "BRANCHNAME");
        public final static Property E4arprot = new Property(6, String.class, "e4arprot", false, "E4ARPROT");
        /**
         * The Date is stored in an INTEGER column as milliseconds since the epoch, not as text;
         * bindValues writes getTime() and readEntity rebuilds the Date from that long.
         */
        public final static Property E4dateprot = new Property(7, java.util.Date.class, "e4dateprot", false, "E4DATEPROT");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property Searchfield = new Property(10, String.class, "searchfield", false, "SEARCHFIELD");
        public final static Property Codedoy = new Property(11, String.class, "codedoy", false, "CODEDOY");
        public final static Property Codeinner = new Property(12, String.class, "codeinner", false, "CODEINNER");
        /**
         * The Integer wrapper lets a missing value stay null in both directions; bindValues skips
         * it and readEntity returns null for a NULL column.
         */
        public final static Property Product = new Property(13, Integer.class, "product", false, "PRODUCT");
        public final static Property Branchtype = new Property(14, Integer.class, "branchtype", false, "BRANCHTYPE");
        public final static Property Cmpcode = new Property(15, Integer.class, "cmpcode", false, "CMPCODE");
        public final static Property Friendlyname = new Property(16, String.class, "friendlyname", false, "FRIENDLYNAME");
        public final static Property Kad = new Property(17, String.class, "kad", false, "KAD");
        public final static Property Villageid = new Property(18, String.class, "villageid", false, "VILLAGEID");
        public final static Property Sepecode = new Property(19, String.class, "sepecode", false, "SEPECODE");
        /**
         * This is the only property with a primitive type, and its column is NOT NULL, so it is
         * bound and read without a null check.
         */
        public final static Property Revisionnumber = new Property(20, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    public BranchesDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands the owning DaoSession to the base class. The single-argument
     * constructor omits it.
     */
    public BranchesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is also used for the index. With ifNotExists true, running this against
        // an existing database creates neither object again; with false, execSQL throws if the
        // table or the index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, it is an alias for SQLite's rowid, so a row inserted
        // with a null id receives the next rowid. The unique index rejects a second row with the
        // same COMPANYBRANCHID and USERID pair, but rows where either value is null do not
        // collide, because SQLite treats nulls as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"BRANCHES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPANYBRANCHID\" TEXT," + // 1: companybranchid
                "\"COMPANYID\" TEXT," + // 2: companyid
                "\"USERID\" TEXT," + // 3: userid
                "\"BRANCHCODE\" TEXT," + // 4: branchcode
                "\"BRANCHNAME\" TEXT," + // 5: branchname
                "\"E4ARPROT\" TEXT," + // 6: e4arprot
                "\"E4DATEPROT\" INTEGER," + // 7: e4dateprot
                "\"ADDRESS\" TEXT," + // 8: address
                "\"CITY\" TEXT," + // 9: city
                "\"SEARCHFIELD\" TEXT," + // 10: searchfield
                "\"CODEDOY\" TEXT," + // 11: codedoy
                "\"CODEINNER\" TEXT," + // 12: codeinner
                "\"PRODUCT\" INTEGER," + // 13: product
                "\"BRANCHTYPE\" INTEGER," + // 14: branchtype
                "\"CMPCODE\" INTEGER," + // 15: cmpcode
                "\"FRIENDLYNAME\" TEXT," + // 16: friendlyname
                "\"KAD\" TEXT," + // 17: kad
                "\"VILLAGEID\" TEXT," + // 18: villageid
                "\"SEPECODE\" TEXT," + // 19: sepecode
                "\"REVISIONNUMBER\" INTEGER NOT NULL );"); // 20: revisionnumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BRANCHES_COMPANYBRANCHID_USERID" +
                " ON \"BRANCHES\"" +
                " (\"COMPANYBRANCHID\" ASC,\"USERID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops IDX_BRANCHES_COMPANYBRANCHID_USERID; without
        // ifExists, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRANCHES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Branches entity) {
        // The statement is reused across entities, and null fields below are skipped instead of
        // bound. Without this call, saving an entity with a null city after one whose city was set
        // would write the earlier city again; after clearing, an unbound parameter is NULL.
        stmt.clearBindings();
 
        // Parameter index is the property ordinal plus one, because statement parameters start at
        // 1. For example, id (ordinal 0) binds to 1 and branchname (ordinal 5) binds to 6. A null
        // id leaves parameter 1 as NULL, so SQLite picks the rowid.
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
 
        String branchcode = entity.getBranchcode();
        if (branchcode != null) {
            stmt.bindString(5, branchcode);
        }
 
        String branchname = entity.getBranchname();
        if (branchname != null) {
            stmt.bindString(6, branchname);
        }
 
        String e4arprot = entity.getE4arprot();
        if (e4arprot != null) {
            stmt.bindString(7, e4arprot);
        }
 
        java.util.Date e4dateprot = entity.getE4dateprot();
        if (e4dateprot != null) {
            // The Date is bound as milliseconds, for example a Date 1000 ms after the epoch binds
            // 1000, which matches the INTEGER column and the new Date(long) used when reading.
            stmt.bindLong(8, e4dateprot.getTime());
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(11, searchfield);
        }
 
        String codedoy = entity.getCodedoy();
        if (codedoy != null) {
            stmt.bindString(12, codedoy);
        }
 
        String codeinner = entity.getCodeinner();
        if (codeinner != null) {
            stmt.bindString(13, codeinner);
        }
 
        Integer product = entity.getProduct();
        if (product != null) {
            // The Integer is unboxed and widened to long, because the statement has only a long
            // binder for INTEGER columns.
            stmt.bindLong(14, product);
        }
 
        Integer branchtype = entity.getBranchtype();
        if (branchtype != null) {
            stmt.bindLong(15, branchtype);
        }
 
        Integer cmpcode = entity.getCmpcode();
        if (cmpcode != null) {
            stmt.bindLong(16, cmpcode);
        }
 
        String friendlyname = entity.getFriendlyname();
        if (friendlyname != null) {
            stmt.bindString(17, friendlyname);
        }
 
        String kad = entity.getKad();
        if (kad != null) {
            stmt.bindString(18, kad);
        }
 
        String villageid = entity.getVillageid();
        if (villageid != null) {
            stmt.bindString(19, villageid);
        }
 
        String sepecode = entity.getSepecode();
        if (sepecode != null) {
            stmt.bindString(20, sepecode);
        }
        // This is bound in every case, because the column is NOT NULL and the getter yields a
        // primitive int.
        stmt.bindLong(21, entity.getRevisionnumber());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Branches entity) {
        // This overload does the same work for a raw android SQLiteStatement. Both overloads have
        // to keep identical indexes, so any column change must be made in both or the two insert
        // paths will write different rows.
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
 
        String branchcode = entity.getBranchcode();
        if (branchcode != null) {
            stmt.bindString(5, branchcode);
        }
 
        String branchname = entity.getBranchname();
        if (branchname != null) {
            stmt.bindString(6, branchname);
        }
 
        String e4arprot = entity.getE4arprot();
        if (e4arprot != null) {
            stmt.bindString(7, e4arprot);
        }
 
        java.util.Date e4dateprot = entity.getE4dateprot();
        if (e4dateprot != null) {
            stmt.bindLong(8, e4dateprot.getTime());
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(11, searchfield);
        }
 
        String codedoy = entity.getCodedoy();
        if (codedoy != null) {
            stmt.bindString(12, codedoy);
        }
 
        String codeinner = entity.getCodeinner();
        if (codeinner != null) {
            stmt.bindString(13, codeinner);
        }
 
        Integer product = entity.getProduct();
        if (product != null) {
            stmt.bindLong(14, product);
        }
 
        Integer branchtype = entity.getBranchtype();
        if (branchtype != null) {
            stmt.bindLong(15, branchtype);
        }
 
        Integer cmpcode = entity.getCmpcode();
        if (cmpcode != null) {
            stmt.bindLong(16, cmpcode);
        }
 
        String friendlyname = entity.getFriendlyname();
        if (friendlyname != null) {
            stmt.bindString(17, friendlyname);
        }
 
        String kad = entity.getKad();
        if (kad != null) {
            stmt.bindString(18, kad);
        }
 
        String villageid = entity.getVillageid();
        if (villageid != null) {
            stmt.bindString(19, villageid);
        }
 
        String sepecode = entity.getSepecode();
        if (sepecode != null) {
            stmt.bindString(20, sepecode);
        }
        stmt.bindLong(21, entity.getRevisionnumber());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity's columns can start anywhere in the
        // cursor; if they start at column 5, the id is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Branches readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order 0 to 20, so the Branches constructor's parameter
        // order must match exactly. For example, branchname comes from offset + 5. Every column
        // except revisionnumber is checked with isNull first, so a NULL stays null rather than
        // becoming 0 or an empty string.
        Branches entity = new Branches( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companybranchid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // branchcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // branchname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // e4arprot
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // e4dateprot
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // searchfield
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // codedoy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // codeinner
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // product
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // branchtype
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // cmpcode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // friendlyname
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // kad
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // villageid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sepecode
            cursor.getInt(offset + 20) // revisionnumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Branches entity, int offset) {
        // This overwrites every field of an existing instance, including setting to null any field
        // whose column is NULL, so nothing from the instance's earlier contents survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanybranchid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBranchcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBranchname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setE4arprot(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setE4dateprot(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSearchfield(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCodedoy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCodeinner(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProduct(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBranchtype(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCmpcode(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setFriendlyname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setKad(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVillageid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSepecode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // No null check is needed here, because the column is NOT NULL; the value is read straight
        // into the int setter.
        entity.setRevisionnumber(cursor.getInt(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Branches entity, long rowId) {
        // rowId is the value SQLite returned for the insert; since _id aliases the rowid, it
        // equals the stored _id. It is written into the entity and returned so that the base class
        // can use it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Branches entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Branches entity) {
        // This is true after an insert has gone through updateKeyAfterInsert, after a load, or
        // after the id is set by hand; it is false for a new entity whose id is still null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
