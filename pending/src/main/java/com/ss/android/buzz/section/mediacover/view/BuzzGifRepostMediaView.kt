/*
 * Wraps a feed content view and a GIF cover view, both taken from a layout inflated in init, and
 * exposes them to a feed media presenter. Most calls are forwarded: reset, onShow and onHide go to
 * the cover found by id gif_media_cover, and coverWidth is read from it. setLoading switches
 * between a deletion notice and the content plus cover. bindData only makes the container visible.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.IBuzzFeedContentContract
import com.ss.android.buzz.section.mediacover.FeedMediaContract
import com.ss.android.buzz.section.mediacover.IBuzzGifMediaContract
import com.ss.android.buzz.section.mediacover.model.GifCoverModel
import com.ss.android.buzz.view.BuzzRoundLinearLayout
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

class BuzzGifRepostMediaView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, int: Int = 0) : BuzzRoundLinearLayout(context, attributeSet, int), FeedMediaContract.FeedMediaView, LayoutContainer {
    override lateinit var presenter: FeedMediaContract.FeedMediaPresenter
    private lateinit var mLocale: Locale
    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }
    override val ctx: Context
        get() = context
    override val containerView: View
        get() = this
    /**
     * Looked up by id on every read rather than cached, so it returns whatever child is inflated
     * at call time.
     */
    override val feedContentView: IBuzzFeedContentContract.IView
        get() = findViewById<BuzzFeedContentView>(R.id.gif_content_view) as IBuzzFeedContentContract.IView
    override var coverWidth: Int
        get() = findViewById<BuzzGifMediaView>(R.id.gif_media_cover).coverWidth
        set(value) {}

    /**
     * The layout must contain a BuzzGifMediaView with this id, or findViewById yields null and the
     * cast throws.
     */
    override fun getGifCoverView(): IBuzzGifMediaContract.IView {
        return findViewById<BuzzGifMediaView>(R.id.gif_media_cover) as IBuzzGifMediaContract.IView
    }

    override var vEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override fun setLoading(loading: Boolean) {
        // true shows only gif_delete_view; false hides it and shows the content and cover, so only
        // one of the two states is visible at a time.
        if (loading) {
            findViewById<SSTextView>(R.id.gif_delete_view).visibility = View.VISIBLE
            findViewById<BuzzFeedContentView>(R.id.gif_content_view).visibility = View.GONE
            findViewById<BuzzGifMediaView>(R.id.gif_media_cover).visibility = View.GONE
        } else {
            findViewById<SSTextView>(R.id.gif_delete_view).visibility = View.GONE
            findViewById<BuzzFeedContentView>(R.id.gif_content_view).visibility = View.VISIBLE
            findViewById<BuzzGifMediaView>(R.id.gif_media_cover).visibility = View.VISIBLE
        }
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.k9, this)
    }

    init {
        // Inflating here puts the children in place before any of the id lookups below can run.
        inflateLayout()
    }

    override val rootViewGroup: ViewGroup
        get() = this

    override fun reset() {
        getGifCoverView().reset()
    }

    override fun onShow() {
        getGifCoverView().onShow()
    }

    override fun onHide() {
        getGifCoverView().onHide()
    }

    override fun isPreloadNeeded() {
        // Hides the whole container, children included; bindData is what makes it visible again.
        setVisibility(View.GONE)
    }

    override fun bindData(data: GifCoverModel) {
        setVisibility(View.VISIBLE)
    }

    override fun bindDataWithPayload(data: GifCoverModel, payload: Any?) {
    }
}
