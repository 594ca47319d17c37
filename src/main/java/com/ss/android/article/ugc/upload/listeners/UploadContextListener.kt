/*
 * Registers an UploadInitializer through ServiceBinding whose init ignores the given context and
 * does nothing.
 */
package com.ss.android.article.ugc.upload.listeners

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(UploadInitializer::class)
class UploadContextListener : UploadInitializer {
    override fun init(context: Context) {
        // No-op.
    }
}
