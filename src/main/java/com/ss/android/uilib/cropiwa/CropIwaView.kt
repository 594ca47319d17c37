/*
 * Draws the bitmap through imageMatrix, which maps bitmap pixels into view coordinates, under
 * frame, the crop rectangle in view coordinates. invalidateFrame places frame from the view size
 * and overlay config and resets the matrix so the picture just covers the frame. It runs on a size
 * change, on a new bitmap and on each overlay apply(). Drags and pinches post translations and
 * scales to the matrix, and keepFrameCovered then corrects them. crop maps frame back through the
 * inverse matrix into bitmap pixels and writes that part of the bitmap on the IO dispatcher.
 */
package com.ss.android.uilib.cropiwa

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig
import com.ss.android.uilib.cropiwa.config.CropSaveConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * Shows a picture under a crop frame (the overlay: its shape, proportion and width). The picture
 * is moved with a finger and zoomed with two, never so far that the frame leaves it. crop() writes
 * the part of the picture inside the frame to the file the save config names.
 */
class CropIwaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface CropSaveCompleteListener {
        fun onCropSaveComplete(uri: Uri?)
    }

    interface ErrorListener {
        fun onError(error: Throwable?)
    }

    /**
     * The config's apply() calls invalidateFrame, so changes to it show only after apply().
     */
    private var overlay = CropIwaOverlayConfig { invalidateFrame() }
    private var bitmap: Bitmap? = null
    /**
     * Bitmap pixels to view coordinates; crop uses its inverse.
     */
    private val imageMatrix = Matrix()
    private val frame = RectF()
    private var saveListener: CropSaveCompleteListener? = null
    private var errorListener: ErrorListener? = null
    private val shadePaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    /**
     * The last point of a one-finger drag, so each move adds only the distance since the previous
     * event.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scales around the point between the fingers, then keepFrameCovered zooms back in if
            // the picture has become smaller than the frame.
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepFrameCovered()
            return true
        }
    })

    /**
     * Returns the live config; its setters take effect only after apply().
     */
    fun configureOverlay(): CropIwaOverlayConfig = overlay

    fun setCropSaveCompleteListener(listener: CropSaveCompleteListener) {
        saveListener = listener
    }

    fun setErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    /**
     * Reads the picture off the main thread; one that can't be read is told to the error listener.
     */
    fun setImageUri(uri: Uri?) {
        // Decodes on the IO dispatcher; the bitmap is stored and the listener called back on the
        // main dispatcher.
        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            val decoded = withContext(ThreadPools.ioDispatcher()) {
                runCatching {
                    // A null uri, or a stream that decodeStream can't read (it returns null),
                    // becomes a failure through runCatching.
                    uri ?: throw IllegalArgumentException("no picture to crop")
                    context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                        ?: throw IllegalArgumentException("not a picture: $uri")
                }
            }
            decoded.onSuccess {
                bitmap = it
                // Refits the matrix to the new picture; before layout the view size is 0, so
                // onSizeChanged does it later.
                invalidateFrame()
            }.onFailure { errorListener?.onError(it) }
        }
    }

    /**
     * Writes the picture inside the frame, at the picture's own resolution, off the main thread;
     * the listeners hear the file's Uri or the error on the main thread.
     */
    fun crop(config: CropSaveConfig) {
        // The crop rectangle is taken on the main thread from the current matrix, before the work
        // moves off it.
        val source = bitmap
        if (source == null) {
            errorListener?.onError(IllegalStateException("no picture to crop"))
            return
        }
        // Example: with scale 2 and translation (100, 50), a frame left edge at view x 300 maps to
        // bitmap x 100.
        val inverse = Matrix().also { imageMatrix.invert(it) }
        val area = RectF(frame).also { inverse.mapRect(it) }
        // Clamps keep the rectangle inside the bitmap and at least one pixel wide and high.
        // Example: on a 1000-pixel-wide bitmap, a left edge of -3 becomes 0 and a width of 1200
        // becomes 1000.
        val left = area.left.toInt().coerceIn(0, source.width - 1)
        val top = area.top.toInt().coerceIn(0, source.height - 1)
        val width = area.width().toInt().coerceIn(1, source.width - left)
        val height = area.height().toInt().coerceIn(1, source.height - top)
        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            val saved = withContext(ThreadPools.ioDispatcher()) {
                runCatching {
                    val cropped = Bitmap.createBitmap(source, left, top, width, height)
                    // The Uri must carry a file path; a null path throws, and runCatching sends
                    // that to the error listener.
                    val file = File(config.dstUri.path!!)
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { cropped.compress(config.compressFormat, config.quality, it) }
                    config.dstUri
                }
            }
            saved.onSuccess { saveListener?.onCropSaveComplete(it) }.onFailure { errorListener?.onError(it) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateFrame()
    }

    /** Lays the frame out in the middle of the view and fits the picture to cover it. */
    private fun invalidateFrame() {
        // The view is not laid out yet; onSizeChanged calls this again once it has a size.
        if (width == 0 || height == 0) {
            return
        }
        // Example: for a 1000x800 view, cropScale 0.8 and ratio 1, the width gives 800, which is
        // over 640, so both sides become 640 and frame is (180, 80, 820, 720).
        var frameWidth = width * overlay.cropScale
        var frameHeight = frameWidth / overlay.aspectRatio.ratio
        if (frameHeight > height * overlay.cropScale) {
            frameHeight = height * overlay.cropScale
            frameWidth = frameHeight * overlay.aspectRatio.ratio
        }
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2)
        bitmap?.let {
            // The larger factor makes the picture cover the frame on both sides. Example:
            // 2000x1000 into 640x640 gives max(0.32, 0.64) = 0.64, a 1280x640 picture centred on
            // the frame.
            val scale = max(frame.width() / it.width, frame.height() / it.height)
            imageMatrix.setScale(scale, scale)
            imageMatrix.postTranslate(frame.centerX() - it.width * scale / 2, frame.centerY() - it.height * scale / 2)
        }
        invalidate()
    }

    /** Zooms in and moves the picture back as far as needed for it to cover the whole frame. */
    private fun keepFrameCovered() {
        val source = bitmap ?: return
        val shown = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()).also { imageMatrix.mapRect(it) }
        // A factor over 1 means the picture is narrower or lower than the frame, so it is scaled
        // about the frame's centre until it covers the frame.
        val grow = max(frame.width() / shown.width(), frame.height() / shown.height())
        if (grow > 1f) {
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY())
            shown.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
            imageMatrix.mapRect(shown)
        }
        // A gap at the left moves the picture left, otherwise a gap at the right moves it right.
        // Example: frame.left 180 and shown.left 200 give dx = -20.
        val dx = min(0f, frame.left - shown.left).takeIf { it < 0f } ?: max(0f, frame.right - shown.right)
        val dy = min(0f, frame.top - shown.top).takeIf { it < 0f } ?: max(0f, frame.bottom - shown.bottom)
        imageMatrix.postTranslate(dx, dy)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            // One-finger panning only; while a pinch is in progress, the scale detector moves the
            // picture.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                keepFrameCovered()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // On a finger lift, the anchor moves to the finger that stays down, so the next
                // move does not jump.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
        }
        // Returns true so the view goes on receiving the rest of the gesture.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, imageMatrix, null) }
        // Four strips above, below, left and right of the frame shade everything outside it.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, shadePaint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, shadePaint)
        // With no shape set, the outline is the frame's plain rectangle.
        overlay.cropShape?.drawOutline(canvas, frame, outlinePaint) ?: canvas.drawRect(frame, outlinePaint)
        if (overlay.drawGrid) {
            // Grid lines at one third and two thirds of the frame's width and height.
            for (i in 1..2) {
                val x = frame.left + frame.width() * i / 3
                val y = frame.top + frame.height() * i / 3
                canvas.drawLine(x, frame.top, x, frame.bottom, outlinePaint)
                canvas.drawLine(frame.left, y, frame.right, y, outlinePaint)
            }
        }
    }
}
