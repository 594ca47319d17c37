/*
 * Draws a rounded-rect shadow behind a view's children and clips those children to the same
 * rounded rect. The owning ShadowView calls loadAttributes to fill config and setSize on size
 * changes to compute bounds and clipRect. It calls draw every frame, which paints the shadow first
 * and then has the view render its children into an offscreen layer trimmed to bounds. shadowPaint
 * and clipPath are reused across frames, so each step resets them afterwards.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import com.ss.android.buzz.ug.layout.SplashLayout
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class ShadowDrawer(private val view: ShadowView) {
    var width: Int = 0
    var height: Int = 0

    val config = SplashLayout()
    val shadowPaint = createPaint(_color = Color.WHITE)
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private val bounds = RectF()
    private val clipRect = RectF()
    private val clipPath = Path()

    fun draw(canvas: Canvas) {
        drawShadow(canvas)
        drawClipped(canvas)
    }

    private fun drawShadow(canvas: Canvas) {
        // With an offsetY of 0 no shadow is drawn. offsetY serves as the blur radius with no x or
        // y shift, and config.opacity as the shadow color.
        if (config.offsetY > 0) {
            with(canvas) {
                save()

                shadowPaint.setColor(Color.WHITE)
                shadowPaint.setShadowLayer(
                    config.offsetY,
                    0f,
                    0f,
                    config.opacity
                )
                val radius = config.cornerRadius
                canvas.drawRoundRect(
                    bounds,
                    radius,
                    radius,
                    shadowPaint
                )
                // Clears the shadow layer so the paint is a plain white fill again when
                // drawClipped passes it to saveLayer.
                shadowPaint.utilReset()
                restore()
            }
        }
    }

    private fun drawClipped(canvas: Canvas) {
        with(canvas) {
            // draw child views into an offscreen layer
            saveLayer(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                shadowPaint,
                Canvas.ALL_SAVE_FLAG
            )
            view.superDispatchDraw(this)

            // clip child canvas
            clipPath.reset()
            with(clipPath) {
                addRect(clipRect, Path.Direction.CW)
                // clipRect covers the whole view and bounds sits inside it, so with EVEN_ODD the
                // path fills only the band outside the rounded rect. Drawn with DST_OUT, it erases
                // child pixels there.
                addRoundRect(
                    bounds,
                    config.cornerRadius,
                    config.cornerRadius,
                    Path.Direction.CW
                )
                fillType = Path.FillType.EVEN_ODD
            }
            shadowPaint.xfermode = xfermode
            shadowPaint.style = Paint.Style.FILL
            shadowPaint.isAntiAlias = true
            drawPath(clipPath, shadowPaint)
            // Drops the DST_OUT xfermode so the next frame's shadow and saveLayer do not draw in
            // the erasing mode.
            shadowPaint.reset()
            clipPath.reset()
            // Restoring composites the trimmed layer over the shadow drawn before it.
            restore()
        }
    }

    /**
     * Bounds are computed only when setSize runs, so config changes made later apply at the next
     * size change.
     */
    private fun updateSize(width: Int, height: Int) {
        updateBounds(width, height)
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    // frameRate flags reserving room for the shadow: 8 left, 1 top, 4 bottom, 2 right
    private fun updateBounds(width: Int, height: Int) {
        // Each side is inset by its config value, plus offsetY when its flag bit is set. A 200x100
        // view with offsetY 10, frameRate 15 and the other values 0 gets bounds (10, 10, 190, 90).
        val l = if (hasFlag(
                config.frameRate,
                8
            )
        ) config.offsetY + config.height else config.height
        val t = if (hasFlag(
                config.frameRate,
                1
            )
        ) config.offsetY + config.paddingStart else config.paddingStart
        val b = (
            (
                if (hasFlag(
                        config.frameRate,
                        4
                    )
                )
                    height - config.offsetY
                else height.toFloat()
                ) - config.paddingEnd
            )
        val r = (
            (
                if (hasFlag(
                        config.frameRate,
                        2
                    )
                )
                    width - config.offsetY
                else width.toFloat()
                ) - config.width
            )

        bounds.set(l, t, r, b)
    }

    fun loadAttributes(
        context: Context,
        attrs: AttributeSet?,
    ) {
        // indices into R.styleable.ShadowLayout
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ShadowLayout
        )
        try {
            config.apply {
                opacity = array.getColor(
                    4,
                    Color.BLACK
                )
                offsetY = array.getDimension(
                    5,
                    DimensionUtils.dpToPx(0f, context)
                )
                paddingStart = array.getDimension(
                    7,
                    0f
                )
                paddingEnd = array.getDimension(
                    0,
                    0f
                )

                height = array.getDimension(2, 0f)
                width = array.getDimension(3, 0f)

                offsetX = array.getDimension(1, 0f)

                // The default 15 sets all four bits 8, 4, 2 and 1, reserving shadow room on every
                // side.
                frameRate = array.getInt(
                    6,
                    15
                )
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            array.recycle()
        }
    }

    fun setSize(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        this.width = width
        this.height = height

        updateSize(width, height)
    }
}
