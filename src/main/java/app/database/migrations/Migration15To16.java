/*
 * Upgrades from version 15 to 16 with the same steps as the 14 to 15 migration, under its own log
 * tag. Files in the private "pdf" subdirectory not marked E4 or E8 are deleted, DOCUMENTS is
 * recreated empty, and the account is reset or the companies cleared before 16 is returned.
 */
package app.database.migrations;

import android.content.SharedPreferences;

import com.ixsavio.base.epsiloncloud.entities.DocumentsDao;

import java.io.File;

import schema.AbstractMigration;
import schema.Migration;

import app.account.AppFileStorage;
import app.account.Logger;

import core.AppServices;

/**
 * Remove documents pdf files if their is not E8 or E4 item
 */
public class Migration15To16 extends AbstractMigration {

    @Override
    public int migrate(final org.greenrobot.greendao.database.Database db, int migrationID) {
        super.prepareMigration(db, migrationID);
        try {
            final File fp = AppFileStorage.getPrivateSubdir(AppServices.getAppContext(), "pdf", false);
            if (fp != null && fp.exists()) {
                final File[] files = fp.listFiles();
                // Same case-sensitive substring test as the earlier migration: a name like
                // "E8-3.pdf" is kept, "notes.pdf" is deleted.
                for (final File file: files) {
                    if (file.getName().contains("E4-") == false &&
                            file.getName().contains("E8-") == false) {
                        // A failure on one file is logged, and the loop moves on to the next file.
                        try {
                            file.delete();
                        } catch (Exception e) {
                            Logger.e("MigrateV15ToV16", "delete failed for file " + file.getName(), e);
                        }
                    }
                }
            }

            // Emptied again by drop and create, so any document rows present at version 15 are
            // discarded.
            DocumentsDao.dropTable(db, true);
            DocumentsDao.createTable(db, true);
        } catch (Exception e) {
            Logger.d("MigrateV15ToV16", e.getMessage());
        }

        // As in the other migrations, this reset runs even when the file or table step failed.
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
        return new Migration14To15();
    }

    @Override
    public int getStartVersion() {
        return 15;
    }

    public int getEndVersion() {
        return 16;
    }
}
