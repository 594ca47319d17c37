/*
 * Runs the app's payment init action and opens the SDK's web page through the router. It then
 * calls the page's JavaScript bridge the way a page script would, reading each answer from the
 * last script the shadow WebView evaluated. The payment config is saved first and restored in
 * finally, so the global payment object ends the test with the config it had.
 */
package com.bytedance.globalpayment.fe.ability.web

import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import com.bytedance.globalpayment.PaymentProvider
import com.bytedance.globalpayment.fe.ability.web.view.GlobalPayWebActivity
import com.bytedance.i18n.router.dispatch
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.article.pagenewark.boot.module.GlobalPaymentInitAction
import id.co.quavinia.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GlobalPayWebPageTest {
    /** The page's call and the answer it gets back. */
    private fun call(webView: WebView, func: String, id: String): JSONObject {
        // The message carries the function name, empty params and a callback id, the fields the
        // bridge reads.
        JsBridgeRegistry.dispatch(webView, JSONObject().put("func", func).put("params", JSONObject()).put("__callback_id", id).toString())
        // The bridge answers on the main looper, so the looper must run before the answer can be
        // read.
        ShadowLooper.idleMainLooper()
        val script = shadowOf(webView).lastEvaluatedJavascript ?: ""
        // Matching the callback id ensures the script read is this call's answer and not an
        // earlier one.
        assertTrue(script, script.contains("\"__callback_id\":\"$id\""))
        // The answer is wrapped in a script calling _handleMessageFromToutiao. Cutting out that
        // call leaves the message JSON, whose __params holds the result.
        val json = script.substringAfter("_handleMessageFromToutiao(").substringBeforeLast(");}})()")
        return JSONObject(json).getJSONObject("__params")
    }

    /**
     * The payment route opens the SDK's page on the payment server's url with its title; once the
     * page starts, its bridge answers from the config the app initialized the SDK with, and closes it.
     */
    @Test
    fun paymentRouteOpensThePageAndItsBridgeAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val payment = PaymentProvider.getGlobalPayment()
        val before = payment.paymentConfig
        try {
            GlobalPaymentInitAction().run()
            GlobalPaymentInitAction.registerListener.onRegisterResult(true, true)
            val pageUrl = payment.paymentConfig.host + "/pay/checkout"
            // The url is encoded so its slashes and query stay inside the url parameter; dispatch
            // returns whether a route handled it.
            assertTrue(dispatch("//pipowebview?url=${Uri.encode(pageUrl)}&title=Checkout&hide_nav_bar=false", app))
            // The intent the router started is taken from the shadow application and used to build
            // the real activity.
            val page = Robolectric.buildActivity(GlobalPayWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val webView = page.fragment!!.webView!!
            assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
            assertEquals("Checkout", page.findViewById<TextView>(R.id.navigator_title)!!.text.toString())

            // the engine reports the page's start to the page's client
            shadowOf(webView).webViewClient.onPageStarted(webView, pageUrl, null)
            val info = call(webView, "pipo.app.getAppInfo", "cb1")
            assertEquals(info.toString(), 1, info.getInt("code"))
            // optString with a null fallback makes a missing app_version fail the comparison
            // instead of throwing.
            assertEquals(payment.paymentConfig.appInfo.appVersion(), info.getJSONObject("data").optString("app_version", null))

            assertEquals(1, call(webView, "pipo.view.closeWebview", "cb2").getJSONObject("data").getInt("code"))
            // Besides answering with code 1, the close call finishes the activity.
            assertTrue(page.isFinishing)
        } finally {
            payment.init(before)
        }
    }
}
