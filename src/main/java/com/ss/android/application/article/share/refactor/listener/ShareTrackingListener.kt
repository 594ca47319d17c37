/*
 * Sends analytics for every share callback. onShareToPlatform records a start time, and later
 * callbacks add how many milliseconds have passed since then. Before sending, sendTrackEvent edits
 * the event map in place: it fills position from share_position when position is null or blank,
 * and adds the refactor flags. It then dispatches the map as both a NamedParamsEvent and a
 * ShareCommonEvent. An InternalShareContext skips the to-platform, success, failure and cancel
 * callbacks, but enter-SDK and prepare-landing are still tracked. The start time is one field on a
 * singleton, so every duration is measured from the most recent onShareToPlatform.
 */
package com.ss.android.application.article.share.refactor.listener

import android.app.Activity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.event.ShareEvents
import com.ss.android.application.article.share.refactor.event.ShareEventDispatcher
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.dispatcher.EventDispatcher
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.JsonEvent
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.ShareContext
import com.ss.i18n.share.service.ShareItem
import org.json.JSONObject

/**
 * 用来处理常规的和埋点分享上报
 */
object ShareTrackingListener : ShareItem {

  /**
   * Stays 0 until the first onShareToPlatform. Until then, durations equal the current epoch time
   * in milliseconds.
   */
  private var shareStartTime = 0L

  override fun onShareToPlatform(eventMap: Map<String, Any?>, shareContext: ShareContext) {
    if (shareContext is InternalShareContext) {
      return
    }
    shareStartTime = System.currentTimeMillis()
    sendTrackEvent("rt_share_to_platform", eventMap, shareContext)
  }

  override fun onEnterShareSdk(eventMap: Map<String, Any?>, shareContext: ShareContext, pollenModel: IPollenModel?) {
    trackEnterShareSdk("on_enter_share_sdk", eventMap, shareContext)
  }

  override fun onShareSuccess(eventMap: Map<String, Any?>, shareContext: ShareContext, pollenModel: IPollenModel?) {
    if (shareContext is InternalShareContext) {
      return
    }
    trackShareDuration("rt_share_to_platform_result", eventMap, shareContext)

    // Success also sends a "ug.shareResult" JSON event with result 1 and the model's platform,
    // which is null when the model is null.
    ServiceFactory.getService(EventDispatcher::class.java).dispatch(
            JsonEvent(
                    "ug.shareResult",
                    JSONObject().apply {
                      put("result", 1)
                      put("platform", pollenModel?.platform)
                    }
            )
    )
  }

  override fun onShareFailure(
    eventMap: Map<String, Any?>,
    throwable: Throwable,
    shareContext: ShareContext,
    pollenModel: IPollenModel?
  ) {
    if (shareContext is InternalShareContext) {
      return
    }
    trackShareDuration("rt_share_to_platform_result", eventMap, shareContext)
  }

  override fun onPrepareLanding(
    eventMap: Map<String, Any?>,
    shareContext: ShareContext,
    pollenModel: IPollenModel,
    shareProxyActivity: Activity
  ) {
    trackPrepareLanding("prepare_landing_share", eventMap, shareContext)
  }

  override fun onShareCancel(
    eventMap: Map<String, Any?>,
    throwable: Throwable,
    shareContext: ShareContext,
    pollenModel: IPollenModel?
  ) {
    if (shareContext is InternalShareContext) {
      return
    }
    trackShareDuration("rt_share_to_platform_result", eventMap, shareContext)
  }

  /**
   * If eventMap is not a MutableMap, no duration is added, but the event is still sent. The same
   * holds for the other two duration helpers.
   */
  private fun trackEnterShareSdk(eventName: String, eventMap: Map<String, Any?>, shareContext: Any) {
    (eventMap as? MutableMap<String, Any?>)?.apply {
      this["enter_share_sdk_duration"] = System.currentTimeMillis() - shareStartTime
    }
    sendTrackEvent(eventName, eventMap, shareContext)
  }

  private fun trackPrepareLanding(eventName: String, eventMap: Map<String, Any?>, shareContext: Any) {
    (eventMap as? MutableMap<String, Any?>)?.apply {
      this["prepare_landing_duration"] = System.currentTimeMillis() - shareStartTime
    }
    sendTrackEvent(eventName, eventMap, shareContext)
  }

  private fun trackShareDuration(eventName: String, eventMap: Map<String, Any?>, shareContext: Any) {
    (eventMap as? MutableMap<String, Any?>)?.apply {
      this["share_duration"] = System.currentTimeMillis() - shareStartTime
    }
    sendTrackEvent(eventName, eventMap, shareContext)
  }

  private fun sendTrackEvent(eventName: String, eventMap: Map<String, Any?>, shareContext: Any) {
    (eventMap as? MutableMap<String, Any?>)?.apply {
      val position = this["position"]?.toString()
      val share_position = this["share_position"]?.toString()
      // The fallback runs only when position is null or blank. For example, position "" with
      // share_position "feed" becomes position "feed", while a non-blank position is left
      // unchanged.
      if (position.isNullOrBlank()) {
        if (!share_position.isNullOrBlank()) {
          this["position"] = share_position
        }
      }

      this["is_refactor_share"] = 1
      // The value is 1 when the share test config enables the refactored share and 0 otherwise.
      // is_refactor_share is always 1.
      this["use_refactor_share"] =
              (if ((BuzzSettings.shareTestConfig.value as BuzzSettings.ShareTestConfig).enableRefactorShare) 1 else 0)
    }

    // Both events carry the same name and the same map object.
    ShareEventDispatcher.dispatchEvent(BuzzEvents.NamedParamsEvent(eventName, eventMap as Map<String, Any>))
    ShareEventDispatcher.dispatchEvent(ShareEvents.ShareCommonEvent(eventName, eventMap))
  }
}
