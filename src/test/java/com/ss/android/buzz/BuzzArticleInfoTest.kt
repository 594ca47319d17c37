/*
 * Feeds canned JSON to BuzzArticleInfo.fetchArticleInfo through a NetworkClient that records each
 * GET url and throws on any POST. It then checks the requested url and how the answer is read:
 * success gives the repost count and a visible item, a 403 permission status gives a hidden item,
 * and an error message gives null.
 */
package com.ss.android.buzz

import android.util.Pair
import com.ss.android.network.NetworkClient
import com.ss.android.utils.ApiConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzArticleInfoTest {

    private class CannedClient(private val answer: String) : NetworkClient() {
        val urls = mutableListOf<String>()

        override fun get(url: String, headers: Map<String, String>?, context: RequestContext?): String {
            urls.add(url)
            return answer
        }

        override fun postForm(url: String, params: List<Pair<String, String>>?, headers: Map<String, String>?, context: RequestContext?): String =
            throw UnsupportedOperationException()

        override fun postData(url: String, postData: ByteArray?, headers: Map<String, String>?, context: RequestContext?): String =
            throw UnsupportedOperationException()

        override fun postString(url: String, param: String, headers: Map<String, String>?): String =
            throw UnsupportedOperationException()
    }

    private val api = ApiConfig("https://api.example", "1124")

    /**
     * Waits for the deferred result on the test thread, under a fresh parent Job.
     */
    private fun fetch(client: NetworkClient): BuzzArticleInfo? = runBlocking {
        BuzzArticleInfo.fetchArticleInfo(api, client, Job(), 42L, comeFrom = "").await()
    }

    @Test
    fun repostCountComesFromTheArticleInfoOfTheGroup() {
        val client = CannedClient("""{"message":"success","data":{"repost_count":7,"digg_count":3}}""")
        val info = fetch(client)!!
        assertEquals(7, info.repostCount)
        assertTrue(info.visible)
        // Group id 42 fills both group_id and item_id, and the empty come_from still appears as an
        // empty parameter at the end.
        assertEquals(
            "https://api.example/api/1124/article/info?group_id=42&item_id=42&aggr_type=0&context=1&come_from=",
            client.urls.single()
        )
    }

    @Test
    fun forbiddenItemIsAHiddenPlaceholderAndAFailureIsNull() {
        // The data holds repost_count 7, yet the 403 status wins and the count reads 0.
        val hidden = fetch(CannedClient("""{"message":"success","permission_status":403,"data":{"repost_count":7}}"""))!!
        assertFalse(hidden.visible)
        assertEquals(0, hidden.repostCount)
        assertNull(fetch(CannedClient("""{"message":"error","error_message":"gone"}""")))
    }
}
