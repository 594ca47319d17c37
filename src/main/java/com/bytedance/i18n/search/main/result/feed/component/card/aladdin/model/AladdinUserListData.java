/*
 * Gson model of a titled user list read from text and user_infos, with a check for whether the
 * list holds at least one user.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzUser;

import java.util.List;

public final class AladdinUserListData {
    @SerializedName("text")
    public String title;
    @SerializedName("user_infos")
    public List<BuzzUser> userList;

    public final List<BuzzUser> getUserList() {
        return this.userList;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * True only for a non-null, non-empty list; a missing key, a JSON null or [] all give false.
     */
    public final boolean hasUsers() {
        List<BuzzUser> users = this.userList;
        return users != null && !users.isEmpty();
    }

    /**
     * {@link #hasUsers()} as Kotlin callers read it.
     */
    public final boolean getHasUsers() {
        return hasUsers();
    }
}
