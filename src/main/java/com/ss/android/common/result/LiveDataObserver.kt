package com.ss.android.common.result

import androidx.lifecycle.Observer

/**
 * Observes one-shot events: the handler gets each event's content once.
 */
class LiveDataObserver<T>(private val onEvent: (T) -> Unit) : Observer<UiEventResult<T>> {
    override fun onChanged(event: UiEventResult<T>?) {
        event?.getContentIfNotHandled()?.let(onEvent)
    }
}
