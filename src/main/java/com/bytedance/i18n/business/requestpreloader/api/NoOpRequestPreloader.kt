/*
 * Does-nothing WebPreloadRepository: no preload is started or cancelled, lookups return an empty
 * string, and each getPreloadTasks call returns a new empty map.
 */
package com.bytedance.i18n.business.requestpreloader.api

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Deferred

class NoOpRequestPreloader : WebPreloadRepository {
    override fun getPreloadedUrl(urlPath: String): String {
        return ""
    }

    override fun startPreload(url: String?) {}

    override fun cancelPreload(url: String?) {}

    override fun getPreloadTasks(): ConcurrentHashMap<String, Deferred<String>> {
        return ConcurrentHashMap()
    }
}
