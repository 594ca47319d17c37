/*
 * Runs the publish button for the text, poll and repost pages against one stub server, started for
 * the class on port 8092 and seeded with a single post, id 1, titled "older". Each publishing test
 * builds a page and types into its sections' inputs. tapPublishAndWait then clicks the action
 * bar's publish view, waits for the uploader to complete, and waits for the server's newest stream
 * item to carry the expected title. The draft test clicks back instead and checks that the draft
 * fragment appears while the activity stays open.
 */
package com.bytedance.i18n.ugc.publish

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.publish.actionbar.ActionBarFragment
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.title.ui.EditTextForUGC
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishCommonTitleSectionFragment
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishPoemTitleSectionFragment
import com.bytedance.i18n.ugc.publish.vote.ui.UgcPollSectionFragment
import com.google.gson.JsonParser
import com.ss.android.article.ugc.bean.UgcTraceParams
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.net.URL

/**
 * Tapping the publish page's publish button stores what the page holds in the task store, which
 * sends it to the API server (the stub server, set before the URL classes load, in this test's own
 * sandbox).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.ugc.publish.actionbar"])
class UgcPublishClickTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Seeds only a feed: a post with id 1 titled "older". The repost test points its
            // bundle at this post.
            server = StubServerFixture.start(8092, "{\"feed\": {\"0\": [{\"id\": 1, \"title\": \"older\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun topOfPopularStream(): String {
        // Same stream query as the picture test but on port 8092; only the newest item's title is
        // returned.
        val body = URL("http://localhost:8092/api/1124/stream?category=0&count=5").readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
            .getAsJsonArray("items").first().asJsonObject.get("title").asString
    }

    private fun openTab(title: String): Pair<UgcPagerEntranceActivity, UgcPublishFragment> {
        val app = RuntimeEnvironment.getApplication()
        val entrance = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!
        val titles = ArrayList<String>()
        collectTexts(tabs, titles)
        // The tab index is the label's position among all texts under the tab layout, which holds
        // while each tab adds one text in order.
        tabs.selectTab(titles.indexOf(title), false)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        // The pager may hold several publish pages; the visible one belongs to the selected tab.
        return entrance to pager.childFragmentManager.fragments.filterIsInstance<UgcPublishFragment>().first { it.isVisible }
    }

    private fun tapPublishAndWait(page: UgcPublishFragment, expectedTop: String) {
        // single() fails unless the page has exactly one ActionBarFragment.
        val bar = page.childFragmentManager.fragments.filterIsInstance<ActionBarFragment>().single()
        bar.requireView().findViewById<TextView>(R.id.actionBarPublishView)!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Idles before checking, so a completion set by a main-thread callback is seen in the
            // same pass.
            if (bar.ttVideoUploader?.isCompleted == true) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Completion is asserted before the server is polled, so a failed upload fails here rather
        // than as a title mismatch.
        assertEquals(true, bar.ttVideoUploader?.getCompleted())
        // the task store sends the stored post in the background
        while (System.currentTimeMillis() < deadline && topOfPopularStream() != expectedTop) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Runs even after a timeout, so a post that never arrives fails with the actual and
        // expected titles.
        assertEquals(expectedTop, topOfPopularStream())
    }

    @Test
    fun typingATextAndTappingPublishPostsItToTheServer() {
        val (entrance, page) = openTab("Text")
        val title = page.childFragmentManager.fragments.filterIsInstance<UgcPublishPoemTitleSectionFragment>().single()
        title.requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!.setText("Hello from the text tab")
        // Idling lets the title section pick up the text before publish reads it.
        shadowOf(Looper.getMainLooper()).idle()

        tapPublishAndWait(page, "Hello from the text tab")
        assertTrue(entrance.isFinishing)
    }

    @Test
    fun backOnATypedTextTabOffersToKeepADraft() {
        // Turns drafts on before the entrance is built, because this test expects the back click
        // to offer a draft.
        com.ss.android.buzz.BuzzSettings.ugcDraftEnabled.value = true
        val (entrance, page) = openTab("Text")
        page.childFragmentManager.fragments.filterIsInstance<UgcPublishPoemTitleSectionFragment>().single()
            .requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!.setText("not yet")
        val bar = page.childFragmentManager.fragments.filterIsInstance<ActionBarFragment>().single()
        bar.requireView().findViewById<android.view.View>(R.id.actionBarBackView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The draft offer is looked up by the tag post_back_draft in the action bar's own child
        // fragment manager.
        assertTrue(bar.childFragmentManager.findFragmentByTag("post_back_draft") != null)
        assertTrue(!entrance.isFinishing)
    }

    @Test
    fun fillingAPollAndTappingPublishPostsItToTheServer() {
        val (_, page) = openTab("Poll")
        val title = page.childFragmentManager.fragments.filterIsInstance<UgcPublishCommonTitleSectionFragment>().single()
        // On the poll page the question goes in the common title section's publishImageTitleET
        // field.
        title.requireView().findViewById<EditTextForUGC>(R.id.publishImageTitleET)!!.setText("Tea or coffee?")
        val poll = page.childFragmentManager.fragments.filterIsInstance<UgcPollSectionFragment>().single()
        val options = ArrayList<EditText>()
        // Gathers every EditText in the poll list in view order; indexes 0 and 1 are the first two
        // option inputs.
        collectEditTexts(poll.requireView().findViewById<RecyclerView>(R.id.poll_edit_recyclerview)!!, options)
        options[0].setText("Tea")
        options[1].setText("Coffee")
        shadowOf(Looper.getMainLooper()).idle()

        // The server's newest title is expected to be the poll question.
        tapPublishAndWait(page, "Tea or coffee?")
    }

    @Test
    fun aCommentTypedOnTheRepostPageIsPostedOverTheRepostedPost() {
        val app = RuntimeEnvironment.getApplication()
        // rootGroupId and repostGroupId of 1 and a rootContent of "older" refer to the seeded
        // post.
        val bundle = com.ss.android.article.ugc.bean.UgcRepostBundle(
            rootGroupId = 1, repostGroupId = 1, content = "", contentRichSpanItems = emptyList(),
            rootContent = "older", rootContentRichSpanItems = emptyList(), rootCoverUrl = null,
            images = emptyList(), source = "channel", eventExtraData = "{}", logPb = "", canSetRepostContent = 1,
            rootListStyle = 0, rootUserName = "ann", canPublish = true, canEdit = true, rootItemId = 1, rootAggrType = 0)
        // The publish activity is started directly with a REPOST trace type and repost params, not
        // through the entrance tabs.
        val intent = com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity.createIntent(app,
            UgcTraceParams(ugcType = com.ss.android.article.ugc.UgcType.REPOST),
            com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams(bundle), android.os.Bundle(),
            com.ss.android.framework.statistic.EventParamHelper(null, "channel"))
        val activity = Robolectric.buildActivity(com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity::class.java, intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The publish page sits two levels down: the fragment_container child of
        // container_fragment.
        val page = activity.supportFragmentManager.findFragmentById(R.id.container_fragment)!!
            .childFragmentManager.findFragmentById(R.id.fragment_container) as UgcPublishFragment
        page.childFragmentManager.fragments.filterIsInstance<UgcPublishCommonTitleSectionFragment>().single()
            .requireView().findViewById<EditTextForUGC>(R.id.publishImageTitleET)!!.setText("Worth a look")
        shadowOf(Looper.getMainLooper()).idle()

        tapPublishAndWait(page, "Worth a look")
        val top = JsonParser.parseString(URL("http://localhost:8092/api/1124/stream?category=0&count=5").readText())
            .asJsonObject.getAsJsonObject("data").getAsJsonArray("items").first().asJsonObject
        // The new item's nested root_item.root_item title must be the seeded post's, showing the
        // repost kept its reference to post 1.
        assertEquals("older", top.getAsJsonObject("root_item").getAsJsonObject("root_item").get("title").asString)
        assertTrue(activity.isFinishing)
    }

    private fun collectEditTexts(view: android.view.View, out: MutableList<EditText>) {
        if (view is EditText) out.add(view)
        // Depth first; EditTexts are added in view order, which the poll test relies on when it
        // indexes the options.
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectEditTexts(view.getChildAt(i), out)
    }

    private fun collectTexts(view: android.view.View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
