package com.ss.android.buzz.sharing

import com.ss.android.buzz.share.model.ShareTestSettings

/**
 * Holds the share test settings of the last settings update.
 */
object ShareConfigCenter {
    @Volatile
    var settings: ShareTestSettings? = null
        private set

    @JvmStatic
    fun update(settings: ShareTestSettings) {
        this.settings = settings
    }
}
