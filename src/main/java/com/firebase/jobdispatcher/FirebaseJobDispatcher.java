/*
 * Firebase JobDispatcher's FirebaseJobDispatcher, written here: the first commit holds part of this
 * library, and Maven Central does not serve it: builds jobs and hands their schedule and cancel to
 * the driver. Only the members the app calls; result codes as the library's (0 is success).
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }

    public int cancel(String tag) {
        return driver.cancel(tag);
    }
}
