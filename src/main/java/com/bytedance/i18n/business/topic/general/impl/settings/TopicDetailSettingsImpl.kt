/*
 * Backs TopicCallbackRegistry with a cached settings item stored under
 * "buzz_topic_detail_settings". Its default is a default-constructed TopicDetailSettingsConfig,
 * and its Gson type comes from SettingTypeProvider. getCallback reads the item's current value,
 * and registerCallback subscribes an update action that feeds incoming updates into the same item.
 */
package com.bytedance.i18n.business.topic.general.impl.settings

import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicCallbackRegistry
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicDetailSettingsConfig
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.settings.SettingsModel

@ServiceBinding(value = TopicCallbackRegistry::class)
class TopicDetailSettingsImpl : SettingsModel(), TopicCallbackRegistry {

    private val model =
        CachedSettingItem<TopicDetailSettingsConfig>("buzz_topic_detail_settings",
            TopicDetailSettingsConfig(),
            TopicDetailSettingsImpl.SettingTypeProvider()
        )

    fun getModel(): SettingsModel.CachedSettingItem<TopicDetailSettingsConfig> {
        return model
    }

    override fun getCallback(): TopicDetailSettingsConfig {
        return model.value
    }

    override fun registerCallback(appSetting: TopicDetailSettingsConfig) {
        // Each call adds another subscription. On each update, the cached item is updated with the
        // given config and the incoming value.
        subscribeOnWeakRef(SettingsModel.UpdateAction {
            getModel().update(appSetting, it)
        })
    }

    override fun getModelKey(): String {
        return "topic_detail_model";
    }

    override fun setPreloadCount(i: Int) {
    }

    override fun getPriority(): Int {
        return 0
    }

    class SettingTypeProvider : SettingsModel.TypeTokenFactory {
        override fun getTypeToken(): TypeToken<TopicDetailSettingsConfig> {
            // The anonymous subclass keeps the generic type at runtime, so Gson can deserialize
            // TopicDetailSettingsConfig.
            return object : TypeToken<TopicDetailSettingsConfig>() {}
        }

        override fun createDefault(): Any? {
            return getTypeToken()
        }
    }
}
