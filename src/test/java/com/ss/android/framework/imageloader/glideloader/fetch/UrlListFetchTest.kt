/*
 * Loads an image from a url list against a stub server that serves only b.png, once through
 * ImageLoader as a bitmap and once as a card picture into an SSImageView. In both, the first url
 * fails and the load must succeed with the second. Each test waits until either callback has fired
 * before checking, and the second test also reads the ImageStatistics log to prove that the failed
 * url was tried before the one that loaded.
 */
package com.ss.android.framework.imageloader.glideloader.fetch

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import host.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import com.ss.android.uilib.base.SSImageView
import server.StubServerFixture

/** A server image's url list goes to the app's fetcher, which tries its urls in order. */
@RunWith(RobolectricTestRunner::class)
class UrlListFetchTest {
    @Before
    @After
    fun resetGlide() {
        // Tearing Glide down before and after each test gives every load a fresh Glide with empty
        // caches, so a picture kept from the other test cannot stand in for the fetch.
        Glide.tearDown()
    }

    @Test
    fun aMissingUrlFallsBackToTheNext() {
        StubServerFixture.start(0, """{"images": {"b.png": "#00ff00"}}""").use { stub ->
            val base = "http://localhost:${stub.port()}/images/"
            var loaded: Bitmap? = null
            var failed = false
            ImageLoader.get().with(RuntimeEnvironment.getApplication())
                .load(ImageUrlList(listOf(base + "gone.png", base + "b.png"))).asBitmap()
                .listener(object : BitmapLoadCallback {
                    override fun onLoadSuccess(bitmap: Bitmap, bitmapLoadFromCache: Boolean, requestInfo: ImageRequestInfo?) {
                        loaded = bitmap
                    }

                    override fun onLoadFailed(result: Boolean, info: ImageRequestInfo?) {
                        failed = true
                    }
                }).submit()
            waitFor("the picture") { loaded != null || failed }
            // A failed load leaves loaded null and fails here on the !!, while a success must give
            // a bitmap 64 pixels wide.
            assertEquals(64, loaded!!.width)
        }
    }

    /** A card's picture (a BzImage) goes into its view through the url-list fetcher, urls in order. */
    @Test
    fun aCardPictureFallsBackToItsSecondUrl() {
        StubServerFixture.start(0, """{"images": {"b.png": "#00ff00"}}""").use { stub ->
            val base = "http://localhost:${stub.port()}/images/"
            val image = Gson().fromJson("""{"uri": "b", "url_list": [{"url": "${base}gone.png"}, {"url": "${base}b.png"}]}""",
                BzImage::class.java)
            val view = SSImageView(RuntimeEnvironment.getApplication())
            view.layoutParams = ViewGroup.LayoutParams(64, 64)
            // The view gets a fixed size and a layout so the image request has dimensions to load
            // at.
            view.layout(0, 0, 64, 64)
            var loaded: Drawable? = null
            var failed = false
            view.listener(object : ImageLoadCallbacks {
                override fun onResourceReady(resource: Drawable, isFromCache: Boolean, requestInfo: ImageRequestInfo?) {
                    loaded = resource
                }

                override fun onLoadFailed(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo?) {
                    failed = true
                }
            })
            AppImageLoader.loadImage(view, image)
            waitFor("the card picture") { loaded != null || failed }
            assertTrue(view.drawable === loaded && loaded != null)
            val stats = ShadowLog.getLogsForTag("ImageStatistics").map { it.msg }
            val fail = stats.indexOfFirst { it.startsWith("failure") && it.contains("gone.png") }
            val success = stats.indexOfFirst { it.startsWith("success") && it.contains("b.png") }
            // fail in 0 until success holds only when both log lines exist and the failure comes
            // first: with fail 2 and success 5 it passes, a missing failure gives -1, and a
            // missing success gives an empty range.
            assertTrue(stats.toString(), fail in 0 until success)
        }
    }
}
