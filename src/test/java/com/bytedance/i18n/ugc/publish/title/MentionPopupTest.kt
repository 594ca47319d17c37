/*
 * Runs the UGC entrance screen under Robolectric against a stub server that serves one group of
 * followed users and one group of popular topics, then types trigger characters into the Text
 * tab's title input. pickFromPopup holds the shared path: build the entrance, switch to the Text
 * tab, find the visible publish fragment's title section, insert the trigger, wait for the named
 * group and tap a row. Each test then checks the title view model's text or the input. The
 * controller is kept in a field so that closePage can tear the activity down after each test.
 */
package com.bytedance.i18n.ugc.publish.title

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.title.ui.EditTextForUGC
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishPoemTitleSectionFragment
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzSettings
import host.waitFor
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.StubServerFixture

/** Typing '@' ('#') in the publish page's title opens the user (topic) picker under it; the pick goes into the title. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.ugc.publish.title.sandbox"])
class MentionPopupTest {
    /**
     * One stub server is shared by every test in the class; it starts before the first test and
     * closes after the last.
     */
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The JSON holds the groups and rows that the tests later look up by their shown text.
            server = StubServerFixture.start(0, """{
                "user_groups": [{"name": "People you follow", "users": [
                    {"user_id": 100, "name": "Ayu Lestari"}, {"user_id": 101, "name": "Budi Santoso"}]}],
                "topic_groups": [{"name": "Popular topics", "topics": [{"id": 301, "name": "Street food", "online_count": 12, "talk_count": 48}]}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Collects shown TextViews under view, depth first, into out; isShown also rejects views under
     * a hidden parent, so only text actually on screen is matched.
     */
    private fun texts(view: View, out: MutableList<TextView> = ArrayList()): List<TextView> {
        if (view is TextView && view.isShown) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Set in pickFromPopup and torn down in closePage, so each test has to call pickFromPopup or
     * closePage hits an uninitialized field.
     */
    private lateinit var controller: ActivityController<UgcPagerEntranceActivity>

    @After
    fun closePage() {
        controller.pause().stop().destroy()
    }

    /** Opens the UGC entrance's Text tab, types [trigger] after "hi " and waits for the picker's [group]; taps [pick]. */
    private fun pickFromPopup(trigger: String, group: String, pick: String): Pair<UgcPublishPoemTitleSectionFragment, View> {
        val app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup()
        val entrance = controller.get()
        // Idling the main looper runs the work that setup posted before the tab layout is read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!
        // The tab index comes from the shown tab labels, so the test does not depend on the order
        // of the tabs.
        tabs.selectTab(texts(tabs).map { it.text.toString() }.indexOf("Text"), false)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        // The pager can hold several publish fragments, and the visible one is taken as the Text
        // tab's page.
        val page = pager.childFragmentManager.fragments.filterIsInstance<UgcPublishFragment>().first { it.isVisible }
        // single() fails if the page holds no title section or more than one.
        val title = page.childFragmentManager.fragments.filterIsInstance<UgcPublishPoemTitleSectionFragment>().single()
        val popup = title.requireView().findViewById<View>(R.id.mention_popup_container)!!

        val input = title.requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!
        // The cursor is placed after "hi " before the trigger is inserted at offset 3, so the
        // trigger arrives as an edit at the cursor, the way typing would.
        input.setText("hi ")
        input.setSelection(3)
        input.text!!.insert(3, trigger)
        shadowOf(Looper.getMainLooper()).idle()
        // Visibility is checked as soon as the main looper is idle, but the group rows may arrive
        // later from the stub server, so waitFor polls for them.
        assertEquals(View.VISIBLE, popup.visibility)
        waitFor("the picker's groups") { texts(popup).any { it.text.toString() == group } }

        var row: View = texts(popup).first { it.text.toString() == pick }
        // The loop climbs from the matched TextView through its parents to the first view that has
        // a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View // the picker's row
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup is returned so that callers can check it closed after the pick.
        return title to popup
    }

    @Test
    fun atOpensTheUserPickerWhosePickReplacesTheAt() {
        // The mention flag is set before pickFromPopup builds the page.
        BuzzSettings.ugcMentionEnabled.value = true
        val (title, popup) = pickFromPopup("@", "People you follow", "Budi Santoso")

        // The '@' becomes '@' followed by the picked name and a trailing space, all after the "hi
        // " typed earlier.
        assertEquals("hi @Budi Santoso ", title.titleViewModel.titleBeanLiveData.value!!.title)
        assertEquals(View.GONE, popup.visibility)
    }

    /** A name typed after '@' stays in the query; the pick replaces the '@' and that name. */
    @Test
    fun aPickReplacesTheNameTypedAfterTheAt() {
        BuzzSettings.ugcMentionEnabled.value = true
        val (title, popup) = pickFromPopup("@", "People you follow", "Budi Santoso")
        val input = title.requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!
        // The '@' and "Ay" go in as two edits, so the trigger opens first and "Ay" then becomes
        // the picker's query.
        input.text!!.append("@")
        input.text!!.append("Ay")
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the typed name's user") { texts(popup).any { it.text.toString() == "Ayu Lestari" } }

        var row: View = texts(popup).first { it.text.toString() == "Ayu Lestari" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first mention stays as it was; only the trailing "@Ay" is replaced by the second
        // pick plus a space.
        assertEquals("hi @Budi Santoso @Ayu Lestari ", title.titleViewModel.titleBeanLiveData.value!!.title)
    }

    /** The server's ugc settings turn the topic picker on (enable_post_edit_topic). */
    @Test
    fun hashOpensTheTopicPickerOnceTheServerEnablesTopics() {
        // Remote settings are applied before the page is built.
        AppSettingsManager(RuntimeEnvironment.getApplication())
            .applyRemoteSettings(JSONObject("{\"ugc_settings\": {\"enable_post_edit_topic\": true}}"))
        // The topic row's text includes the '#', while user rows show the bare name.
        val (title, _) = pickFromPopup("#", "Popular topics", "#Street food")

        val input = title.requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!
        // This is polled because the topic reaches the input some time after the tap. Only the
        // prefix is compared, so anything after the topic name goes unchecked.
        waitFor("the topic in the title") { input.text.toString().startsWith("hi #Street food") }
    }
}
