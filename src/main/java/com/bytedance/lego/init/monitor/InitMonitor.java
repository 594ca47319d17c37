package com.bytedance.lego.init.monitor;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times the startup, from a() to a(boolean), and each period between its start and end.
 */
public class InitMonitor {
    public static final InitMonitor b = new InitMonitor();

    private static final String TAG = "InitMonitor";

    private long startTime = -1;
    private long startupCost = -1;
    private final Map<String, Long> periodStarts = new LinkedHashMap<>();
    private final Map<String, Long> periodCosts = new LinkedHashMap<>();

    /**
     * Marks the start of the startup.
     */
    public synchronized void a() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Marks the end of the startup once; finished says whether every period ran to its end.
     */
    public synchronized void a(boolean finished) {
        if (startTime < 0 || startupCost >= 0) {
            return;
        }
        startupCost = SystemClock.elapsedRealtime() - startTime;
        Log.i(TAG, "startup " + (finished ? "finished" : "stopped") + " in " + startupCost + " ms, periods " + periodCosts);
    }

    public synchronized void a(String period) {
        periodStarts.put(period, SystemClock.elapsedRealtime());
    }

    public synchronized void b(String period) {
        Long start = periodStarts.get(period);
        if (start != null) {
            periodCosts.put(period, SystemClock.elapsedRealtime() - start);
        }
    }
}
