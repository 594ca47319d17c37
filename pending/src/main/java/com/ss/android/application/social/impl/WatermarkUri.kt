/*
 * Saves this watermark material as an image file through WatermarkSaver and returns a Deferred
 * with its Uri, or null. By default each call gets a new random JPEG file name.
 */
package com.ss.android.application.social.impl

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import java.util.UUID
import kotlinx.coroutines.Deferred

/**
 * 保存水印图片，返回uri路径
 */
fun ArticleWaterMarkMaterial.waterMarkToUri(
    context: Context,
    saveDir: String,
    saveName: String = "${UUID.randomUUID()}.jpeg",
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
): Deferred<Uri?> {
    return WatermarkSaver().save(context, this, saveDir, saveName, compressFormat)
}
