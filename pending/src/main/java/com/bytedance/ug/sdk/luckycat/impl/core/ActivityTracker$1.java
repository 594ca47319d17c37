package com.bytedance.ug.sdk.luckycat.impl.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * val$tracker must be set before registration, because every forwarding call dereferences it.
 */
public class ActivityTracker$1 implements Application.ActivityLifecycleCallbacks {
    public ActivityTracker val$tracker;

    @Override
    public void onActivityCreated(final Activity activity, final Bundle bundle) {
        try {
            // Removing then adding keeps each activity once, with the newest at the end.
            ActivityTracker.getActivities(this.val$tracker).remove(activity);
            ActivityTracker.getActivities(this.val$tracker).add(activity);
        } catch (Throwable t) {}
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // Start and stop drive the tracker's counter and its foreground/background transitions.
        ActivityTracker.onActivityStarted(this.val$tracker, activity);
    }

    @Override
    public void onActivityResumed(final Activity activity) {}

    @Override
    public void onActivityPaused(final Activity activity) {}

    @Override
    public void onActivityStopped(final Activity activity) {
        ActivityTracker.onActivityStopped(this.val$tracker, activity);
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {}

    @Override
    public void onActivityDestroyed(final Activity activity) {
        try {
            ActivityTracker.getActivities(this.val$tracker).remove(activity);
        } catch (Throwable t) {}
    }
}
