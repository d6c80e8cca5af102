/*
 * Upgrades from version 11 to 12 by recreating the EMPLOYEES table empty, with no rows copied, and
 * then resetting account state: a logged-in user is logged out and welcome_screen_active is set to
 * 0, otherwise the repository's companies are cleared. A failed table step is only logged, so the
 * account handling still runs and 12 is returned.
 */
package app.database.migrations;

import android.content.SharedPreferences;

import com.ixsavio.base.epsiloncloud.entities.EmployeesDao;

import schema.AbstractMigration;
import schema.Migration;

import app.account.Logger;

import core.AppServices;

public class Migration11To12 extends AbstractMigration {
    @Override
    public int migrate(final org.greenrobot.greendao.database.Database db, int migrationID) {
        super.prepareMigration(db, migrationID);
        try {
            EmployeesDao.dropTable(db, true);
            EmployeesDao.createTable(db, true);
        } catch (Exception e) {
            Logger.d("MigrateV11ToV12", e.getMessage());
        }

        if (AppServices.getAccountManager().isLoggedIn()) {
            AppServices.getAccountManager().logout();
            final SharedPreferences preferences = AppServices.getPreferences();
            preferences.edit().putInt("welcome_screen_active", 0).apply();
        } else {
            AppServices.getRepository().clearCompanies();
        }
        return getEndVersion();
    }

    @Override
    public Migration getNextMigration() {
        return new Migration10To11();
    }

    @Override
    public int getStartVersion() {
        return 11;
    }

    public int getEndVersion() {
        return 12;
    }
}
