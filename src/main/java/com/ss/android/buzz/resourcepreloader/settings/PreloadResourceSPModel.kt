/*
 * Persists resource preloading state in a settings model. It holds the server config (kept
 * patterns, report-ignore patterns, sample rate), the set of asset paths already accessed, and a
 * debug flag that forces every lookup to fail. applySettings applies new config through a
 * ConfigApplier edit. Gson type tokens let the generic config and set values be read back.
 */
package com.ss.android.buzz.resourcepreloader.settings

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppSettings
import com.ss.android.buzz.resourcePreload.PreloadSettings
import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.statistic.ErrorReporter

/**
 * 基础文件预加载设置项
 */
object PreloadResourceSPModel : SettingsModel() {

    val config: CachedSettingItem<PreloadSettings> = CachedSettingItem(
        "res_preload_config",
        PreloadSettings(),
        object : TypeTokenProvider {
            override fun getTypeToken(): TypeToken<PreloadSettings> = ResourcePreloadConfigTypeToken()
        }
    )

    /**
     * 保存访问过的资源的路径
     */
    val accessRecord: CachedSettingItem<Set<String>> = CachedSettingItem(
        "preload_resource_access_success_record",
        mutableSetOf<String>(),
        object : TypeTokenProvider {
            override fun getTypeToken(): TypeToken<Set<String>> = StringSetTypeToken()
        }
    )

    /**
     * 调试用：强制获取预加载资源失败
     */
    val forceFailFlag = BooleanItem("key_debug_force_get_preload_resource_fail", false)

    override fun getModelName(): String = "buzz_resource_preload_model"

    /**
     * Version stays 0 and onUpgrade does nothing, so stored values are never migrated.
     */
    override fun getVersion(): Int = 0

    override fun onUpgrade(oldVersion: Int) {
    }

    fun applySettings(setting: AppSettings) {
        try {
            // Any Throwable from the edit is reported and swallowed, so it does not reach the
            // settings listener that called this.
            edit(ConfigApplier(setting))
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

}
