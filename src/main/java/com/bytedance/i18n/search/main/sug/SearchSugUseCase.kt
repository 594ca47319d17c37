/*
 * Wraps the repository's suggestion fetch as a flow that emits one success result built from the
 * response. No failure value is made here, so any exception from the fetch leaves the flow as
 * thrown.
 */
package com.bytedance.i18n.search.main.sug

import com.bytedance.i18n.search.model.SugRequestParams
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchSugUseCase(
    val repository: SearchRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<SugRequestParams, SugResponse>(dispatcher) {
    override fun execute(parameters: SugRequestParams): Flow<Result2<SugResponse>> =
        flow {
            emit(Result2.Success(repository.fetchSearchResult(parameters)))
        }
}
