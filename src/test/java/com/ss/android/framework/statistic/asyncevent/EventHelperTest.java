/*
 * Covers two EventHelper events. An EnterTabEvent built from a helper holding "view_tab" is
 * dispatched through AsyncEventDispatcher and reaches TrackerManager as "enter_tab" with that tab
 * and an empty "with_tips". A PageEvents.AppActiveEvent converted with toJsonAsync becomes an
 * EnterLaunchEvent named "enter_launch" that maps "Click Notification" to "click_news_notify",
 * copies the badge number and keeps the active event as its parent.
 */
package com.ss.android.framework.statistic.asyncevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.tracker.TrackerManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventHelperTest {

    @Before
    public void setUp() {
        AppInit.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void enterTabEventGoesOutWithTheTabFromTheParamsAndEmptyTips() throws Exception {
        EventParamHelper main = new EventParamHelper(null, "main");
        main.putString("view_tab", "video");

        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<JSONObject> received = new AtomicReference<>();
        TrackerManager.EventListener listener = (name, json) -> {
            // The listener sees every tracked event, so only "enter_tab" is captured and allowed
            // to release the latch.
            if (name.equals("enter_tab")) {
                received.set(json);
                latch.countDown();
            }
        };
        TrackerManager.getInstance().addEventListener(listener);
        try {
            AsyncEventDispatcher.dispatch(RuntimeEnvironment.getApplication(), new EventHelper.EnterTabEvent(main));
            // The dispatch is asynchronous, so the test waits up to five seconds for the tracker
            // callback.
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        } finally {
            TrackerManager.getInstance().removeEventListener(listener);
        }
        assertEquals("video", received.get().getString("view_tab"));
        // JSONObject.getString throws on a missing key, so this proves that "with_tips" is present
        // and holds an empty string.
        assertEquals("", received.get().getString("with_tips"));
    }

    @Test
    public void appActiveBecomesTheLaunchEventWithTheMappedLaunchMethod() {
        PageEvents.AppActiveEvent active = new PageEvents.AppActiveEvent();
        active.mAppLaunchBy = "Click Notification";
        active.mBadgeNumber = 3;

        // toJsonAsync is given null, and the mapping checked below needs nothing from that
        // argument.
        JsonAsyncEvent launch = active.toJsonAsync(null);

        assertEquals("enter_launch", launch.getEventName());
        assertEquals("click_news_notify", ((EventHelper.EnterLaunchEvent) launch).mLaunchMethod);
        assertEquals(3, ((EventHelper.EnterLaunchEvent) launch).mBadgeNumber);
        // assertSame shows that the launch event refers back to the exact object it was made from,
        // not to a copy.
        assertSame(active, launch.parentEvent);
    }
}
