/*
 * Declares the notification screen's state surface: observable unread count, tab store, selected
 * tab, loading flag, and refresh and resume hooks.
 */
package com.ss.android.notification;

import androidx.lifecycle.LiveData;

import com.ss.android.notification.entity.NotificationTabStore;

public interface NotificationViewModel {
    LiveData<Integer> observeUnreadCount();
    NotificationTabStore getState();
    void setTabIndex(int index);
    void setLoading(boolean loading);
    int getCurrentTab();
    void refresh();
    void onResume();
}
