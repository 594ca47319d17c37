package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One tab of the notification tab's filter: its list id and its name.
 */
public final class NotificationTab {
    @SerializedName("tab_id")
    public Integer tab_id;
    @SerializedName("name")
    public String name;
    @SerializedName("unread_count")
    public Integer unread_count;

    public final Integer getTabId() {
        return tab_id;
    }

    public final String getName() {
        return name;
    }

    public final Integer getUnreadCount() {
        return unread_count;
    }
}
