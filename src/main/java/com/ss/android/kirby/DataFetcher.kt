package com.ss.android.kirby

import com.ss.android.common.result.Result2

/**
 * A data source with two ways to the data, as DataRepository uses it: the first (quick, e.g. a
 * cache), the second (e.g. the network), and a place to keep what the second one brought.
 */
interface DataFetcher<T, Param> {
    suspend fun fetchFromFirstSource(param: Param?): Result2<T>

    suspend fun fetchFromSecondSource(param: Param?): Result2<T>

    suspend fun saveData(data: T)
}
