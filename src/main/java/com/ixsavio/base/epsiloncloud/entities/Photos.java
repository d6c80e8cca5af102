/*
 * Holds one photo record as plain mutable state, with owner, company and branch ids, file name,
 * description, document reference, creation time, synchronisation details and a kind. The kind
 * values KND_DIGITAL and KND_DOCUMENT are also used to build two table-name keys, so those strings
 * change whenever the constants do. Objects are made either with the all-fields constructor or
 * with the empty one followed by setters; nothing here validates the values.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class Photos {
    /**
     * Meant for the kind field; setKind accepts any int.
     */
    public static final int KND_DIGITAL = 0;
    public static final int KND_DOCUMENT = 1;

    /**
     * String concatenation with the constants gives "PHOTOS_0" and "PHOTOS_1", so changing either
     * KND_ value also changes its key.
     */
    public static final String TABLENAME_DA_KEY = "PHOTOS_" + KND_DIGITAL;
    public static final String TABLENAME_DOC_KEY = "PHOTOS_" + KND_DOCUMENT;

    /**
     * Boxed, so null can stand for a photo with no id yet.
     */
    private Long id;
    private String companybranchid;
    private String companyid;
    private String userid;
    private String filename;
    private String desc;
    private String docreference;
    /**
     * Primitive, so 0 until set, while lastsynceddate below is a boxed Long that can also be null.
     */
    private long creationdate;
    /**
     * Set on its own; nothing in this class derives it from creationdate, so callers keep the two
     * consistent.
     */
    private String creationMonthYear;
    private String searchfield;
    private Long lastsynceddate;
    private int kind;
    private int synced;
    private int deleted;

    /**
     * Several neighbouring parameters are Strings or ints, so passing two of them in the wrong
     * order still compiles and silently stores values in the wrong fields.
     */
    public Photos(Long id, String companybranchid, String companyid, String userid, String filename, String desc, String docreference, long creationdate, String creationMonthYear, String searchfield, Long lastsynceddate, int kind, int synced, int deleted) {
        this.id = id;
        this.companybranchid = companybranchid;
        this.companyid = companyid;
        this.userid = userid;
        this.filename = filename;
        this.desc = desc;
        this.docreference = docreference;
        this.creationdate = creationdate;
        this.creationMonthYear = creationMonthYear;
        this.searchfield = searchfield;
        this.lastsynceddate = lastsynceddate;
        this.kind = kind;
        this.synced = synced;
        this.deleted = deleted;
    }

    /**
     * Leaves object fields null and primitives 0, so kind starts as KND_DIGITAL until setKind is
     * called.
     */
    public Photos() {
    }

    public String getCompanybranchid() {
        return companybranchid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getCreationMonthYear() {
        return creationMonthYear;
    }

    public long getCreationdate() {
        return creationdate;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDesc() {
        return desc;
    }

    public String getDocreference() {
        return docreference;
    }

    public String getFilename() {
        return filename;
    }

    public Long getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public Long getLastsynceddate() {
        return lastsynceddate;
    }

    public String getSearchfield() {
        return searchfield;
    }

    public int getSynced() {
        return synced;
    }

    public String getUserid() {
        return userid;
    }

    public void setCompanybranchid(String companybranchid) {
        this.companybranchid = companybranchid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setCreationMonthYear(String creationMonthYear) {
        this.creationMonthYear = creationMonthYear;
    }

    public void setCreationdate(long creationdate) {
        this.creationdate = creationdate;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDocreference(String docreference) {
        this.docreference = docreference;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLastsynceddate(Long lastsynceddate) {
        this.lastsynceddate = lastsynceddate;
    }

    public void setSearchfield(String searchfield) {
        this.searchfield = searchfield;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
