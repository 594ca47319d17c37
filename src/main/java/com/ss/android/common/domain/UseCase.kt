package com.ss.android.common.domain

import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * One request of a screen's data: execute gives its answers as a flow, which runs on dispatcher.
 */
abstract class UseCase<in P, R>(val dispatcher: CoroutineDispatcher) {
    abstract fun execute(parameters: P): Flow<Result2<R>>
}
