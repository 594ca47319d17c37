package com.ss.android.buzz;

/**
 * General string result callback
 */
public interface StringCallback {
    /**
     * Triggers when the result is available
     *
     * @param result Outcome of the task
     */
    void onResult(String result);
}
