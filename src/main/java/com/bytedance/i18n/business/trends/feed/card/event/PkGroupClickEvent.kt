/*
 * Async JSON event pk_group_click that carries a group id, media id, topic id and article class as
 * its fields.
 */
package com.bytedance.i18n.business.trends.feed.card.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

public class PkGroupClickEvent(groupId: Long, mediaId: Long, topicId: Long, articleClass: String) : JsonAsyncEvent() {
   /**
    * SerializedName fixes the JSON key of each public field, so renaming a Kotlin property leaves
    * the keys group_id, media_id, topic_id and article_class unchanged.
    */
   @SerializedName("group_id")
   @JvmField
   public var groupId: Long

   @SerializedName("media_id")
   @JvmField
   public var mediaId: Long

   @SerializedName("topic_id")
   @JvmField
   public var topicId: Long

   @SerializedName("article_class")
   @JvmField
   public var articleClass: String

   init {
      this.groupId = groupId;
      this.mediaId = mediaId;
      this.topicId = topicId;
      this.articleClass = articleClass;
   }

   public override fun getEventName(): String {
      return "pk_group_click";
   }
}
