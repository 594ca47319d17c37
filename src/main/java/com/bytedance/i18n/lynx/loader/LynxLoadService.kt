package com.bytedance.i18n.lynx.loader

/**
 * Loads the Lynx runtime once per process, before a Lynx page draws.
 */
interface LynxLoadService {
    fun isLoaded(): Boolean

    fun load(listener: LynxLoadListener)
}
