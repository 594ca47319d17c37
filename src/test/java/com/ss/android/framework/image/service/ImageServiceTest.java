/*
 * Tests ImageService.downloadAsync against a local JDK HTTP server started fresh for each test.
 * One path serves a fixed byte array with its exact length, and the other answers 404 with no
 * body. Each test waits up to 10 seconds on a latch that either outcome releases, then checks the
 * callback's arguments and what is left on disk.
 */
package com.ss.android.framework.image.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ImageServiceTest {
    /**
     * The bytes are served as they are and compared back unchanged, so any rewriting during the
     * download shows up as a mismatch.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4};

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/img/a.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.createContext("/missing.png", exchange -> {
            // A length of -1 tells the JDK server that no body follows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    @Test
    public void downloadAsyncWritesTheImageToTheFileAndHandsItToTheCallback() throws Exception {
        // The sub directory does not exist yet, so the download has to create it.
        File dir = new File(Files.createTempDirectory("images").toFile(), "sub");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<File> got = new AtomicReference<>();
        // Starting at -1 means the final check of 100 proves that onProgress was called and that
        // its last call reported 100.
        AtomicReference<Integer> progress = new AtomicReference<>(-1);
        AtomicReference<String> started = new AtomicReference<>();
        ImageService.getInstance().downloadAsync(url("/img/a.png"), dir.getPath(), "a.png", new DownloadCallback() {
            @Override
            public void onStart(String url) {
                started.set(url);
            }

            @Override
            public void onProgress(int percent) {
                progress.set(percent);
            }

            @Override
            public void onSuccess(File file) {
                got.set(file);
                done.countDown();
            }

            @Override
            public void onFailed(String url, Throwable throwable) {
                // Counting down on failure too ends the wait at once, so a failed download shows
                // up in the assertions below rather than as a timeout.
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(url("/img/a.png"), started.get());
        assertNotNull(got.get());
        assertEquals(new File(dir, "a.png"), got.get());
        assertArrayEquals(PNG, Files.readAllBytes(got.get().toPath()));
        assertEquals(Integer.valueOf(100), progress.get());
        // The directory must hold only the target file, so no partial or temporary file may be
        // left beside it.
        assertArrayEquals(new String[] {"a.png"}, dir.list());
    }

    @Test
    public void aFailedResponseReachesOnFailedAndLeavesNoFile() throws Exception {
        File dir = Files.createTempDirectory("images").toFile();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> error = new AtomicReference<>();
        ImageService.getInstance().downloadAsync(url("/missing.png"), dir.getPath(), "m.png", new DownloadCallback() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(File file) {
                // Success counts down as well, so a wrongly reported success fails on the null
                // error rather than on the wait.
                done.countDown();
            }

            @Override
            public void onFailed(String url, Throwable throwable) {
                error.set(throwable);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(error.get());
        assertFalse(new File(dir, "m.png").exists());
    }
}
