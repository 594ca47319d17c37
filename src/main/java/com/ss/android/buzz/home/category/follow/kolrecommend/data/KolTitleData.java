/*
 * FollowItem holding a title string, which stays null until assigned.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolTitleData extends FollowItem {
    public String title;

    public final String getTitle() {
        return this.title;
    }
}
