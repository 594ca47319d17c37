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

    /** Whether this loader's requests are running (not paused). */
    fun isVisible(): Boolean

    /** Whether the page the loader belongs to is still alive. */
    fun isReady(): Boolean

    /** Whether loading may go on: the device has a network to download over. */
    fun isAllowed(): Boolean

    /** Whether paused requests are waiting to be resumed. */
    fun hasPending(): Boolean

    fun pause()

    fun resume()
}
