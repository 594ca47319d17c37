/*
 * Answers app-level bridge calls by returning common parameters from RateAlertService, resetting
 * an SSWebView's state, and checking for a newer app version. Each method acts only on the bridge
 * context it is given and keeps no state.
 */
package com.ss.android.buzz.bridge.module.appinfo.impl

import android.widget.Toast
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.bridge.module.appbasic.AppBasicBridge
import com.ss.android.buzz.uggather.ug.ratealert.RateAlertService
import com.ss.android.framework.hybird.SSWebView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.app.AppIntentFactory
import id.co.quavinia.R

class AppUpdateBridgeModule : AppBasicBridge() {

    /**
     * The page gets whatever buildCommonParams() returns from the RateAlertService, with the message
     * "success".
     */
    override fun getAppInfo(bridgeContext: BridgeContext) {
        val callback = BridgeResult.createSuccessResult((ServiceFactory.getService(RateAlertService::class.java)).buildCommonParams(), "success")
        bridgeContext.callback(callback)
    }

    /**
     * Acts only when the context is a JsBridgeContext whose web view is an SSWebView; anything
     * else is ignored.
     */
    override fun dealWithConflict(bridgeContext: BridgeContext) {
        (bridgeContext as? JsBridgeContext)?.webView?.let {
            (it as? SSWebView)?.resetState()
        }
    }

    override fun updateAppVersion(bridgeContext: BridgeContext) {
        bridgeContext.activity?.apply {
            // If the installed code is 120 and the configured latest is 120, the toast shows and
            // the method returns; at 119 it goes on.
            val latestVersionCode = BuzzSettings.buzzUpdateConfig.value().versionCode
            if (GlobalState.versionCode >= latestVersionCode) {
                //提示没有更新的版本
                ToastUtils.show(getString(R.string.ji), Toast.LENGTH_SHORT)
                return
            }
            // Even when a newer version is available, the update page opens only if this setting
            // is true.
            if (BuzzSettings.updateDialogShow.value) {
                AppIntentFactory.openUpdatePage(this)
            }
        }
    }
}
