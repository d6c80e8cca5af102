/*
 * Plain data holder for one branch, storing twenty-one private values that are read and written
 * only through matching getters and setters, with no checks or derived values. It is filled either
 * by the all-argument constructor or by the empty constructor followed by setters.
 * ShareImageActivity reads only the branch name from it, to label its branch panel.
 */
package com.ixsavio.base.epsiloncloud.entities;

import java.util.Date;

/**
 * Represents a branch of a company
 */
public class Branches{

    /**
     * The id and the three Integer fields are boxed and may hold null, while revisionnumber is a
     * primitive that defaults to 0.
     */
    private Long id;
    private String companybranchid;
    private String companyid;
    private String userid;
    private String branchcode;
    private String branchname;
    private String e4arprot;
    /**
     * The Date is stored and returned by reference, so changing the object obtained from
     * getE4dateprot also changes this entity.
     */
    private Date e4dateprot;
    private String address;
    private String city;
    private String searchfield;
    private String codedoy;
    private String codeinner;
    private Integer product;
    private Integer branchtype;
    private Integer cmpcode;
    private String friendlyname;
    private String kad;
    private String villageid;
    private String sepecode;
    private int revisionnumber;


    /**
     * Arguments are assigned one-to-one in declaration order. With many adjacent String
     * parameters, a swapped pair still compiles, so callers must follow this exact order. The last
     * parameter, revisionNumber, fills revisionnumber.
     */
    public Branches(Long id, String companybranchid, String companyid, String userid, String branchcode, String branchname, String e4arprot, Date e4dateprot, String address, String city, String searchfield, String codedoy, String codeinner, Integer product, Integer branchtype, Integer cmpcode, String friendlyname, String kad, String villageid, String sepecode, int revisionNumber) {
        this.id = id;
        this.companybranchid = companybranchid;
        this.companyid = companyid;
        this.userid = userid;
        this.branchcode = branchcode;
        this.branchname = branchname;
        this.e4arprot = e4arprot;
        this.e4dateprot = e4dateprot;
        this.address = address;
        this.city = city;
        this.searchfield = searchfield;
        this.codedoy = codedoy;
        this.codeinner = codeinner;
        this.product = product;
        this.branchtype = branchtype;
        this.cmpcode = cmpcode;
        this.friendlyname = friendlyname;
        this.kad = kad;
        this.villageid = villageid;
        this.sepecode = sepecode;
        this.revisionnumber = revisionNumber;
    }


    /**
     * Leaves every reference field null and revisionnumber at 0 until setters are called.
     */
    public Branches() {
    }


    /**
     * May return null, and unboxing that null into a long throws NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getCompanybranchid() {
        return this.companybranchid;
    }

    public void setCompanybranchid(String companybranchid) {
        this.companybranchid = companybranchid;
    }


    public String getCompanyid() {
        return this.companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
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


    /**
     * ShareImageActivity shows this value as the branch panel label after a branch result.
     */
    public String getBranchname() {
        return this.branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }


    public String getE4arprot() {
        return this.e4arprot;
    }

    public void setE4arprot(String e4arprot) {
        this.e4arprot = e4arprot;
    }


    public Date getE4dateprot() {
        return this.e4dateprot;
    }

    /**
     * The caller's Date object is kept as given, so later changes to it show through this entity.
     */
    public void setE4dateprot(Date e4dateprot) {
        this.e4dateprot = e4dateprot;
    }


    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getSearchfield() {
        return this.searchfield;
    }

    public void setSearchfield(String searchfield) {
        this.searchfield = searchfield;
    }


    public String getCodedoy() {
        return this.codedoy;
    }

    public void setCodedoy(String codedoy) {
        this.codedoy = codedoy;
    }


    public String getCodeinner() {
        return this.codeinner;
    }

    public void setCodeinner(String codeinner) {
        this.codeinner = codeinner;
    }


    /**
     * Like getBranchtype and getCmpcode, this returns an Integer that may be null, so check it for
     * null before assigning it to an int.
     */
    public Integer getProduct() {
        return this.product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }


    public Integer getBranchtype() {
        return this.branchtype;
    }

    public void setBranchtype(Integer branchtype) {
        this.branchtype = branchtype;
    }


    public Integer getCmpcode() {
        return this.cmpcode;
    }

    public void setCmpcode(Integer cmpcode) {
        this.cmpcode = cmpcode;
    }


    public String getFriendlyname() {
        return this.friendlyname;
    }

    public void setFriendlyname(String friendlyname) {
        this.friendlyname = friendlyname;
    }


    public String getKad() {
        return this.kad;
    }

    public void setKad(String kad) {
        this.kad = kad;
    }


    public String getVillageid() {
        return this.villageid;
    }

    public void setVillageid(String villageid) {
        this.villageid = villageid;
    }


    public String getSepecode() {
        return this.sepecode;
    }

    public void setSepecode(String sepecode) {
        this.sepecode = sepecode;
    }

    /**
     * Never null, unlike the boxed fields; an entity built with the empty constructor reports 0.
     */
    public int getRevisionnumber() {
        return revisionnumber;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

}
