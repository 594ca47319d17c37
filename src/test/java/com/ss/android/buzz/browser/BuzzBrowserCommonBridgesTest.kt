/*
 * Drives the in-app browser's common JS bridge calls one by one from the page side and checks each
 * answer and its side effect: the clipboard, a toast, the activities opened, the loading dialog,
 * the request and image-save calls and the option panel. The call helper dispatches a bridge
 * message with a fresh callback id and idles the main looper. It then lets the test act as the
 * user and polls the web view's last evaluated script until one carries that id, returning its
 * "__params". All calls in a test share one activity, so answers are told apart only by their
 * callback ids.
 */
package com.ss.android.buzz.browser

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.WebView
import android.app.AlertDialog
import com.bytedance.mediachooser.view.BuzzMediaChooserActivity
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.detail.BuzzDetailContentActivity
import com.ss.android.framework.page.LoadingDialogActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import server.StubServerFixture
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BuzzBrowserCommonBridgesTest {
    /**
     * Counts the calls so each gets its own callback id; JUnit makes a new test instance for each
     * test, so ids start over per test.
     */
    private var id = 0

    /** The page's call and the answer it gets back (null when none came). */
    private fun call(webView: WebView, func: String, params: JSONObject, user: () -> Unit = {}): JSONObject? {
        val callbackId = "cb${++id}"
        JsBridgeRegistry.dispatch(webView, JSONObject().put("func", func).put("params", params).put("__callback_id", callbackId).toString())
        // Idling runs the bridge work posted to the main thread before the user step, so a dialog
        // the call opens already exists when user() looks for it.
        ShadowLooper.idleMainLooper()
        user() // what the user does before the answer comes (picks an option)
        // Up to 200 rounds of about 20 ms, roughly four seconds, leave time for answers that come
        // from background work such as a download.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            val script = shadowOf(webView).lastEvaluatedJavascript ?: ""
            // Matching on this call's callback id keeps a script left over from an earlier call
            // from being taken as this call's answer.
            if (script.contains("\"__callback_id\":\"$callbackId\"")) {
                // The answer is the argument of the page-side _handleMessageFromToutiao call;
                // cutting after its opening and before the wrapper's closing ");}})()" leaves the
                // message JSON, whose "__params" holds the bridge's result.
                val json = script.substringAfter("_handleMessageFromToutiao(").substringBeforeLast(");}})()")
                return JSONObject(json).getJSONObject("__params")
            }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun pageCallsEachCommonBridgeAndGetsItsAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BuzzBrowserActivity::class.java).setData(Uri.parse("https://www.example.com/page"))
        val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
        val activity = controller.get()
        val webView = activity.fragment.webView!!
        // Takes the most recently started activity off the shadow's queue, so each check sees only
        // the start made by the call just before it.
        val started = { shadowOf(activity).nextStartedActivity?.component?.className }

        val copied = call(webView, "device.setClipboardData", JSONObject().put("content", "copied text"))!!
        // This bridge nests its result code under "data", while app.toast and most of the calls
        // below carry "code" at the top.
        assertEquals(1, copied.getJSONObject("data").getInt("code"))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copied text", clipboard.primaryClip!!.getItemAt(0).text.toString())

        assertEquals(1, call(webView, "app.toast", JSONObject().put("text", "hello page"))!!.getInt("code"))
        assertEquals("hello page", ShadowToast.getTextOfLatestToast())

        assertEquals(1, call(webView, "app.openSchema", JSONObject().put("schema", "//buzz/view/loading"))!!.getInt("code"))
        assertEquals(LoadingDialogActivity::class.java.name, started())

        val article = JSONObject().put("group_id", 7001).put("item_id", 7001).put("title", "From the page")
        assertEquals(1, call(webView, "feed.pageToDetail", JSONObject().put("article", article.toString()))!!.getInt("code"))
        assertEquals(BuzzDetailContentActivity::class.java.name, started())

        assertEquals(1, call(webView, "action.report", JSONObject().put("type", "article").put("id", "7001"))!!.getInt("code"))
        assertEquals(1, call(webView, "view.domReady", JSONObject().put("page", "Page title"))!!.getInt("code"))
        assertEquals(0, call(webView, "app.share2Whatsapp", JSONObject().put("text", "hi"))!!.getInt("code"))

        call(webView, "app.setLoading", JSONObject().put("show", true))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("LoadingDialog"))

        val request = call(webView, "app.request", JSONObject().put("url", "https://www.example.com/api").put("method", "PUT"))!!
        // A PUT is turned away, and the reason comes back in "data" rather than as a top-level
        // code.
        assertEquals("not GET and POST", request.getJSONObject("data").getString("message"))

        // With ?. a missing answer becomes null, which fails the comparison against 0 instead of
        // throwing.
        assertEquals(0, call(webView, "media.downloadImage", JSONObject().put("url", ""))?.getInt("code"))

        // The answer itself is not checked here; only the gallery activity the call starts is.
        call(webView, "app.openGallery", JSONObject())
        assertEquals(BuzzMediaChooserActivity::class.java.name, started())
        controller.pause().stop().destroy()
    }

    @Test
    fun pageSavesAPictureToTheGalleryAndGetsTheOptionTheUserPicks() {
        // Set before the activity starts, so the save bridge below finds shared storage reported
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // the phone's shared storage
        // port() gives the port the stub server listens on, used to build the image's address; use
        // closes the server when the block ends, even if an assertion fails.
        StubServerFixture.start(0, """{"images": {"a.png": "#ff8a65"}}""").use { server ->
            val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java).setData(Uri.parse("https://www.example.com/page"))
            val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
            val webView = controller.get().fragment.webView!!

            val saved = call(webView, "media.downloadImage", JSONObject().put("url", "http://localhost:${server.port()}/images/a.png")
                .put("success_msg", "Saved").put("failed_msg", "Failed"))!!
            // The bridge shows the page's own success_msg as the toast, so seeing "Saved" shows
            // that the success path ran.
            assertEquals("Saved", ShadowToast.getTextOfLatestToast())
            assertEquals(1, saved.getInt("code"))

            // options is a JSON array passed as a string, and lastOption preselects "Bandung", so
            // pressing OK without choosing answers with that value.
            val options = JSONObject().put("options", "[\"Jakarta\",\"Bandung\"]").put("lastOption", "Bandung").put("okText", "OK")
            // The click runs in the user step, after the looper has shown the dialog and before
            // the helper polls for the answer.
            val picked = call(webView, "app.openSelectPanel", options) {
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }!!
            assertEquals("Bandung", picked.getJSONObject("data").getString("value"))
            controller.pause().stop().destroy()
        }
    }
}
