/*
 * Holds preset animations for an AnimationImageView: a fade-out that shrinks to half size, a
 * fade-in that grows back, and a rotation from -20 degrees to 0, all pivoting on the view's
 * center.
 */
package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation

class RotateAnimImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AnimationImageView(context, attrs, defStyleAttr){

    var alphaAnimation3 = AlphaAnimation(1f, 0f)
    var scaleAnimation3 = ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    var alphaAnimation4 = AlphaAnimation(0f, 1f)
    var scaleAnimation4 =  ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    /**
     * A negative start angle begins tilted counter-clockwise and ends upright.
     */
    var rotateAnimation =
        RotateAnimation(-20.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

}
