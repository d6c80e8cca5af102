/*
 * Drives LoginActivity from form input to finish. The test fills the username and password, clicks
 * the login button, and pumps the main looper while sleeping until the activity finishes or 30 s
 * pass. It then moves the clock past the delayed sync check and verifies several things. The
 * result must be OK, and no failure broadcast may have been sent. The Android account and its
 * token must be stored. The rows the first sync wrote are read through CloudSyncAdapterTest.column
 * over the provider's uris.
 */
package com.ixsavio.base.epsiloncloud.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ixsavio.base.epsiloncloud.activities.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Set;

import app.resids.ViewIds;
import core.AppServices;
import stubs.cloud.CloudFixture;
import stubs.sync.ShadowSyncFramework;

/**
 * A new user logs in from the login form against the cloud stand-in (stubs/cloud): the Android
 * account is stored and the first full sync, run by the sync framework stand-in (stubs/sync), fills
 * the database before the login screen lets the app go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class FirstSyncFromLoginTest {
    @Test
    public void loginRunsTheFirstSync() throws Exception {
        CloudFixture.start();
        // Written before the activity is built, so the activity reads it as it is created.
        AppServices.getPreferences().edit().putInt("welcome_screen_active", 1).commit();
        // setup runs the activity through create, start and resume before the fields are filled.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(ViewIds.loginUsername)).setText("maria.k@example.gr");
        ((EditText) login.findViewById(ViewIds.loginPassword)).setText("Maria#2024");

        login.findViewById(ViewIds.loginButton).performClick();
        long end = System.currentTimeMillis() + 30000;
        // Login work posts to the main looper and also runs off it. Idling together with sleeping
        // lets both progress. If 30 s pass, the loop ends and the result check fails.
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The sync entered in time, so the 2 s "sync impossible" check sends no failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> i.hasExtra("failed")));
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Index 0 is the first stored account of this type. With none stored, this line throws and
        // the test fails.
        Account account = accounts.getAccountsByType("epsilonnet.gr")[0];
        assertEquals("Cloud Account", account.name);
        // peekAuthToken returns null when no token is cached, and isEmpty then throws, so a
        // missing token fails too.
        assertFalse(accounts.peekAuthToken(account, "Full access").isEmpty());
        assertNotNull(AppServices.getAccountHelper().getExpiryDate());
        assertEquals("maria.k@example.gr", AppServices.getAccountHelper().getUserId());
        // After the first sync the database holds the cloud's two companies.
        assertEquals(Set.of("C-100", "C-101"), CloudSyncAdapterTest.column(EpsilonCloudDataProvider.companiesUri, "COMPANYID"));
        // C-100 has five branches, and branch B-1001 has the single employee E-2.
        assertEquals(Set.of("B-1000", "B-1001", "B-1002", "B-1003", "B-1004"),
                CloudSyncAdapterTest.column(EpsilonCloudDataProvider.buildBranchSearchUri("C-100", null, false, null), "COMPANYBRANCHID"));
        assertEquals(Set.of("E-2"), CloudSyncAdapterTest.column(EpsilonCloudDataProvider.buildEmployeeSearchUri("B-1001", null), "EMPLOYEECAPTIONID"));
        // A positive lastsyncupdate shows the sync recorded when it ended.
        assertTrue(AppServices.getPreferences().getLong("lastsyncupdate", 0) > 0);
    }
}
