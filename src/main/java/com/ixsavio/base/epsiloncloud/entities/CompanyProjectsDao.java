/*
 * Maps CompanyProjects objects to and from the COMPANY_PROJECTS SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the table and its unique
 * index, while the base class calls bindValues to fill write statements, readEntity and readKey to
 * turn cursor rows back into objects, and updateKeyAfterInsert to store the id SQLite assigned.
 * Column position ties every part together: property ordinal n is SQL column n, cursor column
 * offset + n and statement parameter n + 1. So the Properties list, the CREATE TABLE text, both
 * bindValues overloads and both readEntity overloads must be changed together, in the same order.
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
 * DAO for table "COMPANY_PROJECTS".
*/
public class CompanyProjectsDao extends AbstractDao<CompanyProjects, Long> {

    /**
     * The same table name is written out literally in the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "COMPANY_PROJECTS";

    /**
     * Properties of entity CompanyProjects.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property whose fourth argument is true, marking it as the primary key.
         * Its column "_id" is declared INTEGER PRIMARY KEY, so it holds SQLite's own row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Companyprojectid and Userid together form the unique index built in createTable, so a
         * pair of non-null values can appear in at most one row.
         */
        public final static Property Companyprojectid = new Property(1, String.class, "companyprojectid", false, "COMPANYPROJECTID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Companyid = new Property(3, String.class, "companyid", false, "COMPANYID");
        public final static Property Companybranchid = new Property(4, String.class, "companybranchid", false, "COMPANYBRANCHID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Amoe = new Property(6, String.class, "amoe", false, "AMOE");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property Addressnumber = new Property(8, String.class, "addressnumber", false, "ADDRESSNUMBER");
        public final static Property County = new Property(9, String.class, "county", false, "COUNTY");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property Municipality = new Property(11, String.class, "municipality", false, "MUNICIPALITY");
        public final static Property Zipcode = new Property(12, String.class, "zipcode", false, "ZIPCODE");
        public final static Property Phonenumber = new Property(13, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property Fax = new Property(14, String.class, "fax", false, "FAX");
        public final static Property Email = new Property(15, String.class, "email", false, "EMAIL");
        public final static Property Tpte = new Property(16, String.class, "tpte", false, "TPTE");
        public final static Property Legalpersonname = new Property(17, String.class, "legalpersonname", false, "LEGALPERSONNAME");
        public final static Property Legalpersonsurname = new Property(18, String.class, "legalpersonsurname", false, "LEGALPERSONSURNAME");
        public final static Property Legalpersonvat = new Property(19, String.class, "legalpersonvat", false, "LEGALPERSONVAT");
        public final static Property Legalpersonobject = new Property(20, String.class, "legalpersonobject", false, "LEGALPERSONOBJECT");
        public final static Property Efkabranch = new Property(21, String.class, "efkabranch", false, "EFKABRANCH");
        /**
         * The three Date properties (Startdate, Enddate, Inventorydate) are kept as INTEGER
         * columns holding the milliseconds from Date.getTime, not as text.
         */
        public final static Property Startdate = new Property(22, java.util.Date.class, "startdate", false, "STARTDATE");
        public final static Property Enddate = new Property(23, java.util.Date.class, "enddate", false, "ENDDATE");
        public final static Property Erganhusername = new Property(24, String.class, "erganhusername", false, "ERGANHUSERNAME");
        public final static Property Erganhpassword = new Property(25, String.class, "erganhpassword", false, "ERGANHPASSWORD");
        /**
         * Active, Type and Authenticationtype are boxed Integer so that a NULL column reads back
         * as null rather than as a number.
         */
        public final static Property Active = new Property(26, Integer.class, "active", false, "ACTIVE");
        public final static Property Type = new Property(27, Integer.class, "type", false, "TYPE");
        public final static Property Syncid = new Property(28, String.class, "syncid", false, "SYNCID");
        public final static Property Sepecode = new Property(29, String.class, "sepecode", false, "SEPECODE");
        public final static Property Kallikratiscode = new Property(30, String.class, "kallikratiscode", false, "KALLIKRATISCODE");
        public final static Property Sepedescr = new Property(31, String.class, "sepedescr", false, "SEPEDESCR");
        public final static Property Kallikratisdescr = new Property(32, String.class, "kallikratisdescr", false, "KALLIKRATISDESCR");
        public final static Property Inventorydate = new Property(33, java.util.Date.class, "inventorydate", false, "INVENTORYDATE");
        public final static Property Searchfield = new Property(34, String.class, "searchfield", false, "SEARCHFIELD");
        public final static Property Authenticationtype = new Property(35, Integer.class, "authenticationtype", false, "AUTHENTICATIONTYPE");
        /**
         * Revisionnumber is the only primitive-typed property, which matches its NOT NULL column.
         * It is always bound and always read, with no null check.
         */
        public final static Property Revisionnumber = new Property(36, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    /**
     * This constructor attaches no session. Every table operation still goes through the base
     * class using the given config.
     */
    public CompanyProjectsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also hands the session to the base class, alongside the config.
     */
    public CompanyProjectsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index statement. With ifNotExists
        // true, a rerun on an existing schema creates nothing. With false, either statement throws
        // if its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the ordinals in Properties. The index statement after it
        // has to run second because it names this table. Because "_id" is INTEGER PRIMARY KEY, an
        // insert that leaves it NULL gets a fresh row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY_PROJECTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPANYPROJECTID\" TEXT," + // 1: companyprojectid
                "\"USERID\" TEXT," + // 2: userid
                "\"COMPANYID\" TEXT," + // 3: companyid
                "\"COMPANYBRANCHID\" TEXT," + // 4: companybranchid
                "\"NAME\" TEXT," + // 5: name
                "\"AMOE\" TEXT," + // 6: amoe
                "\"ADDRESS\" TEXT," + // 7: address
                "\"ADDRESSNUMBER\" TEXT," + // 8: addressnumber
                "\"COUNTY\" TEXT," + // 9: county
                "\"CITY\" TEXT," + // 10: city
                "\"MUNICIPALITY\" TEXT," + // 11: municipality
                "\"ZIPCODE\" TEXT," + // 12: zipcode
                "\"PHONENUMBER\" TEXT," + // 13: phonenumber
                "\"FAX\" TEXT," + // 14: fax
                "\"EMAIL\" TEXT," + // 15: email
                "\"TPTE\" TEXT," + // 16: tpte
                "\"LEGALPERSONNAME\" TEXT," + // 17: legalpersonname
                "\"LEGALPERSONSURNAME\" TEXT," + // 18: legalpersonsurname
                "\"LEGALPERSONVAT\" TEXT," + // 19: legalpersonvat
                "\"LEGALPERSONOBJECT\" TEXT," + // 20: legalpersonobject
                "\"EFKABRANCH\" TEXT," + // 21: efkabranch
                "\"STARTDATE\" INTEGER," + // 22: startdate
                "\"ENDDATE\" INTEGER," + // 23: enddate
                "\"ERGANHUSERNAME\" TEXT," + // 24: erganhusername
                "\"ERGANHPASSWORD\" TEXT," + // 25: erganhpassword
                "\"ACTIVE\" INTEGER," + // 26: active
                "\"TYPE\" INTEGER," + // 27: type
                "\"SYNCID\" TEXT," + // 28: syncid
                "\"SEPECODE\" TEXT," + // 29: sepecode
                "\"KALLIKRATISCODE\" TEXT," + // 30: kallikratiscode
                "\"SEPEDESCR\" TEXT," + // 31: sepedescr
                "\"KALLIKRATISDESCR\" TEXT," + // 32: kallikratisdescr
                "\"INVENTORYDATE\" INTEGER," + // 33: inventorydate
                "\"SEARCHFIELD\" TEXT," + // 34: searchfield
                "\"AUTHENTICATIONTYPE\" INTEGER," + // 35: authenticationtype
                "\"REVISIONNUMBER\" INTEGER NOT NULL );"); // 36: revisionnumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COMPANY_PROJECTS_COMPANYPROJECTID_USERID ON \"COMPANY_PROJECTS\"" +
                " (\"COMPANYPROJECTID\" ASC,\"USERID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without the IF EXISTS prefix, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY_PROJECTS\"";
        // Dropping the table in SQLite also removes the unique index that createTable built on it.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompanyProjects entity) {
        // clearBindings sets every parameter to NULL. Each field skipped below because it is null
        // is therefore written as NULL, rather than keeping a value bound earlier on the same
        // statement.
        stmt.clearBindings();
 
        // If the id is null, parameter 1 stays NULL, so on insert SQLite picks the row id and
        // updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Saving a second entity with the same non-null companyprojectid and userid as an existing
        // row breaks the unique index. SQLite treats NULLs as distinct in unique indexes, so rows
        // with a null companyprojectid never collide.
        String companyprojectid = entity.getCompanyprojectid();
        if (companyprojectid != null) {
            stmt.bindString(2, companyprojectid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(4, companyid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(5, companybranchid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String amoe = entity.getAmoe();
        if (amoe != null) {
            stmt.bindString(7, amoe);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String addressnumber = entity.getAddressnumber();
        if (addressnumber != null) {
            stmt.bindString(9, addressnumber);
        }
 
        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(10, county);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String municipality = entity.getMunicipality();
        if (municipality != null) {
            stmt.bindString(12, municipality);
        }
 
        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(13, zipcode);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(14, phonenumber);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(15, fax);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }
 
        String tpte = entity.getTpte();
        if (tpte != null) {
            stmt.bindString(17, tpte);
        }
 
        String legalpersonname = entity.getLegalpersonname();
        if (legalpersonname != null) {
            stmt.bindString(18, legalpersonname);
        }
 
        String legalpersonsurname = entity.getLegalpersonsurname();
        if (legalpersonsurname != null) {
            stmt.bindString(19, legalpersonsurname);
        }
 
        String legalpersonvat = entity.getLegalpersonvat();
        if (legalpersonvat != null) {
            stmt.bindString(20, legalpersonvat);
        }
 
        String legalpersonobject = entity.getLegalpersonobject();
        if (legalpersonobject != null) {
            stmt.bindString(21, legalpersonobject);
        }
 
        String efkabranch = entity.getEfkabranch();
        if (efkabranch != null) {
            stmt.bindString(22, efkabranch);
        }
 
        // A Date is stored as its epoch milliseconds. For example, a Date 1500 ms after the epoch
        // binds 1500, and readEntity rebuilds it as new Date(1500).
        java.util.Date startdate = entity.getStartdate();
        if (startdate != null) {
            stmt.bindLong(23, startdate.getTime());
        }
 
        java.util.Date enddate = entity.getEnddate();
        if (enddate != null) {
            stmt.bindLong(24, enddate.getTime());
        }
 
        String erganhusername = entity.getErganhusername();
        if (erganhusername != null) {
            stmt.bindString(25, erganhusername);
        }
 
        String erganhpassword = entity.getErganhpassword();
        if (erganhpassword != null) {
            stmt.bindString(26, erganhpassword);
        }
 
        // The Integer is unboxed and widened to long for bindLong. A value of 3 is bound as 3L and
        // read back with getInt as 3.
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(27, active);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(28, type);
        }
 
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(29, syncid);
        }
 
        String sepecode = entity.getSepecode();
        if (sepecode != null) {
            stmt.bindString(30, sepecode);
        }
 
        String kallikratiscode = entity.getKallikratiscode();
        if (kallikratiscode != null) {
            stmt.bindString(31, kallikratiscode);
        }
 
        String sepedescr = entity.getSepedescr();
        if (sepedescr != null) {
            stmt.bindString(32, sepedescr);
        }
 
        String kallikratisdescr = entity.getKallikratisdescr();
        if (kallikratisdescr != null) {
            stmt.bindString(33, kallikratisdescr);
        }
 
        java.util.Date inventorydate = entity.getInventorydate();
        if (inventorydate != null) {
            stmt.bindLong(34, inventorydate.getTime());
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(35, searchfield);
        }
 
        // Parameter 36 is ordinal 35 plus one, the same shift used for every field in this method.
        Integer authenticationtype = entity.getAuthenticationtype();
        if (authenticationtype != null) {
            stmt.bindLong(36, authenticationtype);
        }
        // Parameter 37 is ordinal 36 plus one. The value is bound with no null check because the
        // getter returns a primitive and the column is NOT NULL.
        stmt.bindLong(37, entity.getRevisionnumber());
    }

    /**
     * This overload repeats the DatabaseStatement version parameter for parameter, for Android's
     * own SQLiteStatement. The base class may bind through either one, so any change to one method
     * must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CompanyProjects entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companyprojectid = entity.getCompanyprojectid();
        if (companyprojectid != null) {
            stmt.bindString(2, companyprojectid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(4, companyid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(5, companybranchid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String amoe = entity.getAmoe();
        if (amoe != null) {
            stmt.bindString(7, amoe);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String addressnumber = entity.getAddressnumber();
        if (addressnumber != null) {
            stmt.bindString(9, addressnumber);
        }
 
        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(10, county);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String municipality = entity.getMunicipality();
        if (municipality != null) {
            stmt.bindString(12, municipality);
        }
 
        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(13, zipcode);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(14, phonenumber);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(15, fax);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }
 
        String tpte = entity.getTpte();
        if (tpte != null) {
            stmt.bindString(17, tpte);
        }
 
        String legalpersonname = entity.getLegalpersonname();
        if (legalpersonname != null) {
            stmt.bindString(18, legalpersonname);
        }
 
        String legalpersonsurname = entity.getLegalpersonsurname();
        if (legalpersonsurname != null) {
            stmt.bindString(19, legalpersonsurname);
        }
 
        String legalpersonvat = entity.getLegalpersonvat();
        if (legalpersonvat != null) {
            stmt.bindString(20, legalpersonvat);
        }
 
        String legalpersonobject = entity.getLegalpersonobject();
        if (legalpersonobject != null) {
            stmt.bindString(21, legalpersonobject);
        }
 
        String efkabranch = entity.getEfkabranch();
        if (efkabranch != null) {
            stmt.bindString(22, efkabranch);
        }
 
        java.util.Date startdate = entity.getStartdate();
        if (startdate != null) {
            stmt.bindLong(23, startdate.getTime());
        }
 
        java.util.Date enddate = entity.getEnddate();
        if (enddate != null) {
            stmt.bindLong(24, enddate.getTime());
        }
 
        String erganhusername = entity.getErganhusername();
        if (erganhusername != null) {
            stmt.bindString(25, erganhusername);
        }
 
        String erganhpassword = entity.getErganhpassword();
        if (erganhpassword != null) {
            stmt.bindString(26, erganhpassword);
        }
 
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(27, active);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(28, type);
        }
 
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(29, syncid);
        }
 
        String sepecode = entity.getSepecode();
        if (sepecode != null) {
            stmt.bindString(30, sepecode);
        }
 
        String kallikratiscode = entity.getKallikratiscode();
        if (kallikratiscode != null) {
            stmt.bindString(31, kallikratiscode);
        }
 
        String sepedescr = entity.getSepedescr();
        if (sepedescr != null) {
            stmt.bindString(32, sepedescr);
        }
 
        String kallikratisdescr = entity.getKallikratisdescr();
        if (kallikratisdescr != null) {
            stmt.bindString(33, kallikratisdescr);
        }
 
        java.util.Date inventorydate = entity.getInventorydate();
        if (inventorydate != null) {
            stmt.bindLong(34, inventorydate.getTime());
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(35, searchfield);
        }
 
        Integer authenticationtype = entity.getAuthenticationtype();
        if (authenticationtype != null) {
            stmt.bindLong(36, authenticationtype);
        }
        // As in the other overload, the revision number is bound to the last parameter in every
        // call, so the NOT NULL column always gets a value.
        stmt.bindLong(37, entity.getRevisionnumber());
    }

    /**
     * The offset lets the key be read when this table's columns begin partway into a wider cursor
     * row. For example, with offset 5 the id is taken from cursor column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column returns null rather than a number, which lets callers tell a row with
        // no key from one with key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CompanyProjects readEntity(Cursor cursor, int offset) {
        // Values are passed to the CompanyProjects constructor by position, so their order must
        // match its parameter order. Cursor column offset + n holds ordinal n: with offset 0,
        // startdate comes from column 22, and with offset 10 from column 32.
        CompanyProjects entity = new CompanyProjects(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyprojectid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companybranchid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // amoe
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addressnumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // county
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // city
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // municipality
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // zipcode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // phonenumber
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fax
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // email
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // tpte
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // legalpersonname
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // legalpersonsurname
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // legalpersonvat
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // legalpersonobject
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // efkabranch
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // startdate
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)), // enddate
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // erganhusername
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // erganhpassword
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // active
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // type
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // syncid
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sepecode
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // kallikratiscode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // sepedescr
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // kallikratisdescr
            cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)), // inventorydate
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // searchfield
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // authenticationtype
            cursor.getInt(offset + 36) // revisionnumber
        );
        return entity;
    }
     
    /**
     * This overload refills an existing object instead of building a new one, so the base class
     * can reload an object it already holds. Every field, including the id, is overwritten, so no
     * value from before the read survives.
     */
    @Override
    public void readEntity(Cursor cursor, CompanyProjects entity, int offset) {
        // Each NULL column sets its field to null, so a value cleared in the database is also
        // cleared on the object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyprojectid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanybranchid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAmoe(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddressnumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCounty(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMunicipality(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setZipcode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhonenumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFax(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTpte(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLegalpersonname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLegalpersonsurname(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLegalpersonvat(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLegalpersonobject(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setEfkabranch(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Dates go through the same millisecond conversion as in the constructor-based readEntity.
        // Stored 1500 becomes new Date(1500), and NULL becomes null.
        entity.setStartdate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setEnddate(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        entity.setErganhusername(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setErganhpassword(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setActive(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setType(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setSyncid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSepecode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setKallikratiscode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSepedescr(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setKallikratisdescr(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setInventorydate(cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)));
        entity.setSearchfield(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAuthenticationtype(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        // The revision number is read with no isNull check, relying on the column's NOT NULL
        // constraint.
        entity.setRevisionnumber(cursor.getInt(offset + 36));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CompanyProjects entity, long rowId) {
        // rowId is the id SQLite reported for the insert. Writing it back lets a later update or
        // delete of this same object find its row.
        entity.setId(rowId);
        // The key is returned boxed as a Long, matching the key type this DAO declares.
        return rowId;
    }
    
    @Override
    public Long getKey(CompanyProjects entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompanyProjects entity) {
        // Unlike getKey, this method needs a non-null entity. It returns true only once an id is
        // set, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write values into entity objects, such as the
        // row id assigned after an insert.
        return true;
    }
    
}
