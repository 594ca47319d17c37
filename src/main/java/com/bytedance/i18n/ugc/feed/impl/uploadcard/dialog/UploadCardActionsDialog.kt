/*
 * Shows a frameless pop-up menu of actions for one upload card in the main feed, with an arrow
 * pointing at the card from above or below. createContentView inflates the layout into rootView.
 * onViewCreated then calls bindViews, which chooses which of the retry, discard and feedback
 * entries to show from PublishConfig and the type of feedState, and afterwards places the window
 * from positionInfo. Each entry launches an UploadCardManager call for model.taskId on the
 * thread-pool dispatcher and then dismisses the dialog. Retry and discard also send a click event
 * naming the option, and discard removes the card from the feed.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardManager
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.UploadCardModel
import com.bytedance.i18n.ugc.feed.service.BaseUploadItem
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemFour
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemOne
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemThree
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemTwo
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishUploadBarMoreOptionClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.json.JsonUtils
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * feedState decides which entries bindViews shows, positionInfo gives the anchor card's geometry,
 * and fragment supplies the feed data manager that discard edits.
 */
class UploadCardActionsDialog(private val positionInfo: PositionInfo, private val model: UploadCardModel, private val feedState: com.bytedance.i18n.ugc.feed.service.BaseUploadItem?, private val fragment: MainFeedFragment) : com.ss.android.uilib.dialog.BaseDialogFragment(true, true) {
    /**
     * Set in createContentView, while the three views below are looked up in bindViews, so none of
     * them may be read before onViewCreated has run bindViews.
     */
    lateinit var rootView: View
    lateinit var arrowUp: View
    lateinit var arrowDown: View
    lateinit var container: LinearLayout
    private fun restartTask() {
        // GlobalScope ties this work to no lifecycle, so the manager call keeps running after the
        // dialog is dismissed right after this returns.
        GlobalScope.launch(ThreadPools.dispatcher()) {
            UploadCardManager.removeTask(model.taskId)
        }
        logOption("retry")
    }

    private fun deleteTask() {

        GlobalScope.launch(ThreadPools.dispatcher()) {
            UploadCardManager.resumeTask(model.taskId)
        }
        // The card leaves the feed at once on the calling thread, without waiting for the
        // background manager call.
        fragment.feedDataManager().removeItems(listOf(model))
        logOption("discard")
    }

    /**
     * Unlike retry and discard, this entry logs no option event; it only shows a toast and passes
     * the task to the manager.
     */
    private fun feedBack() {
        ToastUtils.show(R.string.apk, Toast.LENGTH_LONG)
        GlobalScope.launch(ThreadPools.dispatcher()) {
            UploadCardManager.pauseTask(model.taskId)
        }
    }

