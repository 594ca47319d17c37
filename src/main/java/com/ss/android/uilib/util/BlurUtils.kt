package com.ss.android.uilib.util

import android.graphics.Bitmap

object BlurUtils {

    /**
     * Scales the bitmap by [scale] (at least one pixel each way) and box-blurs it [radius] pixels
     * wide, rows then columns; the source is left as it is.
     */
    @JvmStatic
    fun blur(source: Bitmap, radius: Int, scale: Float): Bitmap {
        val width = maxOf(1, Math.round(source.width * scale))
        val height = maxOf(1, Math.round(source.height * scale))
        val bitmap = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        if (radius > 0) {
            boxBlur(pixels, width, height, radius, 1, width)
            boxBlur(pixels, height, width, radius, width, 1)
        }
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    // Averages each pixel with its neighbours along one direction: [length] pixels [step] apart
    // in each of [lines] lines that start [lineStep] apart.
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until length) line[i] = pixels[start + i * step]
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                var count = 0
                for (j in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val c = line[j]
                    a += c ushr 24
                    r += (c shr 16) and 0xff
                    g += (c shr 8) and 0xff
                    b += c and 0xff
                    count++
                }
                pixels[start + i * step] =
                    ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
            }
        }
    }
}
