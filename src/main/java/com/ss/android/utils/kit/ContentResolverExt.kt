package com.ss.android.utils.kit

import android.content.ContentResolver
import android.net.Uri
import java.io.InputStream

/**
 * The uri's stream, or null where the resolver cannot open it (no provider, no file, no permission).
 */
fun ContentResolver.openInputStreamSafely(uri: Uri): InputStream? = try {
    openInputStream(uri)
} catch (e: Exception) {
    null
}
