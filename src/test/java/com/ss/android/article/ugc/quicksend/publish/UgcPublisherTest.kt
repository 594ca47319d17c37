/*
 * Publishes through the UgcPublisher singleton against a stub server on port 8091, started once
 * per class, then reads the server's stream endpoint to check the new post comes first. The text
 * test sends a WORD_WITH_PIC task carrying an images publish info and no images; the poll test
 * sends a VOTE task through publishVote. Both build the task by serializing the info with the
 * default Gson into PublishEntityFields.
 */
package com.ss.android.article.ugc.quicksend.publish

import com.google.gson.JsonParser
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.utils.GsonProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.net.URL

/**
 * The quicksend publisher posts a stored task to the API server (the stub server, set before the
 * URL classes load, in this test's own sandbox); the post then heads the popular stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.article.ugc.quicksend"])
class UgcPublisherTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Fixed port 8091, the same one topOfPopularStream reads; category 0 is seeded with
            // one older item, so a new post must be placed ahead of it.
            server = StubServerFixture.start(8091, "{\"feed\": {\"0\": [{\"id\": 1, \"title\": \"older\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun topOfPopularStream(): Pair<Long, String> {
        // Plain blocking GET; category 0 and count 5 read the first page of the stream.
        val body = URL("http://localhost:8091/api/1124/stream?category=0&count=5").readText()
        // Takes data.items[0]; first() throws if the stream comes back empty.
        val first = JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
            .getAsJsonArray("items").first().asJsonObject
        // Returns id and title as a pair so one assertEquals checks both.
        return first.get("id").asLong to first.get("title").asString
    }

    @Test
    fun textPostReachesTheServerAndHeadsThePopularStream() {
        val info = UgcImagesPublishInfo(traceId = "trace-1", title = "Hello from the text tab")
        // procedureId repeats the info's traceId, and ugcType is stored as the enum's name string.
        val task = PublishEntityFields(
            procedureId = "trace-1",
            ugcType = UgcType.WORD_WITH_PIC.name,
            publishInfoJson = GsonProvider.getDefaultGson().toJson(info)
        )

        // An empty list means no media to upload; the !! fails the test if publish returns null.
        val resp = UgcPublisher.instance.publishImages(task, emptyList(), false)!!

        // The error code is the failure message, so a rejected publish shows its code.
        assertTrue(resp.errorCode(), resp.isSuccess)
        // The response's group id must head the stream, which shows the new post, not the seeded
        // item, is on top.
        assertEquals(resp.groupId to "Hello from the text tab", topOfPopularStream())
    }

    @Test
    fun pollReachesPostVote() {
        // Two options with empty second parts and an end time of 86400 s, one day.
        val info = UgcPollPublishInfo(
            traceId = "trace-2",
            title = "Tea or coffee?",
            options = listOf("Tea" to "", "Coffee" to ""),
            endTimeInSec = 86400
        )
        val task = PublishEntityFields(
            procedureId = "trace-2",
            ugcType = UgcType.VOTE.name,
            publishInfoJson = GsonProvider.getDefaultGson().toJson(info)
        )

        val resp = UgcPublisher.instance.publishVote(task, emptyList(), false)!!

        assertTrue(resp.errorCode(), resp.isSuccess)
        // Same check as the text post: the vote's group id and title must head the stream.
        assertEquals(resp.groupId to "Tea or coffee?", topOfPopularStream())
    }
}
