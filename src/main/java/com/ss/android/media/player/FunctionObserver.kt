package com.ss.android.media.player

import androidx.lifecycle.Observer

/**
 * Forwards every change to the given callback.
 */
internal class FunctionObserver(
    private val callback: Function1<Any?, Unit>
) : Observer<Any> {
    /**
     * Null values are passed straight on, so the callback must accept null.
     */
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
