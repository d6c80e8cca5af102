/*
 * Holds one row of the USER_DEPARTMENTS table: two string identifiers, a branch code, a department
 * code and a revision number. Constructors and setters assign without checks, so any string field
 * may be null. The id is a nullable Long so an unsaved row can have no key, while revisionnumber
 * is a primitive that starts at 0.
 */
package com.ixsavio.base.epsiloncloud.entities;

/**
 * Entity mapped to table "USER_DEPARTMENTS".
 */
public class UserDepartments {

    private Long id;
    private String userdepartmentid;
    private String userid;
    private String branchcode;
    private String departmentcode;
    private int revisionnumber;

    public UserDepartments() {
    }

    /**
     * UserDepartmentsDao calls this positionally with values read in column order. The four String
     * parameters could be swapped without a compile error, which would put data in the wrong
     * fields.
     */
    public UserDepartments(Long id, String userdepartmentid, String userid, String branchcode, String departmentcode, int revisionnumber) {
        this.id = id;
        this.userdepartmentid = userdepartmentid;
        this.userid = userid;
        this.branchcode = branchcode;
        this.departmentcode = departmentcode;
        this.revisionnumber = revisionnumber;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserdepartmentid() {
        return this.userdepartmentid;
    }

    public void setUserdepartmentid(String userdepartmentid) {
        this.userdepartmentid = userdepartmentid;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBranchcode() {
        return this.branchcode;
    }

    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public String getDepartmentcode() {
        return this.departmentcode;
    }

    public void setDepartmentcode(String departmentcode) {
        this.departmentcode = departmentcode;
    }

    public int getRevisionnumber() {
        return this.revisionnumber;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

}
