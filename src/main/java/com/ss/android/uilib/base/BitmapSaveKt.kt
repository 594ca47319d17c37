package com.ss.android.uilib.base

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the bitmap to file as a JPEG (quality 100); false when its folder can't be made or the
 * bitmap can't be compressed.
 */
fun Bitmap.saveToFile(file: File): Boolean {
    val dir = file.parentFile
    if (dir != null && !dir.exists() && !dir.mkdirs()) {
        return false
    }
    return FileOutputStream(file).use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
}
