/*
 * Gson-mapped user shown in a notification, with id, name, follow state, auth info, anonymity,
 * avatar and pendant.
 */
package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

public final class NotificationUser {
    @SerializedName("user_id")
    public Long user_id;
    @SerializedName("screen_name")
    public String screen_name;
    /**
     * Gson binds this field to the JSON key is_following by the annotation, not by the field name
     * has_follow.
     */
    @SerializedName("is_following")
    public Boolean has_follow;
    @SerializedName("user_auth_info")
    public String user_auth_info;
    @SerializedName("is_anonymous")
    public Boolean is_anonymous;
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("pendant")
    public String pendant;

    public final String getAvatarUrl() {
        return avatar_url;
    }
    public final String getUserAuthInfo() {
        return user_auth_info;
    }
}
