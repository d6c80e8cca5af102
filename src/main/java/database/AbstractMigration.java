package database;

import org.greenrobot.greendao.database.Database;

/**
 * Base of every migration step. preMigrate first brings a database that is older than this step's
 * start version up to it, by running the chain of earlier steps.
 */
public abstract class AbstractMigration implements Migration, app.database.base.Migration, schema.Migration {

    protected void preMigrate(Database db, int oldVersion) {
        if (oldVersion < getStartVersion()) {
            Migration previous = getNextMigration();
            if (previous != null) {
                previous.migrate(db, oldVersion);
            }
        }
    }
}
