/*
 * Holds one row of the QUEUE_ITEMS_E8 table, with a no-argument constructor, an all-fields
 * constructor and a getter and setter per field. No setter checks or converts anything: dates and
 * times stay as the strings given, and nothing checks that a from value comes before its to value.
 * Every field may be null except canceled, which is a primitive and reads false until it is set.
 */
package com.ixsavio.base.epsiloncloud.entities;

/**
 * Entity mapped to table "QUEUE_ITEMS_E8".
 */
public class QueueItemsE8 {

    /**
     * A nullable wrapper, so an unsaved row can carry no key; the constructor and setter store
     * whatever Long they receive.
     */
    private Long id;
    private boolean canceled;
    private String datefrom;
    private String dateto;
    private String timefrom;
    private String timeto;
    /**
     * A second from/to pair of time strings, held apart from timefrom and timeto; no code links
     * the two pairs or checks their order.
     */
    private String timefrom2;
    private String timeto2;
    private String reasonkey;
    private String reasonval;
    private String asenum;

    public QueueItemsE8() {
    }

    public QueueItemsE8(Long id, boolean canceled, String datefrom, String dateto, String timefrom, String timeto, String timefrom2, String timeto2, String reasonkey, String reasonval, String asenum) {
        this.id = id;
        this.canceled = canceled;
        this.datefrom = datefrom;
        this.dateto = dateto;
        this.timefrom = timefrom;
        this.timeto = timeto;
        this.timefrom2 = timefrom2;
        this.timeto2 = timeto2;
        this.reasonkey = reasonkey;
        this.reasonval = reasonval;
        this.asenum = asenum;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Named get rather than is, and returns the primitive, so the result is never null.
     */
    public boolean getCanceled() {
        return this.canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getDatefrom() {
        return this.datefrom;
    }

    public void setDatefrom(String datefrom) {
        this.datefrom = datefrom;
    }

    public String getDateto() {
        return this.dateto;
    }

    public void setDateto(String dateto) {
        this.dateto = dateto;
    }

    public String getTimefrom() {
        return this.timefrom;
    }

    public void setTimefrom(String timefrom) {
        this.timefrom = timefrom;
    }

    public String getTimeto() {
        return this.timeto;
    }

    public void setTimeto(String timeto) {
        this.timeto = timeto;
    }

    public String getTimefrom2() {
        return this.timefrom2;
    }

    public void setTimefrom2(String timefrom2) {
        this.timefrom2 = timefrom2;
    }

    public String getTimeto2() {
        return this.timeto2;
    }

    public void setTimeto2(String timeto2) {
        this.timeto2 = timeto2;
    }

    public String getReasonkey() {
        return this.reasonkey;
    }

    public void setReasonkey(String reasonkey) {
        this.reasonkey = reasonkey;
    }

    public String getReasonval() {
        return this.reasonval;
    }

    public void setReasonval(String reasonval) {
        this.reasonval = reasonval;
    }

    public String getAsenum() {
        return this.asenum;
    }

    public void setAsenum(String asenum) {
        this.asenum = asenum;
    }

}
