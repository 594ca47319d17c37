package com.bytedance.i18n.region.util

import android.content.Context
import com.bytedance.i18n.session.FeatureGate

/**
 * The app's region under the name the age gate reads it (FeatureGate.LocaleUtils).
 */
object LocaleUtils {
    @JvmStatic
    fun getRegion(context: Context?): String = FeatureGate.LocaleUtils.getRegion(context)
}
