package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.mediacover.CoverContract
import com.ss.android.buzz.section.mediacover.GalleryCoverContract
import com.ss.android.buzz.section.mediacover.model.GalleryCoverModel
import com.ss.android.buzz.view.BuzzRoundLinearLayout
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.kb.view.*

class BuzzImageRepostMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BuzzRoundLinearLayout(context, attrs, defStyleAttr), BuzzFeatureHook, GalleryCoverContract.GalleryCoverView, CoverMarker, LayoutContainer {
    // Only ever set to true; nothing in this class clears it, so blocking lasts for the life of
    // the view.
    private var touchBlocked: Boolean = false

    /**
     * Makes the view swallow every further touch event.
     */
    fun blockTouch() {
        touchBlocked = true
    }

    lateinit override var presenter: GalleryCoverContract.GalleryCoverPresenter
    override var coverWidth: Int = 0
    private lateinit var mLocale: Locale

    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    override val containerView: View
        get() = this

    override val rootViewGroup: ViewGroup
        get() = this

    override fun reset() {
        galleryCoverView.reset()
    }

    override fun onShow() {
        galleryCoverView.onShow()
    }

    override fun onHide() {
        galleryCoverView.onHide()
    }

    override fun hide() {
        visibility = View.GONE
    }

    override var vEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override val ctx: Context
        get() = context

    override val contentView: BuzzContentContract.ContentView
        get() = single_img_content_view as BuzzContentContract.ContentView

    override val galleryCoverView: CoverContract.CoverView
        get() = gallery_media_cover as CoverContract.CoverView

    override val headerView: BuzzHeadContract.HeadView
        get() = user_head_view

    // A blocked view returns true without dispatching, so children never see the event and the
    // retry click set in bind no longer fires.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (touchBlocked) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Attaches layout kb to this view; the synthetic fields used by the getters and setLoading
        // resolve only after this runs from init.
        inflate(context, R.layout.kb, this)
        setBackgroundResource(R.drawable.k6)
        setRadius(com.bytedance.common.utility.l.b(context, 8f).toInt())
        setStrokeColor(Color.parseColor("#f7f8fa"))
        setStrokeWidth(com.bytedance.common.utility.l.b(context, 0.5f).toInt())
    }

    // The model is not read. Each bind makes the view visible and replaces any earlier click
    // listener with one that asks the presenter to retry.
    override fun bind(data: GalleryCoverModel) {
        visibility = View.VISIBLE
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onRetry()
            }
        })
    }

    override fun bindWithExtra(data: GalleryCoverModel, extra: Any?) {
    }

    // The two states are exact inverses: loading shows only image_delete_view and hides content,
    // cover and header.
    override fun setLoading(loading: Boolean) {
        if (loading) {
            image_delete_view.visibility = View.VISIBLE
            single_img_content_view.visibility = View.GONE
            gallery_media_cover.visibility = View.GONE
            user_head_view.visibility = View.GONE
        } else {
            image_delete_view.visibility = View.GONE
            single_img_content_view.visibility = View.VISIBLE
            gallery_media_cover.visibility = View.VISIBLE
            user_head_view.visibility = View.VISIBLE
        }
    }
}
