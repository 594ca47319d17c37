/*
 * Gson model of a recommended-accounts response, holding the user list, paging offset, has-more
 * flag, follow count, impression ids, category info and header. The two transient fields,
 * pendingItems and shown, are client-side state that Gson neither reads nor writes. Getters and
 * setters expose the values directly, and hasMore and getHasMore return the same flag.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzUser;

import java.util.LinkedList;

public class KolRecommendList {
    @SerializedName("following_count")
    public long followCount;
    @SerializedName("show_as_expand")
    public boolean mExpandKOLList;
    @SerializedName("has_more")
    public boolean mHasMore;
    @SerializedName("offset")
    public int mOffSet;
    /**
     * Concrete LinkedList type, left null when users is missing from the JSON.
     */
    @SerializedName("users")
    public LinkedList<BuzzUser> mRecommendKOLs;
    /**
     * Stays -1 when impr_id is absent, because Gson builds the object through the implicit no-arg
     * constructor, which runs this initializer.
     */
    @SerializedName("impr_id")
    public long imprId = -1;
    @SerializedName("user_categories_info")
    public RcmUserCard userCategoriesInfo;
    @SerializedName("session_impr_id")
    public long sessionImprId;
    @SerializedName("head")
    public KolRecommendHead recommendKOLHead;
    /**
     * Because the field is transient, Gson skips it, and the initializer still gives an empty list
     * rather than null after deserialization.
     */
    public transient LinkedList<Object> pendingItems = new LinkedList<>();
    public transient boolean shown;

    public final LinkedList<BuzzUser> getRecommendedUsers() {
        return this.mRecommendKOLs;
    }

    public final int getOffset() {
        return this.mOffSet;
    }

    public final boolean isExpanded() {
        return this.mExpandKOLList;
    }

    public final long getFollowCount() {
        return this.followCount;
    }

    public final long getImprId() {
        return this.imprId;
    }

    public final RcmUserCard getUserCategoriesInfo() {
        return this.userCategoriesInfo;
    }

    public final long getSessionImprId() {
        return this.sessionImprId;
    }

    public final KolRecommendHead getRecommendKOLHead() {
        return this.recommendKOLHead;
    }

    public final LinkedList<Object> getPendingItems() {
        return this.pendingItems;
    }

    public final boolean isShown() {
        return this.shown;
    }

    public final boolean hasMore() {
        return this.mHasMore;
    }

    public final boolean getHasMore() {
        return this.mHasMore;
    }

    public final void setImprId(long imprId) {
        this.imprId = imprId;
    }

    public final void setOffset(int offset) {
        this.mOffSet = offset;
    }

    public final void setExpanded(boolean expanded) {
        this.mExpandKOLList = expanded;
    }

    public final void setShown(boolean shown) {
        this.shown = shown;
    }

    public final void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public final void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }
}
