/*
 * Glide bitmap transformation that clips an image to a rectangle with separate radii for each
 * corner. transform draws the rounded path in opaque white onto a pooled ARGB_8888 bitmap the size
 * of the source, then draws the source over it with SRC_IN, so only pixels inside the path remain.
 * equals, hashCode and updateDiskCacheKey depend only on the radii, so instances with equal radii
 * share cache entries.
 */
package com.ss.android.framework.imageloader.glideloader.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import com.bumptech.glide.Glide
import com.bumptech.glide.util.Util
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays

/**
 * mRadii is read as eight values: x and y radius pairs for the top-left, top-right, bottom-right
 * and bottom-left corners, the order Path.addRoundRect takes.
 */
class RoundedCornersTransformation(private val mBitmapPool: BitmapPool, private val mRadii: FloatArray) : Transformation<Bitmap> {

    private val transformationId = "com.bumptech.glide.load.resource.bitmap.RoundedCornersTransformation"

    private val idBytes = transformationId.toByteArray(Key.CHARSET)

    /**
     * paint, rectF and path are kept across transform calls and reset at the start of each, so no
     * state from a previous bitmap carries over.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rectF = RectF()

    private val path = Path()

    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    constructor(context: Context, radii: FloatArray) : this(Glide.get(context).bitmapPool, radii)

    override fun hashCode(): Int = Util.hashCode(transformationId.hashCode(), mRadii.contentHashCode())

    override fun equals(other: Any?): Boolean {
        if (other is RoundedCornersTransformation) {
            return Arrays.equals(mRadii, other.mRadii)
        }
        return false
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        // Four bytes per float, so eight radii add 32 bytes to the digest after the id bytes.
        val buffer = ByteBuffer.allocate(4 * mRadii.size)
        mRadii.forEach {
            buffer.putFloat(it)
        }
        messageDigest.update(buffer.array())
    }

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        // Fewer than eight radii, or all of them zero, returns the input resource as it is, with
        // no new bitmap. For example, [8,8,8,8,0,0,0,0] still proceeds and rounds only the top two
        // corners.
        if (mRadii.size < 8 || (mRadii[0] == 0f && mRadii[1] == 0f && mRadii[2] == 0f && mRadii[3] == 0f &&
                        mRadii[4] == 0f && mRadii[5] == 0f && mRadii[6] == 0f && mRadii[7] == 0f)) {
            return resource
        }
        path.reset()
        paint.reset()
        val source = resource.get()
        val width = source.width
        val height = source.height
        // A pooled bitmap is reused when one of this size and config is available; otherwise a new
        // one is created.
        var bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap!!)
        canvas.drawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG)
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        // -0x1 is 0xFFFFFFFF, opaque white; with SRC_IN only the alpha of this shape matters.
        paint.color = -0x1
        path.addRoundRect(rectF, mRadii, Path.Direction.CW)
        canvas.save()
        canvas.drawPath(path, paint)

        paint.xfermode = xfermode
        // SRC_IN keeps source pixels only where the white path was drawn, so the corners outside
        // the path stay transparent.
        canvas.drawBitmap(source, Rect(0, 0, source.width, source.height), rectF, paint)
        paint.xfermode = null
        canvas.restore()
        return BitmapResource.obtain(bitmap, mBitmapPool)!!
    }
}
