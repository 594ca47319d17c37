package com.bytedance.i18n.business.topic.general.service.detailsettings;

public interface TopicCallbackRegistry {
    /**
     * HOLDER always refers to the single Instance object.
     */
    Instance HOLDER = Instance.INSTANCE;
    TopicDetailCallback getCallback();
    void registerCallback(TopicDetailCallback callback);

    public static final class Instance {
        public static final Instance INSTANCE = new Instance();
    }
}
