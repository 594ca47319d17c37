/*
 * ViewModel with two LiveData streams for the follow feed, one for FeedInitConfig state and one
 * for FollowFeedEvent events.
 */
package com.ss.android.buzz.follow.feed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class FollowFeedViewModel extends ViewModel {

  public final MutableLiveData<FeedInitConfig> getStateLiveData() {
    return this.stateLiveData;
  }

  public final MutableLiveData<FollowFeedEvent> getEventLiveData() {
    return this.eventLiveData;
  }

  /**
   * Both streams are created once per ViewModel. They are public fields, so callers can reach them
   * without the getters.
   */
  public final MutableLiveData<FeedInitConfig> stateLiveData = new MutableLiveData<>();
  public final MutableLiveData<FollowFeedEvent> eventLiveData = new MutableLiveData<>();
}
