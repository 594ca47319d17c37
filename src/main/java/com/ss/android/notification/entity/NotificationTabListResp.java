package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification tab's filter tabs as the server sends them.
 */
public final class NotificationTabListResp {
    @SerializedName("tabs")
    public List<NotificationTab> tabs = new ArrayList<>();

    public final List<NotificationTab> getTabs() {
        return tabs;
    }
}
