/*
 * Converts Users objects to and from rows of the USERS SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id in _id. Seventeen columns keep one order across Properties,
 * createTable, both bindValues overloads and both readEntity methods, with cursor offsets equal to
 * ordinals and bind indexes one higher. The four Date fields are stored as INTEGER milliseconds
 * from Date.getTime() and rebuilt with new Date(long), so a round trip keeps millisecond precision
 * and no time zone. Inserts bind through bindValues, then hand the new row id to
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
 * DAO for table "USERS".
*/
public class UsersDao extends AbstractDao<Users, Long> {

    public static final String TABLENAME = "USERS";

    /**
     * Properties of entity Users, for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; the ordinals here must stay equal to
         * the offsets readEntity adds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Firstname = new Property(3, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(4, String.class, "lastname", false, "LASTNAME");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Mobilenumber = new Property(6, String.class, "mobilenumber", false, "MOBILENUMBER");
        public final static Property Phonenumber = new Property(7, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property Vat = new Property(8, String.class, "vat", false, "VAT");
        /**
         * The property type is Date while the column is INTEGER; the conversion happens in
         * bindValues and readEntity, not in SQLite.
         */
        public final static Property Creationdate = new Property(9, java.util.Date.class, "creationdate", false, "CREATIONDATE");
        public final static Property Updatedate = new Property(10, java.util.Date.class, "updatedate", false, "UPDATEDATE");
        public final static Property Passwordlastchange = new Property(11, java.util.Date.class, "passwordlastchange", false, "PASSWORDLASTCHANGE");
        public final static Property Verifexpiration = new Property(12, java.util.Date.class, "verifexpiration", false, "VERIFEXPIRATION");
        public final static Property Verificationcode = new Property(13, String.class, "verificationcode", false, "VERIFICATIONCODE");
        /**
         * The last three properties are primitives backed by NOT NULL columns, so they have no
         * null branch when binding or reading.
         */
        public final static Property Termsaccepted = new Property(14, int.class, "termsaccepted", false, "TERMSACCEPTED");
        public final static Property Revisionnumber = new Property(15, int.class, "revisionnumber", false, "REVISIONNUMBER");
        public final static Property Filterdepartments = new Property(16, int.class, "filterdepartments", false, "FILTERDEPARTMENTS");
    }


    public UsersDao(DaoConfig config) {
        super(config);
    }
    
    public UsersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true this yields CREATE TABLE IF NOT EXISTS; otherwise the statement fails if USERS
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The Date columns are declared INTEGER because they hold epoch milliseconds. Only the
        // last three columns are NOT NULL, so a raw SQL insert must supply TERMSACCEPTED,
        // REVISIONNUMBER and FILTERDEPARTMENTS.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"USERID\" TEXT," + // 2: userid
                "\"FIRSTNAME\" TEXT," + // 3: firstname
                "\"LASTNAME\" TEXT," + // 4: lastname
                "\"EMAIL\" TEXT," + // 5: email
                "\"MOBILENUMBER\" TEXT," + // 6: mobilenumber
                "\"PHONENUMBER\" TEXT," + // 7: phonenumber
                "\"VAT\" TEXT," + // 8: vat
                "\"CREATIONDATE\" INTEGER," + // 9: creationdate
                "\"UPDATEDATE\" INTEGER," + // 10: updatedate
                "\"PASSWORDLASTCHANGE\" INTEGER," + // 11: passwordlastchange
                "\"VERIFEXPIRATION\" INTEGER," + // 12: verifexpiration
                "\"VERIFICATIONCODE\" TEXT," + // 13: verificationcode
                "\"TERMSACCEPTED\" INTEGER NOT NULL," + // 14: termsaccepted
                "\"REVISIONNUMBER\" INTEGER NOT NULL," + // 15: revisionnumber
                "\"FILTERDEPARTMENTS\" INTEGER NOT NULL);"); // 16: filterdepartments
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when USERS is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Users entity) {
        // SQLite keeps a reused statement's earlier values. Clearing them means each field skipped
        // below as null is inserted as NULL, not as the previous user's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving the key unbound when null lets SQLite assign a rowid for the new row.
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(4, firstname);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(5, lastname);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String mobilenumber = entity.getMobilenumber();
        if (mobilenumber != null) {
            stmt.bindString(7, mobilenumber);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(8, phonenumber);
        }
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(9, vat);
        }
 
        java.util.Date creationdate = entity.getCreationdate();
        if (creationdate != null) {
            // The instant becomes milliseconds since the epoch; for example, new Date(86400000L)
            // is bound as 86400000 and later read back as the same instant.
            stmt.bindLong(10, creationdate.getTime());
        }
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(11, updatedate.getTime());
        }
 
        java.util.Date passwordlastchange = entity.getPasswordlastchange();
        if (passwordlastchange != null) {
            stmt.bindLong(12, passwordlastchange.getTime());
        }
 
        java.util.Date verifexpiration = entity.getVerifexpiration();
        if (verifexpiration != null) {
            stmt.bindLong(13, verifexpiration.getTime());
        }
 
        String verificationcode = entity.getVerificationcode();
        if (verificationcode != null) {
            stmt.bindString(14, verificationcode);
        }
        // These three are always bound, since their getters return primitives, which matches the
        // NOT NULL columns; the order 15, 16, 17 follows ordinals 14, 15, 16.
        stmt.bindLong(15, entity.getTermsaccepted());
        stmt.bindLong(16, entity.getRevisionnumber());
        stmt.bindLong(17, entity.getFilterdepartments());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Users entity) {
        // Repeats the DatabaseStatement bindings for Android's SQLiteStatement, with the same
        // indexes and Date conversion; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(4, firstname);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(5, lastname);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String mobilenumber = entity.getMobilenumber();
        if (mobilenumber != null) {
            stmt.bindString(7, mobilenumber);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(8, phonenumber);
        }
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(9, vat);
        }
 
        java.util.Date creationdate = entity.getCreationdate();
        if (creationdate != null) {
            stmt.bindLong(10, creationdate.getTime());
        }
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(11, updatedate.getTime());
        }
 
        java.util.Date passwordlastchange = entity.getPasswordlastchange();
        if (passwordlastchange != null) {
            stmt.bindLong(12, passwordlastchange.getTime());
        }
 
        java.util.Date verifexpiration = entity.getVerifexpiration();
        if (verifexpiration != null) {
            stmt.bindLong(13, verifexpiration.getTime());
        }
 
        String verificationcode = entity.getVerificationcode();
        if (verificationcode != null) {
            stmt.bindString(14, verificationcode);
        }
        stmt.bindLong(15, entity.getTermsaccepted());
        stmt.bindLong(16, entity.getRevisionnumber());
        stmt.bindLong(17, entity.getFilterdepartments());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, read at offset itself, and a NULL there gives a
        // null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Users readEntity(Cursor cursor, int offset) {
        // Builds a new Users from columns offset to offset+16. With offset 0 the dates come from
        // columns 9 to 12, and a NULL in any of them becomes a null field rather than a Date.
        Users entity = new Users( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobilenumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phonenumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vat
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // creationdate
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // updatedate
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // passwordlastchange
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // verifexpiration
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // verificationcode
            cursor.getInt(offset + 14), // termsaccepted
            cursor.getInt(offset + 15), // revisionnumber
            cursor.getInt(offset + 16) // filterdepartments
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Users entity, int offset) {
        // Refills a caller-supplied instance in place, overwriting all seventeen fields, id
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobilenumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhonenumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // isNull is tested before building each Date, so a NULL column stays null instead of
        // turning into some Date.
        entity.setCreationdate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setPasswordlastchange(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setVerifexpiration(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setVerificationcode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Read without isNull because these columns are NOT NULL and the setters take primitives.
        entity.setTermsaccepted(cursor.getInt(offset + 14));
        entity.setRevisionnumber(cursor.getInt(offset + 15));
        entity.setFilterdepartments(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Users entity, long rowId) {
        // Copies the database-assigned row id onto the entity, so a later update or delete finds
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Users entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Users entity) {
        // This reads the id directly, so the entity passed in must be non-null; the result is true
        // once an id is set.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the base class run update statements for USERS rows.
        return true;
    }
    
}
