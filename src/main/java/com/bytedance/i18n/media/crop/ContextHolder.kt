package com.bytedance.i18n.media.crop

import android.content.Context
import android.content.Intent

/**
 * Makes the intent that opens a crop page from the given context; null when there is none to open.
 */
interface ContextHolder {
    fun createIntent(context: Context): Intent?
}
