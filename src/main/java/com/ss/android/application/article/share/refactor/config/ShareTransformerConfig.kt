/*
 * Declares remote settings under the model name "buzz_transformer_model": a cached A/B test config
 * object and a boolean switch for new share short URLs, which defaults to false.
 */
package com.ss.android.application.article.share.refactor.config

import com.google.gson.reflect.TypeToken
import com.ss.android.framework.settings.SettingsModel

/**
 * 分发点配置
 */
object ShareTransformerConfig : SettingsModel() {

    /**
     * AB测试配置
     */
    val shareTestConfig = CachedSettingItem("share_test_config", ShareTestConfig(),
        object : TypeTokenFactory {
            // The anonymous TypeToken subclass carries the ShareTestConfig type for Gson when the
            // stored value is parsed.
            override fun create(): TypeToken<ShareTestConfig> {
                return object : TypeToken<ShareTestConfig>() {

                }
            }
        })

    /**
     *  分享时是否生成短链
     */
    val shortUrlSwitch = BooleanSettingItem("enable_use_new_share_short_url", false)

    override fun getVersion(): Int {
        return 0
    }

    override fun getModelName(): String {
        return "buzz_transformer_model"
    }

    /**
     * Upgrades do nothing, and the version stays fixed at 0.
     */
    override fun onUpgrade(version: Int) {
    }

    /**
     * Defaults used by shareTestConfig: every flag off and a duration of 60000 ms, one minute.
     */
    class ShareTestConfig(
        /**
         * 开关
         */
        var enabled: Boolean = false,
        /**
         *分发时长 单位ms
         */
        var durationMillis: Long = 60000L,
        /**
         * 是否是兜底开关
         */
        var fallbackEnabled: Boolean = false,
        /**
         * 是否支持预加载URL
         */
        var preloadEnabled: Boolean = false
    )
}
