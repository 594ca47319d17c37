package com.ss.android.article.ugc.upload.listeners

import android.content.Context

class UploadContextListener : UploadInitializer {
    /**
     * Does nothing with the context, so calling init has no side effects.
     */
    override fun init(context: Context) {
        // No-op.
    }
}
