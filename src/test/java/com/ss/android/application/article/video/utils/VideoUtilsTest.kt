package com.ss.android.application.article.video.utils

import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * An immersive video's play urls, fetched again when its old ones fail: a request signed by the
 * app's bound RequestHandler, answered with the server's url list. A sandbox of its own keeps the
 * URL classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.article.video.utils.sandbox"])
class VideoUtilsTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"video_urls": {"v7": [{"bit_rate": 500000, "text": "360p",
                "urls": ["https://video.example/v7.mp4"]}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aVideosPlayUrlsComeFromTheServerOnASignedRequest() {
        val urls = runBlocking { VideoUtils.fetchVideoUrls("v7") }
        assertEquals(listOf("https://video.example/v7.mp4"), urls!!.single().urls)
        val request = server.server.lastRequest("/video/get_url_list")
        assertEquals("mp4", request["video_format"])
        // SHA-1 in hex: 40 digits.
        assertTrue(request["sign"]!!.matches(Regex("[0-9a-f]{40}")))
    }
}
