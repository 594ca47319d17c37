/*
 * Robolectric tests bind an image poll and a text poll through their presenters, tap an option and
 * check what the vote changes, against a StubServerFixture that runs once for the whole class. The
 * server's feed lists post 51 with poll 9, which is the image poll the first test binds. signIn
 * runs before each test: it initialises the app, starts a FragmentActivity, makes it
 * AppSettingsManager's current activity and signs in user 42. Each presenter gets the API config
 * from ServiceFactory and an ActionObserver that records every action it emits into actions.
 */
package com.ss.android.buzz.section.mediacover

import host.waitFor
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.BaseApplicationTest
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.mediacover.config.DefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FallbackMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPollPresenter
import com.ss.android.buzz.section.mediacover.presenter.TextPollCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.placeholder.FooterSection
import com.ss.android.buzz.section.placeholder.IndexedSection
import com.ss.android.buzz.util.extensions.createPollCoverModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.AppConfig
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StubServerFixture
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * A post's poll as the detail page binds it: the first commit's presenters over their views, the
 * vote sent to the stub server. A sandbox of its own keeps the URL classes unloaded until the
 * server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.section.mediacover.pollsandbox"])
class PollCoverTest {
    companion object {
        private lateinit var server: StubServerFixture
        /**
         * Options get the poll id followed by 1 and 2, so poll 9 has options 91 and 92. Apple
         * starts with 1 vote and Mango with 0, for a total of 1.
         */
        private fun poll(id: Int, type: Int) = """{"id": $id, "type": $type, "text": "Best fruit?", "total_count": 1,
            "options": [{"id": ${id}1, "text": "Apple", "count": 1}, {"id": ${id}2, "text": "Mango", "count": 0}]}"""

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The feed response lists post 51 carrying the same poll 9 (type 1) that the image
            // poll test binds.
            server = StubServerFixture.start(0, """{"feed": {"0": [{"id": 51, "vote_info": ${poll(9, 1)}}]}}""")
        }

        /**
         * The server is closed once, after every test in the class has run.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private lateinit var activity: FragmentActivity
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private val actions = ArrayList<BuzzSectionAction>()

    @Before
    fun signIn() {
        AppInit.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Held through a WeakReference, so the manager does not keep the activity alive.
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(activity)
        // Signs user 42 in before any vote is cast.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
    }

    private fun apiConfig() = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    /**
     * The image poll lists its options; a tap on one votes for it, and the counted vote shows each
     * option's share, grows the post's vote count and updates the bound poll.
     */
    @Test
    fun anImagePollShowsItsOptionsAndAVoteIsCounted() {
        // Post 51 with poll 9, type 1, is the image poll.
        val model = ArticleModel.parse("""{"group_id": 51, "item_id": 51, "vote_info": ${poll(9, 1)}}""").createPollCoverModel()
        val view = BuzzImagePollCoverView(activity)
        activity.setContentView(view)
        val presenter = MediaCoverPollPresenter(view, EventParamHelper(null, "test"), DefaultMediaCoverConfig(Locale.ENGLISH, null), apiConfig())
        presenter.addObserver(ActionObserver { actions.add(it) })
        presenter.bindModel(model)
        // Each option's label is read from its item view's not_poll_content_text.
        assertEquals(listOf("Apple", "Mango"), (0..1).map { view.getPollItemView(it)!!.requireViewById<TextView>(R.id.not_poll_content_text).text.toString() })

        // The tap votes for Mango at index 1, which has 0 votes.
        view.getPollItemView(1)!!.performClick()
        // The vote is counted off the main thread, so the test waits for an IndexedSection action
        // before it checks anything.
        waitFor("the counted vote") { actions.any { it is IndexedSection } }
        assertEquals(2, (actions.last() as IndexedSection).index)
        assertTrue(actions.any { it is FooterSection })
        // Mango goes from 0 to 1 vote and the total from 1 to 2, so Mango shows 1 of 2, which is
        // 50%.
        assertEquals("50%", view.getPollItemView(1)!!.requireViewById<TextView>(R.id.percent_text).text.toString())
        // The bound model itself is updated: its total rises to 2 and the Mango option is marked
        // selected.
        assertEquals(2, model.coverData!!.totalCount)
        assertTrue(model.coverData!!.options!![1].selected)
    }

    /**
     * The text poll lists its options as rows; a vote the server can't count leaves the rows open
     * and tells the user.
     */
    @Test
    fun aTextPollVoteThatFailsTellsTheUser() {
        // Post 52 with poll 8, type 0, is the text poll, and each option is a row child of the
        // view.
        val model = ArticleModel.parse("""{"group_id": 52, "item_id": 52, "vote_info": ${poll(8, 0)}}""").createPollCoverModel()
        val view = BuzzTextPollCoverView(activity)
        activity.setContentView(view)
        val presenter = TextPollCoverPresenter(view, EventParamHelper(null, "test"), FallbackMediaCoverConfig(Locale.ENGLISH, null), apiConfig())
        presenter.addObserver(ActionObserver { actions.add(it) })
        presenter.bindModel(model)
        assertEquals(listOf("Apple", "Mango"), (0..1).map { view.getChildAt(it).requireViewById<TextView>(R.id.content_text).text.toString() })

        // The tap votes for Apple, the first row.
        view.getChildAt(0).performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your vote didn't go through. Please try again.", ShadowToast.getTextOfLatestToast())
        // A failed vote emits no action and leaves the model's total at 1.
        assertTrue(actions.isEmpty())
        assertEquals(1, model.coverData!!.totalCount)
    }
}
