/*
 * Turns one set of search parameters into a flow that emits a single Success wrapping the
 * repository result. The fetch runs only when the flow is collected. The dispatcher is handed to
 * the base UseCase. Exceptions from fetchEvent are not caught here, so they reach whatever
 * collects the flow.
 */
package com.bytedance.i18n.search.main.result

import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.event.BuzzSearchEvent as SearchEventResult
import com.ss.android.buzz.model.SearchRequestParams as BuzzSearchParams
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchResultUseCase(private val repo: SearchRepository, dispatcher: CoroutineDispatcher) : UseCase<BuzzSearchParams, SearchEventResult>(dispatcher)  {
    override fun execute(parameters: BuzzSearchParams): Flow<Result2<SearchEventResult>> {
        return flow {
            emit(Result2.Success(data = repo.fetchEvent(parameters)))
        }
    }
}
