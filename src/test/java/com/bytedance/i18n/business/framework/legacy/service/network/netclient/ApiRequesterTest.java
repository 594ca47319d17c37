/*
 * Starts a JDK HttpServer on a free loopback port with one /command/ack handler. The handler
 * records the query, the User-Agent header and the gunzipped body, then answers a fixed JSON. The
 * test registers a query decorator with NetClientRegistry and sets a user agent in
 * NetClientConfig, then posts through ApiRequester. It checks that the server saw all three and
 * that the caller got the answer body back. The server is stopped in a finally block.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.service.ServiceFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What AppSettingsManager does: it registers itself with NetClientRegistry, sets the user agent
 * through NetClientConfig, and posts the command ack through ApiRequester.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequesterTest {
    @Test
    public void postCarriesTheBodyTheAgentAndTheListenersDecoration() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        AtomicReference<String> agent = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which is read back later with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/command/ack", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            agent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The app's request interceptor gzips the posted body.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                in.transferTo(out);
            }
            body.set(out.toString(StandardCharsets.UTF_8));
            byte[] answer = "{\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length equals the byte count, so the client reads exactly the JSON.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        try {
            // The lambda adds aid=1 to the URL builder of each request.
            ServiceFactory.get(NetClientRegistry.class).register(builder -> builder.addQueryParameter("aid", "1"));
            ServiceFactory.get(NetClientConfig.class).setUserAgent("Quavinia NewsArticle/1.0");

            String response = ServiceFactory.get(ApiRequester.class)
                    .post("http://127.0.0.1:" + server.getAddress().getPort() + "/command/ack", "{\"command_ids\":[\"7\"]}");

            assertEquals("{\"message\":\"success\"}", response);
            assertEquals("{\"command_ids\":[\"7\"]}", body.get());
            // aid=1 must come first with more parameters after it, shown by the trailing '&'.
            assertTrue(query.get(), query.get().startsWith("aid=1&"));
            assertEquals("Quavinia NewsArticle/1.0", agent.get());
        } finally {
            server.stop(0);
        }
    }
}
