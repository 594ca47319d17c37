/*
 * Checks that execute runs an AbsApiThread's run off the calling thread and that cancel is seen
 * through isCanceled. It then checks isApiSuccess on a success message, on another message and on
 * null.
 */
package com.ss.android.network.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AbsApiThreadTest {
    @Test
    public void executeRunsThePollingRequestOffThreadUntilCanceled() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        AbsApiThread thread = new AbsApiThread("poll") {
            @Override
            public void run() {
                started.countDown();
                // Spins until cancel is called, so the stopped latch counts down only after
                // cancellation.
                while (!isCanceled()) {
                    Thread.yield();
                }
                stopped.countDown();
            }
        };
        thread.execute();
        // Each wait is capped at five seconds, so a run that never starts or never stops fails the
        // test instead of hanging it.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        thread.cancel();
        assertTrue(stopped.await(5, TimeUnit.SECONDS));

        assertTrue(AbsApiThread.isApiSuccess(new JSONObject("{\"message\":\"success\"}")));
        assertFalse(AbsApiThread.isApiSuccess(new JSONObject("{\"message\":\"error\"}")));
        assertFalse(AbsApiThread.isApiSuccess(null));
    }
}
