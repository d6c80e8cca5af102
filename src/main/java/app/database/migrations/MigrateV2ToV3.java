/*
 * Moves the schema from version 2 to 3 by adding a FILTERDEPARTMENTS column to USERS, then
 * requests an expedited sync; the next migration in the chain is MigrateV1ToV2.
 */
package app.database.migrations;

import app.account.Logger;
import core.AppServices;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import org.greenrobot.greendao.database.Database;

public class MigrateV2ToV3 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 2;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        super.prepare(db, oldVersion);

        try {
            // SQLite needs a non-null default to add a NOT NULL column, so every existing user
            // gets 0.
            db.execSQL("ALTER TABLE USERS ADD COLUMN FILTERDEPARTMENTS INTEGER NOT NULL DEFAULT 0;");
        } catch (Exception e) {
            Logger.error("MigrateV2ToV3", e.getMessage());
        }

        AppServices.getAccountHelper().requestExpeditedSync();

        return getToVersion();
    }

    public int getToVersion() {
        return 3;
    }

    @Override
    public Migration getNextMigration() {
        return new MigrateV1ToV2();
    }
}
