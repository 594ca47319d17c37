/*
 * LinearLayout with rounded corners and an optional stroke, which passes radii, stroke and clip
 * settings to a ContextHolder created with the view. Each setter updates the helper and then calls
 * invalidate. This class overrides invalidate to refresh the helper's region first. draw refreshes
 * the region again and, when clip background is on, clips the whole draw to the helper's path.
 * dispatchDraw draws the children and the stroke inside a saved layer. Size changes are passed to
 * the helper, and getCachedView stores findViewById results by id.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

open class BuzzRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context,attrs, defStyle) {
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this helper
     * exists before the init block calls initAttrs on it.
     */
    private var cornerHelper = ContextHolder()

    /**
     * The radii hold two entries per corner, and these getters read the first of each pair: 0
     * top-left, 2 top-right, 4 bottom-left, 6 bottom-right.
     */
    fun getTopLeftRadius() = cornerHelper.getRadii()[0]

    fun getTopRightRadius() = cornerHelper.getRadii()[2]

    fun getBottomRightRadius() = cornerHelper.getRadii()[6]

    fun getBottomLeftRadius() = cornerHelper.getRadii()[4]

    /**
     * Set stroke color value
     * @param strokeColor
     */
    fun setStrokeColor(strokeColor: Int) {
        cornerHelper.setStrokeColor(strokeColor)
        invalidate()
    }

    init {
        cornerHelper.initAttrs(context, attrs)
        orientation = VERTICAL
    }

    val strokeColor: Int
        get() = cornerHelper.getStrokeColor()

    /**
     * Every setter here ends in invalidate, so the helper's region is recomputed before each
     * redraw request.
     */
    override fun invalidate() {
        cornerHelper.refreshRegion(this)
        super.invalidate()
    }

    fun setClipBackground(clipBackground: Boolean) {
        cornerHelper.setClipBackground(clipBackground)
        invalidate()
    }

    val strokeWidth: Int
        get() = cornerHelper.getStrokeWidth()

    fun setStrokeWidth(strokeWidth: Int) {
        cornerHelper.setStrokeWidth(strokeWidth)
        invalidate()
    }

    fun setRoundAsCircle(roundAsCircle: Boolean) {
        cornerHelper.setRoundAsCircle(roundAsCircle)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children and stroke are drawn into an offscreen layer bounded by getLayer, which is
        // composited onto the canvas at restore.
        canvas.saveLayer(cornerHelper.getLayer(), null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        cornerHelper.drawStroke(canvas)
        canvas.restore()
    }

    /**
     * Set bottom left corner radius of canvas.
     * @param bottomLeftRadius
     */
    fun setBottomLeftRadius(bottomLeftRadius: Int) {
        val floatRadius = bottomLeftRadius.toFloat()
        // These writes go into the array that getRadii returns, so they take effect only while it
        // returns the helper's stored array.
        cornerHelper.getRadii()[4] = floatRadius
        cornerHelper.getRadii()[5] = floatRadius
        invalidate()
    }

    /**
     * Set bottom right corner radius of canvas.
     * @param bottomRightRadius
     */
    fun setBottomRightRadius(bottomRightRadius: Int) {
        val floatRadius = bottomRightRadius.toFloat()
        cornerHelper.getRadii()[6] = floatRadius
        cornerHelper.getRadii()[7] = floatRadius
        invalidate()
    }

    /**
     * Set corner radius of canvas
     * @param radius
     */
    fun setRadius(radius: Int) {
        // Writes every entry, so a radius of 12 puts 12f into all four corner pairs.
        for (i in cornerHelper.getRadii().indices) cornerHelper.getRadii()[i] = radius.toFloat()
        invalidate()
    }

    /**
     * Set top left corner radius of canvas.
     * @param topLeftRadius
     */
    fun setTopLeftRadius(topLeftRadius: Int) {
        val floatRadius = topLeftRadius.toFloat()
        cornerHelper.getRadii()[0] = floatRadius
        cornerHelper.getRadii()[1] = floatRadius
        invalidate()
    }

    /**
     * Set top right corner radius of canvas.
     * @param topRightRadius
     */
    fun setTopRightRadius(topRightRadius: Int) {
        val floatRadius = topRightRadius.toFloat()
        cornerHelper.getRadii()[2] = floatRadius
        cornerHelper.getRadii()[3] = floatRadius
        invalidate()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Down and up refresh the drawable state so that pressed-state drawables follow the
            // touch; cancel also clears pressed before refreshing.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> refreshDrawableState()
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                refreshDrawableState()
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun draw(canvas: Canvas) {
        cornerHelper.refreshRegion(this)
        // The clip wraps super.draw, so the background, children and foreground are all cut to the
        // path.
        if (cornerHelper.isClipBackground()) {
            canvas.save()
            canvas.clipPath(cornerHelper.getClipPath())
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    override fun onSizeChanged(
        newWidth: Int,
        newHeight: Int,
        oldwidth: Int,
        oldHeight: Int
    ) {
        super.onSizeChanged(newWidth, newHeight, oldwidth, oldHeight)
        cornerHelper.onSizeChanged(this, newWidth, newHeight)
    }

    /** Looks up a child view by id, caching the result. */
    fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }
}
