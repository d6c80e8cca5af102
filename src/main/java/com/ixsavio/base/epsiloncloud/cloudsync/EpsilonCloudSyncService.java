package com.ixsavio.base.epsiloncloud.cloudsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EpsilonCloudSyncService extends Service {

    /**
     * Static, so every service instance hands out the same adapter. It is created once, under
     * syncLock.
     */
    private static CloudSyncAdapter syncAdapter = null;
    private static final Object syncLock = new Object();


    @Override
    public void onCreate() {
        // The lock covers the check and the creation together, so only one adapter is ever built.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                // The application context keeps the static adapter from holding this service.
                syncAdapter = new CloudSyncAdapter(getApplicationContext(), true, false);
            }
        }
    }

    /**
     * Returns the binder of the sync adapter
     *
     * @param intent Intent of starting context
     * @return Binder of the sync adapter
     */
    @Override
    public IBinder onBind(Intent intent) {
        // syncAdapter is set in onCreate, which the system runs before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

}
