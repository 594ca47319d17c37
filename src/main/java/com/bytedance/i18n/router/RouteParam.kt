/*
 * Wraps a URL and a Bundle for routing. On construction, each non-empty query parameter of the URL
 * is copied into the bundle as a string, but only for keys the bundle does not already hold, so
 * values the caller supplied win. The uri, scheme2, host2 and path2 getters parse the url again on
 * every access and give empty strings instead of null.
 */
package com.bytedance.i18n.router

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

class RouteParam(val url: String, var bundle: Bundle) {
    val uri: Uri
        get() = Uri.parse(url)

    val scheme2: String
        get() = uri.scheme.orEmpty()

    val host2: String
        get() = uri.host.orEmpty()

    val path2: String
        get() = uri.path.orEmpty()

    init {
        mergeQueryParams(bundle, url)
    }

    private fun parseQueryParams(url: String): Map<String, String> {
        if (TextUtils.isEmpty(url)) {
            return emptyMap()
        }
        val uri = Uri.parse(url)
        // Opaque URIs such as mailto: have no query to read, so they add nothing to the bundle.
        if (!uri.isHierarchical) {
            return emptyMap()
        }

        val ret = HashMap<String, String>()
        for (name in uri.queryParameterNames) {

            if (TextUtils.isEmpty(name)) {
                continue
            }
            ret[name] = uri.getQueryParameter(name).orEmpty()
        }

        return ret
    }

    // Query parameters only fill keys that the bundle does not already hold.
    private fun mergeQueryParams(bundle: Bundle, url: String) {
        val params = parseQueryParams(url)
        if (params.isEmpty()) {
            return
        }

        for ((key, value) in params) {
            if (bundle.get(key) == null) {
                bundle.putString(key, value)
            }
        }
    }
}
