/*
 * Maps Companies objects to and from rows of the SQLite table COMPANIES, with the AbstractDao base
 * class calling these methods to insert, update, load and delete. createTable and dropTable manage
 * the schema, bindValues fills statement parameters 1 to 27 from an object, readEntity and readKey
 * turn cursor columns back into values, and updateKeyAfterInsert writes the new row id back into
 * the object. Four places share one column order: the Properties positions, the CREATE TABLE
 * columns, the bind indexes (position plus one) and the cursor offsets. Adding, removing or
 * reordering a column means changing all four together. Null fields become SQL NULL, except
 * revisionnumber, which is a primitive int in a NOT NULL column.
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
 * DAO for table "COMPANIES".
*/
public class CompaniesDao extends AbstractDao<Companies, Long> {

    /**
     * The SQL strings in createTable and dropTable spell the table name out themselves rather than
     * using this constant, so a rename has to change them as well.
     */
    public static final String TABLENAME = "COMPANIES";

    /**
     * Properties of entity Companies.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, so readEntity reads this property at cursor
         * offset plus that number and bindValues binds it at that number plus one. Id is the only
         * property flagged as the primary key, and it is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Companyid = new Property(1, String.class, "companyid", false, "COMPANYID");
        public final static Property Companyname = new Property(2, String.class, "companyname", false, "COMPANYNAME");
        /**
         * Userid and Companyid together make up the unique index created in createTable.
         */
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Ownerid = new Property(4, String.class, "ownerid", false, "OWNERID");
        public final static Property Vat = new Property(5, String.class, "vat", false, "VAT");
        public final static Property Phonenumber = new Property(6, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property Cellnumber = new Property(7, String.class, "cellnumber", false, "CELLNUMBER");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property Postcode = new Property(9, String.class, "postcode", false, "POSTCODE");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property Mainkad = new Property(11, String.class, "mainkad", false, "MAINKAD");
        public final static Property Erganhusername = new Property(12, String.class, "erganhusername", false, "ERGANHUSERNAME");
        public final static Property Erganhpassword = new Property(13, String.class, "erganhpassword", false, "ERGANHPASSWORD");
        public final static Property Taxisnetusername = new Property(14, String.class, "taxisnetusername", false, "TAXISNETUSERNAME");
        public final static Property Taxisnetpassword = new Property(15, String.class, "taxisnetpassword", false, "TAXISNETPASSWORD");
        public final static Property Mainkadcode = new Property(16, String.class, "mainkadcode", false, "MAINKADCODE");
        public final static Property Searchfield = new Property(17, String.class, "searchfield", false, "SEARCHFIELD");
        /**
         * Integer-typed properties can be null, which keeps SQL NULL separate from zero;
         * revisionnumber below is the exception.
         */
        public final static Property Product = new Property(18, Integer.class, "product", false, "PRODUCT");
        public final static Property Totalmen = new Property(19, Integer.class, "totalmen", false, "TOTALMEN");
        public final static Property Totalwomen = new Property(20, Integer.class, "totalwomen", false, "TOTALWOMEN");
        public final static Property Totalchildren = new Property(21, Integer.class, "totalchildren", false, "TOTALCHILDREN");
        public final static Property Ftype = new Property(22, Integer.class, "ftype", false, "FTYPE");
        public final static Property Amka = new Property(23, String.class, "amka", false, "AMKA");
        public final static Property Hrmtype = new Property(24, Integer.class, "hrmtype", false, "HRMTYPE");
        /**
         * The Date is stored as an INTEGER holding milliseconds since the epoch, not as text.
         */
        public final static Property Lastseen = new Property(25, java.util.Date.class, "lastseen", false, "LASTSEEN");
        /**
         * int.class rather than Integer.class: the value can never be null, which matches the NOT
         * NULL column and lets it be bound and read without null checks.
         */
        public final static Property Revisionnumber = new Property(26, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    /**
     * Builds a DAO without a session, which is enough for the mapping methods in this class.
     */
    public CompaniesDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to the base class along with the configuration.
     */
    public CompaniesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement, so with ifNotExists
        // true an existing schema is left alone. With false, running this against an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so inserting with a null id lets
        // SQLite pick the key. The unique index on (COMPANYID, USERID) then rejects a second row
        // with the same pair, though SQLite treats NULLs as distinct, so rows with a null in
        // either column never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPANYID\" TEXT," + // 1: companyid
                "\"COMPANYNAME\" TEXT," + // 2: companyname
                "\"USERID\" TEXT," + // 3: userid
                "\"OWNERID\" TEXT," + // 4: ownerid
                "\"VAT\" TEXT," + // 5: vat
                "\"PHONENUMBER\" TEXT," + // 6: phonenumber
                "\"CELLNUMBER\" TEXT," + // 7: cellnumber
                "\"ADDRESS\" TEXT," + // 8: address
                "\"POSTCODE\" TEXT," + // 9: postcode
                "\"CITY\" TEXT," + // 10: city
                "\"MAINKAD\" TEXT," + // 11: mainkad
                "\"ERGANHUSERNAME\" TEXT," + // 12: erganhusername
                "\"ERGANHPASSWORD\" TEXT," + // 13: erganhpassword
                "\"TAXISNETUSERNAME\" TEXT," + // 14: taxisnetusername
                "\"TAXISNETPASSWORD\" TEXT," + // 15: taxisnetpassword
                "\"MAINKADCODE\" TEXT," + // 16: mainkadcode
                "\"SEARCHFIELD\" TEXT," + // 17: searchfield
                "\"PRODUCT\" INTEGER," + // 18: product
                "\"TOTALMEN\" INTEGER," + // 19: totalmen
                "\"TOTALWOMEN\" INTEGER," + // 20: totalwomen
                "\"TOTALCHILDREN\" INTEGER," + // 21: totalchildren
                "\"FTYPE\" INTEGER," + // 22: ftype
                "\"AMKA\" TEXT," + // 23: amka
                "\"HRMTYPE\" INTEGER," + // 24: hrmtype
                "\"LASTSEEN\" INTEGER," + // 25: lastseen
                "\"REVISIONNUMBER\" INTEGER NOT NULL );"); // 26: revisionnumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COMPANIES_COMPANYID_USERID ON \"COMPANIES\"" +
                " (\"COMPANYID\" ASC,\"USERID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index. With ifExists false, dropping
        // a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANIES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Companies entity) {
        // Statements are reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first resets every parameter to NULL; without it, a null
        // field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound when id is null inserts NULL into _id, so SQLite assigns the
        // next rowid, which updateKeyAfterInsert then stores.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter indexes run from 1, one more than the Properties position. For example,
        // companyid is position 1 and parameter 2.
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(2, companyid);
        }
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(3, companyname);
        }
 
        // userid is half of the unique key. If an insert reuses an existing (companyid, userid)
        // pair, SQLite raises a constraint error.
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String ownerid = entity.getOwnerid();
        if (ownerid != null) {
            stmt.bindString(5, ownerid);
        }
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(6, vat);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(7, phonenumber);
        }
 
        String cellnumber = entity.getCellnumber();
        if (cellnumber != null) {
            stmt.bindString(8, cellnumber);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(10, postcode);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String mainkad = entity.getMainkad();
        if (mainkad != null) {
            stmt.bindString(12, mainkad);
        }
 
        String erganhusername = entity.getErganhusername();
        if (erganhusername != null) {
            stmt.bindString(13, erganhusername);
        }
 
        String erganhpassword = entity.getErganhpassword();
        if (erganhpassword != null) {
            stmt.bindString(14, erganhpassword);
        }
 
        String taxisnetusername = entity.getTaxisnetusername();
        if (taxisnetusername != null) {
            stmt.bindString(15, taxisnetusername);
        }
 
        String taxisnetpassword = entity.getTaxisnetpassword();
        if (taxisnetpassword != null) {
            stmt.bindString(16, taxisnetpassword);
        }
 
        String mainkadcode = entity.getMainkadcode();
        if (mainkadcode != null) {
            stmt.bindString(17, mainkadcode);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(18, searchfield);
        }
 
        // Integer values are widened to long for binding, since SQLite stores INTEGER values as up
        // to 64-bit integers.
        Integer product = entity.getProduct();
        if (product != null) {
            stmt.bindLong(19, product);
        }
 
        Integer totalmen = entity.getTotalmen();
        if (totalmen != null) {
            stmt.bindLong(20, totalmen);
        }
 
        Integer totalwomen = entity.getTotalwomen();
        if (totalwomen != null) {
            stmt.bindLong(21, totalwomen);
        }
 
        Integer totalchildren = entity.getTotalchildren();
        if (totalchildren != null) {
            stmt.bindLong(22, totalchildren);
        }
 
        Integer ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindLong(23, ftype);
        }
 
        String amka = entity.getAmka();
        if (amka != null) {
            stmt.bindString(24, amka);
        }
 
        Integer hrmtype = entity.getHrmtype();
        if (hrmtype != null) {
            stmt.bindLong(25, hrmtype);
        }
 
        // A null Date leaves the column NULL. Otherwise getTime gives milliseconds, so a Date one
        // second after the epoch is stored as 1000.
        java.util.Date lastseen = entity.getLastseen();
        if (lastseen != null) {
            stmt.bindLong(26, lastseen.getTime());
        }
        // This is always bound with no null check, because the field is a primitive int and the
        // column is NOT NULL.
        stmt.bindLong(27, entity.getRevisionnumber());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Companies entity) {
        // This overload takes an Android SQLiteStatement instead of the wrapper type and binds
        // parameter for parameter the same as the method above. A column change has to be made in
        // both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(2, companyid);
        }
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(3, companyname);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String ownerid = entity.getOwnerid();
        if (ownerid != null) {
            stmt.bindString(5, ownerid);
        }
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(6, vat);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(7, phonenumber);
        }
 
        String cellnumber = entity.getCellnumber();
        if (cellnumber != null) {
            stmt.bindString(8, cellnumber);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(10, postcode);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String mainkad = entity.getMainkad();
        if (mainkad != null) {
            stmt.bindString(12, mainkad);
        }
 
        String erganhusername = entity.getErganhusername();
        if (erganhusername != null) {
            stmt.bindString(13, erganhusername);
        }
 
        String erganhpassword = entity.getErganhpassword();
        if (erganhpassword != null) {
            stmt.bindString(14, erganhpassword);
        }
 
        String taxisnetusername = entity.getTaxisnetusername();
        if (taxisnetusername != null) {
            stmt.bindString(15, taxisnetusername);
        }
 
        String taxisnetpassword = entity.getTaxisnetpassword();
        if (taxisnetpassword != null) {
            stmt.bindString(16, taxisnetpassword);
        }
 
        String mainkadcode = entity.getMainkadcode();
        if (mainkadcode != null) {
            stmt.bindString(17, mainkadcode);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(18, searchfield);
        }
 
        Integer product = entity.getProduct();
        if (product != null) {
            stmt.bindLong(19, product);
        }
 
        Integer totalmen = entity.getTotalmen();
        if (totalmen != null) {
            stmt.bindLong(20, totalmen);
        }
 
        Integer totalwomen = entity.getTotalwomen();
        if (totalwomen != null) {
            stmt.bindLong(21, totalwomen);
        }
 
        Integer totalchildren = entity.getTotalchildren();
        if (totalchildren != null) {
            stmt.bindLong(22, totalchildren);
        }
 
        Integer ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindLong(23, ftype);
        }
 
        String amka = entity.getAmka();
        if (amka != null) {
            stmt.bindString(24, amka);
        }
 
        Integer hrmtype = entity.getHrmtype();
        if (hrmtype != null) {
            stmt.bindLong(25, hrmtype);
        }
 
        java.util.Date lastseen = entity.getLastseen();
        if (lastseen != null) {
            stmt.bindLong(26, lastseen.getTime());
        }
        // This is the last parameter, 27, matching the 27 columns in CREATE TABLE. A missing or
        // extra bind would shift values into the wrong columns.
        stmt.bindLong(27, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so a cursor holding other
        // columns first can still be read. With offset 5, _id comes from column 5 and
        // revisionnumber from column 31.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Companies readEntity(Cursor cursor, int offset) {
        // The values are passed to the constructor by position in column order, so each one
        // reaches the right field only if the constructor's parameters follow that same order.
        // Every nullable column is checked with isNull first, because getInt or getLong on a NULL
        // would give 0 rather than null. revisionnumber is read directly, since its column is NOT
        // NULL.
        Companies entity = new Companies( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ownerid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vat
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phonenumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cellnumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // postcode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // city
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mainkad
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // erganhusername
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // erganhpassword
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // taxisnetusername
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // taxisnetpassword
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mainkadcode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // searchfield
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // product
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // totalmen
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // totalwomen
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // totalchildren
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // ftype
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // amka
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // hrmtype
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // lastseen
            cursor.getInt(offset + 26) // revisionnumber
        );
        // The object is returned whole; the base class decides whether to cache it against its
        // key.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Companies entity, int offset) {
        // Refreshes an existing object in place rather than building a new one. Each setter
        // overwrites its field, so a NULL column clears a value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhonenumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCellnumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPostcode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMainkad(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setErganhusername(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setErganhpassword(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaxisnetusername(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTaxisnetpassword(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMainkadcode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSearchfield(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProduct(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTotalmen(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTotalwomen(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setTotalchildren(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setFtype(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAmka(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHrmtype(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // Turns the stored milliseconds back into a Date, reversing the getTime call in
        // bindValues, so a stored 1000 becomes one second after the epoch.
        entity.setLastseen(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        // No isNull check is needed, because the column is NOT NULL.
        entity.setRevisionnumber(cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Companies entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is an INTEGER PRIMARY
        // KEY, rowId is also the new _id, and storing it lets later updates and deletes by key
        // find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Companies entity) {
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Companies entity) {
        // Unlike getKey, this calls getId on entity directly, so a null entity throws
        // NullPointerException. A true result means the object already carries an _id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this table may be changed through
        // update calls, not only inserted or deleted.
        return true;
    }
    
}
