/*
 * Exercises two pieces of the detail page's presenter logic without opening the detail page. The
 * first is MediaCoverPollPresenter bound to an ended poll, with expiry kept. The second is
 * MusicAutoPlayStrategy driven through a fake player that records each call as a string in order.
 * setUp gives AppInit and GlobalState the test application before either test runs. Both tests
 * assert on observable effects: a toast, counts and texts for the poll, and the recorded call list
 * for the music.
 */
package com.ss.android.buzz.detail

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ss.android.application.article.music.MusicSource
import com.ss.android.buzz.audio.AudioStatus
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.section.mediacover.config.DefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPollPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView
import com.ss.android.buzz.util.extensions.createPollCoverModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.AppConfig
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/**
 * What the detail page's presenter adds to its covers: an ended poll it keeps ended takes no vote,
 * and the page's music starts once and then only pauses and resumes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class DetailAutoPlayAndPollTest {
    @Before
    fun setUp() {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun anEndedPollThePageKeepsEndedTakesNoVote() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // end_time 1000 is long past, so the poll has ended. It has one vote in total: Apple 1,
        // Mango 0.
        val model = ArticleModel.parse("""{"group_id": 4, "item_id": 4, "vote_info": {"id": 9, "type": 1, "text": "Best fruit?",
            "total_count": 1, "end_time": 1000, "options": [{"id": 91, "text": "Apple", "count": 1}, {"id": 92, "text": "Mango", "count": 0}]}}""").createPollCoverModel()
        val view = BuzzImagePollCoverView(activity)
        activity.setContentView(view)
        MediaCoverPollPresenter(view, EventParamHelper(null, "detail"), DefaultMediaCoverConfig(Locale.ENGLISH, null),
            ServiceFactory.getService(AppConfig::class.java).getApiConfig()).run {
            setKeepPollExpire(true)
            bindModel(model)
        }
        // Item index 1 is the second option, Mango, the one with no votes.
        view.getPollItemView(1)!!.performClick()
        assertEquals("This poll has ended.", ShadowToast.getTextOfLatestToast())
        // The total stays 1, so the tap counted no vote.
        assertEquals(1, model.coverData!!.totalCount)
        // The Mango row still shows its not-voted content text.
        assertEquals("Mango", view.getPollItemView(1)!!.requireViewById<TextView>(R.id.not_poll_content_text).text.toString())
    }

    @Test
    fun thePageMusicStartsOnceThenPausesAndResumes() {
        val calls = ArrayList<String>()
        val player = object : MusicPlayViewModel {
            override fun bindMusic(music: BuzzMusic) { calls.add("bind ${music.id}") }
            override fun startPlay(requireFocus: Boolean) { calls.add("start") }
            override fun setPlaying(playing: Boolean) { calls.add("playing $playing") }
            override fun setMuted(muted: Boolean) { calls.add("muted $muted") }
            // Reports playing unless the last recorded call is "playing false". Before any call
            // lastOrNull is null, so it reports true.
            override fun isPlaying() = calls.lastOrNull() != "playing false"
            override fun playStatus() = MutableLiveData<Pair<MusicSource, AudioStatus>>()
            override fun release() { calls.add("release") }
        }
        // The setting is shared app state; it is set true here and restored to true in the finally
        // block below.
        BuzzSettings.isDetailPageMediaAutoPause.value = true
        val strategy = MusicAutoPlayStrategy(player, BuzzMusic(id = 7), null)
        strategy.pauseIfPlaying()
        strategy.resume()
        strategy.onPageEvent("comment")
        strategy.pauseIfPlaying()
        strategy.pauseIfPlaying()
        strategy.resume()
        // One "bind 7" and one "start" in total means the music started only once. The single
        // "playing false" means the second pause in a row added nothing; after "playing false" the
        // fake's isPlaying is false. The resume then added "playing true".
        assertEquals(listOf("bind 7", "start", "playing false", "playing true"), calls)

        try {
            // With auto-pause off, a pause and a further page event must add no calls, so the list
            // keeps its four entries.
            BuzzSettings.isDetailPageMediaAutoPause.value = false
            strategy.pauseIfPlaying()
            strategy.onPageEvent("comment")
            assertEquals(listOf("bind 7", "start", "playing false", "playing true"), calls)
        } finally {
            // Restores the global setting even if the assertion failed.
            BuzzSettings.isDetailPageMediaAutoPause.value = true
        }
    }
}
