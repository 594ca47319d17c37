/*
 * Extensions that derive behaviour from a LiveData. toDistinct relays the first value, then only
 * values the predicate reports as different from the last relayed one. observeUntil attaches a
 * forever observer that removes itself once the condition holds.
 */
package com.ss.android.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * 过滤重复数据
 */
fun <T> LiveData<T>.toDistinct(
    isDistinct: (T?, T) -> Boolean = { a, b -> a != b }
): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this, object : Observer<T> {
        private var isFirst = false
        private var last: T? = null
        override fun onChanged(value: T?) {
            if (isFirst == false) {
                isFirst = true
                last = value
                result.postValue(value)
            } else if (isDistinct(last, value as T)) {
                last = value
                result.postValue(value)
            }
        }
    })
    return result
}

/**
 * 自动取消监听
 */
fun <T> LiveData<T>.observeUntil(
    terminate: (T) -> Boolean
) {
    TerminatingObserver(this, terminate)
}
