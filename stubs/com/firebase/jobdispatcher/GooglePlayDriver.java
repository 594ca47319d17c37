/*
 * Stands in for Firebase JobDispatcher's GooglePlayDriver (com.firebase:firebase-jobdispatcher,
 * not served by Maven Central), which hands jobs to Google Play services' scheduler, a service of
 * the device. Here the device's scheduler is this driver's own table of pending jobs by tag: it
 * keeps them, and runs none.
 */
package com.firebase.jobdispatcher;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class GooglePlayDriver {
    // One table for the process, like the device's scheduler.
    static final Map<String, Job> PENDING = new LinkedHashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    int schedule(Job job) {
        synchronized (PENDING) {
            if (job.replaceCurrent || !PENDING.containsKey(job.tag)) {
                PENDING.put(job.tag, job);
            }
        }
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }

    int cancel(String tag) {
        synchronized (PENDING) {
            PENDING.remove(tag);
        }
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    /**
     * The job scheduled under the tag and not yet cancelled or finished; null when none.
     */
    public static Job getPending(String tag) {
        synchronized (PENDING) {
            return PENDING.get(tag);
        }
    }
}
