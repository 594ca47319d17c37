/*
 * Callback with a single no-argument completion notification.
 */
package com.ss.android.e;

public interface ActionCallback {
    void onComplete();
}
