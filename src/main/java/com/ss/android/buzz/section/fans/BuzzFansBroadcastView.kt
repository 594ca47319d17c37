/*
 * A ConstraintLayout that draws the fans broadcast entrance and forwards its clicks to the
 * presenter. bindData chooses between two states. With an empty url, the arrows are hidden and the
 * view is not clickable. With a url, it sends a show event, creates a guide, and installs a
 * debounced click listener. The guide's click and the view's click both call presenter.bindFans
 * with the same url, category and group id. A visible guide is passed to ApplicationHolder, and a
 * view-tree scroll listener refreshes it until the view detaches. The presenter must be set before
 * a bind with a url.
 */
package com.ss.android.buzz.section.fans

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.fans.guide.BuzzFansBroadcastFeedGuide
import com.ss.android.buzz.section.fans.model.FansBroadcastData
import com.ss.android.buzz.section.fans.model.FansBroadcastInsightsParams
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzFansBroadcastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    FansContract.FansView {
    private var guideHelper: BuzzFansBroadcastFeedGuide? = null
    /**
     * This flag keeps adding and removing the listener paired. The listener is registered at most
     * once, and it is removed only if it was added.
     */
    private var attached = false
    init {
        inflate(context, R.layout.dw, this)
    }
    /**
     * This property is set directly by BuzzFansBroadcastPresenter or through setPresenter.
     */
    lateinit var presenter: FansContract.FansPresenter

    override fun setPresenter(p: Any?) {
        // A null or non-presenter argument makes this cast throw.
        presenter = p as FansContract.FansPresenter
    }

    override fun getCtx(): Context = context

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops scroll callbacks once the view leaves the window. Resetting the flag lets a
        // later bind register the listener again.
        detachScrollListener()
    }

    private fun attachScrollListener() {
        if (!attached) {
            attached = true
            viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    private fun detachScrollListener() {
        if (attached) {
            attached = false
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * A single listener instance is kept so that removeOnScrollChangedListener gets the same
     * object that was added.
     */
    val scrollListener = object : ViewTreeObserver.OnScrollChangedListener{
        override fun onScrollChanged() {
            // Hand the guide back to the layer manager on every scroll.
            guideHelper?.let {
                ApplicationHolder.refresh(it)
            }
        }
    }

    fun bindData(data: FansBroadcastData) {
        // A null or empty url hides both arrows, skips the show event and the guide, and clears the
        // click listener.
        if (TextUtils.isEmpty(data.url)) {
            findViewById<SSTextView>(R.id.tv_entrance_arrow)?.visibility = View.GONE
            findViewById<IconFontImageView>(R.id.iv_entrance_arrow)?.visibility = View.GONE
            setOnClickListener(null)
        } else {
            findViewById<SSTextView>(R.id.tv_entrance_arrow)?.visibility = View.VISIBLE
            findViewById<IconFontImageView>(R.id.iv_entrance_arrow)?.visibility = View.VISIBLE
            // A null groupId is reported as an empty string.
            EventDispatcher.sendEventInContext(context, BuzzEvents.BroadcastInsightsShow(data.groupId?.toString()
                    ?: "", presenter.fansModel.categoryName))
            // Each bind with a url creates a new guide and replaces the reference to the earlier
            // one.
            guideHelper = BuzzFansBroadcastFeedGuide(context, this)
            guideHelper?.let {
                it.setGuideClick {
                    presenter.bindFans(FansBroadcastInsightsParams(data.url
                            ?: "", presenter.fansModel.categoryName, data.groupId?.toString() ?: ""))
                }
                // Only a guide that reports itself visible is shown and tracked on scroll.
                if (it.isVisible) {
                    ApplicationHolder.show(it)
                    attachScrollListener()
                }
            }
            // The default debounce interval is passed for both constructor arguments.
            setOnClickListener(
                EntranceClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    this,
                    data
                )
            )
        }
    }

    /**
     * This listener relies on DebouncedClickListener to drop rapid repeat taps, so bindFans runs
     * only from onDebouncedClick.
     */
    class EntranceClickListener(
        private val intervalTime: Long,
        interval: Long,
        private val fansView: BuzzFansBroadcastView,
        private val data: FansBroadcastData
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                // The presenter and category are read at click time, not at bind time. The url
                // fallback to an empty string mirrors the guide's click handler.
                fansView.presenter.bindFans(FansBroadcastInsightsParams(data.url
                        ?: "", fansView.presenter.fansModel.categoryName, data.groupId?.toString() ?: ""))
            }
        }
    }
}
