/*
 * Starts a local HTTP server, points the app's API config at it, and waits for the app's
 * background start to finish storing the UG state. It then sets the active counts and calls
 * checkRateAlert. The server's handler records the request path and the gunzipped JSON body,
 * answers, and opens a latch. The test idles the main looper until the latch opens or 20 seconds
 * pass, then checks the path and the posted counts.
 */
package com.ss.android.buzz.uggather.ug.ratealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppData;
import com.ss.android.buzz.ug.UgStatusSource;
import com.ss.android.framework.settings.SettingsModel;
import com.ss.android.utils.ApiConfig;
import com.ss.android.utils.ApiConfigProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main page's delayed rate-alert check asks the API server's check_alert with the app's
 * register days and active counts. A sandbox of its own, so the repository reads the API server
 * registered here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ss.android.buzz.uggather.ug.ratealert")
public class RateAlertServiceTest {
    @Test
    public void checkRateAlertPostsTheActiveCountsToCheckAlert() throws Exception {
        // The handler runs on the server's own thread, so the path and body reach the test thread
        // through atomic references, and the latch marks that a request arrived.
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        CountDownLatch asked = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back when the API base is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The app's request interceptor gzips the posted body.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                in.transferTo(out);
            }
            body.set(out.toString(StandardCharsets.UTF_8));
            byte[] answer = "{\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
            // The latch opens only after the body is stored and the reply is sent, so once the
            // test sees it open, both references are already set.
            asked.countDown();
        });
        server.start();
        // The second argument shows up as a path segment: the request is expected at
        // /api/1233/service/check_alert.
        ApiConfig api = new ApiConfig("http://127.0.0.1:" + server.getAddress().getPort(), "1233");
        ServiceFactory.INSTANCE.register(ApiConfigProvider.class, new ServiceFactory.Keyed<ApiConfigProvider>() {
            @Override
            public Object getKey() {
                return "rate-alert-test";
            }

            @Override
            public ApiConfigProvider provide() {
                return () -> api;
            }
        });
        try {
            // The start's background step reloads the stored settings (AppSettingsManager.init)
            // and stores the UG state last: the counts are set once it is done.
            SettingsModel ugModel = (SettingsModel) ServiceFactory.getService(UgStatusSource.class);
            SharedPreferences ugPrefs = RuntimeEnvironment.getApplication().getSharedPreferences(ugModel.getModelName(), 0);
            long started = System.currentTimeMillis() + 10_000;
            // Polls every 20 ms for the stored enable_inapp_update key; after 10 seconds the loop
            // ends anyway and the test goes on.
            while (!ugPrefs.contains("enable_inapp_update") && System.currentTimeMillis() < started) {
                Thread.sleep(20);
            }
            // These are the values the posted body must carry as app_active_count and
            // app_current_version_active_count.
            AppData.inst().appActiveCount = 7;
            AppData.inst().currentVersionActiveCount = 3;

            ServiceFactory.getService(RateAlertService.class).checkRateAlert();
            long end = System.currentTimeMillis() + 20_000;
            // Robolectric's main looper runs queued work only when the test idles it, so each 50
            // ms wait on the latch is followed by an idle.
            while (!asked.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The latch is checked first, so a timeout fails here and not on a null path or body
            // further down.
            assertTrue(asked.getCount() == 0);
            assertEquals("/api/1233/service/check_alert", path.get());
            JSONObject sent = new JSONObject(body.get());
            assertEquals(7, sent.getLong("app_active_count"));
            assertEquals(3, sent.getLong("app_current_version_active_count"));
            // For the register time only the key's presence is checked, not its value.
            assertTrue(sent.has("app_register_time"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means open
            // exchanges are not waited for.
            server.stop(0);
        }
    }
}
