/*
 * Maps call names to a module's bridge methods; a later put under the same name replaces the
 * earlier method.
 */
package com.bytedance.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * One module's bridge methods by call name.
 */
public class SubscriberInfo {
    private final Map<String, SubscriberMethod> methods = new HashMap<>();

    public void put(String name, SubscriberMethod method) {
        methods.put(name, method);
    }

    public SubscriberMethod get(String name) {
        // Null for an unknown name, so the registry falls back to the module's annotated methods.
        return methods.get(name);
    }
}
