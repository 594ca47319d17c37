/*
 * Stores a feed id, accepts card listeners, updates like state per user and item, and returns
 * counts by id as a boxed Integer.
 */
package com.ss.android.buzz.service.useraction;

import com.ss.android.buzz.card.CardContract;

public interface FeedItemStore {
  public long getFeedId();

  public void addListener(CardContract.BuzzCard<?, ?, ?> item);

  public void setFeedId(long itemId);

  public void updateState(long userId, int itemId, int hasLiked);

  public Integer getCount(long id);
}
