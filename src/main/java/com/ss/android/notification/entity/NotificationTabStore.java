package com.ss.android.notification.entity;

import androidx.lifecycle.MutableLiveData;

/**
 * The notification tab's state as its view model publishes it: the selected tab and the unread
 * count, each as LiveData for the tab and the main page's badge to observe.
 */
public final class NotificationTabStore {
    private final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();
    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    public MutableLiveData<Integer> getSelectedTabLiveData() {
        return selectedTab;
    }

    public MutableLiveData<Integer> getUnreadCountLiveData() {
        return unreadCount;
    }
}
