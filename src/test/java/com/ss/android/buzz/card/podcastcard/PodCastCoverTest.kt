/*
 * Exercises the detail page's podcast cover without a feed. A PodCastCoverPresenter is built
 * around a BuzzPodCastCoverView, bound to the media model of a hand-built podcast post, and then
 * toggled by taps on the content container. Robolectric's ShadowMediaPlayer is given the post's
 * audio URL so the player has media to prepare. After each tap the main looper is idled so the
 * play or stop settles before the player controller and the wait icon's width are checked.
 */
package com.ss.android.buzz.card.podcastcard

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCoverPresenter
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastCoverView
import com.ss.android.buzz.podcast.control.PodCastPlayerController
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.util.extensions.createPodCastMediaModel
import com.ss.android.framework.statistic.EventParamHelper
import com.bytedance.i18n.service.ServiceFactory
import id.co.quavinia.R
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PodCastCoverTest {
    /**
     * This is the post's only stream URL. The same string registers the shadow media info, so the
     * two must match.
     */
    private val url = "https://audio.example/episode-7001.mp3"

    private fun podcastPost() = ArticleModel().apply {
        groupId = 7001
        itemId = 7001
        video = BuzzVideo("v7001").apply {
            title = "Episode 1"
            // 90 seconds, which the cover formats as 01:30.
            duration = 90
            urlList = listOf(BuzzVideo.UrlInfo().apply {
                bitRate = 64000
                urls = listOf(url)
            })
        }
    }

    /** The detail page's podcast cover: it shows the time, a tap plays the audio, a second tap stops it. */
    @Test
    fun aTapPlaysThePodcastAndASecondTapStopsIt() {
        // Registers 90,000 ms of media with no preparation delay for this data source, so the
        // shadow player knows the URL when the presenter plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(90_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BuzzPodCastCoverView(activity)
        val presenter = PodCastCoverPresenter(
            view, EventParamHelper(null, "detail"), PodCastRepostConfig(Locale.US, null), PodCastLocation.DETAIL, null, null
        )
        // reset runs before the single bindModel call.
        presenter.reset()
        presenter.bindModel(podcastPost().createPodCastMediaModel())
        assertEquals("01:30", view.findViewById<TextView>(R.id.total_duration)!!.text.toString())
        val player = ServiceFactory.getService(PodCastPlayerController::class.java)
        val icon = view.findViewById<View>(R.id.wait_play_icon)!!
        val content = view.findViewById<View>(R.id.buzz_media_content_container)!!

        content.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying)
        // Playing widens the wait icon to MAX_ICON_SIZE, and stopping returns it to MIN_ICON_SIZE.
        assertEquals(PodCastCoverPresenter.MAX_ICON_SIZE, icon.layoutParams.width)

        content.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.isPlaying)
        assertEquals(PodCastCoverPresenter.MIN_ICON_SIZE, icon.layoutParams.width)
        // Removes the presenter's observers once the checks are done.
        presenter.clearObservers()
    }
}
