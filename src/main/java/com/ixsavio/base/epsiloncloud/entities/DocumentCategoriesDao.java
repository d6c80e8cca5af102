/*
 * Maps DocumentCategories objects to the DOCUMENT_CATEGORIES SQLite table for greenDAO. Four
 * places follow the same column sequence: the Properties ordinals, the column order in
 * createTable, the 1-based positions in bindValues and the cursor offsets in readEntity. That
 * sequence is id, documentcategoryid, description, category, documentCategoryOrder, isdeleted,
 * revisionnumber, so a column change has to be made in all four places. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, which getKey and hasKey then
 * read.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

public class DocumentCategoriesDao extends AbstractDao<DocumentCategories, Long> {

    public static final String TABLENAME = "DOCUMENT_CATEGORIES";

    /**
     * Each ordinal is the column position; Id maps to the SQLite "_id" column and is the only
     * property flagged as primary key.
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Documentcategoryid = new Property(1, String.class, "documentcategoryid",
                false, "DOCUMENTCATEGORYID");
        public final static Property Description = new Property(2, String.class, "description", false,
                "DESCRIPTION");
        public final static Property Category = new Property(3, int.class, "category", false, "CATEGORY");
        public final static Property DocumentCategoryOrder = new Property(4, int.class, "documentCategoryOrder",
                false, "DOCUMENT_CATEGORY_ORDER");
        public final static Property Isdeleted = new Property(5, int.class, "isdeleted", false, "ISDELETED");
        public final static Property Revisionnumber = new Property(6, int.class, "revisionnumber", false, "REVISIONNUMBER");
    }


    public DocumentCategoriesDao(DaoConfig config) {
        super(config);
    }

    public DocumentCategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, both the table and its index get IF NOT EXISTS, so calling this again
     * on an existing schema does not fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_CATEGORIES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOCUMENTCATEGORYID\" TEXT," + // 1: documentcategoryid
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"CATEGORY\" INTEGER NOT NULL ," + // 3: category
                "\"DOCUMENT_CATEGORY_ORDER\" INTEGER NOT NULL ," + // 4: documentCategoryOrder
                "\"ISDELETED\" INTEGER NOT NULL ," + // 5: isdeleted
                "\"REVISIONNUMBER\" INTEGER NOT NULL );"); // 6: revisionnumber
        // Rejects a second row with the same DOCUMENTCATEGORYID; SQLite treats NULLs as distinct,
        // so several rows may still have a null value.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOCUMENT_CATEGORIES_DOCUMENTCATEGORYID" +
                " ON \"DOCUMENT_CATEGORIES\"" +
                " (\"DOCUMENTCATEGORYID\" ASC);");
    }

    /**
     * SQLite removes the table's index together with the table, so no separate DROP INDEX is
     * needed.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_CATEGORIES\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first matters because null fields are skipped: without it, a value bound for a
     * previous entity would stay in that slot, while after it an unbound slot is NULL. A null id
     * thus binds NULL, and SQLite assigns the next row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentCategories entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String documentcategoryid = entity.getDocumentcategoryid();
        if (documentcategoryid != null) {
            stmt.bindString(2, documentcategoryid);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        // The int fields have no null case and are bound every time, matching their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getCategory());
        stmt.bindLong(5, entity.getDocumentCategoryOrder());
        stmt.bindLong(6, entity.getIsdeleted());
        stmt.bindLong(7, entity.getRevisionnumber());
    }

    /**
     * Same binding for the platform statement type; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentCategories entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String documentcategoryid = entity.getDocumentcategoryid();
        if (documentcategoryid != null) {
            stmt.bindString(2, documentcategoryid);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.getCategory());
        stmt.bindLong(5, entity.getDocumentCategoryOrder());
        stmt.bindLong(6, entity.getIsdeleted());
        stmt.bindLong(7, entity.getRevisionnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's columns start in the cursor, so with offset 3, as in a joined
     * row, id is read from column 3 and revisionnumber from column 9.
     */
    @Override
    public DocumentCategories readEntity(Cursor cursor, int offset) {
        DocumentCategories entity = new DocumentCategories(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // documentcategoryid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.getInt(offset + 3), // category
                cursor.getInt(offset + 4), // documentCategoryOrder
                cursor.getInt(offset + 5), // isdeleted
                cursor.getInt(offset + 6) // revisionnumber
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the cursor, using the same offsets as
     * the constructor-based read.
     */
    @Override
    public void readEntity(Cursor cursor, DocumentCategories entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDocumentcategoryid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.getInt(offset + 3));
        entity.setDocumentCategoryOrder(cursor.getInt(offset + 4));
        entity.setIsdeleted(cursor.getInt(offset + 5));
        entity.setRevisionnumber(cursor.getInt(offset + 6));
    }

    /**
     * rowId comes from the insert; since _id is INTEGER PRIMARY KEY it equals the row id, so
     * inserting with a null id that SQLite numbers 5 leaves the entity with id 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(DocumentCategories entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose id was never set.
     */
    @Override
    public Long getKey(DocumentCategories entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null; an unset id means the entity is treated as not stored yet.
     */
    @Override
    public boolean hasKey(DocumentCategories entity) {
        return entity.getId() != null;
    }

    /**
     * Declares the entity mutable, which matches the setter-based key write-back and the in-place
     * readEntity above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
