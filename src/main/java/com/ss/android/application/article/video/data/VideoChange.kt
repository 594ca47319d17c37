package com.ss.android.application.article.video.data

/**
 * Which video a download selector's listener hears has changed, by its key.
 */
class VideoChange(val key: String)
