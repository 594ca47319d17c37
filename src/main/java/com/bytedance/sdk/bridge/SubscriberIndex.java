package com.bytedance.sdk.bridge;

import java.util.Map;

/**
 * A generated table of bridge modules: the module class serving each call name, and the bridge
 * methods of a module, looked up when one of its names is first called.
 */
public interface SubscriberIndex {
    void getSubscriberClassMap(Map<String, Class<?>> map);

    void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String className);
}
