package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ss.android.buzz.inflate.LayoutPreloader;
import com.ss.android.uilib.tablayout.widget.ViewCacheStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.co.quavinia.R;

@RunWith(RobolectricTestRunner.class)
public class HeloInflaterManagerTest {

    @Test
    public void mainLayoutIsPreloadedInTheBackgroundAndHandedOutOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HeloInflaterManager.initConfig(false, false, false, false, null);
        HeloInflaterManager.initViewCache(app);

        // MainItemProviderImpl asks for one view of the main page layout, built on a pool thread;
        // until it is done, inflating misses the pool and builds the view here
        ViewCacheStats.Counters stats = LayoutPreloader.INSTANCE.getCacheStats();
        LayoutInflater inflater = HeloInflaterManager.createLogLayoutInflater(LayoutInflater.from(app));
        long deadline = System.currentTimeMillis() + 20000;
        View first = inflater.inflate(R.layout.rl, null, false);
        while (stats.getHitCount().get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            first = inflater.inflate(R.layout.rl, null, false);
        }
        assertEquals(1, stats.getHitCount().get());
        assertNotNull(first.findViewById(R.id.container));

        // the one preloaded view is taken; the next inflate builds a fresh one
        View second = inflater.inflate(R.layout.rl, null, false);
        assertNotSame(first, second);
        assertNotNull(second.findViewById(R.id.container));
        assertEquals(1, stats.getHitCount().get());
        assertSame(app, inflater.getContext());
    }
}
