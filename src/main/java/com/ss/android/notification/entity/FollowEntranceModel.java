package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The notification tab's follow row: its label ("new_follower", else follow requests), the newest
 * people's avatars and how many are unread.
 */
public final class FollowEntranceModel {
    @SerializedName("label")
    private String label;
    @SerializedName("avatars")
    private List<String> avatars;
    @SerializedName("unread_count")
    private int unreadCount;

    public final String getLabel() {
        return label;
    }

    public final List<String> getAvatars() {
        return avatars;
    }

    public final int getUnreadCount() {
        return unreadCount;
    }
}
