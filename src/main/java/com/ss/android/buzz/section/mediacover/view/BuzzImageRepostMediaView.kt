/*
 * Repost card that stacks a header, a text content view and a gallery cover inside a rounded,
 * stroked linear layout. All of them come from a layout inflated in init and are reached through
 * synthetic properties. The presenter must be set with setPresenter before bindModel's click
 * listener fires, because that listener calls presenter.onRetry(). setLoading switches between the
 * delete placeholder and the three content parts, while show, hide and reset calls are forwarded
 * to the gallery cover. blockTouch switches the whole view into a state that ignores touches.
 */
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
    // Nothing in this class sets this back to false, so a blocked view stays blocked for its
    // lifetime.
    private var touchBlocked: Boolean = false

    /**
     * Makes the view swallow every further touch event.
     */
    fun blockTouch() {
        touchBlocked = true
    }

    // Read by the click listener from bindModel, so a click before setPresenter throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: GalleryCoverContract.GalleryCoverPresenter
        private set

    override fun setPresenter(p: GalleryCoverContract.GalleryCoverPresenter) {
        presenter = p
    }

    private var coverWidth: Int = 0

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    // Returning this lets the synthetic lookups such as gallery_media_cover search and cache
    // inside this view's own children.
    override val containerView: View
        get() = this

    val rootViewGroup: ViewGroup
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

    // Hides the whole card; only bindModel makes it VISIBLE again.
    override fun isPreloadNeeded() {
        visibility = View.GONE
    }

    fun getVEnabled(): Boolean = isEnabled

    override fun setVEnabled(value: Boolean) {
        isEnabled = value
    }

    override fun getCtx(): Context = context

    // The hard cast throws ClassCastException if the inflated child does not implement the
    // contract.
    override fun getContentView(): BuzzContentContract.ContentView =
        single_img_content_view as BuzzContentContract.ContentView

    override fun getGalleryCoverView(): CoverContract.CoverView =
        gallery_media_cover as CoverContract.CoverView

    override fun getHeaderView(): BuzzHeadContract.HeadView = user_head_view

    // Returning true marks the event as consumed, so neither the children nor the click listener
    // ever see it.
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
        // Inflation attaches the layout's views as children of this view; any synthetic property
        // access before this point finds no view.
        inflate(context, R.layout.kb, this)
        setBackgroundResource(R.drawable.k6)
        // dip2Px scales by screen density and toInt truncates, so 8dp at density 2.0 gives 16px,
        // and the 0.5dp stroke at density 3.0 gives 1.5, which becomes 1px.
        setRadius(com.bytedance.common.utility.UIUtils.dip2Px(context, 8f).toInt())
        setStrokeColor(Color.parseColor("#f7f8fa"))
        setStrokeWidth(com.bytedance.common.utility.UIUtils.dip2Px(context, 0.5f).toInt())
    }

    // The model is not read here; the card is made visible and a click anywhere on it retries
    // through the presenter, replacing any earlier listener.
    override fun bindModel(data: GalleryCoverModel) {
        visibility = View.VISIBLE
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onRetry()
            }
        })
    }

    // Payload updates change nothing in this view.
    override fun bindModelWithPayload(data: GalleryCoverModel, extra: Any?) {
    }

    // While loading, only the delete placeholder is shown; otherwise it is hidden and the header,
    // content and cover return.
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
