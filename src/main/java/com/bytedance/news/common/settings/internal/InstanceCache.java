/*
 * Keeps one instance per class for the whole process, made on the first miss by the caller's
 * InstanceCreator.
 */
package com.bytedance.news.common.settings.internal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance of each default-value holder for the whole process, made by the first caller's
 * InstanceCreator.
 */
public final class InstanceCache {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private InstanceCache() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz, InstanceCreator creator) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            instance = creator.create(clazz);
            if (instance != null) {
                // Callers that race may each create an instance; putIfAbsent keeps the first one
                // stored, and the others return it. A null creation is not cached.
                Object previous = INSTANCES.putIfAbsent(clazz, instance);
                if (previous != null) {
                    instance = previous;
                }
            }
        }
        return (T) instance;
    }
}
