/*
 * Hosts a podcast repost card inside a rounded, stroked layout and exposes its header, content and
 * cover sub-views to the card presenter. The lifecycle calls onShow, onHide and reset go only to
 * the cover view. bindModel just makes the card visible and sends taps to the presenter's refresh.
 * setPresenter must be called before any tap, since the presenter field is lateinit.
 */
package com.ss.android.buzz.card.podcastcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.UIUtils
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.card.podcastcard.contract.PodCastCardContract
import com.ss.android.buzz.card.podcastcard.contract.PodcastCardContract
import com.ss.android.buzz.card.podcastcard.model.PodCastRepostItem
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.mediacover.view.CoverMarker
import com.ss.android.buzz.view.BuzzRoundLinearLayout
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.qc.view.*

class BuzzPodCastRepostMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzRoundLinearLayout(
    context, attrs, defStyleAttr
), BuzzFeatureHook, PodcastCardContract.PodcastCardView, CoverMarker, LayoutContainer {

    // These getters cast the layout's views to contract types, so those views must implement the
    // matching contracts or the cast fails at runtime.
    override fun getContentView(): BuzzContentContract.ContentView =
        podcast_content_view as BuzzContentContract.ContentView

    // Empty: cover width reaches the cover through the cover presenter's updateCoverWidth instead.
    override fun setCoverWidth(coverWidth: Int) {

    }

    override fun getHeaderView(): BuzzHeadContract.HeadView = user_head_view

    override fun getPodCastCoverView(): PodCastCardContract.PodCastCardViewContract =
        podcast_media_cover as PodCastCardContract.PodCastCardViewContract
    lateinit var presenter: PodcastCardContract.PodcastCardPresenter
        private set

    override fun setPresenter(p: PodcastCardContract.PodcastCardPresenter) {
        presenter = p
    }

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    override val containerView: View
        get() = this

    fun getRootViewGroup(): ViewGroup {
        return this
    }

    private var initialized = false


    override fun onShow() {
        podCastCoverView.onShow()

    }

    override fun onHide() {
        podCastCoverView.onHide()
    }

    // The preload hook hides the whole card.
    override fun isPreloadNeeded() {
        this.visibility = View.GONE
    }

    override fun reset() {
        podCastCoverView.reset()
    }


    override fun getCtx(): Context {
        return context
    }

    override fun setVEnabled(value: Boolean) {
        this.isEnabled = value
    }

    fun markInitialized() {
        initialized = true
    }

    override fun bindModel(data: PodCastRepostItem) {
        this.visibility = View.VISIBLE
        // A tap calls refresh, which opens the reposted article's detail; the listener is set
        // again on every bind.
        this.setOnClickListener {
            presenter.refresh()
        }
    }

    override fun bindModelWithPayload(data: PodCastRepostItem, payload: Any?) {}

    // Empty, so setLoading calls from the presenter change nothing in this view.
    override fun setLoading(isLoading: Boolean) {}


    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.qc, this)
        setBackgroundResource(R.drawable.k6)
        // Radius and stroke are converted to whole pixels; at density 3 they come to 24 and 1,
        // since toInt drops the fraction of 1.5.
        setRadius(UIUtils.dip2Px(context, 8.0f).toInt())
        setStrokeColor(context.resources.getColor(R.color.fv))
        setStrokeWidth(UIUtils.dip2Px(context, 0.5f).toInt())
    }

    init {
        inflateLayout(context)
    }
}
