/*
 * Checks that JobDebouncer, given two calls with key "k" and a 200 ms delay, runs only the later
 * block, on a thread whose name starts with "network-". The latch waits for the second block. The
 * extra 300 ms sleep gives a first block time to show up if it were still going to run.
 */
package com.bytedance.i18n.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class JobDebouncerTest {
    @Test
    public void onlyTheLastCallForAKeyRunsOnThePool() throws Exception {
        JobDebouncer debouncer = new JobDebouncer();
        // Blocks add to this list from a pool thread while the test thread reads it.
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);

        debouncer.runAfterIdle(EmptyCoroutineContext.INSTANCE, 200, "k", () -> {
            ran.add("first");
            return Unit.INSTANCE;
        });
        debouncer.runAfterIdle(EmptyCoroutineContext.INSTANCE, 200, "k", () -> {
            ran.add("second on " + (Thread.currentThread().getName().startsWith("network-") ? "network" : "another thread"));
            done.countDown();
            return Unit.INSTANCE;
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertEquals(List.of("second on network"), ran);
    }
}
