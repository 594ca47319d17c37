/*
 * Sends app.request messages through the JS bridge of a real browser activity and reads each
 * answer the way the page does, from the last script the web view evaluated. The stub server is
 * seeded with a hot_words answer, and its port is read back to build the request addresses. use
 * closes the server at the end of each test.
 */
package com.ss.android.buzz.browser.sandbox

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.browser.BuzzBrowserActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServerFixture

/**
 * The in-app browser's page asks the app for data (`app.request`): the server's answer comes back
 * to the page with the query it sent; an address the server lacks comes back as failed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.browser.sandbox"])
class BrowserRequestBridgeTest {
    /**
     * Polls up to 250 rounds of 20 ms, about five seconds, and throws with the id if no answer
     * comes, so a timeout names the call that went unanswered.
     */
    private fun call(webView: WebView, id: String, params: JSONObject): JSONObject {
        JsBridgeRegistry.dispatch(webView, JSONObject().put("func", "app.request").put("params", params).put("__callback_id", id).toString())
        repeat(250) {
            ShadowLooper.idleMainLooper()
            val script = shadowOf(webView).lastEvaluatedJavascript ?: ""
            // The id is the test's own label, such as "get", and the answer is the first script
            // seen whose JSON carries it.
            if (script.contains("\"__callback_id\":\"$id\"")) {
                // Cut out of the _handleMessageFromToutiao(...) call that wraps the reply, this
                // leaves the message JSON, whose "__params" holds the bridge's answer.
                return JSONObject(script.substringAfter("_handleMessageFromToutiao(").substringBeforeLast(");}})()")).getJSONObject("__params")
            }
            Thread.sleep(20)
        }
        throw AssertionError("no answer to $id")
    }

    @Test
    fun pageGetsTheServersAnswer() {
        StubServerFixture.start(0, """{"hot_words": {"words": ["street food", "train tickets"]}}""").use { server ->
            val base = "http://localhost:${server.port()}"
            val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java).setData(Uri.parse("https://www.example.com/page"))
            val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
            val webView = controller.get().fragment.webView!!

            // query_data is itself a JSON string; the server's body comes back under data.data,
            // and the query is echoed unchanged under data.queryData.
            val answer = call(webView, "get", JSONObject().put("url", "$base/api/2/hot_word/trend").put("query_data", """{"count":"2"}"""))
            assertEquals(answer.toString(), 1, answer.getInt("code"))
            val data = answer.getJSONObject("data")
            assertEquals("street food", data.getJSONObject("data").getJSONArray("words").getString(0))
            assertEquals("""{"count":"2"}""", data.getString("queryData"))

            // A POST to a path the stub server has no entry for is answered with code 0.
            val missing = call(webView, "missing", JSONObject().put("url", "$base/no/such/page").put("method", "POST"))
            assertEquals(0, missing.getInt("code"))
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aGetWithoutQueryDataGetsTheServersAnswer() {
        StubServerFixture.start(0, """{"hot_words": {"words": ["street food"]}}""").use { server ->
            val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java).setData(Uri.parse("https://www.example.com/page"))
            val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
            // With neither method nor query_data given, the call still reaches the server and is
            // answered with code 1.
            val answer = call(controller.get().fragment.webView!!, "plain", JSONObject().put("url", "http://localhost:${server.port()}/api/2/hot_word/trend"))
            assertEquals(answer.toString(), 1, answer.getInt("code"))
            controller.pause().stop().destroy()
        }
    }
}
