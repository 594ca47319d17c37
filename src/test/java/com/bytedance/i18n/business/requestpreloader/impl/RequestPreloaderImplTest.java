/*
 * Runs a local JDK HttpServer as the API server and points the API base system property at it. It
 * then checks that the WebPreloadRepository from ServiceFactory requests a page's path under the
 * API prefix and serves back the raw response body for that path. The handler records the
 * requested URI and always answers 200 with one fixed JSON body. The property and the server are
 * restored in finally, so later tests in the process see the previous base.
 */
package com.bytedance.i18n.business.requestpreloader.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.requestpreloader.api.WebPreloadRepository;
import com.bytedance.i18n.service.ServiceFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The bound web preloader: the start's request preload task hands it a page's API path; it fetches
 * the answer from the API server, and the page then gets that answer for the path. A sandbox of
 * its own, with a plain application, keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.bytedance.i18n.business.requestpreloader.impl")
public class RequestPreloaderImplTest {

    @Test
    public void aPreloadedAnswerIsServedForItsPath() throws Exception {
        // expire_at is set one minute after the current time.
        long expireAt = System.currentTimeMillis() + 60_000;
        String body = "{\"message\":\"success\",\"data\":{\"expire_at\":" + expireAt + ",\"items\":[1,2]}}";
        AtomicReference<String> asked = new AtomicReference<>();
        // Port 0 lets the system pick a free port. The real port is read back through getAddress
        // when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Only the last request's URI is kept, and the assertions below read it.
            asked.set(exchange.getRequestURI().toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String old = System.getProperty("quavinia.api.base");
        System.setProperty("quavinia.api.base", "http://localhost:" + server.getAddress().getPort());
        try {
            GlobalState.application = RuntimeEnvironment.getApplication();
            GlobalState.apiPathPrefix = "1124";
            WebPreloadRepository repository = ServiceFactory.getService(WebPreloadRepository.class);

            // The request URI is checked right after this call returns, so the fetch has already
            // completed by then.
            repository.cancelPreload("/campaign/board?tab=hot");

            // "1124" is inserted after /api/, and the original query is kept with more parameters
            // appended after "&". The requested URI doubles as the failure message.
            assertTrue(asked.get(), asked.get().startsWith("/api/1124/campaign/board?tab=hot&"));
            // Looked up by the prefixed path without its query, the answer is byte for byte the
            // body the server sent.
            assertEquals(body, repository.getPreloadedUrl("/api/1124/campaign/board"));
        } finally {
            // A null old value means the property was unset before, so it is cleared rather than
            // set.
            if (old == null) {
                System.clearProperty("quavinia.api.base");
            } else {
                System.setProperty("quavinia.api.base", old);
            }
            server.stop(0);
        }
    }
}
