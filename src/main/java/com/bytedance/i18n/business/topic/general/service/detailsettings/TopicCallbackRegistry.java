/*
 * Contract for storing and reading back a TopicDetailSettingsConfig callback; HOLDER refers to a
 * shared Instance object.
 */
package com.bytedance.i18n.business.topic.general.service.detailsettings;

public interface TopicCallbackRegistry {
    Instance HOLDER = Instance.INSTANCE;
    TopicDetailSettingsConfig getCallback();
    void registerCallback(TopicDetailSettingsConfig callback);

    public static final class Instance {
        public static final Instance INSTANCE = new Instance();
    }
}
