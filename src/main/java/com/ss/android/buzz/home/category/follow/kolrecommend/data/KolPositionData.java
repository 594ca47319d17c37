/*
 * FollowItem carrying an int position, set in the constructor and changeable later through
 * setPosition.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolPositionData extends FollowItem {
    public int position;

    public final int getPosition() {
        return this.position;
    }

    public KolPositionData(int position) {
        this.position = position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
