/*
 * Gson-mapped group of users that may be anonymous, with a flag, a link and the user list.
 */
package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AnonymousUserList {
    /**
     * Boxed, so it is null when the JSON lacks the key.
     */
    @SerializedName("is_all_anonymous")
    public Boolean is_all_anonymous;
    @SerializedName("link")
    public String link;
    @SerializedName("user_list")
    public List<NotificationUser> user_list;

    public final Boolean getIsAllAnonymous() {
        return is_all_anonymous;
    }
    public final List<NotificationUser> getUserList() {
        return user_list;
    }
    public final String getLink() {
        return link;
    }
}
