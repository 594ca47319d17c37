/*
 * Groups share-related analytics events as nested classes. Each one fixes its event name in
 * getEventName and carries fields keyed by their SerializedName values. ShareStrategyEvent and
 * ShareCommonEvent also take a free-form map, which goes to extractJsonStrings during
 * construction. The short-URL events extend PriorityEvent instead of JsonAsyncEvent.
 */
package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.asyncevent.PriorityEvent

class ShareEvents {
  companion object{}

  class GifShareUrlEvent(
      @SerializedName("enter_from")    var from : String? = "",
      @SerializedName("group_id")    var groupId : String? = "",
      @SerializedName("item_id")    var itemId : String? = ""
  ) : JsonAsyncEvent() {
    companion object{}
    override fun getEventName() : String { return "rd_gif_share_url_event"}
  }

  class ShareStrategyEvent(
      @SerializedName("strategy_name")   var strategyName : String?,
      @SerializedName("cause_by")   val causeBy : String,
      params :  Map<String, Any?>
  ) : JsonAsyncEvent() {
    /**
     * strategyName and causeBy are already assigned when this block runs, because constructor
     * properties are initialized before the init block.
     */
    init {
      extractJsonStrings(params)
    }
    override fun getEventName() : String { return "rd_share_strategy_event"}
  }

  class ShareCommonEvent(
      @SerializedName("share_tag")   var shareTag : String?,
      params :  Map<String, Any?>
  ) : JsonAsyncEvent() {
    init {
      extractJsonStrings(params)
    }
    override fun getEventName() : String { return "rd_share_common_event"}
  }

  /**
   * Holds the fields shared by short-URL events. All three default to empty strings, so subclasses
   * such as ShortUrlAckEvent can be built with no arguments.
   */
  abstract class ShareUrlBaseEvent(
      @SerializedName("from")   var from : String? = "",
      @SerializedName("short_url")   var short_url : String? = "",
      @SerializedName("message")   var message : String? = ""
  ) : PriorityEvent()

  class ShortUrlAckEvent
  : ShareUrlBaseEvent() {
    override fun getEventName() : String { return "rd_short_url_ack_event"}
  }

  /**
   * This event and the click event below declare no fields, so only their event names tell them
   * apart.
   */
  class ShareBackDialogShowEvent
  : JsonAsyncEvent() {
    override fun getEventName() : String { return "share_back_dialog_show"}
  }

  class ShareBackDialogClickEvent
  : JsonAsyncEvent() {
    override fun getEventName() : String { return "share_back_dialog_click"}
  }

}
