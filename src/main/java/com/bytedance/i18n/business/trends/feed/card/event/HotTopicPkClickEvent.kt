/*
 * Async JSON event named hot_topic_pk_click, whose only extra field is topic_id, copied as a long
 * from the helper.
 */
package com.bytedance.i18n.business.trends.feed.card.event

import com.ss.android.buzz.event.EventParamCopier
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import java.util.LinkedHashMap

public class HotTopicPkClickEvent(helper: EventParamHelper) : JsonAsyncEvent() {
   init {
      val extraMap: MutableMap<String, Any> = LinkedHashMap();
      // The -1024 default is given to the copier for the case where the helper has no usable
      // topic_id.
      EventParamCopier.copyLongParam(helper, extraMap, "topic_id", defaultValue = -1024L);
      this.extractJsonStrings(extraMap);
   }

   public override fun getEventName(): String {
      return "hot_topic_pk_click";
   }
}
