/*
 * JsonAsyncEvent reported under the fixed name zero_following_click; it adds no fields of its own.
 */
package com.ss.android.buzz.profile;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class ZeroFollowingClickEvent extends JsonAsyncEvent {

  @Override
  public String getEventName() {
    return "zero_following_click";
  }
}
