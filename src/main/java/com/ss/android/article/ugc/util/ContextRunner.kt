package com.ss.android.article.ugc.util

import android.content.Context
import com.ss.android.article.ugc.helper.runOnContext

/**
 * [runOnContext] under the name the song pages call it by.
 */
object ContextRunner {
    fun runWith(context: Context, action: () -> Unit) = context.runOnContext(action)
}
