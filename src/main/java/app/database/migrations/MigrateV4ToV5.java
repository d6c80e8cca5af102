/*
 * Moves the schema from version 4 to 5 by resetting REVISIONNUMBER to 0 on every EMPLOYEES row and
 * then requesting an expedited sync, which runs even if the update failed.
 */
package app.database.migrations;

import app.account.Logger;
import core.AppServices;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import org.greenrobot.greendao.database.Database;

public class MigrateV4ToV5 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 4;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        super.prepare(db, oldVersion);

        try {
            db.execSQL("UPDATE EMPLOYEES SET REVISIONNUMBER = 0;");
        } catch (Exception e) {
            Logger.error("MigrateV4ToV5", e.getMessage());
        }

        AppServices.getAccountHelper().requestExpeditedSync();

        return getToVersion();
    }

    public int getToVersion() {
        return 5;
    }

    @Override
    public Migration getNextMigration() {
        // Chains to the step that starts at version 3.
        return new MigrateV3ToV4();
    }
}
