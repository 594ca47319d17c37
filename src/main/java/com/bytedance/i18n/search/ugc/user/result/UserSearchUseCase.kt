/*
 * Wraps UserSearchRepository as a UseCase. execute returns a cold flow that, when collected, calls
 * repo.search with the parameters and emits its response as a single Result2.Success.
 */
package com.bytedance.i18n.search.ugc.user.result

import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.ugc.user.UserSearchRepository
import com.bytedance.i18n.search.ugc.user.model.SearchParams
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserSearchUseCase(
    private val repo: UserSearchRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<SearchParams, SugResponse>(dispatcher) {
    override fun execute(parameters: SearchParams): Flow<Result2<SugResponse>> {
        return flow {
            emit(Result2.Success<SugResponse>(repo.search(parameters)))
        }
    }

}
