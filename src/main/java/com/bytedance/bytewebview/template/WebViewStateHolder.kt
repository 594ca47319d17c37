/*
 * Holds a web view's load state, timings, error count and retry settings as public JVM fields.
 * Callers write the fields directly or through the setters, and reset() returns the holder to its
 * starting values so it can be reused.
 */
package com.bytedance.bytewebview.template

class WebViewStateHolder {
    @JvmField
    var state: WebViewState = WebViewState.IDLE

    @JvmField
    var startTime: Long = 0

    @JvmField
    var endTime: Long = 0

    @JvmField
    var elapsedTime: Long = 0

    @JvmField
    var isLoading = false

    @JvmField
    var isReady = false

    @JvmField
    var errorCount = 0

    @JvmField
    var maxRetries = 1

    @JvmField
    var retryCount = 1

    /**
     * These values must match the field initialisers above, so any new field needs a matching line
     * here.
     */
    fun reset() {
        state = WebViewState.IDLE
        startTime = 0
        endTime = 0
        elapsedTime = 0
        isLoading = false
        isReady = false
        errorCount = 0
        maxRetries = 1
        retryCount = 1
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun setEndTime(endTime: Long) {
        this.endTime = endTime
    }

    @Synchronized
    fun setState(state: WebViewState) {
        this.state = state
    }

    companion object
}
