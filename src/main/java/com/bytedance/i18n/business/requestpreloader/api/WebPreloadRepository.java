package com.bytedance.i18n.business.requestpreloader.api;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.Deferred;

public interface WebPreloadRepository {
    void cancelPreload(String str);

    String getPreloadedUrl(String str);

    /**
     * Typed as ConcurrentHashMap, so entries can be read and changed from several threads.
     */
    ConcurrentHashMap<String, Deferred<String>> getPreloadTasks();

    void startPreload(String str);
}
