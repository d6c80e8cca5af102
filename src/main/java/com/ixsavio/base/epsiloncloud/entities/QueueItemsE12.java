/*
 * Holds one row of the QUEUE_ITEMS_E12 table as mutable fields that QueueItemsE12Dao reads from a
 * cursor and binds into statements. The date and time values are plain strings, with no parsing or
 * checks here. Each of them may be null, which is stored as SQL NULL.
 */
package com.ixsavio.base.epsiloncloud.entities;

/**
 * Entity mapped to table "QUEUE_ITEMS_E12".
 */
public class QueueItemsE12 {

    /**
     * Stays null until inserted; the DAO then sets it from the assigned row id.
     */
    private Long id;
    /**
     * Primitive, so it is false by default; the DAO stores it as 1 or 0 in a NOT NULL column.
     */
    private boolean canceled;
    private String datefrom;
    private String dateto;
    private String timefrom;
    private String timeto;
    private String timefrom2;
    private String timeto2;

    public QueueItemsE12() {
    }

    /**
     * Parameters follow the table's column order, which readEntity depends on when it calls this
     * constructor.
     */
    public QueueItemsE12(Long id, boolean canceled, String datefrom, String dateto, String timefrom, String timeto, String timefrom2, String timeto2) {
        this.id = id;
        this.canceled = canceled;
        this.datefrom = datefrom;
        this.dateto = dateto;
        this.timefrom = timefrom;
        this.timeto = timeto;
        this.timefrom2 = timefrom2;
        this.timeto2 = timeto2;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

}
