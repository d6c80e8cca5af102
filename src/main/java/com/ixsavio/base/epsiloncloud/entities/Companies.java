/*
 * Holds one company record as plain mutable fields: identifiers, contact and address data, two
 * username and password pairs, head counts, several Integer codes, a last-seen Date and a revision
 * number. The all-arguments constructor assigns each parameter to the field of the same name.
 * Every getter and setter reads or writes its field directly, with no validation or copying, so a
 * Date passed in stays shared with the caller. The int constants form two numbered groups that
 * nothing in this class itself uses.
 */
package com.ixsavio.base.epsiloncloud.entities;

import java.util.Date;

public class Companies {

    /**
     * First group of codes runs 0 through 3, and AllTypes takes the next value, 4.
     */
    public static final int TAX_SYSTEM = 0;

    public static final int HRM = 1;

    public static final int LOG = 2;

    public static final int PYLON = 3;

    public static final int AllTypes = 4;



    /**
     * Second group restarts at 0, so its values overlap the first group's and a bare int does not
     * show which group it belongs to.
     */
    public static final int Normal = 0;


    public static final int Hotel = 1;

    public static final int Construction = 2;

    public static final int Shipping = 3;


    /**
     * The value 4 has no name in this group: Shipping is 3, then Hospital 5 and Other 6.
     */
    public static final int Hospital = 5;

    public static final int Other = 6;

    /**
     * Leaves every object field null and revisionnumber at 0.
     */
    public Companies(){

    }

    /**
     * Many consecutive parameters share a type, so swapping two of them still compiles. Callers
     * must follow this exact order. The Integer parameters may be null, but revisionnumber is a
     * primitive int and cannot be.
     */
    public Companies(Long id, String companyid, String companyname, String userid, String ownerid, String vat, String phonenumber, String cellnumber, String address, String postcode, String city, String mainkad, String erganhusername, String erganhpassword, String taxisnetusername, String taxisnetpassword, String mainkadcode, String searchfield, Integer product, Integer totalmen, Integer totalwomen, Integer totalchildren, Integer ftype, String amka, Integer hrmtype, Date lastseen, int revisionnumber) {
        this.id = id;
        this.companyid = companyid;
        this.companyname = companyname;
        this.userid = userid;
        this.ownerid = ownerid;
        this.vat = vat;
        this.phonenumber = phonenumber;
        this.cellnumber = cellnumber;
        this.address = address;
        this.postcode = postcode;
        this.city = city;
        this.mainkad = mainkad;
        this.erganhusername = erganhusername;
        this.erganhpassword = erganhpassword;
        this.taxisnetusername = taxisnetusername;
        this.taxisnetpassword = taxisnetpassword;
        this.mainkadcode = mainkadcode;
        this.searchfield = searchfield;
        this.product = product;
        this.totalmen = totalmen;
        this.totalwomen = totalwomen;
        this.totalchildren = totalchildren;
        this.ftype = ftype;
        this.amka = amka;
        this.hrmtype = hrmtype;
        this.lastseen = lastseen;
        this.revisionnumber = revisionnumber;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAmka() {
        return this.amka;
    }

    public String getCellnumber() {
        return this.cellnumber;
    }

    public String getCity() {
        return this.city;
    }

    public String getCompanyid() {
        return this.companyid;
    }

    public String getCompanyname() {
        return this.companyname;
    }

    public String getErganhpassword() {
        return this.erganhpassword;
    }

    public String getErganhusername() {
        return this.erganhusername;
    }

    public Integer getFtype() {
        return this.ftype;
    }

    public Integer getHrmtype() {
        return this.hrmtype;
    }

    /**
     * Boxed Long, so null means no id has been assigned yet.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Returns the stored Date object itself, so mutating it from outside changes this record's
     * value.
     */
    public Date getLastseen() {
        return this.lastseen;
    }

    public String getMainkad() {
        return this.mainkad;
    }

    public String getMainkadcode() {
        return this.mainkadcode;
    }

    public String getOwnerid() {
        return this.ownerid;
    }

    public String getPhonenumber() {
        return this.phonenumber;
    }

    public String getPostcode() {
        return this.postcode;
    }

    /**
     * May return null, and unboxing that result into an int without a check throws
     * NullPointerException; the same holds for the other Integer getters.
     */
    public Integer getProduct() {
        return this.product;
    }

    /**
     * Primitive, so an unset revision reads as 0 rather than null.
     */
    public int getRevisionnumber() {
        return this.revisionnumber;
    }

    public String getSearchfield() {
        return this.searchfield;
    }

    public String getTaxisnetpassword() {
        return this.taxisnetpassword;
    }

    public String getTaxisnetusername() {
        return this.taxisnetusername;
    }

    public Integer getTotalchildren() {
        return this.totalchildren;
    }

    public Integer getTotalmen() {
        return this.totalmen;
    }

    public Integer getTotalwomen() {
        return this.totalwomen;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getVat() {
        return this.vat;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmka(String amka) {
        this.amka = amka;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setErganhpassword(String erganhpassword) {
        this.erganhpassword = erganhpassword;
    }

    public void setErganhusername(String erganhusername) {
        this.erganhusername = erganhusername;
    }

    public void setFtype(Integer ftype) {
        this.ftype = ftype;
    }

    public void setHrmtype(Integer hrmtype) {
        this.hrmtype = hrmtype;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Keeps the given reference as is, without copying it.
     */
    public void setLastseen(Date lastseen) {
        this.lastseen = lastseen;
    }

    public void setMainkad(String mainkad) {
        this.mainkad = mainkad;
    }

    public void setMainkadcode(String mainkadcode) {
        this.mainkadcode = mainkadcode;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setSearchfield(String searchfield) {
        this.searchfield = searchfield;
    }

    public void setTaxisnetpassword(String taxisnetpassword) {
        this.taxisnetpassword = taxisnetpassword;
    }

    public void setTaxisnetusername(String taxisnetusername) {
        this.taxisnetusername = taxisnetusername;
    }

    public void setTotalchildren(Integer totalchildren) {
        this.totalchildren = totalchildren;
    }

    public void setTotalmen(Integer totalmen) {
        this.totalmen = totalmen;
    }

    public void setTotalwomen(Integer totalwomen) {
        this.totalwomen = totalwomen;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    private Long id;
    private String companyid;
    private String companyname;
    private String userid;
    private String ownerid;
    private String vat;
    private String phonenumber;
    private String cellnumber;
    private String address;

    private String postcode;

    private String city;

    private String mainkad;

    private String erganhusername;
    private String erganhpassword;

    private String taxisnetusername;
    private String taxisnetpassword;

    private String mainkadcode;
    private String searchfield;
    /**
     * Counts and codes use Integer rather than int, so each can hold null to mean not set.
     */
    private Integer product;
    private Integer totalmen;
    private Integer totalwomen;
    private Integer totalchildren;
    private Integer ftype;
    private String amka;
    private Integer hrmtype;
    private Date lastseen;

    /**
     * The only primitive field; it starts at 0 and can never be null.
     */
    private int revisionnumber;

}
