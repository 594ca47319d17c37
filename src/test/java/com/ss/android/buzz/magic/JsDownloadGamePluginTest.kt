/*
 * Drives the game-plugin bridge call end to end inside a real browser activity. It sends a JSON
 * call to the page's WebView through the bridge registry, then follows the status events by
 * reading the last script the WebView evaluated. The stub server is started once for the class and
 * closed after all its tests. At the end the test clicks the prompt's positive button, checks
 * which activity the shadow recorded as started next, and runs the activity through pause, stop
 * and destroy.
 */
package com.ss.android.buzz.magic

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.bytedance.i18n.appbrand_service.AppBrandPluginInstaller
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.browser.BuzzBrowserActivity
import com.ss.android.framework.page.LoadingDialogActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StubServerFixture

/**
 * A page in the in-app browser calls the game plugin ("downloadGamePlugin"): the plugin's package
 * comes from the server, the page hears "start" then "success", and the prompt's button opens the
 * schema the page gave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.magic"])
class JsDownloadGamePluginTest {
    companion object {
        // Started before the app, which reads the server's address once.
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 is passed instead of a fixed port such as the 8083 used elsewhere; the JSON
            // body carries the appbrand_plugins entry the plugin's package comes from.
            server = StubServerFixture.start(0, """{"appbrand_plugins": {"appbrand": "game package"}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun pageDownloadsTheGamePlugin() {
        run {
            val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java).setData(Uri.parse("https://www.example.com/games"))
            val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
            val activity = controller.get()
            val webView = activity.fragment.webView!!
            // The call has the shape a page's bridge sends: the function name, a callback id and
            // params whose schema the prompt's button opens later.
            val call = JSONObject().put("func", "downloadGamePlugin").put("__callback_id", "g1")
                .put("params", JSONObject().put("schema", "//buzz/view/loading"))
            // dispatch returns true once the call is handled, and the start event has already been
            // evaluated in the WebView, since no looper work runs before the next check.
            assertTrue(JsBridgeRegistry.dispatch(webView, call.toString()))
            assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("""{"status":"start"}"""))

            var script = ""
            // Polls up to 250 rounds of a 20 ms sleep, about five seconds, until the last
            // evaluated script no longer holds the start status. Each round idles the main looper
            // to run posted callbacks and sleeps so other threads get real time.
            for (i in 0 until 250) {
                ShadowLooper.idleMainLooper()
                script = shadowOf(webView).lastEvaluatedJavascript ?: ""
                if (!script.contains("\"start\"")) break
                Thread.sleep(20)
            }
            // The script is the failure message, so a timeout shows what the page last heard.
            assertTrue(script, script.contains("\"__event_id\":\"DownloadGamePluginStatus\"") && script.contains("""{"status":"success"}"""))
            assertTrue(AppBrandPluginInstaller.isInstalled())

            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Start game now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            // The schema //buzz/view/loading from the call maps to LoadingDialogActivity, which is
            // what the positive button starts.
            assertEquals(LoadingDialogActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            controller.pause().stop().destroy()
        }
    }
}
