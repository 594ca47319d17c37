package com.ss.android.buzz.card.podcastcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.l
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.card.podcastcard.mediacover.IBuzzPodCastCoverContract
import com.ss.android.buzz.card.podcastcard.contract.PodcastCardContract
import com.ss.android.buzz.card.podcastcard.model.PodCastRepostItem
import com.ss.android.buzz.section.content.IBuzzFeedContentContract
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

    // The cast throws ClassCastException if the inflated view does not implement the contract.
    override val contentView: IBuzzFeedContentContract.IView
        get() = podcast_content_view as IBuzzFeedContentContract.IView

    // The getter always reads the inner cover view's width.
    override var coverWidth: Int
        get() = podcast_media_cover.coverWidth
        set(coverWidth) {

        }

    override val headerView: BuzzHeadContract.HeadView
        get() = user_head_view

    override val podCastCoverView: IBuzzPodCastCoverContract.IView
        get() = podcast_media_cover as IBuzzPodCastCoverContract.IView
    // PodCastCardPresenter assigns this in its init. A click before that throws.
    override lateinit var presenter: PodcastCardContract.PodcastCardPresenter

    private lateinit var mLocale: Locale

    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    override val containerView: View
        get() = this

    override fun getRootViewGroup(): ViewGroup {
        return this
    }

    private var initialized = false


    // Show, hide and reset are forwarded only to the cover view.
    override fun onShow() {
        podCastCoverView.onShow()

    }

    override fun onHide() {
        podCastCoverView.onHide()
    }

    override fun hide() {
        this.visibility = View.GONE
    }

    override fun reset() {
        podCastCoverView.reset()
    }


    override fun getCtx(): Context {
        return context
    }

    override var vEnabled: Boolean
        get() = isEnabled
        set(value: Boolean) {
            this.isEnabled = value
        }

    override fun markInitialized() {
        initialized = true
    }

    override fun bindModel(data: PodCastRepostItem) {
        this.visibility = View.VISIBLE
        // Tapping anywhere on the card calls refresh, which caches the repost article and loads
        // its images. Each bind replaces the listener.
        this.setOnClickListener {
            presenter.refresh()
        }
    }

    override fun bindModelWithPayload(data: PodCastRepostItem, payload: Any?) {}

    override fun setLoading(isLoading: Boolean) {}


    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.qc, this)
        setBackgroundResource(R.drawable.k6)
        // The rounded outline uses radius 8 and stroke 0.5 passed through l.b, truncated to whole
        // pixels.
        radius = l.b(context, 8.0f).toInt()
        strokeColor = context.resources.getColor(R.color.fv)
        strokeWidth = l.b(context, 0.5f).toInt()
    }

    init {
        inflateLayout(context)
    }
}
