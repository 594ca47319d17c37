package com.ss.android.application.social

import android.content.Context
import android.net.Uri
import java.io.File

/** The uri other apps (and the crop page) may read a file of the app under. */
object FileProviderUtils {
    fun getUriForFile(context: Context, file: File): Uri = SharedFileUri.toShareUri(context, file)
}
