/*
 * A ConstraintLayout that ignores the height its parent offers and always measures itself exactly
 * one screen tall, while passing width measurement through unchanged.
 */
package com.ss.android.buzz.login.common

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.ss.android.uilib.util.DimenUtils

open class FillHeightConstraintLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {
  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimenUtils.getScreenHeight(context), MeasureSpec.EXACTLY))
  }
}
