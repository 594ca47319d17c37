/*
 * FrameLayout whose drawing runs through a ShadowDrawer. dispatchDraw hands the canvas to the
 * drawer, which calls superDispatchDraw back to render the children into its clipped layer, and
 * size changes are forwarded so the bounds follow the view.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.ug.layout.SplashLayout

open class ShadowLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ShadowView {
    private val shadow = ShadowDrawer(this)

    val config: SplashLayout
        get() = shadow.config

    init {
        shadow.loadAttributes(context, attrs)
        // Software rendering lets the paint's shadow layer show on the drawn rounded rect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun superDispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        shadow.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        shadow.setSize(w, h, oldw, oldh)
    }
}
