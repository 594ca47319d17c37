/*
 * Holds a feed's user-visible flag through a paired setter and getter.
 */
package com.ss.android.buzz.feed.visibility;

public interface FeedVisibilityCallback {

  void setUserVisible(boolean isUserVisible);

  boolean isUserVisible();

}
