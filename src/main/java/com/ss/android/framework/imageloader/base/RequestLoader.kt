package com.ss.android.framework.imageloader.base

import com.ss.android.framework.imageloader.base.request.BitmapRequest
import com.ss.android.framework.imageloader.base.request.ImageRequest2
import java.io.File

/**
 * Starts requests of one loader; asFile() asks for the image as the file it is downloaded into,
 * asBitmap() for it as a bitmap.
 */
interface RequestLoader {
    fun asFile(): ImageRequest2<File>

    fun asBitmap(): BitmapRequest
}
