package app.model;

/**
 * Days of the week, Sunday first: the ordinal is sent as f_day.
 */
public enum WeekDay {
    Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday
}
