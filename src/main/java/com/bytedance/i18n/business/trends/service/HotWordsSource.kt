/*
 * Declares a suspending fetch of trends models plus a push of raw hot-words data.
 */
package com.bytedance.i18n.business.trends.service

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.ss.android.common.result.Result2

/**
 * Source of hot words (Trends tab)
 */
interface HotWordsSource {

    suspend fun fetchHotWords(): Result2<List<TrendsBaseModel>>

    fun updateHotWords(data: BuzzHotWordsDataV2)

    /**
     * Stub always returns a Failure and ignores pushed updates.
     */
    class Stub : HotWordsSource {
        override suspend fun fetchHotWords() = Result2.Failure(Exception())

        override fun updateHotWords(data: BuzzHotWordsDataV2) {
        }
    }
}
