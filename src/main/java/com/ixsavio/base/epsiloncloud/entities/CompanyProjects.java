/*
 * Holds one company project record as plain mutable state: thirty-seven fields, an empty
 * constructor, an all-fields constructor and a getter/setter pair for each field, with no
 * validation and no derived values. Callers either build an empty instance and fill it through
 * setters, or pass every value at once in positional order. Nothing in the class enforces which
 * fields must be set. toString returns only the name, so any code that prints or lists these
 * objects sees that one field.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class CompanyProjects {

    /**
     * Boxed Long, so an instance that has not been given an id holds null here, and code that
     * unboxes it to long must check for null first.
     */
    private Long id;
    /**
     * The identifiers are kept as free text, and this class applies no format, length or emptiness
     * check to them.
     */
    private String companyprojectid;
    private String userid;
    private String companyid;
    private String companybranchid;
    private String name;
    private String amoe;
    private String address;
    private String addressnumber;
    private String county;
    private String city;
    private String municipality;
    private String zipcode;
    private String phonenumber;
    private String fax;
    private String email;
    private String tpte;
    private String legalpersonname;
    private String legalpersonsurname;
    private String legalpersonvat;
    private String legalpersonobject;
    private String efkabranch;
    /**
     * Dates are held by reference. The constructor and setters store the caller's Date object, and
     * the getters hand back that same object, so mutating a returned Date also changes this
     * record. Nothing checks that startdate precedes enddate, and either may be null.
     */
    private java.util.Date startdate;
    private java.util.Date enddate;
    private String erganhusername;
    private String erganhpassword;
    /**
     * active, type and authenticationtype are boxed Integers, so each can be null as well as zero.
     * Unboxing a null one throws NullPointerException: for example, getActive() == 1 throws when
     * active was never set.
     */
    private Integer active;
    private Integer type;
    private String syncid;
    private String sepecode;
    private String kallikratiscode;
    private String sepedescr;
    private String kallikratisdescr;
    private java.util.Date inventorydate;
    /**
     * searchfield is independent of the other fields: setting name, address or anything else does
     * not update it, so a caller that relies on it must set it separately.
     */
    private String searchfield;
    private Integer authenticationtype;
    /**
     * Unlike the other numeric fields this is a primitive int, so it can never be null and is 0 on
     * an instance made with the empty constructor.
     */
    private int revisionnumber;

    /**
     * Leaves every reference field null and revisionnumber at 0, so the caller fills the record
     * through the setters.
     */
    public CompanyProjects() {
    }

    /**
     * Arguments map one-to-one onto the fields, in declaration order. Because most of them are
     * Strings, swapping two neighbours such as city and municipality still compiles but silently
     * stores each value in the wrong field. Keep every call site aligned with this exact order
     * when a field is added or moved.
     */
    public CompanyProjects(Long id, String companyprojectid, String userid, String companyid, String companybranchid, String name, String amoe, String address, String addressnumber, String county, String city, String municipality, String zipcode, String phonenumber, String fax, String email, String tpte, String legalpersonname, String legalpersonsurname, String legalpersonvat, String legalpersonobject, String efkabranch, java.util.Date startdate, java.util.Date enddate, String erganhusername, String erganhpassword, Integer active, Integer type, String syncid, String sepecode, String kallikratiscode, String sepedescr, String kallikratisdescr, java.util.Date inventorydate, String searchfield, Integer authenticationtype, int revisionnumber) {
        this.id = id;
        this.companyprojectid = companyprojectid;
        this.userid = userid;
        this.companyid = companyid;
        this.companybranchid = companybranchid;
        this.name = name;
        this.amoe = amoe;
        this.address = address;
        this.addressnumber = addressnumber;
        this.county = county;
        this.city = city;
        this.municipality = municipality;
        this.zipcode = zipcode;
        this.phonenumber = phonenumber;
        this.fax = fax;
        this.email = email;
        this.tpte = tpte;
        this.legalpersonname = legalpersonname;
        this.legalpersonsurname = legalpersonsurname;
        this.legalpersonvat = legalpersonvat;
        this.legalpersonobject = legalpersonobject;
        this.efkabranch = efkabranch;
        this.startdate = startdate;
        this.enddate = enddate;
        this.erganhusername = erganhusername;
        this.erganhpassword = erganhpassword;
        this.active = active;
        this.type = type;
        this.syncid = syncid;
        this.sepecode = sepecode;
        this.kallikratiscode = kallikratiscode;
        this.sepedescr = sepedescr;
        this.kallikratisdescr = kallikratisdescr;
        this.inventorydate = inventorydate;
        this.searchfield = searchfield;
        this.authenticationtype = authenticationtype;
        this.revisionnumber = revisionnumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompanyprojectid() {
        return companyprojectid;
    }

    public void setCompanyprojectid(String companyprojectid) {
        this.companyprojectid = companyprojectid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanybranchid() {
        return companybranchid;
    }

    public void setCompanybranchid(String companybranchid) {
        this.companybranchid = companybranchid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmoe() {
        return amoe;
    }

    public void setAmoe(String amoe) {
        this.amoe = amoe;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressnumber() {
        return addressnumber;
    }

    public void setAddressnumber(String addressnumber) {
        this.addressnumber = addressnumber;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTpte() {
        return tpte;
    }

    public void setTpte(String tpte) {
        this.tpte = tpte;
    }

    public String getLegalpersonname() {
        return legalpersonname;
    }

    public void setLegalpersonname(String legalpersonname) {
        this.legalpersonname = legalpersonname;
    }

    public String getLegalpersonsurname() {
        return legalpersonsurname;
    }

    public void setLegalpersonsurname(String legalpersonsurname) {
        this.legalpersonsurname = legalpersonsurname;
    }

    public String getLegalpersonvat() {
        return legalpersonvat;
    }

    public void setLegalpersonvat(String legalpersonvat) {
        this.legalpersonvat = legalpersonvat;
    }

    public String getLegalpersonobject() {
        return legalpersonobject;
    }

    public void setLegalpersonobject(String legalpersonobject) {
        this.legalpersonobject = legalpersonobject;
    }

    public String getEfkabranch() {
        return efkabranch;
    }

    public void setEfkabranch(String efkabranch) {
        this.efkabranch = efkabranch;
    }

    public java.util.Date getStartdate() {
        return startdate;
    }

    public void setStartdate(java.util.Date startdate) {
        this.startdate = startdate;
    }

    public java.util.Date getEnddate() {
        return enddate;
    }

    public void setEnddate(java.util.Date enddate) {
        this.enddate = enddate;
    }

    public String getErganhusername() {
        return erganhusername;
    }

    public void setErganhusername(String erganhusername) {
        this.erganhusername = erganhusername;
    }

    public String getErganhpassword() {
        return erganhpassword;
    }

    public void setErganhpassword(String erganhpassword) {
        this.erganhpassword = erganhpassword;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSyncid() {
        return syncid;
    }

    public void setSyncid(String syncid) {
        this.syncid = syncid;
    }

    public String getSepecode() {
        return sepecode;
    }

    public void setSepecode(String sepecode) {
        this.sepecode = sepecode;
    }

    public String getKallikratiscode() {
        return kallikratiscode;
    }

    public void setKallikratiscode(String kallikratiscode) {
        this.kallikratiscode = kallikratiscode;
    }

    public String getSepedescr() {
        return sepedescr;
    }

    public void setSepedescr(String sepedescr) {
        this.sepedescr = sepedescr;
    }

    public String getKallikratisdescr() {
        return kallikratisdescr;
    }

    public void setKallikratisdescr(String kallikratisdescr) {
        this.kallikratisdescr = kallikratisdescr;
    }

    public java.util.Date getInventorydate() {
        return inventorydate;
    }

    public void setInventorydate(java.util.Date inventorydate) {
        this.inventorydate = inventorydate;
    }

    public String getSearchfield() {
        return searchfield;
    }

    public void setSearchfield(String searchfield) {
        this.searchfield = searchfield;
    }

    public Integer getAuthenticationtype() {
        return authenticationtype;
    }

    public void setAuthenticationtype(Integer authenticationtype) {
        this.authenticationtype = authenticationtype;
    }

    public int getRevisionnumber() {
        return revisionnumber;
    }

    /**
     * Stores the value as given. No other setter in this class increments it, so any revision bump
     * must be made by the caller.
     */
    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    @Override
    public String toString() {
        // Returns name directly, so a record whose name is unset yields null rather than a string,
        // and string concatenation of such a record produces the text "null".
        return name;
    }

}
