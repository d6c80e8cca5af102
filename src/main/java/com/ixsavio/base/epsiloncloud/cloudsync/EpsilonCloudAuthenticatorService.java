/*
 * A bound Android service hands the system account manager the binder of an
 * AbstractAccountAuthenticator, which is built once in onCreate and returned from every onBind.
 * The authenticator answers addAccount with an intent instead of an account, answers getAuthToken
 * with whatever token is already cached for the account, and reports every feature as missing.
 * editProperties throws, and confirmCredentials and updateCredentials return null.
 */
package com.ixsavio.base.epsiloncloud.cloudsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import core.AppServices;

/**
 * The account authenticator of the "epsilonnet.gr" accounts that AccountHelper adds. A new account
 * is made by logging in, so addAccount opens the login screen; tokens are the ones the login stored.
 */
public class EpsilonCloudAuthenticatorService extends Service {
    /**
     * Set in onCreate. The service lifecycle calls onCreate before onBind, so onBind never sees
     * this field unset.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    static class Authenticator extends AbstractAccountAuthenticator {
        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // The login activity class comes from AppServices rather than being named here, so
            // this service does not depend on the screen's package.
            Intent intent = new Intent(context, AppServices.getLoginActivityClass());
            // The response travels in the intent so the launched activity can deliver its result
            // back to the account manager that asked for the account.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle result = new Bundle();
            // A result holding KEY_INTENT tells the account manager to start that activity rather
            // than treat the call as finished.
            result.putParcelable(AccountManager.KEY_INTENT, intent);
            return result;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            // peekAuthToken only reads the account manager's cache, so nothing is fetched here. If
            // no token was stored for this account and type, the bundle carries a null token.
            result.putString(AccountManager.KEY_AUTHTOKEN, AccountManager.get(context).peekAuthToken(account, authTokenType));
            return result;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            // The label shown for a token type is the type string itself.
            return authTokenType;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // Every query answers false, whatever features are asked for.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
