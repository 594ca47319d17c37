/*
 * Tests the waiting layer on a media view bound to a 65 s video: the duration text and cover
 * before play, the one-second delay before the stall spinner shows, and the retry shown on an
 * error. mediaViewWithLayer builds a fresh activity, player source, surface and bound layer for
 * each test. The plain Android Application is configured, so none of the app's own startup runs.
 */
package com.ss.android.buzz.immersive.Layer

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.event.PlayerConstants
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.immersive.Layer.sandbox"], application = android.app.Application::class)
class ImmersiveWaitingLayerTest {

    private val url = "https://video.example/w1.mp4"

    private fun waitFor(done: () -> Boolean) {
        // Each round moves the main looper's clock on by 100 ms; the 5 s limit is wall-clock time.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    // the media view with the waiting layer, as the video covers add it, bound to a 65 s video
    private fun mediaViewWithLayer(): Pair<TTMediaView, ImmersiveWaitingLayer> {
        // The shadow player's 65000 ms agrees with the 65 s duration the model is bound with
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(65_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TTMediaView(activity).apply {
            activity.setContentView(this)
            initWithContext(activity)
            setDirectURL(url)
            textureVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        }
        val layer = ImmersiveWaitingLayer()
        view.addLayer(layer)
        layer.bind(ArticleModel().apply {
            groupId = 42
            video = BuzzVideo("v42").apply { duration = 65 }
        }, 720, 1280, 1080, 1920, 1080, 0)
        return view to layer
    }

    @Test
    fun showsTheDurationUntilThePlayerPlays() {
        val (view, layer) = mediaViewWithLayer()
        val duration = view.findViewById<TextView>(R.id.total_duration)!!
        // 65 s is 1 min 5 s, so the text reads 01:05.
        assertEquals("01:05", duration.text.toString())
        assertEquals(View.VISIBLE, duration.visibility)
        assertEquals(View.VISIBLE, layer.bgImage!!.visibility)

        view.play()
        // Waits until the view plays and the cover is gone; the duration text and the spinner must
        // be gone by then too.
        waitFor { view.isPlaying() && layer.bgImage!!.visibility == View.GONE }
        assertEquals(View.GONE, duration.visibility)
        assertEquals(View.GONE, layer.bgImage!!.visibility)
        assertEquals(View.GONE, layer.progressBar!!.visibility)
    }

    @Test
    fun aStallShowsTheSpinnerOnlyWhenItLastsASecond() {
        val (view, layer) = mediaViewWithLayer()
        view.sendEvent(PlayerConstants.STALLED, true)
        // This stall is ended by PLAYABLE after 500 ms, before a second has passed, so the spinner
        // stays hidden even after a further 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, layer.progressBar!!.visibility)
        view.sendEvent(PlayerConstants.PLAYABLE, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(View.GONE, layer.progressBar!!.visibility)

        view.sendEvent(PlayerConstants.STALLED, true)
        // An unbroken stall of 1000 ms reaches the delay, and the spinner shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.VISIBLE, layer.progressBar!!.visibility)
    }

    @Test
    fun anErrorAfterTheRefetchShowsTheRetryWhoseTapPlaysAgain() {
        val (view, _) = mediaViewWithLayer()
        // With this flag false, the error that follows is one after the refetch, as the test's
        // name has it, and the retry shows at once.
        view.setFirstTimeEngineError(false)
        view.sendEvent(PlayerConstants.ERROR, "what=1")
        val retry = view.findViewById<View>(R.id.retry_layout_bg)!!
        assertEquals(View.VISIBLE, retry.visibility)

        // The tap hides the retry at once; playback resumes only as the looper's clock moves on,
        // so the test waits for it.
        view.findViewById<View>(R.id.error_retry)!!.performClick()
        assertEquals(View.GONE, retry.visibility)
        waitFor { view.isPlaying() }
        assertTrue(view.isPlaying())
    }
}
