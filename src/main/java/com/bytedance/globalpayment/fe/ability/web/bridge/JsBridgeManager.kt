/*
 * Wraps the bridge SDK's JsBridgeSupport. Each call is logged through PaymentServiceManager's
 * ecommerceLogger before and after it runs, and the SDK's result is returned unchanged. A handler
 * module is attached to a webview with registerJsBridgeWithWebView and detached with
 * unregisterJsBridgeWithWebView. canHandleUrl and delegateMessage pass page URLs to the SDK.
 */
package com.bytedance.globalpayment.fe.ability.web.bridge

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager
import com.bytedance.sdk.bridge.BridgeRuntime
import com.bytedance.sdk.bridge.js.JsBridgeSupport

object JsBridgeManager {

	fun getBridgeSource(): String {
		// When the runtime reports no source, the fixed fallback "nativeapp" is returned.
		return BridgeRuntime.get().source() ?: "nativeapp"
	}

	fun canHandleUrl(url: String): Boolean {
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager", "the method canHandleUrl($url) starts."
		)
		// If the SDK call throws, the "ends" log line is skipped and the exception reaches the
		// caller.
		val result = JsBridgeSupport.canHandleUrl(url)
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager", "the method canHandleUrl($url) ends and the result is $result."
		)
		return result
	}

	fun registerJsBridgeWithWebView(bridgeModule: Any, webView: WebView) {
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager", "the method registerJsBridgeWithWebView($bridgeModule, $webView) starts."
		)
		JsBridgeSupport.register(bridgeModule, webView)
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager", "the method registerJsBridgeWithWebView($bridgeModule, $webView) ends."
		)
	}

	fun unregisterJsBridgeWithWebView(bridgeModule: Any, webView: WebView) {
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager", "the method unregisterJsBridgeWithWebView($bridgeModule, $webView) starts."
		)
		JsBridgeSupport.unregister(bridgeModule, webView)
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager", "the method unregisterJsBridgeWithWebView($bridgeModule, $webView) ends."
		)
	}

	/**
	 * targetLifecycle defaults to null, so callers without a lifecycle can leave it out; it is
	 * passed through to the SDK unchanged.
	 */
	fun delegateMessage(webView: WebView, url: String, targetLifecycle: Lifecycle? = null): Boolean {
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager",
			"the method delegateMessage($webView, $url, $targetLifecycle) starts."
		)
		val result = JsBridgeSupport.delegateMessage(webView, url, targetLifecycle)
		PaymentServiceManager.get().ecommerceLogger.log(
			"GlobalPayJsBridgeManager",
			"the method delegateMessage($webView, $url, $targetLifecycle) ends and the result is $result."
		)
		return result
	}
}
