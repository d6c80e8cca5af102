/*
 * Holds one document category row as a mutable bean with a nullable Long id, two nullable strings
 * and four int fields; DocumentCategoriesDao builds it through the seven-argument constructor when
 * reading and reads its getters when binding statements.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class DocumentCategories {

    /**
     * Stays null until the entity is stored; the DAO then sets it from the SQLite row id. A null
     * id is what makes the entity count as having no key.
     */
    private Long id;
    private String documentcategoryid;
    private String description;
    /**
     * The int fields map to NOT NULL columns, so they always reach the database and read back as
     * plain values, 0 when never set.
     */
    private int category;
    private int documentCategoryOrder;
    private int isdeleted;
    private int revisionnumber;

    /**
     * Argument order matches the column offsets 0 to 6 that DocumentCategoriesDao.readEntity
     * passes in.
     */
    public DocumentCategories(Long id, String documentcategoryid, String description, int category, int documentCategoryOrder, int isdeleted, int revisionnumber) {

        this.id = id;
        this.documentcategoryid = documentcategoryid;
        this.description = description;
        this.category = category;
        this.documentCategoryOrder = documentCategoryOrder;
        this.isdeleted = isdeleted;
        this.revisionnumber = revisionnumber;
    }

    /**
     * Leaves id and both strings null and the ints 0; the DAO can fill such an instance through
     * the setters.
     */
    public DocumentCategories() {
    }

    public int getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public int getDocumentCategoryOrder() {
        return documentCategoryOrder;
    }

    public String getDocumentcategoryid() {
        return documentcategoryid;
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

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentCategoryOrder(int documentCategoryOrder) {
        this.documentCategoryOrder = documentCategoryOrder;
    }

    public void setDocumentcategoryid(String documentcategoryid) {
        this.documentcategoryid = documentcategoryid;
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
}
