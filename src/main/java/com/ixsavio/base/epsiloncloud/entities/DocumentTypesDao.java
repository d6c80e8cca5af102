/*
 * Maps DocumentTypes objects to rows of the DOCUMENT_TYPES SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the table schema and its
 * unique index on DOCUMENTTYPEID. On writes, the two bindValues methods copy entity fields into
 * statement parameters 1 to 10. On reads, readKey and both readEntity methods pull cursor columns
 * offset+0 to offset+9. Property ordinals, the CREATE TABLE column order, the bind indexes
 * (ordinal + 1) and the cursor offsets all follow one order, so a column added or moved in one
 * place must be changed in all of them.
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
 * DAO for table "DOCUMENT_TYPES".
 */
public class DocumentTypesDao extends AbstractDao<DocumentTypes, Long> {

    /**
     * Same name that appears quoted in the CREATE, INDEX and DROP SQL below.
     */
    public static final String TABLENAME = "DOCUMENT_TYPES";

    /**
     * Properties of entity DocumentTypes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key, which maps to the "_id" column; ordinal
         * 0 is cursor offset +0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Documenttypeid = new Property(1, String.class, "documenttypeid", false, "DOCUMENTTYPEID");
        public final static Property Documentcategoryid = new Property(2, String.class, "documentcategoryid", false, "DOCUMENTCATEGORYID");
        /**
         * The int-typed properties match the INTEGER NOT NULL columns, while the String properties
         * match nullable TEXT columns.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Category = new Property(4, int.class, "category", false, "CATEGORY");
        public final static Property DocumentTypeOrder = new Property(5, int.class, "documentTypeOrder", false, "DOCUMENT_TYPE_ORDER");
        public final static Property Descr = new Property(6, String.class, "descr", false, "DESCR");
        public final static Property Shortdescr = new Property(7, String.class, "shortdescr", false, "SHORTDESCR");
        public final static Property Isdeleted = new Property(8, int.class, "isdeleted", false, "ISDELETED");
        public final static Property Revisionnumber = new Property(9, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }

    public DocumentTypesDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession as well as the config and passes both to AbstractDao.
     */
    public DocumentTypesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is reused for both the table and the index, so ifNotExists=true makes the
        // whole call repeatable on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id INTEGER PRIMARY KEY" aliases the rowid, so inserting with a NULL id lets
        // SQLite assign one. The unique index makes a second row with the same non-null
        // DOCUMENTTYPEID fail to insert, but SQLite still allows several NULLs there.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_TYPES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOCUMENTTYPEID\" TEXT," + // 1: documenttypeid
                "\"DOCUMENTCATEGORYID\" TEXT," + // 2: documentcategoryid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"CATEGORY\" INTEGER NOT NULL ," + // 4: category
                "\"DOCUMENT_TYPE_ORDER\" INTEGER NOT NULL ," + // 5: documentTypeOrder
                "\"DESCR\" TEXT," + // 6: descr
                "\"SHORTDESCR\" TEXT," + // 7: shortdescr
                "\"ISDELETED\" INTEGER NOT NULL ," + // 8: isdeleted
                "\"REVISIONNUMBER\" INTEGER NOT NULL );"); // 9: revisionnumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOCUMENT_TYPES_DOCUMENTTYPEID" +
                " ON \"DOCUMENT_TYPES\"" +
                " (\"DOCUMENTTYPEID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists=true gives DROP TABLE IF EXISTS "DOCUMENT_TYPES". SQLite drops the
        // table's index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_TYPES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentTypes entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first leaves those parameters NULL instead of holding the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite picks the row id.
            stmt.bindLong(1, id);
        }
 
        String documenttypeid = entity.getDocumenttypeid();
        if (documenttypeid != null) {
            stmt.bindString(2, documenttypeid);
        }
 
        String documentcategoryid = entity.getDocumentcategoryid();
        if (documentcategoryid != null) {
            stmt.bindString(3, documentcategoryid);
        }
        // Primitive int fields are always bound, which satisfies the NOT NULL constraints on these
        // columns.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getCategory());
        stmt.bindLong(6, entity.getDocumentTypeOrder());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String shortdescr = entity.getShortdescr();
        if (shortdescr != null) {
            stmt.bindString(8, shortdescr);
        }
        stmt.bindLong(9, entity.getIsdeleted());
        stmt.bindLong(10, entity.getRevisionnumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentTypes entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two methods must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String documenttypeid = entity.getDocumenttypeid();
        if (documenttypeid != null) {
            stmt.bindString(2, documenttypeid);
        }
 
        String documentcategoryid = entity.getDocumentcategoryid();
        if (documentcategoryid != null) {
            stmt.bindString(3, documentcategoryid);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getCategory());
        stmt.bindLong(6, entity.getDocumentTypeOrder());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(7, descr);
        }
 
        String shortdescr = entity.getShortdescr();
        if (shortdescr != null) {
            stmt.bindString(8, shortdescr);
        }
        stmt.bindLong(9, entity.getIsdeleted());
        stmt.bindLong(10, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through a cursor row; the key is
        // always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DocumentTypes readEntity(Cursor cursor, int offset) {
        // Text and id columns are null-checked before reading, and the int columns are read
        // directly because the schema declares them NOT NULL.
        DocumentTypes entity = new DocumentTypes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // documenttypeid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // documentcategoryid
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // category
            cursor.getInt(offset + 5), // documentTypeOrder
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // descr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shortdescr
            cursor.getInt(offset + 8), // isdeleted
            cursor.getInt(offset + 9) // revisionnumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocumentTypes entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field from the cursor,
        // including setting id to null when _id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDocumenttypeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDocumentcategoryid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCategory(cursor.getInt(offset + 4));
        entity.setDocumentTypeOrder(cursor.getInt(offset + 5));
        entity.setDescr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShortdescr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsdeleted(cursor.getInt(offset + 8));
        entity.setRevisionnumber(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DocumentTypes entity, long rowId) {
        // Writes the SQLite row id back into the entity. For example, inserting an entity with a
        // null id that SQLite stores as row 7 leaves getId() returning 7, and hasKey then becomes
        // true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DocumentTypes entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocumentTypes entity) {
        // This method is false for an entity whose id has not been set and that has not yet been
        // inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated through this DAO.
        return true;
    }

}
