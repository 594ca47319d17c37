/*
 * Base for AppsFlyer JSON events. post() hands the instance to EventDispatcher and is final, so
 * subclasses cannot change how events are sent.
 */
package com.ss.android.article.pagenewark.boot.appsflyer;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public abstract class AppsFlyerAsyncEvent extends JsonAsyncEvent {

  public final void post() {
    EventDispatcher.sendEvent((AsyncEvent) this);
  }
}
