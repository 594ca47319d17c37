/*
 * Moves the title view and the preset word view from where they sit on screen to given screen
 * coordinates. Both animations start in the same call and last 300 ms. Each view is shown and
 * recoloured when its animation starts and hidden when it ends. Only the title animation runs the
 * caller's callback, after it finishes.
 */
package com.bytedance.i18n.search.entrance

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class WordAnimator(
    val context: Context,
    val titleView: SSTextView,
    val presetWord: SSTextView) {

    private val duration: Long = 300

    private fun animatePresetWord(endX: Float, endY: Float) {
        val location = IntArray(2)
        presetWord.getLocationOnScreen(location)
        // TranslateAnimation takes deltas relative to the view, so the target becomes an offset
        // from the view's current screen position; a target of 500 with the view at 320 moves it
        // 180 pixels.
        val x = endX - location[0]
        val y = endY - location[1]
        val animation = TranslateAnimation(0f, x, 0f, y)
        animation.duration = duration

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Without fillAfter the view would snap back to its start position, so it is
                // hidden on arrival instead.
                presetWord.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
                presetWord.setBackgroundResource(R.drawable.kc)
                presetWord.visibility = View.VISIBLE
                presetWord.setTextColor(context.resources.getColor(R.color.d9))
            }
        })

        presetWord.startAnimation(animation)
    }

    private fun animateTitleWord(endX: Float, endY: Float, callback: () -> Unit) {
        titleView.visibility = View.VISIBLE
        val location = IntArray(2)
        titleView.getLocationOnScreen(location)
        val x = endX - location[0]
        val y = endY - location[1]
        val animation = TranslateAnimation(0f, x, 0f, y)
        animation.duration = duration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                titleView.visibility = View.GONE
                // The callback fires only from here, so it waits on the title animation ending and
                // not on the preset word.
                callback.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
                titleView.visibility = View.VISIBLE
                titleView.setTextColor(context.resources.getColor(R.color.d9))
            }
        })
        titleView.startAnimation(animation)
    }

    fun playAnimation(titleWordX: Float, titleWordY: Float, presetWordX: Float, presetWordY: Float, callback: () -> Unit) {
        animateTitleWord(titleWordX, titleWordY, callback)
        animatePresetWord(presetWordX, presetWordY)
    }
}
