/*
 * Intercepts share requests that arrive through onShareWithModel. A platform whose name matches a
 * ShareProvider action is reported to the provider as blocked, and nothing more happens. Any other
 * platform is redirected to the system share action, but only when the display settings' share
 * dialog style is 2. Any share failure shows a short toast. Every other callback does nothing or
 * keeps the interface default.
 */
package com.ss.android.application.article.share.refactor.listener

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.ss.android.application.app.settings.DisplaySettings
import com.ss.android.application.article.share.ShareHelper
import com.ss.android.application.article.share.base.ShareFilterCallback
import com.ss.android.application.article.share.base.ShareProvider
import com.ss.android.share.ShareParams
import com.ss.android.uilib.toast.ToastUtils
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareModel
import com.ss.i18n.share.service.ShareContext
import com.ss.i18n.share.service.ShareItem
import id.co.quavinia.R
import java.util.Locale

/**
 * 主要用于处理share相关的拦截分享事件
 */
object ShareBlockFilterListener : ShareItem {
  /**
   * A null platform returns false without calling the callback. Otherwise the platform name is
   * trimmed and lowercased, then compared case-insensitively against each non-empty action name.
   * The first match calls onBlocked and returns false, so " WhatsApp " against an action named
   * "whatsapp" is blocked. No match returns true.
   */
  private fun isAllowedPlatform(platformName: String?, callback: ShareFilterCallback): Boolean {
    if (platformName == null) {
      return false
    }
    // The actions list must be non-null, or this throws NullPointerException.
    val actions = ShareProvider.inst().actions!!
    for (shareAction in actions) {
      val pName = shareAction.name
      // The trim lambda strips spaces and control characters at both ends.
      if (!TextUtils.isEmpty(pName) && pName.equals(platformName.trim { it <= ' ' }.lowercase(Locale.ENGLISH), ignoreCase = true)) {
        callback.onBlocked(shareAction)
        return false
      }
    }
    return true
  }

  override fun onShareToPlatform(eventMap: Map<String, Any?>, shareContext: ShareContext) = Unit

  override fun onEnterShareSdk(eventMap: Map<String, Any?>, shareContext: ShareContext, pollenModel: IPollenModel?) {
    super.onEnterShareSdk(eventMap, shareContext, pollenModel)
  }

  override fun onShareFailure(
    eventMap: Map<String, Any?>,
    throwable: Throwable,
    shareContext: ShareContext,
    pollenModel: IPollenModel?
  ) {
    // The same toast is shown for every failure, whatever the throwable.
    ToastUtils.show(R.string.af7, Toast.LENGTH_SHORT)
  }

  override fun onShareSuccess(eventMap: Map<String, Any?>, shareContext: ShareContext, pollenModel: IPollenModel?) = Unit

  override fun onPrepareLanding(
    eventMap: Map<String, Any?>,
    shareContext: ShareContext,
    pollenModel: IPollenModel,
    shareProxyActivity: Activity
  ) = Unit

  override fun onShareWithModel(
    eventMap: Map<String, Any?>,
    shareContext: ShareContext,
    shareModel: ShareModel?,
    pollenModel: IPollenModel?
  ) {

    // 不支持的分享拦截
    if (shareModel != null) {
      // The ShareProvider instance is both the filter callback for blocking and the target of
      // perform.
      val shareFilterCallback = ShareProvider.inst()
      val isAllowed = isAllowedPlatform(shareModel.platform, shareFilterCallback)

      if (!isAllowed) {
        return
      }

      // If getInstance() returns null, shareStyle is null and the request falls through to the
      // plain return.
      val shareStyle = DisplaySettings.getInstance()?.run {
        mShareDialogStyle460.value
      }

      if (shareStyle == 2) {
        // Action 8 must exist, or this throws. Its params are built from the platform, title and
        // url of the share model, and the action is then performed with 0.
        val systemShareTypeAction = ShareHelper.findAction(8)!!
        systemShareTypeAction.setShareParams(ShareParams(shareModel.platform, shareModel.title, shareModel.url))
        shareFilterCallback.perform(systemShareTypeAction, 0)
      } else {
        return
      }
    }
  }

  override fun onShareCancel(
    eventMap: Map<String, Any?>,
    throwable: Throwable,
    shareContext: ShareContext,
    pollenModel: IPollenModel?
  ) = Unit
}
