/*
 * A JSON async statistics event whose name is always "recommend_card_more_click". It adds no
 * fields of its own.
 */
package com.bytedance.i18n.business.trends.feed.card.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class RecommendCardMoreClickEvent extends JsonAsyncEvent {
  @Override
  public String getEventName() {
    return "recommend_card_more_click";
  }
}
