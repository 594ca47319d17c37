/*
 * Chooses between a normal and a big-text theme for a Context based on a big-text setting. With
 * legacy settings the flag is fetched from LegacyTopicSettings on every call; otherwise the first
 * value read from ITextViewSettings is kept in bigTextSizeCache for the life of this object, so
 * later changes to that setting are not seen.
 */
package com.ss.android.buzz.setting.textviewsettings

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory

object TextViewSettingsHelper {
    fun applyTheme(context: Context, theme: Int, bigTextTheme: Int) {
        if (isBigTextSizeEnabled()) {
            context.setTheme(bigTextTheme)
        } else {
            context.setTheme(theme)
        }
    }

    private var bigTextSizeCache: Boolean? = null

    fun isBigTextSizeEnabled(): Boolean {
        return if (GlobalState.useLegacySettings) {
            ServiceFactory.getService(LegacyTopicSettings::class.java).isBigTextSizeEnabled()
        } else {
            val enableBigTextSizeInSettings = ServiceLocator.getService(
                ITextViewSettings::class
            ).enableBigTextSize()

            if (bigTextSizeCache == null) {
                bigTextSizeCache = enableBigTextSizeInSettings
            }

            bigTextSizeCache ?: false
        }
    }
}
