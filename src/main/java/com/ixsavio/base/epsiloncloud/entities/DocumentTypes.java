/*
 * Holds one document type record as a mutable bean: a nullable Long id, four strings and five int
 * fields. It does no checks or derivation, only storing what the constructor or setters receive
 * and returning it through getters.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class DocumentTypes {
    /**
     * Nullable, unlike the primitive int fields, so an instance can exist without an id.
     */
    private Long id;
    private String documenttypeid;
    /**
     * Holds a string with the same name as the unique id field of DocumentCategories; nothing here
     * checks that such a category exists.
     */
    private String documentcategoryid;
    /**
     * The int fields start at 0 when the no-argument constructor is used and can never be null.
     */
    private int type;
    private int category;
    private int documentTypeOrder;
    private String descr;
    private String shortdescr;
    private int isdeleted;
    private int revisionnumber;

    /**
     * Takes ten arguments in the same order as the fields are declared.
     */
    public DocumentTypes(Long id, String documenttypeid, String documentcategoryid, int type, int category, int documentTypeOrder, String descr, String shortdescr, int isdeleted, int revisionnumber) {

        this.id = id;
        this.documenttypeid = documenttypeid;
        this.documentcategoryid = documentcategoryid;
        this.type = type;
        this.category = category;
        this.documentTypeOrder = documentTypeOrder;
        this.descr = descr;
        this.shortdescr = shortdescr;
        this.isdeleted = isdeleted;
        this.revisionnumber = revisionnumber;
    }

    /**
     * Leaves id and all four strings null for callers that fill the object through the setters.
     */
    public DocumentTypes() {

    }

    public int getCategory() {
        return category;
    }

    public String getDescr() {
        return descr;
    }

    public int getDocumentTypeOrder() {
        return documentTypeOrder;
    }

    public String getDocumentcategoryid() {
        return documentcategoryid;
    }

    public String getDocumenttypeid() {
        return documenttypeid;
    }

    public Long getId() {
        return id;
    }

    public int getIsdeleted() {
        return isdeleted;
    }

    public int getRevisionnumber() {
        return revisionnumber;
    }

    public String getShortdescr() {
        return shortdescr;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters store values as given with no validation, so any order of calls gives the same
     * result.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setDocumentTypeOrder(int documentTypeOrder) {
        this.documentTypeOrder = documentTypeOrder;
    }

    public void setDocumentcategoryid(String documentcategoryid) {
        this.documentcategoryid = documentcategoryid;
    }

    public void setDocumenttypeid(String documenttypeid) {
        this.documenttypeid = documenttypeid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsdeleted(int isdeleted) {
        this.isdeleted = isdeleted;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setShortdescr(String shortdescr) {
        this.shortdescr = shortdescr;
    }

    public void setType(int type) {
        this.type = type;
    }
}
