/*
 * Holds one row of the PROJECT_EMPLOYEES table as mutable fields. ProjectEmployeesDao fills these
 * fields from a cursor and binds them into insert or update statements. Each wrapper-typed field
 * may be null and is then stored as SQL NULL, while revisionnumber is a primitive that always
 * carries a value.
 */
package com.ixsavio.base.epsiloncloud.entities;

/**
 * Entity mapped to table "PROJECT_EMPLOYEES".
 */
public class ProjectEmployees {

    /**
     * Stays null until the row is inserted; ProjectEmployeesDao.hasKey treats a null id as not yet
     * stored, and updateKeyAfterInsert sets it to the new row id.
     */
    private Long id;
    private String companyprojectid;
    private String employeecaptionid;
    private String userid;
    private String syncid;
    private Integer fromcloud;
    /**
     * Primitive, so it is 0 on a new instance and matches the NOT NULL REVISIONNUMBER column.
     */
    private int revisionnumber;

    public ProjectEmployees() {
    }

    /**
     * Parameters follow the table's column order, which readEntity relies on when it builds an
     * instance from a cursor row.
     */
    public ProjectEmployees(Long id, String companyprojectid, String employeecaptionid, String userid, String syncid, Integer fromcloud, int revisionnumber) {
        this.id = id;
        this.companyprojectid = companyprojectid;
        this.employeecaptionid = employeecaptionid;
        this.userid = userid;
        this.syncid = syncid;
        this.fromcloud = fromcloud;
        this.revisionnumber = revisionnumber;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompanyprojectid() {
        return this.companyprojectid;
    }

    public void setCompanyprojectid(String companyprojectid) {
        this.companyprojectid = companyprojectid;
    }

    public String getEmployeecaptionid() {
        return this.employeecaptionid;
    }

    public void setEmployeecaptionid(String employeecaptionid) {
        this.employeecaptionid = employeecaptionid;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSyncid() {
        return this.syncid;
    }

    public void setSyncid(String syncid) {
        this.syncid = syncid;
    }

    public Integer getFromcloud() {
        return this.fromcloud;
    }

    public void setFromcloud(Integer fromcloud) {
        this.fromcloud = fromcloud;
    }

    public int getRevisionnumber() {
        return this.revisionnumber;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

}
