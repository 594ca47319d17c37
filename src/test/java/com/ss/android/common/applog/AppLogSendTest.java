package com.ss.android.common.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.buzz.init.AppLogInitializer;
import com.ss.android.common.log.EventLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServerFixture;

/** The app's events reach the log server when the log is flushed, once each. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ss.android.common.applog.sandbox"}) // own sandbox: the URL classes read the stub server's base once
public class AppLogSendTest {
    private static StubServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerFixture.start(0, "{}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void loggedEventsArePostedOnFlush() throws Exception {
        AppLogInitializer.initAppLog();
        EventLogger.logEvent("rate_popup_show", new JSONObject().put("position", "detail"));
        assertTrue(sent("rate_popup_show").isEmpty());

        AppLog.getInstance(RuntimeEnvironment.getApplication()).flush(false);
        List<Map<String, Object>> sent = sent("rate_popup_show");
        assertEquals(1, sent.size());
        assertEquals("detail", ((Map<?, ?>) sent.get(0).get("params")).get("position"));

        AppLog.getInstance(RuntimeEnvironment.getApplication()).flush(false);
        assertEquals(1, sent("rate_popup_show").size());
    }

    /** The records with [tag] that the log server got (the app logs others of its own meanwhile). */
    private static List<Map<String, Object>> sent(String tag) {
        return server.server.appLogEvents().stream().filter(e -> tag.equals(e.get("tag"))).collect(java.util.stream.Collectors.toList());
    }
}
