/*
 * Intent factory that never provides an intent and always returns null.
 */
package com.bytedance.i18n.media.crop

import android.content.Context
import android.content.Intent

class NoOpCropIntentFactory : ContextHolder {
    override fun createIntent(context: Context): Intent? = null
}
