package model;

/**
 * Whether employees file their hours through the digital work-hours card; Mismatch for a selection
 * that mixes both.
 */
public enum WorkHoursKind {
    Digital, NonDigital, Mismatch
}
