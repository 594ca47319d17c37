/*
 * Serves a fixed byte array from a local HTTP server, counts the requests, and calls
 * asyncLocalImage with a save directory that holds one stale file. The test idles the main looper
 * until the stale file is gone. It then expects the directory to hold only the downloaded file,
 * named by ImageDownloadHelper.buildFileName and equal to the served bytes. A second call must
 * reuse that file without another request.
 */
package com.ss.android.buzz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.ss.android.framework.image.manager.ImageDownloadHelper;
import com.ss.android.uilib.base.SSImageView;
import com.sun.net.httpserver.HttpServer;
import id.co.quavinia.R;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncLocalImageTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4};

    /**
     * Counts requests over the whole test, so the final check of 1 covers both calls.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/icon.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsTheIconIntoSavePathKeepsOnlyItAndReusesItNextTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://localhost:" + server.getAddress().getPort() + "/icon.png";
        File dir = Files.createTempDirectory("entrance").toFile();
        File stale = new File(dir, "old.png");
        // A file already in the directory, which the call is expected to remove.
        Files.write(stale.toPath(), PNG);
        SSImageView view = new SSImageView(app);

        AsyncLocalImageKt.asyncLocalImage(view, url, R.drawable.a9k, dir.getPath());

        long end = System.currentTimeMillis() + 10_000;
        // Polls in 20 ms steps for up to 10 seconds, idling the main looper each time so work
        // posted to it runs; the loop stops once the stale file is gone.
        while (stale.exists() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        File icon = new File(dir, ImageDownloadHelper.getInstance(app).buildFileName(url));
        assertFalse(stale.exists());
        assertTrue(icon.exists());
        assertArrayEquals(PNG, Files.readAllBytes(icon.toPath()));
        assertEquals(1, dir.listFiles().length);

        // The file the first call wrote is found again, so nothing is downloaded.
        AsyncLocalImageKt.asyncLocalImage(view, url, R.drawable.a9k, dir.getPath());
        // The pause gives a second download time to happen if one were started, so an unchanged
        // count shows the saved file was used.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, hits.get());
    }
}
