/*
 * Checks incremental syncs requested through the account helper, run via ShadowSyncFramework
 * against a CloudStandIn. setUp starts a fresh fixture and logs in. Each test requests a sync,
 * blocks in awaitSync until the helper reports no active sync, and then reads either the
 * provider's rows through column or the requests the cloud recorded. column is static so
 * FirstSyncFromLoginTest reuses it.
 */
package com.ixsavio.base.epsiloncloud.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import core.AppServices;
import stubs.cloud.CloudFixture;
import stubs.cloud.CloudStandIn;
import stubs.sync.ShadowSyncFramework;

/**
 * Syncs that AccountHelper requests, run by the sync framework stand-in (stubs/sync) through
 * EpsilonCloudSyncService against the cloud stand-in (stubs/cloud), read back through the provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncFramework.class)
public class CloudSyncAdapterTest {
    /**
     * One user id both logs in and owns the rows and tombstones added to the cloud, so the second
     * sync sees them as the signed-in user's data.
     */
    private static final String USER = "maria.k@example.gr";
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudFixture.start();
        AppServices.getAccountHelper().login3(USER, "Maria#2024");
    }

    /** Waits, as the app does, until the sync that the framework stand-in started has ended. */
    private static void awaitSync() throws InterruptedException {
        // The loop gives up after 30 s without failing. Assertions then run on whatever state the
        // unfinished sync left.
        long end = System.currentTimeMillis() + 30000;
        while (AppServices.getAccountHelper().isSyncActive() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The sync can post work to the main looper, so it is drained before any assertion reads
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values of one column of what the provider answers for the uri. */
    static Set<String> column(Uri uri, String column) {
        // A TreeSet drops duplicates and ignores order, so the result equals a Set.of(...)
        // whenever the distinct values match.
        Set<String> values = new TreeSet<>();
        // A null projection returns every column. try-with-resources closes the cursor even when
        // an assertion or lookup throws.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow makes a misspelled column fail the test instead of reading
                // index -1.
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    @Test
    public void nextSyncAsksFromTheLastRevisionAndAppliesTombstones() throws Exception {
        // First sync from an empty database. The first recorded companies request must ask from
        // revision 0.
        AppServices.getAccountHelper().requestSync(true, false);
        awaitSync();
        JsonObject company = new JsonObject();
        company.addProperty("ECID", "C-102");
        company.addProperty("ECCOMPANYNAME", "Crete Olive Oil");
        company.addProperty("ECOWNERID", "OWN-102");
        // Added only after the first sync, so C-102 can reach the database only through the second
        // sync.
        cloud.addRow(USER, "ecMobile_GetAllCompanies_v2", company);
        cloud.addTombstone(USER, "ECCOMPANIES", "C-101");

        AppServices.getAccountHelper().syncCompanies();
        awaitSync();

        // C-100 survives, C-101 is removed by its tombstone, and C-102 arrives. The first sync had
        // stored C-100 and C-101.
        assertEquals(Set.of("C-100", "C-102"), column(EpsilonCloudDataProvider.companiesUri, "COMPANYID"));
        List<CloudStandIn.Request> asked = cloud.requests("ecMobile_GetAllCompanies_v2");
        assertEquals(0, asked.get(0).body.get("revision").getAsInt());
        // The second request asks from revision 2, the highest revision the first sync stored, not
        // from 0 again.
        assertEquals(2, asked.get(1).body.get("revision").getAsInt());
    }

    @Test
    public void noSyncInDemoMode() throws Exception {
        // Demo mode is switched on before the request, so no cloud call may follow.
        AppServices.getAccountManager().enableDemoMode();

        AppServices.getAccountHelper().requestSync(true, false);
        awaitSync();

        // No user-data call was recorded, so the sync never reached the cloud.
        assertTrue(cloud.requests("ecMobile_GetUserData").isEmpty());
    }
}
