/*
 * Returns a TopicDetailSettingsConfig built from its defaults on every call and ignores any config
 * passed to registerCallback.
 */
package com.bytedance.i18n.business.topic.general.service.detailsettings

class DefaultTopicDetailSettingsProvider : TopicCallbackRegistry {
    override fun getCallback(): TopicDetailSettingsConfig {
        return TopicDetailSettingsConfig()
    }

    override fun registerCallback(appSetting: TopicDetailSettingsConfig) {
    }
}
