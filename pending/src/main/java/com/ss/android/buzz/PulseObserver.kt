/*
 * Pulses an image view once for each positive value it observes: the value is a wait in
 * milliseconds, after which the view shrinks to 80% and grows back. The work runs in a coroutine
 * launched on the fragment with the main dispatcher. Because of this, the delay suspends instead
 * of blocking, and the animators are built and started on the main thread.
 */
package com.ss.android.buzz

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.animation.FactorInterpolator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PulseObserver(
    private val fragment: BuzzMainFragment,
    private val view: ImageView) : Observer<Long> {
    override fun onChanged(delayTime: Long) {
        // Zero or negative values do nothing. Each positive value starts its own coroutine, and
        // nothing cancels an earlier pulse that is still waiting or running.
        if (delayTime > 0) {
            fragment.launch(ThreadPools.mainDispatcher()) {
                delay(delayTime)

                // Shrink the view quickly, then let it grow back to its full size
                val enterAnim = AnimatorSet()
                val exitAnim = AnimatorSet()
                val scaleAnim = AnimatorSet()
                // This cubic curve has control points (0,0) and (0.58,1), so the 100 ms shrink
                // starts fast and slows as it reaches 0.8.
                val enterInterpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1f)
                val exitInterpolator = FactorInterpolator(0.45f)

                // The start values are fixed at 1.0. A pulse that begins while another is
                // mid-animation therefore snaps the view back to full size first.
                val animScaleXHide = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.8f)
                val animScaleYHide = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.8f)
                enterAnim.duration = 100
                enterAnim.interpolator = enterInterpolator
                enterAnim.playTogether(animScaleXHide, animScaleYHide)
                val animScaleXShow = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1.0f)
                val animScaleYShow = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1.0f)
                exitAnim.duration = 700
                exitAnim.interpolator = exitInterpolator
                exitAnim.playTogether(animScaleXShow, animScaleYShow)
                // The whole pulse lasts 100 + 700 = 800 ms, and the grow phase starts only after
                // the shrink ends.
                scaleAnim.playSequentially(enterAnim, exitAnim)
                scaleAnim.start()
            }
        }
    }
}
