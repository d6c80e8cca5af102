package model;

/**
 * Period of a digital shift change: one-off days or a weekly schedule. Stored by ordinal.
 */
public enum PeriodType {
    Exceptional, Weekly
}
