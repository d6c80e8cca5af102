/*
 * Holds one row of the QUEUE_ITEMS_E4 table for QueueItemsE4Dao: a key, two nullable strings and a
 * flag stored as 1 or 0.
 */
package com.ixsavio.base.epsiloncloud.entities;

/**
 * Entity mapped to table "QUEUE_ITEMS_E4".
 */
public class QueueItemsE4 {

    /**
     * Stays null until the DAO writes back the row id after insert.
     */
    private Long id;
    private String shift;
    private String notes;
    /**
     * Primitive, so false by default; it maps to a NOT NULL column.
     */
    private boolean isshiftpermanent;

    public QueueItemsE4() {
    }

    public QueueItemsE4(Long id, String shift, String notes, boolean isshiftpermanent) {
        this.id = id;
        this.shift = shift;
        this.notes = notes;
        this.isshiftpermanent = isshiftpermanent;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShift() {
        return this.shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean getIsshiftpermanent() {
        return this.isshiftpermanent;
    }

    public void setIsshiftpermanent(boolean isshiftpermanent) {
        this.isshiftpermanent = isshiftpermanent;
    }

}
