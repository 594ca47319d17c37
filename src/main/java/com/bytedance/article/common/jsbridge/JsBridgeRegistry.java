/*
 * Dispatches a page's bridge call by reflection. invoke scans the registered objects in
 * registration order and takes the first whose class, or a superclass short of Object, declares a
 * @JsMethod with the call's name. It builds the arguments from the parameter annotations and calls
 * the method. The lock is held only while scanning, so the method runs outside it.
 */
package com.bytedance.article.common.jsbridge;

import com.bytedance.article.common.jsbridge.annotation.JsCallbackId;
import com.bytedance.article.common.jsbridge.annotation.JsMethod;
import com.bytedance.article.common.jsbridge.annotation.JsParam;
import com.bytedance.article.common.jsbridge.annotation.JsResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands a page's bridge call to the @JsMethod method of that name on the registered objects. Its
 * parameters are filled by their annotations: @JsParam from the call's params, @JsCallbackId with
 * the call's callback id, @JsResult with the result object.
 */
public class JsBridgeRegistry {
    /**
     * When two objects declare the same function name, the earlier one wins; an object equal to
     * one already registered is skipped.
     */
    private final List<Object> targets = new ArrayList<>();

    public synchronized void register(Object target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public synchronized void unregister(Object target) {
        targets.remove(target);
    }

    /**
     * True when the method ran and returned true, so the caller sends the result back; false when
     * no method has that name, it failed, or it answers the page itself.
     */
    public boolean invoke(String funcName, JSONObject params, String callbackId, JSONObject result) {
        Object target = null;
        Method method = null;
        synchronized (this) {
            for (Object candidate : targets) {
                // Searched afresh on every call; nothing is cached.
                method = findMethod(candidate.getClass(), funcName);
                if (method != null) {
                    target = candidate;
                    break;
                }
            }
        }
        if (method == null) {
            return false;
        }
        try {
            // Lets private and package-private annotated methods be called.
            method.setAccessible(true);
            Object returned = method.invoke(target, arguments(method, params, callbackId, result));
            // Only a Boolean true counts: a void method returns null and so gives false.
            return returned instanceof Boolean && (Boolean) returned;
        } catch (Exception e) {
            // Any failure, such as a mismatched argument or an exception thrown by the method
            // itself, yields false.
            return false;
        }
    }

    private static Method findMethod(Class<?> type, String funcName) {
        // Subclass before superclass. If a subclass overrides an annotated method without the
        // annotation, the superclass method is found, and invoke still runs the override.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                JsMethod jsMethod = method.getAnnotation(JsMethod.class);
                if (jsMethod != null && jsMethod.value().equals(funcName)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Object[] arguments(Method method, JSONObject params, String callbackId, JSONObject result) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // A parameter with none of the three annotations stays null; with several, the last
            // one seen wins.
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof JsParam) {
                    args[i] = param(params, ((JsParam) annotation).value(), types[i]);
                } else if (annotation instanceof JsCallbackId) {
                    args[i] = callbackId;
                } else if (annotation instanceof JsResult) {
                    args[i] = result;
                }
            }
            // A null primitive argument would make invoke throw, so int, long, boolean and double
            // get 0, 0L, false or 0d.
            if (args[i] == null && types[i].isPrimitive()) {
                args[i] = param(null, null, types[i]);
            }
        }
        return args;
    }

    private static Object param(JSONObject params, String name, Class<?> type) {
        boolean present = params != null && name != null && params.has(name);
        if (type == int.class || type == Integer.class) {
            // optInt coerces: a string "3" gives 3, and a non-numeric value gives 0.
            return present ? params.optInt(name) : 0;
        } else if (type == long.class || type == Long.class) {
            return present ? params.optLong(name) : 0L;
        } else if (type == boolean.class || type == Boolean.class) {
            // Absent gives false; optBoolean also accepts the string "true".
            return present && params.optBoolean(name);
        } else if (type == double.class || type == Double.class) {
            return present ? params.optDouble(name) : 0d;
        } else if (type == JSONObject.class) {
            return present ? params.optJSONObject(name) : null;
        } else if (type == JSONArray.class) {
            return present ? params.optJSONArray(name) : null;
        } else if (type == String.class) {
            // A number 5 comes through as "5"; an absent key gives null, not an empty string.
            return present ? params.optString(name) : null;
        }
        // Any other type gets the raw JSON value, which may not match the parameter, so invoke
        // then returns false.
        return present ? params.opt(name) : null;
    }
}
