/*
 * Downsamples an image file and writes it as a JPEG named idcardCache.jpg into a given directory.
 * compressToCache first reads only the image bounds, picks a sample size with calculateSampleSize,
 * decodes at that size and hands the bitmap to saveBitmap, which replaces any existing file. Write
 * errors are swallowed, so callers learn of them only by checking the file.
 */
package com.ss.android.buzz.bridge.module.image.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object IdCardImageCache {
    var TAG = IdCardImageCache::class.java.simpleName

    private fun saveBitmap(bitmap: Bitmap, path: String) {
        // The name is fixed, so each call replaces the earlier cache file in the same directory.
        val file = File(path, "idcardCache.jpg")
        if (file.exists()) {
            file.delete()
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
        } catch (ignored: FileNotFoundException) {
        } catch (ignored: IOException) {
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }


    fun compressToCache(
        filepath: String,
        cacheDir: String
    ) {
        val opts: BitmapFactory.Options = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filepath, opts)
        val widh = 2800 //默认宽高
        val height = 1575
        opts.inSampleSize = calculateSampleSize(opts, widh, height)
        opts.inJustDecodeBounds = false
        // A failed decode returns without writing, so any earlier cache file stays in place.
        val bitmap: Bitmap = BitmapFactory.decodeFile(filepath, opts) ?: return
        saveBitmap(bitmap, cacheDir)
    }

    private fun calculateSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int { // 源图片的宽度
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        if (height > 0 && width > 0) {
            // Raises the factor by one until the scaled pixel count drops below 2800×1575 =
            // 4,410,000. For example, 4000×3000 gives 12,000,000 at 1 and 2000×1500 = 3,000,000 at
            // 2, so the result is 2. Unknown bounds of zero keep the factor at 1.
            while (height / inSampleSize * (width / inSampleSize) >= reqWidth * reqHeight) {
                inSampleSize++
            }
        }
        return inSampleSize
    }
}
