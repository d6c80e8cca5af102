package app.database.base;

/** The migration contract of database.Migration, under the name the V2..V9 and V21 steps use. */
public interface Migration extends database.Migration {
}
