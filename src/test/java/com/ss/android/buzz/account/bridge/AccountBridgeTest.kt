/*
 * Checks the JS bridge calls a browser page makes for account data and sign-in. A helper
 * dispatches each call into the page's WebView and polls the JavaScript the WebView last evaluated
 * for the reply. The first half reads the signed-in user, then the signed-out status; the second
 * half asks the page to sign in and expects the sign-in dialog.
 */
package com.ss.android.buzz.account.bridge

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.account.SignInHintDialog
import com.ss.android.buzz.browser.BuzzBrowserActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountBridgeTest {
    /**
     * Dispatches the call with a callback id, then loops up to 100 times: it idles the main looper
     * and checks whether the last evaluated script carries that id. If so, it cuts the JSON
     * argument out of the handler wrapper and returns its __params. Otherwise it stops early with
     * null when until() holds, or sleeps 20 ms, giving about two seconds before returning null.
     */
    private fun call(webView: WebView, func: String, params: JSONObject, until: () -> Boolean = { false }): JSONObject? {
        // The id is derived from the function name, so repeated calls to one function share it.
        val callbackId = "cb$func"
        JsBridgeRegistry.dispatch(webView, JSONObject().put("func", func).put("params", params).put("__callback_id", callbackId).toString())
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            // Only the most recent script is checked, and a WebView that evaluated nothing yields
            // an empty string.
            val script = shadowOf(webView).lastEvaluatedJavascript ?: ""
            if (script.contains("\"__callback_id\":\"$callbackId\"")) {
                return JSONObject(script.substringAfter("_handleMessageFromToutiao(").substringBeforeLast(");}})()")).getJSONObject("__params")
            }
            if (until()) return null
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun pageGetsTheSignedInUserAndOpensTheSignIn() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java).setData(Uri.parse("https://www.example.com/page"))
        val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
        // The bridge is reached through the WebView of the browser activity's fragment.
        val webView = controller.get().fragment.webView!!

        // The user id is passed and read back as a string, so all 19 digits must come back
        // unchanged.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "9123456789012345678"; nickname = "reader_01" })
        // The name reported below is the one set here, not the nickname from the auth result.
        SpipeData.instance().updateNameAndDescription("Page Reader", "")
        val user = call(webView, "app.getUserInfo", JSONObject())!!.getJSONObject("data")
        assertEquals("9123456789012345678", user.getString("uid"))
        assertEquals("Page Reader", user.getString("name"))
        assertEquals(1, user.getInt("login_status"))

        SpipeData.instance().logout()
        // After logout the same call reports login_status 0.
        assertEquals(0, call(webView, "app.getUserInfo", JSONObject())!!.getJSONObject("data").getInt("login_status"))
        val login = JSONObject().put("login_from", "web_page").put("login_layout_style", "")
        // doLogin sends no reply while the dialog is open, so until() ends the polling as soon as
        // the sign-in dialog shows.
        call(webView, "account.doLogin", login) { ShadowDialog.getLatestDialog() is SignInHintDialog }
        assertTrue(ShadowDialog.getLatestDialog() is SignInHintDialog)
        // Tears down the browser activity.
        controller.pause().stop().destroy()
    }
}
