/*
 * Switches between a normal and a selected image with a two-phase animation. startAnimationSet
 * fades out and shrinks the current image; its end listener sets the target image and runs
 * endAnimationSet, which fades in and grows. isInAnimation links the phases and is cleared at the
 * end. swapResources maps the target state to start and end images, where a resource id above zero
 * wins over a drawable.
 */
package com.ss.android.uilib.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView

/**
 *  使用 ImageView 执行简单动画
 */
class SimpleAnimationImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        AppCompatImageView(context, attrs, defStyleAttr) {

    private var normalRes = 0
    private var selectedRes = 0
    private var normalDrawable: Drawable? = null
    private var selectedDrawable: Drawable? = null
    var startRes= 0
    var endRes = 0
    var startDrawable: Drawable? = null
    var endDrawable: Drawable? = null
    /**
     * True from the first phase until the second ends; a second toggle mid-animation clears it.
     */
    var isInAnimation = false
    private var fadeOutAnimation = AlphaAnimation(1f, 0f)
    private var fadeInAnimation = AlphaAnimation(0f, 1f)
    private var shrinkAnimation = ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    private var growAnimation =  ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    /**
     * Tension 2.0 makes the scale pass its target before settling back.
     */
    private var overshootInterpolator = OvershootInterpolator(2.0f)
    /**
     * false lets each child keep its own interpolator instead of sharing the set's.
     */
    private var startAnimationSet = AnimationSet(false)
    private var endAnimationSet = AnimationSet(false)

    init {
        // The out phase lasts 100 ms and the in phase 200 ms, 300 ms in all.
        fadeOutAnimation.duration  = 100
        shrinkAnimation.duration = 100
        shrinkAnimation.interpolator = overshootInterpolator
        fadeInAnimation.duration = 200
        growAnimation.duration = 200
        growAnimation.interpolator = overshootInterpolator

        startAnimationSet.addAnimation(fadeOutAnimation)
        startAnimationSet.addAnimation(shrinkAnimation)
        startAnimationSet.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                // A null drawable here clears the image.
                if (startRes > 0) {
                    setImageResource(startRes)
                } else {
                    setImageDrawable(startDrawable)
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Skipped after a second toggle, which already set the final image itself.
                if (isInAnimation) {
                    if (endRes > 0) {
                        setImageResource(endRes)
                    } else {
                        setImageDrawable(endDrawable)
                    }
                    startAnimation(endAnimationSet)
                }
            }
        })

        endAnimationSet.addAnimation(fadeInAnimation)
        endAnimationSet.addAnimation(growAnimation)
        endAnimationSet.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                isInAnimation = false
            }
        })
    }

    /**
     * selected means moving to the selected state: start normal, end selected.
     */
    private fun swapResources(selected : Boolean) {
        if (selected) {
            startRes = normalRes
            startDrawable = normalDrawable
            endRes = selectedRes
            endDrawable = selectedDrawable
        } else {
            startRes = selectedRes
            startDrawable = selectedDrawable
            endRes = normalRes
            endDrawable = normalDrawable
        }
    }

    // 设置正常状态和选中状态下图像资源
    fun setResources(normal : Int, selected: Int) {
        normalRes = normal
        // A selected id of 0 or less falls back to normal, so setResources(5, 0) shows one image
        // in both states.
        selectedRes = if (selected > 0) selected else normal
        swapResources(isSelected)
        if (isSelected) {
            setImageResource(selectedRes)
        } else {
            setImageResource(normal)
        }
    }

    /**
     * 带动画执行设置选中状态，如果已经选中就不执行动画
     * @param selected 选中状态
     * @param animated 如果为false, 不执行动画，等同于 setSelected(Boolean)
     */
    fun setSelectedAnimated(selected: Boolean, animated: Boolean) {
        // A request for the current state does nothing, so no animation runs.
        if (isSelected == selected) return

        //需要切换状态
        if (animated) { //需要执行动画
            // Uses super because the override would set the end image at once instead of
            // animating.
            super.setSelected(selected)
            swapResources(selected)
            // isShown is false when this view or an ancestor is hidden or detached.
            if (!isShown) { //如果自己已经不在显示，同步设置图片，跳过动画
                if (endRes > 0) {
                    setImageResource(endRes)
                } else {
                    setImageDrawable(endDrawable)
                }
                return
            }

            // Toggling again mid-animation stops it and jumps to the new end image with no second
            // animation.
            if (isInAnimation) {
                isInAnimation = false
                clearAnimation()
                if (endRes > 0) {
                    setImageResource(endRes)
                } else {
                    setImageDrawable(endDrawable)
                }
            } else {
                isInAnimation = true
                startAnimation(startAnimationSet)
            }
        } else {
            // Goes through the override, which swaps and sets the image right away.
            setSelected(selected)
        }
    }

    //执行切换状态，不需要动画
    override fun setSelected(selected : Boolean) {
        if (isSelected == selected) return

        super.setSelected(selected)
        swapResources(selected)
        if(endRes > 0) {
            setImageResource(endRes)
        } else {
            setImageDrawable(endDrawable)
        }
    }
}
