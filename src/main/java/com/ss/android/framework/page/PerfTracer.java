/*
 * Per-thread timing tracer for debug builds. trace does nothing unless the application service
 * reports a debug build; otherwise it passes the name to this thread's PerfTracer, created lazily
 * through a ThreadLocal. Each instance keeps its own entry list and last timestamp, and
 * recordEvent updates that timestamp.
 */
package com.ss.android.framework.page;

import android.os.SystemClock;

import com.ss.android.utils.ApplicationProvider;
import com.bytedance.i18n.service.ServiceFactory;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class PerfTracer {

    /**
     * Read once at class load; the service lookup is used without a null check, so the service
     * must exist by then.
     */
    public static final boolean enabled = ServiceFactory.getServiceOrNull(ApplicationProvider.class).isDebug();
    public static boolean isLogging = false;

    /**
     * Each thread gets its own tracer, so its entries and timestamps need no locking.
     */
    public static ThreadLocal<PerfTracer> threadInstance = new ThreadLocal<>();

    public static PerfTracer getInstance() {
        PerfTracer tracer = threadInstance.get();
        if (tracer == null) {
            tracer = new PerfTracer();
            threadInstance.set(tracer);
        }
        return tracer;
    }

    public static class TraceEntry {
        public String name;
        public long startTime;
        public String label = "";

        public TraceEntry(String name) {
            this.name = name;
            // elapsedRealtime keeps counting through deep sleep and ignores wall clock changes.
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public static TraceEntry rootEntry;
    public static long totalTime;
    public static long lastLogTime;
    public static Field cachedField = null;
    public static boolean fieldChecked = false;
    public LinkedList<TraceEntry> entries;

    public long lastTimestamp;
    public TraceEntry currentEntry;
    public String threadPrefix;

    static {
        rootEntry = new TraceEntry("");
        totalTime = 0l;
        lastLogTime = 0l;
    }

    public PerfTracer() {
        entries = new LinkedList<TraceEntry>();
        lastTimestamp = SystemClock.elapsedRealtime();
        threadPrefix = "";
        currentEntry = null;
        // Threads other than main get a prefix with their id, e.g. "  -- tid: 12 -- ", so their
        // lines can be told apart.
        if (!"main".equals(Thread.currentThread().getName())) {
            threadPrefix = "  -- tid: " + Thread.currentThread().getId() + " -- ";
        }
    }

    public static void trace(String name) {
        if (enabled) {
            PerfTracer instance = getInstance();
            instance.recordEvent(name);
        }
    }

    public void recordEvent(String name) {
        StringBuilder sb = new StringBuilder("");
        if (entries.size() > 0) {
            // The prefix and the last entry's label lead the line only when entries exist; with an
            // empty list the builder stays empty.
            sb.append(threadPrefix).append(entries.getLast().label).append("    ");
        }
        long now = SystemClock.elapsedRealtime();
        lastTimestamp = now;
    }


}
