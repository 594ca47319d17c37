package com.ss.android.common.result

/**
 * A one-shot UI event carried by LiveData: its content is handed out once.
 */
class UiEventResult<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun consume(): T? = getContentIfNotHandled()

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
