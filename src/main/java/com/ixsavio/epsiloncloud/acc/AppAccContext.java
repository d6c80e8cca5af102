/*
 * Configures this app's services context. A static block sets the application id, version code and
 * the two allowed account roles once, when the class loads. onCreate then opens the encrypted
 * local database named epsilonCloud and keeps a new DAO session in the inherited daoSession field.
 */
package com.ixsavio.epsiloncloud.acc;

import com.ixsavio.base.epsiloncloud.activities.DashboardActivity;
import com.ixsavio.base.epsiloncloud.entities.DaoMaster;

import java.util.ArrayList;

import org.greenrobot.greendao.database.Database;

import app.account.AccountHelper;

import core.AppServices;

import database.DbOpenHelper;

public class AppAccContext extends AppServices
{
    static
    {
        applicationId = "com.ixsavio.epsiloncloud.acc";
        versionCode = 903;

        // The role list is built fresh here and holds the accountant role first, then the customer
        // role.
        roles = new ArrayList<>();
        roles.add(AccountHelper.Role.ACCOUNTANT);
        roles.add(AccountHelper.Role.CUSTOMER);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        DbOpenHelper helper = new DbOpenHelper(this, "epsilonCloud");
        Database db = helper.openEncryptedDatabase("<database-passphrase>");

        daoSession = new DaoMaster(db).newSession();
    }

    @Override
    public Class<?> getDefaultActivityClass()
    {
	    return DashboardActivity.class;
    }
}
