package com.ss.android.buzz.watermark.refactor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.LruCache
import android.view.View
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * A marker that draws its material through a view: the binder that createBinder makes is bound,
 * laid out at the screen's width and drawn into a bitmap. Bitmaps are kept by generateKey, so the
 * same material is drawn once.
 */
abstract class WaterMarkMaterialMarker<M : ArticleWaterMarkMaterial> : WaterMarkMarker {
    abstract val name: String

    override val markId: String
        get() = name

    private val bitmaps = LruCache<String, Bitmap>(4)

    abstract fun createBinder(context: Context, material: M): WatermarkBinder<M>

    abstract fun generateKey(material: M): String

    @Suppress("UNCHECKED_CAST")
    override fun generateBitmap(context: Context, material: ArticleWaterMarkMaterial): Deferred<Bitmap?> =
        GlobalScope.async(ThreadPools.mainDispatcher()) {
            val typed = material as M
            val key = generateKey(typed)
            bitmaps.get(key) ?: try {
                val binder = createBinder(context, typed)
                binder.bindData(typed)
                (binder as? View)?.let { draw(it, context.resources.displayMetrics.widthPixels) }
            } catch (e: Exception) {
                // A picture that fails to load gives no bitmap, and the save fails.
                null
            }?.also { bitmaps.put(key, it) }
        }

    private fun draw(view: View, width: Int): Bitmap? {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) {
            return null
        }
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
