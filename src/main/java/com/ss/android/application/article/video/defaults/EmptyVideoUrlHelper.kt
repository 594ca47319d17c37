/*
 * Provides a RequestHandler that does no work: get yields null, the other string methods yield
 * empty strings, and parseJson yields a new empty map, so callers receive inert defaults instead
 * of real results.
 */
package com.ss.android.application.article.video.defaults

import com.ss.android.application.article.video.RequestHandler
import com.ss.android.application.article.video.VideoReferer

class EmptyVideoUrlHelper : RequestHandler {

    override fun get(srcUrl: String, regular: String): String? {
        return null
    }

    override fun put(url: String, regular: String): String {
        return ""
    }

    override fun post(timeStamp: String, videoID: String, network: String?): String {
        return ""
    }

    /**
     * This returns an empty string, not null, so a caller that checks only for null treats it as a
     * result.
     */
    override fun execute(cmd: VideoReferer?): String? {
        return ""
    }

    override fun parseJson(json: String?, requestCert: Boolean): MutableMap<String, Any> {
        return LinkedHashMap()
    }
}
