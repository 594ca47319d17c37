package com.ss.android.uilib.cropiwa.config

import android.graphics.Bitmap
import android.net.Uri

/**
 * Where and how a crop is written: the file Uri, the picture format and its quality (0 to 100).
 */
class CropSaveConfig private constructor(
    val dstUri: Uri,
    val compressFormat: Bitmap.CompressFormat,
    val quality: Int
) {
    class Builder(private val dstUri: Uri) {
        private var compressFormat = Bitmap.CompressFormat.PNG
        private var quality = 90

        fun setCompressFormat(format: Bitmap.CompressFormat) = apply { compressFormat = format }

        fun setQuality(quality: Int) = apply { this.quality = quality }

        fun build() = CropSaveConfig(dstUri, compressFormat, quality)
    }
}
