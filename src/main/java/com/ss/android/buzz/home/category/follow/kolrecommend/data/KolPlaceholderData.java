/*
 * FollowItem subclass that adds no fields or methods.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolPlaceholderData extends FollowItem {
}
