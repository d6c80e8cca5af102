/*
 * Holds one link between an employeecaptionid and a userid, together with its own numeric key, an
 * eurid string and a revision counter. EmployeesUserRightsDao maps each instance to a table row in
 * the same five-value order that the all-arguments constructor takes.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class EmployeesUserRights {

    private Long id;

    private String eurid;

    private String employeecaptionid;

    private String userid;

    /**
     * Because this is a primitive int, the DAO always binds it, which matches its NOT NULL column.
     */
    private int revisionnumber;

    public EmployeesUserRights(Long id, String eurid,
            String employeecaptionid, String userid,
            int revisionnumber) {
        this.id = id;
        this.eurid = eurid;
        this.employeecaptionid = employeecaptionid;
        this.userid = userid;
        this.revisionnumber = revisionnumber;
    }

    /**
     * The DAO's readEntity overload that takes an existing entity fills instances through the
     * setters, one field at a time.
     */
    public EmployeesUserRights() {
    }

    public String getEmployeecaptionid() {
        return employeecaptionid;
    }

    public String getEurid() {
        return eurid;
    }

    public Long getId() {
        return id;
    }

    public int getRevisionnumber() {
        return revisionnumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setEmployeecaptionid(String employeecaptionid) {
        this.employeecaptionid = employeecaptionid;
    }

    public void setEurid(String eurid) {
        this.eurid = eurid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
