/*
 * Gson-mapped profile of a user in a notification, with a follow state that setHasFollow can
 * change after parsing, plus link and live room id.
 */
package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

public final class NotificationUserInfo {
    @SerializedName("user_id")
    public Long user_id;
    @SerializedName("screen_name")
    public String screen_name;
    /**
     * Unlike NotificationUser, this maps the key has_follow rather than is_following.
     */
    @SerializedName("has_follow")
    public Boolean has_follow;
    @SerializedName("user_auth_info")
    public String user_auth_info;
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("pendant")
    public String pendant;
    @SerializedName("link")
    public String link;
    /**
     * Primitive long, so a missing key leaves 0 instead of null, unlike the boxed user_id.
     */
    @SerializedName("live_room_id")
    public long live_room_id;

    public final String getUserAuthInfo() {
        return user_auth_info;
    }

    public final String getScreenName() {
        return screen_name;
    }

    public final Long getUserId() {
        return user_id;
    }

    public final String getAvatarUrl() {
        return avatar_url;
    }

    public final String getLink() {
        return link;
    }

    public final Boolean getHasFollow() {
        return has_follow;
    }
    public final void setHasFollow(Boolean value) {
        has_follow = value;
    }
}
