package com.ss.android.framework.imageloader.glideloader.fetch

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import host.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServerFixture

/** A server image's url list goes to the app's fetcher, which tries its urls in order. */
@RunWith(RobolectricTestRunner::class)
class UrlListFetchTest {
    @Before
    @After
    fun resetGlide() {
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
            assertEquals(64, loaded!!.width)
        }
    }
}
