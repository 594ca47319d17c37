package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

/**
 * Opens an app route ("//host/path") with the extras the block fills, as openUrl does.
 */
object BuzzDeepLink {
    fun startPageWithoutExt(url: String, context: Context?, block: Bundle.() -> Unit): Boolean =
        dispatch(url, context, block)
}
