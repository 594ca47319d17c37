package com.ss.android.buzz.statusList;

/**
 * The status list page's stop: the page's own onStop runs here, through superOnStop.
 */
public class BuzzStatusListActivityStopHook {
    public static void onStop(BuzzStatusListActivity activity) {
        activity.superOnStop();
    }
}
