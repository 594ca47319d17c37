package com.bytedance.i18n.storagewrapper.lib.utils

import android.content.Context
import android.net.Uri
import java.io.File
import com.bytedance.i18n.storagewrapper.lib.utils.queryVideoUri as queryVideoUriIn
import com.bytedance.i18n.storagewrapper.lib.utils.saveFileToGallery as saveFileToGalleryIn

/**
 * The media helpers under the object name the media downloader calls: a video in the gallery's
 * folder desc (under Movies).
 */
object MediaUtils {
    suspend fun queryVideoUri(context: Context, destName: String, desc: String): Uri? =
        queryVideoUriIn(context, destName, desc)

    suspend fun saveFileToGallery(context: Context, file: File, desc: String): Uri? =
        saveFileToGalleryIn(context, file, saveDir = desc, isGif = false)
}
