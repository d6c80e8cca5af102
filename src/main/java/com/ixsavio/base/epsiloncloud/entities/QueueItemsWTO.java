/*
 * Mutable holder for the ten values of one QUEUE_ITEMS_WTO row, filled and read by
 * QueueItemsWTODao through the all-field constructor, the getters and the setters.
 */
package com.ixsavio.base.epsiloncloud.entities;

public class QueueItemsWTO {

    /**
     * Stays null until a key is assigned. QueueItemsWTODao binds no id when it is null and treats
     * such an object as having no key.
     */
    private Long id;

    /**
     * Primitive ints default to 0 and can never be null, so their NOT NULL columns always receive
     * a value.
     */
    private int periodtype = 0;
    private int shifttype = 0;

    private String datefrom;
    private String dateto;

    /**
     * The table declares TIMEFROM and TIMETO NOT NULL, and the DAO binds them without a null
     * check. Both must therefore be set before the object is saved, since the no-argument
     * constructor leaves them null.
     */
    private String timefrom;
    private String timeto;

    private String weekdays;
    private String workhours;

    private String notes;

    public QueueItemsWTO() {

    }

    /**
     * Parameter order follows the DAO's column ordinals, from 0 for id to 9 for notes, and
     * readEntity depends on that order.
     */
    public QueueItemsWTO(Long id, int periodtype, int shifttype, String datefrom,
                         String dateto, String timefrom, String timeto, String weekdays, String workhours, String notes) {
        this.id = id;
        this.periodtype = periodtype;
        this.shifttype = shifttype;
        this.datefrom = datefrom;
        this.dateto = dateto;
        this.timefrom = timefrom;
        this.timeto = timeto;
        this.weekdays = weekdays;
        this.workhours = workhours;
        this.notes = notes;
    }

    public String getDatefrom() {
        return datefrom;
    }

    public String getDateto() {
        return dateto;
    }

    public Long getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public int getPeriodtype() {
        return this.periodtype;
    }

    public int getShifttype() {return this.shifttype;}

    public String getTimeto() {
        return timeto;
    }

    public String getTimefrom() {
        return timefrom;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public String getWorkhours() {
        return workhours;
    }

    public void setDatefrom(String dateFrom) {
        this.datefrom = dateFrom;
    }

    public void setDateto(String dateto) {
        this.dateto = dateto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPeriodtype(int periodtype) {
        this.periodtype = periodtype;
    }

    public void setShifttype(int shifttype) {this.shifttype = shifttype;}

    public void setTimeto(String timeto) {
        this.timeto = timeto;
    }

    public void setTimefrom(String timeFrom) {
        this.timefrom = timeFrom;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public void setWorkhours(String workhours) {
        this.workhours = workhours;
    }
}
