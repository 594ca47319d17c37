/*
 * Starts the stub server with a one-story feed and stores a favourite detail action. It then marks
 * a page visible and waits for the batch action service to be started, and runs that service
 * itself with the captured intent. It polls until the server has received actions and the local
 * store is empty, then checks the single sent action's type, group id and position. The server is
 * closed in finally, so a failed assertion does not leave it running.
 */
package com.ss.android.application.app.batchaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.detailaction.DetailAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import server.StubServerFixture;

/**
 * A page showing starts the batch action upload, which sends the stored detail actions to the API
 * server and drops those it took. A sandbox of its own, with a plain application, keeps the URL
 * classes unloaded until the stub server's base is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.ss.android.application.app.batchaction")
public class BatchActionServiceTest {
    private static final String FEED = "{\"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 1001, \"title\": \"A story\"}]}}";

    @Test
    public void aStoredFavouriteReachesTheServerAndLeavesTheStore() throws Exception {
        StubServerFixture server = StubServerFixture.start(0, FEED);
        try {
            Application app = RuntimeEnvironment.getApplication();
            GlobalState.application = app;
            AppSettingsManager manager = new AppSettingsManager(app);
            AppSettingsManager.instance = manager;
            // the favourite of article 1001 (item 2002), as the browser page keeps it
            manager.onDetailAction(new DetailAction(2002L, 1001L, 0, 4, System.currentTimeMillis(), 0, "{\"position\":\"detail\"}"));

            // Robolectric records service starts rather than running them, so the started intent
            // is read from the shadow application and the service is built by hand below.
            manager.onActivityVisible(Robolectric.buildActivity(Activity.class).setup().get());
            Intent started = null;
            long deadline = System.currentTimeMillis() + 20_000;
            while (started == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                // Idling runs the main-looper work posted once the page became visible, which is
                // what leads to the service start.
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(app).getNextStartedService();
            }
            assertNotNull(started);
            assertEquals(BatchActionService.class.getName(), started.getComponent().getClassName());
            // startCommand calls onStartCommand with flags 0 and start id 1, which begins the
            // upload.
            Robolectric.buildService(BatchActionService.class, started).create().startCommand(0, 1);

            List<DetailAction> stored = manager.getDetailActions(0, 200);
            // Both conditions must hold: the server has the batch and the store has dropped what
            // was sent. The deadline is the same one set before the first loop, so both waits
            // share 20 s.
            while ((server.server.batchActions().isEmpty() || !stored.isEmpty()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                stored = manager.getDetailActions(0, 200);
            }
            List<Map<String, Object>> sent = server.server.batchActions();
            assertEquals(1, sent.size());
            // Action 4 and group 1001 match the DetailAction built above, and position comes from
            // its extra JSON.
            assertEquals(4L, ((Number) sent.get(0).get("action")).longValue());
            assertEquals(1001L, ((Number) sent.get(0).get("group_id")).longValue());
            assertEquals("detail", sent.get(0).get("position"));
            assertEquals(0, stored.size());
        } finally {
            server.close();
        }
    }
}
