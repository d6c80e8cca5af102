/*
 * Maps Jobs objects to rows of the JOBS table and back, on top of the greenDAO AbstractDao base
 * class. createTable and dropTable manage the schema, including a unique index on the syncid and
 * userid pair. When saving, the two bindValues methods copy the entity's fields into statement
 * parameters. When loading, readKey and the two readEntity methods read cursor columns back. One
 * positional layout runs through all of these: the Properties ordinal, the column position in the
 * CREATE TABLE statement, the cursor offset and the bind index minus one must all agree, so adding
 * or moving a field means changing every one of them together.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key type Long matches Jobs.id, which is stored in the _id column.
 */
public class JobsDao extends AbstractDao<Jobs, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "JOBS";

    /**
     * Properties of entity Jobs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor offset used in readEntity, and Id is the only property flagged as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Syncid = new Property(1, String.class, "syncid", false, "SYNCID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Kind = new Property(3, int.class, "kind", false, "KIND");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Started = new Property(7, long.class, "started", false, "STARTED");
        public final static Property Ended = new Property(8, long.class, "ended", false, "ENDED");
        public final static Property Duration = new Property(9, long.class, "duration", false, "DURATION");
        public final static Property Companyid = new Property(10, String.class, "companyid", false, "COMPANYID");
        public final static Property Companybranchid = new Property(11, String.class, "companybranchid", false, "COMPANYBRANCHID");
        public final static Property Projectid = new Property(12, String.class, "projectid", false, "PROJECTID");
        public final static Property Entityid = new Property(13, String.class, "entityid", false, "ENTITYID");
        public final static Property Searchfield = new Property(14, String.class, "searchfield", false, "SEARCHFIELD");
        /**
         * Columns from here to revisionnumber are primitives, so they are declared NOT NULL and
         * always bound.
         */
        public final static Property Synced = new Property(15, int.class, "synced", false, "SYNCED");
        public final static Property Syncedbefore = new Property(16, int.class, "syncedbefore", false, "SYNCEDBEFORE");
        public final static Property Isdeleted = new Property(17, int.class, "isdeleted", false, "ISDELETED");
        public final static Property Revisionnumber = new Property(18, int.class, "revisionnumber", false, "REVISIONNUMBER");

        /**
         * Ordinals 19 to 22 continue the same sequence, so these four columns come last in the
         * table, in the bindings and in the cursor.
         */
        public final static Property Submissionuserfirstname = new Property(19, String.class, "submissionuserfirstname", false, "SUBMISSIONUSERFIRSTNAME");
        public final static Property Submissionuserlastname = new Property(20, String.class, "submissionuserlastname", false, "SUBMISSIONUSERLASTNAME");
        public final static Property Submissionuserid = new Property(21, String.class, "submissionuserid", false, "SUBMISSIONUSERID");
        public final static Property Docreference = new Property(22, String.class, "docreference", false, "DOCREFERENCE");
    }


    public JobsDao(DaoConfig config) {
        super(config);
    }

    public JobsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so with ifNotExists true an
        // existing table or index is left unchanged instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Java primitive fields get INTEGER NOT NULL columns and object fields get nullable
        // columns, matching which bindValues entries are guarded by a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"JOBS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SYNCID\" TEXT," + // 1: syncid
                "\"USERID\" TEXT," + // 2: userid
                "\"KIND\" INTEGER NOT NULL ," + // 3: kind
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"DATA\" TEXT," + // 5: data
                "\"MESSAGE\" TEXT," + // 6: message
                "\"STARTED\" INTEGER NOT NULL ," + // 7: started
                "\"ENDED\" INTEGER NOT NULL ," + // 8: ended
                "\"DURATION\" INTEGER NOT NULL ," + // 9: duration
                "\"COMPANYID\" TEXT," + // 10: companyid
                "\"COMPANYBRANCHID\" TEXT," + // 11: companybranchid
                "\"PROJECTID\" TEXT," + // 12: projectid
                "\"ENTITYID\" TEXT," + // 13: entityid
                "\"SEARCHFIELD\" TEXT," + // 14: searchfield
                "\"SYNCED\" INTEGER NOT NULL ," + // 15: synced
                "\"SYNCEDBEFORE\" INTEGER NOT NULL ," + // 16: syncedbefore
                "\"ISDELETED\" INTEGER NOT NULL ," + // 17: isdeleted
                "\"REVISIONNUMBER\" INTEGER NOT NULL ," + // 18: revisionnumber
                "\"SUBMISSIONUSERFIRSTNAME\" TEXT," + // 19: submissionuserfirstname
                "\"SUBMISSIONUSERLASTNAME\" TEXT," + // 20: submissionuserlastname
                "\"SUBMISSIONUSERID\" TEXT," + // 21: submissionuserid
                "\"DOCREFERENCE\" TEXT);"); // 22: docreference
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_JOBS_SYNCID_USERID "
                + "ON \"JOBS\"" + " (\"SYNCID\" ASC,\"USERID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error;
        // the unique index goes away with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOBS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Jobs entity) {
        // Clearing first matters because a statement may be reused: a field skipped below as null
        // would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns a new row id to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            // Bind indices are 1-based, so each field's index is its Properties ordinal plus one;
            // for example, Id has ordinal 0 and index 1.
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
        // Primitive fields are bound without a check; kind and status go in at indices 4 and 5,
        // matching ordinals 3 and 4.
        stmt.bindLong(4, entity.getKind());
        stmt.bindLong(5, entity.getStatus());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
        stmt.bindLong(8, entity.getStarted());
        stmt.bindLong(9, entity.getEnded());
        stmt.bindLong(10, entity.getDuration());

        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(11, companyid);
        }

        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(12, companybranchid);
        }

        String projectid = entity.getProjectid();
        if (projectid != null) {
            stmt.bindString(13, projectid);
        }

        String entityid = entity.getEntityid();
        if (entityid != null) {
            stmt.bindString(14, entityid);
        }

        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(15, searchfield);
        }
        // Indices 16 to 19 hold the four NOT NULL integers synced, syncedbefore, isdeleted and
        // revisionnumber.
        stmt.bindLong(16, entity.getSynced());
        stmt.bindLong(17, entity.getSyncedbefore());
        stmt.bindLong(18, entity.getIsdeleted());
        stmt.bindLong(19, entity.getRevisionnumber());

        String submissionuserfirstname = entity.getSubmissionuserfirstname();
        if (submissionuserfirstname != null) {
            stmt.bindString(20, submissionuserfirstname);
        }

        String submissionuserlastname = entity.getSubmissionuserlastname();
        if (submissionuserlastname != null) {
            stmt.bindString(21, submissionuserlastname);
        }

        String submissionuserid = entity.getSubmissionuserid();
        if (submissionuserid != null) {
            stmt.bindString(22, submissionuserid);
        }

        String docreference = entity.getDocreference();
        if (docreference != null) {
            // Index 23 is the last parameter and matches ordinal 22, the final column.
            stmt.bindString(23, docreference);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the entity start partway
        // through a wider cursor, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Jobs readEntity(Cursor cursor, int offset) {
        // Builds a new Jobs from 23 consecutive columns starting at offset; with offset 5, for
        // example, kind is read from column 8 and docreference from column 27.
        Jobs entity = new Jobs(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // syncid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
                cursor.getInt(offset + 3), // kind
                cursor.getInt(offset + 4), // status
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // data
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
                cursor.getLong(offset + 7), // started
                cursor.getLong(offset + 8), // ended
                cursor.getLong(offset + 9), // duration
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // companyid
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // companybranchid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // projectid
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // entityid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // searchfield
                cursor.getInt(offset + 15), // synced
                cursor.getInt(offset + 16), // syncedbefore
                cursor.getInt(offset + 17), // isdeleted
                cursor.getInt(offset + 18), // revisionnumber
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // submissionuserfirstname
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // submissionuserlastname
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // submissionuserid
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // docreference
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Jobs entity, int offset) {
        // Overwrites every field of an existing object in place, including resetting nullable
        // fields to null when their columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKind(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStarted(cursor.getLong(offset + 7));
        entity.setEnded(cursor.getLong(offset + 8));
        entity.setDuration(cursor.getLong(offset + 9));
        entity.setCompanyid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompanybranchid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProjectid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEntityid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSearchfield(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSynced(cursor.getInt(offset + 15));
        entity.setSyncedbefore(cursor.getInt(offset + 16));
        entity.setIsdeleted(cursor.getInt(offset + 17));
        entity.setRevisionnumber(cursor.getInt(offset + 18));
        entity.setSubmissionuserfirstname(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSubmissionuserlastname(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSubmissionuserid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDocreference(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(Jobs entity, long rowId) {
        // Writes the SQLite row id back into the entity, so an insert made with a null id, for
        // example one that gets row id 42, leaves getId() returning 42 for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Jobs entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Jobs entity) {
        // Unlike getKey, this has no null guard: the entity must not be null, and an entity with
        // no id yet counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows of this table from changed entities.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Jobs entity) {
        // Mirrors the DatabaseStatement version above for the platform SQLiteStatement type, using
        // the same indices and null rules; a change to one must be repeated in the other.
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
        stmt.bindLong(4, entity.getKind());
        stmt.bindLong(5, entity.getStatus());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
        stmt.bindLong(8, entity.getStarted());
        stmt.bindLong(9, entity.getEnded());
        stmt.bindLong(10, entity.getDuration());

        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(11, companyid);
        }

        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(12, companybranchid);
        }

        String projectid = entity.getProjectid();
        if (projectid != null) {
            stmt.bindString(13, projectid);
        }

        String entityid = entity.getEntityid();
        if (entityid != null) {
            stmt.bindString(14, entityid);
        }

        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(15, searchfield);
        }
        stmt.bindLong(16, entity.getSynced());
        stmt.bindLong(17, entity.getSyncedbefore());
        stmt.bindLong(18, entity.getIsdeleted());
        stmt.bindLong(19, entity.getRevisionnumber());

        String submissionuserfirstname = entity.getSubmissionuserfirstname();
        if (submissionuserfirstname != null) {
            stmt.bindString(20, submissionuserfirstname);
        }

        String submissionuserlastname = entity.getSubmissionuserlastname();
        if (submissionuserlastname != null) {
            stmt.bindString(21, submissionuserlastname);
        }

        String submissionuserid = entity.getSubmissionuserid();
        if (submissionuserid != null) {
            stmt.bindString(22, submissionuserid);
        }

        String docreference = entity.getDocreference();
        if (docreference != null) {
            stmt.bindString(23, docreference);
        }
    }

}
