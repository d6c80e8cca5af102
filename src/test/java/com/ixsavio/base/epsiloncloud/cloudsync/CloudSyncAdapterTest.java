package com.ixsavio.base.epsiloncloud.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import core.AppServices;
import stubs.cloud.CloudFixture;
import stubs.cloud.CloudStandIn;

/** The sync adapter against the cloud stand-in (stubs/cloud), read back through the provider. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncAdapterTest {
    private static final String USER = "maria.k@example.gr";
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudFixture.start();
        AppServices.getAccountHelper().login3(USER, "Maria#2024");
    }

    private void sync(String only) {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        if (only != null) {
            extras.putBoolean(only, true);
        }
        new CloudSyncAdapter(RuntimeEnvironment.getApplication(), true, false).onPerformSync(
                AppServices.getAccountHelper().getAccount(), extras, AppServices.getAuthority(), null, new SyncResult());
    }

    private static Set<String> column(Uri uri, String column) {
        Set<String> values = new TreeSet<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    @Test
    public void fullSyncFillsTheDatabase() {
        sync(null);

        assertEquals(Set.of("C-100", "C-101"), column(EpsilonCloudDataProvider.companiesUri, "COMPANYID"));
        assertEquals(Set.of("B-1000", "B-1001", "B-1010"), column(EpsilonCloudDataProvider.branchesUri, "COMPANYBRANCHID"));
        assertEquals(Set.of("E-1", "E-2", "E-3"), column(EpsilonCloudDataProvider.employeesUri, "EMPLOYEECAPTIONID"));
        assertTrue(AppServices.getPreferences().getLong("lastsyncupdate", 0) > 0);
    }

    @Test
    public void nextSyncAsksFromTheLastRevisionAndAppliesTombstones() {
        sync(null);
        JsonObject company = new JsonObject();
        company.addProperty("ECID", "C-102");
        company.addProperty("ECCOMPANYNAME", "Crete Olive Oil");
        company.addProperty("ECOWNERID", "OWN-102");
        cloud.addRow(USER, "ecMobile_GetAllCompanies_v2", company);
        cloud.addTombstone(USER, "ECCOMPANIES", "C-101");

        sync("only_companies");

        assertEquals(Set.of("C-100", "C-102"), column(EpsilonCloudDataProvider.companiesUri, "COMPANYID"));
        List<CloudStandIn.Request> asked = cloud.requests("ecMobile_GetAllCompanies_v2");
        assertEquals(0, asked.get(0).body.get("revision").getAsInt());
        assertEquals(2, asked.get(1).body.get("revision").getAsInt());
    }

    @Test
    public void noSyncInDemoMode() {
        AppServices.getAccountManager().enableDemoMode();

        sync(null);

        assertTrue(cloud.requests("ecMobile_GetUserData").isEmpty());
    }
}
