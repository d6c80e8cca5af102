/*
 * Maps QueueItems to the QUEUE_ITEMS table for greenDAO's AbstractDao. Properties fixes each
 * column's ordinal and name. createTable and dropTable issue the DDL. The two bindValues methods
 * write an entity into statement parameters 1–13, and the readEntity methods read it back from a
 * cursor starting at a given column offset. attachEntity passes the DaoSession to each entity so
 * its lazy relations can resolve. The deep-loading methods build a single SELECT that LEFT JOINs
 * the four related tables. They then split each joined row by column offsets into the main entity
 * plus four related entities, and attach those through the entity setters so they count as already
 * resolved.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
* DAO for table "QUEUE_ITEMS".
*
*/
public class QueueItemsDao extends AbstractDao<QueueItems, Long> {

    /**
     * Must match the name used in createTable, dropTable and the FROM clause of getSelectDeep.
     */
    public static final String TABLENAME = "QUEUE_ITEMS";

    /**
     * Deep SELECT prefix, built on first use by getSelectDeep and then reused.
     */
    private String selectDeep;

    /**
     * Stays null when the one-argument constructor is used. In that case attachEntity hands
     * entities a null session, and they cannot resolve relations.
     */
    private DaoSession daoSession;


    public QueueItemsDao(DaoConfig config) {
        super(config);
    }
    
