/*
 * Stands in for the device performance test SDK's log manager (com.ss.deviceperformance), an
 * outside device-benchmark engine that can't be had: it hands the test's logs to its listeners.
 */
package com.ss.deviceperformance.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogManager {
    private final List<LogListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LogListener listener) {
        listeners.add(listener);
    }
}
