package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.RichSpanEventHandler
import com.ss.android.buzz.section.mediacover.ImageCardContract
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.common.util.RichTextHelper
import com.ss.android.uilib.textview.RichSpanTruncator
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.synthetic.main.h6.view.*

class BuzzImageTextCardMediaView @JvmOverloads constructor(context: Context, var attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), ImageCardContract.ImageCardView {

    override lateinit var presenter: ImageCardContract.ImageCardPresenter

    private lateinit var mLocale: Locale

    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    override var coverWidth: Int = 0

    override val rootViewGroup: ViewGroup
        get() = this

    override fun hide() {
        visibility = GONE
    }

    override var vEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override fun reset() {
        gallery_media_cover.onReset()
    }

    override fun onShow() {
        gallery_media_cover.onShow()
    }

    override fun onHide() {
        gallery_media_cover.onHide()
    }

    override val ctx: Context
        get() = context

    init {
        coverWidth = DimenUtils.getScreenWidth(context)
        inflate(context, R.layout.h6, this)
    }

    private fun bindImage(data: GalleryMediaModel) {

        // Prefers the first plain image, else the image of the first media item
        val image = data.images?.firstOrNull() ?: data.mediaItems?.firstOrNull()?.image
        // Mutates the chosen image model itself. If both lists are null or empty, nothing is
        // loaded here.
        image?.apply {
            openThumbnail = true
            // Uses the cover's current size, which is 0 by 0 until the view has been laid out.
            AppImageLoader.load(gallery_media_cover.resize(gallery_media_cover.width, gallery_media_cover.height).placeholder(R.drawable.w1), this)
        }
    }

    private fun bindRichText(contentView: RichSpanTextView, data: ImageTextCardModel) {
        val textColor = context.resources.getColor(R.color.yi)
        val moreText = SpannableStringBuilder("...")
        // Measured with the view's current paint, so bindCard must apply any Canvas text size
        // before calling this or the ellipsis width will not match the drawn text.
        val moreTextWidth = contentView.paint.measureText(moreText.toString()).toInt()
        val richSpan = data.item.contentRichSpan
        // Tapping the see-more span retries, just as tapping the text does.
        val richSpanClick = RichSpanEventHandler(presenter.statistics, data.item.sourceImprId, object : RichSpanEventHandler.OnSeeMoreClickCallback {
            override fun onSeeMoreClick(seeMoreClickPosition: Int) {
                presenter.onRetry()
            }

        })
        val config = RichSpanTruncator.RichSpanConfig(textColor, false, moreText, moreTextWidth, 0, richSpan, richSpanClick, true, true)
        // Screen width minus 32dp, e.g. a 1080px screen at density 3 gives 1080 - 96 = 984px.
        val maxWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dpToPx(32)).toInt()
        val textViewConfig = RichSpanTruncator.TextViewConfig(maxWidth, 12)
        RichTextHelper.setRichText(contentView, data.item.displayTitle, config, textViewConfig)
    }

    // Left empty: all binding happens in bindCard.
    override fun bind(data: ImageTextCardModel) {

    }

    // Text is bound only when displayTitle is non-null; the image is bound either way.
    override fun bindCard(data: ImageTextCardModel, position: Int) {
        data.item.displayTitle?.apply {
            val article = data.item.cacheArticle
            // Only Canvas articles with wordsBgTextSize get their text size, in dip, changed
            // before truncation; both branches then bind the text the same way.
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
        bindImage(data.media)
    }

    override fun bindWithExtra(data: ImageTextCardModel, extra: Any?) {
    }
}
