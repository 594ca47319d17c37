package com.bytedance.i18n.settings.core.locator

import com.bytedance.news.common.settings.SettingsManager
import kotlin.reflect.KClass

/**
 * Hands out a typed settings interface (its generated implementation, from SettingsManager).
 */
object SettingsLocator {
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = SettingsManager.obtain(type.java)
}
