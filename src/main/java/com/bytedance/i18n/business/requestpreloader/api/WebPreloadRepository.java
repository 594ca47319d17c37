/*
 * Contract for starting, cancelling and reading URL preloads, with in-flight work exposed as a
 * concurrent map of Deferred string results.
 */
package com.bytedance.i18n.business.requestpreloader.api;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.Deferred;

public interface WebPreloadRepository {
    void cancelPreload(String url);

    String getPreloadedUrl(String urlPath);

    ConcurrentHashMap<String, Deferred<String>> getPreloadTasks();

    void startPreload(String url);
}
