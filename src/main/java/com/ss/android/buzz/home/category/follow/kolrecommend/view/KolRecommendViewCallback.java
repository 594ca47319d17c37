/*
 * Receives card toggles with their marker, user and checked state, and user actions together with
 * their KolRecommendViewHolder.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.buzz.BuzzUser;

public interface KolRecommendViewCallback {
    void onCardAction(com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract.RecommendMarker recommendMarker, BuzzUser buzzUser, boolean checked);

    void onUserAction(KolRecommendViewHolder kolRecommendViewHolder, BuzzUser buzzUser);
}
