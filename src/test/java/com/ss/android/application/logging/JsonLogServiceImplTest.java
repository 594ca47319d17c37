/*
 * Follows one statistic event from EventDispatcher to the app log. A recorder registered as the
 * AppLogListener service collects logged JSON events. The app is then initialised, a named event
 * with a JSON parameter string is sent, and the test polls the recorder for it. Because delivery
 * is asynchronous, it waits up to five seconds, checks the category and parameters, then waits
 * briefly again and counts matches to catch a second delivery.
 */
package com.ss.android.application.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.common.applog.AppLogTest;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonLogServiceImplTest {
    /**
     * An event sent through the statistic service reaches the app log once, as an event_v3 event
     * of its name with its parameters.
     */
    @Test
    public void sentEventReachesTheAppLogAsEventV3() throws Exception {
        final AppLogTest.Recorder recorder = new AppLogTest.Recorder();
        // The recorder is registered before AppInit.init runs, and both the key and the provided
        // listener are the same recorder object.
        ServiceFactory.register(AppLogListener.class, new ServiceFactory.Keyed<AppLogListener>() {
            @Override
            public Object getKey() {
                return recorder;
            }

            @Override
            public AppLogListener provide() {
                return recorder;
            }
        });
        try {
            AppInit.init(RuntimeEnvironment.getApplication());
            NamedAsyncEvent event = new NamedAsyncEvent("json_log_check");
            event.putJsonString("{\"tab\":\"video\"}");
            EventDispatcher.sendEventInContext(RuntimeEnvironment.getApplication(), event);

            JSONObject logged = null;
            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
            // Checks every 20 ms for an event tagged json_log_check until one appears or five
            // seconds pass; on timeout logged stays null and assertNotNull fails.
            while (logged == null && System.currentTimeMillis() < deadline) {
                for (JSONObject e : recorder.events) {
                    if ("json_log_check".equals(e.optString("tag"))) {
                        logged = e;
                    }
                }
                Thread.sleep(20);
            }
            assertNotNull(logged);
            assertEquals("event_v3", logged.getString("category"));
            assertEquals("video", logged.getJSONObject("params").getString("tab"));
            // The extra 100 ms gives a duplicate delivery time to arrive, so the count of exactly
            // 1 catches an event that was logged twice.
            Thread.sleep(100);
            int count = 0;
            for (JSONObject e : recorder.events) {
                if ("json_log_check".equals(e.optString("tag"))) {
                    count++;
                }
            }
            assertEquals(1, count);
        } finally {
            // Turning the recorder off in finally means it stops collecting after this test, even
            // when an assertion above has failed.
            recorder.enabled = false;
        }
    }
}
