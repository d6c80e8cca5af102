/*
 * Holds one row of the TOMBSTONES table: a nullable Long key, three strings stored as given
 * without checks, and an int revision number. Both constructors and every setter simply assign
 * fields.
 */
package com.ixsavio.base.epsiloncloud.entities;

/**
 * Entity mapped to table "TOMBSTONES".
 */
public class Tombstones {

    private Long id;
    private String tbl;
    private String cpk;
    private String userid;
    /**
     * A primitive, so it reads 0 until set and is never null; TombstonesDao declares its column
     * NOT NULL to match.
     */
    private int revisionnumber;

    public Tombstones() {
    }

    public Tombstones(Long id, String tbl, String cpk, String userid, int revisionnumber) {
        this.id = id;
        this.tbl = tbl;
        this.cpk = cpk;
        this.userid = userid;
        this.revisionnumber = revisionnumber;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTbl() {
        return this.tbl;
    }

    public void setTbl(String tbl) {
        this.tbl = tbl;
    }

    public String getCpk() {
        return this.cpk;
    }

    public void setCpk(String cpk) {
        this.cpk = cpk;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getRevisionnumber() {
        return this.revisionnumber;
    }

    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

}
