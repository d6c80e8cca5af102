/*
 * Mutable value holder with seven fields, filled through the all-field constructor or the setters
 * and read through matching getters; it has no logic of its own.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class SepeCodes {

    private Long id;
    private String sepecodeid;
    /**
     * code, isdeleted and type are boxed Integers, so each can hold null, unlike revisionnumber.
     */
    private Integer code;
    private String descr;
    private Integer isdeleted;
    private Integer type;
    /**
     * Primitive int, so it is 0 after the no-argument constructor and can never be null.
     */
    private int revisionnumber;

    /**
     * Argument order is id, sepecodeid, code, descr, isdeleted, type, revisionnumber. A null
     * Integer passed for revisionnumber throws NullPointerException when it is unboxed.
     */
    public SepeCodes(Long id, String sepecodeid, Integer code, String descr, Integer isdeleted,
                     Integer type, int revisionnumber) {
        this.id = id;
        this.sepecodeid = sepecodeid;
        this.code = code;
        this.descr = descr;
        this.isdeleted = isdeleted;
        this.type = type;
        this.revisionnumber = revisionnumber;
    }

    public SepeCodes(){

    }
    public Integer getCode () {
        return this.code;
    }

    public String getDescr () {
        return this.descr;
    }

    public Long getId () {
        return this.id;
    }

    public Integer getIsdeleted () {
        return this.isdeleted;
    }

    public int getRevisionnumber () {
        return this.revisionnumber;
    }

    public String getSepecodeid () {
        return this.sepecodeid;
    }

    public Integer getType () {
        return this.type;
    }

    public void setCode (Integer code) {
        this.code = code;
    }

    public void setDescr (String descr) {
        this.descr = descr;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public void setIsdeleted (Integer isdeleted) {
        this.isdeleted = isdeleted;
    }

    public void setRevisionnumber (int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setSepecodeid (String sepecodeid) {
        this.sepecodeid = sepecodeid;
    }

    public void setType (Integer type) {
        this.type = type;
    }
}
