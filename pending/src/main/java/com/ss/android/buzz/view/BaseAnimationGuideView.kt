/*
 * Abstract ConstraintLayout base that makes subclasses supply a resourceId, and gives them an
 * overridable delayTime of 2000L and a mutable animationParams built with 0.45f.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.anim.AnimationParams

abstract class BaseAnimationGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : ConstraintLayout(context, attrs, defStyle) {

    abstract val resourceId: Int

    open val delayTime: Long
        get() = 2000L

    var animationParams: AnimationParams = AnimationParams(0.45f)

    companion object
}
