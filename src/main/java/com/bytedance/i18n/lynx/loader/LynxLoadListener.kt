package com.bytedance.i18n.lynx.loader

/**
 * Hears whether loading the Lynx runtime succeeded.
 */
interface LynxLoadListener {
    fun onSuccess()

    fun onFailure()
}
