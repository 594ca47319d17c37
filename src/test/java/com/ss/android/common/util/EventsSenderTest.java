/*
 * Checks that the events sender, once enabled and pointed at a verify URL, posts a dispatched
 * event as JSON. A JDK HTTP server on a loopback port puts each request body into a queue. The
 * test sends one BuzzProfileS event and polls up to five seconds for the body, then reads the
 * event name and the duration back.
 */
package com.ss.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.buzz.event.BuzzEventModels;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsSenderTest {

    @Test
    public void enabledSenderPostsEachEventToTheVerifyHost() throws Exception {
        AppInit.init(RuntimeEnvironment.getApplication());
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 asks the system for a free port, which is read back below to build the URL;
        // backlog 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A response length of -1 means no response body follows.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            EventsSender.inst().setEtVerifyUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            EventsSender.inst().setSenderEnable(true);
            EventDispatcher.sendEventInContext(RuntimeEnvironment.getApplication(),
                    new BuzzEventModels.BuzzProfileS(320L, 1));
            String body = bodies.poll(5, TimeUnit.SECONDS);
            assertTrue(body != null);
            JSONObject json = new JSONObject(body);
            assertEquals("buzz_profile_s", json.getString("event"));
            assertEquals(320L, json.getJSONObject("params").getLong("duration"));
        } finally {
            // Disabling the sender and stopping the server in finally keeps later tests from
            // posting to this address.
            EventsSender.inst().setSenderEnable(false);
            server.stop(0);
        }
    }
}
