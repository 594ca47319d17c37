/*
 * Handles view.open: routes the url from the page's activity and reports success, or failed when
 * there is no activity.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.view

import com.bytedance.i18n.business.bridge.ui.LifecycleMarker
import com.bytedance.i18n.router.openUrl
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * 协议：view.open
 */
class ViewOpenBridge : LifecycleMarker {

  @BridgeMethodAnnotation(type = "ASYNC", name = "view.open")
  fun open(@BridgeContextAnnotation bridgeContext: BridgeContext, @BridgeParamAnnotation(name = "url") url: String) {
    val activity = bridgeContext.activity
    if (activity != null) {
      // The lambda runs with the router's receiver as this; when the host is a BuzzAbsActivity
      // with a statistic helper, its values are filled into that receiver.
      openUrl(url, activity) {
        (activity as? BuzzAbsActivity)?.statisticHelper?.let { parent ->
          StatisticBundleHelper.fillBundle(this, parent)
        }

      }
      // Success is reported once openUrl returns, without checking whether the url was handled.
      bridgeContext.callback(BridgeResult.createResult(null, "success"))
    } else
      bridgeContext.callback(BridgeResult.createResult(null, "failed"))
  }
}
