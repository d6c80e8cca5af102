/*
 * Checks that the cache calls the supplier only on a miss. The counter's value is what each read
 * returns, so two reads of one key giving 1 prove a single call, and a read after remove giving 2
 * proves a fresh call.
 */
package app.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectCacheTest {
    @Test
    public void computesOnceUntilRemoved() {
        ObjectCache<Integer> cache = ObjectCache.getInstance();
        AtomicInteger calls = new AtomicInteger();
        assertEquals(1, (int) cache.getOrCompute("HasRecords:COMPANIES", calls::incrementAndGet));
        assertEquals(1, (int) cache.getOrCompute("HasRecords:COMPANIES", calls::incrementAndGet));
        cache.remove("HasRecords:COMPANIES");
        assertEquals(2, (int) cache.getOrCompute("HasRecords:COMPANIES", calls::incrementAndGet));
    }
}
