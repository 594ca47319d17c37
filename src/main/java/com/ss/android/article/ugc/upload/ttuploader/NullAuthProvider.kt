/*
 * Path provider that always returns null, supplying no upload path.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context

class NullAuthProvider() : UploadPathProvider {
    override fun getUploadPath(context: Context): String? = null
}
