/*
 * @JvmStatic lets Java callers skip INSTANCE; the nullable context and the count pass through
 * unchanged.
 */
package com.ss.android.application.article.article

import android.content.Context
import com.ss.android.utils.app.AppViewUtils

/**
 * The older pages' name for AppViewUtils.formatCount.
 */
object NumberFormatter {
    @JvmStatic
    fun formatCount(context: Context?, count: Int): String = AppViewUtils.formatCount(context, count)
}
