package com.ss.android.buzz.watermark.refactor

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Deferred

/**
 * Draws the picture of a material; markId is the watermarkType of the materials it draws.
 */
interface WaterMarker<M : ArticleWaterMarkMaterial> {
    val markId: String

    /**
     * The picture, or null when it cannot be drawn.
     */
    fun generateBitmap(context: Context, material: M): Deferred<Bitmap?>
}
