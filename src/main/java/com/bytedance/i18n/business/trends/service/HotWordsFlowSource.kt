/*
 * Declares a hot-words source that returns a Flow of trends model lists and takes a callback for
 * raw BuzzHotWordsDataV2 updates.
 */
package com.bytedance.i18n.business.trends.service

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.ss.android.common.result.Result2
import kotlinx.coroutines.flow.Flow

interface HotWordsFlowSource {
    suspend fun observeHotWords(onUpdate: (data: BuzzHotWordsDataV2) -> Unit): Flow<Result2<List<TrendsBaseModel>>>

    /**
     * Stub ignores onUpdate and emits one Failure wrapping a bare Exception, then completes.
     */
    class Stub : HotWordsFlowSource {
        override suspend fun observeHotWords(onUpdate: (data: BuzzHotWordsDataV2) -> Unit) =
            kotlinx.coroutines.flow.flow<Result2<List<TrendsBaseModel>>> { emit(Result2.Failure(Exception())) }
    }
}
