package com.ss.android.buzz.immersive.view

import android.graphics.SurfaceTexture
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.immersive.Layer.ImmersiveWaitingLayer
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.ttvideoframework.event.PlayerConstants
import id.co.quavinia.R
import java.lang.reflect.Proxy
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * Classes in the listed package are loaded through Robolectric's instrumenting class loader for
 * this test class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.immersive.view.sandbox"])
class BuzzDarkVideoMediaViewNewCardTest {

    /**
     * This URL is both registered with the shadow player and given as the video's only URL, so the
     * test can check it is the one chosen.
     */
    private val url = "https://video.example/v7.mp4"

    // an interface answered with its return types' defaults, except where the test says
    private inline fun <reified T> answering(vararg values: Pair<String, Any?>): T {
        // The named answers are looked up by method name only, so overloads with the same name
        // share one answer.
        val map = values.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when {
                map.containsKey(method.name) -> map[method.name]
                // A proxy that returns null from a method with a primitive return type throws a
                // NullPointerException. Booleans, ints and longs therefore get false, 0 and 0L
                // instead; every other type gets null.
                method.returnType == Boolean::class.javaPrimitiveType -> false
                method.returnType == Int::class.javaPrimitiveType -> 0
                method.returnType == Long::class.javaPrimitiveType -> 0L
                else -> null
            }
        } as T
    }

    private fun waitFor(done: () -> Boolean) {
        // Gives up after 5000 ms rather than failing. The caller's own assertion then reports the
        // timeout.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass runs whatever is queued on the main looper, then sleeps 10 ms, so work
            // posted from other threads has time to arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    // the view as a video cover's presenter binds it, with the article's video
    private fun bind(video: BuzzVideo): BuzzDarkVideoMediaViewNewCard {
        if (ServiceFactory.getServiceOrNull(ExtendedUserActionService::class.java) == null) {
            ServiceFactory.register(ExtendedUserActionService::class.java, object : ServiceFactory.Keyed<ExtendedUserActionService>() {
                override fun getKey() = "test"
                override fun provide(): ExtendedUserActionService = answering()
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = BuzzDarkVideoMediaViewNewCard(activity)
        activity.setContentView(view)
        // Only getVideoModel gets a real answer, a titled cover config in US locale with no
        // fragment. Every other presenter call gets the defaults from answering.
        view.setPresenter(answering<IBuzzVideoMediaContract.VideoPresenter>(
            "getVideoModel" to TitledMediaCoverConfig(Locale.US, title = "popular", fragment = null)
        ))
        view.setEventParamHelper(EventParamHelper(null, "detail"))
        val article = ArticleModel().apply {
            groupId = 7L
            this.video = video
        }
        // Group id 7 matches the article's groupId set just above.
        view.bindModel(VideoMediaModel(7L, 7L, 1L, null, null, null, article, false))
        // The surface-ready callback is fired by hand with a 320 by 180 texture, so the view has a
        // surface to play into without anything being drawn.
        view.getMediaView().textureVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        return view
    }

    @Test
    fun aBoundVideoShowsItsCoverAndATapPlaysIt() {
        // Registers the URL with the shadow player as 10000 ms long with no preparation delay, so
        // the shadow player can prepare that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val view = bind(BuzzVideo("v7").apply {
            width = 640
            height = 360
            urlList = listOf(BuzzVideo.UrlInfo().apply {
                bitRate = 500_000
                text = "360p"
                codecType = "h264"
                urls = listOf(url)
            })
        })

        // Exactly one waiting layer must exist; single() throws if there are none or several.
        val cover = view.getMediaView().layers.values.filterIsInstance<ImmersiveWaitingLayer>().single()
        assertTrue(cover.rootLayout!!.isShown)
        assertFalse(view.getMediaView().isPlaying())

        // The one-click event stands in for a tap on the card.
        view.getMediaView().sendEvent(PlayerConstants.MEDIAVIEW_ONE_CLICK, null)
        // Playback starts asynchronously, so the looper is pumped until it reports playing.
        waitFor { view.getMediaView().isPlaying() }
        assertTrue(view.getMediaView().isPlaying())
        assertEquals(url, view.getMediaView().getDirectURL())
    }

    @Test
    fun aVideoWithoutAUrlSaysItCannotPlay() {
        // The video has no URL list, so there is nothing to play.
        val view = bind(BuzzVideo("v8"))

        view.getMediaView().sendEvent(PlayerConstants.MEDIAVIEW_ONE_CLICK, null)
        // A single idle pass is enough for the error toast to be posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.getMediaView().isPlaying())
        assertEquals(view.context.getString(R.string.video_play_error), ShadowToast.getTextOfLatestToast())
    }
}
