/*
 * Keeps one static LinkedHashMap from int ids to maps of string keys to long sizes. clearSizes
 * empties an id's inner map but leaves the id's entry in place.
 */
package com.ss.android.application.article.video.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PreloadSizeCache {
    public static final PreloadSizeCache INSTANCE = new PreloadSizeCache();
    public static Map<Integer, Map<String, Long>> preloadSizes = new LinkedHashMap();

    public final void clearSizes(int id) {
        // An id with no entry is ignored.
        Map<String, Long> map = preloadSizes.get(Integer.valueOf(id));
        if (map != null) {
            map.clear();
        }
    }
}
