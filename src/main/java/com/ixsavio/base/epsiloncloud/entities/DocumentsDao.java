/*
 * Maps Documents objects to and from the SQLite table DOCUMENTS through the greenDAO AbstractDao
 * base class. createTable and dropTable build and remove the schema, which includes a unique index
 * on USERID and SYNCID. The bindValues methods write an entity's fields into a statement by
 * 1-based parameter position. readKey and both readEntity methods read them back from a cursor by
 * 0-based column offset. All of these rely on one fixed column order, the ordinals in Properties,
 * so adding or moving a column means changing the CREATE string, both bindValues, both readEntity
 * methods and the ordinals together.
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
 * DAO for table "DOCUMENTS".
*/
public class DocumentsDao extends AbstractDao<Documents, Long> {

    /**
     * Must match the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "DOCUMENTS";

    /**
     * Properties of entity Documents.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal, which readEntity uses as the cursor
         * offset and bindValues uses plus one as the parameter index. For example, Date has
         * ordinal 8, so it is read at offset + 8 and bound at parameter 9; id is the primary key
         * and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Syncid = new Property(1, String.class, "syncid", false, "SYNCID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Ownerid = new Property(3, String.class, "ownerid", false, "OWNERID");
        public final static Property Companyid = new Property(4, String.class, "companyid", false, "COMPANYID");
        public final static Property Documenttypeid = new Property(5, String.class, "documenttypeid", false, "DOCUMENTTYPEID");
        public final static Property Identifier = new Property(6, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Descr = new Property(7, String.class, "descr", false, "DESCR");
        /**
         * Stored as an INTEGER holding Date.getTime() milliseconds rather than as text.
         */
        public final static Property Date = new Property(8, Date.class, "date", false, "DATE");
        /**
         * Properties typed int map to NOT NULL columns, so they are always bound and read without
         * a null check.
         */
        public final static Property Fiscalyear = new Property(9, int.class, "fiscalyear", false, "FISCALYEAR");
        public final static Property Reference = new Property(10, String.class, "reference", false, "REFERENCE");
        public final static Property Filesize = new Property(11, int.class, "filesize", false, "FILESIZE");
        public final static Property Submissiondate = new Property(12, String.class, "submissiondate", false, "SUBMISSIONDATE");
        public final static Property FriendlyName = new Property(13, String.class, "friendlyName", false, "FRIENDLY_NAME");
        public final static Property DocumentOrder = new Property(14, int.class, "documentOrder", false, "DOCUMENT_ORDER");
        public final static Property Version = new Property(15, int.class, "version", false, "VERSION");
        public final static Property PaymentCode = new Property(16, String.class, "paymentCode", false, "PAYMENT_CODE");
        /**
         * Uses the boxed Double type so a missing amount stays null and is stored as NULL in the
         * REAL column.
         */
        public final static Property Amount = new Property(17, Double.class, "amount", false, "AMOUNT");
        public final static Property DueDate = new Property(18, String.class, "dueDate", false, "DUE_DATE");
        public final static Property Revisionnumber = new Property(19, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    /**
     * Builds the DAO without a session.
     */
    public DocumentsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to the base class along with the config.
     */
    public DocumentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true this prefix, including its trailing space, is put into both the
        // table and the index statement, so calling createTable again does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserting a row with a
        // NULL _id gets a fresh id. The unique index rejects a second row with the same USERID and
        // SYNCID pair, but SQLite treats NULLs as distinct, so rows with a null in either column
        // do not collide.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SYNCID\" TEXT," + // 1: syncid
                "\"USERID\" TEXT," + // 2: userid
                "\"OWNERID\" TEXT," + // 3: ownerid
                "\"COMPANYID\" TEXT," + // 4: companyid
                "\"DOCUMENTTYPEID\" TEXT," + // 5: documenttypeid
                "\"IDENTIFIER\" TEXT," + // 6: identifier
                "\"DESCR\" TEXT," + // 7: descr
                "\"DATE\" INTEGER," + // 8: date
                "\"FISCALYEAR\" INTEGER NOT NULL ," + // 9: fiscalyear
                "\"REFERENCE\" TEXT," + // 10: reference
                "\"FILESIZE\" INTEGER NOT NULL ," + // 11: filesize
                "\"SUBMISSIONDATE\" TEXT," + // 12: submissiondate
                "\"FRIENDLY_NAME\" TEXT," + // 13: friendlyName
                "\"DOCUMENT_ORDER\" INTEGER NOT NULL ," + // 14: documentOrder
                "\"VERSION\" INTEGER NOT NULL ," + // 15: version
                "\"PAYMENT_CODE\" TEXT," + // 16: paymentCode
                "\"AMOUNT\" REAL," + // 17: amount
                "\"DUE_DATE\" TEXT," + // 18: dueDate
                "\"REVISIONNUMBER\" INTEGER NOT NULL );"); // 19: revisionnumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOCUMENTS_USERID_SYNCID ON \"DOCUMENTS\"" +
                " (\"USERID\" ASC,\"SYNCID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this throws if the table is absent; in SQLite, dropping the table
        // also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Documents entity) {
        // A skipped null field binds nothing, so clearing first is what makes it NULL; without it
        // a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, which lets SQLite assign a new rowid on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(2, syncid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String ownerid = entity.getOwnerid();
        if (ownerid != null) {
            stmt.bindString(4, ownerid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(5, companyid);
        }
 
        String documenttypeid = entity.getDocumenttypeid();
        if (documenttypeid != null) {
            stmt.bindString(6, documenttypeid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(7, identifier);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(8, descr);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Writes the date as epoch milliseconds; readEntity turns the value back with new
            // Date(long).
            stmt.bindLong(9, date.getTime());
        }
        // Primitive ints are bound unconditionally, which satisfies the NOT NULL columns; an unset
        // field is stored as 0.
        stmt.bindLong(10, entity.getFiscalyear());
 
        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(11, reference);
        }
        stmt.bindLong(12, entity.getFilesize());
 
        String submissiondate = entity.getSubmissiondate();
        if (submissiondate != null) {
            stmt.bindString(13, submissiondate);
        }
 
        String friendlyName = entity.getFriendlyName();
        if (friendlyName != null) {
            stmt.bindString(14, friendlyName);
        }
        stmt.bindLong(15, entity.getDocumentOrder());
        stmt.bindLong(16, entity.getVersion());
 
        String paymentCode = entity.getPaymentCode();
        if (paymentCode != null) {
            stmt.bindString(17, paymentCode);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(18, amount);
        }
 
        String dueDate = entity.getDueDate();
        if (dueDate != null) {
            stmt.bindString(19, dueDate);
        }
        // The last parameter is 20, one more than ordinal 19, following the same plus-one rule as
        // every binding above.
        stmt.bindLong(20, entity.getRevisionnumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Documents entity) {
        // Mirrors the DatabaseStatement overload line for line for Android's SQLiteStatement, so
        // any change to one must be made in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(2, syncid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String ownerid = entity.getOwnerid();
        if (ownerid != null) {
            stmt.bindString(4, ownerid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(5, companyid);
        }
 
        String documenttypeid = entity.getDocumenttypeid();
        if (documenttypeid != null) {
            stmt.bindString(6, documenttypeid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(7, identifier);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(8, descr);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
        stmt.bindLong(10, entity.getFiscalyear());
 
        String reference = entity.getReference();
        if (reference != null) {
            stmt.bindString(11, reference);
        }
        stmt.bindLong(12, entity.getFilesize());
 
        String submissiondate = entity.getSubmissiondate();
        if (submissiondate != null) {
            stmt.bindString(13, submissiondate);
        }
 
        String friendlyName = entity.getFriendlyName();
        if (friendlyName != null) {
            stmt.bindString(14, friendlyName);
        }
        stmt.bindLong(15, entity.getDocumentOrder());
        stmt.bindLong(16, entity.getVersion());
 
        String paymentCode = entity.getPaymentCode();
        if (paymentCode != null) {
            stmt.bindString(17, paymentCode);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(18, amount);
        }
 
        String dueDate = entity.getDueDate();
        if (dueDate != null) {
            stmt.bindString(19, dueDate);
        }
        stmt.bindLong(20, entity.getRevisionnumber());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that instances can be updated in place and are not
        // insert-only.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset lets the row be read when the DOCUMENTS columns start
        // partway through a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Documents readEntity(Cursor cursor, int offset) {
        // Arguments must appear in the Documents constructor's order, which follows the ordinals.
        // Nullable columns check isNull first so that a stored NULL comes back as null and not 0
        // or an empty value. The int columns skip the check because the schema forbids NULL in
        // them.
        Documents entity = new Documents( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // syncid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownerid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // documenttypeid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // identifier
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // descr
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // date
            cursor.getInt(offset + 9), // fiscalyear
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reference
            cursor.getInt(offset + 11), // filesize
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // submissiondate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // friendlyName
            cursor.getInt(offset + 14), // documentOrder
            cursor.getInt(offset + 15), // version
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // paymentCode
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // amount
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // dueDate
            cursor.getInt(offset + 19) // revisionnumber
        );
        // Returns a new instance; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Documents entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path,
        // so both readers must stay aligned.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnerid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanyid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDocumenttypeid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdentifier(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A stored 0 becomes the epoch Date, while a stored NULL becomes null.
        entity.setDate(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setFiscalyear(cursor.getInt(offset + 9));
        entity.setReference(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFilesize(cursor.getInt(offset + 11));
        entity.setSubmissiondate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFriendlyName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDocumentOrder(cursor.getInt(offset + 14));
        entity.setVersion(cursor.getInt(offset + 15));
        entity.setPaymentCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // A NULL amount is kept as null and not read as 0.0.
        entity.setAmount(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setDueDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRevisionnumber(cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Documents entity, long rowId) {
        // After an insert the base class passes the new rowid. Because _id aliases the rowid, that
        // value is the entity's key, and it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Documents entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Documents entity) {
        // An entity whose id is still null counts as having no key, which is the case before its
        // first insert.
        return entity.getId() != null;
    }

}
