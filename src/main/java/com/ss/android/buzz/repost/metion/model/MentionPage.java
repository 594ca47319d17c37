/*
 * One page of followed users, mapped by Gson from cursor, has_more and data or built directly
 * through the constructor. All three fields are final and have plain getters; the constructor
 * stores the given list reference as is.
 */
package com.ss.android.buzz.repost.metion.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MentionPage {

    @SerializedName("cursor")
    public final long cursor;
    @SerializedName("has_more")
    public final boolean hasMore;
    @SerializedName("data")
    public final List<BuzzFollowingUser> followingList;

    public final long getCursor() {
        return cursor;
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    public final List<BuzzFollowingUser> getFollowingList() {
        return followingList;
    }

    public MentionPage(long cursor, boolean hasMore, List<BuzzFollowingUser> followingList) {
        this.cursor = cursor;
        this.hasMore = hasMore;
        this.followingList = followingList;
    }
}
