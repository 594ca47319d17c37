/*
 * Firebase JobDispatcher's Trigger, written here: the first commit holds part of this library, and
 * Maven Central does not serve it: the execution window of a job, in seconds from when it is
 * scheduled.
 */
package com.firebase.jobdispatcher;

public class Trigger {
    public final int windowStart;
    public final int windowEnd;

    private Trigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("bad window " + windowStart + ".." + windowEnd);
        }
        return new Trigger(windowStart, windowEnd);
    }
}
