package com.ss.android.buzz

import com.ss.android.application.article.video.bitrate.BitrateInfo

/**
 * The key a video's preloaded data is kept under for one bitrate: its file hash, else its url.
 */
fun buzzPreloadKey(bitrate: BitrateInfo): String = bitrate.fileHash ?: bitrate.url ?: ""
