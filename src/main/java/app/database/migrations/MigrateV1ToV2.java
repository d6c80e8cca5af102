/*
 * Deletes every employee row whose FIREDDATE is above 0, with no try, so an SQL error reaches the
 * caller.
 */
package app.database.migrations;

import database.AbstractMigration;
import database.Migration;
import org.greenrobot.greendao.database.Database;

public class MigrateV1ToV2 extends AbstractMigration {
    @Override
    public int migrate(Database db, int oldVersion) {

        super.preMigrate(db, oldVersion);

        db.execSQL("DELETE FROM EMPLOYEES WHERE FIREDDATE > 0");

        return getToVersion();
    }

    @Override
    public Migration getNextMigration() {
        // Returning null ends the chain of next migrations here.
        return null;
    }

    @Override
    public int getStartVersion() {
        return 1;
    }

    public int getToVersion() {
        return 2;
    }
}
