package com.ss.android.notification.entity;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The notification tab's state as its view model publishes it: the selected tab, the filter's
 * tabs and the unread count (the sum of the tabs' unread counts, following the tab list), each
 * as LiveData for the tab and the main page's badge to observe.
 */
public final class NotificationTabStore {
    private final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();
    private final MutableLiveData<List<NotificationTab>> tabList = new MutableLiveData<>();
    private final MediatorLiveData<Integer> unreadCount = new MediatorLiveData<>();

    public NotificationTabStore() {
        unreadCount.addSource(tabList, tabs -> unreadCount.setValue(sumUnread(tabs)));
    }

    private static int sumUnread(List<NotificationTab> tabs) {
        int total = 0;
        if (tabs != null) {
            for (NotificationTab tab : tabs) {
                Integer count = tab.getUnreadCount();
                if (count != null) {
                    total += count;
                }
            }
        }
        return total;
    }

    public MutableLiveData<Integer> getSelectedTabLiveData() {
        return selectedTab;
    }

    public MutableLiveData<Integer> getUnreadCountLiveData() {
        return unreadCount;
    }

    public MutableLiveData<List<NotificationTab>> getTabList() {
        return tabList;
    }

    /**
     * The tab with this list id has been read: its unread count drops to 0, and the total with it.
     */
    public void clearTabUnread(int tabId) {
        List<NotificationTab> tabs = tabList.getValue();
        if (tabs == null) {
            return;
        }
        for (NotificationTab tab : tabs) {
            Integer id = tab.getTabId();
            if (id != null && id == tabId) {
                tab.unread_count = 0;
            }
        }
        tabList.postValue(tabs);
    }
}
