/*
 * Image-and-text card that renders a model's title as truncated rich text above a cover image.
 * bindCard drives the work: it optionally sizes the text, hands the title to bindRichText, routes
 * clicks on the text to presenter.onRetry(), then loads the first available image through
 * bindImage. The presenter must be set before bindCard, since bindRichText reads
 * presenter.statistics while building the click handler. Show, hide and reset are passed on to the
 * cover view.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.card.imagetextcard.model.ImageTextMediaModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.RichSpanEventHandler
import com.ss.android.buzz.section.mediacover.ImageCardContract
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.common.util.RichTextUtils
import com.ss.android.uilib.textview.RichSpanTruncator
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.synthetic.main.h6.view.*

class BuzzImageTextCardMediaView @JvmOverloads constructor(context: Context, var attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), ImageCardContract.View {

    // Private and lateinit, so setPresenter has to run before bindCard reaches bindRichText.
    private lateinit var presenter: ImageCardContract.Presenter

    override fun setPresenter(p: ImageCardContract.Presenter) {
        presenter = p
    }

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    private var coverWidth: Int = 0

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    val rootViewGroup: ViewGroup
        get() = this

    // Sets the card to GONE; nothing in this class makes it visible again.
    override fun isPreloadNeeded() {
        visibility = GONE
    }

    fun getVEnabled(): Boolean = isEnabled

    override fun setVEnabled(value: Boolean) {
        isEnabled = value
    }

    override fun reset() {
        gallery_media_cover.reset()
    }

    override fun onShow() {
        gallery_media_cover.onVisible()
    }

    override fun onHide() {
        gallery_media_cover.onInvisible()
    }

    override fun getCtx(): Context = context

    init {
        // Default width is the screen width, kept until setCoverWidth replaces it.
        coverWidth = DimenUtils.getScreenWidth(context)
        inflate(context, R.layout.h6, this)
    }

    private fun bindImage(data: GalleryMediaModel) {

        // Prefers the first plain image, else the image of the first media item
        val image = data.images?.firstOrNull() ?: data.mediaItems?.firstOrNull()?.image
        // When both lists are empty or null, image is null and nothing is loaded, leaving the
        // cover as it was.
        image?.apply {
            openThumbnail = true
            // The request is sized to the cover view's current width and height and shows a
            // placeholder drawable until the image arrives.
            AppImageLoader.loadImage(gallery_media_cover.resize(gallery_media_cover.width, gallery_media_cover.height).placeholder(R.drawable.w1), this)
        }
    }

    private fun bindRichText(contentView: RichSpanTextView, data: ImageTextMediaModel) {
        val textColor = context.resources.getColor(R.color.yi)
        val moreText = SpannableStringBuilder("...")
        // The "..." marker is measured with the text view's current paint, so its width tracks
        // whatever text size is set at call time.
        val moreTextWidth = contentView.paint.measureText(moreText.toString()).toInt()
        val richSpan = data.contentModel.contentRichSpan
        // Tapping the see-more span retries through the presenter, the same action as tapping the
        // text itself.
        val richSpanClick = RichSpanEventHandler(presenter.statistics, data.contentModel.sourceImprId, object : RichSpanEventHandler.OnSeeMoreClickCallback {
            override fun onSeeMoreClick(seeMoreClickPosition: Int) {
                presenter.onRetry()
            }

        })
        val config = RichSpanTruncator.RichSpanConfig(textColor, false, moreText, moreTextWidth, 0, richSpan, richSpanClick, true, true)
        // The available width is the screen width minus 32dp; for example, a 1080px screen at
        // density 3.0 gives 1080 - 96 = 984px.
        val maxWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dpToPx(32)).toInt()
        val textViewConfig = RichSpanTruncator.TextViewConfig(maxWidth, 12)
        RichTextUtils.setRichText(contentView, data.contentModel.displayTitle, config, textViewConfig)
    }

    // Binding is done by bindCard; this entry point does nothing.
    override fun bindModel(data: ImageTextMediaModel) {

    }

    // When displayTitle is null, no text is bound and no text click listener is set, but the image
    // is still loaded.
    override fun bindCard(data: ImageTextMediaModel, position: Int) {
        data.contentModel.displayTitle?.apply {
            val article = data.contentModel.cacheArticle
            // Only Canvas articles that carry wordsBgTextSize get a custom size, read as dp; the
            // size is applied before bindRichText so truncation measures text at that size.
            if (article?.articleClass == "Canvas" && article?.wordsBgTextSize != null) {
                val textSize = article.wordsBgTextSize
                textSize?.let { content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
                bindRichText(content, data)
            } else {
                bindRichText(content, data)
            }
            content.setOnClickListener {
                presenter.onRetry()
            }
        }
        // Runs whether or not a title exists.
        bindImage(data.media)
    }

    // Payload updates are ignored by this card.
    override fun bindModelWithPayload(data: ImageTextMediaModel, extra: Any?) {
    }
}
