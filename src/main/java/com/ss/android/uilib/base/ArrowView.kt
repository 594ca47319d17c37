/*
 * Draws a filled triangle in arrow_color: its base runs along the bottom edge and its apex is at
 * the top center. The path is rebuilt from the current width and height on each draw, so the arrow
 * scales with the view.
 */
package com.ss.android.uilib.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import id.co.quavinia.R

class ArrowView : View {

    var paint: Paint = Paint()
    var mWidth: Int = 0
    var leftMargin: Int = 0

    /**
     * No Context-only constructor exists; callers creating it in code must pass attrs, which may
     * be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.style = Paint.Style.FILL
        paint.color = context.resources.getColor(R.color.arrow_color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawArrow(canvas)
    }

    private fun drawArrow(canvas: Canvas?) {
        // A 20x10 view gives the points (0,10), (10,0) and (20,10).
        val path = Path()
        //initial position
        path.moveTo(0F, this.height.toFloat())
        //绘制上方顶点
        path.lineTo((this.width / 2).toFloat(), (0).toFloat())
        //绘制右下顶点
        path.lineTo(this.width.toFloat(), this.height.toFloat())
        path.close() //绘制完成至原点
        //填充绘制的图形
        path.fillType = Path.FillType.WINDING
        canvas?.drawPath(path, paint) //绘制方法
    }
}
