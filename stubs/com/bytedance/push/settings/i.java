/*
 * Stands in for the settings store of the maker's push SDK, which can't be had: hands out one
 * instance per settings class, made with the app's context.
 */
package com.bytedance.push.settings;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class i {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T a(Context context, Class<T> clazz) {
        Object settings = INSTANCES.get(clazz);
        if (settings == null) {
            try {
                settings = clazz.getConstructor(Context.class).newInstance(context.getApplicationContext());
            } catch (Exception e) {
                throw new IllegalArgumentException("no settings " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, settings);
        }
        return (T) settings;
    }
}
