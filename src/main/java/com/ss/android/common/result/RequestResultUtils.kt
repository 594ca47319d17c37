package com.ss.android.common.result

object RequestResultUtils {
    /**
     * The data of a successful result; null for a failure or while loading.
     */
    @JvmStatic
    fun <T> getData(data: Result2<T>): T? = (data as? Result2.Success<T>)?.data

    /**
     * Same as getData: the data a result holds, if it succeeded.
     */
    @JvmStatic
    fun <T> extractData(result: Result2<T>): T? = getData(result)
}
