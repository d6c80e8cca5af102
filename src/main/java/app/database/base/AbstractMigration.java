package app.database.base;

import org.greenrobot.greendao.database.Database;

/** database.AbstractMigration under the names the V2..V9 and V21 steps use. */
public abstract class AbstractMigration extends database.AbstractMigration {

    /** The version this step upgrades from. */
    public abstract int getFromVersion();

    @Override
    public int getStartVersion() {
        return getFromVersion();
    }

    protected void prepare(Database db, int oldVersion) {
        preMigrate(db, oldVersion);
    }
}
