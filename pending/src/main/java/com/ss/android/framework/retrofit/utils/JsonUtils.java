/*
 * Parses JSON strings into RetrofitConfig or PreloadHeaderIndex with the shared Gson instance.
 * Malformed JSON yields null instead of throwing, so callers must check for null; other exceptions
 * still propagate.
 */
package com.ss.android.framework.retrofit.utils;

import com.google.gson.JsonSyntaxException;
import com.ss.android.utils.GsonProvider;

public final class JsonUtils {
    public static final RetrofitConfig parseConfig(String config) {
        try {
            return GsonProvider.getGson().fromJson(config, RetrofitConfig.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static final PreloadHeaderIndex parseEntry(String config) {
        try {
            return GsonProvider.getGson().fromJson(config, PreloadHeaderIndex.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
