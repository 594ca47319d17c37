/*
 * Wraps a single TopicSearchApi sug-words call as a flow, with the dispatcher passed to the
 * UseCase base.
 */
package com.bytedance.i18n.search.ugc.supergroup.result

import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.ugc.topic.TopicSearchApi
import com.bytedance.i18n.search.ugc.topic.item.SugSearchParams
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SuperGroupTopicUseCase(
    private val repo: TopicSearchApi,
    dispatcher: CoroutineDispatcher
) : UseCase<SugSearchParams, SugResponse>(dispatcher) {

    override fun execute(parameters: SugSearchParams): Flow<Result2<SugResponse>> = flow {
        // An exception thrown here is not caught in this flow, so only Success results are
        // emitted.
        val result = repo.searchSugWords(parameters)
        emit(Result2.Success(result))
    }

}
