/*
 * Stands in for StackLeakChecker of the maker's sysoptimizer library (a native checker for
 * thread stacks that are never freed), which can't be had. It keeps the listener and the interval
 * it is given; without the native part no check runs, so the listener is never called.
 */
package com.bytedance.sysoptimizer;

import android.content.Context;

import java.util.ArrayList;

public final class StackLeakChecker {
    public interface StackLeakListener {
        void onLeakReport(ArrayList<StackLeakItem> leaks);
    }

    private static volatile StackLeakListener listener;
    private static volatile long threshold;
    private static volatile long intervalMicros;
    private static volatile boolean enabled;

    private StackLeakChecker() {
    }

    public static void registerStackLeakListener(StackLeakListener l) {
        listener = l;
    }

    public static void setInterval(long leakThreshold, long checkIntervalMicros) {
        threshold = leakThreshold;
        intervalMicros = checkIntervalMicros;
    }

    public static void enableChecker(Context context) {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
