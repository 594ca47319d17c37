/*
 * A FrameLayout that inflates its layout during construction and renders a content model's display
 * title as truncated rich text, with a colored "..." plus a see-more string as the ellipsis. A
 * presenter must be set through setPresenter or bindPosition before bindContent, because
 * bindContent reads presenter.statisticsParams and both click paths call presenter.onDetach. When
 * the cached article carries poll info, a prefix label is shown. The text is then laid out a
 * second time after a post so its leading margin clears the label.
 */
package com.ss.android.buzz.section.content

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.setting.IFeedSettings
import com.ss.android.common.util.RichTextUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.RichSpanTruncator
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

/**
 * The constructor calls inflateContent, which reads the open layoutResId. A subclass override
 * therefore runs before the subclass's own properties exist and must not depend on them.
 */
@Suppress("LeakingThis")
open class BuzzFeedContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BuzzContentContract.ContentView, LayoutContainer {

    /**
     * lateinit: reading it before a presenter is supplied throws.
     */
    lateinit var presenter: BuzzContentContract.ContentPresenter
        private set

    override fun setPresenter(p: BuzzContentContract.ContentPresenter) {
        presenter = p
    }

    override val containerView: View?
        get() = this

    /**
     * Any overriding layout must contain views with ids content and content_prefix, since
     * bindContent looks both up with !!.
     */
    open val layoutResId: Int
        get() = R.layout.dt

    override fun getCtx(): Context = context

    override fun setVVisibility(value: Int) {
        visibility = value
    }

    override fun setVEnabled(value: Boolean) {
        isEnabled = value
    }

    init {
        inflateContent(context)
    }

    private fun inflateContent(context: Context) {
        View.inflate(context, layoutResId, this)
    }

    override fun bindPosition(config: BuzzContentContract.ContentView.ItemPosition, presenter: BuzzContentContract.ContentPresenter) {
        this.presenter = presenter
    }

    override fun bindContent(data: BuzzContentModel, titleMaxLines: Int) {
        // A null or empty display title hides both the text view and this whole view.
        if (!data.displayTitle.isNullOrEmpty()) {
            val ellipsisColor = context.resources.getColor(R.color.gh)
            val ellipsizeText = "..." + context.getString(R.string.me)

            val ssb = SpannableStringBuilder(ellipsizeText)
            ssb.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.gh)),
                0,
                ssb.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // The ellipsis is measured at 16sp, the same size as the text, so the truncator
            // reserves the right width for it.
            val paint = Paint()
            paint.textSize = DimenUtils.spToPx(context, 16.0f).toFloat()
            val ellipsizeWidth =
                paint.measureText("..." + context.getString(R.string.me)).toInt()
            val span = data.contentRichSpan

            // Both the see-more callback and the plain click listener end in presenter.onDetach.
            val config = RichSpanEventHandler(
                presenter.statisticsParams,
                data.sourceImprId,
                object : RichSpanEventHandler.OnSeeMoreClickCallback {
                    override fun onSeeMoreClick(offset: Int) {
                        presenter.onDetach()
                    }
                }
            ).run {
                RichSpanTruncator.RichSpanConfig(
                    ellipsisColor,
                    false,
                    ssb,
                    ellipsizeWidth,
                    0,
                    span,
                    this
                )
            }
            // Feed mode caps lines at the settings value. Every other titleMaxLines value means
            // unlimited lines.
            val defaultLines = ServiceLocator.getService(IFeedSettings::class).feedMaxLines()
            val textConfig = RichSpanTruncator.TextViewConfig(
                maxWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dpToPx(32)).toInt(),
                maxLines =
                    if (titleMaxLines == RichSpanTextView.feedMode)
                        defaultLines
                    else
                        Int.MAX_VALUE,
                textSize = if (data.isReposted) 16f else 16f
            )

            RichTextUtils.setRichText(
                findViewById<RichSpanTextView>(R.id.content)!!,
                data.displayTitle,
                config,
                textConfig
            )

            // Poll posts get a visible prefix label in front of the text.
            if (data.cacheArticle?.pollInfo != null) {
                findViewById<SSTextView>(R.id.content_prefix)!!.visibility = View.VISIBLE
                findViewById<SSTextView>(R.id.content_prefix)!!.textSize = if (data.isReposted) 10f else 10f
                // re-layout once the prefix width is known so the text starts after it
                findViewById<SSTextView>(R.id.content_prefix)!!.post(Runnable {
                    // Mutates the same config used by the first layout, setting the indent to the
                    // measured prefix width plus 5dp. The post delays this until the prefix has
                    // been measured.
                    config.leadingMargin = findViewById<SSTextView>(R.id.content_prefix)!!.measuredWidth + DimenUtils.dpToPx(5).toInt()
                    RichTextUtils.setRichText(
                        findViewById<RichSpanTextView>(R.id.content)!!,
                        data.displayTitle,
                        config,
                        textConfig
                    )
                })
            } else {
                // Without poll info the prefix takes no space, so the first layout needs no
                // indent.
                findViewById<SSTextView>(R.id.content_prefix)!!.visibility = View.GONE
            }

            findViewById<RichSpanTextView>(R.id.content)!!.visibility = View.VISIBLE
            visibility = View.VISIBLE
        } else {
            findViewById<RichSpanTextView>(R.id.content)!!.visibility = View.GONE
            visibility = View.GONE
        }

        // The click listener is attached even when the content is hidden.
        bindContentClick()
    }

    private fun bindContentClick() {
        // DebouncedClickListener is given a 2000 ms interval.
        findViewById<RichSpanTextView>(R.id.content)!!.setOnClickListener(object : DebouncedClickListener(2000L) {
            override fun doClick(v: View) {
                presenter.onDetach()
            }
        })
    }

    companion object
}
