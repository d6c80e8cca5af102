package database;

import android.content.Context;

import com.ixsavio.base.epsiloncloud.entities.DaoMaster;

import org.greenrobot.greendao.database.Database;

import app.database.migrations.MigrateV21ToV22;

/**
 * Opens the app's database. A new file gets every table of DaoMaster's schema; an older one is
 * upgraded by the chain of migrations, starting from the newest step.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    /** Opens the database through greenDAO's encrypted (SQLCipher) path. */
    public Database openEncryptedDatabase(String passphrase) {
        return getEncryptedWritableDb(passphrase);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        new MigrateV21ToV22().migrate(db, oldVersion);
    }
}
