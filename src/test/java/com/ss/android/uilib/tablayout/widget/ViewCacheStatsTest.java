/*
 * Uses the shared ViewCacheStats instance to check that a cached view is handed out once and then
 * gone, and that reset drops what is left and counts each dropped view as an eviction.
 */
package com.ss.android.uilib.tablayout.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewCacheStatsTest {
    @Test
    public void cachedViewIsHandedOutOnceAndResetDropsTheRestAsEvicted() {
        ViewCacheStats cache = ViewCacheStats.INSTANCE;
        // The instance is shared across tests, so it is reset first, and the eviction count is
        // read afterwards and compared relatively instead of against a fixed number.
        cache.reset();
        int evictedBefore = cache.getStats().getEvictCount().get();
        TextView first = new TextView(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        cache.putView(TextView.class, first);
        cache.cacheView(View.class, second);

        // Obtaining the TextView removes it, so a second lookup finds nothing.
        assertSame(first, cache.obtainView(TextView.class));
        assertNull(cache.getCachedView(TextView.class));

        cache.reset();
        assertNull(cache.obtainCachedView(View.class));
        // Only the View was still cached at reset, so the eviction count rises by exactly 1.
        assertEquals(evictedBefore + 1, cache.getStats().getEvictCount().get());
    }
}
