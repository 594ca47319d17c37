package com.bytedance.i18n.media.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.exifinterface.media.ExifInterface
import com.bytedance.i18n.media.crop.CropScaleType
import com.bytedance.i18n.media.crop.ResizeOptionViewModel
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The crop page's picture under a crop frame. The frame stands in the middle with the aspect of
 * the chosen scale type (xyRadio, a CropScaleType ordinal); the picture, turned by cropRotation
 * (quarter turns) plus the wheel's angle (onRotate), always covers the frame, and may be moved and
 * zoomed under it. With the free scale the frame's corners may be dragged. cropBitmap gives what
 * lies inside the frame, in the picture's own pixels (or at the given size, CROP_SCALE_GIVEN).
 */
class CropViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val density = resources.displayMetrics.density
    private val frameMargin = 16 * density
    private val cornerTouchSlop = 24 * density
    private val minFrameSize = 48 * density

    @Volatile
    private var bitmap: Bitmap? = null
    private val frame = RectF()
    private var freeFrame: RectF? = null
    private var fineAngle = 0f
    private var zoom = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private val imageMatrix = Matrix()

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val dimPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#80FFFFFF")
        strokeWidth = 1 * density
    }

    private var lastX = 0f
    private var lastY = 0f
    private var draggedCorner = NO_CORNER
    private var dragging = false
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newZoom = (zoom * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
            if (newZoom != zoom) {
                val oldZoom = zoom
                zoom = newZoom
                // Zooming out may leave the frame uncovered: the picture is centred again then.
                if (!updateMatrix()) {
                    offsetX = offsetX * newZoom / oldZoom
                    offsetY = offsetY * newZoom / oldZoom
                    if (!updateMatrix()) {
                        offsetX = 0f
                        offsetY = 0f
                        updateMatrix()
                    }
                }
                hasChanged = true
                invalidate()
            }
            return true
        }
    })

    /**
     * True once the user changed the crop in any way (moved, zoomed, turned, another scale).
     */
    var hasChanged = false
        private set

    /**
     * The chosen CropScaleType ordinal; null until the page sets one (the free frame meanwhile).
     */
    var xyRadio: Int? = null
        set(value) {
            if (field != null && field != value) {
                hasChanged = true
            }
            field = value
            resetCrop()
        }

    /**
     * The quarter turns the picture is turned by, in degrees clockwise.
     */
    var cropRotation: Float = 0f
        set(value) {
            if (field != value) {
                hasChanged = true
            }
            field = value
            resetCrop()
        }

    /**
     * Width and height of the result for CROP_SCALE_GIVEN; the frame takes their aspect.
     */
    var givenCropScaleValue: Pair<Int, Int>? = null
        set(value) {
            field = value
            resetCrop()
        }

    /**
     * While the wheel turns, a grid helps to straighten the picture.
     */
    var isRotatingMode = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Reads the picture at path, turned upright as its EXIF orientation says and no larger than
     * MAX_SIDE; may run off the main thread. The crop is laid out anew on the main thread.
     */
    fun init(path: String) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(path, bounds)
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        val decoded = decode(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return
        val degrees = try {
            val exif = FileInputStream(path).use { ExifInterface(it) }
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: IOException) {
            0f
        }
        bitmap = if (degrees == 0f) {
            decoded
        } else {
            Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(degrees) }, true)
        }
        post {
            resetCrop()
        }
    }

    private fun decode(path: String, options: BitmapFactory.Options): Bitmap? = try {
        BufferedInputStream(FileInputStream(path)).use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: IOException) {
        null
    }

    fun release() {
        val old = bitmap
        bitmap = null
        old?.recycle()
    }

    /**
     * The wheel's angle, in degrees, over the quarter turns.
     */
    fun onRotate(angle: Float) {
        if (angle == fineAngle) return
        fineAngle = angle
        hasChanged = true
        // A larger angle needs a larger picture to cover the frame: the scale follows, and the
        // picture is centred again if it no longer covers the frame where it stands.
        if (!updateMatrix()) {
            offsetX = 0f
            offsetY = 0f
            updateMatrix()
        }
        invalidate()
    }

    /**
     * What lies inside the frame; null before the picture is read or laid out.
     */
    fun cropBitmap(): Bitmap? {
        val source = bitmap ?: return null
        val cropFrame = RectF(frame)
        if (cropFrame.width() <= 0 || cropFrame.height() <= 0) return null
        val matrix = Matrix(imageMatrix)
        val values = FloatArray(9)
        matrix.getValues(values)
        val scale = hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y])
        if (scale <= 0f) return null
        val given = givenCropScaleValue?.takeIf { xyRadio == CropScaleType.CROP_SCALE_GIVEN.ordinal && it.first > 0 && it.second > 0 }
        val outWidth = given?.first ?: max(1, (cropFrame.width() / scale).roundToInt())
        val outHeight = given?.second ?: max(1, (cropFrame.height() / scale).roundToInt())
        val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.BLACK)
        canvas.scale(outWidth / cropFrame.width(), outHeight / cropFrame.height())
        canvas.translate(-cropFrame.left, -cropFrame.top)
        canvas.drawBitmap(source, matrix, bitmapPaint)
        return result
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetCrop()
    }

    /**
     * Lays the frame out for the current scale and turn, with the picture centred and unzoomed.
     */
    private fun resetCrop() {
        freeFrame = null
        zoom = 1f
        offsetX = 0f
        offsetY = 0f
        layoutFrame()
        updateMatrix()
        invalidate()
    }

    private fun layoutFrame() {
        val source = bitmap
        val areaWidth = width - paddingLeft - paddingRight - 2 * frameMargin
        val areaHeight = height - paddingTop - paddingBottom - 2 * frameMargin
        if (source == null || areaWidth <= 0 || areaHeight <= 0) {
            frame.setEmpty()
            return
        }
        freeFrame?.let {
            frame.set(it)
            return
        }
        val quarterTurned = (cropRotation.roundToInt() % 180 + 180) % 180 == 90
        val pictureWidth = if (quarterTurned) source.height else source.width
        val pictureHeight = if (quarterTurned) source.width else source.height
        val type = xyRadio
        val aspect = when (type) {
            CropScaleType.CROP_SCALE_GIVEN.ordinal -> givenCropScaleValue?.takeIf { it.first > 0 && it.second > 0 }
            null, CropScaleType.CROP_SCALE_FREE.ordinal, CropScaleType.CROP_SCALE_ORIGINAL.ordinal -> null
            else -> ResizeOptionViewModel.getAspectRatio(type, cropRotation)
        } ?: Pair(pictureWidth, pictureHeight)
        val ratio = aspect.first.toFloat() / aspect.second
        var frameWidth = areaWidth.toFloat()
        var frameHeight = frameWidth / ratio
        if (frameHeight > areaHeight) {
            frameHeight = areaHeight.toFloat()
            frameWidth = frameHeight * ratio
        }
        val centerX = paddingLeft + frameMargin + areaWidth / 2f
        val centerY = paddingTop + frameMargin + areaHeight / 2f
        frame.set(centerX - frameWidth / 2, centerY - frameHeight / 2, centerX + frameWidth / 2, centerY + frameHeight / 2)
    }

    /**
     * Builds the picture's matrix from the turn, zoom and offset; false (matrix unchanged) when the
     * picture would not cover the frame.
     */
    private fun updateMatrix(): Boolean {
        val source = bitmap ?: return false
        if (frame.isEmpty) return false
        val angle = cropRotation + fineAngle
        val coverScale = coverScale(source, frame)
        val candidate = Matrix().apply {
            postTranslate(-source.width / 2f, -source.height / 2f)
            postRotate(angle)
            postScale(coverScale * zoom, coverScale * zoom)
            postTranslate(frame.centerX() + offsetX, frame.centerY() + offsetY)
        }
        if (!covers(candidate, source, frame)) return false
        imageMatrix.set(candidate)
        return true
    }

    /**
     * The smallest scale at which the picture, turned and centred on area, covers it.
     */
    private fun coverScale(source: Bitmap, area: RectF): Float {
        val radians = Math.toRadians((cropRotation + fineAngle).toDouble())
        val c = abs(cos(radians)).toFloat()
        val s = abs(sin(radians)).toFloat()
        return max(
            (area.width() * c + area.height() * s) / source.width,
            (area.width() * s + area.height() * c) / source.height
        )
    }

    private fun covers(matrix: Matrix, source: Bitmap, area: RectF): Boolean {
        val inverse = Matrix()
        if (!matrix.invert(inverse)) return false
        val corners = floatArrayOf(area.left, area.top, area.right, area.top, area.right, area.bottom, area.left, area.bottom)
        inverse.mapPoints(corners)
        val tolerance = 0.5f
        for (i in corners.indices step 2) {
            if (corners[i] < -tolerance || corners[i] > source.width + tolerance ||
                corners[i + 1] < -tolerance || corners[i + 1] > source.height + tolerance) {
                return false
            }
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null || frame.isEmpty) return false
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                draggedCorner = if (isFreeScale()) cornerAt(event.x, event.y) else NO_CORNER
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                    val dx = event.x - lastX
                    val dy = event.y - lastY
                    if (draggedCorner != NO_CORNER) {
                        moveCorner(dx, dy)
                    } else {
                        offsetX += dx
                        offsetY += dy
                        if (updateMatrix()) {
                            hasChanged = true
                        } else {
                            offsetX -= dx
                            offsetY -= dy
                        }
                    }
                    invalidate()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggedCorner = NO_CORNER
                dragging = false
                invalidate()
            }
        }
        return true
    }

    private fun isFreeScale() = xyRadio == null || xyRadio == CropScaleType.CROP_SCALE_FREE.ordinal

    private fun cornerAt(x: Float, y: Float): Int {
        val corners = arrayOf(frame.left to frame.top, frame.right to frame.top, frame.right to frame.bottom, frame.left to frame.bottom)
        corners.forEachIndexed { index, (cx, cy) ->
            if (abs(x - cx) <= cornerTouchSlop && abs(y - cy) <= cornerTouchSlop) return index
        }
        return NO_CORNER
    }

    /**
     * Moves the dragged corner, keeping the frame inside the view's margins, at least
     * minFrameSize, and on the picture.
     */
    private fun moveCorner(dx: Float, dy: Float) {
        val moved = RectF(frame)
        when (draggedCorner) {
            0 -> { moved.left += dx; moved.top += dy }
            1 -> { moved.right += dx; moved.top += dy }
            2 -> { moved.right += dx; moved.bottom += dy }
            3 -> { moved.left += dx; moved.bottom += dy }
        }
        val minLeft = paddingLeft + frameMargin
        val minTop = paddingTop + frameMargin
        val maxRight = width - paddingRight - frameMargin
        val maxBottom = height - paddingBottom - frameMargin
        if (moved.left < minLeft || moved.top < minTop || moved.right > maxRight || moved.bottom > maxBottom) return
        if (moved.width() < minFrameSize || moved.height() < minFrameSize) return
        val source = bitmap ?: return
        if (!covers(imageMatrix, source, moved)) return
        // The picture stays where it is on screen: the zoom and offset are taken anew for the
        // frame's new size and centre.
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        val currentScale = hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y])
        val center = floatArrayOf(source.width / 2f, source.height / 2f)
        imageMatrix.mapPoints(center)
        val newZoom = currentScale / coverScale(source, moved)
        if (newZoom > MAX_ZOOM) return
        frame.set(moved)
        freeFrame = RectF(moved)
        zoom = newZoom.coerceIn(1f, MAX_ZOOM)
        offsetX = center[0] - moved.centerX()
        offsetY = center[1] - moved.centerY()
        updateMatrix()
        hasChanged = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        if (source.isRecycled || frame.isEmpty) return
        canvas.drawBitmap(source, imageMatrix, bitmapPaint)
        // Dims all but the frame.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, dimPaint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), dimPaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, dimPaint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, dimPaint)
        if (isRotatingMode || dragging) {
            for (i in 1..2) {
                val x = frame.left + frame.width() * i / 3
                val y = frame.top + frame.height() * i / 3
                canvas.drawLine(x, frame.top, x, frame.bottom, gridPaint)
                canvas.drawLine(frame.left, y, frame.right, y, gridPaint)
            }
        }
        canvas.drawRect(frame, framePaint)
    }

    companion object {
        private const val NO_CORNER = -1
        private const val MAX_ZOOM = 5f
        private const val MAX_SIDE = 2048
    }
}
