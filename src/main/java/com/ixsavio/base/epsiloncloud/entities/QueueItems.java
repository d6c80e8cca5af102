/*
 * Persists one row of the QUEUE_ITEMS table: an integer kind, seven string ids, and four optional
 * links to QueueItemsE4, QueueItemsE8, QueueItemsE12 and QueueItemsWTO rows. Each link is held
 * three ways: a Long key that is stored in the table, a cached related object, and a resolved key
 * that records which key the cached object was loaded for. The getters load the related row
 * through the DaoSession only when the resolved key no longer matches the current key. The setters
 * store the object and copy its id into the key. The DAO calls __setDaoSession when it attaches
 * the entity. Until that happens, the relation getters and delete, update and refresh throw
 * DaoException.
 */
package com.ixsavio.base.epsiloncloud.entities;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "QUEUE_ITEMS".
 */
public class QueueItems {

    public static final int QUEUE_E4 = 0;
    public static final int QUEUE_E8 = 1;
    public static final int QUEUE_E12 = 2;
    public static final int QUEUE_DIGITAL = 3;

    /**
     * Primary key. It is null until the row is inserted, and then
     * QueueItemsDao.updateKeyAfterInsert fills it with the SQLite row id.
     */
    private Long id;
    /**
     * Stored in a NOT NULL column, so it is a primitive int and reads back as 0 if it was never
     * set.
     */
    private int kind;
    private String userid;
    private String employeeid;
    private String companyid;
    private String companybranchid;
    private String groupshiftid;
    private String projectid;
    private String employeecaptionid;
    /**
     * These four foreign keys are what is written to the table; null means no linked row. The
     * cached objects below are not persisted.
     */
    private Long qitemE4Id;
    private Long qitemE8Id;
    private Long qitemE12Id;
    private Long qitemwtoId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QueueItemsDao myDao;

    /**
     * Cached related object; the resolved key beside it records the key it was loaded for. Calling
     * setQitemE4Id with a different value makes the next getQitemE4 reload. Each of the other
     * three links follows the same pattern.
     */
    private QueueItemsE4 qitemE4;
    private transient Long qitemE4__resolvedKey;

    private QueueItemsE8 qitemE8;
    private transient Long qitemE8__resolvedKey;

    private QueueItemsE12 qitemE12;
    private transient Long qitemE12__resolvedKey;

    private QueueItemsWTO qitemWTO;
    private transient Long qitemWTO__resolvedKey;



    public QueueItems() {
    }

    /**
     * Used by QueueItemsDao.readEntity, which passes the values in table column order, from _id
     * through QITEMWTO_ID.
     */
    public QueueItems(Long id, int kind, String userid, String employeeid, String companyid, String companybranchid, String groupshiftid, String projectid, String employeecaptionid, Long qitemE4Id, Long qitemE8Id, Long qitemE12Id, Long qitemwtoId) {
        this.id = id;
        this.kind = kind;
        this.userid = userid;
        this.employeeid = employeeid;
        this.companyid = companyid;
        this.companybranchid = companybranchid;
        this.groupshiftid = groupshiftid;
        this.projectid = projectid;
        this.employeecaptionid = employeecaptionid;
        this.qitemE4Id = qitemE4Id;
        this.qitemE8Id = qitemE8Id;
        this.qitemE12Id = qitemE12Id;
        this.qitemwtoId = qitemwtoId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both fields are cleared together when the session is null, so a detached entity fails
        // every check that depends on them.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getQueueItemsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanybranchid() {
        return companybranchid;
    }

    public void setCompanybranchid(String companybranchid) {
        this.companybranchid = companybranchid;
    }

    public String getGroupshiftid() {
        return groupshiftid;
    }

