/*
 * Base for feed guide views that start shifted up by their own height, slide into place, stay for
 * a while, then slide back up and report dismissal. Attaching to a window posts slideIn. When the
 * slide-in ends, startTimer waits AUTO_HIDE_DELAY_TIME on a background context and then runs
 * slideOut on the main thread. When the slide-out ends, onGuideFinished calls prepareDismiss and
 * then the LifeCallBack. Subclasses supply the article binding and the attach and dismiss hooks.
 */
package com.ss.android.buzz.ug.guide.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.share.SharePresenter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

abstract class BaseFeedGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    var objStart: ObjectAnimator? = null
    var objEnd: ObjectAnimator? = null
    var mJob: Job? = null
    var mPresent: SharePresenter? = null
    private var lifeCallBack: LifeCallBack? = null
    private var viewCache: HashMap<Int, View?>? = null


    abstract fun bindArticle(articleModel: ArticleModel)

    fun onGuideFinished() {
        prepareDismiss()
        lifeCallBack?.onGuideDismissed(this)
    }


    private fun startTimer() {
        mJob = CoroutineScope(ThreadPools.defaultContext()).launch {
            delay(AUTO_HIDE_DELAY_TIME)
            withContext(Dispatchers.Main) {
                slideOut()
            }
        }
    }


    init {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Posting defers slideIn until after layout so that height is measured, and the
                // check skips it if the view was detached in the meantime.
                post { if (isAttachedToWindow) slideIn() }
                onGuideAttached()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // objStart is cancelled before mJob because Animator.cancel also calls
                // onAnimationEnd, which runs startTimer. Cancelling mJob afterwards stops the
                // timer that call just started.
                if (objStart != null && objStart!!.isStarted) {
                    objStart?.cancel()
                }
                mJob?.cancel()
                // Cancelling objEnd likewise calls onAnimationEnd, so a slide-out cut short by
                // detaching still reaches onGuideFinished.
                if (objEnd != null && objEnd!!.isStarted) {
                    objEnd?.cancel()
                }
            }

        })
    }

    fun slideOut() {

        // Example: with height 120, translationY goes from 0 to -120 over 300 ms, moving the view
        // up by exactly its own height.
        objEnd = ObjectAnimator.ofFloat(this, "translationY", 0f, -height.toFloat())
        objEnd?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                onGuideFinished()
            }

        })
        objEnd?.duration = AUTO_HIDE_SLIDE_TIME
        objEnd?.start()

    }

    fun slideIn() {
        // The empty listener makes the view clickable, so taps on the guide are consumed instead
        // of reaching views beneath it.
        this.setOnClickListener { }
        objStart = ObjectAnimator.ofFloat(this, "translationY", -height.toFloat(), 0f)
        objStart?.duration = AUTO_HIDE_SLIDE_TIME
        objStart?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                startTimer()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        objStart?.start()
    }

    abstract fun onGuideAttached()

    abstract fun prepareDismiss()

    fun setLifeCallBack(lifeCallBack: LifeCallBack) {
        this.lifeCallBack = lifeCallBack
    }

    fun bind(articleModel: ArticleModel, eventParamHelper: EventParamHelper) {
        bindArticle(articleModel)
        mPresent = SharePresenter(context, articleModel, eventParamHelper)
    }

    /**
     * Kotlin's getOrPut treats a stored null as absent, so ids that findViewById does not find are
     * looked up again on each call.
     */
    open fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.getOrPut(id) { findViewById(id) }
    }

    companion object {
        // Time the guide stays visible before it slides out
        private const val AUTO_HIDE_DELAY_TIME = 5000L

        /**
         * Used as the duration for both slideIn and slideOut.
         */
        private const val AUTO_HIDE_SLIDE_TIME = 300L
    }
}
