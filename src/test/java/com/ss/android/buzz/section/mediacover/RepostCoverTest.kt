/*
 * Robolectric tests bind reposts of polls, of a text post and of a podcast through their
 * presenters onto fresh views, then read back the original's text, author, options, length and
 * deleted note. repostOf builds a repost (group 71) of a root post (group 70) whose title is a
 * question and which carries a two-option poll; the poll type and the delete flag are parameters.
 * repost turns that post into a poll repost model. Each test gets a fresh FragmentActivity, and
 * tests that switch useNewRepostStyle on rely on oldStyle to switch it off afterwards.
 */
package com.ss.android.buzz.section.mediacover

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCardPresenter
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastRepostMediaView
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.config.HeadDefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadSectionMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter2
import com.ss.android.buzz.section.mediacover.presenter.PollCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.RepostMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextRepostView
import com.ss.android.buzz.util.extensions.createPodCastRepostMediaModel
import com.ss.android.buzz.util.extensions.createPollRepostCoverModel
import com.ss.android.buzz.util.extensions.createTextRepostModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.utils.AppConfig
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * A repost of a poll or of a text post as the detail page binds it: the first commit's repost
 * presenters over their views show the original post's author, text and options.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class RepostCoverTest {
    private lateinit var activity: FragmentActivity
    /**
     * One English head locale config, shared by every head config in these tests.
     */
    private val head = BuzzHeadLocaleConfig(Locale.ENGLISH, null)

    @Before
    fun setUp() {
        // AppInit and GlobalState.application are set before the activity is built.
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun oldStyle() {
        // Switches the new repost style off after each test, so a test that turned it on doesn't
        // affect the next.
        BuzzSettings.useNewRepostStyle.value = false
    }

    /**
     * type goes into the root's vote_info: the image poll test passes 1, and the text poll and
     * text post tests pass 0. deleted goes into root_item.delete, and 1 makes the views show their
     * deleted note.
     */
    private fun repostOf(type: Int, deleted: Int = 0) = ArticleModel.parse(
        """{"group_id": 71, "item_id": 71, "title": "Look at this", "root_item": {"group_id": 70, "item_id": 70,
        "title": "Best fruit?", "delete": $deleted, "author": {"user_id": 5, "name": "Sari"},
        "vote_info": {"id": 7, "type": $type, "total_count": 1, "options": [{"id": 71, "text": "Apple", "count": 1},
        {"id": 72, "text": "Mango", "count": 0}]}}}"""
    )

    /**
     * The !! fails the test at once if the JSON gives no poll repost model.
     */
    private fun repost(type: Int, deleted: Int = 0) = repostOf(type, deleted).createPollRepostCoverModel()!!

    /**
     * The presenter gets its API config from ServiceFactory.
     */
    private fun apiConfig() = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    @Test
    fun aRepostedImagePollShowsTheOriginalsAuthorTextAndOptions() {
        BuzzSettings.useNewRepostStyle.value = true
        val view = BuzzImagePollRepostCoverView(activity)
        activity.setContentView(view)
        // The presenter is built and bound in one chain. Only the view is kept for the checks.
        PollCoverPresenter(view, EventParamHelper(null, "test"), HeadMediaCoverConfig(Locale.ENGLISH, null, head), apiConfig())
            .bindModel(repost(1))

        assertEquals("Best fruit?", view.requireViewById<RichSpanTextView>(R.id.content).text.toString())
        // The original's poll is shown inside the nested image_poll_cover, and its option labels
        // are read there.
        val poll = view.requireViewById<BuzzImagePollCoverView>(R.id.image_poll_cover)
        assertEquals(listOf("Apple", "Mango"), (0..1).map { poll.getPollItemView(it)!!.requireViewById<TextView>(R.id.not_poll_content_text).text.toString() })
        assertEquals("Sari", view.requireViewById<NameIconView>(R.id.name).getNameTextView().text.toString())
        // With delete at 0, the deleted note stays hidden.
        assertEquals(View.GONE, view.requireViewById<View>(R.id.image_poll_delete_view).visibility)
    }

    @Test
    fun aRepostedTextPollShowsItsOptionsOrOnlyTheDeletedNote() {
        // This test doesn't set useNewRepostStyle, so it runs with whatever value the setting
        // holds.
        val view = BuzzTextPollRepostCoverView(activity)
        activity.setContentView(view)
        val presenter = RepostMediaCoverPresenter(view, EventParamHelper(null, "test"), HeadDefaultMediaCoverConfig(Locale.ENGLISH, null, head), apiConfig())
        presenter.bindModel(repost(0))
        val rows = view.requireViewById<BuzzTextPollCoverView>(R.id.text_poll_cover)
        assertEquals(listOf("Apple", "Mango"), (0..1).map { rows.getChildAt(it).requireViewById<TextView>(R.id.content_text).text.toString() })

        // Binding again with a deleted root shows text_poll_delete_view and hides both the option
        // rows and the content view.
        presenter.bindModel(repost(0, deleted = 1))
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.text_poll_delete_view).visibility)
        assertEquals(View.GONE, rows.visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.text_poll_content_view).visibility)
    }

    @Test
    fun aRepostedTextPostShowsTheOriginalsTextOrOnlyTheDeletedNote() {
        val view = BuzzTextRepostView(activity)
        activity.setContentView(view)
        // The config takes an anonymous AbsFragment subclass. This presenter is driven through
        // onPreLinkChanged, not bindModel.
        val presenter = MediaCoverPresenter2(view, EventParamHelper(null, "test"), HeadSectionMediaCoverConfig(Locale.ENGLISH, object : AbsFragment() {}, head))
        presenter.onPreLinkChanged(repostOf(0).createTextRepostModel()!!)
        assertEquals("Best fruit?", view.requireViewById<RichSpanTextView>(R.id.content).text.toString())
        assertEquals(View.GONE, view.requireViewById<View>(R.id.text_repost_delete_view).visibility)

        // Passing a deleted root to the same presenter shows the deleted note and hides the
        // content view.
        presenter.onPreLinkChanged(repostOf(0, deleted = 1).createTextRepostModel()!!)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.text_repost_delete_view).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.text_repost_content_view).visibility)
    }

    @Test
    fun aRepostedPodcastShowsTheOriginalsAuthorTextAndLength() {
        BuzzSettings.useNewRepostStyle.value = true
        // The root gets a video with a duration of 90, which the card shows as 01:30.
        val post = repostOf(0).apply { repostArticle!!.video = BuzzVideo("v70").apply { duration = 90 } }
        val view = BuzzPodCastRepostMediaView(activity)
        activity.setContentView(view)
        val presenter = PodCastCardPresenter(view, EventParamHelper(null, "test"), PodCastRepostHeadConfig(Locale.ENGLISH, null, head), PodCastLocation.DETAIL, null, null)
        // reset runs before bindModel, and clearObservers runs once the checks are done.
        presenter.reset()
        presenter.bindModel(post.createPodCastRepostMediaModel()!!)

        assertEquals("Best fruit?", view.requireViewById<RichSpanTextView>(R.id.content).text.toString())
        assertEquals("Sari", view.requireViewById<NameIconView>(R.id.name).getNameTextView().text.toString())
        assertEquals("01:30", view.requireViewById<TextView>(R.id.total_duration).text.toString())
        presenter.clearObservers()
    }
}
