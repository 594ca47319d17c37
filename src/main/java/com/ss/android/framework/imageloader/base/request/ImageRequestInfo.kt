package com.ss.android.framework.imageloader.base.request

/**
 * One submitted image request, as its listener is told about it. release() drops the request and
 * the resource it holds once the caller no longer needs the result.
 */
interface ImageRequestInfo {
    fun release()
}
