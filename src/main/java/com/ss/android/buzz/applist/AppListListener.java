/*
 * Listener with one callback, onAppListChanged, which takes no arguments.
 */
package com.ss.android.buzz.applist;

public interface AppListListener {
    void onAppListChanged();
}
