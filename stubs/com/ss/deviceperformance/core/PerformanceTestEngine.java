/*
 * Stands in for the device performance test SDK's engine (com.ss.deviceperformance), an outside
 * device-benchmark engine that can't be had. It keeps the options it is given; a run started by
 * execute measures nothing and stays unfinished until it is stopped.
 */
package com.ss.deviceperformance.core;

import android.content.Context;

import com.ss.deviceperformance.callback.CacheTrimCallback;
import com.ss.deviceperformance.log.LogManager;

import java.util.HashMap;
import java.util.Map;

public class PerformanceTestEngine {
    private final Context context;
    private final Map<Integer, Object> options = new HashMap<>();
    private final LogManager logManager = new LogManager();
    private CacheTrimCallback callback;
    private boolean prepared;
    private boolean running;
    private boolean finished;

    public PerformanceTestEngine(Context context) {
        this.context = context;
    }

    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    public void setStringOption(int key, String value) {
        options.put(key, value);
    }

    public LogManager getLogManager() {
        return logManager;
    }

    public void setCallback(CacheTrimCallback callback) {
        this.callback = callback;
    }

    public void prepare() {
        prepared = true;
    }

    public void execute(int mode) {
        if (prepared) {
            running = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void stop() {
        running = false;
        finished = true;
    }
}
