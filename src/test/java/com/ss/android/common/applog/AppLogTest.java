/*
 * Checks that an event logged through the payment library's reporter reaches only those app log
 * listeners that report enabled. Two Recorder listeners are registered with the service factory,
 * one of them disabled. After one event is logged, the enabled recorder holds a single event_v3
 * record with the tag and params and no label. The disabled recorder holds nothing.
 */
package com.ss.android.common.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.globalpayment.payment.common.lib.c.AppLogReporter;
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    /** Keeps each event it hears (JsonLogServiceImplTest uses it too). */
    public static class Recorder implements AppLogListener {
        /**
         * A copy-on-write list lets events added on any thread be read by the test without extra
         * locking.
         */
        public final List<JSONObject> events = new CopyOnWriteArrayList<>();
        /**
         * Volatile, so a change the test makes is visible to a reader on another thread.
         */
        public volatile boolean enabled = true;

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void onEvent(JSONObject event) {
            events.add(event);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void setFlag(boolean flag) {
        }
    }

    @Test
    public void loggedEventReachesEnabledListenersOnly() throws Exception {
        final Recorder on = new Recorder();
        final Recorder off = new Recorder();
        off.enabled = false;
        for (final Recorder recorder : new Recorder[] {on, off}) {
            // Each recorder is its own key, so the two are registered separately.
            ServiceFactory.register(AppLogListener.class, new ServiceFactory.Keyed() {
                @Override
                public Object getKey() {
                    return recorder;
                }

                @Override
                public Object provide() {
                    return recorder;
                }
            });
        }
        try {
            new AppLogReporter().logEvent("pay_success", new JSONObject().put("amount", 3));

            assertEquals(1, on.events.size());
            JSONObject event = on.events.get(0);
            assertEquals("event_v3", event.getString("category"));
            assertEquals("pay_success", event.getString("tag"));
            assertEquals(3, event.getJSONObject("params").getInt("amount"));
            assertFalse(event.has("label"));
            assertEquals(0, off.events.size());
        } finally {
            // The test has no unregister step, so disabling the on recorder keeps it from
            // collecting events from later tests.
            on.enabled = false;
        }
    }
}
