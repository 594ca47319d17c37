/*
 * Shows a repost choice popup anchored to a view whose screen position and size come in the
 * fragment arguments, with an arrow pointing at that anchor. onCreate reads the arguments. Once
 * the activity is created, the window is sized to the screen height minus the status bar. After
 * the first global layout, positionLayout places the content above or below the anchor. Choosing
 * fast repost or repost with comment calls the callback with true or false and dismisses, while
 * tapping the container dismisses without calling it.
 */
package com.ss.android.buzz.section.repost

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.detailaction.DetailActionEvents
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.gh.*
import org.greenrobot.eventbus.EventBus

/**
 * 转发弹窗
 */
class RepostOptionsDialogFragment : BuzzDialogFragment() {

    /**
     * Anchor geometry is compared against pixel sizes. anchorPosition[0] is used horizontally and
     * anchorPosition[1] vertically, and it stays {0, 0} when no array is passed.
     */
    private var anchorWidth = 0
    private var anchorHeight = 0
    private var fullScreen = false
    private var anchorPosition = intArrayOf(0, 0)

    /**
     * Defaults to a no-op, so choosing an option before setCallback only dismisses the popup.
     */
    private var callback: ((Boolean) -> Unit) = {}

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dialog = dialog
        dialog?.run {
            window?.run {
                val statusBarHeight = DimenUtils.getStatusBarHeight(this@RepostOptionsDialogFragment.context)
                // Height is screen height minus status bar height, for example 1920 - 72 = 1848.
                // This matches positionLayout, which subtracts the status bar height from anchor y
                // to get top margins.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtils.getScreenHeight(this@RepostOptionsDialogFragment.context) - statusBarHeight)
            }
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the show event posted in initViews.
        EventBus.getDefault().post(DetailActionEvents.ActionDialogDismissEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Missing keys give 0 or false from the Bundle. A missing array keeps the default {0,
            // 0}.
            getIntArray("anchor_position")?.let { anchorPosition = it }
            anchorWidth = getInt("anchor_width")
            anchorHeight = getInt("anchor_height")
            fullScreen = getBoolean("is_full_screen")
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.h5)
    }

    override fun getLayoutId(): Int {
        return R.layout.gh
    }

    class GlobalLayoutListener(
            private val view: View,
            private val action: () -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Removes itself before running action, so action runs once, on the first global layout
         * while the observer is alive.
         */
        override fun onGlobalLayout() {
            val vto2 = view.viewTreeObserver
            if (vto2.isAlive) {
                // removeOnGlobalLayoutListener exists only from JELLY_BEAN onward, so older
                // releases use the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto2.removeOnGlobalLayoutListener(this)
                } else {
                    @Suppress("Deprecation")
                    vto2.removeGlobalOnLayoutListener(this)
                }
                action.invoke()
            }
        }

    }

    private fun addLayoutListener(view: View, action: () -> Unit) {
        val vto1 = view.viewTreeObserver
        if (vto1.isAlive) {
            vto1.addOnGlobalLayoutListener(GlobalLayoutListener(view, action))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.run {
            // Positioning waits for layout so that ll_fragment.measuredHeight is known when the
            // popup goes above the anchor.
            addLayoutListener(view) {
                positionLayout()
            }
        }
        return view
    }


    private fun positionLayout() {
        val screenHeight = DimenUtils.getScreenHeight(context)
        val arrowSize = DimenUtils.dpToPx(16).toInt()
        val containerView = ll_fragment
        val layoutParams = containerView.layoutParams
        // An anchor in the top half puts the popup below it with an up arrow, otherwise the popup
        // goes above it with a down arrow. For example, with screenHeight 1920, y = 800 is under
        // 960 and takes this first branch.
        if (anchorPosition[1] < screenHeight / 2) {
            arrow_down?.visibility = View.GONE
            val arrowView = arrow_up
            arrowView?.visibility = View.VISIBLE
            val arrowParams = (arrowView.layoutParams as? ViewGroup.MarginLayoutParams)
            // The arrow's left margin is anchor x plus half the anchor width, minus half the 16dp
            // arrow, minus another 16dp. With x 100, width 60 and 16dp = 48px, that is 100 + 30 -
            // 24 - 48 = 58. The top margin is the anchor's bottom minus the status bar, for
            // example 800 + 60 - 72 = 788.
            arrowParams?.leftMargin = anchorPosition[0] + anchorWidth / 2 - arrowSize / 2 - DimenUtils.dpToPx(16).toInt()
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = anchorPosition[1] + anchorHeight -
                    DimenUtils.getStatusBarHeight(context)
        } else {
            arrow_up?.visibility = View.GONE
            val arrowView = arrow_down
            arrowView?.visibility = View.VISIBLE
            val arrowParams = (arrowView.layoutParams as? ViewGroup.MarginLayoutParams)
            // Same arrow offset as above. The top margin then puts the popup's bottom at the
            // anchor's top, for example 1400 - 500 - 72 = 828 for a popup measured at 500px.
            arrowParams?.leftMargin = anchorPosition[0] + anchorWidth / 2 - arrowSize / 2 - DimenUtils.dpToPx(16).toInt()
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = anchorPosition[1] - ll_fragment
                    .measuredHeight - DimenUtils.getStatusBarHeight(context)
        }
        // Setting layoutParams requests a new layout so the margins take effect. The content
        // becomes visible only here, after it is positioned.
        ll_fragment?.layoutParams = layoutParams
        ll_fragment?.visibility = View.VISIBLE

    }

    override fun initViews(view: View) {
        EventBus.getDefault().post(DetailActionEvents.ActionDialogShowEvent())
        cl_fast_repost.setOnDebounceClickListener { v ->
            callback.invoke(true)
            // dismissAllowingStateLoss lets the tap close the popup even after the fragment's
            // state has been saved.
            dismissAllowingStateLoss()
        }
        cl_repost_with_comment.setOnDebounceClickListener { v ->
            callback.invoke(false)
            dismissAllowingStateLoss()
        }
        container.setOnDebounceClickListener { v ->
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
