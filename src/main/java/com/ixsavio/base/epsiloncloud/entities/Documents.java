/*
 * Holds one document record as plain mutable fields, with no behaviour beyond getters and setters.
 * An instance is filled either all at once through the full constructor or field by field through
 * the setters after the no-argument constructor. No setter validates or converts its input. The
 * record's date is held as a java.util.Date, while submissiondate and dueDate are kept as Strings.
 * amount is the only numeric field that can be null.
 */
package com.ixsavio.base.epsiloncloud.entities;

import java.util.Date;

public class Documents {

    /**
     * A boxed Long, so null can mean the id has not been assigned yet.
     */
    private Long id;
    private String syncid;
    private String userid;
    private String ownerid;
    private String companyid;
    /**
     * Named like the DOCUMENTTYPEID column handled by DocumentTypesDao, but this class does not
     * itself look that value up.
     */
    private String documenttypeid;
    private String identifier;
    private String descr;
    /**
     * The Date is stored by reference, so the getter and setter hand the same mutable instance
     * back and forth.
     */
    private Date date;
    private int fiscalyear;
    private String reference;
    /**
     * An int, so values are limited to 2,147,483,647.
     */
    private int filesize;
    /**
     * Kept as a String with no parsing here; any format is whatever the caller supplies.
     */
    private String submissiondate;
    private String friendlyName;
    private int documentOrder;
    private int version;
    private String paymentCode;
    /**
     * A boxed Double, so an absent amount (null) stays distinct from 0.0, unlike the int fields,
     * which default to 0.
     */
    private Double amount;
    private String dueDate;
    private int revisionnumber;

    /**
     * Assigns every field straight from its parameter. With twenty parameters and many adjacent
     * Strings, passing two in the wrong order still compiles and silently stores them in the wrong
     * fields.
     */
    public Documents(Long id, String syncid, String userid, String ownerid, String companyid, String documenttypeid, String identifier, String descr, Date date, int fiscalyear, String reference, int filesize, String submissiondate, String friendlyName, int documentOrder, int version, String paymentCode, Double amount, String dueDate, int revisionnumber) {
        this.id = id;
        this.syncid = syncid;
        this.userid = userid;
        this.ownerid = ownerid;
        this.companyid = companyid;
        this.documenttypeid = documenttypeid;
        this.identifier = identifier;
        this.descr = descr;
        this.date = date;
        this.fiscalyear = fiscalyear;
        this.reference = reference;
        this.filesize = filesize;
        this.submissiondate = submissiondate;
        this.friendlyName = friendlyName;
        this.documentOrder = documentOrder;
        this.version = version;
        this.paymentCode = paymentCode;
        this.amount = amount;
        this.dueDate = dueDate;
        this.revisionnumber = revisionnumber;
    }

    /**
     * Leaves every reference field null and every int field 0 until the setters are called.
     */
    public Documents() {
    }

    public Double getAmount() {
        return amount;
    }

    public String getCompanyid() {
        return companyid;
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it changes this record too.
     */
    public Date getDate() {
        return date;
    }

    public String getDescr() {
        return descr;
    }

    public int getDocumentOrder() {
        return documentOrder;
    }

    public String getDocumenttypeid() {
        return documenttypeid;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getFilesize() {
        return filesize;
    }

    public int getFiscalyear() {
        return fiscalyear;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * Returns null until an id has been set, either by the constructor or by setId.
     */
    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getReference() {
        return reference;
    }

    public int getRevisionnumber() {
        return revisionnumber;
    }

    public String getSubmissiondate() {
        return submissiondate;
    }

    public String getSyncid() {
        return syncid;
    }

    public String getUserid() {
        return userid;
    }

    public int getVersion() {
        return version;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setDocumentOrder(int documentOrder) {
        this.documentOrder = documentOrder;
    }

    public void setDocumenttypeid(String documenttypeid) {
        this.documenttypeid = documenttypeid;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setFiscalyear(int fiscalyear) {
        this.fiscalyear = fiscalyear;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setSubmissiondate(String submissiondate) {
        this.submissiondate = submissiondate;
    }

    public void setSyncid(String syncid) {
        this.syncid = syncid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
