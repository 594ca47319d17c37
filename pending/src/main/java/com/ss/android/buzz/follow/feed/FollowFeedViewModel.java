package com.ss.android.buzz.follow.feed;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

/**
 * Holds the feed's init state and its events. Both holders are created with the model, and the
 * getters return those same instances.
 */
public final class FollowFeedViewModel extends ap {

  public final ae<FeedInitConfig> getStateLiveData() {
    return this.stateLiveData;
  }

  public final ae<FollowFeedEvent> getEventLiveData() {
    return this.eventLiveData;
  }

  public final ae<FeedInitConfig> stateLiveData = new ae<>();
  public final ae<FollowFeedEvent> eventLiveData = new ae<>();
}
