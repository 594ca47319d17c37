package com.bytedance.news.common.settings.internal;

/**
 * Creates the default-value holders a settings implementation falls back to.
 */
public interface InstanceCreator {
    <T> T create(Class<T> clazz);
}
