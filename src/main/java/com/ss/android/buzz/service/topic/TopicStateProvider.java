/*
 * Lets a caller set the statistics source and read the follow state as mutable live data.
 */
package com.ss.android.buzz.service.topic;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.framework.statistic.EventParamHelper;

public interface TopicStateProvider {

  public void setStatisticSource(EventParamHelper fragmentInstance);

  public MutableLiveData<Boolean> getFollowState();
}
