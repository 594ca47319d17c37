/*
 * Parent of the conversion and open-attribution events. Its final post() sends the instance
 * through EventDispatcher as an AsyncEvent.
 */
package com.ss.android.article.pagenewark.boot.appsflyer;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public abstract class AppsFlyerEvent extends JsonAsyncEvent {

  public final void post() {
    EventDispatcher.sendEvent((AsyncEvent) this);
  }
}
