package com.bytedance.sdk.bridge

/**
 * The bridge's run-time set-up: the url scheme a page's bridge messages come by, when the app
 * names one (null: callers use their own).
 */
class BridgeRuntime private constructor() {
    @Volatile
    private var source: String? = null

    fun source(): String? = source

    companion object {
        private val INSTANCE = BridgeRuntime()

        @JvmStatic
        fun get(): BridgeRuntime = INSTANCE
    }
}
