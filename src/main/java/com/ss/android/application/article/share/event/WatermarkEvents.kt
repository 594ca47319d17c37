/*
 * Defines analytics events for watermarking and GIF download URLs. GifDownloadUrlFailEvent takes a
 * file URL directly. Every other event takes an EventParamHelper, and its init block calls a
 * private addParams. addParams copies chosen keys from the helper into a fresh map through
 * EventParamCopier and passes the map to extractJsonStrings. The GIF request and result events
 * copy the same four keys and differ only in event name.
 */
package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.EventParamCopier
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class WatermarkEvents {
  companion object{}

  /**
   * The Kotlin property is named from, but it is serialized under the key file_url.
   */
  class GifDownloadUrlFailEvent(
      @SerializedName("file_url")   var from : String? = ""
  ) : JsonAsyncEvent() {
    override fun getEventName() : String { return "rd_get_watermark_file_url_fail"}
  }

  class GifDownloadUrlRequestEvent(
      helper: EventParamHelper
  ) : JsonAsyncEvent() {
    /**
     * The last argument of each copy call is -1024 for the long key and the same fixed string for
     * every text key. These values recur in the other helper-based events here.
     */
    private fun addParams(helper: EventParamHelper){
      val params = mutableMapOf<String,Any>()
      EventParamCopier.copyLongParam(helper, params, "load_duration", null, -1024.toLong())
      EventParamCopier.copyStringParam(helper, params, "err_msg", null,"BLAME_JANEDOE")
      EventParamCopier.copyStringParam(helper, params, "url", null,"BLAME_JANEDOE")
      EventParamCopier.copyStringParam(helper, params, "position", null,"BLAME_JANEDOE")
      extractJsonStrings(params)
    }
    override fun getEventName() : String { return "request_gif_download_url"}
    /**
     * addParams is declared above this block, but it could be declared anywhere: member functions
     * can be called during initialization, and helper is the constructor parameter.
     */
    init {
      addParams(helper)
    }
  }

  class GifDownloadUrlResultEvent(
      helper: EventParamHelper
  ) : JsonAsyncEvent() {
    private fun addParams(helper: EventParamHelper){
      val params = mutableMapOf<String,Any>()
      EventParamCopier.copyLongParam(helper, params, "load_duration", null,-1024.toLong())
      EventParamCopier.copyStringParam(helper, params, "err_msg", null,"BLAME_JANEDOE")
      EventParamCopier.copyStringParam(helper, params, "url", null,"BLAME_JANEDOE")
      EventParamCopier.copyStringParam(helper, params, "position", null,"BLAME_JANEDOE")
      extractJsonStrings(params)
    }
    override fun getEventName() : String { return "request_gif_download_url_result"}
    init {
      addParams(helper)
    }
  }

  class WaterMarkStartEvent(
      helper: EventParamHelper
  ) : JsonAsyncEvent() {
    private fun addParams(helper: EventParamHelper){
      val params = mutableMapOf<String,Any>()
      // A start event copies only type. WaterMarkResultEvent also copies load_duration, err_msg
      // and result.
      EventParamCopier.copyStringParam(helper, params,"type", null, "BLAME_JANEDOE")
      extractJsonStrings(params)
    }
    override fun getEventName() : String { return "water_mark_start"}
    init {
      addParams(helper)
    }
  }

  class WaterMarkResultEvent(
      helper: EventParamHelper
  ) : JsonAsyncEvent() {
    private fun addParams(helper: EventParamHelper) {
      val params = mutableMapOf<String,Any>()
      EventParamCopier.copyLongParam(helper, params, "load_duration", null, -1024.toLong())
      EventParamCopier.copyStringParam(helper, params, "type", null, "BLAME_JANEDOE")
      EventParamCopier.copyStringParam(helper, params, "err_msg", null, "BLAME_JANEDOE")
      EventParamCopier.copyStringParam(helper, params, "result", null, "BLAME_JANEDOE")
      extractJsonStrings(params)
    }
    override fun getEventName() : String { return "water_mark_result"}
    init {
      addParams(helper)
    }
  }

}
