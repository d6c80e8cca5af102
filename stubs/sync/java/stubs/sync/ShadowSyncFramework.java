/*
 * STAND-IN, not part of the app: Android's sync framework (SyncManager), which Robolectric does
 * not run. Used as a Robolectric shadow of ContentResolver (@Config(shadows = ...)), it does what
 * the system does on ContentResolver.requestSync: binds the app's sync adapter service (the service
 * with the android.content.SyncAdapter action in the manifest) and starts a sync on it, calling as
 * the system. A sync requested while another runs is queued (once for the same extras) and starts
 * when that one's thread has ended. isSyncActive is true while a sync runs, cancelSync cancels it
 * and drops the queued ones, and an authority that has a sync adapter counts as syncable
 * (isAlwaysSyncable).
 */
package stubs.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(ContentResolver.class)
public class ShadowSyncFramework extends ShadowContentResolver {
    private static final Map<String, ISyncContext> running = new ConcurrentHashMap<>();
    private static final Map<String, List<Bundle>> queued = new HashMap<>();
    private static ISyncAdapter adapter;
    private static Object boundFor;

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        ShadowContentResolver.requestSync(account, authority, extras);
        String key = account + "/" + authority;
        synchronized (queued) {
            if (running.containsKey(key)) {
                List<Bundle> waiting = queued.computeIfAbsent(key, k -> new ArrayList<>());
                if (waiting.stream().noneMatch(request -> request.toString().equals(extras.toString()))) {
                    waiting.add(new Bundle(extras));
                }
                return;
            }
            start(account, authority, new Bundle(extras));
        }
    }

    /** Starts a sync, which holds the account's place in running until it has finished. */
    private static void start(Account account, String authority, Bundle extras) {
        String key = account + "/" + authority;
        ISyncContext syncContext = new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                Bundle next;
                synchronized (queued) {
                    List<Bundle> waiting = queued.computeIfAbsent(key, k -> new ArrayList<>());
                    // Refused while the adapter's previous thread ends: tried again, as the system does.
                    if (result.syncAlreadyInProgress) {
                        waiting.add(0, extras);
                    }
                    if (waiting.isEmpty()) {
                        running.remove(key);
                        return;
                    }
                    next = waiting.remove(0);
                }
                // The adapter takes a new sync of the account only once this one's thread has ended.
                Thread ending = Thread.currentThread();
                boolean refused = Looper.myLooper() == Looper.getMainLooper();
                new Thread(() -> {
                    try {
                        if (refused) {
                            Thread.sleep(50);
                        } else {
                            ending.join();
                        }
                    } catch (InterruptedException ignored) {
                    }
                    start(account, authority, next);
                }).start();
            }
        };
        running.put(key, syncContext);
        Runnable start = () -> {
            ISyncAdapter syncAdapter = adapter();
            if (syncAdapter == null) {
                running.remove(key);
                return;
            }
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            try {
                syncAdapter.startSync(syncContext, authority, account, extras);
            } catch (Exception e) {
                running.remove(key);
            } finally {
                ShadowBinder.setCallingUid(Process.myUid());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    @Implementation
    protected static boolean isSyncActive(Account account, String authority) {
        return running.containsKey(account + "/" + authority);
    }

    @Implementation
    protected static void cancelSync(Account account, String authority) {
        ShadowContentResolver.cancelSync(account, authority);
        synchronized (queued) {
            queued.remove(account + "/" + authority);
        }
        ISyncContext syncContext = running.get(account + "/" + authority);
        if (syncContext != null && adapter != null) {
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            try {
                adapter.cancelSync(syncContext);
            } catch (Exception ignored) {
            } finally {
                ShadowBinder.setCallingUid(Process.myUid());
            }
        }
    }

    @Implementation
    protected static int getIsSyncable(Account account, String authority) {
        int syncable = ShadowContentResolver.getIsSyncable(account, authority);
        return syncable != 0 ? syncable : (service() != null ? 1 : 0);
    }

    private static ResolveInfo service() {
        Intent intent = new Intent("android.content.SyncAdapter").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
    }

    /** The app's sync adapter, bound once per Application as the system would. */
    private static synchronized ISyncAdapter adapter() {
        if (boundFor != RuntimeEnvironment.getApplication()) {
            adapter = null;
            boundFor = RuntimeEnvironment.getApplication();
        }
        if (adapter == null) {
            ResolveInfo info = service();
            if (info == null) {
                return null;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                Intent intent = new Intent("android.content.SyncAdapter");
                IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                adapter = ISyncAdapter.Stub.asInterface(binder);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return adapter;
    }

    /** Forgets the bound adapter and the running and queued syncs, for the next Application. */
    @Resetter
    public static void reset() {
        adapter = null;
        running.clear();
        synchronized (queued) {
            queued.clear();
        }
    }
}