    private fun bindViews() {
        requireView().requireViewById<SSTextView>(R.id.retry).setOnClickListener {
            restartTask()
            dismissAllowingStateLoss()
        }
        val isAdmin = ServiceFactory.getService(PublishConfig::class.java).isAdmin()
        // Discard shows only for admins or for the four flag item types; otherwise it keeps the
        // layout's visibility and gets no click listener.
        if (isAdmin || feedState is BooleanFlagUploadItemTwo || feedState is BooleanFlagUploadItemOne || feedState is BooleanFlagUploadItemFour || feedState is BooleanFlagUploadItemThree) {
            requireView().requireViewById<SSTextView>(R.id.discard).visibility = View.VISIBLE
            requireView().requireViewById<SSTextView>(R.id.discard).setOnClickListener {
                deleteTask()
                dismissAllowingStateLoss()
            }
        }
        if (ServiceFactory.getService(PublishConfig::class.java).isFeedbackEnabled()) {
            requireView().requireViewById<SSTextView>(R.id.feedback).visibility = View.VISIBLE
            requireView().requireViewById<SSTextView>(R.id.feedback).setOnClickListener {
                feedBack()
                dismissAllowingStateLoss()
            }
        }
        // These must be assigned here, before onViewCreated positions the window, because
        // positioning toggles the arrows and swaps the container background.
        arrowUp = rootView.requireViewById(R.id.arrow_up)
        arrowDown = rootView.requireViewById(R.id.arrow_down)
        container = rootView.requireViewById(R.id.container)
        val state = feedState
        if (state == null) {
            // Fails fast in debug mode only; otherwise retry stays available
            if (GlobalState.isDebugMode) {
                throw IllegalStateException("current state must not be null!")
            }
            requireView().requireViewById<SSTextView>(R.id.retry).visibility = View.VISIBLE
        } else if (state is BooleanFlagUploadItemOne) {
            requireView().requireViewById<SSTextView>(R.id.retry).visibility = if (!state.enabled) View.GONE else View.VISIBLE
        } else if (state is BooleanFlagUploadItemTwo) {
            requireView().requireViewById<SSTextView>(R.id.retry).visibility = if (!state.enabled) View.GONE else View.VISIBLE
        } else if (state is BooleanFlagUploadItemThree) {
            requireView().requireViewById<SSTextView>(R.id.retry).visibility = if (!state.enabled) View.GONE else View.VISIBLE
        } else if (state is BooleanFlagUploadItemFour) {
            requireView().requireViewById<SSTextView>(R.id.retry).visibility = if (!state.enabled) View.GONE else View.VISIBLE
        } else {
            requireView().requireViewById<SSTextView>(R.id.retry).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the default dialog frame so only the inflated menu is drawn.
        setStyle(STYLE_NO_FRAME, R.style.ah)
    }

    private fun logOption(option: String) {
        val event = com.ss.android.article.ugc.event.PublishUploadBarMoreOptionClickEvent()
        // The card's event parameters are copied first and option is put last, so it replaces any
        // option key those parameters carry.
        event.putJsonObjects(JSONObject().run {
            JsonUtils.putAll(this, model.eventParams)
            put("option", option)
            this
        })
        event.sendEvent(com.ss.android.article.ugc.depend.UgcDependencies.AppDependencyHost.instance().appContext)
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        rootView = layoutInflater.inflate(R.layout.hj, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Placement needs rootView.measuredHeight, so it runs now only if the view is already laid
        // out with no layout pending; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            dialog?.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.END or Gravity.TOP)
                val lp = window.attributes
                val widthPixels = DimenUtils.getScreenWidth(context)
                val heightPixels = DimenUtils.getScreenHeight(context)
                val offsetY = DimenUtils.getStatusBarHeight(context)
                // With END gravity lp.x counts from the right screen edge, so the window's right
                // edge lands on the card's center: on a 1080 px screen a card at x 100 with width
                // 400 has centerX 300, giving lp.x 780.
                lp.x = widthPixels - positionInfo.centerX
                // Cards in the lower part of the screen get the menu above them
                if (positionInfo.bottom > heightPixels * 0.7f) {
                    arrowUp.visibility = View.GONE
                    arrowDown.visibility = View.VISIBLE
                    // Above the card, the menu's bottom meets the card's top: with screen height
                    // 2000 the cutoff is 1400, and a card spanning 1200 to 1500 with a 300 px menu
                    // and 60 px status bar gives y = 840.
                    lp.y = positionInfo.top - rootView.measuredHeight - offsetY
                    container.background = container.resources.getDrawable(R.drawable.m_)
                } else {
                    container.background = container.resources.getDrawable(R.drawable.ma)
                    arrowUp.visibility = View.VISIBLE
                    arrowDown.visibility = View.GONE
                    // Below the card, the menu starts at the card's bottom less the status bar
                    // height.
                    lp.y = positionInfo.bottom - offsetY
                }
                window.attributes = lp
            }
        } else {
            // Same placement as above, deferred until the first layout change, when measuredHeight
            // is known.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the placement runs once even if the view lays out again.
                    v.removeOnLayoutChangeListener(this)
                    dialog?.window?.let { window ->
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        window.setGravity(Gravity.END or Gravity.TOP)
                        val lp = window.attributes
                        val widthPixels = DimenUtils.getScreenWidth(context)
                        val heightPixels = DimenUtils.getScreenHeight(context)
                        val offsetY = DimenUtils.getStatusBarHeight(context)
                        lp.x = widthPixels - positionInfo.centerX
                        if (positionInfo.bottom > heightPixels * 0.7f) {
                            arrowUp.visibility = View.GONE
                            arrowDown.visibility = View.VISIBLE
                            lp.y = positionInfo.top - rootView.measuredHeight - offsetY
                            container.background = container.resources.getDrawable(R.drawable.m_)
                        } else {
                            container.background = container.resources.getDrawable(R.drawable.ma)
                            arrowUp.visibility = View.VISIBLE
                            arrowDown.visibility = View.GONE
                            lp.y = positionInfo.bottom - offsetY
                        }
                        window.attributes = lp
                    }

                }
            })
        }
    }

    /**
     * Only defers to the base class; no views or listeners are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
