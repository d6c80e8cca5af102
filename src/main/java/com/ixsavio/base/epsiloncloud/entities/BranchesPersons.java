/*
 * Holds one person linked to a company branch as plain fields with getters and setters, with no
 * checks or database logic of its own. persontype is meant to carry one of the five int constants
 * 0 to 4 declared at the top, but any int is accepted. The string identifiers are stored as given;
 * id is a nullable Long, while revisionnumber and persontype are primitive ints that default to 0.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class BranchesPersons {
    /**
     * These are values for persontype. Nothing in this class enforces them, so callers compare
     * getPersontype() against these constants themselves.
     */
    public static final int LEGAL_REPRESENTATIVE = 0;
    public static final int TECHNICIAM = 1;
    public static final int DOCTOR = 2;
    public static final int ACCOUNTANT = 3;
    public static final int ASSERTER = 4;
    private Long id;
    private int revisionnumber;
    private String companybranchpersonid, companyid;
    private String companybranchid;
    private String vat;
    private String name;
    private String surname;
    private String userid;
    private int persontype;

    /**
     * The argument order differs from the field order: companybranchid comes before companyid, and
     * surname before name. Since all of these are Strings, swapped arguments still compile.
     */
    public BranchesPersons(Long id, String companybranchpersonid, String companybranchid, String companyid, String userid, int persontype, String surname, String name, String vat, int revisionnumber) {
        this.id = id;
        this.companybranchpersonid = companybranchpersonid;
        this.companybranchid = companybranchid;
        this.companyid = companyid;
        this.userid = userid;
        this.persontype = persontype;
        this.surname = surname;
        this.name = name;
        this.vat = vat;
        this.revisionnumber = revisionnumber;

    }

    /**
     * Every field keeps its Java default: id and all strings are null, persontype is 0
     * (LEGAL_REPRESENTATIVE), and revisionnumber is 0.
     */
    public BranchesPersons() {
    }

    public String getCompanybranchid() {
        return companybranchid;
    }

    public String getCompanybranchpersonid() {
        return companybranchpersonid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPersontype() {
        return persontype;
    }

    public int getRevisionnumber() {
        return revisionnumber;
    }

    public String getSurname() {
        return surname;
    }

    public String getUserid() {
        return userid;
    }

    public String getVat() {
        return vat;
    }

    public void setCompanybranchid(String companybranchid) {
        this.companybranchid = companybranchid;
    }

    public void setCompanybranchpersonid(String companybranchpersonid) {
        this.companybranchpersonid = companybranchpersonid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersontype(int persontype) {
        this.persontype = persontype;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }
}
