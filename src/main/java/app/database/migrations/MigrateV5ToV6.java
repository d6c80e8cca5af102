/*
 * Moves the schema from version 5 to 6; the only data change is REVISIONNUMBER set to 0 on all
 * EMPLOYEES rows, after which an expedited sync is requested whether or not that update succeeded.
 */
package app.database.migrations;

import app.account.Logger;
import core.AppServices;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import org.greenrobot.greendao.database.Database;

public class MigrateV5ToV6 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 5;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        super.prepare(db, oldVersion);

        try {
            db.execSQL("UPDATE EMPLOYEES SET REVISIONNUMBER = 0;");
        } catch (Exception e) {
            Logger.error("MigrateV5ToV6", e.getMessage());
        }

        AppServices.getAccountHelper().requestExpeditedSync();

        return getToVersion();
    }

    public int getToVersion() {
        return 6;
    }

    @Override
    public Migration getNextMigration() {
        // The preceding step, which starts at version 4.
        return new MigrateV4ToV5();
    }
}
