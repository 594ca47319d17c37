package com.bytedance.i18n.ugc.pictures.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The words input of the picture editor's words page. In edit mode it is typed into; a draggable
 * one follows one finger, a rotatable one turns and scales with two, and a closable one is closed
 * by a long press (the close listener then clears it).
 */
class PoemEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    var rotatable = false
    var draggable = false
    var closable = false
    var editMode = false
    private var onClose: (() -> Unit)? = null
    private var lastX = 0f
    private var lastY = 0f
    private var startAngle = 0f
    private var startSpan = 0f
    private var startRotation = 0f
    private var startScale = 1f

    init {
        setOnLongClickListener {
            if (closable) onClose?.invoke()
            closable
        }
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    /**
     * Puts the words back in the middle, upright and at their size.
     */
    fun reset() {
        translationX = 0f
        translationY = 0f
        rotation = 0f
        scaleX = 1f
        scaleY = 1f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                startAngle = angle(event)
                startSpan = span(event)
                startRotation = rotation
                startScale = scaleX
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount >= 2 && rotatable && startSpan > 0f) {
                rotation = startRotation + angle(event) - startAngle
                val scale = startScale * span(event) / startSpan
                scaleX = scale
                scaleY = scale
                return true
            } else if (event.pointerCount == 1 && draggable) {
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return if (editMode) super.onTouchEvent(event) else true
    }

    private fun angle(event: MotionEvent) = Math.toDegrees(
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
    ).toFloat()

    private fun span(event: MotionEvent) = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
}
