/*
 * Shows a GIF cover with an origin label and a duration label inside a layout inflated once at
 * construction, and sends taps to the presenter. bindData is the entry point. It records the
 * looping flag and a placeholder drawable, then loads the cover and fills the labels, so both
 * fields must be set before setCoverImage runs. onShow, onHide and reset pass playback state
 * straight to the cover image view, and isPreloadNeeded hides the whole view.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.section.mediacover.IBuzzGifMediaContract
import com.ss.android.buzz.section.mediacover.model.GifMediaModel
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

class BuzzGifMediaView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, int: Int = 0) : ConstraintLayout(context, attributeSet, int), IBuzzGifMediaContract.IView, LayoutContainer {
    /**
     * Backs locale; reading locale before anything assigns it throws, since the field is lateinit.
     */
    private lateinit var mLocale: Locale
    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }
    override lateinit var presenter: IBuzzGifMediaContract.GifCoverPresenter
    override val ctx: Context
        get() = context
    override val containerView: View
        get() = this
    override var vEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    /**
     * Placeholder for the current bind; when it is null, setCoverImage falls back to the
     * R.drawable.w1 resource.
     */
    private var placeholder: Drawable? = null

    override val rootViewGroup: ViewGroup
        get() = this

    /**
     * Mirrors the model's isLooping flag from the last bindData and decides which width
     * setCoverImage passes to the loader.
     */
    private var autoPlay = false

    private val screenWidth = context.resources.displayMetrics.widthPixels
    /**
     * Screen width minus dpToPx(80) and dpToPx(56); for example, a 1080-pixel screen where those
     * return 240 and 168 gives 672.
     */
    private val maxCoverWidth = screenWidth - DimenUtils.dpToPx(context, 80) - DimenUtils.dpToPx(context, 56)
    override fun isPreloadNeeded() {
        setVisibility(View.GONE)
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.gt, this)
    }

    private fun bindClick() {
        // Each call replaces the previous listener, so repeated binds leave a single listener;
        // presenter must be assigned before the first tap or the lateinit access throws.
        setOnClickListener { presenter.routeToSection(null) }
    }

    override var coverWidth: Int = DimenUtils.screenWidth(context)

    override fun onShow() {
        findViewById<SSImageView>(R.id.cover).resume()
    }

    override fun onHide() {
        findViewById<SSImageView>(R.id.cover).pause()
    }

    override fun reset() {
        findViewById<SSImageView>(R.id.cover).reset()
    }

    private fun setCoverImage(image: BzImage?) {
        image?.let {
            findViewById<SSImageView>(R.id.cover).visibility = VISIBLE
            // The first width argument is maxCoverWidth when the bound model loops and the full
            // screen width otherwise; coverWidth is passed as a separate argument.
            CardImageLoader.loadImage(
                context,
                findViewById(R.id.cover),
                it,
                if (autoPlay) maxCoverWidth.toInt() else screenWidth,
                coverWidth,
                placeholder ?: resources.getDrawable(R.drawable.w1)
            )
        } ?: run {
            // A null image hides only the cover, leaving the labels and the view itself visible.
            findViewById<SSImageView>(R.id.cover).visibility = View.GONE
        }
    }

    private fun setTexts(origin: String?, duration: String?) {
        // TextUtils.isEmpty is true for both null and the empty string, so either one hides the
        // label rather than showing it blank.
        if (!TextUtils.isEmpty(origin)) {
            findViewById<SSTextView>(R.id.origin).text = origin
            findViewById<SSTextView>(R.id.origin).visibility = View.VISIBLE
        } else
            findViewById<SSTextView>(R.id.origin).visibility = View.GONE

        if (!TextUtils.isEmpty(duration)) {
            findViewById<SSTextView>(R.id.total_duration).text = duration
            findViewById<SSTextView>(R.id.total_duration).visibility = View.VISIBLE
        } else
            findViewById<SSTextView>(R.id.total_duration).visibility = View.GONE
    }

    override fun bindData(data: GifMediaModel) {
        // Undoes any earlier hiding by isPreloadNeeded before the content is refreshed.
        visibility = VISIBLE
        autoPlay = data.isLooping
        // autoPlay and placeholder are set first because setCoverImage reads both of them.
        placeholder = ImageDrawableHelper.getImageDrawable(data.mediaId, data.image)
        setCoverImage(data.image)
        setTexts(data.originDomain, data.duration)
        bindClick()
    }

    override fun bindDataWithPayload(data: GifMediaModel, payload: Any?) {
    }

    init {
        // Runs after every property initializer above, so the layout's children exist before any
        // bind or lifecycle call looks them up by id.
        inflateLayout(context)
    }
}
