/*
 * AppListListener whose onAppListChanged does nothing, so every change notification is dropped.
 */
package com.ss.android.buzz.applist;

public final class AppListListenerImpl implements AppListListener {
    @Override // com.ss.android.buzz.applist.AppListListener
    public void onAppListChanged() {
    }
}
