/*
 * Picks the larger of two power-of-two sample sizes: one derived from the requested size, and one
 * that keeps the source within ScreenSizeHolder.screenSize. getScaleFactor returns the reciprocal
 * of that sample size. QUALITY rounding is reported for every size, and one shared instance is
 * exposed through getInstance.
 */
package com.ss.android.framework.imageloader.glideloader

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ss.android.framework.imageloader.base.ScreenSizeHolder

class AdaptiveDownsampleStrategy internal constructor() : DownsampleStrategy() {
    /**
     * Rounds the source-to-screen ratio up to a power of two. With a 1080 screen, a 4000x3000
     * source gives a ratio of 3.70, so t is 4 and the result is 4. A ratio of 2.5 gives t = 3 and
     * highestOneBit = 2, which is then shifted up to 4. A source that fits on the screen keeps 1.
     */
    private fun computeSampleSize(srcWidth: Int, srcHeight: Int): Int {
        val maxScreenSize = ScreenSizeHolder.screenSize.toFloat()
        var sampleSize = 1

        if (srcWidth > maxScreenSize || srcHeight > maxScreenSize) {
            val ratio = maxOf(srcWidth / maxScreenSize, srcHeight / maxScreenSize)
            val t = Math.ceil(ratio.toDouble()).toInt()
            sampleSize = java.lang.Math.max(1, Integer.highestOneBit(t))
            sampleSize = sampleSize shl if (sampleSize < t) 1 else 0
        }
        return sampleSize
    }

    override fun getScaleFactor(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {
        // Non-positive requested sizes return before either computation, so the screen cap is not
        // applied either.
        if (requestedWidth <= 0 || requestedHeight <= 0) {
            return 1f
        }

        // Doubles the sample size while both halved dimensions still cover the request. For
        // 4000x3000 requested at 1000x750, the halves are 2000x1500 and then 1000x750, giving 4;
        // the loop stops at 500x375.
        var widthShifts = sourceWidth shr 1
        var heightShifts = sourceHeight shr 1

        var sampleSizeLeft = 1
        while (widthShifts >= requestedWidth && heightShifts >= requestedHeight) {
            sampleSizeLeft = sampleSizeLeft shl 1
            widthShifts = widthShifts shr 1
            heightShifts = heightShifts shr 1
        }

        val sampleSizeRight = computeSampleSize(sourceWidth, sourceHeight)
        // In that example both sizes are 4, so the factor is 0.25. The screen cap wins only when
        // it exceeds the request-based size.
        return 1f / Math.max(sampleSizeLeft, sampleSizeRight)
    }

    override fun getSampleSizeRounding(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): SampleSizeRounding {
        return SampleSizeRounding.QUALITY
    }

    companion object {
        private val instance = AdaptiveDownsampleStrategy()
        fun getInstance(): AdaptiveDownsampleStrategy {
            return instance
        }
    }
}
