/*
 * Tracks the app's activities through lifecycle callbacks registered once on the Application. It
 * keeps a creation-ordered list for finding the top activity, and a counter of started activities
 * that marks foreground and background transitions. On each move to the foreground, and on each
 * resume when LuckyCatManager's auto check is on, it runs TaskDispatcher.runAll, first waiting for
 * StringLookup to be ready. The counter, the foreground flag and the list are shared fields
 * changed from the lifecycle callbacks, which Android delivers on the main thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewTreeObserver;

import com.bytedance.ug.sdk.luckycat.api.callback.ReadyCallback;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityTracker {
    /**
     * Number of started but not yet stopped activities; the start and stop handlers clamp it so it
     * never goes below zero.
     */
    public int activityCount = 0;
    public boolean foreground = false;
    /**
     * Set by the first register call, so later calls do not add a second set of callbacks.
     */
    public volatile boolean initialized = false;
    /**
     * Ordered by creation, with the most recently created last; an activity created again is moved
     * to the end.
     */
    public LinkedList<Activity> activities = new LinkedList<>();

    /**
     * On Android Q and later the dispatch is deferred: it is posted to the decor view, or, if
     * there is none, run once when the main queue goes idle. A thrown error is logged and the
     * dispatch is skipped. Older versions dispatch at once.
     */
    private void onForeground(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {

                if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    activity.getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchForeground();
                        }
                    });
                } else {

                    Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            dispatchForeground();

                            // Returning false removes the idle handler, so it fires only once.
                            return false;
                        }
                    });
                }
            } catch (Throwable th) {

                LuckyCatLogger.log(th.toString());
            }
        } else {

            dispatchForeground();
        }
    }

    private void onActivityStopped(Activity activity) {
        --activityCount;
        // Example: with two started activities, two stops take the count 2, 1, 0, and only the
        // last stop ends the foreground state; a stray stop that takes it below zero is reset to
        // zero.
        if (activityCount <= 0) {
            activityCount = 0;
            if (foreground) {
                onBackground(activity);
                foreground = false;
            }
        }
    }

    private void onBackground(Activity activity) {

    }

    private ActivityTracker() {
    }

    public void register(Application app) {
        if (initialized) {
            return;
        }
        initialized = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Removing first keeps each activity in the list at most once.
                    activities.remove(activity);
                    activities.add(activity);
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Start and stop drive the counter and its foreground/background transitions.
                ActivityTracker.onActivityStarted(ActivityTracker.this, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Unlike start, resume is not gated by the foreground flag, so each resume
                // dispatches again while auto check is on.
                if (LuckyCatManager.getInstance().isAutoCheckForeground()) {
                    ActivityTracker.onActivityResumed(ActivityTracker.this, activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityTracker.onActivityStopped(ActivityTracker.this, activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    activities.remove(activity);
                } catch (Throwable ignored) {
                }
            }

            public ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> listeners = new ConcurrentHashMap<>();
        });
    }

    private void onActivityStarted(Activity activity) {

        // Only a start that finds no started activity switches to foreground; example: starts take
        // the count from 0 to 1 (dispatch) and then from 1 to 2 (no dispatch).
        if (activityCount <= 0) {
            activityCount = 0;
            if (foreground == false) {
                onForeground(activity);
                foreground = true;
            }
        }
        activityCount++;
    }

    public static void onActivityResumed(ActivityTracker tracker, Activity activity) {
        tracker.onForeground(activity);
    }

    public static void onActivityStarted(ActivityTracker tracker, Activity activity) {
        tracker.onActivityStarted(activity);
    }

    public static void onActivityStopped(ActivityTracker tracker, Activity activity) {
        tracker.onActivityStopped(activity);
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 分发主线程事件
     */
    public void dispatchForeground() {

        // If StringLookup is not ready yet, runAll waits for its ready callback instead of running
        // now.
        if (!StringLookup.getInstance().isReady()) {
            StringLookup.getInstance().addReadyCallback(new ReadyCallback() {
                @Override
                public void onReady() {
                    TaskDispatcher.getInstance().runAll();
                }
            });
        } else {
            TaskDispatcher.getInstance().runAll();
        }
    }

    public Activity getTopActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        // The most recently created activity not yet destroyed, which need not be the one
        // currently resumed.
        return activities.getLast();
    }

    /**
     * Returns the tracker's own list rather than a copy, so a caller's changes show up in
     * getTopActivity.
     */
    public static LinkedList getActivities(ActivityTracker tracker) {
        return tracker.activities;
    }

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first loaded, giving one shared tracker.
         */
        public static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return instance;
        }
    }
}
