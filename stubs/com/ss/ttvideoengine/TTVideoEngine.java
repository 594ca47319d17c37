/*
 * Stands in for the TT video engine (com.ss.ttvideoengine), an outside video player engine that
 * can't be had: it keeps the data loader listener, the option values and the preload tasks the app
 * hands it; nothing is loaded or played.
 */
package com.ss.ttvideoengine;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTVideoEngine {
    private static volatile DataLoaderListener dataLoaderListener;
    private static final Map<Integer, Object> values = new HashMap<>();
    private static final List<String> preloadTasks = new ArrayList<>();
    private static volatile boolean dataLoaderStarted;

    public static void setDataLoaderListener(DataLoaderListener listener) {
        dataLoaderListener = listener;
    }

    public static void startDataLoader(Context context) {
        dataLoaderStarted = true;
    }

    public static boolean isDataLoaderStarted() {
        return dataLoaderStarted;
    }

    public static synchronized void setIntValue(int key, int value) {
        values.put(key, value);
    }

    public static synchronized void setStringValue(int key, String value) {
        values.put(key, value);
    }

    public static synchronized Object getValue(int key) {
        return values.get(key);
    }

    /** A preload task by cache key, video id, url and size. */
    public static synchronized void addTask(String key, String videoId, String url, long size) {
        preloadTasks.add(key);
    }

    /** A preload task by url, video id and size, cached at the given file path. */
    public static synchronized void addTask(String url, String videoId, long size, String filePath) {
        preloadTasks.add(filePath);
    }

    public static synchronized List<String> getPreloadTasks() {
        return new ArrayList<>(preloadTasks);
    }

    public static synchronized void cancelAllPreloadTasks() {
        preloadTasks.clear();
    }

    public static synchronized void clearAllCaches() {
        preloadTasks.clear();
    }
}
