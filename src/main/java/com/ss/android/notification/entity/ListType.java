package com.ss.android.notification.entity;

import id.co.quavinia.R;

/**
 * The notification tab's lists by list id: the name its events report and the text an empty list
 * shows. An unknown or missing id is the All list.
 */
public enum ListType {
    All(0, "all", R.string.notification_placeholder_all, R.string.notification_interact_action),
    Official(57, "notification_official", R.string.notification_placeholder_all, R.string.notification_interact_action),
    SystemV2(58, "system", R.string.notification_placeholder_all, R.string.notification_interact_action);

    private final int value;
    private final String tabName;
    private final int placeHolderTextId;
    /** What the users did, as the interaction users page's closing hint says it. */
    public final int notify_action;

    ListType(int value, String tabName, int placeHolderTextId, int notifyAction) {
        this.value = value;
        this.tabName = tabName;
        this.placeHolderTextId = placeHolderTextId;
        this.notify_action = notifyAction;
    }

    public int getValue() {
        return value;
    }

    public String getTabName() {
        return tabName;
    }

    public int getPlaceHolderTextId() {
        return placeHolderTextId;
    }

    public static ListType fromValue(Integer value) {
        if (value != null) {
            for (ListType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
        }
        return All;
    }
}
