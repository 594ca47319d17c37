package com.bytedance.news.common.settings.internal;

import org.json.JSONObject;

/**
 * Reads settings values that the server may send in more than one form.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * A boolean, a number (non-zero is true) or a string ("true" or a non-zero number) is read as
     * a boolean; anything else is false.
     */
    public static boolean optBoolean(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            try {
                return Integer.parseInt(text) != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
}
