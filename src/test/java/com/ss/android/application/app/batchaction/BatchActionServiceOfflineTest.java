/*
 * Stores one detail action and waits up to two seconds for it to be readable. It then removes the
 * active network and runs the upload service until its sync thread is gone. The action must still
 * be stored afterwards.
 */
package com.ss.android.application.app.batchaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.detailaction.DetailAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Without a network the batch action upload sends nothing and drops nothing: the actions wait for
 * the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchActionServiceOfflineTest {
    @Test
    public void withoutANetworkTheActionsStayStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettingsManager manager = new AppSettingsManager(app);
        AppSettingsManager.instance = manager;
        manager.onDetailAction(new DetailAction(2002L, 1001L, 0, 37, System.currentTimeMillis(), 0, ""));
        List<DetailAction> stored = manager.getDetailActions(0, 200);
        // The stored action may not be readable at once, so the read is retried every 20 ms, up to
        // 100 times.
        for (int i = 0; i < 100 && stored.isEmpty(); i++) {
            Thread.sleep(20);
            stored = manager.getDetailActions(0, 200);
        }
        // A null active network is how Robolectric reports no connection to code that asks the
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        BatchActionService service = Robolectric.buildService(BatchActionService.class).create().startCommand(0, 1).get();
        long deadline = System.currentTimeMillis() + 20_000;
        // The sync thread reads as null once the upload work has ended; the loop gives it up to 20
        // s.
        while (BatchActionService.getSyncThread(service) != null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNull(BatchActionService.getSyncThread(service));
        // The extra pause lets any write made by the upload settle before the store is read.
        Thread.sleep(200);
        List<DetailAction> kept = manager.getDetailActions(0, 200);
        // the article database is shared with the sandbox's other tests: leave it empty
        manager.updateDetailActions(kept);
        for (int i = 0; i < 100 && !manager.getDetailActions(0, 200).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, kept.size());
    }
}
