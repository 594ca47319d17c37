/*
 * Base for guide dialogs that a layer library queues instead of showing directly. Subclasses
 * supply name, paths, priority and rule, and layerItem hands these to the queue, which drives show
 * and hide. On each resume the root view fades in over 120 ms and then onFadeInFinished runs. A
 * tap on the root fades it out and dismisses, and both dismissal and cancel unregister layerItem
 * from ApplicationHolder.
 */
package com.ss.android.buzz.immersive

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.view.showFragment
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment

abstract class BaseGuideDialogFragment : BuzzDialogFragment() {
    /**
     * View returned by the superclass in onCreateView; target of both fades and of the tap
     * listener, and null before that call.
     */
    private var rootView: View? = null

    /**
     * Read and written through layerItem.rule, so a value set by the queue lands here.
     */
    abstract var rule: CallOfLayerConfig

    abstract fun getName(): String

    abstract fun getPaths(): List<String>

    abstract fun getPriority(): Int

    abstract fun shouldShow(): Boolean

    /**
     * The guide as the layer queue sees it. (A Fragment can't be a ViewItem itself: its final
     * isVisible() clashes with ViewItem.isVisible.)
     */
    val layerItem: ViewItem = object : ViewItem {
        override fun getName(): String = this@BaseGuideDialogFragment.getName()

        override fun getPaths(): List<String> = this@BaseGuideDialogFragment.getPaths()

        override fun getPriority(): Int = this@BaseGuideDialogFragment.getPriority()

        override var rule: CallOfLayerConfig
            get() = this@BaseGuideDialogFragment.rule
            set(value) {
                this@BaseGuideDialogFragment.rule = value
            }

        override val isVisible: Boolean
            get() = canShow()

        override val isActive: Boolean
            get() = this@BaseGuideDialogFragment.isActive()

        override fun show() = this@BaseGuideDialogFragment.show()

        override fun hide() = this@BaseGuideDialogFragment.hide()
    }

    open fun show() {
        showFragment()
    }

    /**
     * Does nothing by default, so a hide request from the layer queue has no effect unless a
     * subclass overrides it.
     */
    open fun hide() {
    }

    /**
     * Runs on every resume, so returning to the dialog replays the fade-in and calls
     * onFadeInFinished again.
     */
    override fun onResume() {
        super.onResume()
        startFadeIn()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Unregistering here covers explicit dismissal, including the end of the tap-triggered
     * fade-out; back press and outside touch are covered in onCancel.
     */
    override fun dismiss() {
        super.dismiss()
        ApplicationHolder.unregister(layerItem)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        ApplicationHolder.unregister(layerItem)
    }

    /**
     * Reported to the queue as layerItem.isVisible; true by default.
     */
    open fun canShow(): Boolean {
        return true
    }

    /**
     * Reported to the queue as layerItem.isActive; false by default.
     */
    override fun isActive(): Boolean {
        return false
    }

    private fun startFadeIn() {

        val fadeAnimator = ObjectAnimator.ofFloat(
            this.rootView, "alpha",
            0f, 1f
        )
        fadeAnimator.duration = 120
        fadeAnimator.interpolator = LinearInterpolator()
        fadeAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            // Animator also calls this after a cancel, so onFadeInFinished runs even if the fade
            // is cut short.
            override fun onAnimationEnd(animator: Animator) {
                onFadeInFinished()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                // Sets the root visible when the fade starts from alpha 0.
                rootView?.visibility = View.VISIBLE
            }
        })
        fadeAnimator.start()
    }

    abstract fun onFadeInFinished()

    private fun startFadeOut() {
        val fadeAnimator = ObjectAnimator.ofFloat(
            this.rootView, "alpha",
            1f, 0f
        )
        fadeAnimator.duration = 120
        fadeAnimator.interpolator = LinearInterpolator()
        fadeAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            // Dismisses only after the view is fully transparent; dismiss also unregisters
            // layerItem.
            override fun onAnimationEnd(animator: Animator) {
                dismiss()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })

        fadeAnimator.start()
    }

    /**
     * Uses rootView, so the listener is attached only if onCreateView has already run; otherwise
     * the ?. call does nothing.
     */
    override fun setupClickListeners(view: View) {
        this.rootView?.setOnClickListener { startFadeOut() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

}
