/*
 * Holds one row of the USERS table: a nullable Long key, identity and contact strings, four
 * java.util.Date timestamps and three primitive int fields. Constructors and setters assign
 * without validation or copying, so a Date passed in is the same object its getter later returns.
 * Any object field may be null, while termsaccepted, revisionnumber and filterdepartments are
 * primitives that read 0 until set.
 */
package com.ixsavio.base.epsiloncloud.entities;

/**
 * Entity mapped to table "USERS".
 */
public class Users {

    private Long id;
    private String username;
    private String userid;
    private String firstname;
    private String lastname;
    private String email;
    private String mobilenumber;
    private String phonenumber;
    private String vat;
    /**
     * A Date carries an instant and no time zone; UsersDao persists it as getTime() milliseconds.
     */
    private java.util.Date creationdate;
    private java.util.Date updatedate;
    private java.util.Date passwordlastchange;
    /**
     * Nullable like the other Date fields; a null leaves the VERIFEXPIRATION column NULL when
     * UsersDao binds the row.
     */
    private java.util.Date verifexpiration;
    private String verificationcode;
    /**
     * An int rather than a boolean, and a primitive, so it is 0 on a new Users and never null; its
     * column is NOT NULL.
     */
    private int termsaccepted;
    private int revisionnumber;
    private int filterdepartments;

    public Users() {
    }

    /**
     * Takes seventeen parameters in column order, and UsersDao.readEntity passes values
     * positionally. Reordering or adding a parameter must be mirrored there, and because
     * neighbouring parameters share types (Strings, Dates, ints), a swap would compile without
     * error.
     */
    public Users(Long id, String username, String userid, String firstname, String lastname, String email, String mobilenumber, String phonenumber, String vat, java.util.Date creationdate, java.util.Date updatedate, java.util.Date passwordlastchange, java.util.Date verifexpiration, String verificationcode, int termsaccepted, int revisionnumber, int filterdepartments) {
        this.id = id;
        this.username = username;
        this.userid = userid;
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.mobilenumber = mobilenumber;
        this.phonenumber = phonenumber;
        this.vat = vat;
        this.creationdate = creationdate;
        this.updatedate = updatedate;
        this.passwordlastchange = passwordlastchange;
        this.verifexpiration = verifexpiration;
        this.verificationcode = verificationcode;
        this.termsaccepted = termsaccepted;
        this.revisionnumber = revisionnumber;
        this.filterdepartments = filterdepartments;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Setting a non-null id makes UsersDao.hasKey report true.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilenumber() {
        return this.mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getPhonenumber() {
        return this.phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getVat() {
        return this.vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public java.util.Date getCreationdate() {
        // Returns the stored instance itself, not a copy.
        return this.creationdate;
    }

    public void setCreationdate(java.util.Date creationdate) {
        // Keeps the caller's Date by reference, so changing that Date later changes this entity
        // too.
        this.creationdate = creationdate;
    }

    public java.util.Date getUpdatedate() {
        return this.updatedate;
    }

    public void setUpdatedate(java.util.Date updatedate) {
        this.updatedate = updatedate;
    }

    public java.util.Date getPasswordlastchange() {
        return this.passwordlastchange;
    }

    public void setPasswordlastchange(java.util.Date passwordlastchange) {
        this.passwordlastchange = passwordlastchange;
    }

    public java.util.Date getVerifexpiration() {
        return this.verifexpiration;
    }

    public void setVerifexpiration(java.util.Date verifexpiration) {
        this.verifexpiration = verifexpiration;
    }

    public String getVerificationcode() {
        return this.verificationcode;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
    }

    public int getTermsaccepted() {
        return this.termsaccepted;
    }

    public void setTermsaccepted(int termsaccepted) {
        this.termsaccepted = termsaccepted;
    }

    public int getRevisionnumber() {
        return this.revisionnumber;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public int getFilterdepartments() {
        return this.filterdepartments;
    }

    public void setFilterdepartments(int filterdepartments) {
        this.filterdepartments = filterdepartments;
    }

}
