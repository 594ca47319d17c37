/*
 * Opens LynxPageActivity through the router and checks what its Lynx view draws. A stub server
 * started once for the class serves the trends data and the templates, keyed by package_id and
 * card_id joined with a slash. open() routes "//lynx" from a host activity, takes the started
 * intent and builds the page from it, and waitFor polls until the expected texts are shown. The
 * tests cover a list template filled from the api_path data, the bridge module answering calls, a
 * card with no template, and a template whose elements map to app views.
 */
package com.bytedance.i18n.lynx.page

import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.lynx.bridge.LynxBridgeModule
import com.bytedance.i18n.lynx.view.gradienttext.GradientTextSpan
import com.bytedance.i18n.router.openUrl
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.j
import com.ss.android.uilib.base.SSTextView
import host.views
import host.waitFor
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A Lynx page opened by its route draws the server's template with the card's data, answers its
 * template's bridge calls, and shows the retry view when the server has no template for the card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.lynx.page.sandbox"])
class LynxPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The item pattern fills text and heat from each trend, so the first trend shows as
            // "street food jakarta (5200)".
            server = StubServerFixture.start(0, """{
                "hot_words": {"trends": [{"text": "street food jakarta", "heat": 5200}, {"text": "train tickets", "heat": 3100}]},
                "lynx_templates": {"lynx_trends/trends_list": {"title": "Trending now", "list": "trends", "item": "{{text}} ({{heat}})"},
                    "lynx_trends/trends_header": {"elements": [{"tag": "swipe-refresh-layout", "children": [
                        {"tag": "gradient-text", "props": {"text": "Hot this week", "colors": "#FF5722,#3F51B5"}}]}]}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Keeps only views that are TextViews and are shown, so hidden text cannot make a wait
     * succeed.
     */
    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun open(extras: Bundle): LynxPageActivity {
        // setup() takes the host through to resumed, so openUrl has a live activity to start from.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//lynx", host, extras)
        // Robolectric only records the start; the page has to be built by hand from this intent.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LynxPageActivity::class.java.name, intent.component!!.className)
        // The same intent carries the extras, so the page sees package_id, card_id and the rest.
        return Robolectric.buildActivity(LynxPageActivity::class.java, intent).setup().get()
    }

    @Test
    fun routeDrawsTheTemplateWithTheCardsDataAndAnswersBridgeCalls() {
        val page = open(Bundle().apply {
            putString("package_id", "lynx_trends")
            putString("card_id", "trends_list")
            putString("api_path", "hot_word/trend")
            putString("title", "Trends")
        })
        val root = page.window.decorView
        waitFor("the template with the trends") {
            // "Trends" comes from the title extra, "Trending now" from the template, and the two
            // trend lines from the hot_word/trend data.
            texts(root).containsAll(listOf("Trends", "Trending now", "street food jakarta (5200)", "train tickets (3100)"))
        }
        // The page must hold exactly one fragment, and it must be the LynxFragment; single fails
        // otherwise.
        val fragment = page.supportFragmentManager.fragments.single() as LynxFragment
        val answers = ArrayList<JSONObject>()
        // the renderer makes the page's registered "bridge" module for the template's calls
        val (type, param) = fragment.lynxView!!.modules.getValue(LynxBridgeModule.NAME)
        // The modules entry gives the module class and its parameter; the instance is built
        // reflectively through the class's (j, Any) constructor, from the page and the Lynx view.
        val module = type.getConstructor(j::class.java, Any::class.java).newInstance(j(page, fragment.lynxView), param) as LynxBridgeModule
        // The properties value is a JSON string, here an empty object.
        module.call("app.trackEvent", ReadableMap(mapOf("data" to mapOf("event_name" to "rt_follow", "properties" to "{}"))),
            object : Callback {
                override fun invoke(vararg args: Any?) {
                    answers.add(args[0] as JSONObject)
                }
            })
        module.call("app.noSuchMethod", ReadableMap(mapOf("data" to emptyMap<String, Any>())), object : Callback {
            override fun invoke(vararg args: Any?) {
                answers.add(args[0] as JSONObject)
            }
        })
        // The callbacks must have run before this line, in call order: the known method answers
        // code 1 and the unknown one code 0.
        assertEquals(listOf(1, 0), answers.map { it.getInt("code") })
        page.finish()
    }

    @Test
    fun aCardWithoutTemplateShowsRetry() {
        val page = open(Bundle().apply {
            putString("package_id", "lynx_trends")
            // No api_path is given, and there is no template under lynx_trends/no_such_card.
            putString("card_id", "no_such_card")
        })
        val root = page.window.decorView
        waitFor("the retry view") { texts(root).contains("Retry") }
        // Both the retry button and the message must be shown.
        assertTrue(texts(root).contains("The page could not be loaded"))
        page.finish()
    }

    @Test
    fun anAppElementOfTheTemplateShowsItsView() {
        val page = open(Bundle().apply {
            putString("package_id", "lynx_trends")
            putString("card_id", "trends_header")
            putString("api_path", "hot_word/trend")
        })
        val root = page.window.decorView
        waitFor("the gradient text element") { texts(root).contains("Hot this week") }
        // single fails if the text appears in no SSTextView or in more than one.
        val header = views(root).filterIsInstance<SSTextView>().single { it.text.toString() == "Hot this week" }
        // The gradient-text element sits directly inside the view made for swipe-refresh-layout.
        assertTrue(header.parent is SwipeRefreshLayout)
        // Exactly one span is found over the text range, from 0 to its length.
        assertEquals(1, (header.text as Spanned).getSpans(0, header.text.length, GradientTextSpan::class.java).size)
        page.finish()
    }
}
