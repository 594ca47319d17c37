/*
 * JsonAsyncEvent reported under the fixed name zero_follower_show; it adds no fields of its own.
 */
package com.ss.android.buzz.profile;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class ZeroFollowerShowEvent extends JsonAsyncEvent {

  @Override
  public String getEventName() {
    return "zero_follower_show";
  }
}