    public void setGroupshiftid(String groupshiftid) {
        this.groupshiftid = groupshiftid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getEmployeecaptionid() {
        return employeecaptionid;
    }

    public void setEmployeecaptionid(String employeecaptionid) {
        this.employeecaptionid = employeecaptionid;
    }

    public Long getQitemE4Id() {
        return qitemE4Id;
    }

    /**
     * Only changes the key; the cached qitemE4 is left in place, and the key mismatch triggers a
     * reload on the next getQitemE4.
     */
    public void setQitemE4Id(Long qitemE4Id) {
        this.qitemE4Id = qitemE4Id;
    }

    public Long getQitemE8Id() {
        return qitemE8Id;
    }

    public void setQitemE8Id(Long qitemE8Id) {
        this.qitemE8Id = qitemE8Id;
    }

    public Long getQitemE12Id() {
        return qitemE12Id;
    }

    public void setQitemE12Id(Long qitemE12Id) {
        this.qitemE12Id = qitemE12Id;
    }

    public Long getQitemwtoId() {
        return qitemwtoId;
    }

    public void setQitemwtoId(Long qitemwtoId) {
        this.qitemwtoId = qitemwtoId;
    }

    /** To-one relationship, resolved on first access. */
    public QueueItemsE4 getQitemE4() {
        Long __key = this.qitemE4Id;
        // Reloads when nothing has been resolved or the key has changed since the last load. For
        // example, a resolved key of 5 with qitemE4Id now 7 loads row 7. While the resolved key
        // stays null, every call goes back to the DAO.
        if (qitemE4__resolvedKey == null || !qitemE4__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueueItemsE4Dao targetDao = daoSession.getQueueItemsE4Dao();
            // The load runs outside the lock. Only the paired assignment of the object and its
            // resolved key is synchronized, so other synchronized code never sees one without the
            // other.
            QueueItemsE4 qitemE4New = targetDao.load(__key);
            synchronized (this) {
                qitemE4 = qitemE4New;
            	qitemE4__resolvedKey = __key;
            }
        }
        return qitemE4;
    }

    public void setQitemE4(QueueItemsE4 qitemE4) {
        synchronized (this) {
            this.qitemE4 = qitemE4;
            // The key is taken from the related object's id, and an object without an id leaves
            // the key null. Setting the resolved key to the same value marks the cache as current,
            // so the getter does not query.
            qitemE4Id = qitemE4 == null ? null : qitemE4.getId();
            qitemE4__resolvedKey = qitemE4Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public QueueItemsE8 getQitemE8() {
        Long __key = this.qitemE8Id;
        if (qitemE8__resolvedKey == null || !qitemE8__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueueItemsE8Dao targetDao = daoSession.getQueueItemsE8Dao();
            // Same lazy-load rule as the E4 link, read from the QueueItemsE8 table.
            QueueItemsE8 qitemE8New = targetDao.load(__key);
            synchronized (this) {
                qitemE8 = qitemE8New;
            	qitemE8__resolvedKey = __key;
            }
        }
        return qitemE8;
    }

    public void setQitemE8(QueueItemsE8 qitemE8) {
        synchronized (this) {
            this.qitemE8 = qitemE8;
            qitemE8Id = qitemE8 == null ? null : qitemE8.getId();
            qitemE8__resolvedKey = qitemE8Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public QueueItemsE12 getQitemE12() {
        Long __key = this.qitemE12Id;
        if (qitemE12__resolvedKey == null || !qitemE12__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueueItemsE12Dao targetDao = daoSession.getQueueItemsE12Dao();
            // Same lazy-load rule, read from the QueueItemsE12 table.
            QueueItemsE12 qitemE12New = targetDao.load(__key);
            synchronized (this) {
                qitemE12 = qitemE12New;
            	qitemE12__resolvedKey = __key;
            }
        }
        return qitemE12;
    }

    public void setQitemE12(QueueItemsE12 qitemE12) {
        synchronized (this) {
            this.qitemE12 = qitemE12;
            qitemE12Id = qitemE12 == null ? null : qitemE12.getId();
            qitemE12__resolvedKey = qitemE12Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public QueueItemsWTO getQitemWTO() {
        Long __key = this.qitemwtoId;
        if (qitemWTO__resolvedKey == null || !qitemWTO__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueueItemsWTODao targetDao = daoSession.getQueueItemsWTODao();
            // Same lazy-load rule, read from the QueueItemsWTO table. Its key field is qitemwtoId.
            QueueItemsWTO qitemWTONew = targetDao.load(__key);
            synchronized (this) {
                qitemWTO = qitemWTONew;
            	qitemWTO__resolvedKey = __key;
            }
        }
        return qitemWTO;
    }

    public void setQitemWTO(QueueItemsWTO qitemWTO) {
        synchronized (this) {
            this.qitemWTO = qitemWTO;
            qitemwtoId = qitemWTO == null ? null : qitemWTO.getId();
            qitemWTO__resolvedKey = qitemwtoId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with new and never
        // inserted or loaded cannot delete itself.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every column of this entity to the row matching its id.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this instance's fields from the database row through
        // QueueItemsDao.readEntity.
        myDao.refresh(this);
    }

}
