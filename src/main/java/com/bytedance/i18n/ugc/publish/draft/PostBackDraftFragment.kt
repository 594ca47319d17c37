/*
 * Shows a bottom panel offering to discard the post, save it as a draft, or cancel, configured by
 * the PopExitParams that create puts in the arguments Bundle. onViewCreated reveals only the rows
 * listed in showBtn, slides the panel up and wires the buttons. Every exit goes through
 * clickAnimAction, which disables the buttons, slides the panel down and then runs its action only
 * if the fragment is still usable. The callback lives in a plain field set by create, so an
 * instance built any other way has none, and discard and save then only dismiss.
 */
package com.bytedance.i18n.ugc.publish.draft

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.ugc.event.PopExitEvent
import com.ss.android.article.ugc.event.PublishTypeEvent
import com.ss.android.article.ugc.view.DragRootView
import com.ss.android.buzz.event.send
import com.ss.android.uilib.base.page.AbsDialogFragment
import id.co.quavinia.R

class PostBackDraftFragment : AbsDialogFragment() {
    companion object Factory {
        fun create(params: PopExitParams, callback: PostBackCallback): AbsDialogFragment {
            val result = PostBackDraftFragment()
            val bundle = Bundle()
            // This key must match the one read back in onViewCreated.
            bundle.putParcelable("fragment_post_back_params", params)
            result.arguments = bundle
            result.callback = callback
            return result
        }
    }

    /**
     * Gets discard or draft. When it is null, those rows only dismiss the dialog.
     */
    private var callback: PostBackCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ha)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.s5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the params are missing, nothing below runs: no rows are revealed,
        // there is no slide-in, and no listeners are set.
        val params = arguments?.getParcelable<PopExitParams>("fragment_post_back_params")

         if (params != null) {
            // 上报publishType
            PublishTypeEvent(params.ugcType.publishType).send()

            // Set visibility based on params.
            params.showBtn.forEach {
                // Only DISCARD and SAVE map to rows, so other types reveal nothing, and a
                // duplicate entry just sets VISIBLE again.
                when (it) {
                    PopExitType.DISCARD -> {
                        requireView().requireViewById<ConstraintLayout>(R.id.layout_back).visibility = View.VISIBLE
                    }
                    PopExitType.SAVE -> {
                        requireView().requireViewById<ConstraintLayout>(R.id.layout_draft).visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }
            }

            showPanel()

            // An exit from the drag view and an intercepted click both close through the same
            // slide-out before dismissing.
            requireView().requireViewById<DragRootView>(R.id.drag_view).apply {
                setExitInvoke { clickAnimAction { dismiss() } }
                setOnInterceptClickListener(InterceptClickListener())
            }

            bindButtons(params)
        }
    }




    private fun bindButtons(params: PopExitParams) {
        requireView().requireViewById<TextView>(R.id.btn_cancel).setOnClickListener(CancelClickListener(params))
        requireView().requireViewById<ConstraintLayout>(R.id.layout_back).setOnClickListener(DiscardClickListener(params))
        requireView().requireViewById<ConstraintLayout>(R.id.layout_draft).setOnClickListener(DraftClickListener(params))
    }

    private fun showPanel() {
        // Returns early without revealing the panel when the fragment is not added, is detached or
        // is destroyed.
        if (!isAdded || isDetached || isDestroyed) {
            return
        }

        requireView().requireViewById<ConstraintLayout>(R.id.panel)?.let {
            it.visibility = View.VISIBLE
            // Slides up from one panel height below its resting place to 0 over 250 ms, once laid out.
            it.post {
                ObjectAnimator.ofFloat(
                        it,
                        "translationY",
                        it.height.toFloat(),
                        0f
                ).apply {
                    // For a 600px panel, the view animates from translationY 600 to 0.
                    duration = 250L
                    start()
                }
            }
        }
    }

    /**
     * Reverses showPanel by moving from 0 down to the panel's height, for example 0 to 600 for a
     * 600px panel. No post is needed here because the panel is already laid out.
     */
    private fun animatePanelOut(doAfterAnim: () -> Unit) {
        val panel = requireView().requireViewById<ConstraintLayout>(R.id.panel)
        ObjectAnimator.ofFloat(
                panel,
                "translationY",
                0f,
                panel.height.toFloat()
        ).apply {
            duration = 250L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Skips the action if the fragment was removed, destroyed or had its state
                    // saved during the 250 ms. Calling dismiss after state is saved would throw.
                    if (isAdded && !isDestroyed && !isStateSaved) {
                        doAfterAnim()
                    }
                }

                // A cancelled animator still calls onAnimationEnd afterwards, so the check above
                // applies to cancellation too.
                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
        }
    }

    private fun clickAnimAction(action: () -> Unit) {
        // Disabling the buttons first stops a second tap from starting another slide-out and
        // running the action twice.
        setButtonsEnabled(false)
        animatePanelOut {
            action()
        }
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        requireView().requireViewById<TextView>(R.id.btn_cancel).isEnabled = enabled
        requireView().requireViewById<ConstraintLayout>(R.id.layout_back).isEnabled = enabled
        requireView().requireViewById<ConstraintLayout>(R.id.layout_draft).isEnabled = enabled
    }

    private inner class InterceptClickListener : DragRootView.OnInterceptClickListener {
        override fun onInterceptClick(view: View): Boolean {
            // Clearing the listener first keeps later intercepted clicks from starting another
            // slide-out.
            requireView().requireViewById<DragRootView>(R.id.drag_view).setOnInterceptClickListener(null)
            clickAnimAction { dismiss() }
            return true
        }
    }

    private inner class CancelClickListener(val params: PopExitParams) : View.OnClickListener {
        override fun onClick(v: View?) {
            clickAnimAction {
                // Cancel sends its event unconditionally and never touches the callback.
                PopExitEvent(params.ugcType.publishType, "cancel").send()
                dismiss()
            }
        }
    }

    private inner class DiscardClickListener(val params: PopExitParams) : View.OnClickListener {
        override fun onClick(v: View?) {
            clickAnimAction {
                // With no callback, no event is sent and the dialog is just dismissed after the
                // panel slides out.
                callback?.let {
                    PopExitEvent(params.ugcType.publishType, "discard").send()
                    // When a callback exists, the fragment does not dismiss itself; only discard()
                    // is called after the event.
                    it.discard()
                }
                if (callback == null) dismiss()
            }
        }
    }

    private inner class DraftClickListener(val params: PopExitParams) : View.OnClickListener {
        override fun onClick(v: View?) {
            clickAnimAction {
                callback?.let {
                    // Follows the same pattern as discard, with the "draft" label, and draft()
                    // runs instead of dismiss.
                    PopExitEvent(params.ugcType.publishType, "draft").send()
                    it.draft()
                }
                if (callback == null) dismiss()
            }
        }
    }
}
