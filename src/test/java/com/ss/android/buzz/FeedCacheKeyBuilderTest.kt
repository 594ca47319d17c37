package com.ss.android.buzz

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeedCacheKeyBuilderTest {
    @Test
    fun homeStreamKeyNamesFeedTypeAndCategory() {
        val param = JigsawCoreEngineParam(JigsawCoreEngineParam.FEED_TYPE_BUZZ_FEED, "0")
        assertTrue(param.isStreamApi())
        // No translator or account service is bound here, so the key has no locale or user part.
        assertEquals("14_0_default_general", FeedCacheKeyBuilder.buildCacheKey(param))
        param.categoryParameter = "x"
        assertEquals("14_0_x_general", FeedCacheKeyBuilder.buildCacheKey(param))
        assertEquals("1_default_default_general", FeedCacheKeyBuilder.buildCacheKey("1", null, null))
    }
}
