/*
 * FollowItem for a loading state, shared as one static instance.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolLoadingData extends FollowItem {
    public static final KolLoadingData instance = new KolLoadingData();
}
