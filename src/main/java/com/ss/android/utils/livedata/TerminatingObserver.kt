/*
 * Observes a LiveData forever from construction and detaches itself on the first value for which
 * terminate returns true.
 */
package com.ss.android.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 一个自我监听的Observer, 会在terminate()为true时自动取消Observer
 */
class TerminatingObserver<T>(liveData: LiveData<T>, private val terminate: (T) -> Boolean) : Observer<T> {
    private val source: LiveData<T> = liveData

    init {
        source.observeForever(this)
    }

    override fun onChanged(value: T?) {
        if (terminate(value as T)) {
            source.removeObserver(this)
        }
    }
}