    public QueueItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Properties of entity QueueItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal of each Property equals its cursor offset in readEntity and its position in
         * createTable. The statement bind index is the ordinal plus one. The key column is named
         * _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kind = new Property(1, int.class, "kind", false, "KIND");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Employeeid = new Property(3, String.class, "employeeid", false, "EMPLOYEEID");
        public final static Property Companyid = new Property(4, String.class, "companyid", false, "COMPANYID");
        public final static Property Companybranchid = new Property(5, String.class, "companybranchid", false, "COMPANYBRANCHID");
        public final static Property Groupshiftid = new Property(6, String.class, "groupshiftid", false, "GROUPSHIFTID");
        public final static Property Projectid = new Property(7, String.class, "projectid", false, "PROJECTID");
        public final static Property Employeecaptionid = new Property(8, String.class, "employeecaptionid", false, "EMPLOYEECAPTIONID");
        public final static Property QitemE4Id = new Property(9, Long.class, "qitemE4Id", false, "QITEM_E4_ID");
        public final static Property QitemE8Id = new Property(10, Long.class, "qitemE8Id", false, "QITEM_E8_ID");
        public final static Property QitemE12Id = new Property(11, Long.class, "qitemE12Id", false, "QITEM_E12_ID");
        public final static Property QitemwtoId = new Property(12, Long.class, "qitemwtoId", false, "QITEMWTO_ID");
    };


    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is not an error, so the call
        // can be repeated.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_ITEMS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KIND\" INTEGER NOT NULL ," + // 1: kind
                "\"USERID\" TEXT," + // 2: userid
                "\"EMPLOYEEID\" TEXT," + // 3: employeeid
                "\"COMPANYID\" TEXT," + // 4: companyid
                "\"COMPANYBRANCHID\" TEXT," + // 5: companybranchid
                "\"GROUPSHIFTID\" TEXT," + // 6: groupshiftid
                "\"PROJECTID\" TEXT," + // 7: projectid
                "\"EMPLOYEECAPTIONID\" TEXT," + // 8: employeecaptionid
                "\"QITEM_E4_ID\" INTEGER," + // 9: qitemE4Id
                "\"QITEM_E8_ID\" INTEGER," + // 10: qitemE8Id
                "\"QITEM_E12_ID\" INTEGER," + // 11: qitemE12Id
                "\"QITEMWTO_ID\" INTEGER);"); // 12: qitemwtoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_ITEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueueItems entity) {
        // Clearing first matters because null fields are simply skipped below; without it, a
        // reused statement would keep the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id goes in as NULL, and SQLite then assigns a new row id for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Kind is a primitive and is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getKind());
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String employeeid = entity.getEmployeeid();
        if (employeeid != null) {
            stmt.bindString(4, employeeid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(5, companyid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(6, companybranchid);
        }
 
        String groupshiftid = entity.getGroupshiftid();
        if (groupshiftid != null) {
            stmt.bindString(7, groupshiftid);
        }
 
        String projectid = entity.getProjectid();
        if (projectid != null) {
            stmt.bindString(8, projectid);
        }
 
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(9, employeecaptionid);
        }
 
        Long qitemE4Id = entity.getQitemE4Id();
        if (qitemE4Id != null) {
            // Bind index 10 is Properties.QitemE4Id's ordinal 9 plus one; the three keys below
            // follow the same offset.
            stmt.bindLong(10, qitemE4Id);
        }
 
        Long qitemE8Id = entity.getQitemE8Id();
        if (qitemE8Id != null) {
            stmt.bindLong(11, qitemE8Id);
        }
 
        Long qitemE12Id = entity.getQitemE12Id();
        if (qitemE12Id != null) {
            stmt.bindLong(12, qitemE12Id);
        }
 
        Long qitemwtoId = entity.getQitemwtoId();
        if (qitemwtoId != null) {
            stmt.bindLong(13, qitemwtoId);
        }
    }

    @Override
    protected final void attachEntity(QueueItems entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which enables getQitemE4 and the other relation
        // getters, as well as delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, so it sits at the offset itself. In a deep
        // query the offset is 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QueueItems readEntity(Cursor cursor, int offset) {
        // Offset lets the same reader work on a joined row; loadCurrentDeep reads this table's 13
        // columns from offset 0.
        QueueItems entity = new QueueItems(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // kind
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // employeeid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // companybranchid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupshiftid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // projectid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // employeecaptionid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // qitemE4Id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // qitemE8Id
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // qitemE12Id
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // qitemwtoId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QueueItems entity, int offset) {
        // Refreshes an existing instance in place without clearing its cached related objects. If
        // a foreign key changes, the key mismatch makes the relation getter reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKind(cursor.getInt(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmployeeid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanyid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompanybranchid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupshiftid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProjectid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmployeecaptionid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQitemE4Id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setQitemE8Id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setQitemE12Id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setQitemwtoId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QueueItems entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert, so later update or delete
        // calls target the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QueueItems entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update() and refresh() to work on entities of this type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(QueueItems entity) {
        // An entity without an id is treated as not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final void bindValues(SQLiteStatement stmt, QueueItems entity) {
        // Same binding as the DatabaseStatement variant, for Android's SQLiteStatement. The two
        // must keep identical parameter order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKind());
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String employeeid = entity.getEmployeeid();
        if (employeeid != null) {
            stmt.bindString(4, employeeid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(5, companyid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(6, companybranchid);
        }
 
        String groupshiftid = entity.getGroupshiftid();
        if (groupshiftid != null) {
            stmt.bindString(7, groupshiftid);
        }
 
        String projectid = entity.getProjectid();
        if (projectid != null) {
            stmt.bindString(8, projectid);
        }
 
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(9, employeecaptionid);
        }
 
        Long qitemE4Id = entity.getQitemE4Id();
        if (qitemE4Id != null) {
            stmt.bindLong(10, qitemE4Id);
        }
 
        Long qitemE8Id = entity.getQitemE8Id();
        if (qitemE8Id != null) {
            stmt.bindLong(11, qitemE8Id);
        }
 
        Long qitemE12Id = entity.getQitemE12Id();
        if (qitemE12Id != null) {
            stmt.bindLong(12, qitemE12Id);
        }
 
        Long qitemwtoId = entity.getQitemwtoId();
        if (qitemwtoId != null) {
            stmt.bindLong(13, qitemwtoId);
        }
    }

    protected String getSelectDeep() {
        // The string is built once and cached. Its column order is QUEUE_ITEMS (alias T), then E4
        // (T0), E8 (T1), E12 (T2) and WTO (T3). loadCurrentDeep reads the row in that same order.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getQueueItemsE4Dao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getQueueItemsE8Dao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getQueueItemsE12Dao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getQueueItemsWTODao().getAllColumns());
            // LEFT JOIN keeps QUEUE_ITEMS rows whose foreign keys are null or match nothing; the
            // related columns then come back as NULL.
            builder.append(" FROM QUEUE_ITEMS T");
            builder.append(" LEFT JOIN QUEUE_ITEMS_E4 T0 ON T.\"QITEM_E4_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN QUEUE_ITEMS_E8 T1 ON T.\"QITEM_E8_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN QUEUE_ITEMS_E12 T2 ON T.\"QITEM_E12_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN QUEUE_ITEMS_WTO T3 ON T.\"QITEMWTO_ID\"=T3.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected QueueItems loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the main entity from columns starting at 0. Its column count (13) then becomes the
        // start of the E4 columns.
        QueueItems entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        QueueItemsE4 qitemE4 = loadCurrentOther(daoSession.getQueueItemsE4Dao(), cursor, offset);
        // The setter also sets the resolved key, so a later getQitemE4 returns this object without
        // another query.
        entity.setQitemE4(qitemE4);
        // Moves the offset past the E4 columns to the start of the E8 columns. For example, if E4
        // has 5 columns, E8 starts at 13 + 5 = 18.
        offset += daoSession.getQueueItemsE4Dao().getAllColumns().length;

        QueueItemsE8 qitemE8 = loadCurrentOther(daoSession.getQueueItemsE8Dao(), cursor, offset);
        entity.setQitemE8(qitemE8);
        offset += daoSession.getQueueItemsE8Dao().getAllColumns().length;

        QueueItemsE12 qitemE12 = loadCurrentOther(daoSession.getQueueItemsE12Dao(), cursor, offset);
        entity.setQitemE12(qitemE12);
        offset += daoSession.getQueueItemsE12Dao().getAllColumns().length;

        QueueItemsWTO qitemWTO = loadCurrentOther(daoSession.getQueueItemsWTODao(), cursor, offset);
        // WTO is the last block of columns, so the offset does not need to advance again.
        entity.setQitemWTO(qitemWTO);

        return entity;    
    }

    public QueueItems loadDeep(Long key) {
        // Deep loading by key works only when the table has a single primary key column. A null
        // key returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=?, which is filled from keyArray with the key as a string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[1];
        keyArray[0] = key.toString();
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because this single load does not already hold the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new QueueItems objects. */
    public List<QueueItems> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count. An empty cursor skips the loop and returns an
        // empty list without locking.
        List<QueueItems> list = new ArrayList<QueueItems>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity-scope lock is held across the whole loop, and room is reserved for
                // every row. Each row is therefore loaded with lock false, and the unlock in
                // finally runs even if a row fails.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<QueueItems> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor whether loading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<QueueItems> queryDeep(String where, String... selectionArg) {
        // The where text is appended raw after the deep SELECT, so it must begin with WHERE (or
        // another clause) and refer to columns by the aliases T and T0–T3. For example, "WHERE
        // T.\"KIND\"=?" with the argument "1" returns rows with kind 1, with their relations
        // preloaded.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
