package com.ss.android.uilib.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon with a selected and an unselected image; selecting it with playSelectAnimation pops the
 * selected image in.
 */
open class AnimationImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null
    private var animating = false

    /**
     * Resource ids of 0 or less are skipped; animate pops the current image in.
     */
    fun setImageResources(selectedRes: Int, unselectedRes: Int, animate: Boolean) {
        setDrawables(
            if (unselectedRes > 0) context.getDrawable(unselectedRes) else unselectedDrawable,
            if (selectedRes > 0) context.getDrawable(selectedRes) else selectedDrawable
        )
        if (animate) {
            playSelectAnimation()
        }
    }

    fun setDrawables(unselected: Drawable?, selected: Drawable?) {
        unselectedDrawable = unselected
        selectedDrawable = selected
        refreshImage()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refreshImage()
    }

    /**
     * Shows the selected image, growing from 60% with an overshoot over 300 ms.
     */
    fun playSelectAnimation() {
        isSelected = true
        val grow = ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        grow.duration = 300
        grow.interpolator = OvershootInterpolator(2.0f)
        grow.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                animating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(grow)
    }

    fun isAnimating(): Boolean = animating

    override fun clearAnimation() {
        super.clearAnimation()
        animating = false
    }

    private fun refreshImage() {
        // Until both images are given, the view keeps what was set on it directly.
        val drawable = if (isSelected) selectedDrawable else unselectedDrawable
        if (drawable != null) {
            setImageDrawable(drawable)
        }
    }
}
