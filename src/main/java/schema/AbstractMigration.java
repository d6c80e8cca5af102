package schema;

import org.greenrobot.greendao.database.Database;

/** database.AbstractMigration under the names the 10..16 steps use. */
public abstract class AbstractMigration extends database.AbstractMigration {

    protected void prepareMigration(Database db, int oldVersion) {
        preMigrate(db, oldVersion);
    }
}
