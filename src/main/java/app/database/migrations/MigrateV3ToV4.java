/*
 * Moves the schema from version 3 to 4 by resetting REVISIONNUMBER to 0 on every row of COMPANIES,
 * EMPLOYEES and USERS, then requests an expedited sync.
 */
package app.database.migrations;

import app.account.Logger;
import core.AppServices;
import app.database.base.AbstractMigration;
import app.database.base.Migration;
import org.greenrobot.greendao.database.Database;

public class MigrateV3ToV4 extends AbstractMigration {
    @Override
    public int getFromVersion() {
        return 3;
    }

    @Override
    public int migrate(Database db, int oldVersion) {
        super.prepare(db, oldVersion);

        try {
            // The three updates run in order, so if one throws, the later tables keep their old
            // revision numbers.
            db.execSQL("UPDATE COMPANIES SET REVISIONNUMBER = 0;");
            db.execSQL("UPDATE EMPLOYEES SET REVISIONNUMBER = 0;");
            db.execSQL("UPDATE USERS SET REVISIONNUMBER = 0;");
        } catch (Exception e) {
            Logger.error("MigrateV3ToV4", e.getMessage());
        }

        AppServices.getAccountHelper().requestExpeditedSync();

        return getToVersion();
    }

    public int getToVersion() {
        return 4;
    }

    @Override
    public Migration getNextMigration() {
        // Chains to the step that starts at version 2.
        return new MigrateV2ToV3();
    }
}
