/*
 * Holds one job record as plain mutable state: who submitted it, which company, branch, project
 * and entity it belongs to, its kind, status, timing, payload and message, plus several integer
 * counters and markers stored alongside. Two constructors exist: an all-fields one used when a row
 * is loaded in JobsDao.readEntity, and an empty one that is then filled through the setters. The
 * STATUS_ and KND_ constants name the values meant for status and kind, but nothing in this class
 * checks that a stored value is one of them.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class Jobs {
    /**
     * Boxed so that null can mean the job has no row yet; JobsDao binds a null id as NULL and then
     * writes the row id assigned on insert back here.
     */
    private Long id;
    /**
     * Together with userid this pair is covered by a unique index in the JOBS table, so saving a
     * second job with the same syncid and userid fails.
     */
    private String syncid;
    private String userid;
    /**
     * Meant to hold one of the KND_ constants below; setKind accepts any int.
     */
    private int kind;
    /**
     * Meant to hold one of the STATUS_ constants below; setStatus accepts any int.
     */
    private int status;
    private String data;
    private String message;
    /**
     * Primitive, so never null and 0 until set; the matching column is declared NOT NULL.
     */
    private long started;
    private long ended;
    /**
     * Set on its own; nothing here derives it from started and ended, so callers keep the three
     * consistent.
     */
    private long duration;
    private String companyid;
    private String companybranchid;
    private String projectid;
    private String entityid;
    private String searchfield;
    private int synced;
    private int syncedbefore;
    private int isdeleted;
    private int revisionnumber;

    private String submissionuserfirstname;
    private String submissionuserlastname;
    private String submissionuserid;
    private String docreference;


    /**
     * Parameter order matches the column order that JobsDao.readEntity passes in; several
     * neighbours share a type, so swapping two of them still compiles and silently loads values
     * into the wrong fields.
     */
    public Jobs(Long id, String syncid, String userid, int kind, int status, String data, String message, long started,
                long ended, long duration, String companyid, String companybranchid, String projectid, String entityid, String searchfield, int synced, int syncedbefore, int isdeleted, int revisionnumber, String submissionuserfirstname, String submissionuserlastname, String submissionuserid, String docreference) {
        this.id = id;
        this.syncid = syncid;
        this.userid = userid;
        this.kind = kind;
        this.status = status;
        this.data = data;
        this.message = message;
        this.started = started;
        this.ended = ended;
        this.duration = duration;
        this.companyid = companyid;
        this.companybranchid = companybranchid;
        this.projectid = projectid;
        this.entityid = entityid;
        this.searchfield = searchfield;
        this.synced = synced;
        this.syncedbefore = syncedbefore;
        this.isdeleted = isdeleted;
        this.revisionnumber = revisionnumber;

        this.submissionuserfirstname = submissionuserfirstname;
        this.submissionuserlastname = submissionuserlastname;
        this.submissionuserid = submissionuserid;
        this.docreference = docreference;
    }

    /**
     * STATUS_CREATED is -1 rather than 0, so a job whose status was never set holds the int
     * default 0 and reads as STATUS_STARTED.
     */
    public static final int STATUS_CREATED = -1;
    public static final int STATUS_STARTED = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_IN_PROGRESS = 2;
    public static final int STATUS_CANCELED = 3;
    public static final int STATUS_COMPLETED = 4;

    /**
     * KND_E4 equals the int default 0, so a job built without setKind counts as this kind.
     */
    public static final int KND_E4 = 0;
    public static final int KND_RECRUIT_ANNOUNCEMENT = 1;
    public static final int KND_MASS_E4 = 2;
    public static final int KND_E8 = 3;
    public static final int KND_MASS_E8 = 4;
    public static final int KND_E12 = 5;
    public static final int KND_MASS_E12 = 6;

    public static final int KND_WTO_DAILY = 7;
    public static final int KND_WTO_WEEKLY = 8;


    /**
     * Leaves every object field null and every primitive 0, which means status STATUS_STARTED,
     * kind KND_E4 and an id of null until one is set.
     */
    public Jobs() {
    }

    public String getCompanybranchid() {
        return companybranchid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getData() {
        return data;
    }

    public String getDocreference() {
        return docreference;
    }

    public long getDuration() {
        return duration;
    }

    public long getEnded() {
        return ended;
    }

    public String getEntityid() {
        return entityid;
    }

    public Long getId() {
        return id;
    }

    public int getIsdeleted() {
        return isdeleted;
    }

    public int getKind() {
        return kind;
    }

    public String getMessage() {
        return message;
    }

    public String getProjectid() {
        return projectid;
    }

    public int getRevisionnumber() {
        return revisionnumber;
    }

    public String getSearchfield() {
        return searchfield;
    }

    public long getStarted() {
        return started;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmissionuserfirstname() {
        return submissionuserfirstname;
    }

    public String getSubmissionuserid() {
        return submissionuserid;
    }

    public String getSubmissionuserlastname() {
        return submissionuserlastname;
    }

    public int getSynced() {
        return synced;
    }

    public int getSyncedbefore() {
        return syncedbefore;
    }

    public String getSyncid() {
        return syncid;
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

    public void setData(String data) {
        this.data = data;
    }

    public void setDocreference(String docreference) {
        this.docreference = docreference;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnded(long ended) {
        this.ended = ended;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsdeleted(int isdeleted) {
        this.isdeleted = isdeleted;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setSearchfield(String searchfield) {
        this.searchfield = searchfield;
    }

    public void setStarted(long started) {
        this.started = started;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmissionuserfirstname(String submissionuserfirstname) {
        this.submissionuserfirstname = submissionuserfirstname;
    }

    public void setSubmissionuserid(String submissionuserid) {
        this.submissionuserid = submissionuserid;
    }

    public void setSubmissionuserlastname(String submissionuserlastname) {
        this.submissionuserlastname = submissionuserlastname;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public void setSyncedbefore(int syncedbefore) {
        this.syncedbefore = syncedbefore;
    }

    public void setSyncid(String syncid) {
        this.syncid = syncid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
