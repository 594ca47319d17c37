/*
 * Customises a payment WebView. It lets an external interceptor supply resource responses, sends
 * "sslocal" links to a resolver, hands bridge-scheme links to JsBridgeManager, and adopts the
 * page's own title when none is configured. On each page start it logs the URL and registers or
 * unregisters the JS bridge, depending on whether the URL matches. The String and
 * WebResourceRequest overloads of each callback follow the same rules.
 */
package com.bytedance.globalpayment.fe.ability.web

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bytedance.globalpayment.PaymentProvider
import com.bytedance.globalpayment.fe.ability.web.util.SchemeUrlResolver
import com.bytedance.globalpayment.fe.ability.web.util.WebLogger
import com.bytedance.globalpayment.fe.ability.web.util.WebUrlMatcher
import com.bytedance.globalpayment.fe.ability.web.bridge.GlobalPayBridgeMethods
import com.bytedance.globalpayment.fe.ability.web.bridge.JsBridgeManager
import com.bytedance.globalpayment.fe.ability.web.view.GlobalPayWebView

class GlobalPayWebViewClient(
        private val webView: WebView?,
        private val listener: WebLogger?,
        private val globalPayJSBModule: GlobalPayBridgeMethods
) : WebViewClient() {

    /**
     * True from a bridge registration until the next unregistration, so that consecutive matching
     * pages register only once.
     */
    private var jsInjected = false
    private var pageIndex = 0

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // When the interceptor returns null, the default response from super is used instead.
        return PaymentProvider.getGlobalPayment().eCommerceService.eCommerceInterceptor.intercept(view, request?.url.toString())
                ?: return super.shouldInterceptRequest(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        listener?.logPageFinished(url)

        // title有值并且当前web本身没有配置title，则使用h5的title
        view as GlobalPayWebView
        // The page's title is used only when the scheme supplied no title. It is skipped when it
        // starts with "http", equals "about:blank", or begins with the URL's host.
        if (TextUtils.isEmpty(view.getTitleFromScheme())) {
            val title = view.title
            if (!TextUtils.isEmpty(title)) {
                if (!title!!.startsWith("http")) {
                    if (TextUtils.equals(title, "about:blank")) {
                        return
                    }
                    val parse = Uri.parse(url)
                    if (!TextUtils.isEmpty(parse.host) && title.startsWith(parse.host!!)) {
                        return
                    }
                    view.setTitleFromH5(view.getTitle())
                }
            }
        }
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return PaymentProvider.getGlobalPayment().eCommerceService.eCommerceInterceptor.intercept(view, url)
                ?: return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.url != null) {
            var uri = request.url
            // An sslocal link is resolved and loaded into this view, and returning true stops
            // WebView from loading the original link. If the resolver returns null, the !! throws.
            if ("sslocal" == uri.scheme) {
                val targetUrl = SchemeUrlResolver.resolve(uri)
                view?.loadUrl(targetUrl!!)
                return true
            }

            // 桥接白名单为自定义scheme
            if (JsBridgeManager.getBridgeSource() != uri.scheme) {
                // 重置成允许的scheme
                uri = uri.buildUpon().scheme(JsBridgeManager.getBridgeSource()).build()
            }

            // 如果可以处理，维持现状（不能跳转）
            if (JsBridgeManager.getBridgeSource() == request.url.scheme && JsBridgeManager.canHandleUrl(uri.toString())) {
                // This is reached only when the request's own scheme is already the bridge source,
                // so the scheme rewrite above leaves such a URL unchanged. The Boolean returned by
                // delegateMessage decides whether WebView's navigation is cancelled.
                return JsBridgeManager.delegateMessage(view!!, uri.toString())
            }
        }
        // Any other URL, or a bridge URL the manager cannot handle, falls through to the default
        // behaviour.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            var uri = Uri.parse(url)
            if ("sslocal" == uri.scheme) {
                val targetUrl = SchemeUrlResolver.resolve(uri)
                view?.loadUrl(targetUrl!!)
                return true
            }
            if (JsBridgeManager.getBridgeSource() != uri.scheme) {// 桥接白名单为自定义scheme
                uri = uri.buildUpon().scheme(JsBridgeManager.getBridgeSource()).build()// 重置成允许的scheme
            }
            // As in the request overload, the scheme is checked on the freshly parsed url, not on
            // the rewritten uri.
            if (JsBridgeManager.getBridgeSource() == Uri.parse(url).scheme && JsBridgeManager.canHandleUrl(uri.toString())) {// 如果可以处理，维持现状（不能跳转）
                return JsBridgeManager.delegateMessage(view!!, uri.toString())
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Only this overload reports errors to the logger; the request-based error callbacks just call
     * super.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        listener?.logError(failingUrl)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.logPageStarted(url)
        // The bridge is re-evaluated on every page start, so its availability always follows the
        // URL being loaded.
        updateBridge(url)
        pageIndex = 0
    }

    /**
     * The result is passed back to WebView and tells it whether the render-process loss was
     * handled.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        return com.bytedance.platform.godzilla.webview.RenderProcessGoneFixer.onRenderProcessGone(view, detail)
    }

    // 地址匹配时注册JSB（只注册一次），否则注销
    private fun updateBridge(url: String?) {
        // Without a web view there is nothing to register on, so the bridge state stays as it is.
        if (webView == null) return

        if (WebUrlMatcher.matches(url)) {
            if (!jsInjected) {
                JsBridgeManager.registerJsBridgeWithWebView(globalPayJSBModule, webView)
                jsInjected = true
            }
        } else {
            // Unregistration runs on every non-matching page start, even if the bridge was never
            // registered.
            JsBridgeManager.unregisterJsBridgeWithWebView(globalPayJSBModule, webView)
            jsInjected = false
        }
    }

}
