package com.ss.android.buzz.service.topic;

import androidx.lifecycle.ae;

import com.ss.android.framework.statistic.EventParamHelper;

public interface TopicStateProvider {

  /**
   * Sets the statistics source; follow state comes back wrapped as Boolean.
   */
  public void setStatisticSource(EventParamHelper fragmentInstance);

  public ae<Boolean> getFollowState();
}
