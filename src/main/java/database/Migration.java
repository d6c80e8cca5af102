package database;

import org.greenrobot.greendao.database.Database;

/**
 * One step of the schema upgrade. The steps form a chain, newest first: each names the step
 * before it through getNextMigration(), and the last one returns null.
 * app.database.base.Migration and schema.Migration are this same contract under other names.
 */
public interface Migration {
    /** Upgrades db from oldVersion through this step and returns the version it leaves. */
    int migrate(Database db, int oldVersion);

    /** The step that upgrades to this step's start version, or null. */
    Migration getNextMigration();

    /** The version this step upgrades from. */
    int getStartVersion();
}
