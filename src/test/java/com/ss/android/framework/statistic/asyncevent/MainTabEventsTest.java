/*
 * Dispatches a TabEnterEvent built from a helper and a TabStayEvent built from a tab name, both
 * through AsyncEventDispatcher, and collects them from TrackerManager. enter_tab must carry
 * view_tab and enter_type from the helper. stay_tab must carry the constructor's tab as "tab_from"
 * and mStayTime as "stay_time".
 */
package com.ss.android.framework.statistic.asyncevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.tracker.TrackerManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.ss.android.framework.AppInit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabEventsTest {

    @Before
    public void setUp() {
        AppInit.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tabEventsGoOutThroughAsyncEventDispatcher() throws Exception {
        EventParamHelper main = new EventParamHelper(null, "main");
        main.putString("view_tab", "home").putString("enter_type", "click");

        // The count of two lets the await return once two matching callbacks arrive; the map then
        // holds the last JSON seen for each name.
        CountDownLatch latch = new CountDownLatch(2);
        // A concurrent map is used because the listener is called from the dispatch path, which
        // may not be the test thread reading the results.
        Map<String, JSONObject> received = new ConcurrentHashMap<>();
        TrackerManager.EventListener listener = (name, json) -> {
            if (name.equals("enter_tab") || name.equals("stay_tab")) {
                received.put(name, json);
                latch.countDown();
            }
        };
        TrackerManager.getInstance().addEventListener(listener);
        try {
            AsyncEventDispatcher.dispatch(RuntimeEnvironment.getApplication(),
                    new MainTabEvents.TabEnterEvent(main));
            MainTabEvents.TabStayEvent stay = new MainTabEvents.TabStayEvent("home");
            stay.mStayTime = 1500;
            AsyncEventDispatcher.dispatch(RuntimeEnvironment.getApplication(), stay);
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        } finally {
            TrackerManager.getInstance().removeEventListener(listener);
        }
        assertEquals("home", received.get("enter_tab").getString("view_tab"));
        assertEquals("click", received.get("enter_tab").getString("enter_type"));
        assertEquals("home", received.get("stay_tab").getString("tab_from"));
        // The 1500 set on mStayTime arrives unchanged as a long.
        assertEquals(1500L, received.get("stay_tab").getLong("stay_time"));
    }
}
