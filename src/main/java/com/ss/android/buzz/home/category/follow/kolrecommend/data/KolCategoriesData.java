/*
 * FollowItem holding a single UserCategory, which stays null until assigned.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolCategoriesData extends FollowItem {
    public UserCategory category;

    public final UserCategory getCategory() {
        return this.category;
    }
}
