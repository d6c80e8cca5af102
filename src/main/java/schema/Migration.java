package schema;

/** The migration contract of database.Migration, under the name the 10..16 steps use. */
public interface Migration extends database.Migration {
}
