/*
 * Sends a JsonAsyncEvent subclass through EventDispatcher.sendEventInContext and waits for
 * TrackerManager to report "rt_share". The received JSON must hold the serialized field,
 * category_name and group_id from the helper chain, and the keys of the JSON text stored under
 * "##__jsonString_1", spread into the event. That key itself must be absent.
 */
package com.ss.android.framework.statistic.asyncevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.buzz.event.BuzzEventLogger;
import com.ss.android.framework.tracker.TrackerManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.ss.android.framework.AppInit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    /**
     * The field is serialized under the name "platform", and the constructor copies the helper
     * chain's params into the event through BuzzEventLogger.addParams.
     */
    static class ShareEvent extends JsonAsyncEvent {
        @SerializedName("platform")
        public String platform = "whatsapp";

        ShareEvent(EventParamHelper helper) {
            BuzzEventLogger.addParams(this, helper);
        }

        @Override
        public String getEventName() {
            return "rt_share";
        }
    }

    @Before
    public void setUp() {
        AppInit.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sentEventReachesTrackerWithHelperParamsMerged() throws Exception {
        EventParamHelper page = new EventParamHelper(null, "feed");
        page.put("category_name", "popular").put("##__jsonString_1", "{\"impr_id\":\"i9\"}");
        EventParamHelper card = new EventParamHelper(page, "card");
        card.put("group_id", 42L);

        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<JSONObject> received = new AtomicReference<>();
        // The listener filters by name, since it also receives other events on the shared tracker;
        // only "rt_share" releases the latch.
        TrackerManager.EventListener listener = (name, json) -> {
            if ("rt_share".equals(name)) {
                received.set(json);
                latch.countDown();
            }
        };
        TrackerManager.getInstance().addEventListener(listener);
        try {
            EventDispatcher.sendEventInContext(RuntimeEnvironment.getApplication(), new ShareEvent(card));
            // Delivery is asynchronous, so the test waits on the latch. A timeout returns false
            // and fails the assertion instead of hanging.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        } finally {
            // Removing the listener in finally keeps it from outliving this test on the
            // TrackerManager singleton.
            TrackerManager.getInstance().removeEventListener(listener);
        }
        JSONObject json = received.get();
        assertEquals("whatsapp", json.getString("platform"));
        assertEquals("popular", json.getString("category_name"));
        assertEquals(42L, json.getLong("group_id"));
        assertEquals("i9", json.getString("impr_id"));
        assertTrue(!json.has("##__jsonString_1"));
    }
}
