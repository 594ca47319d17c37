/*
 * Keeps everything RecommendCardShow builds from the helper, including its card id and type
 * setters, and changes only the event name to recommend_card_click.
 */
package com.bytedance.i18n.business.trends.feed.card.event

import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.EventParamHelper

public class RecommendCardClickEvent(helper: EventParamHelper) : BuzzEvents.RecommendCardShow(helper) {
   public override fun getEventName(): String {
      return "recommend_card_click";
   }
}
