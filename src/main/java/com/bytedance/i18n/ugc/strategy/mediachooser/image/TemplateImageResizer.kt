package com.bytedance.i18n.ugc.strategy.mediachooser.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.bytedance.i18n.ugc.mv.TemplateImageResetInfo
import com.ss.android.article.ugc.depend.UgcDependencies
import java.io.File
import java.io.FileOutputStream

/**
 * Fits a chosen picture to a template's input size (imageW x imageH): "fill" crops the picture to
 * cover the whole frame, any other style fits it inside on black. The result is a JPEG in the
 * post's work directory (cache/ugc/<traceId>/template); a picture that can't be read gives null.
 */
object TemplateImageResizer {
    private const val FILL_MODE = "fill"

    fun resizeTemplateImage(info: TemplateImageResetInfo, traceId: String, filePath: String): String? {
        if (info.imageW <= 0 || info.imageH <= 0) return null
        val source = BitmapFactory.decodeFile(filePath) ?: return null
        val output = Bitmap.createBitmap(info.imageW, info.imageH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawColor(Color.BLACK)
        val scale = if (info.imageStyle == FILL_MODE) {
            maxOf(info.imageW.toFloat() / source.width, info.imageH.toFloat() / source.height)
        } else {
            minOf(info.imageW.toFloat() / source.width, info.imageH.toFloat() / source.height)
        }
        val w = source.width * scale
        val h = source.height * scale
        val left = (info.imageW - w) / 2
        val top = (info.imageH - h) / 2
        canvas.drawBitmap(source, Rect(0, 0, source.width, source.height), RectF(left, top, left + w, top + h), Paint(Paint.FILTER_BITMAP_FLAG))
        source.recycle()
        val dir = File(UgcDependencies.getsHostInstance().appContext.cacheDir, "ugc/$traceId/template")
        if (!dir.exists() && !dir.mkdirs()) return null
        val file = File(dir, "${File(filePath).nameWithoutExtension}_${info.imageW}x${info.imageH}.jpg")
        return try {
            FileOutputStream(file).use { output.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: java.io.IOException) {
            null
        } finally {
            output.recycle()
        }
    }
}
