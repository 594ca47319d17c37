package com.ss.android.application.article.detail;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent2;

/**
 * A detail page's statistic events: its load event and its view event.
 */
public interface DetailEventProvider {
  AsyncEvent2 getPageLoadEvent();

  AsyncEvent2 getBrowserEvent(boolean flag);
}
