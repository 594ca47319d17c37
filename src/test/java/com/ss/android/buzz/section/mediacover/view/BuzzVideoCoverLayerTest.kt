/*
 * Runs BuzzVideoCoverLayer on a real TTMediaView backed by Robolectric's ShadowMediaPlayer, with a
 * 2-second clip registered for the URL. The cover's presenter is a reflection Proxy that records
 * each play request's first argument and runs the job passed as its second. The layer's
 * completionCallback restarts the view. The test follows the cover from the waiting icon, through
 * a tap on play_icon that reaches the presenter with "icon", to playback. It ends where the share
 * row shows and the replay button starts playback again.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.ttvideoframework.ctr.TTMediaView
import id.co.quavinia.R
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
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BuzzVideoCoverLayerTest {

    /**
     * Used only as the key for ShadowMediaPlayer's media info and as the view's direct URL.
     */
    private val url = "https://video.example/c1.mp4"

    /**
     * Polls done for up to 5000 ms of real time. Each round advances the main looper by 200 ms of
     * shadow time and sleeps 10 ms so player threads can post their callbacks. On timeout it
     * returns quietly, leaving the assertions that follow to report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
    }

    @Test
    fun aPlayTapPlaysThroughThePresenterAndTheEndShowsReplayAndShare() {
        // MediaInfo(2_000, 0) registers a 2000 ms clip with no preparation delay, matching the
        // video's duration of 2 below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(2_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TTMediaView(activity).apply {
            activity.setContentView(this)
            initWithContext(activity)
            setDirectURL(url)
            // Calls the texture listener directly with a 320 by 180 surface, so the view has a
            // surface to play into without any real drawing.
            textureVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        }
        // the cover's presenter: a play request runs the card's play job
        val requests = ArrayList<Any?>()
        // For play, the proxy records args[0] and invokes args[1], the card's play job, which
        // starts the view. Every other method, and play itself, returns null.
        val presenter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBuzzVideoMediaContract.VideoPresenter::class.java)) { _, m, args ->
            if (m.name == "play") {
                requests.add(args[0])
                (args[1] as Function0<*>).invoke()
            }
            null
        } as IBuzzVideoMediaContract.VideoPresenter
        val layer = BuzzVideoCoverLayer(false, true)
        view.addLayer(layer)
        layer.mediaContract = presenter
        // On completion, the callback starts playback on the view again.
        layer.completionCallback = { view.play() }
        // Binds post 43 with a 2-second video; the numeric size arguments are passed as they
        // stand.
        layer.bind(ArticleModel().apply {
            groupId = 43
            video = BuzzVideo("v43").apply { duration = 2 }
        }, 720, 1280, 1080, 1920, 1080, 0)
        val waiting = view.findViewById<View>(R.id.waiting_icon_ll)!!
        val share = view.findViewById<View>(R.id.share_layout)!!
        assertEquals(View.VISIBLE, waiting.visibility)

        view.findViewById<View>(R.id.play_icon)!!.performClick()
        // The tap went through the presenter exactly once, with "icon" as its first argument.
        assertEquals(listOf<Any?>("icon"), requests)
        waitFor { view.isPlaying() }
        assertEquals(View.GONE, waiting.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.second_progessbar)!!.visibility)

        // the player reaches the end: the replay tip and the share row show, cover taps wait
        waitFor { share.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, share.visibility)
        // With the end state showing, the layer still reports isCompleted false.
        assertFalse(layer.isCompleted())
        // The replay button inside the share row starts playback again.
        view.findViewById<View>(R.id.share_layout_replay)!!.performClick()
        waitFor { view.isPlaying() }
        assertTrue(view.isPlaying())
    }
}
