/*
 * Holds one preload request. The constructor fixes its source and target, and the mutable fields
 * track status, priority, progress and the start and end timestamps read by PreloadHistory and
 * enablePreload.
 */
package com.ss.android.videopreload.model

import com.ss.ttvideoengine.DataLoaderListener

class PreloadItem(
    val key: String,
    val url: String,
    var fileSize: Long,
    val segments: Map<Long, Long>?,
    val videoId: String? = null,
    val directory: String? = null,
    val tag: String? = null
) {
    var position: Long = 0
    var status = PreloadStatus.PREPARE
    var priority: Int = 0
    var enabled = false
    var bufferSize: Long = 0
    var loadedBytes: Long = -1L
    var loaderListener: DataLoaderListener? = null
    var startTimeStamp = -1L
    var endTimeStamp = -1L
}
