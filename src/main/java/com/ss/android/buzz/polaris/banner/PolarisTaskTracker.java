/*
 * Contract for tracking a Polaris task: start it with extra data, stop it, and report results or
 * named events. The interface exposes a shared holder object through its instance constant.
 */
package com.ss.android.buzz.polaris.banner;

public interface PolarisTaskTracker {
    PolarisTaskTrackerHolder instance = PolarisTaskTrackerHolder.instance;

    void startTask(String extra);

    void stop();

    void reportTaskResult(String result, String extra);

    void reportEvent(String taskName, String extra);

    public static final class PolarisTaskTrackerHolder {
        public static final PolarisTaskTracker.PolarisTaskTrackerHolder instance = new PolarisTaskTracker.PolarisTaskTrackerHolder();
    }
}
