package com.ss.android.buzz.recommenduser

import com.bytedance.i18n.business.category.tab.KolUserRecommender
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The recommended users after a follow come from the server's supplement cards one at a time: the
 * first from the network, the rest of that list from the cache under the first one's impression id,
 * and a new fetch once that list is used up. A sandbox of its own keeps the URL classes unloaded
 * until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.recommenduser.sandbox"])
class RecommendUserRepositoryTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"supplement_cards": [
                {"media_id": 501, "name": "Rina Kusuma", "impr_id": "rec-501"},
                {"media_id": 502, "name": "Dimas Pratama", "impr_id": "rec-502"}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun next(recommender: KolUserRecommender, key: String, followed: Long): String? = runBlocking {
        val helper = EventParamHelper(null, javaClass.name).put("media_id", followed).put("source_type", 1)
        var result: String? = null
        suspendCoroutineUninterceptedOrReturn<Unit> {
            recommender.fetchRecommendUsers(key, helper, { user -> result = user.impressionId }, it)
        }
        result
    }

    @Test
    fun usersComeFromTheServerThenFromTheCache() {
        val recommender = ServiceFactory.getService(KolUserRecommender::class.java)
        assertEquals("rec-501", next(recommender, "none", 500))
        assertEquals("rec-502", next(recommender, "rec-501", 500))
        // The cached list is used up: a new fetch, without the user just followed.
        assertEquals("rec-501", next(recommender, "rec-501", 502))
    }
}
