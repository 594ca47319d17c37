/*
 * Decides which touches on a TextView count as taps on a ClickableSpan inside the drawn text.
 * Moves are swallowed. Down and up events are shifted into layout coordinates, checked against the
 * tapped line's width and looked up against the spans. A hit sets linkHit on a RichSpanTextView,
 * and centerTapMode switches the horizontal check to a line width centered on the screen. Anything
 * not consumed here falls through to LinkMovementMethod.
 */
package com.ss.android.buzz.richspan

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import com.ss.android.uilib.util.DimenUtils

class RichSpanLinkMovementMethod : LinkMovementMethod() {

  @JvmField
  var centerTapMode = false

  fun setCenterTapMode(centerTapMode: Boolean) {
    this.centerTapMode = centerTapMode
  }

  override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
    val action = event.action
    var x = event.x.toInt()
    var y = event.y.toInt()
    when (action) {
      // Every move is consumed here, so LinkMovementMethod never sees it.
      MotionEvent.ACTION_MOVE -> return true

      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {

        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val textLayout = widget.layout
        val line = textLayout.getLineForVertical(y)
        val layoutEndX = textLayout.getLineMax(line)
        val layoutEndY = (line + 1) * (textLayout.getLineBottom(line) - textLayout.getLineTop(line))
        val screenWidth = DimenUtils.getScreenWidth(widget.context)
        var inHorizontalRange: Boolean
        val inVerticalRange: Boolean
        if (centerTapMode) {
          // 居中模式下判断点击点是否落在屏幕居中的行宽范围内
          val rawX = event.rawX
          // With a line width of 600 on a 1080 screen, raw x must fall strictly between 240 and
          // 840.
          inHorizontalRange = rawX < (screenWidth + layoutEndX) / 2f && rawX > (screenWidth - layoutEndX) / 2f
          inVerticalRange = !(centerTapMode && y >= layoutEndY || y <= -layoutEndY / 2)
        } else {
          // Taps to the right of the line's drawn end are rejected instead of being mapped to the
          // line's last character.
          inHorizontalRange = layoutEndX >= x
          inVerticalRange = true
        }
        if (inHorizontalRange && inVerticalRange) {
          val off = textLayout.getOffsetForHorizontal(line, x.toFloat())
          val links = buffer.getSpans(off, off, ClickableSpan::class.java)
          if (links.isNotEmpty()) {
            if (widget is RichSpanTextView) {
              // The hit is recorded on a RichSpanTextView for both down and up.
              widget.linkHit = true
            }

            // Down on a link is consumed so the up arrives; up falls through to the base class,
            // which clicks the span.
            if (action == MotionEvent.ACTION_DOWN) {
              return true
            }
          }
        }
      }
    }

    return super.onTouchEvent(widget, buffer, event)
  }

  companion object {
    val TAG: String = RichSpanLinkMovementMethod::class.java.simpleName
    /**
     * Shared instance, so setting centerTapMode on it affects every view that uses it.
     */
    val INSTANCE = RichSpanLinkMovementMethod()
  }
}
