/*
 * Decodes each Lottie image asset from animationCacheDir joined with the asset's fileName, using
 * default options. A null asset yields a null bitmap.
 */
package com.ss.android.buzz.ug.diwali

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

internal class LottieImageLoader(val animationCacheDir: String) : ImageAssetDelegate {
    override fun fetchBitmap(lottieImage: LottieImageAsset?): Bitmap? =
        lottieImage?.run {
            BitmapFactory.Options().run {
                BitmapFactory.decodeFile("$animationCacheDir/${fileName}", this)
            }
        }
}
