package com.bytedance.lego.init;

/**
 * Hands the init framework a service by its interface, or null when there is none.
 */
public interface ServiceProvider {
    <T> T getService(Class<T> clazz);
}
